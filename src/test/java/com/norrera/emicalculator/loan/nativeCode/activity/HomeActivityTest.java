/*
 * Checks three things on the home screen: its navigation tiles, the dialog shown on back press and
 * the rate dialog. The open helper clicks a tile, lets the main looper run and returns the short
 * class name of the started activity, so each call consumes one started intent. The title and the
 * tax tile follow the "countrycode" preference, which Home reads again when it resumes.
 */
package com.norrera.emicalculator.loan.nativeCode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norrera.emicalculator.loan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import emi.storage.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static String open(HomeActivity home, int tile) {
        home.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each open call sees only its
        // own tile's launch. If a click starts nothing, it returns null and this line throws.
        return shadowOf(home).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void tilesOpenTheirCalculatorsAndTheTaxTileFollowsTheCountry() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TextView title = home.findViewById(R.id.tv_top_text_desc);

        // With no country stored, the title uses the GST wording and the tax tile opens the GST
        // screen.
        assertEquals("GST Calculator", title.getText().toString());
        assertEquals(".nativeCode.activity.CalculateGSTActivity", open(home, R.id.btn_tax));
        assertEquals(".nativeCode.activity.CalculateLoanActivity", open(home, R.id.btn_loan));
        assertEquals(".nativeCode.activity.CalculateSipActivity", open(home, R.id.btn_sip));
        assertEquals(".nativeCode.activity.CompareLoanActivity", open(home, R.id.btn_offers));
        assertEquals(".nativeCode.activity.SettingActivity", open(home, R.id.ic_setting));

        // the currency screen changed the country while Home was in the background
        new PreferenceHelper(home, "ThisAppPreference").putString("countrycode", "us");
        // Pausing and resuming lets Home read the preference written above; after that the title
        // and the tax tile switch to the tax screen.
        controller.pause().resume();
        assertEquals("Tax Calculator", title.getText().toString());
        assertEquals(".nativeCode.activity.CalculateTaxActivity", open(home, R.id.btn_tax));
    }

    @Test
    public void homeOpensWithTheNewTagsTurnedOff() {
        // The flag is stored before the activity is built, so Home starts with it already false.
        // The test checks that Home still opens and resumes with the GST title.
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "ThisAppPreference").putBoolean("isnew_atm", false);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.pause().resume();
        assertEquals("GST Calculator", ((TextView) controller.get().findViewById(R.id.tv_top_text_desc)).getText().toString());
    }

    @Test
    public void backAsksBeforeExiting() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog and leaves Home running. A second back press opens a new
        // dialog whose exit button finishes the activity.
        dialog.findViewById(R.id.id_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateDialogComesOnEverySecondLaunchAndRateIsRemembered() {
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Three minutes of looper time lets delayed tasks run; on the first launch no dialog
        // appears after that wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // A second Home built in the same test counts as the next launch, and after the same wait
        // the rate dialog is showing.
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_rate).performClick();

        Intent market = shadowOf(second).getNextStartedActivity();
        assertEquals("market://details?id=" + second.getPackageName(), market.getDataString());
        // The flag is read through the first activity's context, so it is kept in the app-wide
        // "ThisAppPreference" file, not in one activity.
        assertTrue(new PreferenceHelper(first, "ThisAppPreference").getBoolean("israted", false));
    }
}
