/*
 * Stand-in for the walkie-talkie radio, a device these machines lack. It is not part of the app: the
 * app's own BleUtil, BleActivity, InterphoneUtil and HomeActivity run against it unchanged, through
 * Robolectric's Bluetooth shadows, which carry the traffic. It plays only the radio's side: it is
 * seen in the LE scan, accepts the GATT connection, offers the check (ff31) and data (ffe1)
 * characteristics, and answers each write with notifications from a real 15424-byte memory and a
 * 350M flag that reads and writes change.
 */
package radio;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.example.jiajianchengchu.Util.DataByteBean;
import com.example.jiajianchengchu.Util.InterphoneUtil;
import com.example.jiajianchengchu.Util.MathUtil;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class WalkieTalkie {

    public static final String ADDRESS = "00:11:22:33:44:55";
    private static final String OTHER_ADDRESS = "66:77:88:99:AA:BB";
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHECK = UUID.fromString("0000ff31-0000-1000-8000-00805f9b34fb");
    private static final UUID DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    private final byte[] memory = new byte[15424];
    private final Handler main = new Handler(Looper.getMainLooper());
    private int enable350M;
    private boolean inSession;
    private int writeAddr;
    private byte[] writeBlock;
    private int writeFill;
    private int blocksLeft = Integer.MAX_VALUE;

    /**
     * The radio's factory memory: the same defaults as the app's, so a fresh radio reads as a
     * fresh app shows.
     */
    public WalkieTalkie() {
        Arrays.fill(memory, (byte) 0xff);
        for (Map.Entry<Integer, DataByteBean> row : InterphoneUtil.defaultData(false).entrySet()) {
            poke(row.getKey(), row.getValue().toString());
        }
    }

    /**
     * Writes hex bytes into the memory, as the radio's own keypad would.
     */
    public void poke(int addr, String hex) {
        byte[] bytes = hex(hex);
        System.arraycopy(bytes, 0, memory, addr, bytes.length);
    }

    public String peek(int addr, int length) {
        return MathUtil.bytesToHexFun1(Arrays.copyOfRange(memory, addr, addr + length));
    }

    public int getEnable350M() {
        return enable350M;
    }

    public void setEnable350M(int enable350M) {
        this.enable350M = enable350M;
    }

    /**
     * The radio answers this many more read or write blocks, then falls silent.
     */
    public void goSilentAfter(int blocks) {
        blocksLeft = blocks;
    }

    /**
     * Switches the radio on near the phone: it and one other LE device show up in scans, and a
     * GATT connection to it reaches this radio.
     */
    public void putInRange() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice radio = adapter.getRemoteDevice(ADDRESS);
        shadowOf(radio).setName("walkie-talkie");
        shadowOf(radio).setGattConnectionInterceptor(this::accept);
        BluetoothDevice other = adapter.getRemoteDevice(OTHER_ADDRESS);
        shadowOf(other).setName("headphones");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(other, null, -70, 0));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(radio, null, -50, 0));
    }

    private void accept(final BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : new UUID[]{CHECK, DATA}) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            service.addCharacteristic(characteristic);
            shadow.allowCharacteristicNotification(characteristic);
        }
        shadow.addDiscoverableService(service);
        final BluetoothGattCallback app = shadow.getGattCallback();
        // The phone's stack hands the app's callbacks on; a write also reaches the radio.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue();
                app.onCharacteristicWrite(g, c, status);
                receive(app, g, c, value);
            }
        });
        main.post(() -> shadow.notifyConnection(ADDRESS));
    }

    private synchronized void receive(BluetoothGattCallback app, BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] v) {
        if (c.getUuid().equals(CHECK)) {
            // A new serial starts over, whatever an earlier session left.
            inSession = false;
            writeBlock = null;
            notify(app, gatt, c, hex(InterphoneUtil.generateSecretKey(v)));
        } else if (writeBlock != null) {
            System.arraycopy(v, 0, writeBlock, writeFill, 16);
            writeFill += 16;
            if (writeFill == 64) {
                System.arraycopy(writeBlock, 0, memory, writeAddr, 64);
                writeBlock = null;
                notify(app, gatt, c, new byte[]{6});
            }
        } else if (v.length == 0) {
            notify(app, gatt, c, new byte[]{(byte) (inSession ? enable350M : 6)});
        } else if (v.length == 1 && (v[0] == 0x46 || v[0] == 0x45)) {
            inSession = v[0] == 0x46;
            notify(app, gatt, c, new byte[]{6});
        } else if (v.length == 4 && v[0] == 0x52 && v[3] == 0x40 && blocksLeft-- > 0) {
            int addr = ((v[1] & 0xff) << 8) | (v[2] & 0xff);
            byte[] reply = Arrays.copyOf(v, 68);
            System.arraycopy(memory, addr, reply, 4, 64);
            for (int i = 0; i < reply.length; i += 20) {
                notify(app, gatt, c, Arrays.copyOfRange(reply, i, Math.min(i + 20, reply.length)));
            }
        } else if (v.length == 20 && v[0] == 0x57 && v[3] == 0x20 && blocksLeft-- > 0) {
            writeAddr = ((v[1] & 0xff) << 8) | (v[2] & 0xff);
            writeBlock = new byte[64];
            System.arraycopy(v, 4, writeBlock, 0, 16);
            writeFill = 16;
        } else if (v.length == 4 && v[0] == 0x55 && v[1] == (byte) 0xaa && v[3] == (byte) 0xef) {
            enable350M = v[2];
            notify(app, gatt, c, new byte[]{6});
        }
    }

    /**
     * A notification reaches the app on the phone's main thread, after the write that caused it.
     */
    private void notify(final BluetoothGattCallback app, final BluetoothGatt gatt, final BluetoothGattCharacteristic c, final byte[] value) {
        main.post(() -> {
            c.setValue(value);
            app.onCharacteristicChanged(gatt, c);
        });
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
