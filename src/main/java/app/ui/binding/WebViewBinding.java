/*
 * Binds a layout whose RelativeLayout root holds a ProgressBar and a WebView, exposing both plus
 * the root, which is stored a second time as contentContainer. bind casts the root first, then
 * looks up loading_bar and web_view in that order, throwing a NullPointerException that names the
 * first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norrera.emicalculator.loan.webview.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class that holds the views of its layout.
 */
public final class WebViewBinding {
    private final RelativeLayout rootLayout;

    /**
     * Same object as the root; bind assigns the cast root view, not an ID lookup.
     */
    public final RelativeLayout contentContainer;

    public final ProgressBar loadingBar;

    public final WebView webView;

    private WebViewBinding(RelativeLayout rootLayout,
            RelativeLayout contentContainer, ProgressBar loadingBar,
            WebView webView) {
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
        this.loadingBar = loadingBar;
        this.webView = webView;
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the RelativeLayout root that bind casts,
        // not the parent.
        View root = inflater.inflate(2131558439, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebViewBinding bind(View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of another type fails with
            // ClassCastException before any ID is checked.
            RelativeLayout contentContainer = (RelativeLayout) rootView;

            id = R.id.loading_bar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new WebViewBinding((RelativeLayout) rootView, contentContainer, loadingBar,
                    webView);
        }
        // Converts the failed numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
