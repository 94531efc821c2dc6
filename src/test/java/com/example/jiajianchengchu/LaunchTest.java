/*
 * Checks what happens on launch after boot. On the first start a DialogHint appears: agreeing
 * requests location before going home, and disagreeing goes home directly, with no dialog on a
 * later launch. It also checks that a configuration change refits the screen to 360 dp and that
 * the UI language follows the system locale.
 */
package com.example.jiajianchengchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.example.jiajianchengchu.Activity.HomeActivity;
import com.example.jiajianchengchu.Activity.MainActivity;
import com.example.jiajianchengchu.View.DialogHint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Phone.boot();
    }

    private static MainActivity launch() {
        // Without this reset, getLatestDialog would still return a dialog from an earlier launch,
        // and the null check after a second launch could not pass.
        ShadowDialog.reset();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void assertGoesHome(MainActivity main) {
        // Takes the intent MainActivity started, which must name HomeActivity, while MainActivity
        // itself must be finishing.
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstLaunchAsksThenAgreeRequestsLocationAndGoesHome() {
        MainActivity main = launch();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof DialogHint && hint.isShowing());

        Phone.click(hint, R.id.dialog_btn_ok);
        assertFalse(hint.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        // The system asks the user, who allows it.
        Phone.grantLocation();
        // Robolectric shows no permission prompt, so the test grants the permission and delivers
        // the result itself with the request's code 3.
        main.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertGoesHome(main);
    }

    @Test
    public void disagreeGoesHomeAndALaterLaunchGoesStraightHome() {
        MainActivity main = launch();
        Phone.click(ShadowDialog.getLatestDialog(), R.id.dialog_btn_cancel);
        assertGoesHome(main);

        MainActivity again = launch();
        // The second launch shows no dialog at all and still goes home.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertGoesHome(again);
    }

    @Test
    public void aConfigurationChangeFitsTheScreenTo360Dp() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RuntimeEnvironment.setQualifiers("+land");
        main.configurationChange();
        // Going to landscape and back reruns MainActivity's configuration handling; afterwards
        // widthPixels / density must be 360, and the activity's density must match the
        // application's.
        RuntimeEnvironment.setQualifiers("+port");
        main.configurationChange();
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertEquals(360f, metrics.widthPixels / metrics.density, 0.01f);
        assertEquals(metrics.density, main.get().getResources().getDisplayMetrics().density, 0f);
    }

    @Test
    public void languageFollowsTheSystemLocale() {
        // Each row is a resource qualifier, the expected read-button label and the expected
        // locale: Hong Kong expects zh_TW, mainland China zh, and French falls back to en.
        String[][] cases = {{"zh-rHK", "讀取", "zh_TW"}, {"zh-rCN", "读取", "zh"}, {"fr-rFR", "Read", "en"}};
        for (String[] locale : cases) {
            RuntimeEnvironment.setQualifiers(locale[0]);
            Phone.grantLocation();
            HomeActivity home = Phone.home(launch()).get();
            assertEquals(locale[1], Phone.text(home, R.id.frag_home_btn_read));
            assertEquals(locale[2], home.getResources().getConfiguration().getLocales().get(0).toString());
        }
    }
}
