/*
 * Wraps a RelativeLayout root and its single required ShimmerFrameLayout child. bind is the only
 * way to create it, so the tree must already exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerFrameBinding {

    private final RelativeLayout rootView;
    public final ShimmerFrameLayout shimmerLayout;

    private ShimmerFrameBinding(
            final RelativeLayout rootView,
            final ShimmerFrameLayout shimmerLayout) {

        this.rootView = rootView;
        this.shimmerLayout = shimmerLayout;
    }

    /**
     * Throws NullPointerException with the resource name when the shimmer child is absent, before
     * the root is cast.
     */
    public static ShimmerFrameBinding bind(final View root) {
        final ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(root, 2131362821);
        if (shimmerLayout == null) {
            final String id = root.getResources().getResourceName(2131362821);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        return new ShimmerFrameBinding((RelativeLayout) root, shimmerLayout);
    }
}
