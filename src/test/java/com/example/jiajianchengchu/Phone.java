/*
 * Each test shown calls boot first. boot cancels and clears BleUtil's static scanner, connection
 * and timer fields, resets the Variables the app reads at start, declares Bluetooth LE and enables
 * the adapter. launch and home follow the intent each activity starts into a built HomeActivity,
 * and every click or row tap runs the main looper until idle, so posted work has finished before
 * the test reads a view. connect and session move the looper's clock forward instead of waiting in
 * real time.
 */
package com.example.jiajianchengchu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jiajianchengchu.Activity.BleActivity;
import com.example.jiajianchengchu.Activity.HomeActivity;
import com.example.jiajianchengchu.Activity.MainActivity;
import com.example.jiajianchengchu.Ble.BleUtil;
import com.example.jiajianchengchu.Data.Variables;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Timer;

/**
 * The host's and the user's part in tests and in the start: a phone with Bluetooth LE, whose user
 * taps through the app. Robolectric keeps the app's static state between tests, so boot() clears
 * it as a new process would start.
 */
public class Phone {

    public static Application boot() {
        Timer scanTimer = ReflectionHelpers.getStaticField(BleUtil.class, "scanTimer");
        if (scanTimer != null) {
            // The timer is cancelled before its field is cleared; once nulled, a running timer
            // would be unreachable and could still fire into the next test.
            scanTimer.cancel();
        }
        for (String field : new String[]{"mBluetoothAdapter", "mBluetoothLeScanner", "mBluetoothGatt", "scanTimer"}) {
            ReflectionHelpers.setStaticField(BleUtil.class, field, null);
        }
        ReflectionHelpers.setStaticField(BleUtil.class, "isScanning", false);
        ReflectionHelpers.setStaticField(BleUtil.class, "isConnected", false);
        ReflectionHelpers.setStaticField(BleUtil.class, "connectState", 0);
        ReflectionHelpers.setStaticField(BleUtil.class, "mReceiverTag", false);
        Variables.CurrChannelNum = 0;
        Variables.CurrBleMac = "";
        Variables.OptionalEnable350M = 0;
        Variables.ApplyForPermissionNum = 0;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return app;
    }

    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Launches the app and follows MainActivity's intent to the home page.
     */
    public static ActivityController<HomeActivity> launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return home(main);
    }

    public static ActivityController<HomeActivity> home(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Runs main-looper work posted during setup, such as fragment commits, before the caller
        // reads the page.
        idle();
        return home;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void pass(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due, so delayed work
        // fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * Types the input into the edit dialog that is showing and taps OK.
     */
    public static Dialog confirmEdit(String input) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_edit)).setText(input);
        click(dialog, R.id.dialog_edit_btn_ok);
        return dialog;
    }

    public static void tapRow(ListView list, int position) {
        // With a null view the position doubles as the row id; a listener that reads the clicked
        // view gets null.
        list.performItemClick(null, position, position);
        idle();
    }

    /**
     * Opens the scan screen from the home page, taps the walkie-talkie and comes back home once
     * the scan screen closes.
     */
    public static BleActivity connect(ActivityController<HomeActivity> home) {
        click(home.get(), R.id.frag_home_ble_connect);
        home.pause().stop();
        ActivityController<BleActivity> ble = Robolectric.buildActivity(BleActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        idle();
        tapRow((ListView) ble.get().findViewById(R.id.lv_ble_list), 0);
        // Moves the clock 3100 ms forward before checking whether the scan screen has finished; if
        // it has not, it is returned still open and home stays stopped.
        pass(3100);
        if (ble.get().isFinishing()) {
            ble.pause().stop().destroy();
            home.restart().resume();
            idle();
        }
        return ble.get();
    }

    /**
     * Taps read or write on the home page and lets the session run until its progress dialog
     * closes, as time passes.
     */
    public static void session(HomeActivity home, int button) throws InterruptedException {
        click(home, button);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The loop is capped at 60 s of wall-clock time, so a session whose dialog never closes
        // ends the wait instead of hanging.
        long end = System.currentTimeMillis() + 60000;
        while (progress.isShowing() && System.currentTimeMillis() < end) {
            pass(10);
            // Each turn also sleeps 2 ms of real time, giving work on other threads time to run
            // between looper steps.
            Thread.sleep(2);
        }
        idle();
    }

    /**
     * Draws the activity's window into target/screens/NAME.png.
     */
    public static void screenshot(Activity activity, String name) throws Exception {
        screenshot(activity.getWindow().getDecorView(), name);
    }

    public static void screenshot(View view, String name) throws Exception {
        // The bitmap takes the view's laid-out size; a view that was never measured has width or
        // height 0, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens when it does not exist yet; the path is relative to the working
        // directory of the test run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
