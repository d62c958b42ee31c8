/*
 * Gives a calculator form typed references to the views of one inflated layout: the EditText
 * inputs and their TextInputLayout wrappers, the AutofitTextView result labels, containers, icons,
 * the submit button and a nested IncludedPanelBinding. Callers get an instance from either inflate
 * overload or by passing an existing root to bind. Both inflate overloads end in bind. bind looks
 * each view up by ID in a fixed order and stops at the first ID it cannot find, throwing a
 * NullPointerException that names it. As a result, every view looked up by ID is non-null in a
 * returned instance. All fields are final, so the references never change once the binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.norrera.emicalculator.loan.webview.R;
import com.norrera.emicalculator.loan.webview.Utils.autofittextview.AutofitTextView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class that holds the views of its layout.
 */
public final class CalculatorFormBinding {
    /**
     * Private and handed out through getRoot; bind stores the same object in footer as well.
     */
    private final RelativeLayout rootLayout;

    public final Button submitButton;

    public final RelativeLayout inputContainer;

    public final LinearLayout detailsContainer;

    public final ImageView infoIcon;

    public final ImageView closeIcon;

    public final ImageView menuIcon;

    public final LinearLayout resultContainer;

    /**
     * Bound to the view with ID middle_container.
     */
    public final RelativeLayout header;

    /**
     * Bound to the view with ID bottom_container.
     */
    public final LinearLayout tenureContainer;

    public final LinearLayout rateContainer;

    /**
     * Not looked up by ID: bind assigns the cast root view here, so footer and getRoot() return
     * one and the same RelativeLayout.
     */
    public final RelativeLayout footer;

    public final RelativeLayout progressContainer;

    /**
     * Nested binding created by IncludedPanelBinding.bind from the view with ID summary while this
     * binding is being built.
     */
    public final IncludedPanelBinding summary;

    public final EditText principalInput;

    public final EditText rateInput;

    public final EditText tenureInput;

    public final EditText downPaymentInput;

    public final EditText emiInput;

    public final EditText notesInput;

    /**
     * The result labels below use IDs ending in _l (principal, rate, tenure, emi), tot_ IDs (total
     * interest, total payment) and _value IDs (ir, la, emi), as read in bind.
     */
    public final AutofitTextView principalValue;

    public final AutofitTextView rateValue;

    public final AutofitTextView tenureValue;

    public final AutofitTextView emiValue;

    public final AutofitTextView totalInterestValue;

    public final AutofitTextView totalPaymentValue;

    public final AutofitTextView interestValue;

    public final AutofitTextView totalValue;

    public final AutofitTextView monthlyValue;

    /**
     * Wrappers for the inputs above; principal, rate and tenure use _ll IDs while down payment,
     * EMI and notes use eet_ IDs.
     */
    public final TextInputLayout principalLayout;

    public final TextInputLayout rateLayout;

    public final TextInputLayout tenureLayout;

    public final TextInputLayout downPaymentLayout;

    public final TextInputLayout emiLayout;

    public final TextInputLayout notesLayout;

    /**
     * Called only from bind after every lookup passed, and it stores its arguments without checks.
     * Many parameters share a type, so argument order must match exactly. For example, swapping
     * rateInput and tenureInput at the call site would still compile and silently bind the wrong
     * fields.
     */
    private CalculatorFormBinding(RelativeLayout rootLayout, Button submitButton,
            RelativeLayout inputContainer, LinearLayout detailsContainer,
            ImageView infoIcon, ImageView closeIcon, ImageView menuIcon,
            LinearLayout resultContainer, RelativeLayout header,
            LinearLayout tenureContainer, LinearLayout rateContainer,
            RelativeLayout footer, RelativeLayout progressContainer,
            IncludedPanelBinding summary, EditText principalInput,
            EditText rateInput, EditText tenureInput,
            EditText downPaymentInput, EditText emiInput,
            EditText notesInput, AutofitTextView principalValue,
            AutofitTextView rateValue, AutofitTextView tenureValue,
            AutofitTextView emiValue, AutofitTextView totalInterestValue,
            AutofitTextView totalPaymentValue, AutofitTextView interestValue,
            AutofitTextView totalValue, AutofitTextView monthlyValue,
            TextInputLayout principalLayout, TextInputLayout rateLayout,
            TextInputLayout tenureLayout, TextInputLayout downPaymentLayout,
            TextInputLayout emiLayout, TextInputLayout notesLayout) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.inputContainer = inputContainer;
        this.detailsContainer = detailsContainer;
        this.infoIcon = infoIcon;
        this.closeIcon = closeIcon;
        this.menuIcon = menuIcon;
        this.resultContainer = resultContainer;
        this.header = header;
        this.tenureContainer = tenureContainer;
        this.rateContainer = rateContainer;
        this.footer = footer;
        this.progressContainer = progressContainer;
        this.summary = summary;
        this.principalInput = principalInput;
        this.rateInput = rateInput;
        this.tenureInput = tenureInput;
        this.downPaymentInput = downPaymentInput;
        this.emiInput = emiInput;
        this.notesInput = notesInput;
        this.principalValue = principalValue;
        this.rateValue = rateValue;
        this.tenureValue = tenureValue;
        this.emiValue = emiValue;
        this.totalInterestValue = totalInterestValue;
        this.totalPaymentValue = totalPaymentValue;
        this.interestValue = interestValue;
        this.totalValue = totalValue;
        this.monthlyValue = monthlyValue;
        this.principalLayout = principalLayout;
        this.rateLayout = rateLayout;
        this.tenureLayout = tenureLayout;
        this.downPaymentLayout = downPaymentLayout;
        this.emiLayout = emiLayout;
        this.notesLayout = notesLayout;
    }

    /**
     * Returns the view given to bind. For this layout it is also the object held in footer.
     */
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no container to build
     * LayoutParams from until the caller attaches it.
     */
    public static CalculatorFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CalculatorFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always passes attachToRoot false so that inflate returns the layout's own root rather
        // than the parent, which is the view bind expects. A non-null parent still supplies
        // LayoutParams.
        View root = inflater.inflate(2131558432, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is then called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated root, such as one created by the framework. The root must be a
     * RelativeLayout, because it is cast twice, once for footer and once for the constructor.
     */
    public static CalculatorFormBinding bind(View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Each lookup that succeeds falls through to the next, and a break skips the return with
        // id still holding the failed ID. Example: if et_principal and et_rate are both absent,
        // the chain stops at et_principal, so only that name is reported. et_rate surfaces only
        // after the first one is restored.
        missingId: {
            id = R.id.btn_submit;
            // findChildViewById returns null when no descendant carries the ID, and each null
            // check below depends on that.
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.input_container;
            RelativeLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            id = R.id.details_container;
            LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailsContainer == null) {
                break missingId;
            }

            id = R.id.info;
            ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = R.id.close_icon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.menu_icon;
            ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) {
                break missingId;
            }

            id = R.id.result_container;
            LinearLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
            if (resultContainer == null) {
                break missingId;
            }

            id = R.id.middle_container;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.bottom_container;
            LinearLayout tenureContainer = ViewBindings.findChildViewById(rootView, id);
            if (tenureContainer == null) {
                break missingId;
            }

            id = R.id.rate_container;
            LinearLayout rateContainer = ViewBindings.findChildViewById(rootView, id);
            if (rateContainer == null) {
                break missingId;
            }

            // A cast rather than a lookup, so it never breaks out of the block. A root of another
            // type throws ClassCastException here, after the first ten ID lookups have already
            // passed.
            RelativeLayout footer = (RelativeLayout) rootView;

            id = R.id.progress_container;
            RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.summary;
            // Fetched as a plain View and passed to IncludedPanelBinding.bind. Anything that call
            // throws propagates unchanged instead of going through this method's missing-ID path.
            View summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }
            IncludedPanelBinding binding_summary = IncludedPanelBinding.bind(summary);

            // Each input (et_ IDs) and its TextInputLayout wrapper further down are looked up
            // separately, so the layout must contain both for binding to succeed.
            id = R.id.et_principal;
            EditText principalInput = ViewBindings.findChildViewById(rootView, id);
            if (principalInput == null) {
                break missingId;
            }

            id = R.id.et_rate;
            EditText rateInput = ViewBindings.findChildViewById(rootView, id);
            if (rateInput == null) {
                break missingId;
            }

            id = R.id.et_tenure;
            EditText tenureInput = ViewBindings.findChildViewById(rootView, id);
            if (tenureInput == null) {
                break missingId;
            }

            id = R.id.et_down_payment;
            EditText downPaymentInput = ViewBindings.findChildViewById(rootView, id);
            if (downPaymentInput == null) {
                break missingId;
            }

            id = R.id.et_emi;
            EditText emiInput = ViewBindings.findChildViewById(rootView, id);
            if (emiInput == null) {
                break missingId;
            }

            id = R.id.et_notes;
            EditText notesInput = ViewBindings.findChildViewById(rootView, id);
            if (notesInput == null) {
                break missingId;
            }

            id = R.id.principal_l;
            AutofitTextView principalValue = ViewBindings.findChildViewById(rootView, id);
            if (principalValue == null) {
                break missingId;
            }

            id = R.id.rate_l;
            AutofitTextView rateValue = ViewBindings.findChildViewById(rootView, id);
            if (rateValue == null) {
                break missingId;
            }

            id = R.id.tenure_l;
            AutofitTextView tenureValue = ViewBindings.findChildViewById(rootView, id);
            if (tenureValue == null) {
                break missingId;
            }

            id = R.id.emi_l;
            AutofitTextView emiValue = ViewBindings.findChildViewById(rootView, id);
            if (emiValue == null) {
                break missingId;
            }

            id = R.id.tot_interest;
            AutofitTextView totalInterestValue = ViewBindings.findChildViewById(rootView, id);
            if (totalInterestValue == null) {
                break missingId;
            }

            id = R.id.tot_payment;
            AutofitTextView totalPaymentValue = ViewBindings.findChildViewById(rootView, id);
            if (totalPaymentValue == null) {
                break missingId;
            }

            id = R.id.ir_value;
            AutofitTextView interestValue = ViewBindings.findChildViewById(rootView, id);
            if (interestValue == null) {
                break missingId;
            }

            id = R.id.la_value;
            AutofitTextView totalValue = ViewBindings.findChildViewById(rootView, id);
            if (totalValue == null) {
                break missingId;
            }

            id = R.id.emi_value;
            AutofitTextView monthlyValue = ViewBindings.findChildViewById(rootView, id);
            if (monthlyValue == null) {
                break missingId;
            }

            id = R.id.principal_ll;
            TextInputLayout principalLayout = ViewBindings.findChildViewById(rootView, id);
            if (principalLayout == null) {
                break missingId;
            }

            id = R.id.rate_ll;
            TextInputLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
            if (rateLayout == null) {
                break missingId;
            }

            id = R.id.tenure_ll;
            TextInputLayout tenureLayout = ViewBindings.findChildViewById(rootView, id);
            if (tenureLayout == null) {
                break missingId;
            }

            id = R.id.eet_down_payment;
            TextInputLayout downPaymentLayout = ViewBindings.findChildViewById(rootView, id);
            if (downPaymentLayout == null) {
                break missingId;
            }

            id = R.id.eet_emi;
            TextInputLayout emiLayout = ViewBindings.findChildViewById(rootView, id);
            if (emiLayout == null) {
                break missingId;
            }

            id = R.id.eet_note;
            TextInputLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
            if (notesLayout == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root is cast again and also passed as
            // footer, so the two fields hold the same object.
            return new CalculatorFormBinding((RelativeLayout) rootView, submitButton,
                    inputContainer, detailsContainer, infoIcon, closeIcon, menuIcon, resultContainer,
                    header, tenureContainer, rateContainer, footer, progressContainer,
                    binding_summary, principalInput, rateInput, tenureInput, downPaymentInput,
                    emiInput, notesInput, principalValue, rateValue, tenureValue, emiValue,
                    totalInterestValue, totalPaymentValue, interestValue, totalValue, monthlyValue,
                    principalLayout, rateLayout, tenureLayout, downPaymentLayout, emiLayout,
                    notesLayout);
        }
        // Turns the numeric ID left by the failed check into its full resource name for the
        // message. getResourceName throws Resources.NotFoundException if these resources do not
        // know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view fails here, at binding time, rather than at its first use later on.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
