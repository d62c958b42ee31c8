/*
 * Binds a placeholder subtree, built by ListScreenBinding, whose RelativeLayout root holds one
 * required ShimmerFrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerPlaceholderBinding {

    private final RelativeLayout rootView;
    public final ShimmerFrameLayout shimmerLayout;
    /**
     * Same object as rootView. bind passes the cast root for both, since the child lookup searches
     * only descendants and would not return the root itself.
     */
    public final RelativeLayout contentLayout;

    private ShimmerPlaceholderBinding(
            final RelativeLayout rootView,
            final ShimmerFrameLayout shimmerLayout,
            final RelativeLayout contentLayout) {

        this.rootView = rootView;
        this.shimmerLayout = shimmerLayout;
        this.contentLayout = contentLayout;
    }

    /**
     * The view passed in is the subtree root found by the parent binding. A missing shimmer child
     * throws NullPointerException before the root is cast.
     */
    public static ShimmerPlaceholderBinding bind(final View root) {
        final ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(root, 2131362820);
        if (shimmerLayout == null) {
            final String id = root.getResources().getResourceName(2131362820);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        return new ShimmerPlaceholderBinding(
                (RelativeLayout) root,
                shimmerLayout,
                (RelativeLayout) root);
    }
}
