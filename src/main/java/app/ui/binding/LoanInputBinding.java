/*
 * Holds typed references to every view of one inflated loan-input layout, so callers reach them
 * without repeated lookups. Both inflate methods inflate the layout resource and hand its root to
 * bind, and a caller with an already inflated root can call bind directly. bind looks up each
 * required child by resource ID in a fixed order and wraps the shimmer child in its own
 * ShimmerFrameBinding. Only when every view is found does it call the private constructor, which
 * stores each view in a final field. After that, an instance never changes which views it points
 * to.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;
import com.norrera.emicalculator.loan.webview.Utils.autofittextview.AutofitTextView;

import androidx.viewbinding.ViewBindings;

public final class LoanInputBinding {
  /**
   * The root of the bound tree; bind passes the same RelativeLayout object here and as inputPanel,
   * so both names refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final RelativeLayout resultPanel;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView iconHelp;

  @NonNull
  public final RelativeLayout summaryPanel;

  @NonNull
  public final LinearLayout actionContainer;

  /**
   * Not a child lookup: bind fills this with the root itself cast to RelativeLayout, the same
   * object getRootView returns.
   */
  @NonNull
  public final RelativeLayout inputPanel;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Holds a nested binding for the shimmer child rather than the raw view, so that child's own
   * views are reached through this object.
   */
  @NonNull
  public final ShimmerFrameBinding shimmerLayout;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final AutofitTextView principalValue;

  @NonNull
  public final AutofitTextView rateValue;

  @NonNull
  public final AutofitTextView summaryOne;

  @NonNull
  public final AutofitTextView tenureValue;

  @NonNull
  public final EditText principalInput;

  @NonNull
  public final EditText prepaymentInput;

  @NonNull
  public final EditText rateInput;

  @NonNull
  public final EditText tenureInput;

  @NonNull
  public final TextInputLayout principalLayout;

  @NonNull
  public final TextInputLayout prepaymentLayout;

  @NonNull
  public final TextInputLayout rateLayout;

  @NonNull
  public final TextInputLayout tenureLayout;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before it gets here.
   */
  private LoanInputBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull AppCompatButton submitButton, @NonNull RelativeLayout resultPanel,
      @NonNull ImageView iconBack, @NonNull ImageView iconClose, @NonNull ImageView iconHelp,
      @NonNull RelativeLayout summaryPanel, @NonNull LinearLayout actionContainer,
      @NonNull RelativeLayout inputPanel, @NonNull RelativeLayout topBar,
      @NonNull ShimmerFrameBinding shimmerLayout, @NonNull LinearLayout detailsContainer,
      @NonNull LinearLayout footerContainer, @NonNull AutofitTextView principalValue,
      @NonNull AutofitTextView rateValue, @NonNull AutofitTextView summaryOne,
      @NonNull AutofitTextView tenureValue, @NonNull EditText principalInput,
      @NonNull EditText prepaymentInput, @NonNull EditText rateInput,
      @NonNull EditText tenureInput, @NonNull TextInputLayout principalLayout,
      @NonNull TextInputLayout prepaymentLayout, @NonNull TextInputLayout rateLayout,
      @NonNull TextInputLayout tenureLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
    this.resultPanel = resultPanel;
    this.iconBack = iconBack;
    this.iconClose = iconClose;
    this.iconHelp = iconHelp;
    this.summaryPanel = summaryPanel;
    this.actionContainer = actionContainer;
    this.inputPanel = inputPanel;
    this.topBar = topBar;
    this.shimmerLayout = shimmerLayout;
    this.detailsContainer = detailsContainer;
    this.footerContainer = footerContainer;
    this.principalValue = principalValue;
    this.rateValue = rateValue;
    this.summaryOne = summaryOne;
    this.tenureValue = tenureValue;
    this.principalInput = principalInput;
    this.prepaymentInput = prepaymentInput;
    this.rateInput = rateInput;
    this.tenureInput = tenureInput;
    this.principalLayout = principalLayout;
    this.prepaymentLayout = prepaymentLayout;
    this.rateLayout = rateLayout;
    this.tenureLayout = tenureLayout;
  }

  /**
   * Returns the root RelativeLayout that bind received, which is the view a caller places in a
   * window or parent.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so LayoutInflater builds no layout parameters for the
   * root; the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static LoanInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false, so parent can supply layout parameters while the inflater
   * still returns the layout root rather than parent; bind needs that root. The root is then added
   * by hand only when attachToParent is true, and in that case parent must be non-null.
   */
  @NonNull
  public static LoanInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558430, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each null lookup breaks out of the labeled block with id still holding the ID that failed, and
   * the code after the block turns that ID into an exception. Because the lookups run in a fixed
   * order, the first absent view in that order is the one reported. rootView must be a
   * RelativeLayout, or the cast for inputPanel throws ClassCastException.
   */
  @NonNull
  public static LoanInputBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last assigned value survives the break and
    // names the missing view.
    int id;
    missingId: {
      id = 2131362346;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131362349;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131362353;
      RelativeLayout resultPanel = ViewBindings.findChildViewById(rootView, id);
      if (resultPanel == null) {
        break missingId;
      }

      id = 2131362505;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = 2131362506;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = 2131362508;
      ImageView iconHelp = ViewBindings.findChildViewById(rootView, id);
      if (iconHelp == null) {
        break missingId;
      }

      id = 2131362572;
      RelativeLayout summaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (summaryPanel == null) {
        break missingId;
      }

      id = 2131362574;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the root is itself one of the bound views;
      // this line runs only after the eight lookups above have succeeded.
      RelativeLayout inputPanel = (RelativeLayout) rootView;

      id = 2131362788;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131362817;
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      // Hands the shimmer child to its own binding; any failure inside that bind happens before
      // the lookups below run.
      ShimmerFrameBinding binding_shimmerLayout = ShimmerFrameBinding.bind(shimmerLayout);

      id = 2131362827;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = 2131362906;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = 2131362938;
      AutofitTextView principalValue = ViewBindings.findChildViewById(rootView, id);
      if (principalValue == null) {
        break missingId;
      }

      id = 2131362943;
      AutofitTextView rateValue = ViewBindings.findChildViewById(rootView, id);
      if (rateValue == null) {
        break missingId;
      }

      id = 2131362957;
      AutofitTextView summaryOne = ViewBindings.findChildViewById(rootView, id);
      if (summaryOne == null) {
        break missingId;
      }

      id = 2131362958;
      AutofitTextView tenureValue = ViewBindings.findChildViewById(rootView, id);
      if (tenureValue == null) {
        break missingId;
      }

      id = 2131362973;
      EditText principalInput = ViewBindings.findChildViewById(rootView, id);
      if (principalInput == null) {
        break missingId;
      }

      id = 2131362993;
      EditText prepaymentInput = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentInput == null) {
        break missingId;
      }

      id = 2131362994;
      EditText rateInput = ViewBindings.findChildViewById(rootView, id);
      if (rateInput == null) {
        break missingId;
      }

      id = 2131363002;
      EditText tenureInput = ViewBindings.findChildViewById(rootView, id);
      if (tenureInput == null) {
        break missingId;
      }

      id = 2131363004;
      TextInputLayout principalLayout = ViewBindings.findChildViewById(rootView, id);
      if (principalLayout == null) {
        break missingId;
      }

      id = 2131363012;
      TextInputLayout prepaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentLayout == null) {
        break missingId;
      }

      id = 2131363017;
      TextInputLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = 2131363023;
      TextInputLayout tenureLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenureLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; inputPanel is passed twice, once as the root and
      // once for the field of the same name.
      return new LoanInputBinding(inputPanel, cancelButton, submitButton, resultPanel, iconBack,
          iconClose, iconHelp, summaryPanel, actionContainer, inputPanel, topBar,
          binding_shimmerLayout, detailsContainer, footerContainer, principalValue, rateValue,
          summaryOne, tenureValue, principalInput, prepaymentInput, rateInput, tenureInput,
          principalLayout, prepaymentLayout, rateLayout, tenureLayout);
    }
    // Reports the first view that could not be found
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the failing numeric ID into its package:type/entry name, so the
    // message identifies the view in readable form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
