/*
 * Checks the home tab's channel fields and edit dialogs on a freshly booted app with location
 * granted. It covers picking a channel, renaming, entering RX and TX frequencies, the log that
 * records each change, and the rules that reject a frequency or trim a name. The enter helper
 * opens the dialog from a field, types and taps OK, and each test then reads the field back
 * through Phone.text.
 */
package com.example.jiajianchengchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.jiajianchengchu.Activity.HomeActivity;
import com.example.jiajianchengchu.Activity.frag.frag_home;
import com.example.jiajianchengchu.Data.Variables;
import com.example.jiajianchengchu.View.DialogEdit;
import com.example.jiajianchengchu.View.TabHostView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        Phone.boot();
        Phone.grantLocation();
        home = Phone.launch().get();
    }

    private void pickChannel(int position) {
        Phone.click(home, R.id.frag_home_btn_channel);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_listview);
        // A row position is the zero-based channel index, so position 2 shows as channel 3.
        assertEquals(256, list.getAdapter().getCount());
        Phone.tapRow(list, position);
    }

    /**
     * Opens the edit dialog from a field of the home page, types and confirms.
     */
    private Dialog enter(int field, String input) {
        Phone.click(home, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.dialog_edit_edit);
        // Clearing first and appending one character at a time makes each keystroke a separate
        // edit, as typing would, so the dialog's input limits act on each one.
        edit.setText("");
        for (char c : input.toCharArray()) {
            edit.append(String.valueOf(c));
        }
        Phone.click(dialog, R.id.dialog_edit_btn_ok);
        return dialog;
    }

    private String rx() {
        return Phone.text(home, R.id.frag_home_rx);
    }

    private String tx() {
        return Phone.text(home, R.id.frag_home_tx);
    }

    @Test
    public void homePageShowsTheCurrentChannelInsideItsTab() {
        TabHostView tabs = home.findViewById(R.id.thv_main);
        assertTrue(tabs.findViewById(R.id.frag_home_rx).isShown());
        assertEquals("1", Phone.text(home, R.id.frag_home_tv_channel));
        assertEquals("136.10000", rx());
        assertEquals("136.10000", tx());
        assertEquals("Bluetooth not connected", Phone.text(home, R.id.frag_home_ble_mac));
        assertEquals("Connect", Phone.text(home, R.id.frag_home_ble_state));

        Variables.CurrChannelNum = 1;
        // Refreshes the home tab after CurrChannelNum changes; idle lets pending main-thread work
        // run before the fields are read.
        home.refreshFrag(0, frag_home.class);
        Phone.idle();
        assertEquals("2", Phone.text(home, R.id.frag_home_tv_channel));
        assertEquals("173.95000", rx());
    }

    @Test
    public void pickChannelShowsIt() {
        pickChannel(2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("3", Phone.text(home, R.id.frag_home_tv_channel));
        assertEquals("400.02500", rx());
        assertEquals("400.02500", tx());
    }

    @Test
    public void renameAndEditFrequenciesAreLogged() {
        enter(R.id.frag_home_channel_name, "CH-A");
        assertEquals("CH-A", Phone.text(home, R.id.frag_home_channel_name));
        enter(R.id.frag_home_rx, "145.525");
        enter(R.id.frag_home_tx, "146.025");
        assertEquals("145.52500", rx());
        assertEquals("146.02500", tx());
        enter(R.id.frag_home_rx, "");
        assertEquals("", rx());

        ListView log = home.findViewById(R.id.frag_home_lv_log);
        // Four edits leave three entries, newest first: the cleared RX adds none, so item 0 is the
        // TX change and item 2 the rename.
        assertEquals(3, log.getAdapter().getCount());
        assertEquals("TX frequency changed to 146.025", log.getAdapter().getItem(0));
        assertEquals("Channel name changed to CH-A", log.getAdapter().getItem(2));
    }

    @Test
    public void chineseNameStopsAtTwelveBytes() {
        // Seven Chinese characters at two bytes each would take 14 bytes, so the name keeps six,
        // which is 12 bytes; fourteen letters keep twelve.
        enter(R.id.frag_home_channel_name, "对讲机测试用吗");
        assertEquals("对讲机测试用", Phone.text(home, R.id.frag_home_channel_name));
        enter(R.id.frag_home_channel_name, "ABCDEFGHIJKLMN");
        assertEquals("ABCDEFGHIJKL", Phone.text(home, R.id.frag_home_channel_name));

        // A full name typed over with another full name fits, as the old one goes.
        Phone.click(home, R.id.frag_home_channel_name);
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_edit);
        edit.setText("ABCDEFGHIJKL");
        edit.getText().replace(0, 12, "MNOPQRSTUVWX");
        assertEquals("MNOPQRSTUVWX", edit.getText().toString());
    }

    @Test
    public void frequencyIsStoredTheSameWhereTheLocaleWritesACommaPoint() {
        Locale system = Locale.getDefault();
        // The German locale writes 145,525 with a comma, yet the stored value must still read back
        // as 145.52500.
        Locale.setDefault(Locale.GERMANY);
        try {
            enter(R.id.frag_home_rx, "145.525");
        } finally {
            // Restored in finally so a failure cannot leave the German locale set for later tests
            // in the same process.
            Locale.setDefault(system);
        }
        assertEquals("145.52500", rx());
    }

    @Test
    public void editDialogShownAgainFollowsItsNewType() {
        DialogEdit dialog = new DialogEdit(home, "Name", 8);
        dialog.show();
        // Shown again as RX after being built for names with a limit of 8; the thirteen characters
        // below stay whole, and the frequency check reports 99.5 MHz as out of range.
        dialog.show("RX", 0);
        EditText edit = dialog.findViewById(R.id.dialog_edit_edit);
        edit.setText("99.5000000000");
        assertEquals("99.5000000000", edit.getText().toString());
        assertEquals("Frequency must be 100–520 MHz", Phone.text(dialog, R.id.dialog_edit_tv_errot));
    }

    @Test
    public void releasingBackClosesTheHomePage() {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both halves of a back press are sent, down then up, and the page must be finishing
        // afterwards.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void frequencyOffTheStepOrOutOfRangeChangesNothing() {
        // 145.52501 MHz is 145 525 010 Hz, which 50 does not divide, so the dialog shows the step
        // error.
        Dialog dialog = enter(R.id.frag_home_rx, "145.52501");
        assertEquals("Frequency must be a multiple of 50 Hz", Phone.text(dialog, R.id.dialog_edit_tv_errot));
        dialog = enter(R.id.frag_home_rx, "99.5");
        assertEquals("Frequency must be 100–520 MHz", Phone.text(dialog, R.id.dialog_edit_tv_errot));
        // 520.05 MHz lies above the range, so neither frequency changes and setLogList stays
        // empty.
        enter(R.id.frag_home_tx, "520.05");
        assertEquals("136.10000", rx());
        assertEquals("136.10000", tx());
        assertTrue(Variables.setLogList.isEmpty());
    }

    @Test
    public void rxOnAChannelWithoutTxFillsTxToo() {
        // Position 9 is channel 10, which the test expects to show empty RX and TX.
        pickChannel(9);
        assertEquals("", rx());
        assertEquals("", tx());
        // On a channel with an empty TX, confirming RX fills TX with the same value.
        enter(R.id.frag_home_rx, "433.0");
        assertEquals("433.00000", rx());
        assertEquals("433.00000", tx());

        ListView log = home.findViewById(R.id.frag_home_lv_log);
        for (int i = 0; i < 9; i++) {
            enter(R.id.frag_home_rx, "433.0");
        }
        // Ten confirmations of the same value leave ten entries in the log list.
        assertEquals(10, log.getAdapter().getCount());
    }
}
