/*
 * Holds typed references to the views of one inflated layout whose root is a CoordinatorLayout.
 * inflate creates the view tree and hands it to bind. bind looks up each required child by
 * resource ID, throws if any is absent, and only then builds the immutable holder. Callers reach
 * the tree through getRoot or the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorListBinding {

    /**
     * Same object as coordinatorLayout, because bind passes the cast root for both parameters.
     */
    private final CoordinatorLayout rootView;
    public final View dividerView;
    public final LinearLayout headerLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final ListView listView;
    public final LinearLayout footerLayout;

    private CoordinatorListBinding(
            final CoordinatorLayout rootView,
            final View dividerView,
            final LinearLayout headerLayout,
            final CoordinatorLayout coordinatorLayout,
            final ListView listView,
            final LinearLayout footerLayout) {

        this.rootView = rootView;
        this.dividerView = dividerView;
        this.headerLayout = headerLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.listView = listView;
        this.footerLayout = footerLayout;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Children are checked in field order. The first missing one stops the bind with a
     * NullPointerException whose message ends with the resource name from getResourceName, so the
     * later lookups and the cast below never run.
     */
    public static CoordinatorListBinding bind(final View root) {
        final View dividerView = ViewBindings.findChildViewById(root, 2131362331);
        if (dividerView == null) {
            final String id = root.getResources().getResourceName(2131362331);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final LinearLayout headerLayout = ViewBindings.findChildViewById(root, 2131362335);
        if (headerLayout == null) {
            final String id = root.getResources().getResourceName(2131362335);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        // The cast comes after the divider and header lookups. A root of another type that is also
        // missing one of those children fails with NullPointerException; otherwise it fails here
        // with ClassCastException.
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;

        final ListView listView = ViewBindings.findChildViewById(root, 2131362419);
        if (listView == null) {
            final String id = root.getResources().getResourceName(2131362419);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final LinearLayout footerLayout = ViewBindings.findChildViewById(root, 2131362549);
        if (footerLayout == null) {
            final String id = root.getResources().getResourceName(2131362549);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        return new CoordinatorListBinding(
                coordinatorLayout,
                dividerView,
                headerLayout,
                coordinatorLayout,
                listView,
                footerLayout);
    }

    public static CoordinatorListBinding inflate(
            final LayoutInflater layoutInflater,
            final ViewGroup parent,
            final boolean attachToParent) {

        // Inflating with attachToParent false still lets the parent supply layout params, and bind
        // receives the layout's own root rather than the parent. The root is then attached by hand
        // only when asked, so parent must be non-null when attachToParent is true.
        final View root = layoutInflater.inflate(2131558638, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
