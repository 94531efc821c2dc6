/*
 * Home page fragment that shows the current channel's number, name, RX and TX frequencies, the BLE
 * link state and the last log lines. It forwards edit, read and write taps to HomeActivity and
 * must be hosted by it, because every such tap casts getActivity(). The view is inflated once and
 * cached, while onStart reloads the shown data each time the fragment starts, so values changed
 * elsewhere through Variables appear on return. Channel data comes from the shared
 * Variables.channelDataMap, whose entries are keyed by channel index times 16.
 */
package com.example.jiajianchengchu.Activity.frag;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.example.jiajianchengchu.Activity.BleActivity;
import com.example.jiajianchengchu.Activity.HomeActivity;
import com.example.jiajianchengchu.Ble.BleUtil;
import com.example.jiajianchengchu.Data.AllRadio;
import com.example.jiajianchengchu.Data.Variables;
import com.example.jiajianchengchu.R;
import com.example.jiajianchengchu.Util.DataByteBean;

//对讲机主页
public class frag_home extends Fragment implements View.OnClickListener {
    /**
     * Cached root view; once it is non-null, the widgets are already looked up and wired.
     */
    private View inflate;

    private TextView tv_channel;
    private LinearLayout btn_channel;

    private TextView tv_frag_home_channel_name;

    private Button btn_set;
    private TextView tv_frag_home_rx;
    private TextView tv_frag_home_tx;

    private TextView tv_frag_home_ble_mac;
    private TextView tv_frag_home_ble_state;
    private LinearLayout l_frag_home_ble_connect;
    private Button btn_read;
    private Button btn_write;

    private ListView lvLog;
    private FragHomeAdap fragHomeAdap;

    private TextView tv_frag_home_ctcss_rx;
    private TextView tv_frag_home_ctcss_tx;
    private TextView tv_frag_home_busy_lock;
    private TextView tv_frag_home_scan_add;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_home, null);
            frag_home_ui_init();
            frag_home_data_init();
        }
        return inflate;
    }

    /**
     * The state label shows the action the button will take, so it reads "disconnect" while
     * connected; the connect click in onClick compares against this text to choose what to do.
     * When not connected, the shared MAC is also cleared.
     */
    private void frag_home_ble_state_init() {
        if (BleUtil.get_isConnected()) {
            tv_frag_home_ble_mac.setText(Variables.CurrBleMac);
            tv_frag_home_ble_state.setText(R.string.disconnect);
        } else {
            Variables.CurrBleMac = "";
            tv_frag_home_ble_mac.setText(R.string.ble_is_disconnect);
            tv_frag_home_ble_state.setText(R.string.connect);
        }
    }

    private void frag_home_ui_init() {
        btn_channel = inflate.findViewById(R.id.frag_home_btn_channel);
        tv_channel = inflate.findViewById(R.id.frag_home_tv_channel);
        btn_channel.setOnClickListener(this);

        tv_frag_home_channel_name = inflate.findViewById(R.id.frag_home_channel_name);
        tv_frag_home_channel_name.setOnClickListener(this);

        tv_frag_home_rx = inflate.findViewById(R.id.frag_home_rx);
        tv_frag_home_tx = inflate.findViewById(R.id.frag_home_tx);
        tv_frag_home_rx.setOnClickListener(this);
        tv_frag_home_tx.setOnClickListener(this);

        btn_set = inflate.findViewById(R.id.frag_home_btn_set);
        btn_set.setOnClickListener(this);

        tv_frag_home_ble_mac = inflate.findViewById(R.id.frag_home_ble_mac);
        l_frag_home_ble_connect = inflate.findViewById(R.id.frag_home_ble_connect);
        l_frag_home_ble_connect.setOnClickListener(this);
        tv_frag_home_ble_state = inflate.findViewById(R.id.frag_home_ble_state);
        btn_read = inflate.findViewById(R.id.frag_home_btn_read);
        btn_read.setOnClickListener(this);
        btn_write = inflate.findViewById(R.id.frag_home_btn_write);
        btn_write.setOnClickListener(this);

        lvLog = inflate.findViewById(R.id.frag_home_lv_log);
        fragHomeAdap = new FragHomeAdap(getActivity());
        lvLog.setAdapter(fragHomeAdap);
    }

    private void frag_home_data_init() {
        // The channel starts out marked empty. It is set false below only once the RX value passes
        // the check, and it stays true if the channel has no entry.
        Variables.isNullChannel = true;

        // CurrChannelNum is zero-based while the label is one-based, so index 0 shows "1".
        tv_channel.setText(String.valueOf(Variables.CurrChannelNum + 1));
        tv_frag_home_channel_name.setText(AllRadio.get_channel_name(Variables.CurrChannelNum));

        frag_home_ble_state_init();

        // Entry keys step by 16 per channel, so index 2 reads key 32. If there is no entry, the
        // method returns early and leaves the RX and TX text and the log list as they were.
        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.CurrChannelNum * 16);
        if (dataByteBean == null) {
            Variables.isNullChannel = true;
            return;
        }

        // The four byte strings are joined high byte first, and a point is inserted after the
        // third character. For example, bytes 03 to 00 of "46", "25", "00", "00" give "46250000",
        // then "462.50000", which parses to 462.5.
        String str_rx = dataByteBean.getByte03() + dataByteBean.getByte02() + dataByteBean.getByte01() + dataByteBean.getByte00();
        StringBuilder sb_rx = new StringBuilder(str_rx);
        sb_rx.insert(3, ".");
        str_rx = sb_rx.toString();
        Double rx;
        // A low byte starting with "ff" skips parsing and uses 0, which falls outside the 100–520
        // range.
        if (dataByteBean.getByte00().startsWith("ff")) {
            rx = Double.valueOf("0");
        } else {
            rx = Double.valueOf(str_rx);
        }
        boolean isRange = rx >= 100 && rx <= 520;
        // RX is blanked and the channel marked empty only when the value is out of range and the
        // low byte is exactly "ff"; any other value, even one out of range, is shown.
        if (!isRange && TextUtils.equals("ff", dataByteBean.getByte00())) {
            Variables.isNullChannel = true;
            tv_frag_home_rx.setText("");
        } else {
            Variables.isNullChannel = false;
            tv_frag_home_rx.setText(str_rx);
        }

        String str_tx = dataByteBean.getByte07() + dataByteBean.getByte06() + dataByteBean.getByte05() + dataByteBean.getByte04();
        StringBuilder sb_tx = new StringBuilder(str_tx);
        sb_tx.insert(3, ".");
        str_tx = sb_tx.toString();
        Double tx;
        if (dataByteBean.getByte04().startsWith("ff")) {
            tx = Double.valueOf("0");
        } else {
            tx = Double.valueOf(str_tx);
        }
        isRange = tx >= 100 && tx <= 520;
        // TX uses a stricter rule than RX: it is shown only when it is in range and its low byte
        // is not "ff". It never changes isNullChannel.
        if (isRange && !TextUtils.equals("ff", dataByteBean.getByte04())) {
            tv_frag_home_tx.setText(str_tx);
        } else {
            tv_frag_home_tx.setText("");
        }

        // Redraws the log list; this is reached only when the channel entry exists.
        fragHomeAdap.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_home_btn_channel://调出频道编号弹窗
                ((HomeActivity) getActivity()).update_mDialog(5, 0);
                break;
            case R.id.frag_home_channel_name://调出修改频道名弹窗
                ((HomeActivity) getActivity()).update_channel_name();
                break;
            case R.id.frag_home_rx://调出修改RX接收频道
                ((HomeActivity) getActivity()).update_editDialog(getString(R.string.log_rx), 0);
                break;
            case R.id.frag_home_tx://调出修改TX发射频道
                ((HomeActivity) getActivity()).update_editDialog(getString(R.string.log_tx), 1);
                break;
            case R.id.frag_home_btn_set://调出高级设置弹窗
                ((HomeActivity) getActivity()).update_mDialog(0, 0);
                break;
            case R.id.frag_home_ble_connect://如果没连接，去连接其他设备或扫描设备，如果连接上了，则断开连接
                // The current label text, set by frag_home_ble_state_init or by the disconnect
                // branch below, decides whether this tap connects or disconnects.
                if (TextUtils.equals(getString(R.string.connect), tv_frag_home_ble_state.getText())) {
                    // Once a request has been made the counter is nonzero, so the scan screen
                    // opens even without the permission. With the counter at 0 and no permission,
                    // the counter is raised to 1 and the permission is requested with code 1, so a
                    // second tap opens the scan screen whatever the answer was.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || Variables.ApplyForPermissionNum != 0) {
                        Intent intent = new Intent(getActivity(), BleActivity.class);
                        startActivity(intent);
                    } else {
                        Variables.ApplyForPermissionNum++;
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }

                } else {
                    // Calls BleUtil.connect with an empty address, then clears the shared MAC and
                    // resets the label to connect within the same tap.
                    BleUtil.connect("");
                    Variables.CurrBleMac = "";
                    tv_frag_home_ble_mac.setText("");
                    tv_frag_home_ble_state.setText(R.string.connect);
                }
                break;
            case R.id.frag_home_btn_read://读取对讲机数据
                ((HomeActivity) getActivity()).read();
                break;
            case R.id.frag_home_btn_write://写对讲机数据
                ((HomeActivity) getActivity()).write();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        frag_home_init();
    }

    /**
     * Runs on every start: it calls HomeActivity.refreshFrag(1, frag_set.class) before reloading
     * the shown data.
     */
    private void frag_home_init() {
        ((HomeActivity) getActivity()).refreshFrag(1, frag_set.class);
        frag_home_data_init();
    }

    /**
     * Shows at most the first 10 entries of Variables.setLogList; with 15 entries, getCount
     * returns 10 and rows 0–9 are drawn.
     */
    private class FragHomeAdap extends BaseAdapter {
        private Context context;

        public FragHomeAdap(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            if (Variables.setLogList.size() > 10) {
                return 10;
            } else {
                return Variables.setLogList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return Variables.setLogList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView ltv;
            if (convertView == null) {
                ltv = new TextView(context);
            } else {
                ltv = (TextView) convertView;
            }
            // Styling is reapplied on every bind, so a recycled view always ends up looking the
            // same as a new one.
            ltv.setGravity(Gravity.START);
            ltv.setPadding(20, 20, 8, 20);
            ltv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            ltv.setText(Variables.setLogList.get(position));
            ltv.setTextColor(Color.BLACK);
            ltv.setBackgroundColor(Color.WHITE);
            return ltv;
        }

    }
}
