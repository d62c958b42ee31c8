package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.norrera.emicalculator.loan.webview.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding of the included ad panel (layout_included_panel): a RelativeLayout root holding the
 * shimmer shown while an ad loads. Bind-only, with no inflate methods.
 */
public final class IncludedPanelBinding {

    private final RelativeLayout rootView;
    public final ShimmerFrameLayout loadingView;

    private IncludedPanelBinding(final RelativeLayout rootView, final ShimmerFrameLayout loadingView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    public static IncludedPanelBinding bind(final View root) {
        // Only views under the root are searched; the root itself is not matched.
        final ShimmerFrameLayout loadingView = ViewBindings.findChildViewById(root, R.id.loading_view);
        if (loadingView == null) {
            final String id = root.getResources().getResourceName(R.id.loading_view);
            // Fails at bind time and names the missing id, instead of failing later on a null
            // field.
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        // The panel's root must be a RelativeLayout, or the cast throws.
        return new IncludedPanelBinding((RelativeLayout) root, loadingView);
    }
}
