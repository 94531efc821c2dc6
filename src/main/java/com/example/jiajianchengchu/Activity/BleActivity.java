/*
 * Lets the user find and connect to BLE devices whose advertised name equals Variables.BleName,
 * listing their MAC addresses and closing after a successful connection. onCreate builds the
 * views, then the dialogs, then registers a BleUtil listener and either asks for Bluetooth to be
 * turned on or starts a scan. From then on BleUtil callbacks drive the screen: adapter state
 * switches between the spinning refresh animation and the manual refresh button, scan results
 * refill the static BleList, and a row tap calls BleUtil.connect. The connection result stores the
 * chosen MAC in Variables.CurrBleMac, and discovered characteristics are passed with the GATT
 * object to InterphoneUtil.
 */
package com.example.jiajianchengchu.Activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jiajianchengchu.Ble.BleUtil;
import com.example.jiajianchengchu.Ble.OnBltBleListener;
import com.example.jiajianchengchu.Data.Variables;
import com.example.jiajianchengchu.R;
import com.example.jiajianchengchu.Util.InterphoneUtil;
import com.example.jiajianchengchu.View.DialogSuccess;
import com.example.jiajianchengchu.View.DialogWait;

import java.util.ArrayList;
import java.util.HashMap;

public class BleActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton btnBack;
    private ImageButton btnAnimRefresh;
    private AnimationDrawable AnimRefresh;
    private TextView btnRefresh;
    private MyBleList mBleAdapter;
    private DialogWait mywaitDialog;
    private ListView lvBleList;
    /**
     * Index of the tapped row, -1 until one is chosen; onConnectState reads it to find the
     * connected device's address, so it must be set before connect is called.
     */
    private int mPosition=-1;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mCheckCharacteristic;
    private BluetoothGattCharacteristic mReadAndWriteCharacteristic;
    /**
     * Devices shown in the list; being public and static, one list is shared by every instance of
     * this activity, and init_ui clears it each time.
     */
    public static ArrayList<BluetoothDevice> BleList = new ArrayList<>();
    private DialogSuccess mConnectSuccessDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble);
        //固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: the listener registered in init_ble uses the views and dialogs created by
        // the two earlier calls, and init_ble may start a scan at once.
        init_ui();
        init_dialog();
        init_ble();

    }
    private void init_ui() {
        // Starts empty so devices from an earlier visit to this screen are not listed.
        BleList.clear();
        btnBack = findViewById(R.id.ble_btn_back);
        btnBack.setOnClickListener(this);

        btnAnimRefresh = findViewById(R.id.ble_anim_refresh);
        btnAnimRefresh.setBackgroundResource(R.drawable.refresh);
        // The cast holds because the refresh animation resource was set as the background just
        // above; starting it shows the spinner while scanning.
        AnimRefresh = (AnimationDrawable) btnAnimRefresh.getBackground();
        AnimRefresh.start();
        btnRefresh = findViewById(R.id.ble_btn_refresh);
        btnRefresh.setOnClickListener(this);
        // Hidden at first; it only appears once scanning ends or Bluetooth is off.
        btnRefresh.setVisibility(View.GONE);

        lvBleList = findViewById(R.id.lv_ble_list);
        mBleAdapter = new MyBleList(this);
        lvBleList.setAdapter(mBleAdapter);
        lvBleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The wait dialog stays up until onConnectState cancels it, whether or not the
                // connection succeeds.
                mywaitDialog.show();
                // Recorded before connecting so the connection callback can map back to this
                // device.
                mPosition=position;
                BleUtil.connect(BleList.get(position).getAddress());
            }
        });
    }

    private void init_dialog() {
        mywaitDialog = new DialogWait(this,R.style.waitDialog);
        mywaitDialog.setCanceledOnTouchOutside(false);
        mConnectSuccessDialog = new DialogSuccess(this,getString(R.string.connection_successful));
    }

    private void init_ble() {
        BleUtil.setOnBluetoothBleListener(new OnBltBleListener() {
                    @Override
                    public void onTurnState(boolean state) {
                        // true means Bluetooth is on, so the spinner is shown and a scan starts;
                        // false clears the list and offers the refresh button.
                        if (state){
                            btnAnimRefresh.setVisibility(View.VISIBLE);
                            btnRefresh.setVisibility(View.GONE);
                            BleUtil.scanLeDevice(true);
                        }else {
                            btnAnimRefresh.setVisibility(View.GONE);
                            btnRefresh.setVisibility(View.VISIBLE);
                            BleList.clear();
                            mBleAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onScanResult(ArrayList<BluetoothDevice> deviceList, int result) {
                        // A result of 1 carries a device list; any other value is treated as the
                        // end of scanning and only switches the UI back to the refresh button on
                        // the UI thread.
                        if (result == 1){
                            BleList.clear();
                            for (BluetoothDevice device : deviceList) {
                                // The null check comes first so equals is never called on a device
                                // with no name; only exact name matches are kept.
                                if (device.getName()!=null && device.getName().equals(Variables.BleName)){
                                    BleList.add(device);
                                    mBleAdapter.notifyDataSetChanged();
                                }
                            }
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                   btnAnimRefresh.setVisibility(View.GONE);
                                   btnRefresh.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onConnectState(final int profile) {
                        // Posted to the UI thread because the callback touches dialogs and views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mywaitDialog.cancel();
                                if (profile==BluetoothProfile.STATE_CONNECTED)    {
                                    // Checks that the tapped index still exists, since a later
                                    // scan result may have refilled BleList after the tap.
                                    if (BleList.size()>mPosition){
                                        Variables.CurrBleMac = BleList.get(mPosition).getAddress();
                                    }
                                    mConnectSuccessDialog.show();
                                    // The success dialog stays for 3000 ms, then the activity
                                    // finishes.
                                    lvBleList.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            back();
                                        }
                                    },3000);
                                }else {
                                    // Any state other than connected clears the stored MAC.
                                    Variables.CurrBleMac = "";
                                }
                            }
                        });
                    }

                    @Override
                    public void onServicesDiscovered(BluetoothGatt mBluetoothGatt, BluetoothGattCharacteristic mBluetoothGattCharacteristic) {
                        // Characteristics arrive one per call and are matched on a substring of
                        // the UUID text; for example, a UUID containing "ffe1" becomes the
                        // read/write characteristic while the check characteristic keeps its
                        // earlier value.
                        BleActivity.this.mBluetoothGatt = mBluetoothGatt;
                        if (mBluetoothGattCharacteristic.getUuid().toString().contains("ff31")){
                            mCheckCharacteristic =mBluetoothGattCharacteristic;
                        }
                        if (mBluetoothGattCharacteristic.getUuid().toString().contains("ffe1")){
                            mReadAndWriteCharacteristic =mBluetoothGattCharacteristic;
                        }
                        // Called after every characteristic, so until both matching ones have
                        // arrived one of the arguments can still be null.
                        InterphoneUtil.init(BleActivity.this.mBluetoothGatt,mCheckCharacteristic, mReadAndWriteCharacteristic);
                    }
        });

        // With Bluetooth off, enabling is requested and the refresh button shown; onTurnState
        // starts the scan once the adapter reports it is on.
        if (!BleUtil.isEnabled()){
            btnAnimRefresh.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.VISIBLE);
            BleUtil.enable(true);
        }else {
            btnAnimRefresh.setVisibility(View.VISIBLE);
            btnRefresh.setVisibility(View.GONE);
            BleUtil.scanLeDevice(true);
        }

    }
    private void back(){
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ble_btn_back:
                back();
                break;
            case R.id.ble_btn_refresh:
                // A manual refresh shows the spinner again and rescans; results return through
                // onScanResult.
                btnAnimRefresh.setVisibility(View.VISIBLE);
                btnRefresh.setVisibility(View.GONE);
                BleUtil.scanLeDevice(true);
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                // The back key finishes the activity, and the event is still passed to the
                // superclass.
                back();
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the wait dialog's window is not left attached when the activity is
        // destroyed while it is showing.
        if (mywaitDialog!=null){
            mywaitDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Adapter over the static BleList; each row shows the fixed name Variables.BleName and the
     * device's MAC address.
     */
    private class MyBleList extends BaseAdapter {
        private LayoutInflater mInflater;
        private MyBleList(Context mContext) {
            this.mInflater = LayoutInflater.from(mContext.getApplicationContext());
        }
        @Override
        public int getCount() {
            // getBleList builds one empty map per device, so the count equals BleList.size().
            return getBleList().size();
        }
        @Override
        public Object getItem(int arg0) {
            return null;
        }
        @Override
        public long getItemId(int arg0) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row layouts are inflated once and their TextViews cached in a ViewHolder tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listview_ble, null);
                holder = new ViewHolder();
                holder.tvName =  convertView.findViewById(R.id.tv_name);
                holder.tvMac =  convertView.findViewById(R.id.tv_mac);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The name comes from Variables.BleName rather than the device, since only devices
            // with that exact name are listed.
            holder.tvName.setText(Variables.BleName);
            holder.tvMac.setText(BleList.get(position).getAddress());
            return convertView;
        }

    }
    private final class ViewHolder {
        private TextView tvName;
        private TextView tvMac;
    }
    /**
     * Only the size of this list is used; for example, three devices give three empty maps and a
     * row count of three.
     */
    private ArrayList<HashMap<String, Object>> getBleList() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (int i = 0;i<BleList.size();i++){
            HashMap<String, Object> map = new HashMap<>();
            list.add(map);
        }
        return list;
    }
}
