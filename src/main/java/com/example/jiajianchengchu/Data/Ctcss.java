package com.example.jiajianchengchu.Data;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The tone list of the CTCSS/DCS menus and its two-byte code, stored high pair first.
 * <p>
 * The code is four hex digits:
 * <ul>
 * <li>"0000" is OFF; "ffff" (a blank record) and any code not in the list also read as OFF;</li>
 * <li>a CTCSS tone is its value in tenths of a hertz as four decimal digits: 67.0 is "0670",
 * 254.1 is "2541";</li>
 * <li>a DCS code is its three octal digits behind 8 (normal) or c (inverted): D023N is "8023",
 * D023I is "c023".</li>
 * </ul>
 * Tones never reach 8000, so the two kinds cannot collide.
 */
public class Ctcss {

    private static final String[] TONES = {
            "67.0", "69.3", "71.9", "74.4", "77.0", "79.7", "82.5", "85.4", "88.5", "91.5",
            "94.8", "97.4", "100.0", "103.5", "107.2", "110.9", "114.8", "118.8", "123.0", "127.3",
            "131.8", "136.5", "141.3", "146.2", "151.4", "156.7", "159.8", "162.2", "165.5", "167.9",
            "171.3", "173.8", "177.3", "179.9", "183.5", "186.2", "189.9", "192.8", "196.6", "199.5",
            "203.5", "206.5", "210.7", "218.1", "225.7", "229.1", "233.6", "241.8", "250.3", "254.1"};

    private static final String[] DCS = {
            "023", "025", "026", "031", "032", "036", "043", "047", "051", "053", "054", "065", "071",
            "072", "073", "074", "114", "115", "116", "122", "125", "131", "132", "134", "143", "145",
            "152", "155", "156", "162", "165", "172", "174", "205", "212", "223", "225", "226", "243",
            "244", "245", "246", "251", "252", "255", "261", "263", "265", "266", "271", "274", "306",
            "311", "315", "325", "331", "332", "343", "346", "351", "356", "364", "365", "371", "411",
            "412", "413", "423", "431", "432", "445", "446", "452", "454", "455", "462", "464", "465",
            "466", "503", "506", "516", "523", "526", "532", "546", "565", "606", "612", "624", "627",
            "631", "632", "654", "662", "664", "703", "712", "723", "731", "732", "734", "743", "754"};

    private static final ArrayList<String> MUTE_LIST = new ArrayList<>();

    static {
        MUTE_LIST.add("OFF");
        MUTE_LIST.addAll(Arrays.asList(TONES));
        for (String code : DCS) {
            MUTE_LIST.add("D" + code + "N");
        }
        for (String code : DCS) {
            MUTE_LIST.add("D" + code + "I");
        }
    }

    /**
     * OFF, the CTCSS tones, the normal DCS codes, then the inverted ones.
     */
    public static ArrayList<String> getMuteList() {
        return MUTE_LIST;
    }

    /**
     * A tone ("67.0") or the form matchSimulateMute gives ("8023") as the four-digit code; OFF
     * gives "0000".
     */
    public static String parseDecimalMute(String mute) {
        if (mute == null || !mute.matches("[0-9]{1,3}\\.[0-9]|[8c][0-7]{3}")) {
            return "0000";
        }
        String code = mute.replace(".", "");
        while (code.length() < 4) {
            code = "0" + code;
        }
        return code;
    }

    /**
     * A DCS entry ("D023N", "D023I") in the form parseDecimalMute takes ("8023", "c023").
     */
    public static String matchSimulateMute(String mute) {
        return (mute.endsWith("I") ? "c" : "8") + mute.substring(1, 4);
    }

    /**
     * Four hex digits back to the list's text: "0670" gives "67.0", "c023" gives "D023I"; "0000",
     * "ffff" and any code not in the list give OFF.
     */
    public static String parseHexMute(String code) {
        String mute = "OFF";
        if (code != null && code.matches("[8c][0-7]{3}")) {
            mute = "D" + code.substring(1) + (code.startsWith("c") ? "I" : "N");
        } else if (code != null && code.matches("[0-9]{4}")) {
            int tenths = Integer.parseInt(code);
            mute = tenths / 10 + "." + tenths % 10;
        }
        return MUTE_LIST.contains(mute) ? mute : "OFF";
    }
}
