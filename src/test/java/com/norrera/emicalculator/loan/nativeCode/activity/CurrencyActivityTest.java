/*
 * Drives the currency picker under Robolectric. One test filters the list with a search term,
 * picks the single row left and confirms. The other confirms without picking anything. Both then
 * read the "countrycode" preference and check that the screen is finishing.
 */
package com.norrera.emicalculator.loan.nativeCode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrera.emicalculator.loan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import emi.storage.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class CurrencyActivityTest {

    @Test
    public void searchNarrowsTheListAndConfirmStoresTheCountryCode() {
        CurrencyActivity screen = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.List);

        ((EditText) screen.findViewById(R.id.et_search)).setText("inr");
        assertEquals(1, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand at a fixed size, so row 0 gets a view holder
        // that can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("India", ((TextView) row.findViewById(R.id.tv_country_name)).getText().toString());
        row.performClick();
        screen.findViewById(R.id.btn_confrim).performClick();
        // The effects of the confirm click are checked only after the main looper has run its
        // queued work.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("in", new PreferenceHelper(screen, "ThisAppPreference").getString("countrycode", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void confirmWithNothingChosenStoresNothing() {
        CurrencyActivity screen = Robolectric.buildActivity(CurrencyActivity.class).setup().get();

        screen.findViewById(R.id.btn_confrim).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With no row chosen the key stays absent, so the null default comes back.
        assertNull(new PreferenceHelper(screen, "ThisAppPreference").getString("countrycode", null));
        assertTrue(screen.isFinishing());
    }
}
