/*
 * Binds a row layout with a LinearLayout root and seven required TextView children. inflate
 * creates the tree and calls bind. bind casts the root first, then resolves each text view by
 * resource ID and throws a NullPointerException naming the first missing one. The one-argument
 * inflate produces a detached row and leaves attachment to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class StatsRowBinding {

    /**
     * Returned by getRoot and also stored as contentLayout.
     */
    private final LinearLayout rootLayout;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView detailText;
    public final TextView footerText;
    public final TextView statusText;
    public final TextView captionText;

    private StatsRowBinding(
            final LinearLayout rootLayout,
            final LinearLayout contentLayout,
            final TextView titleText,
            final TextView subtitleText,
            final TextView valueText,
            final TextView detailText,
            final TextView footerText,
            final TextView statusText,
            final TextView captionText) {

        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.statusText = statusText;
        this.captionText = captionText;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Unlike the other bindings, this one casts the root before any lookup. A root of the wrong
     * type therefore fails with ClassCastException even when children are also missing.
     */
    public static StatsRowBinding bind(final View root) {
        final LinearLayout rootLayout = (LinearLayout) root;
        // the root layout doubles as the content layout
        final LinearLayout contentLayout = rootLayout;

        // Each lookup follows the same pattern: search the root's descendants, and if nothing
        // matches, turn the ID into its resource name for the exception message.
        final TextView titleText = ViewBindings.findChildViewById(root, 2131362925);
        if (titleText == null) {
            final String id = root.getResources().getResourceName(2131362925);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final TextView subtitleText = ViewBindings.findChildViewById(root, 2131362926);
        if (subtitleText == null) {
            final String id = root.getResources().getResourceName(2131362926);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final TextView valueText = ViewBindings.findChildViewById(root, 2131362947);
        if (valueText == null) {
            final String id = root.getResources().getResourceName(2131362947);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final TextView detailText = ViewBindings.findChildViewById(root, 2131362949);
        if (detailText == null) {
            final String id = root.getResources().getResourceName(2131362949);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final TextView footerText = ViewBindings.findChildViewById(root, 2131362951);
        if (footerText == null) {
            final String id = root.getResources().getResourceName(2131362951);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final TextView statusText = ViewBindings.findChildViewById(root, 2131362959);
        if (statusText == null) {
            final String id = root.getResources().getResourceName(2131362959);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final TextView captionText = ViewBindings.findChildViewById(root, 2131362960);
        if (captionText == null) {
            final String id = root.getResources().getResourceName(2131362960);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        return new StatsRowBinding(
                rootLayout,
                contentLayout,
                titleText,
                subtitleText,
                valueText,
                detailText,
                footerText,
                statusText,
                captionText);
    }

    /**
     * With a null parent, the inflated root gets no layout params from a parent and is never
     * attached, so the caller must add it to a container.
     */
    public static StatsRowBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StatsRowBinding inflate(
            final LayoutInflater layoutInflater,
            final ViewGroup parent,
            final boolean attachToParent) {

        // attachToParent is handled by hand after inflation so that bind receives the row's root.
        // parent must be non-null when attachToParent is true.
        final View root = layoutInflater.inflate(2131558440, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
