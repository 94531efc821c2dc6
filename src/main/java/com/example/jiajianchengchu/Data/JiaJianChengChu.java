/*
 * A static model for a settings menu that edits a record of hex byte strings in
 * Variables.channelDataMap. init fills localized label lists whose order follows the enums.
 * set_page_point picks the active page. list_data_get, value_get and value_set then all branch on
 * that page. list_data_get turns an item index into the option rows a list shows. value_get
 * decodes the stored bytes of that item into a row index. value_set encodes a chosen row index
 * back into the same bytes in place. The shared state is the page cursor, the last item touched,
 * the current title, the label lists and the byte map itself.
 */
package com.example.jiajianchengchu.Data;

import android.content.Context;
import android.text.TextUtils;

import com.example.jiajianchengchu.R;
import com.example.jiajianchengchu.Util.DataByteBean;
import com.example.jiajianchengchu.Util.MathUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Every member is static, so all callers share one page cursor, one title and one set of lists for
 * the whole process. There are no instance fields and nothing here guards against concurrent use.
 */
public class JiaJianChengChu {

    /**
     * Each constant's iSet equals its ordinal, 0 through 8. So the number get_page_point returns
     * can be passed back to set_page_point, which indexes values() by it, and the same page is
     * restored.
     */
    public enum page_point{
        point_list_menu(0),
        point_list_channel(1),
        point_list_freq(2),
        point_list_optional(3),
        point_list_idnumber(4),
        point_list_channel_choose(5),
        point_channel_value_set(6),
        point_freq_value_set(7),
        point_optional_value_set(8)
        ;

        private int iSet;
        private page_point(int iSet){
            this.iSet=iSet;
        }

        public int get(){
            return iSet;
        }
    }

    /**
     * The iSet values run 0 to 11 in declaration order, which is also the order init adds labels
     * to list_channel. A row position in list_channel is therefore the index that list_data_get,
     * value_get and value_set take for the channel page. The code here indexes with ordinal(), not
     * get().
     */
    public enum channel{
        ctcss_rx(0),
        ctcss_tx(1),
        signal_code(2),
        ptt_id(3),
        power(4),
        freq_hopping(5),
        w_n_band(6),
        busy_lock(7),
        scan_add(8),
        send_allow(9),
        break_the_code_flag(10),
        hopping_code(11),
        ;

        private int iSet;
        private channel(int iSet){
            this.iSet=iSet;
        }

        public int get(){
            return iSet;
        }
    }

    /**
     * The first ten constants describe band A and the next ten mirror them for band B, matching
     * the A-prefixed then B-prefixed labels in list_freq. Every branch here uses ordinal() for
     * range checks and values() lookups, so the declaration order is what matters, not the numbers
     * passed to the constructor.
     */
    public enum freq{
        a_current_frequency(0),
        a_ctcss_rx(1),
        a_ctcss_tx(2),
        a_freq_difference(3),
        a_freq_difference_d(4),
        a_signal_encode(5),
        a_transmit_power(6),
        a_freq_hopping(7),
        a_frequency_band(8),
        a_step_freq(9),

        b_current_frequency(10),
        b_ctcss_rx(11),
        b_ctcss_tx(12),
        b_freq_difference(13),
        b_freq_difference_d(14),
        b_signal_encode(15),
        b_transmit_power(16),
        b_freq_hopping(17),
        b_frequency_band(18),
        b_step_freq(18),
        ;

        private int iSet;
        private freq(int iSet){
            this.iSet=iSet;
        }

        public int get(){
            return iSet;
        }
    }

    /**
     * The first 47 constants, squelch_level through enable_350m, line up one-to-one with the 47
     * labels init adds to list_optional. optional_end is a 48th constant with no label; the code
     * uses its ordinal only as the upper bound of the range checks. Inserting a constant means
     * adding its label at the same position and revisiting the ordinal ranges in value_get and
     * value_set.
     */
    public enum optional{
        squelch_level(0),
        battery_save(1),
        VOX(2),
        auto_backlight(3),
        dual_frequency_waiting(4),
        TOT_timeout(5),
        prompt_tone(6),
        key_speak_prompt(7),
        voice_prompt(8),
        DTMF_ST(9),
        scan_way(10),
        PTT_id(11),
        PTT_delay(12),
        A_channel_display_way(13),
        B_channel_display_way(14),
        BCL(15),
        auto_key_lock(16),
        alarm_mode(17),
        alarm_tone(18),
        transmit_dual_frequency(19),
        tail_noise_clear(20),
        pass_repert_noise_clear(21),
        pass_repert_noise_ms(22),
        roger_beep(23),
        work_type(24),
        FM_radio_enable(25),
        work_mode(26),
        work_mode_B(27),
        keyboard_lock(28),
        power_on_display(29),
        r_tone(30),
        vox_delay_time(31),
        exit_menu_delay_time(32),
        id_display(33),
        gps_switch(34),
        ctcss_scan_save_mode(35),
        radio_id(36),
        receive_display_time(37),
        side_key_2_short(38),
        side_key_2_long(39),
        side_key_3_short(40),
        dtmf_id(41),
        dtmf_alarm_code(42),
        dtmf_duration_time(43),
        dtmf_off_time(44),
        remote(45),
        enable_350m(46),
        optional_end(46),
        ;

        private int iSet;
        private optional(int iSet){
            this.iSet=iSet;
        }

        public int get(){
            return iSet;
        }
    }

    /**
     * Holds the sixteen hexadecimal digits in ascending order, so HoppingCodes[n] is the digit for
     * n. For example, index 11 gives "B".
     */
    public static String[] HoppingCodes = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
    /**
     * Maps a side-key option row to the number value_set stores for it. The first four entries, 7,
     * 10, 28 and 29, are 0x07, 0x0a, 0x1c and 0x1d, the same strings value_get compares against to
     * map a stored byte back to rows 0 to 3. Row 4 stores 1.
     */
    public static int[] KeyValue = new int[]{7, 10, 28, 29, 1};

    /**
     * Public, and list_data_get returns this same instance. init clears and refills it in place,
     * so a caller holding the reference sees the new labels without fetching it again.
     */
    public static ArrayList<String> list_menu = new ArrayList<>();
    private static ArrayList<String> list_channel = new ArrayList<>();
    private static ArrayList<String> list_freq = new ArrayList<>();
    private static ArrayList<String> list_optional = new ArrayList<>();
    /**
     * One buffer shared by the channel chooser and all three value pages. Each of those branches
     * clears it before filling it, so a list returned by an earlier call changes under its holder
     * on the next call.
     */
    private static ArrayList<String> list_data = new ArrayList<>();

    /**
     * The page cursor that selects the branch in list_data_get, value_get and value_set; only
     * set_page_point changes it, and it starts on the top menu.
     */
    private static page_point PagePoint = page_point.point_list_menu;
    /**
     * These three hold the item last touched on each value page. Each branch assigns one just
     * before switching on it, so their starting values only matter until the first call.
     */
    private static channel Channel = channel.signal_code;
    private static freq Freq = freq.a_current_frequency;
    private static optional Optional = optional.squelch_level;
    /**
     * The label of the item whose options were built last. list_data_get sets it on value pages
     * and blanks it on the three list pages; value_get sets it on the optional page.
     */
    private static String CurTitle = "";

    /**
     * Must run before any value page is used. Those branches call list_channel.get, list_freq.get
     * or list_optional.get, which throw IndexOutOfBoundsException while the lists are empty. Every
     * list is cleared first, so calling init again replaces the labels instead of appending a
     * second copy. Labels are added in enum order; reordering a line here without reordering the
     * enum would show one item's title over another item's options.
     */
    public static void init(Context c) {
        CurTitle = "";
        list_menu.clear();
        list_channel.clear();
        list_freq.clear();
        list_optional.clear();
        list_data.clear();

        // Four menu rows; the list-page constants channel, freq, optional and idnumber follow at
        // page ordinals 1 to 4, one higher than these row positions.
        list_menu.add(c.getString(R.string.channel));
        list_menu.add(c.getString(R.string.freq));
        list_menu.add(c.getString(R.string.optional));
        list_menu.add(c.getString(R.string.idnumber));

        list_channel.add(c.getString(R.string.ctcss_rx));
        list_channel.add(c.getString(R.string.ctcss_tx));
        list_channel.add(c.getString(R.string.signal_code));
        list_channel.add(c.getString(R.string.ptt_id));
        list_channel.add(c.getString(R.string.power));
        list_channel.add(c.getString(R.string.freq_hopping));
        list_channel.add(c.getString(R.string.w_n_band));
        list_channel.add(c.getString(R.string.busy_lock));
        list_channel.add(c.getString(R.string.scan_add));
        list_channel.add(c.getString(R.string.send_allow));
        list_channel.add(c.getString(R.string.break_the_code_flag));
        list_channel.add(c.getString(R.string.hopping_code));

        // Each label is the band prefix joined to the item name. Rows 0 to 9 use the A prefix and
        // rows 10 to 19 the B prefix, matching freq ordinals 0–9 and 10–19.
        list_freq.add(c.getString(R.string.A_band_freq_mode) + c.getString(R.string.current_frequency));
        list_freq.add(c.getString(R.string.A_band_freq_mode) + c.getString(R.string.ctcss_rx));
        list_freq.add(c.getString(R.string.A_band_freq_mode) + c.getString(R.string.ctcss_tx));
        list_freq.add(c.getString(R.string.A_band_freq_mode) + c.getString(R.string.freq_difference));
        list_freq.add(c.getString(R.string.A_band_freq_mode) + c.getString(R.string.freq_difference_d));
        list_freq.add(c.getString(R.string.A_band_freq_mode) + c.getString(R.string.signal_encode));
        list_freq.add(c.getString(R.string.A_band_freq_mode) + c.getString(R.string.transmit_power));
        list_freq.add(c.getString(R.string.A_band_freq_mode) + c.getString(R.string.freq_hopping));
        list_freq.add(c.getString(R.string.A_band_freq_mode) + c.getString(R.string.frequency_band));
        list_freq.add(c.getString(R.string.A_band_freq_mode) + c.getString(R.string.step_freq));
        list_freq.add(c.getString(R.string.B_band_freq_mode) + c.getString(R.string.current_frequency));
        list_freq.add(c.getString(R.string.B_band_freq_mode) + c.getString(R.string.ctcss_rx));
        list_freq.add(c.getString(R.string.B_band_freq_mode) + c.getString(R.string.ctcss_tx));
        list_freq.add(c.getString(R.string.B_band_freq_mode) + c.getString(R.string.freq_difference));
        list_freq.add(c.getString(R.string.B_band_freq_mode) + c.getString(R.string.freq_difference_d));
        list_freq.add(c.getString(R.string.B_band_freq_mode) + c.getString(R.string.signal_encode));
        list_freq.add(c.getString(R.string.B_band_freq_mode) + c.getString(R.string.transmit_power));
        list_freq.add(c.getString(R.string.B_band_freq_mode) + c.getString(R.string.freq_hopping));
        list_freq.add(c.getString(R.string.B_band_freq_mode) + c.getString(R.string.frequency_band));
        list_freq.add(c.getString(R.string.B_band_freq_mode) + c.getString(R.string.step_freq));

        // Forty-seven labels, one per optional constant from squelch_level to enable_350m in the
        // same order; optional_end gets none.
        list_optional.add(c.getString(R.string.squelch_level));
        list_optional.add(c.getString(R.string.battery_save));
        list_optional.add(c.getString(R.string.VOX));
        list_optional.add(c.getString(R.string.auto_backlight));
        list_optional.add(c.getString(R.string.dual_frequency_waiting));
        list_optional.add(c.getString(R.string.TOT_timeout));
        list_optional.add(c.getString(R.string.prompt_tone));
        list_optional.add(c.getString(R.string.key_speak_prompt));
        list_optional.add(c.getString(R.string.voice_prompt));
        list_optional.add(c.getString(R.string.DTMF_ST));
        list_optional.add(c.getString(R.string.scan_way));
        list_optional.add(c.getString(R.string.PTT_id));
        list_optional.add(c.getString(R.string.PTT_delay));
        list_optional.add(c.getString(R.string.A_channel_display_way));
        list_optional.add(c.getString(R.string.B_channel_display_way));
        list_optional.add(c.getString(R.string.BCL));
        list_optional.add(c.getString(R.string.auto_key_lock));
        list_optional.add(c.getString(R.string.alarm_mode));
        list_optional.add(c.getString(R.string.alarm_tone));
        list_optional.add(c.getString(R.string.transmit_dual_frequency));
        list_optional.add(c.getString(R.string.tail_noise_clear));
        list_optional.add(c.getString(R.string.pass_repert_noise_clear));
        list_optional.add(c.getString(R.string.pass_repert_noise_ms));
        list_optional.add(c.getString(R.string.roger_beep));
        list_optional.add(c.getString(R.string.work_type));
        list_optional.add(c.getString(R.string.FM_radio_enable));
        list_optional.add(c.getString(R.string.work_mode));
        list_optional.add(c.getString(R.string.work_mode_B));
        list_optional.add(c.getString(R.string.keyboard_lock));
        list_optional.add(c.getString(R.string.power_on_display));
        list_optional.add(c.getString(R.string.r_tone));
        list_optional.add(c.getString(R.string.vox_delay_time));
        list_optional.add(c.getString(R.string.exit_menu_delay_time));
        list_optional.add(c.getString(R.string.id_display));
        list_optional.add(c.getString(R.string.gps_switch));
        list_optional.add(c.getString(R.string.ctcss_scan_save_mode));
        list_optional.add(c.getString(R.string.radio_id));
        list_optional.add(c.getString(R.string.receive_display_time));
        list_optional.add(c.getString(R.string.side_key_2_short));
        list_optional.add(c.getString(R.string.side_key_2_long));
        list_optional.add(c.getString(R.string.side_key_3_short));
        list_optional.add(c.getString(R.string.dtmf_id));
        list_optional.add(c.getString(R.string.dtmf_alarm_code));
        list_optional.add(c.getString(R.string.dtmf_duration_time));
        list_optional.add(c.getString(R.string.dtmf_off_time));
        list_optional.add(c.getString(R.string.remote_and_un_remote));
        list_optional.add(c.getString(R.string.enable_350m));
    }

    /**
     * i is used as an ordinal, so anything outside 0 to 8 throws ArrayIndexOutOfBoundsException.
     * Call this before list_data_get, value_get or value_set, because each of them reads the
     * cursor to decide what index means.
     */
    public static void set_page_point(int i) {
        PagePoint = page_point.values()[i];
    }

    public static int get_page_point() {
        return PagePoint.get();
    }

    /**
     * The title is only updated as a side effect of list_data_get and of value_get on the optional
     * page, so read it after those calls for the item in question.
     */
    public static String title_get() {
        return CurTitle;
    }

    /**
     * MathUtil.hex2BinaryInt turns the hex byte into an int array, and this reports whether the
     * element at index is non-zero. A null array from the converter gives 0 rather than an
     * exception. Callers pass positions 0 to 6, the same positions value_set writes for the
     * matching items.
     */
    private static int byte_bit_0_or_1(String hex, int index) {
        int[] bin = MathUtil.hex2BinaryInt(hex);
        if (bin != null && bin[index] != 0) return 1;
        return 0;
    }

    /**
     * Parses the byte as hexadecimal. Any value above max becomes 0, not max. Each caller passes
     * the option list's size minus one, so the result is a valid row index for that list. For
     * example, "05" with max 9 gives 5, while "0c" gives 12, which exceeds 9 and yields 0.
     * Integer.parseInt throws NumberFormatException for null or non-hex text.
     */
    private static int byte_value(String hex, int max) {
        int decimal = Integer.parseInt(hex, 16);
        return decimal > max ? 0 : decimal;
    }

    //get_mode:0-工作频率,1-发射与工作的频率差
    private static String get_freq(int get_mode, DataByteBean bean) {
        // Both a null bean and a mode other than 0 or 1 return "", which list_data_get adds as a
        // single empty row.
        String res = "";
        if (bean == null) return res;
        switch (get_mode) {
            case 0: {
                // Each byte is parsed from hex and appended as a decimal number: three before the
                // point and five after it. For example, bytes 04, 03, 05, 01, 02, 05, 00, 00 build
                // "435.12500".
                res = "" + Integer.parseInt(bean.getByte00(), 16) +
                        Integer.parseInt(bean.getByte01(), 16) +
                        Integer.parseInt(bean.getByte02(), 16) + "." +
                        Integer.parseInt(bean.getByte03(), 16) +
                        Integer.parseInt(bean.getByte04(), 16) +
                        Integer.parseInt(bean.getByte05(), 16) +
                        Integer.parseInt(bean.getByte06(), 16) +
                        Integer.parseInt(bean.getByte07(), 16);
                // Only the range test uses the parsed number; a value inside it is returned as the
                // unpadded text built above, for example "435.12500". A value such as 99.0 falls
                // below 100 and yields "".
                Double f = Double.valueOf(res);
                if (f < 100.0000 || f > 520.0000) res = "";
            }
            break;
            case 1: {
                // Bytes 05 and 06 form the whole part and bytes 07 to 10 the fraction. For
                // example, 00, 05, 06, 00, 00, 00 gives "05.6000".
                res = "" + Integer.parseInt(bean.getByte05(), 16) +
                        Integer.parseInt(bean.getByte06(), 16) + "." +
                        Integer.parseInt(bean.getByte07(), 16) +
                        Integer.parseInt(bean.getByte08(), 16) +
                        Integer.parseInt(bean.getByte09(), 16) +
                        Integer.parseInt(bean.getByte10(), 16);
                // This pads to two integer and four fractional digits, so 5.6 becomes "05.6000",
                // with a point whatever the locale, as Double.valueOf reads it.
                DecimalFormat df = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                res = df.format(Double.valueOf(res));
                // The check reparses the formatted text, so a difference above 99.95 or below zero
                // comes back as an empty row.
                Double d = Double.valueOf(res);
                if (d > 99.9500 || d < 0.0000) res = "";
            }
            break;
        }
        return res;
    }

    /**
     * type 0, 2 and 4 write the receive code into bytes 08 and 09, and type 1, 3 and 5 write the
     * transmit code into bytes 10 and 11. The channel, band A and band B cases differ only in
     * which bean the caller passes. Any other type leaves the bean untouched.
     */
    private static void set_ctcss(int type, int index, DataByteBean bean) {
        if (bean == null) return;
        // index is a row of Ctcss.getMuteList(), the same list list_data_get shows for these
        // items, so a chosen row maps directly to its entry. An index outside that list throws
        // from ArrayList.get.
        String item = Ctcss.getMuteList().get(index);
        // Starting from "0000" means an "OFF" entry, and any entry that matches none of the
        // branches below, both write that code.
        String code = "0000";
        // Digital entries are first passed through Ctcss.matchSimulateMute, then converted by the
        // same parseDecimalMute call used for plain numeric entries.
        if (item.startsWith("D") && (item.endsWith("N") || item.endsWith("I"))) {//反向或普通的数字亚音
            item = Ctcss.matchSimulateMute(item);
            code = Ctcss.parseDecimalMute(item);
        } else if (Character.isDigit(item.charAt(0))) {//纯数字亚音
            code = Ctcss.parseDecimalMute(item);
        } else if (TextUtils.equals(item, "OFF")) {//OFF none
            code = "0000";
        }

        // The code's first two characters go in the lower-numbered byte and the rest in the next
        // one. For example, "0000" puts "00" in byte 08 and "00" in byte 09 for a receive type.
        switch (type) {
            case 0: {//频道模式 RX
                bean.setByte08(code.substring(0, 2));
                bean.setByte09(code.substring(2));
            }
            break;
            case 2: {//频率模式 A RX
                bean.setByte08(code.substring(0, 2));
                bean.setByte09(code.substring(2));
            }
            break;
            case 4: {//频率模式 B RX
                bean.setByte08(code.substring(0, 2));
                bean.setByte09(code.substring(2));
            }
            break;
            case 1: {//频道模式 TX
                bean.setByte10(code.substring(0, 2));
                bean.setByte11(code.substring(2));
            }
            break;
            case 3: {//频率模式 A TX
                bean.setByte10(code.substring(0, 2));
                bean.setByte11(code.substring(2));
            }
            break;
            case 5: {//频率模式 B TX
                bean.setByte10(code.substring(0, 2));
                bean.setByte11(code.substring(2));
            }
            break;
        }
    }

    /**
     * Reads the current channel's hopping code from a separate block of records. Each record holds
     * codes for four consecutive channels in four-byte slots. For example, channel 6 uses key 8192
     * + 6/4*16 = 8208 and slot 6 % 4 = 2, which is bytes 10, 09 and 08. A missing record gives "".
     */
    private static String get_hopping_code() {
        //获取跳频码
        DataByteBean bean_chan = Variables.channelDataMap.get(8192 + Variables.CurrChannelNum / 4 * 16);//转跳频码页面
        if (bean_chan == null) return "";

        String code = "";

        // Within a slot, the three bytes are joined highest-numbered first, so byte 02, 01, 00
        // becomes the text read left to right. The fourth byte of each slot is not read.
        switch (Variables.CurrChannelNum % 4) {
            case 0: {
                code = bean_chan.getByte02() + bean_chan.getByte01() + bean_chan.getByte00();
            }
            break;
            case 1: {
                code = bean_chan.getByte06() + bean_chan.getByte05() + bean_chan.getByte04();
            }
            break;
            case 2: {
                code = bean_chan.getByte10() + bean_chan.getByte09() + bean_chan.getByte08();
            }
            break;
            case 3: {
                code = bean_chan.getByte14() + bean_chan.getByte13() + bean_chan.getByte12();
            }
            break;
        }

        // A slot whose three bytes are all "ff" is treated as having no code and shown as an empty
        // row.
        if (TextUtils.equals("ffffff", code)) {
            code = "";
        }

        return code;
    }

    /**
     * Returns the rows for the current page. On the value pages, index picks the item and the rows
     * are its choices; row i is the value that value_set stores and value_get returns for that
     * item. The returned list is always one of this class's shared instances, never a new one.
     */
    public static ArrayList<String> list_data_get(Context c, int index) {
        switch (PagePoint) {
            // Any page without its own case, including point_list_idnumber, gets the top menu, and
            // CurTitle is left as it was.
            default:
            case point_list_menu:
                return list_menu;
            case point_list_channel:
                CurTitle = "";
                return list_channel;
            case point_list_freq:
                CurTitle = "";
                return list_freq;
            case point_list_optional:
                CurTitle = "";
                return list_optional;
            // Rows are "1" through "256", so row i is labelled with i + 1.
            case point_list_channel_choose:
                list_data.clear();
                for (int i = 1; i <= 256; i++) {
                    list_data.add(String.valueOf(i));
                }
                return list_data;
            case point_channel_value_set:
                list_data.clear();
                // Only the upper bound is checked; a negative index throws
                // ArrayIndexOutOfBoundsException from values(). The hopping_code item is the last
                // allowed.
                if (index > channel.hopping_code.ordinal()) return list_data;

                Channel = channel.values()[index];
                CurTitle = list_channel.get(index);
                switch (Channel) {
                    case ctcss_rx:
                    case ctcss_tx:
                        // The same Ctcss list that set_ctcss indexes, so the row chosen here is
                        // the index it receives.
                        list_data.addAll(Ctcss.getMuteList());
                        break;
                    case signal_code:
                        // Fifteen rows labelled 1 to 15; row i is what value_set writes to byte 12
                        // and what value_get reads back, capped at 14.
                        for (int i = 1; i <= 15; i++) {
                            list_data.add(String.valueOf(i));
                        }
                        break;
                    case ptt_id:
                        list_data.add(c.getString(R.string.ptt_id_0));
                        list_data.add(c.getString(R.string.ptt_id_1));
                        list_data.add(c.getString(R.string.ptt_id_2));
                        list_data.add(c.getString(R.string.ptt_id_3));
                        break;
                    case power:
                        list_data.add(c.getString(R.string.power_hight));
                        list_data.add(c.getString(R.string.power_low));
                        list_data.add(c.getString(R.string.power_mid));
                        break;
                    case freq_hopping:
                        list_data.add(c.getString(R.string.freq_hopping_0));
                        list_data.add(c.getString(R.string.freq_hopping_1));
                        list_data.add(c.getString(R.string.freq_hopping_2));
                        list_data.add(c.getString(R.string.freq_hopping_3));
                        list_data.add(c.getString(R.string.freq_hopping_4));
                        break;
                    case w_n_band:
                        list_data.add(c.getString(R.string.w_n_band_w));
                        list_data.add(c.getString(R.string.w_n_band_n));
                        break;
                    case busy_lock:
                    case scan_add:
                    case break_the_code_flag:
                        list_data.add(c.getString(R.string.off));
                        list_data.add(c.getString(R.string.on));
                        break;
                    case send_allow:
                        list_data.add(c.getString(R.string.send_allow_off));
                        list_data.add(c.getString(R.string.send_allow_on));
                        break;
                    // A single row holding the stored code, or an empty string when there is none.
                    case hopping_code:
                        list_data.add(get_hopping_code());
                        break;
                }
                return list_data;
            case point_freq_value_set:
                list_data.clear();
                // Only the upper bound, the ordinal of b_step_freq, is checked; a negative index
                // throws ArrayIndexOutOfBoundsException.
                if (index > freq.b_step_freq.ordinal()) return list_data;

                Freq = freq.values()[index];
                CurTitle = list_freq.get(index);
                switch (Freq) {
                    // The frequency and frequency-difference items give one display row built by
                    // get_freq from a fixed record key. Their choices are not a picklist, and
                    // value_get and value_set have no case for them.
                    case a_current_frequency:
                        list_data.add(get_freq(0, Variables.channelDataMap.get(14912)));
                        break;
                    case a_freq_difference:
                        list_data.add(get_freq(1, Variables.channelDataMap.get(14928)));
                        break;
                    case b_current_frequency:
                        list_data.add(get_freq(0, Variables.channelDataMap.get(14944)));
                        break;
                    case b_freq_difference:
                        list_data.add(get_freq(1, Variables.channelDataMap.get(14960)));
                        break;
                    case a_ctcss_rx:
                    case a_ctcss_tx:
                    case b_ctcss_rx:
                    case b_ctcss_tx:
                        list_data.addAll(Ctcss.getMuteList());
                        break;
                    case a_freq_difference_d:
                    case b_freq_difference_d:
                        // Three rows match the direction values value_set encodes: row 0 clears
                        // both positions, row 1 sets position 4 and row 2 sets position 5.
                        list_data.add(c.getString(R.string.never));
                        list_data.add(c.getString(R.string.freq_difference_d_0));
                        list_data.add(c.getString(R.string.freq_difference_d_1));
                        break;
                    case a_signal_encode:
                    case b_signal_encode:
                        for (int i = 1; i <= 15; i++) {
                            list_data.add(String.valueOf(i));
                        }
                        break;
                    case a_frequency_band:
                    case b_frequency_band:
                        list_data.add(c.getString(R.string.frequency_band_0));
                        list_data.add(c.getString(R.string.frequency_band_1));
                        break;
                    case a_transmit_power:
                    case b_transmit_power:
                        list_data.add(c.getString(R.string.power_hight));
                        list_data.add(c.getString(R.string.power_low));
                        list_data.add(c.getString(R.string.power_mid));
                        break;
                    case a_freq_hopping:
                    case b_freq_hopping:
                        list_data.add(c.getString(R.string.freq_hopping_0));
                        list_data.add(c.getString(R.string.freq_hopping_1));
                        list_data.add(c.getString(R.string.freq_hopping_2));
                        list_data.add(c.getString(R.string.freq_hopping_3));
                        list_data.add(c.getString(R.string.freq_hopping_4));
                        break;
                    case a_step_freq:
                    case b_step_freq:
                        list_data.add(c.getString(R.string.step_freq_0));
                        list_data.add(c.getString(R.string.step_freq_1));
                        list_data.add(c.getString(R.string.step_freq_2));
                        list_data.add(c.getString(R.string.step_freq_3));
                        list_data.add(c.getString(R.string.step_freq_4));
                        list_data.add(c.getString(R.string.step_freq_5));
                        list_data.add(c.getString(R.string.step_freq_6));
                        list_data.add(c.getString(R.string.step_freq_7));
                        break;
                }
                return list_data;
            case point_optional_value_set:
                list_data.clear();
                // The bound is the ordinal of optional_end, and the title comes from list_optional
                // at the same index.
                if (index > optional.optional_end.ordinal()) return list_data;

                Optional = optional.values()[index];
                CurTitle = list_optional.get(index);
                switch (Optional) {
                    case squelch_level:
                        // Ten rows, 0 to 9, matching value_get's cap of 9 for this byte.
                        for (int i = 0; i <= 9; i++) {
                            list_data.add(String.valueOf(i));
                        }
                        break;
                    case battery_save:
                        list_data.add(c.getString(R.string.off));
                        list_data.add(c.getString(R.string.battery_save_1));
                        list_data.add(c.getString(R.string.battery_save_2));
                        list_data.add(c.getString(R.string.battery_save_3));
                        break;
                    case VOX:
                        list_data.add(c.getString(R.string.off));
                        // Off takes row 0 and levels 1 to 9 take rows 1 to 9, so the stored byte
                        // equals the level shown.
                        for (int i = 1; i <= 9; i++) {
                            list_data.add(String.valueOf(i));
                        }
                        break;
                    case auto_backlight:
                        list_data.add(c.getString(R.string.auto_backlight_0));
                        list_data.add(c.getString(R.string.auto_backlight_1));
                        list_data.add(c.getString(R.string.auto_backlight_2));
                        list_data.add(c.getString(R.string.auto_backlight_3));
                        list_data.add(c.getString(R.string.auto_backlight_4));
                        list_data.add(c.getString(R.string.auto_backlight_5));
                        list_data.add(c.getString(R.string.auto_backlight_6));
                        list_data.add(c.getString(R.string.auto_backlight_7));
                        list_data.add(c.getString(R.string.auto_backlight_8));
                        break;
                    case dual_frequency_waiting:
                    case prompt_tone:
                    case key_speak_prompt:
                    case BCL:
                    case alarm_tone:
                    case tail_noise_clear:
                    case roger_beep:
                    case keyboard_lock:
                    case id_display:
                    case gps_switch:
                    // These two-choice items store 0 for off and 1 for on; value_get reads each
                    // with a cap of 1.
                    case enable_350m:
                        list_data.add(c.getString(R.string.off));
                        list_data.add(c.getString(R.string.on));
                        break;
                    case TOT_timeout:
                        list_data.add(c.getString(R.string.TOT_timeout_0));
                        list_data.add(c.getString(R.string.TOT_timeout_1));
                        list_data.add(c.getString(R.string.TOT_timeout_2));
                        list_data.add(c.getString(R.string.TOT_timeout_3));
                        list_data.add(c.getString(R.string.TOT_timeout_4));
                        list_data.add(c.getString(R.string.TOT_timeout_5));
                        list_data.add(c.getString(R.string.TOT_timeout_6));
                        list_data.add(c.getString(R.string.TOT_timeout_7));
                        list_data.add(c.getString(R.string.TOT_timeout_8));
                        break;
                    case voice_prompt:
                        list_data.add(c.getString(R.string.voice_prompt_english));
                        list_data.add(c.getString(R.string.voice_prompt_chinese));
                        break;
                    case DTMF_ST:
                        list_data.add(c.getString(R.string.DTMF_ST_0));
                        list_data.add(c.getString(R.string.DTMF_ST_1));
                        list_data.add(c.getString(R.string.DTMF_ST_2));
                        list_data.add(c.getString(R.string.DTMF_ST_3));
                        break;
                    case scan_way:
                        list_data.add(c.getString(R.string.scan_way_0));
                        list_data.add(c.getString(R.string.scan_way_1));
                        list_data.add(c.getString(R.string.scan_way_2));
                        break;
                    case PTT_id:
                        list_data.add(c.getString(R.string.PTT_id_0));
                        list_data.add(c.getString(R.string.PTT_id_1));
                        list_data.add(c.getString(R.string.PTT_id_2));
                        list_data.add(c.getString(R.string.PTT_id_3));
                        break;
                    case PTT_delay:
                        list_data.add(c.getString(R.string.PTT_delay_0));
                        list_data.add(c.getString(R.string.PTT_delay_1));
                        list_data.add(c.getString(R.string.PTT_delay_2));
                        list_data.add(c.getString(R.string.PTT_delay_3));
                        list_data.add(c.getString(R.string.PTT_delay_4));
                        list_data.add(c.getString(R.string.PTT_delay_5));
                        break;
                    case A_channel_display_way:
                    case B_channel_display_way:
                        list_data.add(c.getString(R.string.channel_display_way_0));
                        list_data.add(c.getString(R.string.channel_display_way_1));
                        break;
                    case auto_key_lock:
                        list_data.add(c.getString(R.string.auto_key_lock_0));
                        list_data.add(c.getString(R.string.auto_key_lock_1));
                        list_data.add(c.getString(R.string.auto_key_lock_2));
                        list_data.add(c.getString(R.string.auto_key_lock_3));
                        break;
                    case alarm_mode:
                        list_data.add(c.getString(R.string.alarm_mode_0));
                        list_data.add(c.getString(R.string.alarm_mode_1));
                        list_data.add(c.getString(R.string.alarm_mode_2));
                        break;
                    case transmit_dual_frequency:
                        list_data.add(c.getString(R.string.off));
                        list_data.add(c.getString(R.string.work_type_a));
                        list_data.add(c.getString(R.string.work_type_b));
                        break;
                    case pass_repert_noise_clear:
                    case pass_repert_noise_ms:
                        // Eleven rows from 0MS to 1000MS in steps of 100, so row i stands for
                        // i*100 ms. value_get caps these bytes at 10.
                        for (int i = 0; i <= 10; i++) {
                            list_data.add(String.valueOf(i * 100) + "MS");
                        }
                        break;
                    case work_type:
                        list_data.add(c.getString(R.string.work_type_a));
                        list_data.add(c.getString(R.string.work_type_b));
                        break;
                    case FM_radio_enable:
                        list_data.add(c.getString(R.string.FM_radio_enable_0));
                        list_data.add(c.getString(R.string.FM_radio_enable_1));
                        break;
                    case work_mode:
                    case work_mode_B:
                        list_data.add(c.getString(R.string.work_mode_0));
                        list_data.add(c.getString(R.string.work_mode_1));
                        break;
                    case power_on_display:
                        list_data.add(c.getString(R.string.power_on_display_0));
                        list_data.add(c.getString(R.string.power_on_display_1));
                        break;
                    case r_tone:
                        list_data.add(c.getString(R.string.r_tone_0));
                        list_data.add(c.getString(R.string.r_tone_1));
                        list_data.add(c.getString(R.string.r_tone_2));
                        list_data.add(c.getString(R.string.r_tone_3));
                        break;
                    case vox_delay_time:
                        // Sixteen rows from 0.5S to 2.0S; row i stands for (i+5)/10 seconds.
                        // value_get caps the byte at 15. String.format uses the default locale
                        // here, so the decimal separator follows it.
                        for (int i = 5; i <= 20; ++i) {
                            list_data.add(String.format("%.1f", i * 0.1) + "S");
                        }
                        break;
                    case exit_menu_delay_time:
                        // Ten rows from 5S to 50S, then 60S as row 10, which matches value_get's
                        // cap of 10.
                        for (int i = 1; i <= 10; ++i) {
                            list_data.add(String.valueOf(5 * i) + "S");
                        }
                        list_data.add("60S");
                        break;
                    case ctcss_scan_save_mode:
                        list_data.add(c.getString(R.string.ctcss_scan_save_mode_0));
                        list_data.add(c.getString(R.string.ctcss_scan_save_mode_1));
                        list_data.add(c.getString(R.string.ctcss_scan_save_mode_2));
                        break;
                    case radio_id:
                        // Sixty rows labelled 1 to 60, so the stored row index is one less than
                        // the ID shown; value_get caps it at 59.
                        for (int i = 1; i <= 60; ++i) {
                            list_data.add(String.valueOf(i));
                        }
                        break;
                    case receive_display_time:
                        list_data.add(c.getString(R.string.receive_display_time_0));
                        list_data.add(c.getString(R.string.receive_display_time_1));
                        break;
                    // The short press on key 2 offers a fifth choice. Its code is the last
                    // KeyValue entry; value_get also lands any unrecognised byte on this row.
                    case side_key_2_short:
                        list_data.add(c.getString(R.string.side_key_0));
                        list_data.add(c.getString(R.string.side_key_1));
                        list_data.add(c.getString(R.string.side_key_2));
                        list_data.add(c.getString(R.string.side_key_3));
                        list_data.add(c.getString(R.string.side_key_4));
                        break;
                    case side_key_2_long:
                    case side_key_3_short:
                        list_data.add(c.getString(R.string.side_key_0));
                        list_data.add(c.getString(R.string.side_key_1));
                        list_data.add(c.getString(R.string.side_key_2));
                        list_data.add(c.getString(R.string.side_key_3));
                        break;
                    case dtmf_alarm_code:
                        // Sixteen rows, 0 to 15, matching value_get's cap of 15.
                        for (int i = 0; i <= 15; ++i) {
                            list_data.add(String.valueOf(i));
                        }
                        break;
                    case dtmf_duration_time:
                    case dtmf_off_time:
                        list_data.add(c.getString(R.string.dtmf_time_0));
                        list_data.add(c.getString(R.string.dtmf_time_1));
                        list_data.add(c.getString(R.string.dtmf_time_2));
                        list_data.add(c.getString(R.string.dtmf_time_3));
                        list_data.add(c.getString(R.string.dtmf_time_4));
                        break;
                }
                return list_data;
        }
    }

    /**
     * Returns the row index for item index on the current page, ready to preselect a row from
     * list_data_get. Anything that cannot be resolved returns 0: list pages, an out-of-range index
     * or a missing record. Unlike value_set, the channel and freq branches here do not touch
     * CurTitle.
     */
    public static int value_get(int index) {
        int value = 0;
        switch (PagePoint) {
            case point_channel_value_set: {
                if (index > channel.hopping_code.ordinal()) return value;

                // The channel record key is the current channel number times 16. For example,
                // channel 5 reads key 80.
                DataByteBean bean_chan = Variables.channelDataMap.get(Variables.CurrChannelNum * 16);
                if (bean_chan == null) return value;

                Channel = channel.values()[index];
                switch (Channel) {
                    case ctcss_rx: {
                        // Converts the two stored bytes with Ctcss.parseHexMute and searches for
                        // the matching Ctcss list entry. The first match wins. If nothing matches,
                        // the result stays 0, the first row.
                        for (int i = 0; i < Ctcss.getMuteList().size(); i++) {
                            if (Ctcss.getMuteList().get(i).equals(
                                    Ctcss.parseHexMute(
                                            bean_chan.getByte08() + bean_chan.getByte09()))) {
                                value = i;
                                break;
                            }
                        }
                    }
                    break;
                    case ctcss_tx: {
                        for (int i = 0; i < Ctcss.getMuteList().size(); i++) {
                            if (Ctcss.getMuteList().get(i).equals(
                                    Ctcss.parseHexMute(
                                            bean_chan.getByte10() + bean_chan.getByte11()))) {
                                value = i;
                                break;
                            }
                        }
                    }
                    break;
                    case signal_code: {
                        // Stores the row index directly, so "0e" reads as 14, and anything above
                        // 14 falls back to 0.
                        value = byte_value(bean_chan.getByte12(), 14);
                    }
                    break;
                    case ptt_id: {
                        // Only the exact strings "01", "02" and "03" map to rows 1 to 3; any other
                        // text reads as row 0.
                        switch (bean_chan.getByte13()) {
                            case "01":
                                value = 1;
                                break;
                            case "02":
                                value = 2;
                                break;
                            case "03":
                                value = 3;
                                break;
                            default:
                                value = 0;
                                break;
                        }
                    }
                    break;
                    case power: {
                        // The second character of byte 14 is parsed as a decimal digit. 1 and 2
                        // map to the same rows, and everything else gives 0. value_set writes
                        // power into array positions 0 to 3, whose binary weights 1, 2, 4 and 8
                        // add up to the same value.
                        switch (Integer.parseInt(bean_chan.getByte14().substring(1, 2))) {
                            case 1:
                                value = 1;
                                break;
                            case 2:
                                value = 2;
                                break;
                        }
                    }
                    break;
                    case freq_hopping: {
                        // The first character of byte 14 gives rows 1 to 4 and anything else 0.
                        // This pairs with value_set, which writes hopping into array positions 4
                        // to 7.
                        switch (Integer.parseInt(bean_chan.getByte14().substring(0, 1))) {
                            case 1:
                                value = 1;
                                break;
                            case 2:
                                value = 2;
                                break;
                            case 3:
                                value = 3;
                                break;
                            case 4:
                                value = 4;
                                break;
                        }
                    }
                    break;
                    case w_n_band: {
                        // Byte 15 holds five flags at array positions 6, 3, 2, 1 and 0, for band
                        // width, busy lock, scan add, send allow and the last flag. value_set
                        // writes the same positions.
                        value = byte_bit_0_or_1(bean_chan.getByte15(), 6);
                    }
                    break;
                    case busy_lock: {
                        value = byte_bit_0_or_1(bean_chan.getByte15(), 3);
                    }
                    break;
                    case scan_add: {
                        value = byte_bit_0_or_1(bean_chan.getByte15(), 2);
                    }
                    break;
                    case send_allow:
                        value = byte_bit_0_or_1(bean_chan.getByte15(), 1);
                        break;
                    case break_the_code_flag: {
                        value = byte_bit_0_or_1(bean_chan.getByte15(), 0);
                    }
                    break;
                }
            }
            break;
            case point_freq_value_set: {
                if (index > freq.b_step_freq.ordinal()) return value;

                DataByteBean bean_freq = null;
                // Freq indices 0 to 5 read key 14912, 6 to 9 read 14928, 10 to 15 read 14944 and
                // 16 to 19 read 14960. For example, a_transmit_power, ordinal 6, reads from key
                // 14928. value_set uses the same split, and the two must stay in step.
                if (index <= freq.a_signal_encode.ordinal()) {
                    bean_freq = Variables.channelDataMap.get(14912);
                } else if (index > freq.a_signal_encode.ordinal() && index <= freq.a_step_freq.ordinal()) {
                    bean_freq = Variables.channelDataMap.get(14928);
                } else if (index > freq.a_step_freq.ordinal() && index <= freq.b_signal_encode.ordinal()) {
                    bean_freq = Variables.channelDataMap.get(14944);
                } else if (index > freq.b_signal_encode.ordinal() && index <= freq.b_step_freq.ordinal()) {
                    bean_freq = Variables.channelDataMap.get(14960);
                }
                if (bean_freq == null) return value;

                Freq = freq.values()[index];
                switch (Freq) {
                    case a_ctcss_rx: {
                        for (int i = 0; i < Ctcss.getMuteList().size(); i++) {
                            if (Ctcss.getMuteList().get(i).equals(
                                    Ctcss.parseHexMute(
                                            bean_freq.getByte08() + bean_freq.getByte09()))) {
                                value = i;
                                break;
                            }
                        }
                    }
                    break;
                    case a_ctcss_tx: {
                        for (int i = 0; i < Ctcss.getMuteList().size(); i++) {
                            if (Ctcss.getMuteList().get(i).equals(
                                    Ctcss.parseHexMute(
                                            bean_freq.getByte10() + bean_freq.getByte11()))) {
                                value = i;
                                break;
                            }
                        }
                    }
                    break;
                    case a_freq_difference_d: {
                        // Position 4 is tested first, so if both positions 4 and 5 are set the
                        // result is 1.
                        if (byte_bit_0_or_1(bean_freq.getByte14(), 4) != 0) value = 1;
                        else if (byte_bit_0_or_1(bean_freq.getByte14(), 5) != 0) value = 2;
                    }
                    break;
                    case a_signal_encode: {
                        // Signal encode is the second hex digit of byte 14, from 0 to 14.
                        value = byte_value(bean_freq.getByte14().substring(1, 2), 14);
                    }
                    break;
                    case a_frequency_band: {
                        // Band, transmit power and step are whole-byte or single-digit reads
                        // capped at 1, 2 and 7, one less than the number of rows in their lists.
                        value = byte_value(bean_freq.getByte02(), 1);
                    }
                    break;
                    case a_transmit_power: {
                        // Only the second hex digit of byte 00 is read, whereas value_set writes
                        // the full byte from the row index.
                        value = byte_value(bean_freq.getByte00().substring(1, 2), 2);
                    }
                    break;
                    case a_freq_hopping: {
                        // The first hex digit of byte 01 is read. value_set writes hopping into
                        // array positions 4 to 7 of this byte, and their binary weights sum to the
                        // same number.
                        value = byte_value(bean_freq.getByte01().substring(0, 1), 4);
                    }
                    break;
                    case a_step_freq: {
                        value = byte_value(bean_freq.getByte03(), 7);
                    }
                    break;
                    case b_ctcss_rx: {
                        for (int i = 0; i < Ctcss.getMuteList().size(); i++) {
                            if (Ctcss.getMuteList().get(i).equals(
                                    Ctcss.parseHexMute(
                                            bean_freq.getByte08() + bean_freq.getByte09()))) {
                                value = i;
                                break;
                            }
                        }
                    }
                    break;
                    case b_ctcss_tx: {
                        for (int i = 0; i < Ctcss.getMuteList().size(); i++) {
                            if (Ctcss.getMuteList().get(i).equals(
                                    Ctcss.parseHexMute(
                                            bean_freq.getByte10() + bean_freq.getByte11()))) {
                                value = i;
                                break;
                            }
                        }
                    }
                    break;
                    case b_freq_difference_d: {
                        if (byte_bit_0_or_1(bean_freq.getByte14(), 4) != 0) value = 1;
                        else if (byte_bit_0_or_1(bean_freq.getByte14(), 5) != 0) value = 2;
                    }
                    break;
                    case b_signal_encode: {
                        value = byte_value(bean_freq.getByte14().substring(1, 2), 14);
                    }
                    break;
                    case b_frequency_band: {
                        value = byte_value(bean_freq.getByte02(), 1);
                    }
                    break;
                    case b_transmit_power: {
                        value = byte_value(bean_freq.getByte00().substring(1, 2), 2);
                    }
                    break;
                    case b_freq_hopping: {
                        value = byte_value(bean_freq.getByte01().substring(0, 1), 4);
                    }
                    break;
                    case b_step_freq: {
                        value = byte_value(bean_freq.getByte03(), 7);
                    }
                    break;
                }
            }
            break;
            case point_optional_value_set: {
                DataByteBean bean = null;
                // Optional indices 0 to 15 read key 14848, 16 to 30 read 14864, 31 to 37 read
                // 14880, 38 to 40 read 14976 and 41 to 44 read 15344. The remote item, 45, and the
                // indices after it read 14880 again. The byte numbers below therefore refer to
                // different records depending on the item: byte 07 means key_speak_prompt in
                // 14848, roger_beep in 14864 and gps_switch in 14880.
                if (index <= optional.BCL.ordinal()) {
                    bean = Variables.channelDataMap.get(14848);
                } else if (index > optional.BCL.ordinal() && index <= optional.r_tone.ordinal()) {
                    bean = Variables.channelDataMap.get(14864);
                } else if (index > optional.r_tone.ordinal() && index <= optional.receive_display_time.ordinal()) {
                    bean = Variables.channelDataMap.get(14880);
                } else if (index > optional.receive_display_time.ordinal() && index <= optional.side_key_3_short.ordinal()) {
                    bean = Variables.channelDataMap.get(14976);
                } else if (index > optional.side_key_3_short.ordinal() && index <= optional.dtmf_off_time.ordinal()) {
                    bean = Variables.channelDataMap.get(15344);
                } else if (index > optional.dtmf_off_time.ordinal() && index < optional.remote.ordinal()) {
                    bean = Variables.channelDataMap.get(15360);
                } else if (index == optional.remote.ordinal()) {
                    bean = Variables.channelDataMap.get(14880);
                } else if (index > optional.remote.ordinal() && index <= optional.optional_end.ordinal()) {
                    bean = Variables.channelDataMap.get(14880);
                }
                // A missing record returns 0 for every item in its range. That includes
                // enable_350m, which does not read the record at all.
                if (bean == null) return value;

                Optional = optional.values()[index];
                // Unlike the other two branches, this one also updates the title, so title_get
                // matches the item just read.
                CurTitle = list_optional.get(index);
                switch (Optional) {
                    case squelch_level: {
                        value = byte_value(bean.getByte00(), 9);
                    }
                    break;
                    case battery_save:
                        value = byte_value(bean.getByte01(), 3);
                        break;
                    case dual_frequency_waiting:
                        value = byte_value(bean.getByte04(), 1);
                        break;
                    case prompt_tone:
                        value = byte_value(bean.getByte06(), 1);
                        break;
                    case key_speak_prompt:
                        value = byte_value(bean.getByte07(), 1);
                        break;
                    case BCL:
                        value = byte_value(bean.getByte15(), 1);
                        break;
                    case alarm_tone:
                        value = byte_value(bean.getByte02(), 1);
                        break;
                    case tail_noise_clear:
                        value = byte_value(bean.getByte04(), 1);
                        break;
                    case roger_beep:
                        value = byte_value(bean.getByte07(), 1);
                        break;
                    case keyboard_lock:
                        value = byte_value(bean.getByte11(), 1);
                        break;
                    case id_display:
                        value = byte_value(bean.getByte05(), 1);
                        break;
                    case gps_switch:
                        value = byte_value(bean.getByte07(), 1);
                        break;
                    case enable_350m:
                        // This setting lives in Variables rather than in a record byte; value_set
                        // writes the same field.
                        value = Variables.OptionalEnable350M;
                        break;
                    case VOX:
                        value = byte_value(bean.getByte02(), 9);
                        break;
                    case auto_backlight:
                        value = byte_value(bean.getByte03(), 8);
                        break;
                    case TOT_timeout:
                        value = byte_value(bean.getByte05(), 8);
                        break;
                    case voice_prompt:
                        value = byte_value(bean.getByte08(), 1);
                        break;
                    case DTMF_ST:
                        value = byte_value(bean.getByte09(), 3);
                        break;
                    case scan_way:
                        value = byte_value(bean.getByte10(), 2);
                        break;
                    case PTT_id:
                        value = byte_value(bean.getByte11(), 3);
                        break;
                    case PTT_delay:
                        value = byte_value(bean.getByte12(), 5);
                        break;
                    case A_channel_display_way:
                        value = byte_value(bean.getByte13(), 1);
                        break;
                    case B_channel_display_way:
                        value = byte_value(bean.getByte14(), 1);
                        break;
                    case auto_key_lock:
                        value = byte_value(bean.getByte00(), 3);
                        break;
                    case alarm_mode:
                        value = byte_value(bean.getByte01(), 2);
                        break;
                    case transmit_dual_frequency:
                        value = byte_value(bean.getByte03(), 2);
                        break;
                    case pass_repert_noise_clear:
                        value = byte_value(bean.getByte05(), 10);
                        break;
                    case pass_repert_noise_ms:
                        value = byte_value(bean.getByte06(), 10);
                        break;
                    case work_type:
                        value = byte_value(bean.getByte08(), 1);
                        break;
                    case FM_radio_enable:
                        value = byte_value(bean.getByte09(), 1);
                        break;
                    case work_mode:
                        // The same bits that value_set writes: bit 0 of byte 10 for A, bit 4 for B.
                        value = byte_bit_0_or_1(bean.getByte10(), 0);
                        break;
                    case work_mode_B:
                        value = byte_bit_0_or_1(bean.getByte10(), 4);
                        break;
                    case power_on_display:
                        value = byte_value(bean.getByte12(), 1);
                        break;
                    case r_tone:
                        value = byte_value(bean.getByte14(), 3);
                        break;
                    case vox_delay_time:
                        value = byte_value(bean.getByte00(), 15);
                        break;
                    case exit_menu_delay_time:
                        value = byte_value(bean.getByte01(), 10);
                        break;
                    case ctcss_scan_save_mode:
                        value = byte_value(bean.getByte08(), 2);
                        break;
                    case radio_id:
                        value = byte_value(bean.getByte09(), 59);
                        break;
                    case receive_display_time:
                        value = byte_value(bean.getByte10(), 1);
                        break;
                    case side_key_2_short: {
                        // The byte is compared as lowercase two-character text: "07", "0a", "1c"
                        // and "1d" give rows 0 to 3, the codes of KeyValue's first four entries.
                        // Anything else, including the code written for row 4, gives row 4.
                        if (TextUtils.equals("07", bean.getByte00())) {
                            value = 0;
                        } else if (TextUtils.equals("0a", bean.getByte00())) {
                            value = 1;
                        } else if (TextUtils.equals("1c", bean.getByte00())) {
                            value = 2;
                        } else if (TextUtils.equals("1d", bean.getByte00())) {
                            value = 3;
                        } else {
                            value = 4;
                        }
                    }
                    break;
                    case side_key_2_long: {
                        // This item and side_key_3_short have only four rows, so "1d" and any
                        // unrecognised byte both land on row 3.
                        if (TextUtils.equals("07", bean.getByte01())) {
                            value = 0;
                        } else if (TextUtils.equals("0a", bean.getByte01())) {
                            value = 1;
                        } else if (TextUtils.equals("1c", bean.getByte01())) {
                            value = 2;
                        } else {
                            value = 3;
                        }
                    }
                    break;
                    case side_key_3_short: {
                        if (TextUtils.equals("07", bean.getByte02())) {
                            value = 0;
                        } else if (TextUtils.equals("0a", bean.getByte02())) {
                            value = 1;
                        } else if (TextUtils.equals("1c", bean.getByte02())) {
                            value = 2;
                        } else {
                            value = 3;
                        }
                    }
                    break;
                    case dtmf_alarm_code:
                        value = byte_value(bean.getByte05(), 15);
                        break;
                    case remote:
                        value = byte_value(bean.getByte04(), 1);
                        break;
                    case dtmf_duration_time:
                        value = byte_value(bean.getByte07(), 4);
                        break;
                    case dtmf_off_time:
                        value = byte_value(bean.getByte08(), 4);
                        break;
                }
            }
            break;
        }

        return value;
    }

    /**
     * Writes row value for item index into the record in Variables.channelDataMap in place;
     * nothing is returned. A missing record or an unparseable byte makes the call a silent no-op.
     * value is expected to be a row index from list_data_get for the same page and item.
     */
    public static void value_set(int index, int value) {

        switch (PagePoint) {
            case point_channel_value_set: {
                if (index > channel.hopping_code.ordinal()) return;

                DataByteBean bean_chan = Variables.channelDataMap.get(Variables.CurrChannelNum * 16);
                if (bean_chan == null) return;

                // Byte 15 is parsed before the item is known, so a null result stops every channel
                // write, including CTCSS and power, not only the flag items.
                int[] bin8_15 = MathUtil.hex2BinaryInt(bean_chan.getByte15());
                if (bin8_15 == null) return;

                Channel = channel.values()[index];
                // The raw row is recorded for every channel item, including hopping_code, which
                // has no byte write below. This happens only once the record and byte 15 have both
                // been found.
                Variables.NullChannelData[index] = value;
                switch (Channel) {
                    case ctcss_rx: {
                        set_ctcss(0, value, bean_chan);
                    }
                    break;
                    case ctcss_tx: {
                        set_ctcss(1, value, bean_chan);
                    }
                    break;
                    case signal_code: {
                        // Byte 12 gets the row index in hex, which is the value value_get reads
                        // back with a cap of 14.
                        bean_chan.setByte12(MathUtil.decimal2Hex(value));
                    }
                    break;
                    case ptt_id: {
                        bean_chan.setByte13(MathUtil.decimal2Hex(value));
                    }
                    break;
                    case power: {
                        int[] bin14 = MathUtil.hex2BinaryInt(bean_chan.getByte14());

                        if (bin14 == null) return;

                        // Only array positions 0 to 3 change: row 1 sets position 0, row 2 sets
                        // position 1 and anything else clears them. Positions 4 to 7, which hold
                        // hopping, are preserved.
                        switch (value) {
                            case 1:
                                bin14[0] = 1;
                                bin14[1] = 0;
                                bin14[2] = 0;
                                bin14[3] = 0;
                                break;
                            case 2:
                                bin14[0] = 0;
                                bin14[1] = 1;
                                bin14[2] = 0;
                                bin14[3] = 0;
                                break;
                            default:
                                bin14[0] = 0;
                                bin14[1] = 0;
                                bin14[2] = 0;
                                bin14[3] = 0;
                                break;
                        }
                        bean_chan.setByte14(MathUtil.binaryInt2Hex(bin14, 2));
                    }
                    break;
                    case freq_hopping: {
                        int[] bin14 = MathUtil.hex2BinaryInt(bean_chan.getByte14());

                        if (bin14 == null) return;

                        // The row is written in binary over positions 4 to 7, with position 4
                        // worth 1. For example, 3 sets positions 4 and 5 and 4 sets position 6.
                        // Other rows clear all four, and positions 0 to 3, which hold power, are
                        // kept.
                        switch (value) {
                            case 1:
                                bin14[4] = 1;
                                bin14[5] = 0;
                                bin14[6] = 0;
                                bin14[7] = 0;
                                break;
                            case 2:
                                bin14[4] = 0;
                                bin14[5] = 1;
                                bin14[6] = 0;
                                bin14[7] = 0;
                                break;
                            case 3:
                                bin14[4] = 1;
                                bin14[5] = 1;
                                bin14[6] = 0;
                                bin14[7] = 0;
                                break;
                            case 4:
                                bin14[4] = 0;
                                bin14[5] = 0;
                                bin14[6] = 1;
                                bin14[7] = 0;
                                break;
                            default:
                                bin14[4] = 0;
                                bin14[5] = 0;
                                bin14[6] = 0;
                                bin14[7] = 0;
                                break;
                        }
                        bean_chan.setByte14(MathUtil.binaryInt2Hex(bin14, 2));
                    }
                    break;
                    case w_n_band: {
                        // The row index is stored straight into the flag position, so these items
                        // rely on rows 0 and 1 only. All five flags share the array parsed at the
                        // start, which is then written back whole.
                        bin8_15[6] = value;
                        bean_chan.setByte15(MathUtil.binaryInt2Hex(bin8_15, 2));
                    }
                    break;
                    case busy_lock:
                        bin8_15[3] = value;
                        bean_chan.setByte15(MathUtil.binaryInt2Hex(bin8_15, 2));
                        break;
                    case scan_add: {
                        bin8_15[2] = value;
                        bean_chan.setByte15(MathUtil.binaryInt2Hex(bin8_15, 2));
                    }
                    break;
                    case send_allow: {
                        bin8_15[1] = value;
                        bean_chan.setByte15(MathUtil.binaryInt2Hex(bin8_15, 2));
                    }
                    break;
                    case break_the_code_flag: {
                        bin8_15[0] = value;
                        bean_chan.setByte15(MathUtil.binaryInt2Hex(bin8_15, 2));
                    }
                }
            }
            break;
            case point_freq_value_set: {
                if (index > freq.b_step_freq.ordinal()) return;

                DataByteBean bean_freq = null;
                // Same index-to-key split as in value_get; both must change together if the freq
                // order changes.
                if (index <= freq.a_signal_encode.ordinal()) {
                    bean_freq = Variables.channelDataMap.get(14912);
                } else if (index > freq.a_signal_encode.ordinal() && index <= freq.a_step_freq.ordinal()) {
                    bean_freq = Variables.channelDataMap.get(14928);
                } else if (index > freq.a_step_freq.ordinal() && index <= freq.b_signal_encode.ordinal()) {
                    bean_freq = Variables.channelDataMap.get(14944);
                } else if (index > freq.b_signal_encode.ordinal() && index <= freq.b_step_freq.ordinal()) {
                    bean_freq = Variables.channelDataMap.get(14960);
                }
                if (bean_freq == null) return;

                Freq = freq.values()[index];
                switch (Freq) {
                    case a_signal_encode:
                    case b_signal_encode: {
                        int[] bin14 = MathUtil.hex2BinaryInt(bean_freq.getByte14());

                        if (bin14 == null) return;

                        // Rows 1 to 15 are written in binary over positions 0 to 3, with position
                        // 0 worth 1. For example, 6 sets positions 1 and 2. Any other value clears
                        // them, and positions 4 to 7, which hold the difference direction, are
                        // kept.
                        switch (value) {
                            case 1:
                                bin14[0] = 1;
                                bin14[1] = 0;
                                bin14[2] = 0;
                                bin14[3] = 0;
                                break;
                            case 2:
                                bin14[0] = 0;
                                bin14[1] = 1;
                                bin14[2] = 0;
                                bin14[3] = 0;
                                break;
                            case 3:
                                bin14[0] = 1;
                                bin14[1] = 1;
                                bin14[2] = 0;
                                bin14[3] = 0;
                                break;
                            case 4:
                                bin14[0] = 0;
                                bin14[1] = 0;
                                bin14[2] = 1;
                                bin14[3] = 0;
                                break;
                            case 5:
                                bin14[0] = 1;
                                bin14[1] = 0;
                                bin14[2] = 1;
                                bin14[3] = 0;
                                break;
                            case 6:
                                bin14[0] = 0;
                                bin14[1] = 1;
                                bin14[2] = 1;
                                bin14[3] = 0;
                                break;
                            case 7:
                                bin14[0] = 1;
                                bin14[1] = 1;
                                bin14[2] = 1;
                                bin14[3] = 0;
                                break;
                            case 8:
                                bin14[0] = 0;
                                bin14[1] = 0;
                                bin14[2] = 0;
                                bin14[3] = 1;
                                break;
                            case 9:
                                bin14[0] = 1;
                                bin14[1] = 0;
                                bin14[2] = 0;
                                bin14[3] = 1;
                                break;
                            case 10:
                                bin14[0] = 0;
                                bin14[1] = 1;
                                bin14[2] = 0;
                                bin14[3] = 1;
                                break;
                            case 11:
                                bin14[0] = 1;
                                bin14[1] = 1;
                                bin14[2] = 0;
                                bin14[3] = 1;
                                break;
                            case 12:
                                bin14[0] = 0;
                                bin14[1] = 0;
                                bin14[2] = 1;
                                bin14[3] = 1;
                                break;
                            case 13:
                                bin14[0] = 1;
                                bin14[1] = 0;
                                bin14[2] = 1;
                                bin14[3] = 1;
                                break;
                            case 14:
                                bin14[0] = 0;
                                bin14[1] = 1;
                                bin14[2] = 1;
                                bin14[3] = 1;
                                break;
                            case 15:
                                bin14[0] = 1;
                                bin14[1] = 1;
                                bin14[2] = 1;
                                bin14[3] = 1;
                                break;
                            default:
                                bin14[0] = 0;
                                bin14[1] = 0;
                                bin14[2] = 0;
                                bin14[3] = 0;
                                break;
                        }
                        bean_freq.setByte14(MathUtil.binaryInt2Hex(bin14, 2));
                    }
                    break;
                    case a_frequency_band:
                    case b_frequency_band: {
                        // Band, transmit power and step each replace a whole byte with the row
                        // index in hex, so every other digit in that byte is overwritten.
                        bean_freq.setByte02(MathUtil.decimal2Hex(value));
                    }
                    break;
                    case a_transmit_power:
                    case b_transmit_power: {
                        bean_freq.setByte00(MathUtil.decimal2Hex(value));
                    }
                    break;
                    case a_freq_hopping:
                    case b_freq_hopping: {
                        int[] bin1 = MathUtil.hex2BinaryInt(bean_freq.getByte01());

                        if (bin1 == null) return;

                        // The same binary layout as channel hopping, over positions 4 to 7 of byte
                        // 01; positions 0 to 3 of that byte are kept.
                        switch (value) {
                            case 1:
                                bin1[4] = 1;
                                bin1[5] = 0;
                                bin1[6] = 0;
                                bin1[7] = 0;
                                break;
                            case 2:
                                bin1[4] = 0;
                                bin1[5] = 1;
                                bin1[6] = 0;
                                bin1[7] = 0;
                                break;
                            case 3:
                                bin1[4] = 1;
                                bin1[5] = 1;
                                bin1[6] = 0;
                                bin1[7] = 0;
                                break;
                            case 4:
                                bin1[4] = 0;
                                bin1[5] = 0;
                                bin1[6] = 1;
                                bin1[7] = 0;
                                break;
                            default:
                                bin1[4] = 0;
                                bin1[5] = 0;
                                bin1[6] = 0;
                                bin1[7] = 0;
                                break;
                        }
                        bean_freq.setByte01(MathUtil.binaryInt2Hex(bin1, 2));
                    }
                    break;
                    case a_step_freq:
                    case b_step_freq: {
                        bean_freq.setByte03(MathUtil.decimal2Hex(value));
                    }
                    break;
                    case a_ctcss_rx: {
                        // The type codes select the receive or transmit pair: 2 and 4 are receive,
                        // 3 and 5 transmit. Both bands use the same byte offsets inside their own
                        // records.
                        set_ctcss(2, value, bean_freq);
                    }
                    break;
                    case a_ctcss_tx: {
                        set_ctcss(3, value, bean_freq);
                    }
                    break;
                    case b_ctcss_rx: {
                        set_ctcss(4, value, bean_freq);
                    }
                    break;
                    case b_ctcss_tx: {
                        set_ctcss(5, value, bean_freq);
                    }
                    break;
                    case a_freq_difference_d:
                    case b_freq_difference_d: {
                        int[] bin14 = MathUtil.hex2BinaryInt(bean_freq.getByte14());

                        if (bin14 == null) return;

                        // Row 1 sets position 4, row 2 sets position 5 and any other row clears
                        // both. Positions 0 to 3, which hold signal encode, are kept.
                        switch (value) {
                            case 1:
                                bin14[4] = 1;
                                bin14[5] = 0;
                                break;
                            case 2:
                                bin14[4] = 0;
                                bin14[5] = 1;
                                break;
                            default:
                                bin14[4] = 0;
                                bin14[5] = 0;
                                break;
                        }
                        bean_freq.setByte14(MathUtil.binaryInt2Hex(bin14, 2));
                    }
                    break;
                }
            }
            break;
            case point_optional_value_set: {
                DataByteBean bean = null;
                // Same index-to-key split as in value_get. Changing one without the other would
                // read and write different records.
                if (index <= optional.BCL.ordinal()) {
                    bean = Variables.channelDataMap.get(14848);
                } else if (index > optional.BCL.ordinal() && index <= optional.r_tone.ordinal()) {
                    bean = Variables.channelDataMap.get(14864);
                } else if (index > optional.r_tone.ordinal() && index <= optional.receive_display_time.ordinal()) {
                    bean = Variables.channelDataMap.get(14880);
                } else if (index > optional.receive_display_time.ordinal() && index <= optional.side_key_3_short.ordinal()) {
                    bean = Variables.channelDataMap.get(14976);
                } else if (index > optional.side_key_3_short.ordinal() && index <= optional.dtmf_off_time.ordinal()) {
                    bean = Variables.channelDataMap.get(15344);
                } else if (index > optional.dtmf_off_time.ordinal() && index < optional.remote.ordinal()) {
                    bean = Variables.channelDataMap.get(15360);
                } else if (index == optional.remote.ordinal()) {
                    bean = Variables.channelDataMap.get(14880);
                } else if (index > optional.remote.ordinal() && index <= optional.optional_end.ordinal()) {
                    bean = Variables.channelDataMap.get(14880);
                }
                if (bean == null) return;

                Optional = optional.values()[index];
                switch (Optional) {
                    case squelch_level:
                        // Most optional items store the row index as a whole byte in hex, and
                        // value_get reads it back with a cap of the list size minus one.
                        bean.setByte00(MathUtil.decimal2Hex(value));
                        break;
                    case battery_save:
                        bean.setByte01(MathUtil.decimal2Hex(value));
                        break;
                    case dual_frequency_waiting:
                        bean.setByte04(MathUtil.decimal2Hex(value));
                        break;
                    case prompt_tone:
                        bean.setByte06(MathUtil.decimal2Hex(value));
                        break;
                    case key_speak_prompt:
                        bean.setByte07(MathUtil.decimal2Hex(value));
                        break;
                    case BCL:
                        bean.setByte15(MathUtil.decimal2Hex(value));
                        break;
                    case alarm_tone:
                        bean.setByte02(MathUtil.decimal2Hex(value));
                        break;
                    case tail_noise_clear:
                        bean.setByte04(MathUtil.decimal2Hex(value));
                        break;
                    case roger_beep:
                        bean.setByte07(MathUtil.decimal2Hex(value));
                        break;
                    case keyboard_lock:
                        bean.setByte11(MathUtil.decimal2Hex(value));
                        break;
                    case id_display:
                        bean.setByte05(MathUtil.decimal2Hex(value));
                        break;
                    case gps_switch:
                        bean.setByte07(MathUtil.decimal2Hex(value));
                        break;
                    case enable_350m:
                        // The setting is kept in Variables, yet this branch is still reached only
                        // when the 14880 record exists.
                        Variables.OptionalEnable350M = value;
                        break;
                    case VOX:
                        bean.setByte02(MathUtil.decimal2Hex(value));
                        break;
                    case auto_backlight:
                        bean.setByte03(MathUtil.decimal2Hex(value));
                        break;
                    case TOT_timeout:
                        bean.setByte05(MathUtil.decimal2Hex(value));
                        break;
                    case voice_prompt:
                        bean.setByte08(MathUtil.decimal2Hex(value));
                        break;
                    case DTMF_ST:
                        bean.setByte09(MathUtil.decimal2Hex(value));
                        break;
                    case scan_way:
                        bean.setByte10(MathUtil.decimal2Hex(value));
                        break;
                    case PTT_id:
                        bean.setByte11(MathUtil.decimal2Hex(value));
                        break;
                    case PTT_delay:
                        bean.setByte12(MathUtil.decimal2Hex(value));
                        break;
                    case A_channel_display_way:
                        bean.setByte13(MathUtil.decimal2Hex(value));
                        break;
                    case B_channel_display_way:
                        bean.setByte14(MathUtil.decimal2Hex(value));
                        break;
                    case auto_key_lock:
                        bean.setByte00(MathUtil.decimal2Hex(value));
                        break;
                    case alarm_mode:
                        bean.setByte01(MathUtil.decimal2Hex(value));
                        break;
                    case transmit_dual_frequency:
                        bean.setByte03(MathUtil.decimal2Hex(value));
                        break;
                    case pass_repert_noise_clear:
                        bean.setByte05(MathUtil.decimal2Hex(value));
                        break;
                    case pass_repert_noise_ms:
                        bean.setByte06(MathUtil.decimal2Hex(value));
                        break;
                    case work_type:
                        bean.setByte08(MathUtil.decimal2Hex(value));
                        break;
                    case FM_radio_enable:
                        bean.setByte09(MathUtil.decimal2Hex(value));
                        break;
                    case work_mode: {
                        int[] bin10 = MathUtil.hex2BinaryInt(bean.getByte10());

                        if (bin10 == null) return;

                        // Only bit 0 of byte 10 changes, and any non-zero value sets it.
                        // work_mode_B uses bit 4 the same way, so the two modes share one byte;
                        // byte 14 is the R-tone's.
                        bin10[0] = value != 0 ? 1 : 0;
                        bean.setByte10(MathUtil.binaryInt2Hex(bin10, 2));
                    }
                    break;
                    case work_mode_B: {
                        int[] bin10 = MathUtil.hex2BinaryInt(bean.getByte10());

                        if (bin10 == null) return;

                        bin10[4] = value != 0 ? 1 : 0;
                        bean.setByte10(MathUtil.binaryInt2Hex(bin10, 2));
                    }
                    break;
                    case power_on_display:
                        bean.setByte12(MathUtil.decimal2Hex(value));
                        break;
                    case r_tone:
                        bean.setByte14(MathUtil.decimal2Hex(value));
                        break;
                    case vox_delay_time:
                        bean.setByte00(MathUtil.decimal2Hex(value));
                        break;
                    case exit_menu_delay_time:
                        bean.setByte01(MathUtil.decimal2Hex(value));
                        break;
                    case ctcss_scan_save_mode:
                        bean.setByte08(MathUtil.decimal2Hex(value));
                        break;
                    case radio_id:
                        bean.setByte09(MathUtil.decimal2Hex(value));
                        break;
                    case receive_display_time:
                        bean.setByte10(MathUtil.decimal2Hex(value));
                        break;
                    case side_key_2_short:
                        // The row selects a KeyValue entry and that number is stored. For example,
                        // row 2 stores 28, which is 0x1c. A row of 5 or more throws
                        // ArrayIndexOutOfBoundsException.
                        bean.setByte00(MathUtil.decimal2Hex(KeyValue[value]));
                        break;
                    case side_key_2_long:
                        bean.setByte01(MathUtil.decimal2Hex(KeyValue[value]));
                        break;
                    case side_key_3_short:
                        bean.setByte02(MathUtil.decimal2Hex(KeyValue[value]));
                        break;
                    case dtmf_alarm_code:
                        bean.setByte05(MathUtil.decimal2Hex(value));
                        break;
                    case remote:
                        // The same byte that remote_key_get and remote_key_set use, so a change
                        // through either path shows up in the other.
                        bean.setByte04(MathUtil.decimal2Hex(value));
                        break;
                    case dtmf_duration_time:
                        bean.setByte07(MathUtil.decimal2Hex(value));
                        break;
                    case dtmf_off_time:
                        bean.setByte08(MathUtil.decimal2Hex(value));
                        break;
                }
            }
            break;
        }
    }


    /**
     * Reads byte 04 of record 14880, the byte behind the remote optional item, without needing the
     * page cursor. It gives 0 if the record is missing or the byte is above 1.
     */
    public static int remote_key_get() {
        DataByteBean bean = Variables.channelDataMap.get(14880);
        if (bean == null) return 0;

        return byte_value(bean.getByte04(), 1);
    }

    /**
     * Writes the value as hex into the same byte as the remote optional item. A missing record
     * makes the call a no-op, and the value is not range-checked here.
     */
    public static void remote_key_set(int value) {
        DataByteBean bean = Variables.channelDataMap.get(14880);
        if (bean == null) return;

        bean.setByte04(MathUtil.decimal2Hex(value));
    }

}
