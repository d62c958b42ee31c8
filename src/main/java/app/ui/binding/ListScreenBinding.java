/*
 * Binds a list screen whose RelativeLayout root holds six required views and a nested placeholder
 * binding. inflate creates the tree and calls bind. bind resolves each view by resource ID in
 * field order and stops at the first absent one with a NullPointerException. It then hands the
 * placeholder subtree to ShimmerPlaceholderBinding.bind. The resulting holder is immutable and
 * shares no state beyond the views themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding {

    private final RelativeLayout rootView;
    public final ListView listView;
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final RelativeLayout emptyLayout;
    public final LinearLayout toolbarLayout;
    public final RelativeLayout contentLayout;
    /**
     * Nested binding for a subtree, whose own root is the view found under the placeholder ID.
     */
    public final ShimmerPlaceholderBinding shimmerPlaceholder;

    private ListScreenBinding(
            final RelativeLayout rootView,
            final ListView listView,
            final LinearLayout headerLayout,
            final LinearLayout footerLayout,
            final RelativeLayout emptyLayout,
            final LinearLayout toolbarLayout,
            final RelativeLayout contentLayout,
            final ShimmerPlaceholderBinding shimmerPlaceholder) {

        this.rootView = rootView;
        this.listView = listView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.emptyLayout = emptyLayout;
        this.toolbarLayout = toolbarLayout;
        this.contentLayout = contentLayout;
        this.shimmerPlaceholder = shimmerPlaceholder;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * All seven lookups run before the root is cast, so a missing child is reported ahead of a
     * wrong root type.
     */
    public static ListScreenBinding bind(final View root) {
        final ListView listView = ViewBindings.findChildViewById(root, 2131362419);
        if (listView == null) {
            final String id = root.getResources().getResourceName(2131362419);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final LinearLayout headerLayout = ViewBindings.findChildViewById(root, 2131362549);
        if (headerLayout == null) {
            final String id = root.getResources().getResourceName(2131362549);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final LinearLayout footerLayout = ViewBindings.findChildViewById(root, 2131362550);
        if (footerLayout == null) {
            final String id = root.getResources().getResourceName(2131362550);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final RelativeLayout emptyLayout = ViewBindings.findChildViewById(root, 2131362569);
        if (emptyLayout == null) {
            final String id = root.getResources().getResourceName(2131362569);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final LinearLayout toolbarLayout = ViewBindings.findChildViewById(root, 2131362570);
        if (toolbarLayout == null) {
            final String id = root.getResources().getResourceName(2131362570);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final RelativeLayout contentLayout = ViewBindings.findChildViewById(root, 2131362787);
        if (contentLayout == null) {
            final String id = root.getResources().getResourceName(2131362787);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        // Only a plain View is needed here, because its type is checked when the nested bind casts
        // it to RelativeLayout.
        final View shimmerPlaceholderView = ViewBindings.findChildViewById(root, 2131362816);
        if (shimmerPlaceholderView == null) {
            final String id = root.getResources().getResourceName(2131362816);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        // Any failure inside the nested bind, such as its missing shimmer child, propagates from
        // here, and no ListScreenBinding is created.
        final ShimmerPlaceholderBinding shimmerPlaceholder = ShimmerPlaceholderBinding.bind(shimmerPlaceholderView);

        return new ListScreenBinding(
                (RelativeLayout) root,
                listView,
                headerLayout,
                footerLayout,
                emptyLayout,
                toolbarLayout,
                contentLayout,
                shimmerPlaceholder);
    }

    public static ListScreenBinding inflate(
            final LayoutInflater layoutInflater,
            final ViewGroup parent,
            final boolean attachToParent) {

        // The parent is used only to build layout params. Attachment happens afterward and only
        // when asked, so bind always sees this layout's root rather than the parent.
        final View root = layoutInflater.inflate(2131558636, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
