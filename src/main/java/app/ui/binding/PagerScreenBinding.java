/*
 * Binds a screen layout built around a ViewPager: a toolbar, banner, tab and search containers,
 * title, subtitle and left/right text views, three plain divider-style views and a nested
 * IncludedPanelBinding. Callers get an instance from either inflate overload or by passing an
 * existing root to bind. Either inflate overload inflates the layout without attaching it,
 * optionally adds the root to a parent, and then calls bind. bind resolves each view by ID in a
 * fixed order and throws a NullPointerException naming the first missing ID. As a result, no field
 * looked up by ID is null in a returned instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.norrera.emicalculator.loan.webview.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class that holds the views of its layout.
 */
public final class PagerScreenBinding {
    /**
     * Private and returned by getRoot; contentLayout holds the same object.
     */
    private final ConstraintLayout rootLayout;

    public final RelativeLayout toolbar;

    /**
     * Assigned from the cast root view in bind, not from an ID lookup.
     */
    public final ConstraintLayout contentLayout;

    public final LinearLayout bannerContainer;

    /**
     * Created from the view with ID included_content_panel by IncludedPanelBinding.bind.
     */
    public final IncludedPanelBinding includedContent;

    public final LinearLayout tabContainer;

    public final TextView titleText;

    public final RelativeLayout searchBar;

    public final TextView subtitleText;

    public final AppCompatTextView leftText;

    public final AppCompatTextView rightText;

    /**
     * divider, topDivider and shadowView are typed as plain View, so only View methods apply to
     * them without a cast.
     */
    public final View divider;

    public final View topDivider;

    public final View shadowView;

    public final ViewPager pager;

    /**
     * Stores arguments without checks. Several parameters share types (two TextView, two
     * AppCompatTextView, three View), so a swapped argument compiles and binds the wrong view.
     */
    private PagerScreenBinding(ConstraintLayout rootLayout,
            RelativeLayout toolbar, ConstraintLayout contentLayout,
            LinearLayout bannerContainer, IncludedPanelBinding includedContent,
            LinearLayout tabContainer, TextView titleText,
            RelativeLayout searchBar, TextView subtitleText,
            AppCompatTextView leftText, AppCompatTextView rightText,
            View divider, View topDivider, View shadowView,
            ViewPager pager) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.bannerContainer = bannerContainer;
        this.includedContent = includedContent;
        this.tabContainer = tabContainer;
        this.titleText = titleText;
        this.searchBar = searchBar;
        this.subtitleText = subtitleText;
        this.leftText = leftText;
        this.rightText = rightText;
        this.divider = divider;
        this.topDivider = topDivider;
        this.shadowView = shadowView;
        this.pager = pager;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With no parent, the root's layout_ attributes have no container to build LayoutParams from
     * until it is attached.
     */
    public static PagerScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PagerScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root itself, which is what bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(2131558437, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PagerScreenBinding bind(View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Example: with tv_title present but search_bar missing, the chain stops at search_bar.
        // tv_subtitle and every later ID are never checked, so a second missing view shows up only
        // after the first is restored.
        missingId: {
            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Runs after only the toolbar lookup, so a root of the wrong type throws
            // ClassCastException before the remaining IDs are checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.banner_container;
            LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.included_content_panel;
            // Fetched as a plain View for the nested bind. Anything that nested call throws
            // propagates unchanged.
            View includedContentPanel = ViewBindings.findChildViewById(rootView, id);
            if (includedContentPanel == null) {
                break missingId;
            }
            IncludedPanelBinding binding_includedContent = IncludedPanelBinding.bind(includedContentPanel);

            id = R.id.tab_container;
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.search_bar;
            RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tv_left;
            AppCompatTextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.tv_right;
            AppCompatTextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The last three IDs (topDivider, shadowView, viewPager) are camelCase, unlike the
            // snake_case IDs above, and must match the layout exactly.
            id = R.id.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.shadowView;
            View shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Reached only after all lookups succeed. The root is cast again, so rootLayout and
            // contentLayout are the same object.
            return new PagerScreenBinding((ConstraintLayout) rootView, toolbar, contentLayout,
                    bannerContainer, binding_includedContent, tabContainer, titleText, searchBar,
                    subtitleText, leftText, rightText, divider, topDivider, shadowView, pager);
        }
        // Converts the failed numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
