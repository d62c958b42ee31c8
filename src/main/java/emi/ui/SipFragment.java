package emi.ui;

import emi.storage.ExportCallback;
import emi.storage.PreferenceHelper;

import sip.SipListAdapter;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.binding.CoordinatorListBinding;

import com.google.android.gms.common.util.IOUtils;
import com.norrera.emicalculator.loan.R;
import com.norrera.emicalculator.loan.models.Sip;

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
import java.util.List;
import java.util.Locale;

import com.itextpdf.text.pdf.PdfWriter;

/**
 * Shows an SIP growth table built from the "sip" preferences. It can export the visible table as a
 * PNG and then as a single-page PDF.
 */
public class SipFragment extends Fragment {

    ListView listView;
    SharedPreferences sipPreferences;
    TextView investmentView;
    TextView rateView;
    TextView monthsView;
    TextView profitView;
    ArrayList sipList;
    CoordinatorListBinding binding;
    PreferenceHelper prefs;
    /**
     * These are placeholders; onCreateView replaces both with the user's country and a custom
     * pattern.
     */
    Locale locale = new Locale("en", "in");
    NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(locale);
    private DecimalFormat rateFormatter;
    private int pageHeight = 1000;
    private int pageWidth = 1000;
    View rootView;


    private void showSuccess() {

        Toast.makeText(getActivity(), "PDF Generated successfully!", Toast.LENGTH_SHORT).show();
    }

    private void showPageSizeError() {
        Toast.makeText(getActivity(), "The page size must be smaller", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one tall bitmap from the header and every row, then saves and exports it. An exception
     * here gives the callback false. OutOfMemoryError is not caught here.
     */
    public void captureListAndSave(String imageName, ExportCallback callback) {
        try {
// Get the adapter for the ListView
            Adapter adapter = listView.getAdapter();

// Get the number of items in the adapter
            int totalItems = adapter.getCount();

            List<Bitmap> bitmaps = new ArrayList<>();
            View periodLayout;
            // Capture the top layout of the ListView
            periodLayout = rootView.findViewById(R.id.monthly_layout);
            // Only one of the two header layouts is expected to be visible. If monthly_layout is
            // hidden, yearly_layout is captured.
            if (periodLayout.getVisibility() == View.VISIBLE) {
                periodLayout.setDrawingCacheEnabled(true);
            } else {
                periodLayout = rootView.findViewById(R.id.yearly_layout);
                periodLayout.setDrawingCacheEnabled(true);
            }

// Build the drawing cache for the layout
            periodLayout.buildDrawingCache();
            // A copy, because the pieces are recycled below and the view keeps its own cache.
            Bitmap periodBitmap = periodLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);

            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            periodBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream1);
            bitmaps.add(periodBitmap);
            int totalHeight = periodBitmap.getHeight();
            // Capture every item of the adapter

//the loop is executed once for each item, with the position parameter representing the position of the current item.
// In the loop, the list item view is obtained using the adapter's getView() method,
// which takes the position, convert view, and parent view as arguments and returns the view for the list item.
// The list item view is then measured and laid out using the measure() and layout() methods,
// and its drawing cache is enabled and built using the setDrawingCacheEnabled(true) and buildDrawingCache() methods.
// Finally, the bitmap for the drawing cache is obtained using the getDrawingCache() method and added to the list of bitmaps.
// The height of the list item view is also added to the total height.

            for (int i = 0; i < totalItems; i++) {
                // Rows are inflated fresh at the list's width, so rows that are off screen are
                // included.
                View view = adapter.getView(i, null, listView);
                view.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                bitmaps.add(view.getDrawingCache());
                totalHeight += view.getMeasuredHeight();
            }

            // Combine the bitmaps into one
            Bitmap combinedBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combinedBitmap);
            Paint paint = new Paint();
            int x = 0, y = 0;
            // Each piece is recycled right after it is drawn. The list must not be reused
            // afterwards.
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                canvas.drawBitmap(bitmap, x, y, paint);
                y += bitmap.getHeight();
                // Release the part bitmap
                bitmap.recycle();
            }
            // These sizes must be set before saveBitmapAsImage, because generatePdf reads them for
            // the page size.
            this.pageHeight = combinedBitmap.getHeight();
            this.pageWidth = combinedBitmap.getWidth();
            // Save the combined bitmap as a PDF file
            saveBitmapAsImage(combinedBitmap, "Test.jpg", imageName, callback);
        } catch (Exception e) {
            callback.onResult(false);
        }
    }

    public void generatePdf(String imageUri, String imageName, ExportCallback callback) {
        FileOutputStream fOut = null;
        try {
            File dir = new File(getActivity().getExternalMediaDirs()[0] + "/PDFs/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, imageName + ".pdf");

            fOut = new FileOutputStream(file);
            // The page is 100 units taller than the image, capped at 14400. Example: a 1200-pixel
            // image gives a 1300-unit page.
            float pageHeight = Math.min(this.pageHeight + 100, 14400.0F);
            Rectangle pageSize = new Rectangle(this.pageWidth, pageHeight);
            Document document = new Document(pageSize);
            PdfWriter.getInstance(document, fOut);
            document.open();
            Image image;
            if (imageUri.startsWith("content://")) {
                byte[] byteArray = IOUtils.toByteArray(getActivity().getContentResolver().openInputStream(Uri.parse(imageUri)));
                image = Image.getInstance(byteArray);
            } else {
                image = Image.getInstance(imageUri);
            }
            float documentWidth = document.getPageSize().getWidth() -
                    document.leftMargin() - document.rightMargin();
            float imageWidth = image.getWidth();
            float scaler = 100;
            // Percent scale that fits the image width to the page width minus two page values
            // taken from the document.
            scaler *= documentWidth / imageWidth;
            image.scalePercent(scaler);
            image.setAlignment(5);
            document.add(image);
            document.close();
            getActivity().runOnUiThread(this::showSuccess);
            callback.onResult(true);
        } catch (DocumentException | OutOfMemoryError ex) {
            getActivity().runOnUiThread(this::showPageSizeError);
            callback.onResult(false);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false);
        } finally {
            IOUtils.closeQuietly(fOut);
        }
    }

    /**
     * Writes a PNG named imageName, builds the PDF from it, then always deletes the image, whether
     * or not the PDF succeeded.
     */
    public boolean saveBitmapAsImage(Bitmap bitmap, String imageName, String fileName, ExportCallback callback) {
        try {
            // Create a new file object for the image
            File dir = new File(getActivity().getExternalMediaDirs()[0] + "/PDFs/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File imageFile = new File(dir, imageName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Create a FileOutputStream object for writing to the file
            FileOutputStream fos = new FileOutputStream(imageFile);
            Uri uri = Uri.fromFile(imageFile);

            // Create a BufferedOutputStream for writing to the file
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            // Compress the Bitmap as PNG into the file
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

            // Flush and close the stream
            bos.flush();
            bos.close();


            generatePdf(uri.toString(), fileName, callback);
            imageFile.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CoordinatorListBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        investmentView = rootView.findViewById(R.id.investment);
        rateView = rootView.findViewById(R.id.input_annual_rate);
        monthsView = rootView.findViewById(R.id.input_month);
        profitView = rootView.findViewById(R.id.profit);
        listView = rootView.findViewById(R.id.recycler);
        prefs = new PreferenceHelper(getActivity(), "ThisAppPreference");
        // Only the country comes from preferences; the language stays "en".
        locale = new Locale("en", prefs.getString("countrycode", "in"));
        currencyFormatter = NumberFormat.getCurrencyInstance(locale);
        // Create a DecimalFormatSymbols instance
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
        symbols.setCurrency(currencyFormatter.getCurrency());
        // A false "isformatnormal" swaps the separators to European style.
        if (prefs.getBoolean("isformatnormal", true)) {
            symbols.setDecimalSeparator('.');
            symbols.setGroupingSeparator(',');
        } else {
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
        }
        // Create a DecimalFormat with the desired pattern and attach the symbols
        String formatPattern = currencyFormatter.getCurrency().getSymbol().replace(".", "") + "#,##,###.###";
        // The currency symbol, with dots removed, prefixes every formatted amount. Zero fraction
        // digits round amounts to whole units.
        currencyFormatter = new DecimalFormat(formatPattern, symbols);

        // Set the minimum and maximum fraction digits
        currencyFormatter.setMinimumFractionDigits(0);
        currencyFormatter.setMaximumFractionDigits(0);
        rateFormatter = new DecimalFormat("#.##", symbols);

        rootView.findViewById(R.id.no_profit_loss);
        sipPreferences = getActivity().getSharedPreferences("sip", Context.MODE_PRIVATE);

        float months = sipPreferences.getFloat("month", 0.0f);

        investmentView.setText(String.valueOf(currencyFormatter
                .format(Double.parseDouble(sipPreferences.getFloat("investmentAmount", 0.0f) + ""))));
        rateView.setText(rateFormatter.format(sipPreferences.getFloat("annualRate", 0.0f)) + " %");
        profitView.setText(String.valueOf(currencyFormatter.
                format(Double.parseDouble(sipPreferences.getFloat("totalProfit", 0.0f) + ""))));
        // Removes the ".0" that float-to-string adds, e.g. 12.0 becomes "12". Any other ".0"
        // inside the text is removed too.
        monthsView.setText((sipPreferences.getFloat("month", 0.0f) + "").replace(".0", ""));

        NumberFormat formatter = new DecimalFormat();
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // Throws if "month" has a fraction, because the formatted text keeps the decimal. The
        // result itself is not used after this.
        int monthCount = Integer.parseInt(formatter.format(months).replace(",", ""));
        sipList = new ArrayList();


        int total_month = (int) sipPreferences.getFloat("month", 0.0f);
        double cInvestment = Double.parseDouble(String.valueOf(sipPreferences.getFloat("investmentAmount", 0.0f)));
        double interestRate = Double.parseDouble(String.valueOf(sipPreferences.getFloat("annualRate", 0.0f)));
        double interestComponent;
        // The annual percentage is turned into a monthly fraction: 12 becomes 0.01.
        interestRate = interestRate / 12 / 100;
        double startBalance = 0, endBalance = 0, depositedBalance = 0;
        for (int i = 1; i <= total_month; i++) {
            Sip sip = new Sip();
            depositedBalance = startBalance + cInvestment;
            // Each month, the deposit is added to the running total, then one month of interest is
            // applied and the total is rounded to a whole unit. Example: starting at 0 with a 1000
            // deposit at 0.01, the total becomes 1010.
            endBalance = Math.round(depositedBalance * (1 + interestRate));
            sip.months = String.valueOf(i);
            sip.startBalance = String.valueOf(startBalance);
            // This month's interest is the rounded end balance minus the balance after the
            // deposit. In the example above it is 10.
            interestComponent = (endBalance - depositedBalance);
            sip.setInterest(String.valueOf(interestComponent));
            sip.setInvestment(String.valueOf(cInvestment));
            sip.endBalance = String.valueOf(endBalance);
            // The rounded end balance carries into the next month's start balance, so the rounding
            // adds up over time.
            startBalance = endBalance;
            sipList.add(sip);

        }
        SipListAdapter adapter = new SipListAdapter(getActivity(), sipList);
        listView.setAdapter(adapter);

        return rootView;
    }


}
