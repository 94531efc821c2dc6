/*
 * Callback base class with empty defaults, so a subclass overrides only the events it needs;
 * BleUtil calls these.
 */
package com.example.jiajianchengchu.Ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.ArrayList;

public abstract class OnBltBleListener {

    /**
     * state is 1 each time a new device is added and 0 when the scan ends.
     */
    public void onScanResult(ArrayList<BluetoothDevice> MacList,int state) {}//扫描回调
    public void onServicesDiscovered(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic){};//扫描所有服务、特征回调
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic){}//接收数据回调
    public void onConnectState(int state){};//连接状态回调
    public void onTurnState(boolean OnOff){}//开关蓝牙回调

}
