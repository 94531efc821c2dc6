/*
 * Static helper for Bluetooth Low Energy: init keeps the context, takes the default adapter and
 * registers a receiver for adapter state changes. scanLeDevice runs a timed scan that gathers
 * distinct devices into scanMacList and reports them to the listener. connect opens a GATT
 * connection; once it connects, services are discovered, each characteristic is passed to the
 * listener and has notifications enabled through a descriptor queue, and later notified values are
 * forwarded. All state is static and shared, so init must succeed and a listener must be set
 * before scanning or connecting, since these paths use the adapter, context and listener directly.
 */
package com.example.jiajianchengchu.Ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BleUtil {
    private static Context context;
    private static OnBltBleListener listener;
    private static BluetoothLeScanner mBluetoothLeScanner;
    private static BluetoothAdapter mBluetoothAdapter;
    /**
     * Distinct devices found by the current scan; cleared when a new scan starts and when connect
     * is given a blank address while connected.
     */
    public static ArrayList<BluetoothDevice> scanMacList = new ArrayList<>();
    private static Timer scanTimer;
    /**
     * Scan length in milliseconds: 10000 stops the scan after 10 seconds.
     */
    private static int scanTime = 10000;
    /**
     * Keeps a second start request from launching another scan and timer while one is running.
     */
    private static boolean isScanning = false;
    private static boolean isConnected = false;
    private static BluetoothGatt mBluetoothGatt;
    /**
     * True only while mReceiver is registered, so unregistering happens at most once per
     * registration.
     */
    private static boolean mReceiverTag;
    private static BluetoothReceiver mReceiver;
    /**
     * Last newState reported by the GATT callback; connect reads it together with connectMacAddr
     * to skip a repeated connect.
     */
    private static int connectState = BluetoothProfile.STATE_DISCONNECTED;
    private static String connectMacAddr = "";
    private static BluetoothGattCharacteristic mCheckCharacteristic;
    private static BluetoothGattCharacteristic mReadAndWriteCharacteristic;
    /**
     * Descriptor writes waiting their turn: GATT takes one operation at a time.
     */
    private static LinkedList<BluetoothGattDescriptor> descriptorQueue = new LinkedList<>();

    public static void setOnBluetoothBleListener(OnBltBleListener listener) {
        BleUtil.listener = listener;
    }

    /**
     * Returns false without registering the receiver when the device lacks BLE or has no adapter;
     * a cached adapter from an earlier call is reused.
     */
    public static boolean init(Context m) {
        BleUtil.context = m;
        if (!m.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        } else {
            if (mBluetoothAdapter == null) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null) {
                    return false;
                }
            }
        }
        registerBroadcast();
        return true;
    }

    /**
     * Needs a successful init, since the adapter is read without a null check.
     */
    public static boolean isEnabled() {
        return mBluetoothAdapter.isEnabled();
    }

    public static boolean get_isConnected(){
        return isConnected;
    }

    //开关蓝牙
    public static void enable(boolean tag) {
        if (tag) {
            if (!mBluetoothAdapter.isEnabled())
                mBluetoothAdapter.enable();
        } else {
            if (mBluetoothAdapter.isEnabled())
                mBluetoothAdapter.disable();
        }
    }



    /**
     * 扫描蓝牙
     */
    public static void scanLeDevice(boolean go) {
        if (mBluetoothAdapter == null) {
            return;
        }
        // With the adapter off, this only requests it on and returns without scanning, so the
        // caller has to call again, for example after onTurnState(true).
        if (!mBluetoothAdapter.isEnabled()) {//打开蓝牙
            mBluetoothAdapter.enable();
            return;
        } else {
            if (mBluetoothLeScanner == null) {
                mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            }
            //使用TimerTask 停止搜索
            if (go) {
                // Cleared even if a scan is already running, so that scan refills the list from
                // empty.
                scanMacList.clear();
                if (!isScanning) {
                    System.out.println("开始扫描蓝牙设备");
                    isScanning = true;
                    mBluetoothLeScanner.startScan(mScanCallback);
                    // Cancels a timer left from an earlier scan so it cannot stop this one early.
                    if (scanTimer != null) {
                        scanTimer.cancel();
                        scanTimer.purge();
                    }
                    scanTimer = new Timer("scanTimer", false);
                    //10秒之后停止搜索
                    scanTimer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            // Runs on the timer's thread, so the listener gets the final list with
                            // state 0 off the main thread.
                            isScanning = false;
                            listener.onScanResult(scanMacList,0);
                            mBluetoothLeScanner.stopScan(mScanCallback);
                            System.out.println("停止扫描蓝牙设备");
                        }
                    }, scanTime);
                }
            } else {
                // Stopping by hand reports the final list with state 0 and cancels the timer, so
                // the timed stop does not report again.
                if (isScanning) {
                    isScanning = false;
                    listener.onScanResult(scanMacList,0);
                    mBluetoothLeScanner.stopScan(mScanCallback);
                    if (scanTimer != null) {
                        scanTimer.cancel();
                        scanTimer.purge();
                    }
                    System.out.println("停止扫描蓝牙设备");
                }
            }
        }
    }

    /**
     * 连接蓝牙
     */
    public static void connect(String Str){
        // A null or blank address means disconnect; it acts only while connected.
        if(Str == null || Str.trim().equals("")) {
            if (mBluetoothGatt != null && connectState == BluetoothProfile.STATE_CONNECTED) {
                mBluetoothGatt.disconnect();
                scanMacList.clear();
            }
        }else{
            // Connecting again to the address that is already connected does nothing.
            if ((connectMacAddr != null) && (connectMacAddr.equals(Str)) && (connectState == BluetoothProfile.STATE_CONNECTED)) {
                return;
            }
            // Release the previous connection, or a pending attempt, before opening one to a
            // different address.
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
            }
            // Any running scan is stopped, with its final report, before the connection attempt.
            scanLeDevice(false);
            BluetoothDevice mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(Str);
            if (mBluetoothDevice == null) {
                return;
            } else {
                connectMacAddr = Str;
                // autoConnect is false, so this is a direct connection attempt; progress comes
                // back through mGattCallback.
                mBluetoothGatt = mBluetoothDevice.connectGatt(context, false, mGattCallback);
            }
        }
    }



    /**
     * 扫描回调方法
     */
    private static ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice d = result.getDevice();
            // Repeated advertisements from one device are skipped; on each new device the whole
            // list is reported with state 1.
            if (!scanMacList.contains(d)) {
                scanMacList.add(d);
                listener.onScanResult(scanMacList,1);
            }
        }

    };
    private static BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Stored before branching so connect sees the new state, including intermediate ones.
            connectState = newState;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // 连接成功后，扫描终端的服务service
                mBluetoothGatt.discoverServices();
                isConnected = true;
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                isConnected = false;
                //断开连接后，gatt关闭，下次连接时重新调用BluetoothDevice.connectGatt新建
                mBluetoothGatt.close();
            }
            // Every state change reaches the listener, not just connected and disconnected.
            listener.onConnectState(newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Drops descriptor writes still pending from an earlier connection before queueing
                // new ones.
                descriptorQueue.clear();
                List<BluetoothGattService> gattServices = mBluetoothGatt.getServices();
                for (BluetoothGattService gattService : gattServices) {
                    List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                    for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                        // Each characteristic of each service is reported first, then gets
                        // notifications enabled.
                        listener.onServicesDiscovered(mBluetoothGatt,gattCharacteristic);
                        setNotify(gattCharacteristic, true);
                    }
                }
            }
        }

        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Values that are null are not forwarded.
            if (characteristic.getValue() != null) {
                listener.onCharacteristicChanged(gatt,characteristic);
            }
        }

        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }

        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }

        // One descriptor write is done, so the next one in the queue goes out.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // The head is the write that just finished and is removed whatever its status; the
            // next one stays queued until its own callback removes it.
            descriptorQueue.poll();
            if (!descriptorQueue.isEmpty()) {
                mBluetoothGatt.writeDescriptor(descriptorQueue.peek());
            }
        }

        /**
         * Callback invoked when the MTU for a given connection changes
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
        }

        // Enables notification locally first. If that is refused, no descriptor is written.
        // Otherwise ENABLE_NOTIFICATION_VALUE is written to every descriptor of the
        // characteristic, one after the other through descriptorQueue.
        public void setNotify(BluetoothGattCharacteristic characteristic, boolean enabled) {
            if (!mBluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {
                return;
            }
            List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
            if (descriptors == null || descriptors.size() <= 0) {
                return;
            }
            for (BluetoothGattDescriptor descriptor : descriptors) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                descriptorQueue.add(descriptor);
                // The queue spans all characteristics of one discovery, so only the first
                // descriptor starts a write at once. With three descriptors, the first is written
                // at size 1; the other two wait, and each completion sends the next.
                if (descriptorQueue.size() == 1) {
                    mBluetoothGatt.writeDescriptor(descriptor);
                }
            }
        }
    };

    private static class BluetoothReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            System.out.println(intent.getAction());
            if (TextUtils.equals(intent.getAction(), BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // 蓝牙开启状态变化
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                switch (blueState) {
                    case BluetoothAdapter.STATE_OFF:
                        listener.onTurnState(false);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        listener.onTurnState(true);
                        break;
                }
            } else if (TextUtils.equals(intent.getAction(), BluetoothDevice.ACTION_FOUND)) {
                // 扫描到设备
                BluetoothDevice remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (remoteDevice != null) {
                    if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        System.out.println("BOND_BONDED");
                    } else {
                        // 未配对
                        if (remoteDevice.getBondState() != BluetoothDevice.BOND_BONDED)
                            System.out.println("BOND_BONDED NO");
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                //扫描完成
                System.out.println("ACTION_DISCOVERY_FINISHED");

            }
        }
    }

    public static void registerBroadcast(){
        // A receiver from an earlier init goes first, so only one stays registered.
        unRegisterBroadcast();
        // A fresh receiver for each registration.
        mReceiver = new BluetoothReceiver();
        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the application context so it outlives any single activity; needs the
        // context set by init.
        context.getApplicationContext().registerReceiver(mReceiver, filter);
        mReceiverTag = true;
    }

    public static void unRegisterBroadcast(){
        if (mReceiverTag) {
            mReceiverTag = false;
            // 与注册时使用同一个 Context
            context.getApplicationContext().unregisterReceiver(mReceiver);
        }
    }
}
