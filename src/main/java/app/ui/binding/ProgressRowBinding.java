/*
 * Binds a progress row layout: an icon, a LinearProgressIndicator and its RelativeLayout
 * container, a percent label, and title and message text views. The ConstraintLayout root is also
 * exposed as contentLayout. Both inflate overloads end in bind, which checks each ID in order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.norrera.emicalculator.loan.webview.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class that holds the views of its layout.
 */
public final class ProgressRowBinding {
    /**
     * Private and returned by getRoot; contentLayout holds the same object.
     */
    private final ConstraintLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final ConstraintLayout contentLayout;

    /**
     * Found under ID progress_indicator. Its container is progressContainer, found under ID
     * progress_layout.
     */
    public final LinearProgressIndicator progressIndicator;

    public final RelativeLayout progressContainer;

    public final AppCompatTextView percentText;

    public final TextView titleText;

    public final TextView messageText;

    /**
     * Stores arguments without checks. titleText and messageText share a type, so swapping them at
     * the call site compiles and binds the wrong views.
     */
    private ProgressRowBinding(ConstraintLayout rootLayout,
            AppCompatImageView iconImage, ConstraintLayout contentLayout,
            LinearProgressIndicator progressIndicator,
            RelativeLayout progressContainer, AppCompatTextView percentText,
            TextView titleText, TextView messageText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.progressIndicator = progressIndicator;
        this.progressContainer = progressContainer;
        this.percentText = percentText;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ProgressRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root for bind, not the parent.
        View root = inflater.inflate(2131558438, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressRowBinding bind(View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Example: if progress_icon is missing, the break comes before the root cast, so the error
        // names progress_icon even when the root is also of the wrong type.
        missingId: {
            id = R.id.progress_icon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // A cast, not a lookup. A root that is not a ConstraintLayout throws
            // ClassCastException here rather than the missing-ID exception.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.progress_indicator;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.progress_layout;
            RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.percent_text;
            AppCompatTextView percentText = ViewBindings.findChildViewById(rootView, id);
            if (percentText == null) {
                break missingId;
            }

            id = R.id.progress_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            return new ProgressRowBinding((ConstraintLayout) rootView, iconImage, contentLayout,
                    progressIndicator, progressContainer, percentText, titleText, messageText);
        }
        // Converts the failed numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
