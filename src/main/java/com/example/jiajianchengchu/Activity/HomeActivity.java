/*
 * Runs the main screen of a radio programming app. It hosts the home tab, drives a stack of list
 * pages and edit dialogs that change the channel byte image in Variables.channelDataMap, and reads
 * or writes that image over BLE. Menu navigation is a page number kept in AllRadio: list clicks,
 * the back button and OK move between pages, and on pages 6 to 8 mOldPosition holds the item whose
 * options are shown. read() and write() start a session; after that every BLE notification is
 * appended to sbChannelData and handed to JiaJianChengChu, a state machine on step that goes
 * through a key check, a handshake, block transfer, a 350M flag exchange and a final reply.
 * communicationTimer restarts a 2-second watchdog at each step, and if it fires the session state
 * is reset and the home tab is reloaded.
 */
package com.example.jiajianchengchu.Activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.example.jiajianchengchu.Activity.frag.frag_home;
import com.example.jiajianchengchu.Ble.BleUtil;
import com.example.jiajianchengchu.Ble.OnBltBleListener;
import com.example.jiajianchengchu.Data.AllRadio;
import com.example.jiajianchengchu.Data.JiaJianChengChu;
import com.example.jiajianchengchu.Data.Variables;
import com.example.jiajianchengchu.R;
import com.example.jiajianchengchu.Util.DataByteBean;
import com.example.jiajianchengchu.Util.InterphoneUtil;
import com.example.jiajianchengchu.Util.MathUtil;
import com.example.jiajianchengchu.Util.ToastUtil;
import com.example.jiajianchengchu.View.DialogDtmf;
import com.example.jiajianchengchu.View.DialogEdit;
import com.example.jiajianchengchu.View.DialogList;
import com.example.jiajianchengchu.View.DialogProgress;
import com.example.jiajianchengchu.View.DialogRemote;
import com.example.jiajianchengchu.View.TabHostView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends FragmentActivity implements View.OnClickListener
{
    /**
     * Tab host for the home fragment; its postDelayed also schedules the repeating handshake in
     * step 1.
     */
    private TabHostView thv;
    private LinearLayout btnPrivacy,btnCase;
    private DialogProgress mProgressDialog;                                                          //进度条
    private DialogList mDialog;                                                                      //弹窗
    private DialogDtmf dtmfDialog;                                                                   //DTMF弹窗
    private DialogEdit editDialog;                                                                   //编辑对话框
    private DialogRemote remoteDialog;
    /**
     * Replaced on every communicationTimer call, so at most one watchdog task is pending at a
     * time.
     */
    private Timer mTimer = null;                                                                     //通信超时计时器
    /**
     * Reply bytes as hex text, two characters per byte. It is cleared before each new request, so
     * its length counts only the current reply.
     */
    private StringBuilder sbChannelData = new StringBuilder();                                        //接收数据
    /**
     * Index of the item whose options are open on pages 6 to 8. The back button, the sure button
     * and the edit dialogs use it to return to or save that item.
     */
    private int mOldPosition = 0;
    /**
     * Address of the next block to read or write. getValidAddr advances it, and the transfer ends
     * once it reaches 15424 or more.
     */
    private int addr = 0;                                                                           //地址
    /**
     * Protocol state used by JiaJianChengChu. The branches handle 0 to 4, 6 and 7, and 0 means
     * idle or waiting for the key reply.
     */
    private int step = 0;
    /**
     * Number of blocks moved in the current session, shown against the progress maximum of 180.
     */
    private int progress = 0;                                                                       //进度
    /**
     * After step 2 this picks reading (step 3) or writing (step 4), and in step 6 it decides
     * whether the reply sets OptionalEnable350M.
     */
    private boolean isRead;
    /**
     * Generated fresh by read() or write(). Step 0 only accepts a reply equal to generateSecretKey
     * of this value.
     */
    private byte[] serialNum;                                                                        //用于生成密钥的序列号

    @Override
    protected void onCreate(Bundle saveInstance)
    {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_home);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);                      /*设置竖屏显示*/
        // ui_init must run before ble_init because the BLE listener reloads thv.
        ui_init();
        ble_init();
        dialog_init();
    }

    private void ui_init()
    {
        // The icon font is set before addTab so the tab icon strings render with it.
        TabHostView.init(Typeface.createFromAsset(getAssets(), "iconfont.ttf"));
        thv = findViewById(R.id.thv_main);
        thv.addTab(this, getString(R.string.icon_home_def), getString(R.string.icon_home_sel), getString(R.string.home_page), frag_home.class);
        btnPrivacy = findViewById(R.id.home_btn_privacy);
        btnPrivacy.setOnClickListener(this);
        btnCase = findViewById(R.id.home_btn_case);
        btnCase.setOnClickListener(this);
        // Resets the shared channel image to defaults, so the screen starts from a default image
        // rather than leftover data.
        Variables.channelDataMap.clear();
        Variables.channelDataMap.putAll(InterphoneUtil.defaultData(false));
    }

    private void ble_init()
    {
        // The same listener handles both connection changes and incoming data; onStart registers
        // it again.
        BleUtil.setOnBluetoothBleListener(new OnBltBleListener() {

            @Override
            public void onConnectState(int status)
            {
                // Any exception from the reload is swallowed, so a failed refresh does not escape
                // the BLE callback.
                try {
                    thv.reloadFragView(0, frag_home.class);
                }catch (Exception e){
                }
            }
                @Override
                public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic)
                {
                                                        /* 获取回传数据 */
                    String hexValue = MathUtil.bytesToHexFun1(characteristic.getValue());
                    // The data is appended before JiaJianChengChu runs, because step 3 parses the
                    // whole buffer rather than only this piece.
                    sbChannelData.append(hexValue);
                    // This shows the count reached by earlier blocks; the current block is counted
                    // inside JiaJianChengChu.
                    mProgressDialog.setProgress(progress);
                    System.out.println("hexValue：" + hexValue + "---------" + step);
                    JiaJianChengChu(hexValue);
                }
        });
    }

    private void dialog_init()
    {
        // AllRadio must be initialised before any list page is built from it.
        AllRadio.init(this);
        mProgressDialog = new DialogProgress(this);
        mDialog = new DialogList(this, 3);
        mDialog.setOnListViewDialogListener(new DialogList.onListViewDialogListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // The current page decides the next one. For example, on page 0 row 1 opens page
                // 2, and on page 1 row 4 opens page 6 with item 4.
                switch (AllRadio.get_page_point())
                {
                    case 0:
                    case 4:
                    {
                        // Row 3 of pages 0 and 4 opens the 70-row DTMF table instead of a
                        // sub-page.
                        if (position == 3){
                            update_dtmfDialog();
                            break;
                        }
                        // Rows 0 to 2 lead to pages 1 to 3.
                        update_mDialog(position + 1, 0);
                        break;
                    }
                    case 1:
                    case 2: {
                        // Pages 1 to 3 map to pages 6 to 8 (page + 5), and the clicked row becomes
                        // the item whose options are listed.
                        update_mDialog(AllRadio.get_page_point() + 1 + 4, position);
                        break;
                    }
                    case 3: {
                        // The DTMF ID and remote rows open the DTMF table and the password prompt
                        // instead of an option page.
                        if (position == JiaJianChengChu.optional.dtmf_id.ordinal()) {
                            update_dtmf();
                            break;
                        } else if (position == JiaJianChengChu.optional.remote.ordinal()) {
                            update_remote_password();
                            break;
                        }
                        update_mDialog(AllRadio.get_page_point() + 1 + 4, position);
                        break;
                    }
                    case 5: {
                        // Page 5 is the channel picker: the row index becomes the current channel,
                        // and the dialog closes so the home tab shows it.
                        Variables.CurrChannelNum = position;
                        mDialog.miss();
                        refreshFrag(0, frag_home.class);
                        break;
                    }

                    case 6:
                    case 7:
                    case 8: {
                        // Option pages 6 to 8 map to handlers 10 to 12 (page + 4), and the clicked
                        // row is passed as the chosen value.
                        update_mDialog(AllRadio.get_page_point() + 4, position);
                        break;
                    }
                }
            }

            public void onScrollBottom()
            {

            }
        });
        mDialog.setBtnOneClickListener(new DialogList.onBtnOneClickListener()
        {
            @Override
            public void onOneClick()
            {
                // The first button works as back: pages 1 to 4 return to the root page 0.
                switch (AllRadio.get_page_point()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        update_mDialog(0, 0);
                        break;
                    }
                    case 6:
                    case 7:
                    case 8: {
                        // From option page 7 this returns to page 2 with the edited item still
                        // selected (page − 5).
                        update_mDialog(AllRadio.get_page_point() - 5, mOldPosition);
                        break;
                    }
                    // On pages 0 and 5, back closes the menu and refreshes the home tab.
                    default:{
                        mDialog.miss();
                        refreshFrag(0, frag_home.class);
                    }
                }
            }
        });
        mDialog.setBtnTwoClickListener(new DialogList.onBtnTwoClickListener()
        {
            @Override
            public void onTwoClick() {
                mDialog.miss();
                refreshFrag(0, frag_home.class);
            }
        });
        mDialog.setBtnSureClickListener(new DialogList.onBtnSureClickListener() {
            @Override
            public void onSureClick(){

                switch (AllRadio.get_page_point())
                {
                    case 6:
                    case 7:
                    case 8: {
                        // The chosen value is saved into the item stored in mOldPosition; on other
                        // pages the sure button does nothing.
                        AllRadio.set_value(mOldPosition, mDialog.getCurValue());
                        // Log entries are inserted at index 0, so the newest change comes first.
                        // The menu label index is page − 6, for example 0 for page 6.
                        Variables.setLogList.add(0, AllRadio.get_menu_list(AllRadio.get_page_point() - 6) + "--" + AllRadio.get_title()
                                + getString(R.string.log_change) + mDialog.getCurValueTitle());
                        ToastUtil.Toast(HomeActivity.this, getString(R.string.set_success));
                    }
                }
            }
        });
    }

    /**
     * Fills bytes 12 to 15 of a channel row from Variables.NullChannelData; it runs after a valid
     * RX frequency is stored. It returns early if a byte cannot be split into bits, and bytes
     * already written then stay changed.
     */
    public void channel_value_init(DataByteBean model)
    {
        if (model == null)
            return;
                                                                                 /*byte12*/
        model.setByte12(MathUtil.decimal2Hex(Variables.NullChannelData[2]));
                                                                                /*byte13*/
        model.setByte13(MathUtil.decimal2Hex(Variables.NullChannelData[3]));
                                                                               /*byte14*/
        int[] val14 = MathUtil.hex2BinaryInt(model.getByte14());
        if (val14 == null)
            return;
        // NullChannelData[4] sets bit positions 0 to 3: value 1 sets position 0, value 2 sets
        // position 1, and any other value clears all four.
        switch (Variables.NullChannelData[4]) {
            case 1: {
                val14[0] = 1;
                val14[1] = 0;
                val14[2] = 0;
                val14[3] = 0;
                break;
            }
            case 2: {
                val14[0] = 0;
                val14[1] = 1;
                val14[2] = 0;
                val14[3] = 0;
                break;
            }
            default: {
                val14[0] = 0;
                val14[1] = 0;
                val14[2] = 0;
                val14[3] = 0;
                break;
            }
        }
        // Byte 14 is written back and split again, so the second switch starts from the bits the
        // first switch just set.
        model.setByte14(MathUtil.binaryInt2Hex(val14, 2));
        val14 = MathUtil.hex2BinaryInt(model.getByte14());
        if (val14 == null) {
            return;
        }
        // NullChannelData[5] sets bit positions 4 to 7: 1 sets 4, 2 sets 5, 3 sets 4 and 5, 4 sets
        // 6, and any other value clears them.
        switch (Variables.NullChannelData[5]) {
            case 1: {
                val14[4] = 1;
                val14[5] = 0;
                val14[6] = 0;
                val14[7] = 0;
                break;
            }
            case 2: {
                val14[4] = 0;
                val14[5] = 1;
                val14[6] = 0;
                val14[7] = 0;
                break;
            }
            case 3: {
                val14[4] = 1;
                val14[5] = 1;
                val14[6] = 0;
                val14[7] = 0;
                break;
            }
            case 4: {
                val14[4] = 0;
                val14[5] = 0;
                val14[6] = 1;
                val14[7] = 0;
                break;
            }
            default: {
                val14[4] = 0;
                val14[5] = 0;
                val14[6] = 0;
                val14[7] = 0;
                break;
            }
        }
        model.setByte14(MathUtil.binaryInt2Hex(val14, 2));
        int[] binaryBoolean = MathUtil.hex2BinaryInt(model.getByte15());
        if (binaryBoolean == null) {
            return;
        }
        // Five flags go into fixed positions of byte 15: NullChannelData[6] to position 6 and [7]
        // to [10] to positions 3, 2, 1 and 0. Positions 4, 5 and 7 keep their old values.
        binaryBoolean[6] = Variables.NullChannelData[6];
        binaryBoolean[3] = Variables.NullChannelData[7];
        binaryBoolean[2] = Variables.NullChannelData[8];
        binaryBoolean[1] = Variables.NullChannelData[9];
        binaryBoolean[0] = Variables.NullChannelData[10];
        model.setByte15(MathUtil.binaryInt2Hex(binaryBoolean, 2));
    }

    /**
     * Pages 0 to 8 rebuild the list. Pages 10 to 12 stay on the current options and either open an
     * edit dialog for items that take typed input or just mark the chosen value. A null dialog
     * makes this a no-op.
     */
    public void update_mDialog(int page, int value)
    {
        if (mDialog ==  null)
            return;
        switch (page) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            {
                AllRadio.set_page_point(page);
                // Menu pages are loaded with index 0, an empty title, and value as the highlighted
                // row.
                mDialog.setDataList(AllRadio.get_list_data(this, 0),"", value);
                break;
            }
            case 6:
            case 7:
            case 8:
            {
                AllRadio.set_page_point(page);
                // The item index is stored before loading, because the sure and back handlers and
                // the edit dialogs read mOldPosition later.
                mOldPosition = value;
                mDialog.setDataList(AllRadio.get_list_data(this, mOldPosition),AllRadio.get_title(), AllRadio.get_value(mOldPosition));
                break;
            }
            case 10:
            {
                // The hopping code item takes free text through edit dialog 7; other items on this
                // page just select the clicked value.
                if (TextUtils.equals(AllRadio.get_title(), getString(R.string.hopping_code)))
                    update_editDialog(getString(R.string.hopping_code), 7);
                else {
                    mDialog.setCurValue(value);
                }
                break;
            }
            case 11:
            {
                // Each of the four band frequency and offset titles opens its own edit dialog id
                // (2 to 5), which onOkClick maps to a fixed row of channelDataMap.
                if (TextUtils.equals(AllRadio.get_title(), getString(R.string.A_band_freq_mode) + getString(R.string.current_frequency)))
                    update_editDialog(getString(R.string.A_band_freq_mode) + getString(R.string.current_frequency), 2);
                else if (TextUtils.equals(AllRadio.get_title(), getString(R.string.B_band_freq_mode) + getString(R.string.current_frequency)))
                    update_editDialog(getString(R.string.B_band_freq_mode) + getString(R.string.current_frequency), 4);
                else if (TextUtils.equals(AllRadio.get_title(), getString(R.string.A_band_freq_mode) + getString(R.string.freq_difference)))
                    update_editDialog(getString(R.string.A_band_freq_mode) + getString(R.string.freq_difference), 3);
                else if (TextUtils.equals(AllRadio.get_title(), getString(R.string.B_band_freq_mode) + getString(R.string.freq_difference)))
                    update_editDialog(getString(R.string.B_band_freq_mode) + getString(R.string.freq_difference), 5);
                else {
                    mDialog.setCurValue(value);
                }
                break;
            }
            case 12:
            {
                mDialog.setCurValue(value);
                break;
            }
        }
    }

    /**
     * dialog_id selects the branch in onOkClick that parses and stores the input. Ids 0 and 1
     * write the current channel row, 2 to 5 write fixed rows, and 7 writes the hopping code.
     */
    public void update_editDialog(String title, int dialog_id)
    {
        editDialog = new DialogEdit(this, title, dialog_id);
        editDialog.setBtnOkClickListener(new DialogEdit.onBtnOkClickListener() {
            @Override
            public void onOkClick(int dialog_id)
            {
                switch (dialog_id) {
                    // Id 0 stores the receive frequency in the current channel's row, channel ×
                    // 16. For example, channel 3 uses row 48.
                    case 0: {
                        DataByteBean model;
                        if (!TextUtils.isEmpty(editDialog.getInput())) {
                            Double a = Double.valueOf(editDialog.getInput());
                            // The input must lie between 100 and 520, and its value scaled by
                            // 100000 (as returned by getDouble) must be a multiple of 5. For
                            // example, 145.5 gives 14550000, which passes.
                            if (InterphoneUtil.getDouble(a * 100000) % 5 == 0 && a >= 100 && a <= 520) {
                                // The Locale.US symbols keep the decimal point as '.' so the
                                // replace works in any locale. For example, 438.625 formats to
                                // 438.62500 and then to 43862500.
                                String s = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(a);
                                s = s.replace(".", "");
                                char[] str = s.toCharArray();
                                model = Variables.channelDataMap.get(Variables.CurrChannelNum * 16);
                                // Digit pairs are stored last pair first: 43862500 gives byte00
                                // 00, byte01 25, byte02 86 and byte03 43.
                                model.setByte00(str[6] + "" + str[7]);
                                model.setByte01(str[4] + "" + str[5]);
                                model.setByte02(str[2] + "" + str[3]);
                                model.setByte03(str[0] + "" + str[1]);
                                Variables.setLogList.add(0, getString(R.string.log_rx) + getString(R.string.log_change) + editDialog.getInput());

                                // When the transmit frequency is still empty (ff), it is set to
                                // the same value and a separate log entry records that.
                                if (model.getByte04().startsWith("ff")) {
                                    model.setByte04(str[6] + "" + str[7]);
                                    model.setByte05(str[4] + "" + str[5]);
                                    model.setByte06(str[2] + "" + str[3]);
                                    model.setByte07(str[0] + "" + str[1]);
                                    Variables.setLogList.add(0, getString(R.string.log_tx) + getString(R.string.log_change) + editDialog.getInput());
                                }
                                editDialog.cancel();
                                // Once the RX frequency is stored, the channel's remaining bytes
                                // 12 to 15 are filled from the defaults.
                                channel_value_init(model);
                            }
                        } else {
                            // Empty input marks the channel's receive frequency as empty by
                            // setting byte00 to ff.
                            model = Variables.channelDataMap.get(Variables.CurrChannelNum * 16);
                            model.setByte00("ff");
                            editDialog.cancel();
                        }
                        refreshFrag(0, frag_home.class);
                        break;
                    }
                    // Id 1 stores the transmit frequency in bytes 04 to 07 with the same checks
                    // and pair order as id 0; empty input sets byte04 to ff.
                    case 1: {
                        DataByteBean model;
                        char[] str;
                        if (!TextUtils.isEmpty(editDialog.getInput())) {
                            Double a = Double.valueOf(editDialog.getInput());
                            if (InterphoneUtil.getDouble(a * 100000) % 5 == 0 && a >= 100 && a <= 520) {
                                model = Variables.channelDataMap.get(Variables.CurrChannelNum * 16);
                                String s = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(a);
                                s = s.replace(".", "");
                                str = s.toCharArray();
                                model.setByte04(str[6] + "" + str[7]);
                                model.setByte05(str[4] + "" + str[5]);
                                model.setByte06(str[2] + "" + str[3]);
                                model.setByte07(str[0] + "" + str[1]);
                                editDialog.cancel();
                                Variables.setLogList.add(0, getString(R.string.log_tx) + getString(R.string.log_change) + editDialog.getInput());
                            }
                        } else {
                            model = Variables.channelDataMap.get(Variables.CurrChannelNum * 16);
                            model.setByte04("ff");
                            editDialog.cancel();
                        }
                        refreshFrag(0, frag_home.class);
                        break;
                    }
                    // Id 2 writes the A band current frequency into row 14912 with one digit per
                    // byte. For example, 145.5 becomes 14550000, so byte00 is 01, byte01 is 04,
                    // byte02 is 05, and so on up to byte07 at 00.
                    case 2: {
                        DataByteBean model;
                        char[] str;
                        if (!TextUtils.isEmpty(editDialog.getInput())) {
                            Double a = Double.valueOf(editDialog.getInput());
                            if (InterphoneUtil.getDouble(a * 100000) % 5 == 0 && a >= 100 && a <= 520) {
                                String s = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(a);
                                s = s.replace(".", "");
                                str = s.toCharArray();
                                model = Variables.channelDataMap.get(14912);
                                model.setByte00("0" + str[0]);
                                model.setByte01("0" + str[1]);
                                model.setByte02("0" + str[2]);
                                model.setByte03("0" + str[3]);
                                model.setByte04("0" + str[4]);
                                model.setByte05("0" + str[5]);
                                model.setByte06("0" + str[6]);
                                model.setByte07("0" + str[7]);
                                editDialog.cancel();
                                Variables.setLogList.add(0, getString(R.string.log_a_cur_freq) + getString(R.string.log_change) + editDialog.getInput());
                            }
                        } else {
                            model = Variables.channelDataMap.get(14912);
                            model.setByte00("ff");
                            editDialog.cancel();
                        }
                        // The option list is reloaded so it shows the value that was just stored.
                        mDialog.setDataList(AllRadio.get_list_data(HomeActivity.this, mOldPosition), AllRadio.get_title(), AllRadio.get_value(mOldPosition));
                        break;
                    }
                    // Id 3 writes the A band offset into row 14928. Values run from 0 to 99.95 and
                    // must pass the same multiple-of-5 check.
                    case 3: {
                        DataByteBean model;
                        if (!TextUtils.isEmpty(editDialog.getInput())) {
                            Double s = Double.valueOf(editDialog.getInput());
                            if (InterphoneUtil.getDouble(s * 100000) % 5 == 0 && s >= 0 && s <= 99.95) {
                                // Two integer digits and four decimal digits give six digits. For
                                // example, 5.6 becomes 05.6000 and then 056000, stored one digit
                                // per byte from byte05 to byte10, with byte04 fixed at 00.
                                DecimalFormat df = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                                String ss = df.format(Double.valueOf(editDialog.getInput()));
                                ss = ss.replace(".", "");
                                char[] str = ss.toCharArray();
                                model = Variables.channelDataMap.get(14928);
                                model.setByte04("00");
                                model.setByte05("0" + str[0]);
                                model.setByte06("0" + str[1]);
                                model.setByte07("0" + str[2]);
                                model.setByte08("0" + str[3]);
                                model.setByte09("0" + str[4]);
                                model.setByte10("0" + str[5]);
                                Variables.setLogList.add(0, getString(R.string.log_a_diff_freq) + getString(R.string.log_change) + editDialog.getInput());
                            }
                        } else {
                            // Empty input sets byte00 of the row to ff, while valid input writes
                            // bytes 04 to 10.
                            model = Variables.channelDataMap.get(14928);
                            model.setByte00("ff");
                            editDialog.cancel();
                        }
                        mDialog.setDataList(AllRadio.get_list_data(HomeActivity.this, mOldPosition), AllRadio.get_title(), AllRadio.get_value(mOldPosition));
                        break;
                    }
                    // Id 4 is the B band counterpart of id 2 and writes row 14944 the same way.
                    case 4: {
                        DataByteBean model;
                        if (!TextUtils.isEmpty(editDialog.getInput())) {
                            Double s = Double.valueOf(editDialog.getInput());
                            if (InterphoneUtil.getDouble(s * 100000) % 5 == 0 && s >= 100 && s <= 520) {
                                String ss = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(s);
                                ss = ss.replace(".", "");
                                char[] str = ss.toCharArray();
                                model = Variables.channelDataMap.get(14944);
                                model.setByte00("0" + str[0]);
                                model.setByte01("0" + str[1]);
                                model.setByte02("0" + str[2]);
                                model.setByte03("0" + str[3]);
                                model.setByte04("0" + str[4]);
                                model.setByte05("0" + str[5]);
                                model.setByte06("0" + str[6]);
                                model.setByte07("0" + str[7]);
                                editDialog.cancel();
                                Variables.setLogList.add(0, getString(R.string.log_b_cur_freq) + getString(R.string.log_change) + editDialog.getInput());
                            }
                        } else {
                            model = Variables.channelDataMap.get(14944);
                            model.setByte00("ff");
                            editDialog.cancel();
                        }
                        mDialog.setDataList(AllRadio.get_list_data(HomeActivity.this, mOldPosition), AllRadio.get_title(), AllRadio.get_value(mOldPosition));
                        break;
                    }
                    // Id 5 is the B band counterpart of id 3 and writes row 14960 the same way.
                    case 5: {
                        DataByteBean model;
                        if (!TextUtils.isEmpty(editDialog.getInput())) {
                            Double a = Double.valueOf(editDialog.getInput());
                            if (InterphoneUtil.getDouble(a * 100000) % 5 == 0 && a >= 0 && a <= 99.95) {
                                DecimalFormat df = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                                String s = df.format(Double.valueOf(editDialog.getInput()));
                                s = s.replace(".", "");
                                char[] str = s.toCharArray();
                                model = Variables.channelDataMap.get(14960);
                                model.setByte04("00");
                                model.setByte05("0" + str[0]);
                                model.setByte06("0" + str[1]);
                                model.setByte07("0" + str[2]);
                                model.setByte08("0" + str[3]);
                                model.setByte09("0" + str[4]);
                                model.setByte10("0" + str[5]);
                                Variables.setLogList.add(0, getString(R.string.log_b_diff_freq) + getString(R.string.log_change) + editDialog.getInput());
                            }

                        } else {
                            model = Variables.channelDataMap.get(14960);
                            model.setByte00("ff");
                            editDialog.cancel();
                        }
                        mDialog.setDataList(AllRadio.get_list_data(HomeActivity.this, mOldPosition), AllRadio.get_title(), AllRadio.get_value(mOldPosition));
                        break;
                    }
                    // Id 7 saves non-empty text as the hopping code of the current channel; empty
                    // text sets that channel's three code bytes to ff.
                    case 7:
                        if (!TextUtils.isEmpty(editDialog.getInput())) {
                            AllRadio.set_hopping_code(editDialog.getInput());
                        } else {
                            // Four channels share one 16-byte hopping-code row, four bytes each.
                            // For example channel 9 maps to 8192 + 9/4*16 = 8224, slot 9 % 4 = 1,
                            // whose three code bytes 04 to 06 become ff.
                            DataByteBean model = Variables.channelDataMap.get(4096 * 2 + Variables.CurrChannelNum / 4 * 16);
                            switch (Variables.CurrChannelNum % 4) {
                                case 0:
                                    model.setByte00("ff");
                                    model.setByte01("ff");
                                    model.setByte02("ff");
                                    break;
                                case 1:
                                    model.setByte04("ff");
                                    model.setByte05("ff");
                                    model.setByte06("ff");
                                    break;
                                case 2:
                                    model.setByte08("ff");
                                    model.setByte09("ff");
                                    model.setByte10("ff");
                                    break;
                                case 3:
                                    model.setByte12("ff");
                                    model.setByte13("ff");
                                    model.setByte14("ff");
                                    break;
                            }
                            editDialog.cancel();
                        }
                        mDialog.setDataList(AllRadio.get_list_data(HomeActivity.this, mOldPosition), AllRadio.get_title(), AllRadio.get_value(mOldPosition));
                        break;
                }
                // Every OK press closes the dialog, including when the input fails the range or
                // step check and nothing is stored.
                editDialog.cancel();
            }
        });
        editDialog.setBtnExitClickListener(new DialogEdit.onBtnExitClickListener() {
            @Override
            public  void onExitClick(){
                editDialog.cancel();
            }
        });
        editDialog.show();
    }

    /**
     * Builds 70 rows. Rows 1 to 50 show an ID label, the DTMF code and the row number. Rows 51 to
     * 60 show the code and radio names 0 to 9. Rows 61 to 70 show a custom-name label and custom
     * names 0 to 9 with no code.
     */
    public void update_dtmfDialog()
    {
        ArrayList<DataByteBean> modelList = new ArrayList<>();
        for (int i = 1; i <= 70; i++) {
            DataByteBean model = new DataByteBean();
            if (i > 60) {
                model.setByte00("自定义名称" + String.valueOf(i - 60));
                model.setByte01("");
                model.setByte02(AllRadio.get_custom_name(i - 61));
            } else {
                model.setByte00(getString(R.string.id_code_id) + String.valueOf(i));
                model.setByte01(AllRadio.get_dtmf(i - 1, 0));
                if (i <= 50) {
                    model.setByte02(String.valueOf(i));
                } else {
                    // For example, row 55 shows get_dtmf(54, 0) and get_radio_name(4).
                    model.setByte02(AllRadio.get_radio_name(i - 51));
                }
            }
            modelList.add(model);
        }
        // The last argument, 0, selects the ID table layout; update_dtmf passes 1 for its 15-row
        // table.
        dtmfDialog = new DialogDtmf(this, 3, modelList, 0);
        dtmfDialog.setBtnTwoClickListener(new DialogDtmf.onBtnTwoClickListener()
        {
            @Override
            public void onTwoClick()
            {
                dtmfDialog.cancel();
            }
        });
        dtmfDialog.show();
    }

    /**
     * Lists 15 numbered DTMF entries, each read from AllRadio.get_dtmf with second index 1.
     */
    public void update_dtmf()
    {
        ArrayList<DataByteBean> modelList = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            DataByteBean model = new DataByteBean();
            model.setByte00(String.valueOf(i));
            model.setByte01(AllRadio.get_dtmf(i - 1, 1));
            model.setByte02("");
            modelList.add(model);
        }
        dtmfDialog = new DialogDtmf(this, 3, modelList, 1);
        dtmfDialog.setBtnTwoClickListener(new DialogDtmf.onBtnTwoClickListener() {
            @Override
            public void onTwoClick() {
                dtmfDialog.cancel();
            }
        });
        dtmfDialog.show();
    }

    /**
     * Renames the current channel. Empty input leaves the dialog open and changes nothing.
     */
    public void update_channel_name()
    {
        editDialog = new DialogEdit(this, getString(R.string.channel), 8);
        editDialog.setBtnOkClickListener(new DialogEdit.onBtnOkClickListener()
        {
            @Override
            public void onOkClick(int dialog_id)
            {
                if (!TextUtils.equals("", editDialog.getInput()) && editDialog.getInput() != null) {
                    AllRadio.set_channel_name(Variables.CurrChannelNum, editDialog.getInput());
                    Variables.setLogList.add(0, getString(R.string.log_channel_name) + getString(R.string.log_change) + editDialog.getInput());
                    editDialog.cancel();
                    refreshFrag(0, frag_home.class);
                }
            }
        });
        editDialog.setBtnExitClickListener(new DialogEdit.onBtnExitClickListener() {
            @Override
            public  void onExitClick(){
                editDialog.cancel();
            }
        });
        editDialog.show();
    }

    /**
     * The input must equal a fixed code before the remote dialog opens; a wrong code shows an
     * error and leaves the prompt open.
     */
    public void update_remote_password()
    {
        editDialog = new DialogEdit(this, getString(R.string.enter_password), 9);
        editDialog.setBtnOkClickListener(new DialogEdit.onBtnOkClickListener()
        {
            @Override
            public void onOkClick(int dialog_id)
            {
                if (TextUtils.equals("629629", editDialog.getInput()) && editDialog.getInput() != null) {
                    update_remote();
                    editDialog.cancel();
                } else ToastUtil.Toast(HomeActivity.this, getString(R.string.password_error));
            }
        });
        editDialog.setBtnExitClickListener(new DialogEdit.onBtnExitClickListener() {
            @Override
            public  void onExitClick(){
                editDialog.cancel();
            }
        });
        editDialog.show();
    }

    /**
     * The dialog starts from the stored remote key and both dead codes, and none of them are saved
     * unless OK is pressed.
     */
    public void update_remote()
    {
        remoteDialog = new DialogRemote(this, AllRadio.get_remote(), AllRadio.get_dead_code(0), AllRadio.get_dead_code(1));
        remoteDialog.setBtnTwoClickListener(new DialogRemote.onBtnTwoClickListener()
        {
            @Override
            public void onTwoClick()
            {
                remoteDialog.cancel();
            }
        });
        remoteDialog.setBtnOffClickListener(new DialogRemote.onBtnOffClickListener() {
            @Override
            public void onOffClick()
            {
                // Off and on only change the key inside the dialog (0 or 1); AllRadio is updated
                // in onOkClick.
                remoteDialog.update_remote_key(0);
            }
        });
        remoteDialog.setBtnOnClickListener(new DialogRemote.onBtnOnClickListener() {
            @Override
            public void onOnClick()
            {
                remoteDialog.update_remote_key(1);
            }
        });
        remoteDialog.setBtnOkClickListener(new DialogRemote.onBtnOkClickListener() {
            @Override
            public void onOkClick()
            {
                // The key and the two dead codes are written together, dead code index 0 from the
                // first field and index 1 from the second.
                AllRadio.set_remote(remoteDialog.getKeyValue());
                AllRadio.set_dead_code(remoteDialog.getEdit1(), 0);
                AllRadio.set_dead_code(remoteDialog.getEdit2(), 1);
                ToastUtil.Toast(HomeActivity.this, getString(R.string.set_success));
                remoteDialog.cancel();
            }
        });
        remoteDialog.show();
    }

    /**
     * Called once per BLE notification. Each branch handles the reply for the current step, sends
     * the next request and restarts the watchdog.
     */
    private void JiaJianChengChu(String hexValue) {
        // Only a notification equal to the key derived from this session's serial number starts
        // the session. Any other reply in step 0 is ignored.
        if (step == 0 && InterphoneUtil.generateSecretKey(serialNum).equals(hexValue)) {
            step = 1;
            communicationTimer();
            /**发送进入编程模式协议**/
            thv.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The handshake is resent every 500 ms while step stays 1. The second check
                    // stops the loop once a reply has moved step on while the request was being
                    // sent.
                    if (step == 1) {
                        sbChannelData.setLength(0);
                        InterphoneUtil.handshakeCode();
                        if (step == 1)
                            thv.postDelayed(this, 500);
                    }
                }
            }, 20);
        }  else if (step == 1) {
            // Only the reply "06" advances to step 2.
            if (TextUtils.equals("06", hexValue)) {
                // The handshake was accepted, so the repeating runnable stops at its next check.
                step = 2;
                communicationTimer();
                sbChannelData.setLength(0);
                InterphoneUtil.sendSingleInfo(70);
            }
        } else if (step == 2) {
            // Any reply in step 2 starts the block transfer from addr, which is still 0 at this
            // point.
            communicationTimer();
            sbChannelData.setLength(0);
            if (isRead) {
                step = 3;
                InterphoneUtil.readData(addr);
            } else {
                step = 4;
                InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
            }
        }else if (step == 3) {
            communicationTimer();
            // Until at least 8 hex characters (4 bytes) have arrived, the header cannot be
            // checked, so the code waits for more data.
            if (sbChannelData.length() >= 8) {
                if (TextUtils.equals("52", sbChannelData.substring(0, 2)) && TextUtils.equals("40", sbChannelData.substring(6, 8))) {
                    // A block reply is complete at 136 hex characters, which is 68 bytes. Shorter
                    // buffers keep waiting, because later notifications are appended to the same
                    // buffer.
                    if (sbChannelData.length() == 136) {
                        progress++;
                        HashMap<Integer, DataByteBean> map = InterphoneUtil.setData(addr, sbChannelData.toString());
                        Variables.channelDataMap.putAll(map);
                        sbChannelData.setLength(0);
                        // The next address comes from getValidAddr with a step of 64. At 15424 or
                        // more, reading switches to the 350M flag request.
                        addr = InterphoneUtil.getValidAddr(addr, 64);
                        if (addr >= 15424) {
                            step = 6;
                            sbChannelData.setLength(0);
                            InterphoneUtil.sendRead350MEnable();
                        } else {
                            sbChannelData.setLength(0);
                            InterphoneUtil.readData(addr);
                        }
                    }
                } else {
                    // A reply with a wrong header is dropped and the same block is requested again
                    // after 400 ms, blocking the thread that delivered the notification.
                    try {
                        Thread.sleep(400);
                        sbChannelData.setLength(0);
                        InterphoneUtil.readData(addr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }  else if (step == 4) {

            // Any reply other than "06" resends the same block after 300 ms, without advancing
            // addr or progress.
            if (TextUtils.equals("06", hexValue)) {
                communicationTimer();
                progress++;
                // Only a "06" reply advances addr and progress, so a block is counted only once
                // the radio has accepted it.
                addr = InterphoneUtil.getValidAddr(addr, 64);
                if (addr >= 15424) {
                    // After the last block the write sends the current OptionalEnable350M setting
                    // and moves to step 6.
                    InterphoneUtil.sendWrite350MEnable(Variables.OptionalEnable350M);
                    step = 6;
                } else {
                    sbChannelData.setLength(0);
                    InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                }
            } else {
                try {
                    Thread.sleep(300);
                    sbChannelData.setLength(0);
                    InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (step == 6) {
            // The step 7 request is sent before the reply is examined. Only a read uses the reply:
            // any nonzero byte turns OptionalEnable350M on, zero bytes turn it off.
            communicationTimer();
            InterphoneUtil.sendSingleInfo(69);
            step = 7;
          /*获取350值*/
            if (isRead) {
                // The pattern (00)* matches an empty reply or one made only of 00 pairs.
                if (!hexValue.matches("(00)*")) {
                /*350M 打开*/
                    Variables.OptionalEnable350M = 1;
                } else {
                /*350M 关闭*/
                    Variables.OptionalEnable350M = 0;
                }
            }
        } else if (step == 7) {
            // Step 7 ends the session: the buffer and counters are reset and the watchdog is
            // stopped, so step 0 waits for a new session.
            System.out.println("完成");
            mProgressDialog.cancel();
            sbChannelData.setLength(0);
            addr = 0;
            step = 0;
            progress = 0;
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
            }
            // Only a read changed the channel image, so only a read reloads the home tab.
            if (isRead) {
                /*刷新页面*/
                refreshFrag(0, frag_home.class);
            }
        }
    }

    /**
     * Restarts the 2-second watchdog. Each step calls it, so the session is abandoned only when 2
     * seconds pass without the next expected reply.
     */
    private void communicationTimer()
    {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }

        // The timer thread is not a daemon; it is cancelled when the session ends or when its own
        // task runs.
        mTimer = new Timer("communication", false);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                // A timeout resets the same state as a finished session, so the next notification
                // is treated as step 0.
                addr = 0;
                step = 0;
                progress = 0;
                sbChannelData.setLength(0);
                mProgressDialog.cancel();
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                }
                // The timer task runs on the timer thread, so the fragment reload is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        thv.reloadFragView(0, frag_home.class);
                    }
                });
            }
        }, 2000);

    }

    /**
     * Starts a read session if BLE is connected. The transfer itself moves forward only in
     * JiaJianChengChu, once the radio answers with the expected key.
     */
    public void read()
    {
        if (!BleUtil.get_isConnected()) {
            ToastUtil.Toast(this, getString(R.string.ble_is_disconnect));
            return;
        }
        System.out.println("读取开始");
        isRead = true;
        communicationTimer();
        serialNum = InterphoneUtil.generateSerialNum();
        // The progress bar maximum is fixed at 180, and progress grows by one per block.
        mProgressDialog.setMaxProgress(180);
        mProgressDialog.show();
    }

    /**
     * Same as read() except that isRead is false, so step 2 writes blocks from channelDataMap
     * instead of reading them.
     */
    public void write()
    {
        if (!BleUtil.get_isConnected()) {
            ToastUtil.Toast(this, getString(R.string.ble_is_disconnect));
            return;
        }
        System.out.println("写入开始");
        isRead = false;
        communicationTimer();
        serialNum = InterphoneUtil.generateSerialNum();
        mProgressDialog.setMaxProgress(180);
        mProgressDialog.show();
    }

    public void refreshFrag(int position, Class<?> cls)
    {
        thv.reloadFragView(position, cls);
    }

    @Override
    public void onClick(View v)
    {
        // The two buttons open the case and privacy screens.
        switch (v.getId()){
            case R.id.home_btn_case:{
                Intent i = new Intent(this, CaseActivity.class);
                startActivity(i);
                break;
            }
            case R.id.home_btn_privacy:{
                Intent i = new Intent(this, Privacy.class);
                startActivity(i);
                break;
            }

        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back closes any open edit or DTMF dialog and the list menu, then the key is
                // still passed to the default handling.
                if (editDialog != null)
                    editDialog.cancel();
                if (dtmfDialog != null)
                    dtmfDialog.cancel();
                mDialog.miss();
                break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The BLE listener is registered again on every start, including the first start right
        // after onCreate.
        ble_init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the BleUtil broadcast after the activity is destroyed.
        BleUtil.unRegisterBroadcast();
    }
}
