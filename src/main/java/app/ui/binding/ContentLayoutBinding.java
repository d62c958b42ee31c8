/*
 * Wraps the views of the content_layout resource in one object whose public final fields give
 * typed access to each view. Callers get an instance from inflate, which inflates the layout
 * through a LayoutInflater and hands the new tree to bind, or from bind directly on a tree that is
 * already inflated. bind looks up each view by id in a fixed order and stops at the first one it
 * cannot find, throwing with that id's resource name. As a result, every looked-up field of a
 * returned object is non-null. The nested panel gets its own IncludedPanelBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.norrera.emicalculator.loan.webview.R;
import com.norrera.emicalculator.loan.webview.Utils.autofittextview.AutofitTextView;

import androidx.viewbinding.ViewBindings;

public final class ContentLayoutBinding {

    /**
     * The root of the inflated tree, kept private and exposed through getRootView. bind casts the
     * passed view to RelativeLayout for it, so a root of any other type makes bind throw
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;
    
    @NonNull
    public final Button button;
    
    @NonNull
    public final RelativeLayout container;
    
    @NonNull
    public final TextView firstText;
    
    @NonNull
    public final TextView secondText;
    
    @NonNull
    public final LinearLayout firstRow;
    
    @NonNull
    public final ImageView firstIcon;
    
    @NonNull
    public final ImageView secondIcon;
    
    @NonNull
    public final RelativeLayout headerPanel;
    
    @NonNull
    public final LinearLayout contentRow;
    
    @NonNull
    public final RadioGroup optionGroup;
    
    @NonNull
    public final RadioButton firstOption;
    
    @NonNull
    public final RadioButton secondOption;
    
    /**
     * Not looked up by id: bind stores the root itself here, so this field and rootView refer to
     * the same view.
     */
    @NonNull
    public final RelativeLayout leftPanel;
    
    @NonNull
    public final RelativeLayout rightPanel;
    
    /**
     * Holds a nested binding, built by IncludedPanelBinding.bind over the view found at
     * included_panel, rather than a plain view.
     */
    @NonNull
    public final IncludedPanelBinding includedPanel;
    
    @NonNull
    public final LinearLayout footerRow;
    
    @NonNull
    public final AutofitTextView firstAmountText;
    
    @NonNull
    public final AutofitTextView secondAmountText;
    
    @NonNull
    public final AutofitTextView thirdAmountText;
    
    @NonNull
    public final AutofitTextView fourthAmountText;
    
    @NonNull
    public final EditText firstInput;
    
    @NonNull
    public final EditText secondInput;
    
    @NonNull
    public final TextInputLayout firstInputLayout;
    
    @NonNull
    public final TextInputLayout secondInputLayout;
    
    /**
     * Private, so instances come only from bind, which has already checked each looked-up view;
     * the constructor just stores the references it is given.
     */
    private ContentLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull Button button,
            @NonNull RelativeLayout container,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull LinearLayout firstRow,
            @NonNull ImageView firstIcon,
            @NonNull ImageView secondIcon,
            @NonNull RelativeLayout headerPanel,
            @NonNull LinearLayout contentRow,
            @NonNull RadioGroup optionGroup,
            @NonNull RadioButton firstOption,
            @NonNull RadioButton secondOption,
            @NonNull RelativeLayout leftPanel,
            @NonNull RelativeLayout rightPanel,
            @NonNull IncludedPanelBinding includedPanel,
            @NonNull LinearLayout footerRow,
            @NonNull AutofitTextView firstAmountText,
            @NonNull AutofitTextView secondAmountText,
            @NonNull AutofitTextView thirdAmountText,
            @NonNull AutofitTextView fourthAmountText,
            @NonNull EditText firstInput,
            @NonNull EditText secondInput,
            @NonNull TextInputLayout firstInputLayout,
            @NonNull TextInputLayout secondInputLayout
    ) {
        this.rootView = rootView;
        this.button = button;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstRow = firstRow;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.headerPanel = headerPanel;
        this.contentRow = contentRow;
        this.optionGroup = optionGroup;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.includedPanel = includedPanel;
        this.footerRow = footerRow;
        this.firstAmountText = firstAmountText;
        this.secondAmountText = secondAmountText;
        this.thirdAmountText = thirdAmountText;
        this.fourthAmountText = fourthAmountText;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
    }
    
    /**
     * Returns the same view that was passed to bind or produced by inflate, typed as
     * RelativeLayout.
     */
    @NonNull 
    public RelativeLayout getRootView() {
        return rootView;
    }
    
    /**
     * Inflates without a parent, so the root gets no parent-derived layout parameters and is
     * attached nowhere; the caller must add getRootView() to a hierarchy itself.
     */
    public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static ContentLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout is inflated with attachment fixed to false, which lets parent supply layout
        // parameters for the root while leaving attachment to the next step.
        int id = R.layout.content_layout;
        View root = inflater.inflate(id, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) { parent.addView(root); }
        // bind runs on every inflation path, so a layout lacking any required id fails here
        // instead of producing a binding.
        return bind(root);
    }
    
    /**
     * Uses a labeled block so that every failed check can break out to the single throw after it;
     * reaching the return means all lookups found a view.
     */
    public static ContentLayoutBinding bind(@NonNull View root) {
        // Each lookup records its id first so a missing view can be reported by resource name.
        int id;
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(root, id);
            // Checks run in field order and stop at the first miss, so when several views are
            // absent only the earliest is reported. For example, if both first_text and footer_row
            // are missing, id still holds R.id.first_text when the block is left.
            if (button == null) { break missingId; }
            
            id = R.id.container;
            RelativeLayout container = ViewBindings.findChildViewById(root, id);
            if (container == null) { break missingId; }
            
            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(root, id);
            if (firstText == null) { break missingId; }
            
            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(root, id);
            if (secondText == null) { break missingId; }
            
            id = R.id.first_row;
            LinearLayout firstRow = ViewBindings.findChildViewById(root, id);
            if (firstRow == null) { break missingId; }
            
            id = R.id.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(root, id);
            if (firstIcon == null) { break missingId; }
            
            id = R.id.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(root, id);
            if (secondIcon == null) { break missingId; }
            
            id = R.id.header_panel;
            RelativeLayout headerPanel = ViewBindings.findChildViewById(root, id);
            if (headerPanel == null) { break missingId; }
            
            id = R.id.content_row;
            LinearLayout contentRow = ViewBindings.findChildViewById(root, id);
            if (contentRow == null) { break missingId; }
            
            id = R.id.optionGroup;
            RadioGroup optionGroup = ViewBindings.findChildViewById(root, id);
            if (optionGroup == null) { break missingId; }
            
            id = R.id.firstOption;
            RadioButton firstOption = ViewBindings.findChildViewById(root, id);
            if (firstOption == null) { break missingId; }
            
            id = R.id.secondOption;
            RadioButton secondOption = ViewBindings.findChildViewById(root, id);
            if (secondOption == null) { break missingId; }
            
            // The root is cast, not searched for, and no id is recorded, so this step has no null
            // check. A non-RelativeLayout root throws ClassCastException here rather than the
            // NullPointerException below.
            RelativeLayout leftPanel = (RelativeLayout) root;
            
            id = R.id.right_panel;
            RelativeLayout rightPanel = ViewBindings.findChildViewById(root, id);
            if (rightPanel == null) { break missingId; }
            
            id = R.id.included_panel;
            // Looked up as a plain View because only its presence is checked here; the typed views
            // inside it are resolved by IncludedPanelBinding.bind.
            View includedPanel = ViewBindings.findChildViewById(root, id);
            if (includedPanel == null) { break missingId; }
            IncludedPanelBinding binding_includedPanel = IncludedPanelBinding.bind(includedPanel);
            
            id = R.id.footer_row;
            LinearLayout footerRow = ViewBindings.findChildViewById(root, id);
            if (footerRow == null) { break missingId; }
            
            id = R.id.first_amount_text;
            AutofitTextView firstAmountText = ViewBindings.findChildViewById(root, id);
            if (firstAmountText == null) { break missingId; }
            
            id = R.id.second_amount_text;
            AutofitTextView secondAmountText = ViewBindings.findChildViewById(root, id);
            if (secondAmountText == null) { break missingId; }
            
            id = R.id.third_amount_text;
            AutofitTextView thirdAmountText = ViewBindings.findChildViewById(root, id);
            if (thirdAmountText == null) { break missingId; }
            
            id = R.id.fourth_amount_text;
            AutofitTextView fourthAmountText = ViewBindings.findChildViewById(root, id);
            if (fourthAmountText == null) { break missingId; }
            
            id = R.id.first_input;
            EditText firstInput = ViewBindings.findChildViewById(root, id);
            if (firstInput == null) { break missingId; }
            
            id = R.id.second_input;
            EditText secondInput = ViewBindings.findChildViewById(root, id);
            if (secondInput == null) { break missingId; }
            
            id = R.id.first_input_layout;
            TextInputLayout firstInputLayout = ViewBindings.findChildViewById(root, id);
            if (firstInputLayout == null) { break missingId; }
            
            id = R.id.second_input_layout;
            TextInputLayout secondInputLayout = ViewBindings.findChildViewById(root, id);
            if (secondInputLayout == null) { break missingId; }
            
            // Argument order must match the constructor's parameter list exactly. Several
            // parameters share a type, so swapping two RelativeLayout or AutofitTextView arguments
            // would still compile but bind the wrong views.
            return new ContentLayoutBinding((RelativeLayout) root, button, container, firstText,
                    secondText, firstRow, firstIcon, secondIcon, headerPanel, contentRow, 
                    optionGroup, firstOption, secondOption, leftPanel, rightPanel, 
                    binding_includedPanel, footerRow, firstAmountText, secondAmountText, 
                    thirdAmountText, fourthAmountText, firstInput, secondInput, firstInputLayout, 
                    secondInputLayout);
        }
        // Reached only through a break, when id holds the id of the view that was not found;
        // getResourceName turns it into its full resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException carrying that name, which tells callers
        // which required view the layout lacked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
