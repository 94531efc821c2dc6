/*
 * Exercises AllRadio's value rules directly, as the setting dialogs call them, with no radio or
 * connection. The rules covered are tone codes, power and hopping packed into one byte, per-bit
 * flags, work modes, name encoding and offset validation. setUp reloads the default channel data
 * and keeps channel 0's row, so each set_value can be checked against the stored hex bytes.
 * set_page_point chooses which group of settings the indexes given to set_value and get_value
 * refer to. It stays in force until the next call.
 */
package com.example.jiajianchengchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.jiajianchengchu.Activity.HomeActivity;
import com.example.jiajianchengchu.Data.AllRadio;
import com.example.jiajianchengchu.Data.Ctcss;
import com.example.jiajianchengchu.Data.Variables;
import com.example.jiajianchengchu.Util.CollectionUtil;
import com.example.jiajianchengchu.Util.DataByteBean;
import com.example.jiajianchengchu.Util.InterphoneUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The rules behind the settings, through AllRadio as the dialogs call it.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Row 0 of the channel map; set_value on page 6 writes into this row.
     */
    private DataByteBean channel;

    @Before
    public void setUp() {
        Phone.boot();
        Context context = RuntimeEnvironment.getApplication();
        AllRadio.init(context);
        // channelDataMap is static, so it is cleared and refilled to stop edits from an earlier
        // test carrying over.
        Variables.channelDataMap.clear();
        Variables.channelDataMap.putAll(InterphoneUtil.defaultData(false));
        channel = Variables.channelDataMap.get(0);
        // Page 6 is the page used by the tone, power and flag tests.
        AllRadio.set_page_point(6);
    }

    @Test
    public void everyToneComesBackUnchangedWithItsOwnCode() {
        HashSet<String> codes = new HashSet<>();
        for (int i = 0; i < Ctcss.getMuteList().size(); i++) {
            AllRadio.set_value(1, i);
            // The tone's name is the failure message, so a mismatch names the tone.
            assertEquals(Ctcss.getMuteList().get(i), i, AllRadio.get_value(1));
            // Bytes 10 and 11 hold the chosen tone's code; the set keeps one entry per distinct
            // code.
            codes.add(channel.getByte10() + channel.getByte11());
        }
        // Equal sizes mean no two tones share a code.
        assertEquals(Ctcss.getMuteList().size(), codes.size());
        // A CTCSS value is stored as its digits without the point: 254.1 becomes 2541.
        assertEquals("2541", Ctcss.parseDecimalMute("254.1"));
        assertEquals("c754", Ctcss.parseDecimalMute(Ctcss.matchSimulateMute("D754I")));
    }

    @Test
    public void blankOrUnknownCodesReadAsOff() {
        for (String code : new String[]{"ffff", "0000", "0671", "8999", "ff09"}) {
            // Item 0 reads bytes 8 and 9 together as one four-digit code, and each of these codes
            // must map to option 0.
            channel.setByte08(code.substring(0, 2));
            channel.setByte09(code.substring(2));
            assertEquals(code, 0, AllRadio.get_value(0));
        }
    }

    @Test
    public void byte14HoldsPowerLowAndHoppingHigh() {
        // Item 5 writes the high digit of byte 14 and item 4 the low digit, each keeping the
        // other. Setting 3 gives 30, then 2 gives 32, then changing item 5 to 4 gives 42.
        AllRadio.set_value(5, 3);
        assertEquals("30", channel.getByte14());
        AllRadio.set_value(4, 2);
        assertEquals("32", channel.getByte14());
        AllRadio.set_value(5, 4);
        assertEquals("42", channel.getByte14());
        assertEquals(4, AllRadio.get_value(5));
        assertEquals(2, AllRadio.get_value(4));
    }

    @Test
    public void byte15HoldsOneFlagPerBit() {
        // Starting from 00 isolates the bits: item 6 sets 0x40, items 7 and 10 add two more bits
        // for 0x49, and clearing item 6 leaves 09.
        channel.setByte15("00");
        AllRadio.set_value(6, 1);
        assertEquals("40", channel.getByte15());
        AllRadio.set_value(7, 1);
        AllRadio.set_value(10, 1);
        assertEquals("49", channel.getByte15());
        AllRadio.set_value(6, 0);
        assertEquals("09", channel.getByte15());
        assertEquals(0, AllRadio.get_value(6));
        assertEquals(1, AllRadio.get_value(7));
        // Item 8 was never set, so its bit still reads 0.
        assertEquals(0, AllRadio.get_value(8));
    }

    @Test
    public void workModesAOrBAreTheirOwnBitsAndLeaveTheRToneAlone() {
        // On page 8, items 26 and 27 change only their own bits, and item 30, set to 2 first, must
        // read 2 afterwards.
        AllRadio.set_page_point(8);
        AllRadio.set_value(30, 2);
        AllRadio.set_value(26, 0);
        AllRadio.set_value(27, 1);
        assertEquals(0, AllRadio.get_value(26));
        assertEquals(1, AllRadio.get_value(27));
        assertEquals(2, AllRadio.get_value(30));
    }

    @Test
    public void listsAreTheSameOnlyWithTheSameElementsBothWays() {
        // Duplicates are ignored, but every element must appear in both lists: [1,1] fails because
        // 2 is missing from it.
        assertTrue(CollectionUtil.sameElements(Arrays.asList(1, 1, 2), Arrays.asList(2, 1)));
        assertFalse(CollectionUtil.sameElements(Arrays.asList(1, 1), Arrays.asList(1, 2)));
    }

    @Test
    public void namesAreCutAtTwelveGbkBytes() {
        // In GBK each of these characters takes two bytes, so seven need 14. The seventh is
        // dropped to fit 12.
        AllRadio.set_channel_name(0, "对讲机测试用吗");
        assertEquals("对讲机测试用", AllRadio.get_channel_name(0));
        // The name fills bytes 0 to 11, so byte 12 of row 0x1000 is padding, ff.
        assertEquals("ff", Variables.channelDataMap.get(0x1000).getByte12());
        // Radio name index 9 lives in row 0x3490. BASE takes four bytes, so byte 4 there is
        // already ff padding.
        AllRadio.set_radio_name(9, "BASE");
        assertEquals("BASE", AllRadio.get_radio_name(9));
        assertEquals("ff", Variables.channelDataMap.get(0x3490).getByte04());
    }

    @Test
    public void offsetMustBeOnTheStepAndUnder100MHz() {
        Phone.grantLocation();
        HomeActivity home = Phone.launch().get();
        String title = home.getString(R.string.A_band_freq_mode) + home.getString(R.string.freq_difference);
        AllRadio.set_page_point(7);
        AllRadio.get_list_data(home, 3);
        // 5.6 is accepted. 100 fails the under-100 MHz rule, and 5.60001 is off the 50 Hz step,
        // whose error is left showing.
        for (String input : new String[]{"5.6", "100", "5.60001"}) {
            home.update_editDialog(title, 3);
            Phone.confirmEdit(input);
        }
        assertEquals("Frequency must be a multiple of 50 Hz", Phone.text(ShadowDialog.getLatestDialog(), R.id.dialog_edit_tv_errot));
        // Both rejected inputs leave the stored offset at 5.6, shown with two integer digits and
        // four decimals.
        assertEquals("05.6000", AllRadio.get_list_data(home, 3).get(0));
    }
}
