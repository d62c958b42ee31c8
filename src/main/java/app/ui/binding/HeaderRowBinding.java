/*
 * Binds one header-row layout with a ConstraintLayout root, collecting an icon, four text views,
 * six inner containers and a nested ShimmerCardBinding into final fields. Both inflate overloads
 * inflate the layout without attaching it, optionally add the root to a parent, then call bind.
 * bind looks views up by ID in a fixed order and throws a NullPointerException naming the first ID
 * it cannot find. The root is exposed through getRoot and is also stored as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norrera.emicalculator.loan.webview.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class that holds the views of its layout.
 */
public final class HeaderRowBinding {
    /**
     * Private and returned by getRoot; contentLayout refers to the same object.
     */
    private final ConstraintLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final LinearLayout leftContainer;

    public final RelativeLayout middleContainer;

    public final LinearLayout rightContainer;

    public final LinearLayout bottomContainer;

    public final LinearLayout startContainer;

    public final LinearLayout endContainer;

    public final ConstraintLayout contentLayout;

    /**
     * Created from the view with ID summary. The calculator form wraps the same ID as an
     * IncludedPanelBinding, but here it is wrapped as a ShimmerCardBinding.
     */
    public final ShimmerCardBinding detailsInclude;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public final TextView labelText;

    /**
     * Stores arguments without checks. The four trailing TextView parameters must arrive in title,
     * subtitle, value, label order, or the wrong views are bound with no compile error.
     */
    private HeaderRowBinding(ConstraintLayout rootLayout,
            AppCompatImageView iconImage, LinearLayout leftContainer,
            RelativeLayout middleContainer, LinearLayout rightContainer,
            LinearLayout bottomContainer, LinearLayout startContainer,
            LinearLayout endContainer, ConstraintLayout contentLayout,
            ShimmerCardBinding detailsInclude, TextView titleText,
            TextView subtitleText, TextView valueText, TextView labelText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.leftContainer = leftContainer;
        this.middleContainer = middleContainer;
        this.rightContainer = rightContainer;
        this.bottomContainer = bottomContainer;
        this.startContainer = startContainer;
        this.endContainer = endContainer;
        this.contentLayout = contentLayout;
        this.detailsInclude = detailsInclude;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the caller must attach the root itself.
     */
    public static HeaderRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HeaderRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the ConstraintLayout root that bind casts,
        // rather than the parent.
        View root = inflater.inflate(2131558436, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeaderRowBinding bind(View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Example: if left_container is absent, the break happens right after the icon_image
        // check, no later lookup runs, and the message names left_container.
        missingId: {
            id = R.id.icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.left_container;
            LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = R.id.middle_container;
            RelativeLayout middleContainer = ViewBindings.findChildViewById(rootView, id);
            if (middleContainer == null) {
                break missingId;
            }

            id = R.id.right_container;
            LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            id = R.id.bottom_container;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.start_container;
            LinearLayout startContainer = ViewBindings.findChildViewById(rootView, id);
            if (startContainer == null) {
                break missingId;
            }

            id = R.id.end_container;
            LinearLayout endContainer = ViewBindings.findChildViewById(rootView, id);
            if (endContainer == null) {
                break missingId;
            }

            // A cast rather than a lookup. A root that is not a ConstraintLayout throws
            // ClassCastException here, after the seven icon and container lookups.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.summary;
            // Fetched as a plain View and passed to ShimmerCardBinding.bind. Anything that call
            // throws propagates instead of reaching this method's missing-ID path.
            View itemDetailsInclude = ViewBindings.findChildViewById(rootView, id);
            if (itemDetailsInclude == null) {
                break missingId;
            }
            ShimmerCardBinding binding_detailsInclude = ShimmerCardBinding.bind(itemDetailsInclude);

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The root is cast a second time, so rootLayout and contentLayout end up as one
            // object.
            return new HeaderRowBinding((ConstraintLayout) rootView, iconImage, leftContainer,
                    middleContainer, rightContainer, bottomContainer, startContainer, endContainer,
                    contentLayout, binding_detailsInclude, titleText, subtitleText, valueText,
                    labelText);
        }
        // Converts the failed numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
