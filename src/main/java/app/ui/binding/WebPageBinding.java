/*
 * Binds a page layout with a ConstraintLayout root to four required children: an icon ImageView, a
 * ProgressBar, a caption TextView and a WebView. inflate creates the tree and calls bind. bind
 * resolves each child by resource ID in field order and throws a NullPointerException naming the
 * first missing one. The root is cast and the holder built only after all four are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding {

    private final ConstraintLayout rootView;
    public final ImageView iconImage;
    public final ProgressBar loadingProgress;
    public final TextView captionText;
    public final WebView contentWebView;

    private WebPageBinding(
            final ConstraintLayout rootView,
            final ImageView iconImage,
            final ProgressBar loadingProgress,
            final TextView captionText,
            final WebView contentWebView) {

        this.rootView = rootView;
        this.iconImage = iconImage;
        this.loadingProgress = loadingProgress;
        this.captionText = captionText;
        this.contentWebView = contentWebView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups search only the root's descendants. A failure leaves no partial binding, because
     * construction happens at the end.
     */
    public static WebPageBinding bind(final View root) {
        final ImageView iconImage = ViewBindings.findChildViewById(root, 2131362539);
        if (iconImage == null) {
            final String id = root.getResources().getResourceName(2131362539);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final ProgressBar loadingProgress = ViewBindings.findChildViewById(root, 2131362751);
        if (loadingProgress == null) {
            final String id = root.getResources().getResourceName(2131362751);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        final TextView captionText = ViewBindings.findChildViewById(root, 2131362952);
        if (captionText == null) {
            final String id = root.getResources().getResourceName(2131362952);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }
        // The WebView is looked up last, so an absent icon, progress bar or caption is reported
        // before a missing WebView.
        final WebView contentWebView = ViewBindings.findChildViewById(root, 2131363044);
        if (contentWebView == null) {
            final String id = root.getResources().getResourceName(2131363044);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        return new WebPageBinding(
                (ConstraintLayout) root,
                iconImage,
                loadingProgress,
                captionText,
                contentWebView);
    }

    /**
     * With no parent and no attachment, the root carries no parent-derived layout params and the
     * caller must place it.
     */
    public static WebPageBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static WebPageBinding inflate(
            final LayoutInflater layoutInflater,
            final ViewGroup parent,
            final boolean attachToParent) {

        // The root is attached by hand after inflation, so the returned binding wraps this
        // layout's root rather than the parent. A non-null parent is required when attachToParent
        // is true.
        final View root = layoutInflater.inflate(2131558443, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
