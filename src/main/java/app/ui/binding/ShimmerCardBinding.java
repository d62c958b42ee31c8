/*
 * Binds an existing view tree with a RelativeLayout root to its card, details layout and
 * ShimmerFrameLayout children. No inflate method is present, so instances come only from bind on a
 * view the caller already holds. A missing child raises a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerCardBinding {

    /**
     * Stored with the child references, but no getRoot accessor exposes it in this holder.
     */
    private final RelativeLayout rootView;
    public final CardView cardView;
    public final LinearLayout detailsLayout;
    public final ShimmerFrameLayout shimmerLayout;

    private ShimmerCardBinding(
            final RelativeLayout rootView,
            final CardView cardView,
            final LinearLayout detailsLayout,
            final ShimmerFrameLayout shimmerLayout) {

        this.rootView = rootView;
        this.cardView = cardView;
        this.detailsLayout = detailsLayout;
        this.shimmerLayout = shimmerLayout;
    }

    /**
     * Lookups run in field order and stop at the first missing view. The root is cast to
     * RelativeLayout only after all three children are found.
     */
    public static ShimmerCardBinding bind(final View root) {
        final CardView cardView = ViewBindings.findChildViewById(root, 2131362495);
        if (cardView == null) {
            final String id = root.getResources().getResourceName(2131362495);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final LinearLayout detailsLayout = ViewBindings.findChildViewById(root, 2131362679);
        if (detailsLayout == null) {
            final String id = root.getResources().getResourceName(2131362679);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(root, 2131362818);
        if (shimmerLayout == null) {
            final String id = root.getResources().getResourceName(2131362818);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        return new ShimmerCardBinding(
                (RelativeLayout) root,
                cardView,
                detailsLayout,
                shimmerLayout);
    }
}
