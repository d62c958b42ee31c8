/*
 * Binds an inflated layout with a ConstraintLayout root and one required AppCompatImageView child.
 * inflate builds the tree, and bind checks for the child and wraps both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ImageItemBinding {

    private final ConstraintLayout rootView;
    public final AppCompatImageView imageView;

    private ImageItemBinding(
            final ConstraintLayout rootView,
            final AppCompatImageView imageView) {

        this.rootView = rootView;
        this.imageView = imageView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The image view is looked up among the root's descendants. If it is absent, a
     * NullPointerException naming its resource is thrown before the root is cast.
     */
    public static ImageItemBinding bind(final View root) {
        final AppCompatImageView imageView = ViewBindings.findChildViewById(root, 2131362542);
        if (imageView == null) {
            final String id = root.getResources().getResourceName(2131362542);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        return new ImageItemBinding((ConstraintLayout) root, imageView);
    }

    public static ImageItemBinding inflate(
            final LayoutInflater layoutInflater,
            final ViewGroup parent,
            final boolean attachToParent) {

        // The parent only provides layout params here; it receives the root below only when
        // attachToParent is true.
        final View root = layoutInflater.inflate(2131558635, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
