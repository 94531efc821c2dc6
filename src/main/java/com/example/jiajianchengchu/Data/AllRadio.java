/*
 * Reads and writes radio settings held in the shared Variables.channelDataMap, where each integer
 * key maps to a DataByteBean whose byte slots are hex strings. Some calls pass straight through to
 * JiaJianChengChu. The rest build a key from a base offset plus a position and convert slot bytes
 * to and from text. DTMF and dead codes are indices into DTMFs, ended by the first value of 16 or
 * more. Names are GBK bytes padded with ff. The hopping code packs six characters into a record
 * shared by four channels. Setters change the beans in place and return without effect when the
 * key has no record.
 */
package com.example.jiajianchengchu.Data;

import android.content.Context;
import android.text.TextUtils;

import com.example.jiajianchengchu.Util.DataByteBean;
import com.example.jiajianchengchu.Util.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Apart from the DTMFs table, keeps no state of its own: every method works on
 * Variables.channelDataMap or on JiaJianChengChu, so a change made here is seen by every other
 * user of those.
 */
public class AllRadio {
    /**
     * Hands on the application context rather than the caller's, so a short-lived Activity passed
     * in is not the one that gets kept.
     */
    public static void init(Context context) {
        JiaJianChengChu.init(context.getApplicationContext());
    }
    /**
     * A stored value is the index into this table: 0 to 9 give the digits, 10 to 13 give A to D,
     * 14 gives * and 15 gives #. Any value of 16 or more marks the end of a code, which is why the
     * readers test each slot against 16.
     */
    public static String[]  DTMFs = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "*", "#"};

    public static void set_page_point(int point){
        JiaJianChengChu.set_page_point(point);
    }

    public static int get_page_point(){
        return JiaJianChengChu.get_page_point();
    }

    public static ArrayList<String> get_list_data(Context context, int pos){
        // Like init, passes the application context on to JiaJianChengChu.
        return JiaJianChengChu.list_data_get(context.getApplicationContext(), pos);
    }

    public static int get_value(int pos){
        return JiaJianChengChu.value_get(pos);
    }

    public static void set_value(int pos, int value){
        JiaJianChengChu.value_set(pos, value);
    }

    public static String get_title(){
        return JiaJianChengChu.title_get();
    }


    //========================================所有设置弹框的内容========================================
    public static String get_menu_list(int pos){
        // A pos at or past the end of list_menu returns an empty string instead of throwing.
        if(JiaJianChengChu.list_menu.size() <= pos)return "";
        return JiaJianChengChu.list_menu.get(pos);
    }

    //========================================DTMF=================================================
    public static String get_dtmf(int pos, int art){
        // Reads up to six DTMF characters from slots 00 to 05 of one record. art 0 selects the
        // table based at 0x3500 and any other art selects the one at 0x3B00, with 16 keys per
        // position. A missing record gives an empty string.
        DataByteBean dataByteBean;
        if(art == 0){
            // For example, pos 2 gives key 2 * 16 + 0x3500 = 0x3520.
            dataByteBean = Variables.channelDataMap.get(pos * 16 + 0x3500);
            if (dataByteBean == null) {
                return "";
            } else {
                String byte00 = dataByteBean.getByte00();
                String byte01 = dataByteBean.getByte01();
                String byte02 = dataByteBean.getByte02();
                String byte03 = dataByteBean.getByte03();
                String byte04 = dataByteBean.getByte04();
                String byte05 = dataByteBean.getByte05();

                // Each slot must hold hex text, or Integer.parseInt throws NumberFormatException;
                // two hex digits always parse to 0 to 255, so the value is never negative.
                int byteInt00 = Integer.parseInt(byte00, 16);
                int byteInt01 = Integer.parseInt(byte01, 16);
                int byteInt02 = Integer.parseInt(byte02, 16);
                int byteInt03 = Integer.parseInt(byte03, 16);
                int byteInt04 = Integer.parseInt(byte04, 16);
                int byteInt05 = Integer.parseInt(byte05, 16);

                String byte0 = "";
                // If the first slot is 16 or more, no code is stored and the result is empty. For
                // example, slots 01 0a 0e ff give 1, A and *, then stop at ff, so the result is
                // "1A*".
                if (byteInt00 < 16) {
                    byte0 += DTMFs[byteInt00];
                } else {
                    return "";
                }
                // From the second slot on, the first value of 16 or more ends the code and returns
                // what was built so far, so digits after a terminator are never read.
                if (byteInt01 < 16) {
                    byte0 += DTMFs[byteInt01];
                } else {
                    return byte0;
                }
                if (byteInt02 < 16) {
                    byte0 += DTMFs[byteInt02];
                } else {
                    return byte0;
                }
                if (byteInt03 < 16) {
                    byte0 += DTMFs[byteInt03];
                } else {
                    return byte0;
                }
                if (byteInt04 < 16) {
                    byte0 += DTMFs[byteInt04];
                } else {
                    return byte0;
                }
                if (byteInt05 < 16) {
                    byte0 += DTMFs[byteInt05];
                } else {
                    return byte0;
                }
                return byte0;
            }
        } else {
            // Same decoding as the art 0 branch, but the record comes from the table at 0x3B00.
            dataByteBean = Variables.channelDataMap.get(pos * 16 + 0x3B00);
            if (dataByteBean == null) {
                return "";
            } else {
                String byte00 = dataByteBean.getByte00();
                String byte01 = dataByteBean.getByte01();
                String byte02 = dataByteBean.getByte02();
                String byte03 = dataByteBean.getByte03();
                String byte04 = dataByteBean.getByte04();
                // This branch writes ff into the sixth slot of the stored record before reading
                // it, so it returns at most five characters and leaves ff in that slot of the map.
                dataByteBean.setByte05("ff");
                String byte05 = dataByteBean.getByte05();

                int byteInt00 = Integer.parseInt(byte00, 16);
                int byteInt01 = Integer.parseInt(byte01, 16);
                int byteInt02 = Integer.parseInt(byte02, 16);
                int byteInt03 = Integer.parseInt(byte03, 16);
                int byteInt04 = Integer.parseInt(byte04, 16);
                int byteInt05 = Integer.parseInt(byte05, 16);


                String byte0 = "";
                if (byteInt00 < 16) {
                    byte0 += DTMFs[byteInt00];
                } else {
                    return "";
                }
                if (byteInt01 < 16) {
                    byte0 += DTMFs[byteInt01];
                } else {
                    return byte0;
                }
                if (byteInt02 < 16) {
                    byte0 += DTMFs[byteInt02];
                } else {
                    return byte0;
                }
                if (byteInt03 < 16) {
                    byte0 += DTMFs[byteInt03];
                } else {
                    return byte0;
                }
                if (byteInt04 < 16) {
                    byte0 += DTMFs[byteInt04];
                } else {
                    return byte0;
                }
                if (byteInt05 < 16) {
                    byte0 += DTMFs[byteInt05];
                } else {
                    return byte0;
                }

                return byte0;
            }
        }
    }

    public static void set_dtmf(int pos, String data, int art){
        // Writes a DTMF code into the same records that get_dtmf reads, choosing the table by art
        // in the same way. Characters past the sixth are ignored.
        DataByteBean dataByteBean;
        if(art == 0){
            dataByteBean = Variables.channelDataMap.get(pos * 16 + 0x3500);
        }else{
            dataByteBean = Variables.channelDataMap.get(pos * 16 + 0x3B00);
        }
        if (dataByteBean == null) {
            return;
        }
        // All six slots are reset to ff first, so a shorter code leaves ff right after its last
        // character and get_dtmf stops there instead of picking up digits from an older, longer
        // code.
        dataByteBean.setByte00("ff");
        dataByteBean.setByte01("ff");
        dataByteBean.setByte02("ff");
        dataByteBean.setByte03("ff");
        dataByteBean.setByte04("ff");
        dataByteBean.setByte05("ff");

        // Lowercase a to d are turned to uppercase so they match the entries in DTMFs; indexOf is
        // case-sensitive.
        data = data.replace("a", "A").replace("b", "B").replace("c", "C").replace("d", "D");
        if(data.length() >= 1){
            // Each character is stored as its index in DTMFs. For example, "12a" becomes "12A",
            // which gives indices 1, 2 and 10 for slots 00 to 02, while slots 03 to 05 keep ff.
            dataByteBean.setByte00(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(0, 1))));
        }
        if(data.length() >= 2){
            dataByteBean.setByte01(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(1, 2))));
        }
        if(data.length() >= 3){
            dataByteBean.setByte02(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(2, 3))));
        }
        if(data.length() >= 4){
            dataByteBean.setByte03(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(3, 4))));
        }
        if(data.length() >= 5){
            dataByteBean.setByte04(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(4, 5))));
        }
        if(data.length() >= 6){
            dataByteBean.setByte05(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(5, 6))));
        }
    }

    public static String get_dead_code(int pos){
        // Reads one of two dead codes that share the single record at key 0x3C00, using the same
        // index and terminator rules as get_dtmf. A missing record gives an empty string.
        DataByteBean dataByteBean;
        dataByteBean = Variables.channelDataMap.get(0x3C00);
        if (dataByteBean == null) {
            return "";
        }
        int byteInt00;
        int byteInt01;
        int byteInt02;
        int byteInt03;
        int byteInt04;
        int byteInt05;
        // pos 0 reads slots 00 to 05; any other pos, not just 1, reads slots 08 to 13.
        if(pos == 0){
            byteInt00 = Integer.parseInt(dataByteBean.getByte00(), 16);
            byteInt01 = Integer.parseInt(dataByteBean.getByte01(), 16);
            byteInt02 = Integer.parseInt(dataByteBean.getByte02(), 16);
            byteInt03 = Integer.parseInt(dataByteBean.getByte03(), 16);
            byteInt04 = Integer.parseInt(dataByteBean.getByte04(), 16);
            byteInt05 = Integer.parseInt(dataByteBean.getByte05(), 16);
        }else{
            byteInt00 = Integer.parseInt(dataByteBean.getByte08(), 16);
            byteInt01 = Integer.parseInt(dataByteBean.getByte09(), 16);
            byteInt02 = Integer.parseInt(dataByteBean.getByte10(), 16);
            byteInt03 = Integer.parseInt(dataByteBean.getByte11(), 16);
            byteInt04 = Integer.parseInt(dataByteBean.getByte12(), 16);
            byteInt05 = Integer.parseInt(dataByteBean.getByte13(), 16);
        }

        String byte0 = "";
        // If the first slot is 16 or more, the result is empty. After that, the first value of 16
        // or more ends the code.
        if(byteInt00 < 16){
            byte0 += DTMFs[byteInt00];
        }else{
            return "";
        }
        if(byteInt01 < 16){
            byte0+=DTMFs[byteInt01];
        }else{
            return byte0;
        }
        if(byteInt02 < 16){
            byte0+=DTMFs[byteInt02];
        }else{
            return byte0;
        }
        if(byteInt03 < 16){
            byte0+=DTMFs[byteInt03];
        }else{
            return byte0;
        }
        if(byteInt04 < 16){
            byte0+=DTMFs[byteInt04];
        }else{
            return byte0;
        }
        if(byteInt05 < 16){
            byte0+=DTMFs[byteInt05];
        }else{
            return byte0;
        }

        return byte0;
    }

    public static void set_dead_code(String data, int pos){
        // Null or empty input returns before anything is cleared, so the stored code stays as it
        // was.
        if(data == null || TextUtils.equals("", data)){
            return;
        }
        DataByteBean dataByteBean;
        dataByteBean = Variables.channelDataMap.get(0x3C00);
        if (dataByteBean == null) {
            return;
        }
        // Only the six slots of the chosen half are reset to ff, so writing one dead code never
        // disturbs the other in the same record.
        if(pos == 0){
            dataByteBean.setByte00("ff");
            dataByteBean.setByte01("ff");
            dataByteBean.setByte02("ff");
            dataByteBean.setByte03("ff");
            dataByteBean.setByte04("ff");
            dataByteBean.setByte05("ff");
        }else {
            dataByteBean.setByte08("ff");
            dataByteBean.setByte09("ff");
            dataByteBean.setByte10("ff");
            dataByteBean.setByte11("ff");
            dataByteBean.setByte12("ff");
            dataByteBean.setByte13("ff");
        }

        // Same conversion as set_dtmf: a to d are uppercased, then each of the first six
        // characters is stored as its DTMFs index in the half chosen by pos.
        data = data.replace("a", "A").replace("b", "B").replace("c", "C").replace("d", "D");
        if(data.length() >= 1){
            if(pos == 0){
                dataByteBean.setByte00(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(0, 1))));
            }else{
                dataByteBean.setByte08(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(0, 1))));
            }
        }
        if(data.length() >= 2){
            if(pos == 0){
                dataByteBean.setByte01(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(1, 2))));
            }else{
                dataByteBean.setByte09(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(1, 2))));
            }
        }
        if(data.length() >= 3){
            if(pos == 0){
                dataByteBean.setByte02(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(2, 3))));
            }else{
                dataByteBean.setByte10(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(2, 3))));
            }
        }
        if(data.length() >= 4){
            if(pos == 0){
                dataByteBean.setByte03(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(3, 4))));
            }else{
                dataByteBean.setByte11(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(3, 4))));
            }
        }
        if(data.length() >= 5){
            if(pos == 0){
                dataByteBean.setByte04(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(4, 5))));
            }else{
                dataByteBean.setByte12(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(4, 5))));
            }
        }
        if(data.length() >= 6){
            if(pos == 0){
                dataByteBean.setByte05(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(5, 6))));
            }else{
                dataByteBean.setByte13(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(data.substring(5, 6))));
            }
        }
    }

    public static int get_remote(){
        return JiaJianChengChu.remote_key_get();
    }

    public static void set_remote(int value){
        JiaJianChengChu.remote_key_set(value);
    }

    public static String get_radio_name(int pos){
        // Channel-style name records start at 0x3400, one per 0x10 keys, so pos 3 reads key
        // 0x3430. The name takes slots 00 to 11.
        DataByteBean dataByteBean = Variables.channelDataMap.get((0x3400) + pos * 0x10);
        // A record whose first slot is exactly ff counts as having no name, and an empty string
        // comes back without decoding.
        if (dataByteBean == null || dataByteBean.getByte00().equals("ff")) {
            return "";
        } else {
            // Slots starting with ff are filler and are dropped before the rest are joined. For
            // example, 41 42 followed by ten ff slots joins to "4142", which is two bytes.
            String byte00 = dataByteBean.getByte00().startsWith("ff") ? "" : dataByteBean.getByte00();
            String byte01 = dataByteBean.getByte01().startsWith("ff") ? "" : dataByteBean.getByte01();
            String byte02 = dataByteBean.getByte02().startsWith("ff") ? "" : dataByteBean.getByte02();
            String byte03 = dataByteBean.getByte03().startsWith("ff") ? "" : dataByteBean.getByte03();
            String byte04 = dataByteBean.getByte04().startsWith("ff") ? "" : dataByteBean.getByte04();
            String byte05 = dataByteBean.getByte05().startsWith("ff") ? "" : dataByteBean.getByte05();
            String byte06 = dataByteBean.getByte06().startsWith("ff") ? "" : dataByteBean.getByte06();
            String byte07 = dataByteBean.getByte07().startsWith("ff") ? "" : dataByteBean.getByte07();
            String byte08 = dataByteBean.getByte08().startsWith("ff") ? "" : dataByteBean.getByte08();
            String byte09 = dataByteBean.getByte09().startsWith("ff") ? "" : dataByteBean.getByte09();
            String byte10 = dataByteBean.getByte10().startsWith("ff") ? "" : dataByteBean.getByte10();
            String byte11 = dataByteBean.getByte11().startsWith("ff") ? "" : dataByteBean.getByte11();
            String resultHex = byte00 + byte01 + byte02 + byte03 +
                    byte04 + byte05 + byte06 + byte07 +
                    byte08 + byte09 + byte10 + byte11;
            // The joined hex is handed to MathUtil.decode with the GBK charset, the same charset
            // set_radio_name encodes with, so a name survives a write and read unchanged.
            return MathUtil.decode(resultHex, "GBK");
        }
    }

    public static void set_radio_name(int pos, String data){
        // Uses the same key as get_radio_name: 0x3400 + pos * 0x10.
        DataByteBean dataByteBean = Variables.channelDataMap.get((0x3400) + pos * 0x10);
        if (dataByteBean == null) {
            return;
        }
        // An empty or null name is rejected before encoding, so the stored name stays as it was
        // rather than being cleared.
        if(TextUtils.isEmpty(data)){
            return;//防止非法输入
        }
        String hexString = MathUtil.encode(data, "GBK");

        // Two hex characters make one byte, so 24 characters fill the 12 name bytes. A longer name
        // loses whole characters from its end, so no two-byte character is cut in half.
        while (hexString.length() > 24) {
            data = data.substring(0, data.length() - 1);
            hexString = MathUtil.encode(data, "GBK");
        }

        // Each slot takes the next two hex characters. Once the string runs out, the remaining
        // slots get ff. For example, a two-byte string "4142" fills slots 00 and 01, and slots 02
        // to 11 get ff.
        String byte00 = hexString.length() >= 2 ? hexString.substring(0, 2) : "ff";
        String byte01 = hexString.length() >= 4 ? hexString.substring(2, 4) : "ff";
        String byte02 = hexString.length() >= 6 ? hexString.substring(4, 6) : "ff";
        String byte03 = hexString.length() >= 8 ? hexString.substring(6, 8) : "ff";
        String byte04 = hexString.length() >= 10 ? hexString.substring(8, 10) : "ff";
        String byte05 = hexString.length() >= 12 ? hexString.substring(10, 12) : "ff";
        String byte06 = hexString.length() >= 14 ? hexString.substring(12, 14) : "ff";
        String byte07 = hexString.length() >= 16 ? hexString.substring(14, 16) : "ff";
        String byte08 = hexString.length() >= 18 ? hexString.substring(16, 18) : "ff";
        String byte09 = hexString.length() >= 20 ? hexString.substring(18, 20) : "ff";
        String byte10 = hexString.length() >= 22 ? hexString.substring(20, 22) : "ff";
        String byte11 = hexString.length() >= 24 ? hexString.substring(22, 24) : "ff";

        // All twelve slots are written every time, so the ff filler overwrites any bytes left over
        // from a longer earlier name.
        dataByteBean.setByte00(byte00);
        dataByteBean.setByte01(byte01);
        dataByteBean.setByte02(byte02);
        dataByteBean.setByte03(byte03);
        dataByteBean.setByte04(byte04);
        dataByteBean.setByte05(byte05);
        dataByteBean.setByte06(byte06);
        dataByteBean.setByte07(byte07);
        dataByteBean.setByte08(byte08);
        dataByteBean.setByte09(byte09);
        dataByteBean.setByte10(byte10);
        dataByteBean.setByte11(byte11);
    }

    public static String get_custom_name(int pos){
        // Same decoding as get_radio_name, but on the table based at 0x3900. For example, pos 1
        // reads key 0x3910.
        DataByteBean dataByteBean = Variables.channelDataMap.get((0x3900) + pos * 0x10);
        if (dataByteBean == null || dataByteBean.getByte00().equals("ff")) {
            return "";
        } else {
            String byte00 = dataByteBean.getByte00().startsWith("ff") ? "" : dataByteBean.getByte00();
            String byte01 = dataByteBean.getByte01().startsWith("ff") ? "" : dataByteBean.getByte01();
            String byte02 = dataByteBean.getByte02().startsWith("ff") ? "" : dataByteBean.getByte02();
            String byte03 = dataByteBean.getByte03().startsWith("ff") ? "" : dataByteBean.getByte03();
            String byte04 = dataByteBean.getByte04().startsWith("ff") ? "" : dataByteBean.getByte04();
            String byte05 = dataByteBean.getByte05().startsWith("ff") ? "" : dataByteBean.getByte05();
            String byte06 = dataByteBean.getByte06().startsWith("ff") ? "" : dataByteBean.getByte06();
            String byte07 = dataByteBean.getByte07().startsWith("ff") ? "" : dataByteBean.getByte07();
            String byte08 = dataByteBean.getByte08().startsWith("ff") ? "" : dataByteBean.getByte08();
            String byte09 = dataByteBean.getByte09().startsWith("ff") ? "" : dataByteBean.getByte09();
            String byte10 = dataByteBean.getByte10().startsWith("ff") ? "" : dataByteBean.getByte10();
            String byte11 = dataByteBean.getByte11().startsWith("ff") ? "" : dataByteBean.getByte11();
            String resultHex = byte00 + byte01 + byte02 + byte03 +
                    byte04 + byte05 + byte06 + byte07 +
                    byte08 + byte09 + byte10 + byte11;
            return MathUtil.decode(resultHex, "GBK");
        }
    }

    public static void set_custom_name(int pos, String data){
        // Uses the same key as get_custom_name, so a name written here is what that method reads
        // back.
        DataByteBean dataByteBean = Variables.channelDataMap.get((0x3900) + pos * 0x10);
        if (dataByteBean == null) {
            return;
        }
        if(TextUtils.isEmpty(data)){
            return;//防止非法输入
        }
        // The name is cut to 24 hex characters, which is 12 bytes, a whole character at a time.
        // Unused slots get ff.
        String hexString = MathUtil.encode(data, "GBK");

        while (hexString.length() > 24) {
            data = data.substring(0, data.length() - 1);
            hexString = MathUtil.encode(data, "GBK");
        }
        // Same slot filling as set_radio_name: two hex characters per slot, and ff once the string
        // is used up.
        String byte00 = hexString.length() >= 2 ? hexString.substring(0, 2) : "ff";
        String byte01 = hexString.length() >= 4 ? hexString.substring(2, 4) : "ff";
        String byte02 = hexString.length() >= 6 ? hexString.substring(4, 6) : "ff";
        String byte03 = hexString.length() >= 8 ? hexString.substring(6, 8) : "ff";
        String byte04 = hexString.length() >= 10 ? hexString.substring(8, 10) : "ff";
        String byte05 = hexString.length() >= 12 ? hexString.substring(10, 12) : "ff";
        String byte06 = hexString.length() >= 14 ? hexString.substring(12, 14) : "ff";
        String byte07 = hexString.length() >= 16 ? hexString.substring(14, 16) : "ff";
        String byte08 = hexString.length() >= 18 ? hexString.substring(16, 18) : "ff";
        String byte09 = hexString.length() >= 20 ? hexString.substring(18, 20) : "ff";
        String byte10 = hexString.length() >= 22 ? hexString.substring(20, 22) : "ff";
        String byte11 = hexString.length() >= 24 ? hexString.substring(22, 24) : "ff";

        dataByteBean.setByte00(byte00);
        dataByteBean.setByte01(byte01);
        dataByteBean.setByte02(byte02);
        dataByteBean.setByte03(byte03);
        dataByteBean.setByte04(byte04);
        dataByteBean.setByte05(byte05);
        dataByteBean.setByte06(byte06);
        dataByteBean.setByte07(byte07);
        dataByteBean.setByte08(byte08);
        dataByteBean.setByte09(byte09);
        dataByteBean.setByte10(byte10);
        dataByteBean.setByte11(byte11);
    }

    public static String get_channel_name(int pos){
        // Same decoding as get_radio_name, on the table based at 0x1000. For example, pos 3 reads
        // key 0x1030.
        DataByteBean dataByteBean = Variables.channelDataMap.get((0x1000) + pos * 0x10);
        if (dataByteBean == null || dataByteBean.getByte00().equals("ff")) {
            return "";
        } else {
            String byte00 = dataByteBean.getByte00().startsWith("ff") ? "" : dataByteBean.getByte00();
            String byte01 = dataByteBean.getByte01().startsWith("ff") ? "" : dataByteBean.getByte01();
            String byte02 = dataByteBean.getByte02().startsWith("ff") ? "" : dataByteBean.getByte02();
            String byte03 = dataByteBean.getByte03().startsWith("ff") ? "" : dataByteBean.getByte03();
            String byte04 = dataByteBean.getByte04().startsWith("ff") ? "" : dataByteBean.getByte04();
            String byte05 = dataByteBean.getByte05().startsWith("ff") ? "" : dataByteBean.getByte05();
            String byte06 = dataByteBean.getByte06().startsWith("ff") ? "" : dataByteBean.getByte06();
            String byte07 = dataByteBean.getByte07().startsWith("ff") ? "" : dataByteBean.getByte07();
            String byte08 = dataByteBean.getByte08().startsWith("ff") ? "" : dataByteBean.getByte08();
            String byte09 = dataByteBean.getByte09().startsWith("ff") ? "" : dataByteBean.getByte09();
            String byte10 = dataByteBean.getByte10().startsWith("ff") ? "" : dataByteBean.getByte10();
            String byte11 = dataByteBean.getByte11().startsWith("ff") ? "" : dataByteBean.getByte11();
            String resultHex = byte00 + byte01 + byte02 + byte03 +
                    byte04 + byte05 + byte06 + byte07  +
                    byte08 + byte09 + byte10 + byte11;
            return MathUtil.decode(resultHex, "GBK");
        }
    }

    public static void set_channel_name(int pos, String data){
        // Uses the same key as get_channel_name: 0x1000 + pos * 0x10.
        DataByteBean dataByteBean = Variables.channelDataMap.get((0x1000) + pos * 0x10);
        if (dataByteBean == null) {
            return;
        }
        if(TextUtils.isEmpty(data)){
            return;//防止非法输入
        }
        String hexString = MathUtil.encode(data, "GBK");

        // For example, a 13-character ASCII name encodes to 26 hex characters. One pass drops the
        // last character, and the 12 characters left give exactly 24.
        while (hexString.length() > 24) {
            data = data.substring(0, data.length() - 1);
            hexString = MathUtil.encode(data, "GBK");
        }
        // Two hex characters go into each of the twelve slots, and missing ones become ff, the
        // value the readers treat as filler.
        String byte00 = hexString.length() >= 2 ? hexString.substring(0, 2) : "ff";
        String byte01 = hexString.length() >= 4 ? hexString.substring(2, 4) : "ff";
        String byte02 = hexString.length() >= 6 ? hexString.substring(4, 6) : "ff";
        String byte03 = hexString.length() >= 8 ? hexString.substring(6, 8) : "ff";
        String byte04 = hexString.length() >= 10 ? hexString.substring(8, 10) : "ff";
        String byte05 = hexString.length() >= 12 ? hexString.substring(10, 12) : "ff";
        String byte06 = hexString.length() >= 14 ? hexString.substring(12, 14) : "ff";
        String byte07 = hexString.length() >= 16 ? hexString.substring(14, 16) : "ff";
        String byte08 = hexString.length() >= 18 ? hexString.substring(16, 18) : "ff";
        String byte09 = hexString.length() >= 20 ? hexString.substring(18, 20) : "ff";
        String byte10 = hexString.length() >= 22 ? hexString.substring(20, 22) : "ff";
        String byte11 = hexString.length() >= 24 ? hexString.substring(22, 24) : "ff";

        dataByteBean.setByte00(byte00);
        dataByteBean.setByte01(byte01);
        dataByteBean.setByte02(byte02);
        dataByteBean.setByte03(byte03);
        dataByteBean.setByte04(byte04);
        dataByteBean.setByte05(byte05);
        dataByteBean.setByte06(byte06);
        dataByteBean.setByte07(byte07);
        dataByteBean.setByte08(byte08);
        dataByteBean.setByte09(byte09);
        dataByteBean.setByte10(byte10);
        dataByteBean.setByte11(byte11);
    }

    public static void set_hopping_code(String data){
        // An empty string leaves both records untouched.
        if(data.equals(""))return;
        DataByteBean dataByteBean;
        DataByteBean tempBean;
        // The current channel's own record sits at CurrChannelNum * 0x10 and is only read here,
        // for its byte15. The code itself goes into a group record. The method does nothing unless
        // both records exist.
        dataByteBean = Variables.channelDataMap.get((Variables.CurrChannelNum) * 0x10);
        if(dataByteBean == null){
            return;
        }
        // Four channels share one group record. For example, channel 6 uses 6 / 4 = 1, giving key
        // 0x10 + 0x2000 = 0x2010.
        tempBean = Variables.channelDataMap.get((Variables.CurrChannelNum / 4 * 0x10 + 0x2000));
        if(tempBean == null){
            return;
        }

        // Shorter input gets leading zeros up to six characters. For example, "1234" becomes
        // "001234".
        switch (data.length()){
            case 1:
                data = "00000" + data;
                break;
            case 2:
                data = "0000" + data;
                break;
            case 3:
                data = "000" + data;
                break;
            case 4:
                data = "00" + data;
                break;
            case 5:
                data = "0" + data;
                break;
            default:
                // Six characters are kept as they are, and anything longer is cut to its first
                // six.
                data = data.substring(0, 6);
                break;
        }
        // CurrChannelNum % 4 picks this channel's four-slot group in the shared record. Remainder
        // 0 uses slots 00 to 03, 1 uses 04 to 07, 2 uses 08 to 11 and 3 uses 12 to 15.
        switch (Variables.CurrChannelNum % 4){
            case 0:
                // The top slot of the group is a flag taken from the channel record's byte15: ff
                // when that byte is nonzero, 0a when it is zero. byte15 must be hex text or
                // parseInt throws.
                if(Integer.parseInt(dataByteBean.getByte15(), 16) != 0){
                    tempBean.setByte03("ff");
                }else{
                    tempBean.setByte03("0a");
                }
                // The three pairs are stored in reverse, with the last pair in the lowest slot.
                // For example, channel 6 with "001234" gets byte10 = 00, byte09 = 12 and byte08 =
                // 34.
                tempBean.setByte02(data.substring(0, 2));
                tempBean.setByte01(data.substring(2, 4));
                tempBean.setByte00(data.substring(4, 6));
                break;
            case 1:
                if(Integer.parseInt(dataByteBean.getByte15(), 16) != 0){
                    tempBean.setByte07("ff");
                }else{
                    tempBean.setByte07("0a");
                }
                tempBean.setByte06(data.substring(0, 2));
                tempBean.setByte05(data.substring(2, 4));
                tempBean.setByte04(data.substring(4, 6));
                break;
            case 2:
                if(Integer.parseInt(dataByteBean.getByte15(), 16) != 0){
                    tempBean.setByte11("ff");
                }else{
                    tempBean.setByte11("0a");
                }
                tempBean.setByte10(data.substring(0, 2));
                tempBean.setByte09(data.substring(2, 4));
                tempBean.setByte08(data.substring(4, 6));
                break;
            case 3:
                if(Integer.parseInt(dataByteBean.getByte15(), 16) != 0){
                    tempBean.setByte15("ff");
                }else{
                    tempBean.setByte15("0a");
                }
                tempBean.setByte14(data.substring(0, 2));
                tempBean.setByte13(data.substring(2, 4));
                tempBean.setByte12(data.substring(4, 6));
                break;
            default:
                break;
        }
    }


}
