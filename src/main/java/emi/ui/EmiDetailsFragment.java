/*
 * Shows a loan repayment schedule in a ListView and exports it as a single-page PDF. Loan inputs
 * are read from the "emi" SharedPreferences. onCreateView either builds plain Emi rows from the
 * stored monthly payment or, in "Basic" mode, uses buildSchedule's formatted maps, which also add
 * tax, insurance, fees and PMI. Export runs from captureListAndSave, which draws the header and
 * every row into one bitmap and records its size in pageWidth and pageHeight. It then hands the
 * bitmap to saveBitmapAsImage, which writes a PNG and calls generatePdf to wrap it in a page of
 * that size. onCreateView must run before an export, since the export relies on rootView and
 * listView.
 */
package emi.ui;

import emi.storage.ExportCallback;
import emi.storage.PreferenceHelper;

import ads.AdConstants;
import ads.AdManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.binding.ListScreenBinding;

import com.google.android.gms.common.util.IOUtils;
import com.norrera.emicalculator.loan.R;
import com.norrera.emicalculator.loan.models.Emi;
import com.norrera.emicalculator.loan.nativeCode.activity.CalculateLoanActivity;
import com.jaltanix.customadstimer.AppDataUtils;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.itextpdf.text.pdf.PdfWriter;

import adapters.EmiListAdapter;
import adapters.EmiTableAdapter;

public class EmiDetailsFragment extends Fragment {


    ArrayList details;
    ListView listView;
    PreferenceHelper prefs;
    ArrayList emiList;
    SharedPreferences emiPreferences;
    ListScreenBinding binding;
    View rootView;
    /**
     * Default page size in pixels, replaced by the combined bitmap's size in captureListAndSave
     * and read by generatePdf for the PDF page rectangle.
     */
    private int pageHeight = 1000;
    private int pageWidth = 1000;
    View adContainer;

    /**
     * Dismisses the dialog before showing the toast; it is called through runOnUiThread because it
     * touches UI.
     */
    private void dismissWithSizeWarning(ProgressDialog progressDialog) {
        progressDialog.dismiss();
        Toast.makeText(getActivity(), "The page size must be smaller", Toast.LENGTH_SHORT).show();
    }

    private void showSuccess(ProgressDialog progressDialog) {
        Toast.makeText(getActivity(), "PDF Generated successfully!", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    private void dismissWithSizeWarningOnOom(ProgressDialog progressDialog) {
        progressDialog.dismiss();
        Toast.makeText(getActivity(), "The page size must be smaller", Toast.LENGTH_SHORT).show();
    }

    // Method to complie list of hashmpas of all the emi object
    private List buildSchedule() {
        // Create a Locale and NumberFormat
        Locale locale = new Locale("en", prefs.getString("countrycode", "in"));
        // The currency only supplies the symbol; the actual output comes from the DecimalFormat
        // built below, for locale "en" plus the stored country code (default "in").
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(locale);

        // Create a DecimalFormatSymbols instance
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
        symbols.setCurrency(currencyFormatter.getCurrency());
        // With the default setting, 1234567 prints as 1,234,567; otherwise the separators swap and
        // it prints as 1.234.567.
        if (prefs.getBoolean("isformatnormal", true)) {
            symbols.setDecimalSeparator('.');
            symbols.setGroupingSeparator(',');
        } else {
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
        }
        // Create a DecimalFormat with the desired pattern and attach the symbols
        String formatPattern = currencyFormatter.getCurrency().getSymbol().replace(".", "") + "#,##,###.###";
        DecimalFormat formatter = new DecimalFormat(formatPattern, symbols);

        // Set the minimum and maximum fraction digits
        formatter.setMinimumFractionDigits(0);
        // Zero fraction digits override the pattern's ".###", so every value is rounded to a whole
        // unit (for example 1234.6 becomes 1,235).
        formatter.setMaximumFractionDigits(0);


        float extraMonthly = emiPreferences.getFloat("extraMonthly", 0.0f);
        float propertyTax = emiPreferences.getFloat("propertyTax", 0.0f);
        float propertyInsurance = emiPreferences.getFloat("propertyInsurance", 0.0f);
        float otherPayment = emiPreferences.getFloat("otherFee", 0.0f);
        float propertyPrice = emiPreferences.getFloat("propertyPrice", 0.0f);
        float pmi_insurance = emiPreferences.getFloat("pmi", 0.0f);
        // All inputs default to 0 when unset; the month count is stored as a float and is
        // truncated to int only for the EMI call.
        float months = emiPreferences.getFloat("month", 0.0f);
        double loan_amount = emiPreferences.getFloat("loan_amount", 0.0f);
        double interestRate = emiPreferences.getFloat("interest", 0.0f);
        // The base instalment comes from CalculateLoanActivity, and any extra monthly prepayment
        // is added on top, so a larger extra payment ends the loop earlier.
        double emiAmount = CalculateLoanActivity.calculateEmi(loan_amount,
                interestRate, (int) months) + extraMonthly;


        double remainingBalance = loan_amount;

        List<Map<String, String>> amortizationTable = new ArrayList<>();
        for (int i = 1; i <= months; i++) {
            Map<String, String> month = new HashMap<>();
            month.put("no", "" + i);

            // Remaining balance plus the interest for this month
            double balanceWithInterest = (interestRate / 100 / 12 + 1) * remainingBalance;

            // Adjust emiAmount if it exceeds the remaining balance
            if (emiAmount > balanceWithInterest) {
                emiAmount = balanceWithInterest;
            }
            double monthlyAmoutn = emiAmount;
            if (propertyTax != 0) {
                // Annual tax, insurance and fees are spread evenly, so 1200 a year adds 100 to
                // each month.
                monthlyAmoutn = monthlyAmoutn + propertyTax / 12.0;
            }
            monthlyAmoutn = monthlyAmoutn + propertyInsurance / 12.0;
            monthlyAmoutn = monthlyAmoutn + otherPayment / 12.0;
            Log.e("emiDeatilsFragment", "b4: +++" + monthlyAmoutn);
            // In the PMI branch the balance is reduced before the loan-to-value test, so the test
            // sees the balance after this month's payment.
            if (pmi_insurance != 0) {
                double interestPart = ((remainingBalance * interestRate) / 100) / 12.0;
                double principalPart = emiAmount - interestPart;
                remainingBalance -= principalPart;
                // PMI of pmi% of the original loan per year, divided by 12, is added while the
                // balance is at least 80% of the price. For example, 0.5% on 200000 adds about
                // 83.33 a month.
                if (!(remainingBalance / propertyPrice < 0.8)) {
                    Log.e("emiDeatilsFragment", "i: +++" + i);
                    monthlyAmoutn = monthlyAmoutn + ((pmi_insurance / 100.0) * loan_amount) / 12.0;
                } else if ((loan_amount / propertyPrice) >= 0.8) {
                    Log.e("emiDeatilsFragment", "i: +++" + i);
                } else {
                    Log.e("emiDeatilsFragment", "i: +++" + i);
                    monthlyAmoutn = monthlyAmoutn + ((pmi_insurance / 100.0) * loan_amount) / 12.0;
                }
                Log.e("emiDeatilsFragment", "b4: +++" + monthlyAmoutn);
                month.put("amount", formatter.format(monthlyAmoutn));
                month.put("interest", formatter.format(interestPart));
                String principalText = formatter.format(principalPart);
                month.put("principal", principalText);
                // In the last month, or once the balance reaches zero or below, the leftover
                // balance is folded into the amount. For example, a balance of -3 lowers the shown
                // amount by 3.
                if (i == months || remainingBalance <= 0) {
                    month.put("amount", formatter.format(monthlyAmoutn + remainingBalance));
                }
                month.put("balance", formatter.format(remainingBalance));
                amortizationTable.add(month);

                // Rounding lets a tiny negative or sub-half balance such as -0.4 end the schedule,
                // so no rows with a zero balance follow.
                if (Math.round(remainingBalance) <= 0) {
                    break;
                }
            } else {
                Log.e("emiDeatilsFragment", "b4: inside+++" + monthlyAmoutn);
                // Without PMI, the amount is recorded first and interest is then taken on the
                // balance before this month's payment.
                month.put("amount", formatter.format(monthlyAmoutn));
                double interestPayment = remainingBalance * interestRate / 100 / 12.0;
                month.put("interest", formatter.format(interestPayment));
                String principalPayment = formatter.format(emiAmount - interestPayment);
                month.put("principal", principalPayment);
                remainingBalance -= emiAmount - interestPayment;
                month.put("balance", formatter.format(remainingBalance));
                amortizationTable.add(month);

                if (Math.round(remainingBalance) <= 0) {
                    break;
                }
            }
        }

        // Each map carries the keys no, amount, interest, principal and balance, which match the
        // column keys passed to EmiTableAdapter.
        return amortizationTable;
    }





    /**
     * Stitches the header layout and every adapter row into one tall bitmap, then hands it to
     * saveBitmapAsImage. On OutOfMemoryError the dialog is dismissed and the callback gets false.
     */
    public void captureListAndSave(ProgressDialog dialog, String imageName, ExportCallback callback) {
        try {
// Get the adapter for the ListView
            Adapter adapter = listView.getAdapter();

// Get the number of items in the adapter
            int totalItems = adapter.getCount();

            // Holds the header bitmap first and then one bitmap per row, in drawing order.
            List<Bitmap> bitmaps = new ArrayList<>();
            View periodLayout;
            int totalHeight = 0;
            // Capture the top layout of the ListView
            periodLayout = rootView.findViewById(R.id.monthly_layout);
            // The monthly header is used when visible; otherwise the yearly header is captured,
            // whatever its visibility.
            if (periodLayout.getVisibility() == View.VISIBLE) {
                periodLayout.setDrawingCacheEnabled(true);
                periodLayout.buildDrawingCache();
            } else {
                periodLayout = rootView.findViewById(R.id.yearly_layout);
                periodLayout.setDrawingCacheEnabled(true);
                periodLayout.buildDrawingCache();
            }

            // A copy, because the pieces are recycled below and the view keeps its own cache.
            Bitmap periodBitmap = periodLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);


            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            periodBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream1);
            bitmaps.add(periodBitmap);
            totalHeight = totalHeight + periodBitmap.getHeight();
            // Capture every item of the adapter

//the loop is executed once for each item, with the position parameter representing the position of the current item.
// In the loop, the list item view is obtained using the adapter's getView() method,
// which takes the position, convert view, and parent view as arguments and returns the view for the list item.
// The list item view is then measured and laid out using the measure() and layout() methods,
// and its drawing cache is enabled and built using the setDrawingCacheEnabled(true) and buildDrawingCache() methods.
// Finally, the bitmap for the drawing cache is obtained using the getDrawingCache() method and added to the list of bitmaps.
// The height of the list item view is also added to the total height.

            for (int i = 0; i < totalItems; i++) {
                // A null convertView makes the adapter inflate a fresh view for every position, so
                // rows scrolled off screen are captured too. Each row is measured at exactly the
                // ListView width with unbounded height.
                View view = adapter.getView(i, null, listView);
                view.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                // Row caches are added without copying, unlike the header.
                bitmaps.add(view.getDrawingCache());
                totalHeight += view.getMeasuredHeight();
            }

            // Combine the bitmaps into one
            Bitmap combinedBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combinedBitmap);
            Paint paint = new Paint();
            int x = 0, y = 0;
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                // Pieces are stacked top to bottom at x 0, each recycled right after it is drawn,
                // so none can be reused afterwards.
                canvas.drawBitmap(bitmap, x, y, paint);
                y += bitmap.getHeight();
                // Release the part bitmap
                bitmap.recycle();
            }
            // These must be set before saveBitmapAsImage, because generatePdf sizes its page from
            // them.
            this.pageHeight = combinedBitmap.getHeight();
            this.pageWidth = combinedBitmap.getWidth();
            // Save the combined bitmap as a PDF file
            saveBitmapAsImage(dialog, combinedBitmap, "Test.jpg", imageName, callback);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the dialog dismissal is posted to the UI thread and the callback
            // gets false. For other exceptions the dialog is not dismissed here.
            getActivity().runOnUiThread(() ->
                    dismissWithSizeWarning(dialog));
            callback.onResult(false);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false);
        }
    }


    // Method to generate PDF file from the saved image
    public void generatePdf(ProgressDialog dialog, String imageUri, String imageName, ExportCallback callback, File bitmapFile) {
        FileOutputStream outputStream = null;
        try {
            // This is the same directory that saveBitmapAsImage writes into: the first external
            // media directory plus "PDFs".
            File dir = new File(getActivity().getExternalMediaDirs()[0] + "/PDFs/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // An existing PDF with the same name is overwritten.
            File file = new File(dir, imageName + ".pdf");
            outputStream = new FileOutputStream(file);
            // The page is 100 units taller than the capture but never above 14400; for example,
            // 4120 gives 4220 and 20000 gives 14400.
            float pageHeight = Math.min(this.pageHeight + 100, 14400.0F);
            Rectangle pageSize = new Rectangle(this.pageWidth, pageHeight);
            Document pdfDocument = new Document(pageSize);
            PdfWriter.getInstance(pdfDocument, outputStream);
            pdfDocument.open();
            Image pdfImage;
            // content URIs are read through the ContentResolver; any other string, such as the
            // file URI from saveBitmapAsImage, is passed to iText as is.
            if (imageUri.startsWith("content://")) {
                byte[] imageData = IOUtils.toByteArray(getActivity().getContentResolver().openInputStream(Uri.parse(imageUri)));
                pdfImage = Image.getInstance(imageData);
            } else {
                pdfImage = Image.getInstance(imageUri);
            }
            // This scales the image to fill the width between the margins. For example, a
            // 1080-wide page with margins totalling 72 and a 1080 px image gives about 93.3%.
            float scaler = ((pdfDocument.getPageSize().getWidth() - pdfDocument.leftMargin()
                    - pdfDocument.rightMargin()) / pdfImage.getWidth()) * 100;
            pdfImage.scalePercent(scaler);
            pdfImage.setAlignment(5);
            pdfDocument.add(pdfImage);
            pdfDocument.close();
            getActivity().runOnUiThread(() -> showSuccess(dialog));
            // The intermediate image is deleted only after the PDF has been written; on any
            // failure it stays on disk.
            if (bitmapFile != null) {
                bitmapFile.delete();
            }
            callback.onResult(true);
        } catch (DocumentException | OutOfMemoryError ex) {
            getActivity().runOnUiThread(() -> dismissWithSizeWarningOnOom(dialog));
            callback.onResult(false);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false);
        } finally {
            // The stream is closed on every path, including failures before the document opened.
            IOUtils.closeQuietly(outputStream);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListScreenBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        listView = rootView.findViewById(R.id.recycler);
        // App-wide settings such as country code and number format; the loan values themselves
        // come from the "emi" file below.
        prefs = new PreferenceHelper(getActivity(), "ThisAppPreference");
        adContainer = rootView.findViewById(R.id.adViewBannerLayout);
        emiPreferences = getActivity().getSharedPreferences("emi", Context.MODE_PRIVATE);
        AdManager.loadBanner(getActivity(), AdConstants.LOAN_DETAILS_BANNER,
                binding.toolbarLayout, binding.shimmerPlaceholder.contentLayout, AppDataUtils.AdBannerSize.BANNER);
        float months = emiPreferences.getFloat("month", 0.0f);
        NumberFormat formatter = new DecimalFormat();
        DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        emiList = new ArrayList<>();
        details = new ArrayList();
        // Loan:
        double loan_amount = emiPreferences.getFloat("loan_amount", 0.0f);
        double interestRate = emiPreferences.getFloat("interest", 0.0f);

        // The month count goes through the default DecimalFormat with commas stripped, so 1200.0
        // becomes "1,200", then 1200.
        int loop = Integer.parseInt(formatter.format(months).replace(",", ""));
        // This schedule uses the stored monthly payment instead of recalculating it as
        // buildSchedule does.
        double emiPayment = emiPreferences.getFloat("emiMonthly", 0.0f);
        int pbal = (int) loan_amount;
        double interestPayment;
        ArrayList monthNumbers = new ArrayList();
        double monthNumber = 0;
        while (monthNumber < loop) {
            // Interest is charged on the integer balance; for example, 100000 at 12% gives 1000.
            // With an 8885 payment, the principal is 7885 and the next balance is 92115.
            interestPayment = (interestRate / 100 / 12) * pbal;
            double principalPayment = emiPayment - interestPayment;
            // The cast truncates toward zero each month, and the clamp keeps later months at a
            // zero balance, so they show zero interest and the full payment as principal.
            pbal = (int) (pbal - principalPayment);
            if (pbal < 0) {
                pbal = 0;
            }
            monthNumber++;
            monthNumbers.add(Float.valueOf(formatter.format(monthNumber).replace(",", "")));
            Emi emi = new Emi();
            emi.month = formatter.format(monthNumber).replace(",", "");
            // Values use up to two decimals with US symbols (1000.456 becomes "1000.46"), unlike
            // the currency formatting in buildSchedule.
            emi.principle = decimalFormat.format(principalPayment).replace(",", "");
            emi.interest = decimalFormat.format(interestPayment).replace(",", "");
            emi.balance = decimalFormat.format((double) pbal).replace(",", "");
            emiList.add(emi);
        }
        // "Basic" shows yearly_layout with the buildSchedule table, and any other value shows
        // monthly_layout with emiList.
        View yearlyLayout = rootView.findViewById(R.id.yearly_layout);
        View monthlyLayout = rootView.findViewById(R.id.monthly_layout);
        if (emiPreferences.getString("isadvance", "Advanced").equalsIgnoreCase("Basic")) {
            yearlyLayout.setVisibility(View.VISIBLE);
            monthlyLayout.setVisibility(View.GONE);
            // The key array and view-id array pair up by position, so each map key fills the view
            // at the same index.
            EmiTableAdapter adapter = new EmiTableAdapter(getActivity(), buildSchedule(), R.layout.emi_monthly, new String[]{"no", "amount", "interest", "principal", "balance"}, new int[]{R.id.no, R.id.amount, R.id.interest, R.id.principal, R.id.balance});

            listView.setAdapter(adapter);
        } else {
            yearlyLayout.setVisibility(View.GONE);
            monthlyLayout.setVisibility(View.VISIBLE);
            EmiListAdapter adapter = new EmiListAdapter(getActivity(), emiList);
            listView.setAdapter(adapter);
        }
        return rootView;
    }

    public boolean saveBitmapAsImage(ProgressDialog dialog, Bitmap bitmap, String imageName, String fileName, ExportCallback callback) {
        try {
            // Create a new file object for the image
            File dir = new File(getActivity().getExternalMediaDirs()[0] + "/PDFs/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The fixed name means each export overwrites the previous intermediate image.
            File imageFile = new File(dir, imageName);

            // Create a FileOutputStream object for writing to the file
            FileOutputStream fos = new FileOutputStream(imageFile);
            Uri uri = Uri.fromFile(imageFile);

            // Create a BufferedOutputStream for writing to the file
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            // Compress the Bitmap as PNG into the file
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

            // Flush and close the stream
            bos.flush();
            // The stream must be closed before generatePdf, because generatePdf reads the file
            // back from this URI.
            bos.close();

            // The file is passed so generatePdf can delete it on success. This method returns true
            // even when generatePdf reports false through the callback.
            generatePdf(dialog, uri.toString(), fileName, callback, imageFile);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }
    }


}
