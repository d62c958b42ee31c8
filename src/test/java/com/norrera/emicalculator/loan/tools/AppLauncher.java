/*
 * Runs the app's chain of screens without a device and reports what each one shows. launch stores
 * the requested preferences, picks the first intent, then loops: it builds the screen, lets run()
 * drive the main looper until the screen starts another screen of this package, and prints the
 * texts of the screen and of any open dialog. The loop ends when run() returns null, and save()
 * then draws the last screen into a PNG.
 */
package com.norrera.emicalculator.loan.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would, under Robolectric (not a test: its name keeps it out of the test
 * run). Launches the manifest's launcher activity, or -Dlaunch.activity=<class>, runs the main
 * looper, follows every screen the app starts, prints each with its visible texts and saves a PNG
 * of the last one to target/launcher/. -Dremote.config=<json file> gives the Remote Config values,
 * -Dlaunch.prefs=key=value,... preset preferences (e.g. flag_welcome_screen_shown=true).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * A JUnit test only so that Robolectric sets up the Android environment it needs.
     */
    @Test
    public void launch() throws Exception {
        // -Dlaunch.prefs=key=value,... : stored first in the default preferences (SharedPrefs)
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // With no property the split gives one empty string, which matches no pair, so nothing is
        // stored.
        for (String pair : System.getProperty("launch.prefs", "").split(",")) {
            // The limit of 2 keeps any "=" after the first one inside the value.
            String[] kv = pair.split("=", 2);
            // Only the exact words "true" and "false" are stored as booleans, so "True" is stored
            // as a string.
            if (kv.length == 2 && (kv[1].equals("true") || kv[1].equals("false"))) {
                prefs.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
            } else if (kv.length == 2) {
                prefs.putString(kv[0], kv[1]);
            }
        }
        prefs.commit();
        String name = System.getProperty("launch.activity", "");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // A name starting with "." is taken relative to the package, for example
        // ".nativeCode.activity.HomeActivity".
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
        Activity screen = null;
        while (intent != null) {
            // Fails if the named class cannot be loaded or is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            intent = run(screen, pkg);
            System.out.println("== " + type.getSimpleName() + texts(screen.getWindow().getDecorView()));
            // ShadowDialog keeps only the most recent dialog, so it is printed only while it is
            // still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog" + texts(dialog.getWindow().getDecorView()));
            }
        }
        save(screen);
    }

    /** Runs the main looper until the screen starts another of the app, or none for 10 s. */
    private static Intent run(Activity screen, String pkg) throws InterruptedException {
        // Up to 100 rounds, each advancing the looper clock by 100 ms and then sleeping 20 ms so
        // worker threads can post back.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents without a component, or for other packages, are logged and the wait goes on.
            if (next != null && next.getComponent() != null && pkg.equals(next.getComponent().getPackageName())) {
                return next;
            } else if (next != null) {
                System.out.println("-> outside the app: " + next);
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        // The visible texts are joined as ": a | b", or give an empty string when there are none.
        return texts.isEmpty() ? "" : ": " + String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the run.
        File file = new File("target/launcher/" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
