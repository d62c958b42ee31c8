/*
 * Holds typed references to the views of one inflated layout so callers can reach them without
 * repeated id lookups. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or pass an already inflated root to bind directly. bind looks up each
 * required child by id in a fixed order and stops at the first one it cannot find. It then turns
 * that id into its resource name for the thrown NullPointerException. Once bind succeeds, every
 * reference is final, and the root is reachable both through getRoot and through the public
 * rootLayout field.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.norrera.emicalculator.loan.webview.Utils.autofittextview.AutofitTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Each public field refers to a view found under the same root at bind time. The binding holds no
 * other state and does not follow later changes to the view hierarchy, so a view removed or
 * replaced afterwards is still the one referenced here.
 */
public final class CalculateLoanBinding {
  /**
   * Kept private and exposed through getRoot. bind passes the same cast root object here and into
   * rootLayout, so both fields of any instance point at one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields are final and assigned once in the constructor. Their names belong to this
   * class, not to the resource ids, so renaming a field does not change which view bind finds for
   * it.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AutofitTextView labelText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final AppCompatButton goToButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final EditText rateInput;

  @NonNull
  public final AutofitTextView resultText;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final View separator4;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout layoutSeperator1;

  @NonNull
  public final LinearLayout layoutSeperator12;

  @NonNull
  public final LinearLayout termLayout;

  @NonNull
  public final LinearLayout bottomLayout1;

  @NonNull
  public final LinearLayout bottomLayout2;

  @NonNull
  public final LinearLayout bottomLayout3;

  @NonNull
  public final LinearLayout bottomLayout4;

  @NonNull
  public final LinearLayout bottomLayout5;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AutofitTextView captionText1;

  @NonNull
  public final AutofitTextView captionText2;

  @NonNull
  public final EditText downPaymentInput;

  @NonNull
  public final EditText extraInput;

  @NonNull
  public final AutofitTextView resultLabel;

  @NonNull
  public final EditText feeInput;

  @NonNull
  public final EditText termTxt;

  /**
   * Not found by id like the other fields: bind fills it with the root itself cast to
   * RelativeLayout, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ScrollView nsvLoanCal;

  /**
   * A nested binding rather than a plain view. bind locates the included layout's root by id and
   * wraps it with ShimmerFrameBinding.bind, so that layout's own children are reached through this
   * object.
   */
  @NonNull
  public final ShimmerFrameBinding loadingLayout;

  @NonNull
  public final AutofitTextView tvValue;

  @NonNull
  public final AutofitTextView tvInterest;

  @NonNull
  public final AutofitTextView tvTotal;

  @NonNull
  public final AutofitTextView captionText3;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final EditText inputField1;

  @NonNull
  public final EditText inputField2;

  @NonNull
  public final EditText inputField3;

  @NonNull
  public final EditText inputField4;

  @NonNull
  public final TextInputLayout feeLayout;

  @NonNull
  public final TextInputLayout layout2;

  @NonNull
  public final TextInputLayout layout3;

  @NonNull
  public final TextInputLayout layout4;

  @NonNull
  public final TextInputLayout layout5;

  @NonNull
  public final TextInputLayout layout6;

  @NonNull
  public final TextInputLayout layout7;

  @NonNull
  public final TextInputLayout layout8;

  @NonNull
  public final TextInputLayout layout9;

  @NonNull
  public final TextInputLayout layout10;

  /**
   * Stores each argument unchanged in the field of the same name and performs no checks of its
   * own. Only bind calls it, after every id lookup has been checked for null.
   */
  private CalculateLoanBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage,
      @NonNull AutofitTextView labelText, @NonNull Button actionButton,
      @NonNull AppCompatButton goToButton, @NonNull RelativeLayout headerLayout,
      @NonNull TextView headerText, @NonNull LinearLayout linearLayout1,
      @NonNull EditText amountInput, @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull EditText rateInput,
      @NonNull AutofitTextView resultText, @NonNull View separator, @NonNull View separator2,
      @NonNull View separator3, @NonNull View separator4, @NonNull RelativeLayout layout,
      @NonNull LinearLayout layoutSeperator1, @NonNull LinearLayout layoutSeperator12,
      @NonNull LinearLayout termLayout, @NonNull LinearLayout bottomLayout1,
      @NonNull LinearLayout bottomLayout2, @NonNull LinearLayout bottomLayout3,
      @NonNull LinearLayout bottomLayout4, @NonNull LinearLayout bottomLayout5,
      @NonNull CardView cardView, @NonNull AutofitTextView captionText1,
      @NonNull AutofitTextView captionText2, @NonNull EditText downPaymentInput,
      @NonNull EditText extraInput, @NonNull AutofitTextView resultLabel,
      @NonNull EditText feeInput, @NonNull EditText termTxt, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout2,
      @NonNull ScrollView nsvLoanCal, @NonNull ShimmerFrameBinding loadingLayout,
      @NonNull AutofitTextView tvValue, @NonNull AutofitTextView tvInterest,
      @NonNull AutofitTextView tvTotal, @NonNull AutofitTextView captionText3,
      @NonNull TextView noteText, @NonNull EditText inputField1, @NonNull EditText inputField2,
      @NonNull EditText inputField3, @NonNull EditText inputField4,
      @NonNull TextInputLayout feeLayout, @NonNull TextInputLayout layout2,
      @NonNull TextInputLayout layout3, @NonNull TextInputLayout layout4,
      @NonNull TextInputLayout layout5, @NonNull TextInputLayout layout6,
      @NonNull TextInputLayout layout7, @NonNull TextInputLayout layout8,
      @NonNull TextInputLayout layout9, @NonNull TextInputLayout layout10) {
    // Assignments follow the parameter list. Because the fields are final, a field added to the
    // class must also be added to this parameter list and to the constructor call in bind, or
    // compilation fails.
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.actionButton = actionButton;
    this.goToButton = goToButton;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.linearLayout1 = linearLayout1;
    this.amountInput = amountInput;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.rateInput = rateInput;
    this.resultText = resultText;
    this.separator = separator;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.layout = layout;
    this.layoutSeperator1 = layoutSeperator1;
    this.layoutSeperator12 = layoutSeperator12;
    this.termLayout = termLayout;
    this.bottomLayout1 = bottomLayout1;
    this.bottomLayout2 = bottomLayout2;
    this.bottomLayout3 = bottomLayout3;
    this.bottomLayout4 = bottomLayout4;
    this.bottomLayout5 = bottomLayout5;
    this.cardView = cardView;
    this.captionText1 = captionText1;
    this.captionText2 = captionText2;
    this.downPaymentInput = downPaymentInput;
    this.extraInput = extraInput;
    this.resultLabel = resultLabel;
    this.feeInput = feeInput;
    this.termTxt = termTxt;
    this.rootLayout = rootLayout;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.nsvLoanCal = nsvLoanCal;
    this.loadingLayout = loadingLayout;
    this.tvValue = tvValue;
    this.tvInterest = tvInterest;
    this.tvTotal = tvTotal;
    this.captionText3 = captionText3;
    this.noteText = noteText;
    this.inputField1 = inputField1;
    this.inputField2 = inputField2;
    this.inputField3 = inputField3;
    this.inputField4 = inputField4;
    this.feeLayout = feeLayout;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.layout7 = layout7;
    this.layout8 = layout8;
    this.layout9 = layout9;
    this.layout10 = layout10;
  }

  /**
   * Returns the view that was passed to bind. On the inflate paths this is the freshly inflated
   * layout root, never the parent it may have been added to.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The inflated root therefore gets no
   * layout parameters generated from a parent and is not added to any view group.
   */
  @NonNull
  public static CalculateLoanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the fixed layout resource and binds it. Passing attachToParent as true requires a
   * non-null parent, because addView is then called on it directly.
   */
  @NonNull
  public static CalculateLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true. A given parent still
    // supplies layout parameters for the root. The return value also stays the inflated root
    // instead of the parent, and the root is what bind needs.
    View root = inflater.inflate(2131558429, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same view tree as letting the inflater attach,
      // while root keeps pointing at the new view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an existing root by locating each required child by id. Any missing
   * child aborts the whole bind with an exception naming that child's resource, so a layout
   * lacking even one of these views cannot be bound. The root itself must be a RelativeLayout.
   */
  @NonNull
  public static CalculateLoanBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be reported.
    int id;
    // Each lookup below sets id before searching, then breaks out of this block on null. Only a
    // complete run reaches the return inside the block, so any path that falls past the block
    // means a view was missing.
    missingId: {
      id = 2131361888;
      // findChildViewById returns a result typed to the variable it is assigned to. A view of a
      // different class under this id therefore fails with ClassCastException at the assignment,
      // not with the missing-view error.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131361889;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131361898;
      AutofitTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131362346;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362349;
      AppCompatButton goToButton = ViewBindings.findChildViewById(rootView, id);
      if (goToButton == null) {
        break missingId;
      }

      id = 2131362353;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362440;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131362451;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // The EditText references are matched by id and type only. The binding reads no text from
      // them and sets no input type or listener, so that is left to whoever uses the binding.
      id = 2131362461;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = 2131362505;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362506;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362508;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131362530;
      EditText rateInput = ViewBindings.findChildViewById(rootView, id);
      if (rateInput == null) {
        break missingId;
      }

      id = 2131362531;
      AutofitTextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      // The four separator lookups are typed as plain View, so these ids can name any kind of view
      // without a cast failure.
      id = 2131362558;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131362559;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = 2131362560;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = 2131362561;
      View separator4 = ViewBindings.findChildViewById(rootView, id);
      if (separator4 == null) {
        break missingId;
      }

      id = 2131362572;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131362574;
      LinearLayout layoutSeperator1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeperator1 == null) {
        break missingId;
      }

      id = 2131362578;
      LinearLayout layoutSeperator12 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeperator12 == null) {
        break missingId;
      }

      id = 2131362579;
      LinearLayout termLayout = ViewBindings.findChildViewById(rootView, id);
      if (termLayout == null) {
        break missingId;
      }

      id = 2131362582;
      LinearLayout bottomLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout1 == null) {
        break missingId;
      }

      id = 2131362586;
      LinearLayout bottomLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout2 == null) {
        break missingId;
      }

      id = 2131362587;
      LinearLayout bottomLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout3 == null) {
        break missingId;
      }

      id = 2131362588;
      LinearLayout bottomLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout4 == null) {
        break missingId;
      }

      id = 2131362590;
      LinearLayout bottomLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout5 == null) {
        break missingId;
      }

      id = 2131362591;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362637;
      AutofitTextView captionText1 = ViewBindings.findChildViewById(rootView, id);
      if (captionText1 == null) {
        break missingId;
      }

      id = 2131362638;
      AutofitTextView captionText2 = ViewBindings.findChildViewById(rootView, id);
      if (captionText2 == null) {
        break missingId;
      }

      id = 2131362722;
      EditText downPaymentInput = ViewBindings.findChildViewById(rootView, id);
      if (downPaymentInput == null) {
        break missingId;
      }

      id = 2131362741;
      EditText extraInput = ViewBindings.findChildViewById(rootView, id);
      if (extraInput == null) {
        break missingId;
      }

      id = 2131362742;
      AutofitTextView resultLabel = ViewBindings.findChildViewById(rootView, id);
      if (resultLabel == null) {
        break missingId;
      }

      id = 2131362752;
      EditText feeInput = ViewBindings.findChildViewById(rootView, id);
      if (feeInput == null) {
        break missingId;
      }

      id = 2131362753;
      EditText termTxt = ViewBindings.findChildViewById(rootView, id);
      if (termTxt == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and the cast runs after the earlier checks. If the
      // root is not a RelativeLayout, a ClassCastException is thrown here even when later children
      // are also missing.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = 2131362785;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = 2131362788;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = 2131362793;
      ScrollView nsvLoanCal = ViewBindings.findChildViewById(rootView, id);
      if (nsvLoanCal == null) {
        break missingId;
      }

      // The included layout's root is found by id like the other views and then handed to
      // ShimmerFrameBinding.bind, which resolves that layout's own children. A failure inside that
      // call comes from that bind, not from this method's missing-view path.
      id = 2131362817;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      ShimmerFrameBinding binding_loadingLayout = ShimmerFrameBinding.bind(loadingLayout);

      id = 2131362932;
      AutofitTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Lookups run in the order written, not by id value. This lookup comes before the tvTotal
      // lookup even though its id is larger, so when both views are missing the tvInterest id is
      // the one reported.
      id = 2131362967;
      AutofitTextView tvInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvInterest == null) {
        break missingId;
      }

      id = 2131362955;
      AutofitTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = 2131362956;
      AutofitTextView captionText3 = ViewBindings.findChildViewById(rootView, id);
      if (captionText3 == null) {
        break missingId;
      }

      id = 2131362970;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131362988;
      EditText inputField1 = ViewBindings.findChildViewById(rootView, id);
      if (inputField1 == null) {
        break missingId;
      }

      id = 2131362992;
      EditText inputField2 = ViewBindings.findChildViewById(rootView, id);
      if (inputField2 == null) {
        break missingId;
      }

      id = 2131362993;
      EditText inputField3 = ViewBindings.findChildViewById(rootView, id);
      if (inputField3 == null) {
        break missingId;
      }

      id = 2131363002;
      EditText inputField4 = ViewBindings.findChildViewById(rootView, id);
      if (inputField4 == null) {
        break missingId;
      }

      // The remaining lookups are all TextInputLayout instances. Each is required like every
      // earlier view, and they are checked in increasing id order, so the first missing one among
      // them is the one reported.
      id = 2131363006;
      TextInputLayout feeLayout = ViewBindings.findChildViewById(rootView, id);
      if (feeLayout == null) {
        break missingId;
      }

      id = 2131363014;
      TextInputLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = 2131363015;
      TextInputLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = 2131363016;
      TextInputLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = 2131363017;
      TextInputLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = 2131363018;
      TextInputLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = 2131363019;
      TextInputLayout layout7 = ViewBindings.findChildViewById(rootView, id);
      if (layout7 == null) {
        break missingId;
      }

      id = 2131363020;
      TextInputLayout layout8 = ViewBindings.findChildViewById(rootView, id);
      if (layout8 == null) {
        break missingId;
      }

      id = 2131363021;
      TextInputLayout layout9 = ViewBindings.findChildViewById(rootView, id);
      if (layout9 == null) {
        break missingId;
      }

      // Last required lookup. Passing it means every looked-up reference handed to the constructor
      // is non-null. The nested loading binding is the exception, since its value comes from its
      // own bind.
      id = 2131363023;
      TextInputLayout layout10 = ViewBindings.findChildViewById(rootView, id);
      if (layout10 == null) {
        break missingId;
      }

      // The root view is passed both as the binding root and as rootLayout.
      return new CalculateLoanBinding(rootLayout, contentLayout, iconImage, labelText,
          actionButton, goToButton, headerLayout, headerText, linearLayout1, amountInput,
          firstImage, secondImage, thirdImage, rateInput, resultText, separator, separator2,
          separator3, separator4, layout, layoutSeperator1, layoutSeperator12, termLayout,
          bottomLayout1, bottomLayout2, bottomLayout3, bottomLayout4, bottomLayout5, cardView,
          captionText1, captionText2, downPaymentInput, extraInput, resultLabel, feeInput,
          termTxt, rootLayout, relativeLayout1, relativeLayout2, nsvLoanCal,
          binding_loadingLayout, tvValue, tvInterest, tvTotal, captionText3, noteText,
          inputField1, inputField2, inputField3, inputField4, feeLayout, layout2, layout3,
          layout4, layout5, layout6, layout7, layout8, layout9, layout10);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName converts it
    // to the package:type/entry form, so the message names the view in the layout rather than
    // showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and of both inflate overloads
    // get either a fully populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
