/*
 * Drives the case screen from the home page. It saves a case under a name, refuses a second save
 * under the same name, loads the case back over a changed channel and then deletes it. Each visit
 * pauses and stops home, and home is restarted and resumed after the case screen is destroyed,
 * following the lifecycle a device would run.
 */
package com.example.jiajianchengchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.ListView;

import com.example.jiajianchengchu.Activity.CaseActivity;
import com.example.jiajianchengchu.Activity.HomeActivity;
import com.example.jiajianchengchu.Data.DatabaseHelper;
import com.example.jiajianchengchu.Data.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaseTest {

    private static ActivityController<CaseActivity> open(ActivityController<HomeActivity> home) {
        Phone.click(home.get(), R.id.home_btn_case);
        // Stopping home here lets the later home.restart().resume() run home's return path, as
        // when the case screen closes on a device.
        home.pause().stop();
        return Robolectric.buildActivity(CaseActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
    }

    private static Dialog save(CaseActivity cases, String name) {
        Phone.click(cases, R.id.case_btn_add);
        return Phone.confirmEdit(name);
    }

    @Test
    public void saveLoadAndDeleteACase() {
        Phone.boot();
        Phone.grantLocation();
        ActivityController<HomeActivity> home = Phone.launch();
        ActivityController<CaseActivity> cases = open(home);
        ListView list = cases.get().findViewById(R.id.lv_case_list);
        save(cases.get(), "summer");
        assertEquals(1, list.getAdapter().getCount());
        // Reads the saved row back by its name from the CaseList database at version 1; the test
        // expects DeceiveID to hold empty text.
        try (Cursor row = new DatabaseHelper(cases.get(), "CaseList", null, 1).getReadableDatabase()
                .query("CaseList", new String[]{"DeceiveID"}, "CaseName = ?", new String[]{"summer"}, null, null, null)) {
            row.moveToFirst();
            assertEquals("", row.getString(0));
        }
        // A second save under the same name must keep the dialog open, show the toast and leave
        // the list at one row.
        Dialog again = save(cases.get(), "summer");
        assertTrue(again.isShowing());
        assertEquals("A case with this name already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        Phone.click(again, R.id.dialog_edit_btn_exit);
        cases.pause().stop().destroy();

        home.restart().resume();
        // Changing channel 0 after the save lets the test see that tapping the saved row brings
        // back the RX of 136.10000 shown at launch.
        Variables.channelDataMap.get(0).setByte02("55");
        cases = open(home);
        Phone.tapRow((ListView) cases.get().findViewById(R.id.lv_case_list), 0);
        assertTrue(cases.get().isFinishing());
        cases.pause().stop().destroy();
        home.restart().resume();
        Phone.idle();
        assertEquals("136.10000", Phone.text(home.get(), R.id.frag_home_rx));

        cases = open(home);
        list = cases.get().findViewById(R.id.lv_case_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.lv_case_delete).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }
}
