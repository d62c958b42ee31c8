/*
 * Collects typed references to the views of one inflated loan-result layout: a radio group with
 * two options, two text inputs with their layouts, four auto-fit value fields, and the surrounding
 * panels. Both inflate methods inflate the layout and pass the root to bind. bind finds each
 * required child by ID in a written order, stops at the first one missing, and reports it by
 * resource name. When every view is present, bind hands them all to the private constructor. The
 * root also serves as footerPanel, and the fields never change after construction.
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
import com.norrera.emicalculator.loan.webview.Utils.autofittextview.AutofitTextView;

import androidx.viewbinding.ViewBindings;

public final class LoanResultBinding {
  /**
   * The root of the bound tree; bind passes the same object here and as footerPanel.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RelativeLayout actionPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final RelativeLayout bodyPanel;

  @NonNull
  public final LinearLayout optionsPanel;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RadioButton optionYes;

  @NonNull
  public final RadioButton optionNo;

  /**
   * Filled with the root itself cast to RelativeLayout rather than with a looked-up child.
   */
  @NonNull
  public final RelativeLayout footerPanel;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * A nested binding over the shimmer child, so that child's views are reached through this object
   * rather than looked up again.
   */
  @NonNull
  public final ShimmerFrameBinding shimmerLayout;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final AutofitTextView valueOne;

  @NonNull
  public final AutofitTextView valueTwo;

  @NonNull
  public final AutofitTextView valueThree;

  @NonNull
  public final AutofitTextView valueFour;

  @NonNull
  public final EditText inputOne;

  @NonNull
  public final EditText inputTwo;

  @NonNull
  public final TextInputLayout layoutOne;

  @NonNull
  public final TextInputLayout layoutTwo;

  /**
   * Private so that only bind creates instances, and it does so only after every view has been
   * found.
   */
  private LoanResultBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull RelativeLayout actionPanel, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LinearLayout contentLayout,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull RelativeLayout bodyPanel,
      @NonNull LinearLayout optionsPanel, @NonNull RadioGroup optionGroup,
      @NonNull RadioButton optionYes, @NonNull RadioButton optionNo,
      @NonNull RelativeLayout footerPanel, @NonNull RelativeLayout headerLayout,
      @NonNull ShimmerFrameBinding shimmerLayout, @NonNull LinearLayout summaryLayout,
      @NonNull AutofitTextView valueOne, @NonNull AutofitTextView valueTwo,
      @NonNull AutofitTextView valueThree, @NonNull AutofitTextView valueFour,
      @NonNull EditText inputOne, @NonNull EditText inputTwo,
      @NonNull TextInputLayout layoutOne, @NonNull TextInputLayout layoutTwo) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.actionPanel = actionPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.bodyPanel = bodyPanel;
    this.optionsPanel = optionsPanel;
    this.optionGroup = optionGroup;
    this.optionYes = optionYes;
    this.optionNo = optionNo;
    this.footerPanel = footerPanel;
    this.headerLayout = headerLayout;
    this.shimmerLayout = shimmerLayout;
    this.summaryLayout = summaryLayout;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * With a null parent and no attach, the inflated root gets no layout parameters from a
   * container, and the caller must add it to a hierarchy.
   */
  @NonNull
  public static LoanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is always false in the inflater call so the returned view is the layout root that bind
   * expects; the manual addView runs only when attachToParent is true, which requires a non-null
   * parent.
   */
  @NonNull
  public static LoanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558431, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Follows a labeled-block pattern: each lookup assigns id first, and a null result breaks out
   * with id naming the failure. bind checks only IDs and the declared types of the local
   * variables, not which layout the tree came from. rootView must be a RelativeLayout, or the
   * footerPanel cast throws ClassCastException.
   */
  @NonNull
  public static LoanResultBinding bind(@NonNull View rootView) {
    // Lives outside the block so its value after a break identifies the view that was missing.
    int id;
    missingId: {
      id = 2131362351;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131362353;
      RelativeLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }

      id = 2131362428;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362429;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362494;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362505;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131362508;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131362572;
      RelativeLayout bodyPanel = ViewBindings.findChildViewById(rootView, id);
      if (bodyPanel == null) {
        break missingId;
      }

      id = 2131362574;
      LinearLayout optionsPanel = ViewBindings.findChildViewById(rootView, id);
      if (optionsPanel == null) {
        break missingId;
      }

      id = 2131362757;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = 2131362760;
      RadioButton optionYes = ViewBindings.findChildViewById(rootView, id);
      if (optionYes == null) {
        break missingId;
      }

      id = 2131362761;
      RadioButton optionNo = ViewBindings.findChildViewById(rootView, id);
      if (optionNo == null) {
        break missingId;
      }

      // The root is one of the bound views, so it is cast instead of looked up; this line runs
      // only after the eleven lookups above have succeeded.
      RelativeLayout footerPanel = (RelativeLayout) rootView;

      id = 2131362788;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362817;
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      // Binds the shimmer child's contents before the remaining lookups; a failure there surfaces
      // before summaryLayout is searched.
      ShimmerFrameBinding binding_shimmerLayout = ShimmerFrameBinding.bind(shimmerLayout);

      id = 2131362906;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = 2131362933;
      AutofitTextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      // The written order of these lookups, not numeric ID order, decides which missing view gets
      // reported when several are absent.
      id = 2131362963;
      AutofitTextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = 2131362939;
      AutofitTextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = 2131362954;
      AutofitTextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = 2131362987;
      EditText inputOne = ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = 2131362996;
      EditText inputTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = 2131363013;
      TextInputLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = 2131363022;
      TextInputLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      // footerPanel is passed twice, as the root and as its own field, so getRootView and
      // footerPanel return one object.
      return new LoanResultBinding(footerPanel, cancelButton, actionPanel, titleText,
          subtitleText, contentLayout, iconOne, iconTwo, bodyPanel, optionsPanel, optionGroup,
          optionYes, optionNo, footerPanel, headerLayout, binding_shimmerLayout, summaryLayout,
          valueOne, valueTwo, valueThree, valueFour, inputOne, inputTwo, layoutOne, layoutTwo);
    }
    // Reports the first view that could not be found
    String missingId = rootView.getResources().getResourceName(id);
    // The failing ID is resolved to its resource name for the message, and the error is raised as
    // a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
