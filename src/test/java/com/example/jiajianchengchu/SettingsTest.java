/*
 * Drives the settings menu on HomeActivity through the list dialog it opens, tapping rows as a
 * user would. Each test checks what the dialog shows and the bytes stored in
 * Variables.channelDataMap. setUp opens the menu once, and that same dialog then shows each level
 * in turn: menu row, item, options; back steps up one level. set, reopen and edit wrap those taps,
 * row binds DTMF list rows directly, and enterPassword checks the password gate. Tests read the
 * first entry of Variables.setLogList after a single change.
 */
package com.example.jiajianchengchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.jiajianchengchu.Activity.HomeActivity;
import com.example.jiajianchengchu.Data.Variables;
import com.example.jiajianchengchu.View.DialogDtmf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private HomeActivity home;
    /**
     * The single dialog whose list changes with each tap; the helpers look the list up again each
     * time through list().
     */
    private Dialog menu;

    @Before
    public void setUp() {
        Phone.boot();
        Phone.grantLocation();
        home = Phone.launch().get();
        Phone.click(home, R.id.frag_home_btn_set);
        menu = ShadowDialog.getLatestDialog();
    }

    private ListView list() {
        return menu.findViewById(R.id.lv_dialog_listview);
    }

    /**
     * The option the list marks as selected is how an item shows its stored value.
     */
    private String selected() {
        ListView list = list();
        return (String) list.getAdapter().getItem(list.getSelectedItemPosition());
    }

    /**
     * From the top menu: opens a menu row, then an item, picks an option and confirms.
     */
    private void set(int menuRow, int item, int option) {
        Phone.tapRow(list(), menuRow);
        Phone.tapRow(list(), item);
        Phone.tapRow(list(), option);
        Phone.pass(100);
        Phone.click(menu, R.id.dialog_listview_btn_sure);
    }

    /**
     * Back to the item list, and the item again: the option it shows now.
     */
    private String reopen(int item) {
        // Back leaves the options for the item list, so tapping the item again rebuilds its
        // options from stored data.
        Phone.click(menu, R.id.dialog_listview_btn_back);
        Phone.tapRow(list(), item);
        return selected();
    }

    /**
     * Returns the edit dialog, so callers can see whether it stayed open after confirming.
     */
    private Dialog edit(int row, String input) {
        Phone.tapRow(list(), row);
        return Phone.confirmEdit(input);
    }

    @Test
    public void channelOptionIsConfirmedLoggedAndShownAgain() {
        set(0, 4, 1);
        // Menu row 0, item 4, option 1 sets TX power to Low, stored as 01 in byte 14 of channel 0.
        assertEquals("Set successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Channel--TX power changed to Low", Variables.setLogList.get(0));
        assertEquals("Low", reopen(4));
        assertEquals("01", Variables.channelDataMap.get(0).getByte14());
    }

    @Test
    public void ctcssAndDcsCodesAreStoredAndShownAgain() {
        set(0, 0, 9);
        assertEquals("88.5", reopen(0));
        // 88.5 is stored without its point across bytes 8 and 9, padded to four digits: 0885.
        assertEquals("0885", Variables.channelDataMap.get(0).getByte08() + Variables.channelDataMap.get(0).getByte09());
        // Row 155 of the same option list is expected to read back as D023I.
        Phone.tapRow(list(), 51 + 104);
        Phone.click(menu, R.id.dialog_listview_btn_sure);
        assertEquals("D023I", reopen(0));
    }

    @Test
    public void frequencyModeAndOptionalSettings() {
        set(1, 9, 3);
        assertEquals("10K", reopen(9));
        // Two backs return to the top menu before another menu row is picked.
        Phone.click(menu, R.id.dialog_listview_btn_back);
        Phone.click(menu, R.id.dialog_listview_btn_back);
        set(2, 0, 5);
        // The log line names both the group and the item, followed by the new value.
        assertEquals("Optional settings--Squelch level changed to 5", Variables.setLogList.get(0));
        assertEquals("5", reopen(0));
    }

    @Test
    public void currentFrequencyAndHoppingCodeGoThroughTheEditDialog() {
        Phone.tapRow(list(), 1);
        Phone.tapRow(list(), 0);
        // The A-band current frequency shows five decimals, and an entry of 145.525 is padded the
        // same way.
        assertEquals("146.02500", list().getAdapter().getItem(0));
        edit(0, "145.525");
        assertEquals("145.52500", list().getAdapter().getItem(0));
        assertEquals("A-band current frequency changed to 145.525", Variables.setLogList.get(0));

        Phone.click(menu, R.id.dialog_listview_btn_back);
        Phone.click(menu, R.id.dialog_listview_btn_back);
        // Row 0, item 11 is the hopping code, a six-character field that accepts hex letters as
        // typed.
        Phone.tapRow(list(), 0);
        Phone.tapRow(list(), 11);
        edit(0, "12ab56");
        assertEquals("12ab56", list().getAdapter().getItem(0));

        // Channel 2 shares the row of channel 1's code; clearing it clears its own slot only.
        Variables.CurrChannelNum = 1;
        edit(0, "654321");
        assertEquals("654321", list().getAdapter().getItem(0));
        edit(0, "");
        assertEquals("", list().getAdapter().getItem(0));
        // Byte 0 of row 8192 still holds 56, the last pair of channel 0's 12ab56, so clearing
        // channel 1 left that slot alone.
        assertEquals("56", Variables.channelDataMap.get(8192).getByte00());
    }

    @Test
    public void offsetIsStoredAndShownTheSameWhereTheLocaleWritesACommaPoint() {
        Locale system = Locale.getDefault();
        // Locale.setDefault is JVM-wide, so finally restores it even if the edit throws; German
        // writes decimals with a comma.
        Locale.setDefault(Locale.GERMANY);
        try {
            Phone.tapRow(list(), 1);
            Phone.tapRow(list(), 3);
            edit(0, "5.6");
        } finally {
            Locale.setDefault(system);
        }
        // Read after the locale is restored, the value must still show a point and match a
        // point-locale entry.
        assertEquals("05.6000", list().getAdapter().getItem(0));
        // Hex characters 8 to 21 of row 14928 are bytes 4 to 10, where the offset is stored.
        assertEquals("00000506000000", Variables.channelDataMap.get(14928).toString().substring(8, 22));
    }

    /**
     * Binds a row of the open DTMF dialog, as the list draws it, and types into its fields.
     */
    private static View row(DialogDtmf dialog, int position) {
        // With no recycled view, getView binds the row fresh, so any position can be reached
        // without scrolling.
        ListView list = dialog.findViewById(R.id.dialog_edit_name_listview);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void idCodesAndNamesAreStoredAndShownAgain() {
        // Menu row 3 opens the DTMF name dialog directly rather than an option list.
        Phone.tapRow(list(), 3);
        DialogDtmf dialog = (DialogDtmf) ShadowDialog.getLatestDialog();
        ((EditText) row(dialog, 0).findViewById(R.id.lv_edit_id)).setText("12a");
        ((EditText) row(dialog, 52).findViewById(R.id.lv_edit_name)).setText("BASE");
        ((EditText) row(dialog, 64).findViewById(R.id.lv_edit_name)).setText("对讲机");
        // Exit stores the typed fields and closes the dialog.
        Phone.click(dialog, R.id.dialog_edit_name_btn_exit);
        assertFalse(dialog.isShowing());

        Phone.tapRow(list(), 3);
        dialog = (DialogDtmf) ShadowDialog.getLatestDialog();
        // Reopening shows all 70 rows, read back from stored data.
        assertEquals(70, ((ListView) dialog.findViewById(R.id.dialog_edit_name_listview)).getAdapter().getCount());
        // A lower-case hex id comes back upper-case, and GBK names, Chinese included, survive the
        // round trip.
        assertEquals("12A", Phone.text(row(dialog, 0).findViewById(R.id.lv_edit_id)));
        assertEquals("BASE", Phone.text(row(dialog, 52).findViewById(R.id.lv_edit_name)));
        assertEquals("对讲机", Phone.text(row(dialog, 64).findViewById(R.id.lv_edit_name)));
    }

    @Test
    public void dtmfTableIsStoredAndShownAgain() {
        Phone.tapRow(list(), 2);
        // Item 41 under menu row 2 opens a 15-row DTMF table.
        Phone.tapRow(list(), 41);
        DialogDtmf dialog = (DialogDtmf) ShadowDialog.getLatestDialog();
        assertEquals(15, ((ListView) dialog.findViewById(R.id.dialog_edit_name_listview)).getAdapter().getCount());
        ((EditText) row(dialog, 3).findViewById(R.id.lv_edit_id)).setText("9#*d");
        Phone.click(dialog, R.id.dialog_edit_name_btn_exit);

        Phone.tapRow(list(), 41);
        dialog = (DialogDtmf) ShadowDialog.getLatestDialog();
        // d comes back upper-case, while # and * are kept.
        assertEquals("9#*D", Phone.text(row(dialog, 3).findViewById(R.id.lv_edit_id)));
    }

    @Test
    public void remoteSettingsNeedThePassword() {
        Phone.tapRow(list(), 2);
        // A wrong password leaves the edit dialog open with a toast; the right one closes it with
        // no toast.
        assertEquals("Wrong password", enterPassword("123456"));
        assertEquals(null, enterPassword("629629"));
        Dialog remote = ShadowDialog.getLatestDialog();
        Phone.click(remote, R.id.dialog_remote_btn_on);
        ((EditText) remote.findViewById(R.id.dialog_remote_edit_1)).setText("111");
        ((EditText) remote.findViewById(R.id.dialog_remote_edit_2)).setText("2222");
        Phone.click(remote, R.id.dialog_remote_btn_sure);
        assertEquals("Set successfully", ShadowToast.getTextOfLatestToast());

        assertEquals(null, enterPassword("629629"));
        remote = ShadowDialog.getLatestDialog();
        assertEquals("111", Phone.text(remote, R.id.dialog_remote_edit_1));
        assertEquals("2222", Phone.text(remote, R.id.dialog_remote_edit_2));
        // Turning remote on is stored as 01 in byte 4 of row 14880.
        assertEquals("01", Variables.channelDataMap.get(14880).getByte04());
    }

    /**
     * Resets toasts first so that null means none was shown for this entry. The dialog must stay
     * open only for the wrong password used here.
     */
    private String enterPassword(String password) {
        ShadowToast.reset();
        // Row 45 of the item list opens the password edit dialog.
        Dialog dialog = edit(45, password);
        assertTrue(dialog.isShowing() == (password.equals("123456")));
        return ShadowToast.getTextOfLatestToast();
    }
}
