/*
 * Collects a loan amount, yearly interest rate and term, plus an optional extra monthly payment,
 * property tax, insurance, other fee, PMI percentage and property price, then shows the monthly
 * instalment and totals and records each calculation in a history table. A save click runs
 * validateAndSave, which checks the required fields, zeroes the shown and stored figures, writes
 * the optional inputs into the "emi" SharedPreferences file and then calls calculateAndDisplay,
 * which fills the result views and stores its own figures in the same file. validateAndSave then
 * reads that file back to build the history row, so the calculation must finish before the insert.
 * Moving to the history or details screen, or closing, first sets targetScreen and then goes
 * through an interstitial ad whose callback performs the move. A share control renders the window
 * to a JPEG, saves it in the app's media directory and offers it through a share chooser.
 */
package com.norrera.emicalculator.loan.nativeCode.activity;

import emi.storage.PreferenceHelper;
import emi.storage.DatabaseHelper;
import utils.WindowInsetsHelper;
import ads.AdManager;
import ads.AdConstants;
import app.ui.binding.CalculateLoanBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.norrera.emicalculator.loan.R;
import com.norrera.emicalculator.loan.webview.Utils.autofittextview.AutofitTextView;

import logging.LogTags;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every view field below is assigned in onCreate, and the handlers that reach the calculation and
 * navigation methods are attached there only after those fields are filled.
 */
public class CalculateLoanActivity extends AppCompatActivity {

    /**
     * Opened on "ThisAppPreference" in onCreate; it supplies the country code that picks the
     * currency (default "in") and the isformatnormal flag that picks the decimal and grouping
     * separators.
     */
    PreferenceHelper preferences;

    /**
     * Inflated in onCreate and used as the content view, so every findViewById searches its tree;
     * its named fields give the native ad its container and shimmer placeholder.
     */
    CalculateLoanBinding binding;

    /**
     * Built anew on each captureScreenshot call and dismissed on both its success path and its
     * failure path.
     */
    private ProgressDialog progressDialog;
    TextInputLayout amountLayout,interestLayout,yearLayout,monthLayout;
    EditText monthInput;
    EditText interestInput;
    EditText yearInput;
    EditText loanAmountInput;
    private EditText extraPaymentInput;
    TextInputLayout extraPaymentLayout;
    private EditText propertyPriceInput;
    private EditText propertyTaxInput;
    private EditText insuranceInput;
    private EditText feeInput;
    private EditText pmiInput;
    TextView interestSavedText;
    TextView monthsRemainingText;
    TextInputLayout taxLayout,insuranceLayout,feeLayout,pmiLayout,priceLayout;
    TextView totalWithExtraText,principalWithExtraText,totalPaidText,interestPercentText;
    View pmiDetailView,pmiNoteView;
    View expandArrow;
    View expandToggle;
    View advancedPanel;
    View resultsPanel;
    TextView emiLabel;
    View shareButton;
    View historyButton;
    View closeButton;
    /**
     * Created in onCreate; validateAndSave adds one row to it for each save that passes
     * validation.
     */
    DatabaseHelper historyStore;
    View detailsView;
    View resetView;
    View contentView;
    Button saveButton;
    TextView monthlyEmiText, loanAmountText;
    AutofitTextView totalInterestText;
    AutofitTextView totalPaymentText;
    ScrollView  resultScrollView;

    View otherFeeRow,insuranceRow,pmiRow,propertyTaxRow;
    LinearLayout interestBreakdown,pmiBreakdown,taxBreakdown,insuranceBreakdown;

    /**
     * Set by validateAndSave to true when any optional field has text, and sent to the details
     * screen; until the first save it is false.
     */
    private boolean isAdvance;
    /**
     * Holds "Basic" when at least one optional field has text and "Advanced" when all are empty,
     * as validateAndSave sets it before calculating; calculateAndDisplay adds tax, insurance, fee
     * and PMI only while it is "Basic", and the value is stored under "isadvance".
     */
    String loanType="Basic";
    /**
     * Static, so it is shared by every instance of this screen; while it is 0 each PMI balance
     * loop stops in the month the balance reaches 80% of the property price, and with any other
     * value the loop runs the whole term.
     */
    static int prepaymentMode;

    /**
     * Each click or back handler writes this just before calling showAdThenNavigate; both the
     * ad-unit choice and the later callback read it.
     */
    int targetScreen=0;//0=LoanHistoryActivity,1=LoanDetailsActivity,2=Close

    /**
     * Picks the interstitial unit from targetScreen and hands navigateToTarget to AdManager as the
     * callback, so the move happens only when AdManager invokes it after the ad step.
     */
    private void showAdThenNavigate(){
        // Default unit, kept for targetScreen 2 and for any value other than 0 or 1.
        String adUnit=AdConstants.LOAN_BACK_INTER;
        if(targetScreen==0)adUnit=AdConstants.LOAN_HISTORY_INTER;//history
        else if(targetScreen==1)adUnit=AdConstants.LOAN_DETAILS_INTER;//details

        // The method reference reads targetScreen when the callback runs, not when the ad is
        // requested, so a handler that changes it in between also changes where the callback goes.
        AdManager.showInterstitial(CalculateLoanActivity.this,adUnit,this::navigateToTarget);
    }

    /**
     * For 0 and 1 this screen stays on the back stack under the new one; 2 finishes it, and any
     * other value does nothing.
     */
    private void navigateToTarget(){
        switch(targetScreen){
            case 0:startActivity(new Intent(CalculateLoanActivity.this, LoanHistoryActivity.class));break;
            case 1:Intent intentDetail = new Intent(CalculateLoanActivity.this, LoanDetailsActivity.class);
                // The details screen receives the fixed "key" value "emi" and the isAdvance flag
                // from the last save.
                intentDetail.putExtra("key","emi");
                intentDetail.putExtra("isAdvance",isAdvance);
                startActivity(intentDetail);break;
            case 2:finish();break;
        }
    }

    /**
     * Does not call the superclass, so the screen closes only through navigateToTarget with
     * targetScreen 2 once the ad callback runs.
     */
    @Override
    public void onBackPressed(){
        targetScreen=2;
        showAdThenNavigate();
    }

    /**
     * Shows or hides the optional-fields panel by its current visibility and turns the arrow to an
     * absolute angle over 200 ms, 270 degrees when opening and 90 when closing, so repeated taps
     * never add up rotation.
     */
    private void toggleAdvanced(View v){
        if(advancedPanel.getVisibility()==View.VISIBLE){
            advancedPanel.setVisibility(View.GONE);
            expandArrow.animate().rotation(90f).setDuration(200).start();
        } else {
            advancedPanel.setVisibility(View.VISIBLE);
            expandArrow.animate().rotation(270f).setDuration(200).start();
        }
    }

    private void onSaveClick(View v){validateAndSave();}

    /**
     * This and the other one-line focus handlers show a field's cursor only while that field holds
     * focus.
     */
    private void onInsuranceFocusChange(View v,boolean hasFocus){insuranceInput.setCursorVisible(hasFocus);}

    private void onFeeFocusChange(View v,boolean hasFocus){feeInput.setCursorVisible(hasFocus);}

    private void onPmiFocusChange(View v,boolean hasFocus){pmiInput.setCursorVisible(hasFocus);}

    /**
     * Captures at once; onRequestPermissionsResult calls the same method after a permission result
     * with request code 11111.
     */
    private void onShareClick(View v){captureScreenshot();}

    /**
     * History, close and details differ only in the targetScreen value they set before the ad
     * step.
     */
    private void onHistoryClick(View v){targetScreen=0;showAdThenNavigate();}

    private void onCloseClick(View v){targetScreen=2;showAdThenNavigate();}

    private void onDetailsClick(View v){targetScreen=1;showAdThenNavigate();}

    /**
     * Returns the screen to its first-open state: empties all ten input fields, hides the details
     * link, the optional panel, the results panel and the breakdown rows, drops focus and cursors,
     * shows zero figures and empties the "emi" preferences file before hiding the reset control
     * itself.
     */
    private void onResetClick(View v){
        interestInput.getText().clear();loanAmountInput.getText().clear();yearInput.getText().clear();monthInput.getText().clear();
        extraPaymentInput.getText().clear();propertyTaxInput.getText().clear();insuranceInput.getText().clear();feeInput.getText().clear();
        pmiInput.getText().clear();propertyPriceInput.getText().clear();
        detailsView.setVisibility(View.INVISIBLE);advancedPanel.setVisibility(View.GONE);
        resultsPanel.setVisibility(View.GONE);
        pmiRow.setVisibility(View.GONE);taxBreakdown.setVisibility(View.GONE);interestBreakdown.setVisibility(View.GONE);
        otherFeeRow.setVisibility(View.GONE);
        propertyTaxRow.setVisibility(View.GONE);insuranceBreakdown.setVisibility(View.GONE);insuranceRow.setVisibility(View.GONE);
        pmiBreakdown.setVisibility(View.GONE);
        loanAmountInput.clearFocus();interestInput.clearFocus();yearInput.clearFocus();monthInput.clearFocus();extraPaymentInput.clearFocus();
        propertyTaxInput.clearFocus();insuranceInput.clearFocus();feeInput.clearFocus();pmiInput.clearFocus();propertyPriceInput.clearFocus();
        interestInput.setCursorVisible(false);yearInput.setCursorVisible(false);monthInput.setCursorVisible(false);extraPaymentInput.setCursorVisible(false);
        propertyTaxInput.setCursorVisible(false);insuranceInput.setCursorVisible(false);feeInput.setCursorVisible(false);pmiInput.setCursorVisible(false);
        propertyPriceInput.setCursorVisible(false);
        // Same zero display as onCreate: a currency format for the stored country with no fraction
        // digits, so each figure shows the symbol and a bare 0.
        String countryCode=preferences.getString("countrycode","in");
        NumberFormat format=NumberFormat.getCurrencyInstance(new Locale("en",countryCode));
        format.setMinimumFractionDigits(0);format.setMaximumFractionDigits(0);
        loanAmountText.setText(format.format(0.0));
        totalInterestText.setText(format.format(0.0));
        monthlyEmiText.setText(format.format(0.0));
        totalPaymentText.setText(format.format(0.0));
        totalPaidText.setText(format.format(0.0));
        totalWithExtraText.setText(format.format(0.0));
        principalWithExtraText.setText(format.format(0.0));
        interestPercentText.setText("0 %");
        // clear removes every key in "emi", including loan_amount, interest and month, and commit
        // writes synchronously; the next save writes all those keys again before reading them.
        SharedPreferences sharedPref=getSharedPreferences("emi",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPref.edit();editor.clear();editor.commit();
        resetView.setVisibility(View.GONE);
    }

    private void onLoanAmountFocusChange(View v,boolean hasFocus){
        // Logs every focus change of the amount field before setting its cursor.
        Log.e(LogTags.TAG, "onFocusChange: +"+hasFocus);
        loanAmountInput.setCursorVisible(hasFocus);
    }

    /**
     * Sets the cursor visible on both gaining and losing focus; onResetClick and validateAndSave
     * are what hide it again.
     */
    private void onInterestFocusChange(View v,boolean hasFocus){
        interestInput.setCursorVisible(true);
    }

    private void onYearFocusChange(View v,boolean hasFocus){
        if(hasFocus)yearInput.setCursorVisible(true);
        else yearInput.setCursorVisible(false);
    }

    private void onMonthFocusChange(View v,boolean hasFocus){
        if(hasFocus)monthInput.setCursorVisible(true);
        else monthInput.setCursorVisible(false);
    }

    private void onExtraFocusChange(View v,boolean hasFocus){extraPaymentInput.setCursorVisible(hasFocus);}

    private void onPropertyPriceFocusChange(View v,boolean hasFocus){propertyPriceInput.setCursorVisible(hasFocus);}

    private void onPropertyTaxFocusChange(View v,boolean hasFocus){propertyTaxInput.setCursorVisible(hasFocus);}

    /**
     * Order matters here: the binding becomes the content view before any findViewById, and
     * preferences is created before the country code is read and before the listeners that lead to
     * it are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=CalculateLoanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowInsetsHelper.applyInsets(binding.getRoot());
        String countryCode;
        // Starts loading the native ad into layoutSeperator1 with the shimmer layout as its
        // placeholder; it uses binding fields, so it does not wait for the findViewById lookups
        // below.
        AdManager.loadNativeAd(this,AdConstants.LOAN_NATIVE,R.layout.native_small_detailed,binding.layoutSeperator1,binding.loadingLayout.shimmerLayout);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        contentView=findViewById(R.id.main_content);
        // Must exist before countryCode is read below and before any handler runs, because reset,
        // calculation and validation all read from it.
        preferences=new PreferenceHelper(this, "ThisAppPreference");
        expandArrow=findViewById(R.id.expand_arrow);
        advancedPanel=findViewById(R.id.advanced_content);
        expandToggle=findViewById(R.id.expand_toggle);
        expandToggle.setOnClickListener(v -> toggleAdvanced(v));
        resultsPanel=findViewById(R.id.layout_result);
        extraPaymentInput=findViewById(R.id.extra_payment_input);
        propertyPriceInput=findViewById(R.id.property_price_input);
        propertyTaxInput=findViewById(R.id.property_tax_input);
        insuranceInput=findViewById(R.id.insurance_input);
        feeInput=findViewById(R.id.other_fee_input);
        pmiInput=findViewById(R.id.pmi_input);
        principalWithExtraText=findViewById(R.id.text_emi_monthly);
        totalPaidText=findViewById(R.id.text_total_paid_value);
        interestPercentText=findViewById(R.id.text_interest_percent);
        pmiNoteView=findViewById(R.id.pmi_note);
        pmiDetailView=findViewById(R.id.pmi_detailed);
        interestSavedText=findViewById(R.id.text_interest_saved);
        monthsRemainingText=findViewById(R.id.text_months_remaining);
        totalWithExtraText=findViewById(R.id.text_total_with_pmi);
        emiLabel=findViewById(R.id.emi_label);
        amountLayout=findViewById(R.id.amount_layout);
        interestLayout=findViewById(R.id.interest_layout);
        yearLayout=findViewById(R.id.year_layout);
        monthLayout=findViewById(R.id.month_layout);
        loanAmountInput =findViewById(R.id.principle_input);
        resultScrollView=findViewById(R.id.scroll_view);
        interestInput =findViewById(R.id.interest_input);
        yearInput =findViewById(R.id.years_input);
        monthInput =findViewById(R.id.month_input);
        saveButton=findViewById(R.id.save_button);
        resetView=findViewById(R.id.reset);
        detailsView=findViewById(R.id.details);
        monthlyEmiText=findViewById(R.id.monthly_emi_value);
        loanAmountText=findViewById(R.id.text_loan_amount);
        totalInterestText=findViewById(R.id.text_total_interest);
        totalPaymentText=findViewById(R.id.text_total_payment);
        otherFeeRow=findViewById(R.id.other_fee_row);
        insuranceRow=findViewById(R.id.insurance_row);
        pmiRow=findViewById(R.id.pmi_row);
        propertyTaxRow=findViewById(R.id.property_tax_row);
        interestBreakdown=findViewById(R.id.layout_interest);
        pmiBreakdown=findViewById(R.id.layout_pmi);
        taxBreakdown=findViewById(R.id.layout_tax);
        insuranceBreakdown=findViewById(R.id.layout_insurance);
        taxLayout=findViewById(R.id.tax_layout);
        insuranceLayout=findViewById(R.id.insurance_layout);
        feeLayout=findViewById(R.id.fee_layout);
        pmiLayout=findViewById(R.id.pmi_layout);
        priceLayout=findViewById(R.id.price_layout);
        extraPaymentLayout=findViewById(R.id.extra_payment_layout);
        // Shows zero in every result figure until the first calculation, with the same currency
        // format that onResetClick and validateAndSave use.
        countryCode=preferences.getString("countrycode","in");
        NumberFormat format=NumberFormat.getCurrencyInstance(new Locale("en",countryCode));
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(0);
        loanAmountText.setText(format.format(0.0));
        totalInterestText.setText(format.format(0.0));
        monthlyEmiText.setText(format.format(0.0));
        totalPaymentText.setText(format.format(0.0));
        totalPaidText.setText(format.format(0.0));
        totalWithExtraText.setText(format.format(0.0));
        principalWithExtraText.setText(format.format(0.0));
        interestPercentText.setText("0 %");

        // Created once here and kept for the life of the screen; validateAndSave is its only user
        // in this class.
        historyStore=new DatabaseHelper(this);

        // Save runs validateAndSave, which calls calculateAndDisplay only when the required fields
        // are present.
        saveButton.setOnClickListener(v -> onSaveClick(v));
        resetView.setOnClickListener(v -> onResetClick(v));

        loanAmountInput.setOnFocusChangeListener((v,hasFocus) -> onLoanAmountFocusChange(v,hasFocus));
        interestInput.setOnFocusChangeListener((v,hasFocus) -> onInterestFocusChange(v,hasFocus));
        yearInput.setOnFocusChangeListener((v,hasFocus) -> onYearFocusChange(v,hasFocus));
        monthInput.setOnFocusChangeListener((v,hasFocus) -> onMonthFocusChange(v,hasFocus));
        extraPaymentInput.setOnFocusChangeListener((v,hasFocus) -> onExtraFocusChange(v,hasFocus));
        propertyPriceInput.setOnFocusChangeListener((v,hasFocus) -> onPropertyPriceFocusChange(v,hasFocus));
        propertyTaxInput.setOnFocusChangeListener((v,hasFocus) -> onPropertyTaxFocusChange(v,hasFocus));
        insuranceInput.setOnFocusChangeListener((v,hasFocus) -> onInsuranceFocusChange(v,hasFocus));
        feeInput.setOnFocusChangeListener((v,hasFocus) -> onFeeFocusChange(v,hasFocus));
        pmiInput.setOnFocusChangeListener((v,hasFocus) -> onPmiFocusChange(v,hasFocus));
        // The share, history and close controls are looked up and wired here; detailsView was
        // found earlier and gets its click listener last.
        shareButton=findViewById(R.id.zoom_input);
        shareButton.setOnClickListener(v -> onShareClick(v));
        historyButton=findViewById(R.id.history_input);
        historyButton.setOnClickListener(v -> onHistoryClick(v));
        closeButton=findViewById(R.id.cancel_input);
        closeButton.setOnClickListener(v -> onCloseClick(v));
        detailsView.setOnClickListener(v -> onDetailsClick(v));

    }

    /**
     * Draws the whole window into a bitmap, writes it as a JPEG under the first external media
     * directory, turns the file into a content Uri through FileProvider and opens a share chooser;
     * the progress dialog covers the work, and any exception inside the try dismisses it and shows
     * the message in a toast.
     */
    public void captureScreenshot(){
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.show();
        View rootView=contentView.getRootView();
        rootView.setDrawingCacheEnabled(true);
        // The bitmap is built from the drawing cache before the cache is switched off on the next
        // line.
        Bitmap bitmap=Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        // The file name carries the capture time to the second, formatted in the default locale.
        String dateName="Screenshot_"+new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())+".jpg";
        try{
            File[] mediaDirs=getExternalMediaDirs();
            // Files go into a Screenshot subfolder of the first external media directory, created
            // when missing.
            File directory=new File(mediaDirs[0]+"/Screenshot/");
            if(!directory.exists())directory.mkdirs();
            File imageFile=new File(directory,dateName);
            FileOutputStream fos=new FileOutputStream(imageFile);
            // The authority is the package name plus ".fileprovider" and must match a FileProvider
            // declared with it; FileProvider throws for a file outside its configured paths, and
            // the catch below then reports the failure.
            Uri contentUri=FileProvider.getUriForFile(this,getPackageName()+".fileprovider",imageFile);
            // Quality 100 gives the least JPEG compression loss.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
            // The stream is flushed and closed before the share starts, so the receiving app reads
            // a complete file.
            fos.flush();fos.close();
            Intent share=new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM,contentUri);
            // Grants the chosen app read access to the content Uri; without it the receiver could
            // not open the file.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            progressDialog.dismiss();
            startActivity(Intent.createChooser(share,"Share Screenshot"));
        }catch(Exception e){
            progressDialog.dismiss();
            e.printStackTrace();
            Toast.makeText(this,"Failed to save screenshot: "+e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false for a null array and true on API 33 or later without checking; below that
     * every listed permission must be granted, and an empty array gives true.
     */
    public static boolean hasPermissions(Context context,String[] permissions){
        if(permissions==null)return false;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU)return true;
        for(String p:permissions){
            if(ContextCompat.checkSelfPermission(context,p)!=PackageManager.PERMISSION_GRANTED)return false;
        }
        return true;
    }

    /**
     * Handles only request code 11111, retrying the capture when hasPermissions passes for the
     * returned permission names; it looks at those names, not at grantResults, and passes other
     * codes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        if(requestCode==11111){
            if(hasPermissions(this,permissions))captureScreenshot();
        }else super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onResume(){
        preferences.getBoolean("is_sunscribed",false);
        super.onResume();
    }

    /**
     * Reads the inputs, computes the instalment and totals, and writes them to the result views
     * and to the "emi" preferences under loan_amount, interest, month, emiMonthly, totalPayment
     * and totalInterest. When the term rounds to zero months only the loan amount is shown. Past
     * that, the branch is chosen by three tests in turn: an extra payment, a property tax, and a
     * PMI rate plus property price with the loan above 80% of the price. validateAndSave relies on
     * it to leave those keys set before the history insert.
     */
    void calculateAndDisplay() {
        SharedPreferences sharedPref = getSharedPreferences("emi", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The country code picks the currency, with "in" as the default.
        Locale locale = new Locale("en", preferences.getString("countrycode", "in"));
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(locale);

        // The symbols carry the locale's currency, and the isformatnormal preference, true by
        // default, decides which character is the decimal point and which groups digits.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(locale);
        decimalFormatSymbols.setCurrency(currencyFormat.getCurrency());
        if(preferences.getBoolean("isformatnormal", true)) {
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(',');
        }else{
            // With isformatnormal false the roles swap, so 1234.5 prints as 1.234,5.
            decimalFormatSymbols.setDecimalSeparator(',');
            decimalFormatSymbols.setGroupingSeparator('.');
        }
        // The currency symbol goes into the pattern prefix with dots removed, because an unquoted
        // '.' is a pattern character; '.###' allows up to three decimals and forces none, so 45.0
        // prints with no decimal part and 8884.88 keeps two.
        DecimalFormat format=new DecimalFormat(currencyFormat.getCurrency().getSymbol().replace(".", "")+"#,##,###.###",decimalFormatSymbols);
        // Same prefix and separators but no fraction digits; only the loan amount and, in the last
        // branch, the yearly paid figure use it.
        DecimalFormat wholeFormat=new DecimalFormat(currencyFormat.getCurrency().getSymbol().replace(".", "")+"#,##,###",decimalFormatSymbols);
        wholeFormat.setGroupingUsed(true);
        wholeFormat.setMinimumFractionDigits(0);
        wholeFormat.setMaximumFractionDigits(0);

        // Hides the keyboard for the content window before the fields are read.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentView.getApplicationWindowToken(), 0);
        // Commas are stripped before parsing, so "100,000" gives 100000; p stays double for the
        // arithmetic, and amount is the float that goes to preferences.
        double p = parseAmount(loanAmountInput.getText().toString().replace(",", ""));
        float amount = (float) p;

        String yearsStr = yearInput.getText().toString().replace(",", "");
        String monthsStr = monthInput.getText().toString().replace(",", "");
        // parseAmount reads text that is not a number, such as a lone ".", as 0.
        float years = yearsStr.equals("") ? 0 : (float) parseAmount(yearsStr);
        float months = monthsStr.equals("") ? 0 : (float) parseAmount(monthsStr);
        // Stored as a float that keeps fractions, unlike the rounded n used for the arithmetic
        // below.
        float tot = totalMonths(years, months);

        // The rate is a yearly percentage, for example 12 for 12%.
        double rate = parseAmount(interestInput.getText().toString().replace(",", ""));

        // These three keys are written before the term is checked, so they are stored even when
        // the term is zero.
        editor.putFloat("loan_amount", amount);
        editor.putFloat("interest", (float) rate);
        editor.putFloat("month", tot);
        editor.apply();

        // Read back from preferences rather than from amount; apply has already updated the
        // in-memory copy, so the new value is returned.
        loanAmountText.setText(wholeFormat.format(sharedPref.getFloat("loan_amount",0)));

        // outstanding balance used when simulating the PMI period
        double balance = p;

        // Only NumberFormatException is caught; parseAmount handles its own failures, and when
        // this catch runs it logs and leaves whatever figures had already been set.
        try {
            String yearStr = yearInput.getText().toString().replace(",", "");
            // Years and months are read as the float parse above reads them, so a decimal entry
            // such as 1.5 years counts as 18 months.
            float y = "".equals(yearStr) ? 0 : (float) parseAmount(yearStr);

            String monthStr = monthInput.getText().toString().replace(",", "");
            float m = "".equals(monthStr) ? 0 : (float) parseAmount(monthStr);

            // Total term in whole months. Example: 2 years and 6 months gives 30.
            int n = Math.round(y * 12 + m);

            // A zero term skips all calculation and leaves the zero figures set by
            // validateAndSave; it also keeps calculateEmi from dividing by n = 0.
            if (n != 0) {
                // emi may later grow by insurance and fee in the no-tax branch, while baseEmi
                // stays the plain instalment behind the base total. Example: p = 100000 at 12% for
                // n = 12 gives 8884.88, a total of 106618.56 and interest of 6618.56.
                double emi = calculateEmi(p, rate, n);
                double baseEmi = calculateEmi(p, rate, n);
                double monthCount = n;
                double totalPayment = baseEmi * monthCount;

                // At zero interest the total is set to p exactly, since the cent-rounded
                // instalment times n can fall short; 1000 over 3 months gives 333.33 and 999.99,
                // replaced by 1000.
                if (rate == 0) totalPayment = p;

                double totalInterest = totalPayment - p;

                // Extra Payment
                if (!"".equals(extraPaymentInput.getText().toString().replace(",", ""))) {
                    // Solves the amortisation formula for the number of months when the monthly
                    // outflow e is the instalment plus the extra amount. Example: p = 100000 at
                    // 12% (r = 0.01) with 8884.88 plus 1115.12 extra gives e = 10000, r·p/e = 0.1
                    // and about 10.59 months, so payoffTotal is about 105886.
                    double r = rate / 100.0 / 12.0;
                    double e = emi + parseAmount(extraPaymentInput.getText().toString().replace(",", ""));
                    double monthsToPayoff = -Math.log10(1.0 - (r * p) / e) / Math.log10(r + 1.0);
                    double payoffTotal = monthsToPayoff * e;
                    // Rounds the payoff total to cents.
                    payoffTotal = Math.round(payoffTotal * 100);
                    payoffTotal /= 100.0;

                    // At zero interest the log formula divides by log10(1), which is 0, so the
                    // months become p/e and the total is just p.
                    if (rate == 0) {
                        monthsToPayoff = p / e;
                        payoffTotal = p;
                    }

                    // Whole months saved, with the payoff months rounded up first; in the example
                    // 12 − ceil(10.59) = 1, and the interest saved shown next is about 106618.56 −
                    // 105886, roughly 732.
                    int savedMonths = n - (int) Math.round(Math.ceil(monthsToPayoff));
                    interestSavedText.setText(format.format(totalPayment - payoffTotal));

                    // Counts below 2, including 0 and negative counts, get the singular word.
                    String monthsText = savedMonths + (savedMonths < 2 ? " month" : " months");
                    monthsRemainingText.setText(monthsText);

                    // validateAndSave hides the panel before calculating, so it appears only from
                    // this extra-payment branch and only when savedMonths is not negative.
                    if (savedMonths >= 0)
                        resultsPanel.setVisibility(View.VISIBLE);

                    // From here the totals are the payoff figures, so every later branch shows and
                    // stores them, and totalPayment then includes the extra amounts.
                    totalInterest = payoffTotal - p;
                    totalPayment = payoffTotal;
                }

                // EMI with extra
                double emiWithExtra = emi;
                // emiWithExtra is the monthly outflow that the PMI balance loops subtract; without
                // an extra amount it equals emi.
                if (!"".equals(extraPaymentInput.getText().toString().replace(",", "").trim())) {
                    emiWithExtra = emi + parseAmount(extraPaymentInput.getText().toString().replace(",", "").trim());
                }

                Log.e(LogTags.TAG, "CalculateExtra: b5++" + emiWithExtra);

                // Property Tax
                if (!"".equals(propertyTaxInput.getText().toString().replace(",", "").trim()) && "Basic".equals(loanType)) {
                    // Tax, insurance and fee are entered as yearly amounts and spread over 12
                    // months, so 2400 of tax adds 200 a month; in this branch they collect in
                    // emiWithFees and totalWithFees, leaving emi and totalPayment unchanged.
                    double taxMonthly = parseAmount(propertyTaxInput.getText().toString().replace(",", "")) / 12.0;
                    double emiWithFees = emi + taxMonthly;
                    // monthCount stays the full term n even when an extra payment shortened the
                    // payoff above.
                    double totalWithFees = totalPayment + taxMonthly * monthCount;

                    // Insurance
                    if (!"".equals(insuranceInput.getText().toString().replace(",", "").trim()) && "Basic".equals(loanType)) {
                        double insuranceMonthly = parseAmount(insuranceInput.getText().toString().replace(",", "")) / 12.0;
                        emiWithFees += insuranceMonthly;
                        totalWithFees += insuranceMonthly * monthCount;
                    }

                    // Fee
                    if (!"".equals(feeInput.getText().toString().replace(",", "").trim()) && "Basic".equals(loanType)) {
                        double feeMonthly = parseAmount(feeInput.getText().toString().replace(",", "")) / 12.0;
                        emiWithFees += feeMonthly;
                        totalWithFees += feeMonthly * monthCount;
                    }

                    // PMI
                    if (!"".equals(pmiInput.getText().toString().replace(",", "").trim()) && !"".equals(propertyPriceInput.getText().toString().replace(",", "").trim()) && "Basic".equals(loanType)) {
                        // The PMI part needs both the PMI rate and the property price to have
                        // text.
                        double propertyPrice = parseAmount(propertyPriceInput.getText().toString().replace(",", "").trim());

                        Log.e(LogTags.TAG, "CalculateExtra: " + (p / propertyPrice));

                        // PMI applies when the loan is above 80% of the price but not above the
                        // price: 90000 against 100000 gives 0.9 and applies, while 80000 gives
                        // exactly 0.8 and 110000 exceeds the price, both going to the else branch.
                        if (!(p / propertyPrice <= 0.8) && !(p > propertyPrice)) {
                            // The PMI field is a yearly percentage of the loan: 0.6 on 90000 gives
                            // 540 a year, which is 45 a month.
                            double pmiMonthly = parseAmount(pmiInput.getText().toString().replace(",", "")) / 100.0 * p / 12.0;
                            double emiWithPmi = emiWithFees + pmiMonthly;

                            // Simulate balance loop
                            for (int i = 1; i <= n; i++) {
                                // Each month charges interest on the balance and takes off the
                                // rest of emiWithExtra; with prepaymentMode 0 the loop breaks in
                                // the first month the balance reaches 80% of the price, before
                                // adding that month's PMI, so only the months still above it are
                                // charged.
                                double interest = balance * rate / 100.0 / 12.0;
                                balance -= (emiWithExtra - interest);
                                if ((balance / propertyPrice) <= 0.8 && prepaymentMode == 0)
                                    break;
                                totalWithFees += pmiMonthly;
                            }

                            Log.e(LogTags.TAG, "CalculateExtra: d12++" + balance);
                            Log.e(LogTags.TAG, "CalculateExtra: d11++" + totalWithFees);

                            // The combined monthly figure adds the extra amount only when it
                            // parses above zero.
                            if (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) > 0) {
                                totalWithExtraText.setText(format.format((float) (Double.parseDouble(extraPaymentInput.getText().toString().replace(",", "")) + emiWithPmi)));
                            } else {
                                totalWithExtraText.setText(format.format(emiWithPmi));
                            }

                            Log.e(LogTags.TAG, "CalculateExtra: b11+++" + pmiMonthly);

                            // In this branch the headline monthly figure is the PMI amount, and
                            // its label says so.
                            monthlyEmiText.setText(format.format(pmiMonthly));
                            emiLabel.setText("Monthly PMI");

                            // This PMI amount is what validateAndSave later reads as emiMonthly
                            // for the history row.
                            editor.putFloat("emiMonthly", (float) pmiMonthly);
                            editor.apply();
                            editor.commit();

                            // formatAmount never returns an empty string, so both PMI views are
                            // hidden whenever this branch runs.
                            if (!"".equals(formatAmount(emiWithPmi))) {
                                pmiDetailView.setVisibility(View.GONE);
                                pmiNoteView.setVisibility(View.GONE);
                            }

                            // totalPaid is twelve months of instalment, fees and extra, without
                            // PMI; 9200 a month with no extra gives 110400.
                            double totalPaid = (emiWithFees + parseAmount(extraPaymentInput.getText().toString().replace(",", ""))) * 12;

                            if (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) > 0) {
                                principalWithExtraText.setText(format.format((float) (emiWithFees + Double.parseDouble(extraPaymentInput.getText().toString().replace(",", "")))));
                            } else {
                                principalWithExtraText.setText(format.format(emiWithFees));
                            }

                            totalPaymentText.setText(format.format(totalWithFees));
                            editor.putFloat("totalPayment", (float) totalWithFees);
                            editor.apply();
                            editor.commit();

                            totalInterestText.setText(format.format(totalInterest));
                            editor.putFloat("totalInterest", (float) totalInterest);
                            editor.apply();
                            editor.commit();

                            totalPaidText.setText(format.format(totalPaid));
                            // The yearly paid figure as a percentage of the loan: 110400 on 100000
                            // gives 110.4, printed as "110.40%".
                            double percent = (totalPaid * 100) / p;

                            interestPercentText.setText(formatAmount(percent) + "%");
                            // All eight breakdown rows are shown when PMI applies.
                            pmiRow.setVisibility(View.VISIBLE);
                            taxBreakdown.setVisibility(View.VISIBLE);
                            interestBreakdown.setVisibility(View.VISIBLE);
                            otherFeeRow.setVisibility(View.VISIBLE);
                            propertyTaxRow.setVisibility(View.VISIBLE);
                            insuranceBreakdown.setVisibility(View.VISIBLE);
                            insuranceRow.setVisibility(View.VISIBLE);
                            pmiBreakdown.setVisibility(View.VISIBLE);

                        } else {
                            // PMI does not apply here because the loan is at most 80% of the price
                            // or above it; the headline monthly figure becomes 0.
                            Log.e(LogTags.TAG, "CalculateExtra: inside++");

                            double totalPaid = (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) + emiWithFees) * 12;

                            if (prepaymentMode == 1) {
                                totalPaid = (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) + emiWithFees) * 12;
                            }

                            if (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) > 0)
                                principalWithExtraText.setText(format.format((float) (Double.parseDouble(extraPaymentInput.getText().toString().replace(",", "")) + emiWithFees)));
                            else
                                principalWithExtraText.setText(format.format(emiWithFees));

                            totalPaymentText.setText(format.format(totalWithFees));
                            editor.putFloat("totalPayment", (float) totalWithFees);
                            editor.apply();
                            editor.commit();

                            totalInterestText.setText(format.format(totalInterest));
                            editor.putFloat("totalInterest", (float) totalInterest);
                            editor.apply();
                            editor.commit();

                            totalPaidText.setText(format.format(totalPaid));

                            double percent = (totalPaid * 100) / p;
                            interestPercentText.setText(formatAmount(percent) + "%");

                            double pmiMonthly = parseAmount(pmiInput.getText().toString().replace(",", "")) / 100.0 * p / 12.0;
                            double emiWithPmi = emiWithFees + pmiMonthly;

                            // This loop runs after the total was shown and stored, so what it adds
                            // to totalWithFees reaches only the log lines below.
                            for (int i = 1; i <= n; i++) {
                                double interest = balance * rate / 100.0 / 12.0;
                                balance -= (emiWithExtra - interest);
                                if ((balance / propertyPrice) <= 0.8 && prepaymentMode == 0)
                                    break;
                                totalWithFees += pmiMonthly;
                            }

                            Log.e(LogTags.TAG, "CalculateExtra: d12++" + balance);
                            Log.e(LogTags.TAG, "CalculateExtra: d11++" + totalWithFees);

                            // The combined monthly figure still includes pmiMonthly here even
                            // though the headline PMI is shown as 0.
                            if (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) > 0)
                                totalWithExtraText.setText(format.format((float) (emiWithPmi + Double.parseDouble(extraPaymentInput.getText().toString().replace(",", "")))));
                            else
                                totalWithExtraText.setText(format.format(emiWithPmi));

                            // The headline figure and the stored emiMonthly are both 0 in this
                            // branch.
                            monthlyEmiText.setText(format.format(0));
                            emiLabel.setText("Monthly PMI");
                            editor.putFloat("emiMonthly", 0f);
                            editor.apply();
                            editor.commit();

                            pmiRow.setVisibility(View.VISIBLE);
                            taxBreakdown.setVisibility(View.VISIBLE);
                            interestBreakdown.setVisibility(View.VISIBLE);
                            otherFeeRow.setVisibility(View.VISIBLE);
                            propertyTaxRow.setVisibility(View.VISIBLE);
                            insuranceBreakdown.setVisibility(View.VISIBLE);
                            insuranceRow.setVisibility(View.VISIBLE);
                            pmiBreakdown.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // The PMI rate or the property price is empty; the four rows set GONE here
                        // are set VISIBLE again at the end of this branch, so every breakdown row
                        // ends up visible.
                        pmiRow.setVisibility(View.VISIBLE);
                        taxBreakdown.setVisibility(View.VISIBLE);
                        interestBreakdown.setVisibility(View.VISIBLE);
                        otherFeeRow.setVisibility(View.VISIBLE);
                        propertyTaxRow.setVisibility(View.GONE);
                        insuranceBreakdown.setVisibility(View.GONE);
                        insuranceRow.setVisibility(View.GONE);
                        pmiBreakdown.setVisibility(View.GONE);

                        // Yearly figure of instalment, fees and extra.
                        double totalPaid = (emiWithFees + parseAmount(extraPaymentInput.getText().toString().replace(",", ""))) * 12;

                        if (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) > 0) {
                            // The sum passes through float before display; pmiMonthly is 0 when
                            // the PMI field is empty, since parseAmount reads empty text as 0.
                            double emiShown = (float) (emiWithFees + Double.parseDouble(extraPaymentInput.getText().toString().replace(",", "")));
                            principalWithExtraText.setText(format.format(emiShown));
                            double pmiMonthly = parseAmount(pmiInput.getText().toString().replace(",", "")) / 100.0 * p / 12.0;
                            totalWithExtraText.setText(format.format(emiShown + pmiMonthly));
                        } else {
                            principalWithExtraText.setText(format.format(emiWithFees));
                            double pmiMonthly = parseAmount(pmiInput.getText().toString().replace(",", "")) / 100.0 * p / 12.0;
                            totalWithExtraText.setText(format.format(pmiMonthly + emiWithFees));
                        }

                        // The total here has tax, insurance and fee over the full term but no PMI.
                        totalPaymentText.setText(format.format(totalWithFees));
                        editor.putFloat("totalPayment", (float) totalWithFees);
                        editor.apply();
                        editor.commit();

                        totalInterestText.setText(format.format(totalInterest));
                        editor.putFloat("totalInterest", (float) totalInterest);
                        editor.apply();
                        editor.commit();

                        totalPaidText.setText(format.format(totalPaid));

                        double percent = (totalPaid * 100) / p;
                        interestPercentText.setText(formatAmount(percent) + "%");

                        pmiRow.setVisibility(View.VISIBLE);
                        taxBreakdown.setVisibility(View.VISIBLE);
                        interestBreakdown.setVisibility(View.VISIBLE);
                        otherFeeRow.setVisibility(View.VISIBLE);
                        propertyTaxRow.setVisibility(View.VISIBLE);
                        insuranceBreakdown.setVisibility(View.VISIBLE);
                        insuranceRow.setVisibility(View.VISIBLE);
                        pmiBreakdown.setVisibility(View.VISIBLE);
                    }

                } else {
                    // No property tax
                    if (!"".equals(insuranceInput.getText().toString().replace(",", "").trim()) && "Basic".equals(loanType)) {
                        // With no property tax, insurance and fee are added to emi and
                        // totalPayment themselves, so the figures below shown as the instalment
                        // include them; totalInterest was computed earlier and leaves them out.
                        double insuranceMonthly = parseAmount(insuranceInput.getText().toString().replace(",", "")) / 12.0;
                        emi += insuranceMonthly;
                        totalPayment += insuranceMonthly * monthCount;
                    }

                    if (!"".equals(feeInput.getText().toString().replace(",", "").trim()) && "Basic".equals(loanType)) {
                        double feeMonthly = parseAmount(feeInput.getText().toString().replace(",", "")) / 12.0;
                        emi += feeMonthly;
                        totalPayment += feeMonthly * monthCount;
                    }

                    if (!"".equals(pmiInput.getText().toString().replace(",", "").trim()) && !"".equals(propertyPriceInput.getText().toString().replace(",", "").trim()) && "Basic".equals(loanType)) {
                        // Same PMI test as in the tax branch, applied to emi without tax.
                        double propertyPrice = parseAmount(propertyPriceInput.getText().toString().replace(",", "").trim());

                        Log.e(LogTags.TAG, "CalculateExtra: " + (p / propertyPrice));

                        if (!(p / propertyPrice <= 0.8) && !(p > propertyPrice)) {
                            double pmiMonthly = parseAmount(pmiInput.getText().toString().replace(",", "")) / 100.0 * p / 12.0;
                            double emiWithPmi = emi + pmiMonthly;

                            // Here the loop adds PMI to totalPayment before it is shown and
                            // stored, so the displayed total includes PMI for each month the
                            // balance stays above 80%.
                            for (int i = 1; i <= n; i++) {
                                double interest = balance * rate / 100.0 / 12.0;
                                balance -= (emiWithExtra - interest);
                                if ((balance / propertyPrice) <= 0.8 && prepaymentMode == 0)
                                    break;
                                totalPayment += pmiMonthly;
                            }

                            if (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) > 0)
                                totalWithExtraText.setText(format.format((float) (emiWithPmi + Double.parseDouble(extraPaymentInput.getText().toString().replace(",", "")))));
                            else
                                totalWithExtraText.setText(format.format(emiWithPmi));

                            monthlyEmiText.setText(format.format(pmiMonthly));
                            emiLabel.setText("Monthly PMI");

                            editor.putFloat("emiMonthly", (float) pmiMonthly);
                            editor.apply();
                            editor.commit();

                            if (!"".equals(formatAmount(emiWithPmi))) {
                                pmiDetailView.setVisibility(View.GONE);
                                pmiNoteView.setVisibility(View.GONE);
                            }

                            // Yearly figure of instalment with insurance, fee and extra.
                            double totalPaid = (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) + emi) * 12;

                            if (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) > 0)
                                principalWithExtraText.setText(format.format((float) (emi + Double.parseDouble(extraPaymentInput.getText().toString().replace(",", "")))));
                            else
                                principalWithExtraText.setText(format.format(emi));

                            totalPaymentText.setText(format.format(totalPayment));
                            editor.putFloat("totalPayment", (float) totalPayment);
                            editor.apply();
                            editor.commit();

                            totalInterestText.setText(format.format(totalInterest));
                            editor.putFloat("totalInterest", (float) totalInterest);
                            editor.apply();
                            editor.commit();

                            totalPaidText.setText(format.format(totalPaid));

                            double percent = (totalPaid * 100) / p;
                            interestPercentText.setText(formatAmount(percent) + "%");

                            pmiRow.setVisibility(View.VISIBLE);
                            taxBreakdown.setVisibility(View.VISIBLE);
                            interestBreakdown.setVisibility(View.VISIBLE);
                            otherFeeRow.setVisibility(View.VISIBLE);
                            propertyTaxRow.setVisibility(View.VISIBLE);
                            insuranceBreakdown.setVisibility(View.VISIBLE);
                            insuranceRow.setVisibility(View.VISIBLE);
                            pmiBreakdown.setVisibility(View.VISIBLE);

                        } else {
                            Log.e(LogTags.TAG, "CalculateExtra: inside++");
                            double totalPaid = (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) + emi) * 12;

                            if (prepaymentMode == 1)
                                totalPaid = (emi + parseAmount(extraPaymentInput.getText().toString().replace(",", ""))) * 12;

                            if (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) > 0)
                                principalWithExtraText.setText(format.format((float) (emi + Double.parseDouble(extraPaymentInput.getText().toString().replace(",", "")))));
                            else
                                principalWithExtraText.setText(format.format(emi));

                            totalPaymentText.setText(format.format(totalPayment));
                            editor.putFloat("totalPayment", (float) totalPayment);
                            editor.apply();
                            editor.commit();

                            totalInterestText.setText(format.format(totalInterest));
                            editor.putFloat("totalInterest", (float) totalInterest);
                            editor.apply();
                            editor.commit();

                            totalPaidText.setText(format.format(totalPaid));

                            double percent = (totalPaid * 100) / p;
                            interestPercentText.setText(formatAmount(percent) + "%");

                            double pmiMonthly = parseAmount(pmiInput.getText().toString().replace(",", "")) / 100.0 * p / 12.0;
                            double emiWithPmi = emi + pmiMonthly;

                            // This loop only moves balance; nothing is added to a total.
                            for (int i = 1; i <= n; i++) {
                                double interest = balance * rate / 100.0 / 12.0;
                                balance -= (emiWithExtra - interest);
                                if ((balance / propertyPrice) <= 0.8 && prepaymentMode == 0) break;
                            }

                            if (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) > 0)
                                totalWithExtraText.setText(format.format((float) (emiWithPmi + Double.parseDouble(extraPaymentInput.getText().toString().replace(",", "")))));
                            else
                                totalWithExtraText.setText(format.format(emiWithPmi));

                            // The headline monthly figure is 0 with the PMI label, and emiMonthly
                            // keeps the 0 written by validateAndSave because this branch stores
                            // none.
                            monthlyEmiText.setText(format.format(0));
                            emiLabel.setText("Monthly PMI");
                        }

                    } else {
                        // Reached with no property tax when the PMI rate or the property price is
                        // empty, or loanType is not "Basic"; totalPaid is twelve months of
                        // instalment plus extra.
                        double totalPaid = (emi + parseAmount(extraPaymentInput.getText().toString().replace(",", ""))) * 12;

                        // This branch runs when the extra field or the PMI field is empty. An extra
                        // payment is then added to the monthly EMI.
                        if (extraPaymentInput.getText().toString().replace(",", "").equalsIgnoreCase("") || "".equals(pmiInput.getText().toString().replace(",", "").trim())) {
                            // An extra amount above zero makes the headline figure emi plus extra,
                            // and that sum is stored as emiMonthly; the label is left as it was.
                            if (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) > 0) {
                                float value = (float) (emi + Double.parseDouble(extraPaymentInput.getText().toString().replace(",", "")));
                                Log.e(LogTags.TAG, "CalculateExtra: value+++" + value);
                                monthlyEmiText.setText(format.format(value));
                                editor.putFloat("emiMonthly", value);
                                editor.apply();
                                editor.commit();
                            } else {
                                // Plain case with no extra and no PMI rate: the headline is the
                                // instalment labelled "Monthly EMI", and the four property rows
                                // are hidden.
                                if ("".equals(pmiInput.getText().toString().replace(",", "").trim())) {
                                    Log.e(LogTags.TAG, "CalculateExtra: d3+++" + emi);
                                    monthlyEmiText.setText(format.format(emi));
                                    emiLabel.setText("Monthly EMI");
                                    editor.putFloat("emiMonthly", (float) emi);
                                    editor.apply();
                                    editor.commit();
                                    propertyTaxRow.setVisibility(View.GONE);
                                    insuranceBreakdown.setVisibility(View.GONE);
                                    insuranceRow.setVisibility(View.GONE);
                                    pmiBreakdown.setVisibility(View.GONE);
                                } else {
                                    // A PMI rate without a price: the headline PMI is 0, and the
                                    // combined figure is emi plus the PMI amount.
                                    monthlyEmiText.setText(format.format(0.0));
                                    emiLabel.setText("Monthly PMI");
                                    principalWithExtraText.setText(format.format(emi));

                                    double pmiMonthly = parseAmount(pmiInput.getText().toString().replace(",", "")) / 100.0 * p / 12.0;
                                    totalWithExtraText.setText(format.format(emi + pmiMonthly));

                                    propertyTaxRow.setVisibility(View.VISIBLE);
                                    insuranceBreakdown.setVisibility(View.VISIBLE);
                                    insuranceRow.setVisibility(View.VISIBLE);
                                    pmiBreakdown.setVisibility(View.VISIBLE);
                                }
                            }

                            // totalPayment here is the base or payoff total plus any insurance and
                            // fee, with no PMI.
                            totalPaymentText.setText(format.format(totalPayment));
                            editor.putFloat("totalPayment", (float) totalPayment);
                            editor.apply();
                            editor.commit();

                            // Both PMI views are hidden in this case.
                            pmiNoteView.setVisibility(View.GONE);
                            pmiDetailView.setVisibility(View.GONE);
                            pmiRow.setVisibility(View.VISIBLE);
                            taxBreakdown.setVisibility(View.VISIBLE);
                            interestBreakdown.setVisibility(View.VISIBLE);
                            otherFeeRow.setVisibility(View.VISIBLE);

                        } else {
                            // Both the extra amount and a PMI rate have text but the property
                            // price does not; the combined figure adds the PMI amount to the
                            // instalment, and the PMI views are shown.
                            if (parseAmount(extraPaymentInput.getText().toString().replace(",", "")) > 0) {
                                double emiShown = (float) (emi + Double.parseDouble(extraPaymentInput.getText().toString().replace(",", "")));
                                principalWithExtraText.setText(format.format(emiShown));
                                double pmiMonthly = parseAmount(pmiInput.getText().toString().replace(",", "")) / 100.0 * p / 12.0;
                                totalWithExtraText.setText(format.format(emiShown + pmiMonthly));
                            } else {
                                principalWithExtraText.setText(format.format(emi));
                                double pmiMonthly = parseAmount(pmiInput.getText().toString().replace(",", "")) / 100.0 * p / 12.0;
                                totalWithExtraText.setText(format.format(emi + pmiMonthly));
                            }

                            totalPaymentText.setText(format.format(totalPayment));
                            editor.putFloat("totalPayment", (float) totalPayment);
                            editor.apply();
                            editor.commit();

                            monthlyEmiText.setText(format.format(0));
                            editor.putFloat("emiMonthly", 0f);
                            editor.apply();
                            editor.commit();

                            pmiNoteView.setVisibility(View.VISIBLE);
                            pmiDetailView.setVisibility(View.VISIBLE);
                            pmiRow.setVisibility(View.VISIBLE);
                            taxBreakdown.setVisibility(View.VISIBLE);
                            interestBreakdown.setVisibility(View.VISIBLE);
                            otherFeeRow.setVisibility(View.VISIBLE);
                            propertyTaxRow.setVisibility(View.VISIBLE);
                            insuranceBreakdown.setVisibility(View.VISIBLE);
                            insuranceRow.setVisibility(View.VISIBLE);
                            pmiBreakdown.setVisibility(View.VISIBLE);
                        }

                        // totalInterest is either the base interest or, after an extra payment,
                        // payoffTotal minus p.
                        totalInterestText.setText(format.format(totalInterest));
                        editor.putFloat("totalInterest", (float) totalInterest);
                        editor.apply();
                        editor.commit();

                        // This figure uses wholeFormat, which has no fraction digits, unlike the
                        // other totals that use format.
                        totalPaidText.setText(wholeFormat.format(totalPaid));

                        // With 8884.88 a month and no extra, the yearly figure is 106618.56, shown
                        // as 106.62% of a 100000 loan.
                        double percent = (totalPaid * 100) / p;
                        interestPercentText.setText(formatAmount(percent) + "%");
                    }
                }
            }
        } catch (NumberFormatException e) {
            Log.e(LogTags.TAG, "CalculateExtra: exception++" + e);
        }
    }
    /**
     * Standard instalment formula with monthly rate r = d/1200: P·r·(1+r)^n / ((1+r)^n − 1). At r
     * = 0 that expression is 0/0, so the result is replaced by P/n; 100000 at 12% over 12 months
     * gives 8884.88.
     */
    public static double calculateEmi(double P, double d, int n) {
        double r = d / 100.0 / 12.0;
        double e = P * r * Math.pow(r + 1.0, n) / (Math.pow(r + 1.0, n) - 1.0);
        if (r == 0)
            e = P / n;
        // Multiplying by 100, rounding and dividing by 100 rounds half up to two decimals.
        double d1 = Math.round(e * 100);
        return (d1 / 100.0);
    }

    /**
     * Fractional inputs pass through as they are, so 1.5 years and 3 months give 21.0.
     */
    public float totalMonths(float years, float months) {
        return (years * 12 + months);
    }


    /**
     * Turns user text into a number: null or empty gives 0, commas are removed, a leading "("
     * marks a negative so "(250)" gives -250, and text Double.valueOf rejects, such as "abc",
     * gives 0, so callers never see an exception from it.
     */
    public static double parseAmount(String s) {
        if (s == null || "".equals(s)) {
            return 0;
        }
        double ret = 0.0;
        try {
            s = s.replaceAll(",", "");
            // All parentheses are dropped once the text starts with "(", so "(12" also reads as
            // -12.
            if (s.startsWith("(")) {
                s = "-" + s.replace("(", "").replace(")", "");
            }
            ret = Double.valueOf(s);
        } catch (Exception e) {
            ret = 0;
        }
        return ret;
    }

    /**
     * Uses the US currency format and removes the dollar sign, giving two decimals and comma
     * grouping, so 110.4 becomes "110.40" and 1234.5 becomes "1,234.50"; on any exception it
     * returns "0.00".
     */
    public static String formatAmount(double d) {
        try {
            return NumberFormat.getCurrencyInstance(Locale.US).format(d).replace("$", "");
        } catch (Exception e) {
            return "0.00";
        }
    }
    /**
     * Checks the amount, the interest and the term in that order and marks only the first missing
     * one with an error, an orange background and focus. When all are present it clears errors,
     * focus, cursors and keyboard, zeroes the figures, records the optional inputs and loanType,
     * runs calculateAndDisplay and then inserts the history row from the stored values.
     */
    public void validateAndSave(){
        if (loanAmountInput.getText().toString().replace(",", "").equals("")) {
            amountLayout.setError("Please enter Amount");
            loanAmountInput.setBackgroundResource(R.drawable.error_orange);
            loanAmountInput.requestFocus();
        } else if(interestInput.getText().toString().replace(",", "").equals("")){
            amountLayout.setError(null);
            loanAmountInput.setBackgroundResource(R.drawable.wh_bg_box);
            interestLayout.setError("Please enter Interest");
            interestInput.setBackgroundResource(R.drawable.error_orange);
            interestInput.requestFocus();
        }else if(yearInput.getText().toString().replace(",", "").equals("") && monthInput.getText().toString().replace(",", "").equals("")){
            amountLayout.setError(null);
            loanAmountInput.setBackgroundResource(R.drawable.wh_bg_box);
            interestLayout.setError(null);
            interestInput.setBackgroundResource(R.drawable.wh_bg_box);
            // The term needs only one of years or months; this block runs only when both are
            // empty, so the error always lands on the year field.
            if(yearInput.getText().toString().replace(",", "").equals("")){
                yearLayout.setError("Please enter Year");
                yearInput.setBackgroundResource(R.drawable.error_orange);
                yearInput.requestFocus();
            }else if(monthInput.getText().toString().replace(",", "").equals("")){
                monthLayout.setError("Please enter Month");
                monthInput.setBackgroundResource(R.drawable.error_orange);
                monthInput.requestFocus();
            }
        }else {
            // Clears every error and restores the normal background on the four required fields.
            amountLayout.setError(null);
            loanAmountInput.setBackgroundResource(R.drawable.wh_bg_box);
            interestLayout.setError(null);
            interestInput.setBackgroundResource(R.drawable.wh_bg_box);
            yearLayout.setError(null);
            yearInput.setBackgroundResource(R.drawable.wh_bg_box);
            monthLayout.setError(null);
            monthInput.setBackgroundResource(R.drawable.wh_bg_box);

            loanAmountInput.clearFocus();
            interestInput.clearFocus();
            yearInput.clearFocus();
            monthInput.clearFocus();
            loanAmountInput.setCursorVisible(false);
            interestInput.setCursorVisible(false);
            yearInput.setCursorVisible(false);
            monthInput.setCursorVisible(false);
            extraPaymentInput.clearFocus();
            propertyTaxInput.clearFocus();
            insuranceInput.clearFocus();
            feeInput.clearFocus();
            pmiInput.clearFocus();
            propertyPriceInput.clearFocus();
            extraPaymentInput.setCursorVisible(false);
            propertyTaxInput.setCursorVisible(false);
            insuranceInput.setCursorVisible(false);
            feeInput.setCursorVisible(false);
            pmiInput.setCursorVisible(false);
            propertyPriceInput.setCursorVisible(false);

            // Hides the keyboard once per field, each call using that field's window token.
            hideSoftKeyboard(loanAmountInput);
            hideSoftKeyboard(interestInput);
            hideSoftKeyboard(yearInput);
            hideSoftKeyboard(monthInput);
            hideSoftKeyboard(extraPaymentInput);
            hideSoftKeyboard(propertyTaxInput);
            hideSoftKeyboard(insuranceInput);
            hideSoftKeyboard(feeInput);
            hideSoftKeyboard(pmiInput);
            hideSoftKeyboard(propertyPriceInput);

            SharedPreferences sharedPref = getSharedPreferences("emi", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            // Clears the advanced values and the monthly and total figures first, so a field left
            // empty (or a branch or term that shows no figure) in this run does not carry an old
            // value into history.
            editor.putFloat("emiMonthly", 0);
            editor.putFloat("totalInterest", 0);
            editor.putFloat("totalPayment", 0);
            editor.putFloat("extraMonthly", 0);
            editor.putFloat("propertyTax", 0);
            editor.putFloat("propertyInsurance", 0);
            editor.putFloat("otherFee", 0);
            editor.putFloat("propertyPrice", 0);
            editor.putFloat("pmi", 0);
            editor.apply();
            // Zeroes the shown figures before calculating, so a branch that sets no value for a
            // view leaves 0 rather than the previous result.
            String countryCode=preferences.getString("countrycode","in");
            NumberFormat format=NumberFormat.getCurrencyInstance(new Locale("en",countryCode));
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            loanAmountText.setText(format.format(0.0));
            totalInterestText.setText(format.format(0.0));
            monthlyEmiText.setText(format.format(0.0));
            totalPaymentText.setText(format.format(0.0));
            totalPaidText.setText(format.format(0.0));
            totalWithExtraText.setText(format.format(0.0));
            principalWithExtraText.setText(format.format(0.0));
            interestPercentText.setText("0 %");
            // Hidden here; calculateAndDisplay shows it again only from its extra-payment branch.
            resultsPanel.setVisibility(View.GONE);
            isAdvance=true;
            loanType="Basic";
            // All six optional fields empty gives isAdvance false and loanType "Advanced"; any one
            // with text gives true and "Basic". calculateAndDisplay reads loanType, so this must
            // be set before it runs.
            if(extraPaymentInput.getText().toString().replace(",","").trim().equalsIgnoreCase("") && propertyTaxInput.getText().toString().replace(",","").trim().equalsIgnoreCase("")
                    && insuranceInput.getText().toString().replace(",","").trim().equalsIgnoreCase("") && feeInput.getText().toString().replace(",","").trim().equalsIgnoreCase("")
                    && pmiInput.getText().toString().trim().replace(",","").equalsIgnoreCase("") && propertyPriceInput.getText().toString().replace(",","").trim().equalsIgnoreCase("")){
                isAdvance=false;
                loanType="Advanced";
            }else{
                isAdvance=true;
                loanType="Basic";
            }
            // Stored for the history row, which reads it back with "Advanced" as the default.
            editor.putString("isadvance",loanType);
            editor.apply();
            // The extra amount is stored whenever its field is not empty, without the "Basic"
            // check the other fields have.
            if(!"".equals(extraPaymentInput.getText().toString().replace(",", ""))){
                // parseAmount reads text that is not a number, such as a lone ".", as 0.
                editor.putFloat("extraMonthly", (float) parseAmount(extraPaymentInput.getText().toString().replace(",", "")));
            }
            if(!"".equals(propertyTaxInput.getText().toString().replace(",","").trim()) && "Basic".equals(loanType)){
                editor.putFloat("propertyTax", (float) parseAmount(propertyTaxInput.getText().toString().replace(",","").trim()));
            }
            if(!"".equals(insuranceInput.getText().toString().replace(",","").trim()) && "Basic".equals(loanType)){
                editor.putFloat("propertyInsurance", (float) parseAmount(insuranceInput.getText().toString().replace(",","").trim()));
            }
            if(!"".equals(feeInput.getText().toString().replace(",","").trim()) && "Basic".equals(loanType)){
                editor.putFloat("otherFee", (float) parseAmount(feeInput.getText().toString().replace(",","").trim()));
            }
            // Price and PMI rate are stored only as a pair, matching the PMI test in
            // calculateAndDisplay.
            if(!"".equals(pmiInput.getText().toString().replace(",","").trim()) && !"".equals(propertyPriceInput.getText().toString().replace(",","").trim()) && "Basic".equals(loanType)){
                editor.putFloat("propertyPrice", (float) parseAmount(propertyPriceInput.getText().toString().replace(",","").trim()));
                editor.putFloat("pmi", (float) parseAmount(pmiInput.getText().toString().replace(",","").trim()));
            }
            editor.apply();

            // called function
            calculateAndDisplay();

            // After calculating, the details link and the reset control appear and the result
            // scroll view returns to the top.
            detailsView.setVisibility(View.VISIBLE);
            resultScrollView.fullScroll(ScrollView.FOCUS_UP);
            resetView.setVisibility(View.VISIBLE);

            // Timestamp for the history row: day, short month, then a 12-hour time with AM or PM,
            // in the default locale.
            Calendar cal=Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM . hh:mm a");
            String datetime = dateFormat.format(cal.getTime());
            // Builds the row from the "emi" keys just written by this method and by
            // calculateAndDisplay; apply has already updated the in-memory values, so these reads
            // see them. Each float becomes text such as "100000.0", seven argument slots are empty
            // strings, and the insert result is logged as "success" or "not success".
            Log.e("insert", historyStore.insertEmi(String.valueOf(sharedPref.getFloat("loan_amount", 00.00f)), String.valueOf(sharedPref.getFloat("interest", 00.00f)),
                    String.valueOf(sharedPref.getFloat("month", 00.00f)),
                    String.valueOf(sharedPref.getFloat("emiMonthly", 00.00f)), String.valueOf(sharedPref.getFloat("totalInterest", 00.00f)),
                    String.valueOf(sharedPref.getFloat("totalPayment", 00.00f)), datetime,
                    "", "", "", "", "","","",String.valueOf(sharedPref.getFloat("extraMonthly", 00.00f)),
                    String.valueOf(sharedPref.getFloat("propertyTax", 00.00f)),String.valueOf(sharedPref.getFloat("propertyInsurance", 00.00f)),
                    String.valueOf(sharedPref.getFloat("otherFee", 00.00f)),String.valueOf(sharedPref.getFloat("propertyPrice", 00.00f)),
                    String.valueOf(sharedPref.getFloat("pmi", 00.00f)), sharedPref.getString("isadvance","Advanced")) ? "success" : "not success");
        }
    }

    /**
     * Asks the input method service to close the keyboard for the window that holds view, with no
     * flags.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager=
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(),0);
    }

}
