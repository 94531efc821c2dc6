/*
 * Drives the app's Bluetooth flows end to end against a WalkieTalkie that answers GATT writes from
 * its own memory. The tests cover connecting and disconnecting, turning Bluetooth on before a
 * scan, reading the radio into the app, writing the app's data back, replacing a pending
 * connection, and giving up on a silent radio. setUp seeds the radio's memory and 350M flag, puts
 * it in range, then launches HomeActivity. Assertions compare home page text and the radio's
 * memory, read through peek, with the app's static Variables and AllRadio state.
 */
package com.example.jiajianchengchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.widget.ListView;

import com.example.jiajianchengchu.Activity.BleActivity;
import com.example.jiajianchengchu.Activity.HomeActivity;
import com.example.jiajianchengchu.Ble.BleUtil;
import com.example.jiajianchengchu.Data.AllRadio;
import com.example.jiajianchengchu.Data.Variables;
import com.example.jiajianchengchu.View.DialogSuccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import radio.WalkieTalkie;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    private WalkieTalkie radio;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        Phone.boot();
        Phone.grantLocation();
        radio = new WalkieTalkie();
        // These bytes are poked before putInRange and launch, so the first read already sees them;
        // the read test checks the home page against them.
        radio.poke(0, "0000854300003543");
        radio.poke(0x1000, "42415345");
        // The read test expects this flag of 1 back as value 46 on page 8.
        radio.setEnable350M(1);
        // Two LE devices become visible in scans, the radio and another one, while only the radio
        // accepts a GATT connection.
        radio.putInRange();
        home = Phone.launch();
    }

    /**
     * Calls home.get() each time, so text comes from the controller's current activity.
     */
    private String shown(int id) {
        return Phone.text(home.get(), id);
    }

    @Test
    public void connectListsTheRadioOnlyAndDisconnects() {
        BleActivity ble = Phone.connect(home);
        // Two devices are in range, so a count of 1 shows that the list leaves out the other one.
        assertEquals(1, ((ListView) ble.findViewById(R.id.lv_ble_list)).getAdapter().getCount());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DialogSuccess));
        assertTrue(ble.isFinishing());
        assertEquals(WalkieTalkie.ADDRESS, shown(R.id.frag_home_ble_mac));
        assertEquals("Disconnect", shown(R.id.frag_home_ble_state));

        // Once connected, the same connect button disconnects. The state label names the next
        // action, so it turns back to Connect.
        Phone.click(home.get(), R.id.frag_home_ble_connect);
        assertEquals("Connect", shown(R.id.frag_home_ble_state));
        assertEquals("Bluetooth not connected", shown(R.id.frag_home_ble_mac));
    }

    @Test
    public void scanScreenTurnsBluetoothOnThenScans() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Starting with the adapter off checks that the scan screen enables it and holds off
        // scanning until the state broadcast.
        shadowOf(adapter).setEnabled(false);
        Phone.click(home.get(), R.id.frag_home_ble_connect);
        BleActivity ble = Robolectric.buildActivity(BleActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        ListView list = ble.findViewById(R.id.lv_ble_list);
        assertTrue(adapter.isEnabled());
        // The list stays empty until ACTION_STATE_CHANGED with STATE_ON arrives.
        assertEquals(0, list.getAdapter().getCount());
        // The system announces that Bluetooth is on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Lets the broadcast's handling and the scan results reach the list before counting.
        Phone.idle();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void readFillsTheAppFromTheRadio() throws Exception {
        // Reading with no connection only shows a toast.
        Phone.session(home.get(), R.id.frag_home_btn_read);
        assertEquals("Bluetooth not connected", ShadowToast.getTextOfLatestToast());

        Phone.connect(home);
        Phone.session(home.get(), R.id.frag_home_btn_read);
        assertEquals("BASE", shown(R.id.frag_home_channel_name));
        assertEquals("438.50000", shown(R.id.frag_home_rx));
        assertEquals("433.50000", shown(R.id.frag_home_tx));
        // Value 46 on page 8 is checked after each read: flag 1 from setUp gives 1, and 0x0a below
        // also gives 1.
        AllRadio.set_page_point(8);
        assertEquals(1, AllRadio.get_value(46));
        // The app's row at 0x3a40 must equal the radio's 16 bytes there, as hex text.
        assertEquals(radio.peek(0x3a40, 16), Variables.channelDataMap.get(0x3a40).toString());

        // A reply byte with a letter in it is read as the hex it is.
        radio.setEnable350M(0x0a);
        // Resetting the app's flag first means a 1 afterwards can only come from this read.
        Variables.OptionalEnable350M = 0;
        Phone.session(home.get(), R.id.frag_home_btn_read);
        assertEquals(1, AllRadio.get_value(46));
    }

    @Test
    public void aPendingConnectionIsClosedWhenAnotherOpens() {
        // The other device has no connection interceptor, so this connection stays pending. Its
        // BluetoothGatt is taken from BleUtil's private static field.
        BleUtil.connect("66:77:88:99:AA:BB");
        BluetoothGatt pending = ReflectionHelpers.getStaticField(BleUtil.class, "mBluetoothGatt");
        Phone.connect(home);
        assertTrue(shadowOf(pending).isClosed());
        assertEquals(WalkieTalkie.ADDRESS, shown(R.id.frag_home_ble_mac));
    }

    @Test
    public void writeSendsTheAppsDataToTheRadio() throws Exception {
        Phone.connect(home);
        // Channel index 1 becomes current, so the RX edit below applies to that channel.
        Variables.CurrChannelNum = 1;
        home.get().update_editDialog("RX", 0);
        Phone.confirmEdit("145.525");
        AllRadio.set_page_point(8);
        AllRadio.set_value(0, 7);
        // The app's flag of 0 must reach the radio, replacing the 1 set in setUp.
        Variables.OptionalEnable350M = 0;

        Phone.session(home.get(), R.id.frag_home_btn_write);
        // Channel index 1's row starts at address 16, one 16-byte row after channel 0; its first
        // four bytes carry the edited RX.
        assertEquals("00255514", radio.peek(16, 4));
        // Value 7 from item 0 on page 8 is expected as a single byte at 14848 (0x3a00).
        assertEquals("07", radio.peek(14848, 1));
        assertEquals(0, radio.getEnable350M());
        // After the write, the app's row at 15408 (0x3c30) and the radio's 16 bytes there must
        // match.
        assertEquals(Variables.channelDataMap.get(15408).toString(), radio.peek(15408, 16));
    }

    @Test
    public void aSilentRadioIsGivenUpAfterTwoSeconds() throws Exception {
        Phone.connect(home);
        // The radio answers five blocks and then stops replying, so the read stalls partway.
        radio.goSilentAfter(5);
        Phone.click(home.get(), R.id.frag_home_btn_read);
        Dialog progress = ShadowDialog.getLatestDialog();
        // After 100 ms the progress dialog is still up, so the stall alone has not closed it.
        Phone.pass(100);
        assertTrue(progress.isShowing());
        // A real 2.5 s sleep passes the two-second limit, and idle then runs the close that the
        // timeout queued.
        Thread.sleep(2500);
        Phone.idle();
        assertFalse(progress.isShowing());

        // Allowing 1000 blocks lets a full read finish, showing that the next session works after
        // a timeout.
        radio.goSilentAfter(1000);
        Phone.session(home.get(), R.id.frag_home_btn_read);
        assertEquals("BASE", shown(R.id.frag_home_channel_name));
    }
}
