/*
 * Builds and sends command frames to a Bluetooth LE device through one GATT connection and two
 * characteristics held in static fields, and lays out that device's memory as 16-byte blocks of
 * two-character strings keyed by address. init must run before any send, because every send method
 * dereferences the stored GATT and characteristics. generateSerialNum writes a random challenge on
 * the check characteristic, and its result feeds generateSecretKey; every other command goes out
 * on the data characteristic. A 64-byte write is split by setData into four blocks and sent by
 * writeNewData through writeNewData4, where each chunk waits in writeWhenFree and then hands the
 * next chunk to a new thread after a 20 ms pause. defaultData fills every address that
 * getValidAddr visits with default block contents.
 */
package com.example.jiajianchengchu.Util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.SystemClock;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.HashMap;

public class InterphoneUtil {
    /**
     * Shared by every send method and by the worker threads of the write chain; it stays null
     * until init runs, so any send before that throws NullPointerException.
     */
    private static BluetoothGatt mGatt;
    private static BluetoothGattCharacteristic checkCharacteristic;
    private static BluetoothGattCharacteristic dataCharacteristic;
    /**
     * Source of the random challenge bytes in generateSerialNum.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Replaces all three references at once; a later call redirects every following send,
     * including chunks that a running write chain has still to send.
     */
    public static void init(BluetoothGatt mGatt,
                            BluetoothGattCharacteristic checkCharacteristic,
                            BluetoothGattCharacteristic dataCharacteristic){
        InterphoneUtil.mGatt = mGatt;
        InterphoneUtil.checkCharacteristic = checkCharacteristic;
        InterphoneUtil.dataCharacteristic = dataCharacteristic;
    }

    /**
     * Derives a 20-byte key from a challenge of at least 20 bytes. The first five key bytes are
     * fixed at 33. Each later byte i is the sum of challenge bytes 0 to i, taken modulo challenge
     * byte 19-(i-5) plus i-4, so i=5 pairs with byte 19 and i=19 pairs with byte 5. The bytes are
     * then turned into the returned string by MathUtil.bytesToHexFun1.
     */
    public static String generateSecretKey(byte[] randomArray){
        byte[] keyArray = new byte[20];

        for (int i = 0; i < keyArray.length; i++){
            if (i < 5){
                keyArray[i] = (byte) 33;
            } else {
                int sum = 0;
                for (int j = 0; j <= i; j++){
                    sum = sum + randomArray[j];
                }
                // With a challenge from generateSerialNum every byte is 0 to 98, so the divisor is
                // at least 1 and the remainder is below 113. Example: bytes 0-4 are 63, r5=10 and
                // r19=40, so i=5 gives sum 325, divisor 41 and key byte 325 % 41 = 38. If negative
                // bytes brought the divisor to zero, the modulo would throw ArithmeticException.
                int z = sum % (randomArray[19 - (i - 5)] + (i - 4));
                keyArray[i] = (byte) z;
            }
        }

        return MathUtil.bytesToHexFun1(keyArray);

    }

    /**
     * Builds a 20-byte challenge whose first five bytes are 63 and whose rest are random, writes
     * it to the check characteristic, and returns it so the same bytes can be passed to
     * generateSecretKey. The boolean from writeCharacteristic is not checked here; the chunked
     * writes retry through writeWhenFree instead.
     */
    public static byte[] generateSerialNum(){
        byte[] randomArray = new byte[20];

        for (int i = 0; i < randomArray.length; i++){
            if (i < 5){
                randomArray[i] = (byte) 63;
            } else {
                // nextInt(99) yields 0 to 98, which keeps every byte non-negative after the cast.
                randomArray[i] = (byte) RANDOM.nextInt(99);
            }
        }

        checkCharacteristic.setValue(randomArray);
        mGatt.writeCharacteristic(checkCharacteristic);

        return randomArray;
    }

    /**
     * Writes a zero-length value to the data characteristic; sendRead350MEnable sends the same
     * empty write.
     */
    public static void handshakeCode(){
        byte[] empty = new byte[]{};
        dataCharacteristic.setValue(empty);
        mGatt.writeCharacteristic(dataCharacteristic);
    }

    /**
     * Sends one byte holding the low eight bits of readwriteType, so 256 goes out as 0.
     */
    public static void sendSingleInfo(int readwriteType){
        byte[] readwrite = new byte[1];
        readwrite[0] = (byte) readwriteType;
        dataCharacteristic.setValue(readwrite);
        mGatt.writeCharacteristic(dataCharacteristic);
    }

    /**
     * Frames type between the header bytes 0x55 0xAA and the trailing 0xEF; only the low eight
     * bits of type are kept.
     */
    public static void sendWrite350MEnable(int type){
        byte[] readwrite = new byte[4];
        readwrite[0] = 0x55;
        readwrite[1] = (byte) 0xaa;
        readwrite[2] = (byte) type;
        readwrite[3] = (byte) 0xef;
        dataCharacteristic.setValue(readwrite);
        mGatt.writeCharacteristic(dataCharacteristic);
    }

    public static void sendRead350MEnable(){
        byte[] empty = new byte[]{};
        dataCharacteristic.setValue(empty);
        mGatt.writeCharacteristic(dataCharacteristic);
    }

    /**
     * Sends a 4-byte read request: 0x52, the address high byte, the address low byte, then 0x40.
     */
    public static void readData(int addr){
        byte[] readByte = new byte[4];
        readByte[0] = 0x52;

        int readAddLen = 4;

        readByte[3] = 0x40;

        // The address string from MathUtil.decimal2Hex is split into its first two characters (the
        // high byte) and the rest (the low byte), and each part is parsed as base 16. For a string
        // such as "3A00" the bytes are 0x3A and 0x00. Characters that are not hex digits make
        // parseInt throw NumberFormatException.
        String ADDR = MathUtil.decimal2Hex(addr, readAddLen);
        String ADDR1 = ADDR.substring(0, 2);
        String ADDR2 = ADDR.substring(2);
        int a1 = Integer.parseInt(ADDR1, 16);
        int a2 = Integer.parseInt(ADDR2, 16);
        readByte[1] = (byte) a1;
        readByte[2] = (byte) a2;

        dataCharacteristic.setValue(readByte);
        mGatt.writeCharacteristic(dataCharacteristic);

    }

    /**
     * GATT takes one write at a time: a chunk refused while the one before is still going out is
     * offered again every 20 ms, for up to the 2 s after which the session gives up.
     */
    private static void writeWhenFree(){
        // Each try is itself the write, so the value must already be set on dataCharacteristic; a
        // true return both ends the wait and means the chunk was taken. If all 100 tries are
        // refused, the method simply returns and the chain carries on.
        for (int i = 0; i < 100 && !mGatt.writeCharacteristic(dataCharacteristic); i++){
            SystemClock.sleep(20);
        }
    }

    /**
     * First of four chained chunks that write the 64 bytes at addr, addr+16, addr+32 and addr+48,
     * read from channelDataMap as built by setData. This chunk is 20 bytes: 0x57, the address high
     * and low bytes, 0x20, then the 16 data bytes of the block at addr.
     */
    public static void writeNewData(final int addr, final HashMap<Integer, DataByteBean> channelDataMap){
        System.out.println("addr: " + addr);
        byte[] writeByte = new byte[20];
        writeByte[0] = 0x57;
        int writeAddLen = 4;

        writeByte[3] = 0x20;

        String ADDR = MathUtil.decimal2Hex(addr, writeAddLen);
        String ADDR1 = ADDR.substring(0, 2);
        String ADDR2 = ADDR.substring(2);
        int a1 = Integer.parseInt(ADDR1, 16);
        int a2 = Integer.parseInt(ADDR2, 16);
        writeByte[1] = (byte) a1;
        writeByte[2] = (byte) a2;
        // The block at addr must be present, otherwise get returns null and toString throws
        // NullPointerException; an empty string ends the whole chain before anything is sent.
        String data = channelDataMap.get(addr).toString();

        if (TextUtils.isEmpty(data)){
            return;
        }

        int index = 4;

        // Every even index starts a two-character hex pair that becomes the next byte. Thirty-two
        // characters fill indexes 4 to 19 exactly, while a longer string overruns the array and an
        // odd length makes substring throw.
        for (int i = 0; i < data.length(); i++){
            if (i % 2 == 0){
                String d = data.substring(i, i+2);
                int d1 = Integer.parseInt(d, 16);
                writeByte[index] = (byte) d1;
                index++;
            }
        }

        dataCharacteristic.setValue(writeByte);
        writeWhenFree();
        // The next chunk runs on a new thread after 20 ms, so the caller is not held while the
        // rest goes out. Each stage starts the next only after its own write was accepted or timed
        // out, which keeps the chunks in address order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(20);
                writeNewData2(addr, channelDataMap);
            }
        }).start();

    }

    /**
     * Sends the block at addr+16 as a bare 16-byte chunk with no header bytes, following the
     * 20-byte frame from writeNewData.
     */
    public static void writeNewData2(final int addr, final HashMap<Integer, DataByteBean> channelDataMap){
        byte[] writeByte = new byte[16];

        // Here addr is still the original start address, so this reads the second block. It then
        // passes addr+16 on, and writeNewData3 and writeNewData4 each add 16 again, reading
        // addr+32 and addr+48.
        String data = channelDataMap.get(addr + 16).toString();

        if (TextUtils.isEmpty(data)){
            return;
        }

        int index = 0;

        // Same pair parsing as in writeNewData but starting at index 0, so 32 characters fill
        // exactly the 16 bytes.
        for (int i = 0; i < data.length(); i++){
            if (i % 2 == 0){
                String d = data.substring(i, i+2);
                int d1 = Integer.parseInt(d, 16);
                writeByte[index] = (byte) d1;
                index++;
            }
        }

        dataCharacteristic.setValue(writeByte);
        writeWhenFree();
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(20);
                writeNewData3(addr + 16, channelDataMap);
            }
        }).start();

    }

    /**
     * Third chunk: it receives the original address plus 16 and reads the block 16 further on, at
     * the original address plus 32.
     */
    public static void writeNewData3(final int addr, final HashMap<Integer, DataByteBean> channelDataMap){
        byte[] writeByte = new byte[16];

        String data = channelDataMap.get(addr + 16).toString();

        if (TextUtils.isEmpty(data)){
            return;
        }

        int index = 0;

        for (int i = 0; i < data.length(); i++){
            if (i % 2 == 0){
                String d = data.substring(i, i+2);
                int d1 = Integer.parseInt(d, 16);
                writeByte[index] = (byte) d1;
                index++;
            }
        }

        dataCharacteristic.setValue(writeByte);
        writeWhenFree();
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(20);
                writeNewData4(addr + 16, channelDataMap);
            }
        }).start();

    }

    /**
     * Last chunk: it reads the block at the original address plus 48 and starts no further thread,
     * so the chain ends here.
     */
    public static void writeNewData4(final int addr, final HashMap<Integer, DataByteBean> channelDataMap){
        byte[] writeByte = new byte[16];

        String data = channelDataMap.get(addr + 16).toString();

        if (TextUtils.isEmpty(data)){
            return;
        }

        int index = 0;

        for (int i = 0; i < data.length(); i++){
            if (i % 2 == 0){
                String d = data.substring(i, i+2);
                int d1 = Integer.parseInt(d, 16);
                writeByte[index] = (byte) d1;
                index++;
            }
        }

        dataCharacteristic.setValue(writeByte);
        writeWhenFree();

    }

    /**
     * Parses a hex reply into the four blocks that the write chain reads. The first 8 characters
     * are skipped and the next 128 are cut into four 32-character slices, so str must hold at
     * least 136 characters or substring throws.
     */
    public static HashMap<Integer, DataByteBean> setData(int addr, String str){
        HashMap<Integer, DataByteBean> map = new HashMap<>();
        String[] str0 = new String[4];
        str0[0] = str.substring(8 ,8 + 32);
        str0[1] = str.substring(8 + 32 ,8 + 32 + 32);
        str0[2] = str.substring(8 + 32 + 32 ,8 + 32 + 32 + 32);
        str0[3] = str.substring(8 + 32 + 32 + 32 ,8 + 32 + 32 + 32 + 32);


        // Each slice gives 16 two-character strings, and the keys step by 16: addr 0x3A00 yields
        // keys 0x3A00, 0x3A10, 0x3A20 and 0x3A30, the same four keys that writeNewData through
        // writeNewData4 read.
        for (int j = 0; j < 4; j++){
            DataByteBean b = new DataByteBean();
            b.setByte00(str0[j].substring(0, 2));
            b.setByte01(str0[j].substring(2, 4));
            b.setByte02(str0[j].substring(4, 6));
            b.setByte03(str0[j].substring(6, 8));
            b.setByte04(str0[j].substring(8, 10));
            b.setByte05(str0[j].substring(10, 12));
            b.setByte06(str0[j].substring(12, 14));
            b.setByte07(str0[j].substring(14, 16));
            b.setByte08(str0[j].substring(16, 18));
            b.setByte09(str0[j].substring(18, 20));
            b.setByte10(str0[j].substring(20, 22));
            b.setByte11(str0[j].substring(22, 24));
            b.setByte12(str0[j].substring(24, 26));
            b.setByte13(str0[j].substring(26, 28));
            b.setByte14(str0[j].substring(28, 30));
            b.setByte15(str0[j].substring(30, 32));
            map.put(addr, b);
            addr = addr + 16;
        }

        return map;
    }
//重新设置所有单元数据
    public static HashMap<Integer, DataByteBean> defaultData(boolean is){
        // Keys are every address getValidAddr visits from 0 in steps of 16: first 0 to 9200, then
        // 13312 (0x3400) to 15408, stopping once it returns the end address 15424.
        HashMap<Integer, DataByteBean> channelInfoMap = new HashMap<>();
        for (int j = 0; j < 15*1024 + 64; j = getValidAddr(j, 16)){
            // Each address gets a new bean that starts with all 16 bytes set to "ff", so any byte
            // a later branch leaves untouched stays "ff".
            DataByteBean b = new DataByteBean();
            b.setByte00("ff");
            b.setByte01("ff");
            b.setByte02("ff");
            b.setByte03("ff");
            b.setByte04("ff");
            b.setByte05("ff");
            b.setByte06("ff");
            b.setByte07("ff");
            b.setByte08("ff");
            b.setByte09("ff");
            b.setByte10("ff");
            b.setByte11("ff");
            b.setByte12("ff");
            b.setByte13("ff");
            b.setByte14("ff");
            b.setByte15("ff");

            isDefData2FF(b);
            channelInfoMap.put(j, b);

            // Blocks 0 to 4080 share one pattern: bytes 0-7 are "ff" and bytes 8-14 are "00", with
            // byte 15 taken from MathUtil.binary2Hex("").
            if (j <= 4095) {

                b.setByte00("ff");
                b.setByte01("ff");
                b.setByte02("ff");
                b.setByte03("ff");
                b.setByte04("ff");
                b.setByte05("ff");
                b.setByte06("ff");
                b.setByte07("ff");
                b.setByte08("00");
                b.setByte09("00");
                b.setByte10("00");
                b.setByte11("00");
                b.setByte12("00");
                b.setByte13("00");
                b.setByte14("00");
                b.setByte15(MathUtil.binary2Hex(""));

                // The fixed contents for blocks 0, 16, 32, 48, 64 and 80 apply only when is is
                // false; when is is true, those blocks keep the shared pattern.
                if (j == 0 && !is) {
                    b.setByte00("00");
                    b.setByte01("00");
                    b.setByte02("61");
                    b.setByte03("13");
                    b.setByte04("00");
                    b.setByte05("00");
                    b.setByte06("61");
                    b.setByte07("13");
                } else if (j == 16 && !is) {
                    b.setByte00("00");
                    b.setByte01("50");
                    b.setByte02("39");
                    b.setByte03("17");
                    b.setByte04("00");
                    b.setByte05("50");
                    b.setByte06("39");
                    b.setByte07("17");
                }else if (j == 32 && !is) {
                    b.setByte00("00");
                    b.setByte01("25");
                    b.setByte02("00");
                    b.setByte03("40");
                    b.setByte04("00");
                    b.setByte05("25");
                    b.setByte06("00");
                    b.setByte07("40");
                } else if (j == 48 && !is) {
                    b.setByte00("00");
                    b.setByte01("50");
                    b.setByte02("99");
                    b.setByte03("47");
                    b.setByte04("00");
                    b.setByte05("50");
                    b.setByte06("99");
                    b.setByte07("47");
                    b.setByte14("01");
                } else if (j == 64 && !is) {
                    b.setByte00("00");
                    b.setByte01("00");
                    b.setByte02("65");
                    b.setByte03("43");
                    b.setByte04("00");
                    b.setByte05("00");
                    b.setByte06("65");
                    b.setByte07("43");
                    // Bytes set to "" here are turned into "ff" by the isDefData2FF call below. So
                    // block 64 ends with bytes 8 and 10 as "ff" and bytes 9 and 11 as "09".
                    b.setByte08("");
                    b.setByte09("09");
                    b.setByte10("");
                    b.setByte11("09");
                    b.setByte14("01");
                } else if (j == 80 && !is) {
                    b.setByte00("00");
                    b.setByte01("00");
                    b.setByte02("55");
                    b.setByte03("15");
                    b.setByte04("00");
                    b.setByte05("00");
                    b.setByte06("55");
                    b.setByte07("15");
                    b.setByte08("");
                    b.setByte09("00");
                    b.setByte10("");
                    b.setByte11("00");
                    b.setByte14("01");
                }
                isDefData2FF(b);

                // Putting b again under j replaces the entry with the same object, so the two puts
                // leave a single entry.
                channelInfoMap.put(j, b);
            }
            // 14848 is 0x3A00. This block and the fixed blocks from 0x3A10 to 0x3BF0 below lie in
            // the upper range, so they start from the all-"ff" fill rather than the lower pattern.
            if (j == 14848){
                b.setByte00("05");
                b.setByte01("01");
                b.setByte02("00");
                b.setByte03("05");
                b.setByte04("00");
                b.setByte05("00");
                b.setByte06("01");
                b.setByte07("01");
                b.setByte08("01");
                b.setByte09("00");
                b.setByte10("01");
                b.setByte11("00");
                b.setByte12("04");
                b.setByte13("00");
                b.setByte14("00");
                b.setByte15("00");
                channelInfoMap.put(j, b);
            }
            if (j == 0x3a10){
                b.setByte00("00");
                b.setByte01("00");
                b.setByte02("01");
                b.setByte03("00");
                b.setByte04("01");
                b.setByte05("00");
                b.setByte06("00");
                b.setByte07("00");
                b.setByte08("00");
                b.setByte09("00");
                b.setByte10("00");
                b.setByte11("00");
                b.setByte12("00");
                b.setByte13("00");
                b.setByte15("ff");
                isDefData2FF(b);
                channelInfoMap.put(j, b);
            }
            if (j == 0x3a20){
                b.setByte00("05");
                b.setByte01("01");
                b.setByte02("00");
                b.setByte03("00");
                b.setByte04("00");
                b.setByte05("01");
                b.setByte06("00");
                b.setByte07("00");
                b.setByte08("00");
                b.setByte09("00");
                b.setByte10("00");
                isDefData2FF(b);
                channelInfoMap.put(j, b);
            }
            if (j == 0x3a40){
                b.setByte00("01");
                b.setByte01("04");
                b.setByte02("06");
                b.setByte03("00");
                b.setByte04("02");
                b.setByte05("05");
                b.setByte06("00");
                b.setByte07("00");
                b.setByte08("00");
                b.setByte09("00");
                b.setByte10("00");
                b.setByte11("00");
                b.setByte12("00");
                b.setByte13("00");
                b.setByte14("00");
                b.setByte15("00");
                isDefData2FF(b);
                channelInfoMap.put(j, b);
            }
            if (j == 0x3a50){
                b.setByte00("00");
                b.setByte01("00");
                b.setByte02("01");
                b.setByte03("00");
                b.setByte04("00");
                b.setByte05("00");
                b.setByte06("00");
                b.setByte07("00");
                b.setByte08("00");
                b.setByte09("00");
                b.setByte10("00");
                isDefData2FF(b);
                channelInfoMap.put(j, b);
            }
            if (j == 0x3a60){
                b.setByte00("04");
                b.setByte01("04");
                b.setByte02("00");
                b.setByte03("00");
                b.setByte04("02");
                b.setByte05("05");
                b.setByte06("00");
                b.setByte07("00");
                b.setByte08("00");
                b.setByte09("00");
                b.setByte10("00");
                b.setByte11("00");
                b.setByte12("00");
                b.setByte13("00");
                b.setByte14("00");
                b.setByte15("00");
                isDefData2FF(b);
                channelInfoMap.put(j, b);
            }
            if (j == 0x3a70){
                b.setByte00("00");
                b.setByte01("00");
                b.setByte02("01");
                b.setByte03("00");
                b.setByte04("00");
                b.setByte05("00");
                b.setByte06("00");
                b.setByte07("00");
                b.setByte08("00");
                b.setByte09("00");
                b.setByte10("00");
                isDefData2FF(b);
                channelInfoMap.put(j, b);
            }
            // Only the first three bytes change; the other 13 stay "ff" from the initial fill.
            if (j == 0x3a80){
                b.setByte00("07");
                b.setByte01("07");
                b.setByte02("07");
                isDefData2FF(b);
                channelInfoMap.put(j, b);
            }

            if (j == 0x3b00){
                b.setByte00("03");
                b.setByte01("00");
                b.setByte02("03");
                b.setByte03("00");
                b.setByte04("03");
                isDefData2FF(b);
                channelInfoMap.put(j, b);
            }
            if (j == 0x3be0){
                b.setByte00("05");
                b.setByte01("00");
                b.setByte02("05");
                b.setByte03("00");
                b.setByte04("05");
                isDefData2FF(b);
                channelInfoMap.put(j, b);
            }

            // Only bytes 5 to 8 change here, so bytes 0-4 and 9-15 stay "ff".
            if (j == 0x3bf0){
                b.setByte05("00");
                b.setByte06("00");
                b.setByte07("01");
                b.setByte08("01");
                isDefData2FF(b);
                channelInfoMap.put(j, b);
            }
        }
        return channelInfoMap;
    }

    /**
     * Replaces any null or empty byte string of a DataByteBean with "ff" in place, since
     * TextUtils.isEmpty is true for both, and returns the same object; any other object passes
     * through unchanged.
     */
    private static Object isDefData2FF(Object object){
        if (object instanceof DataByteBean){
            DataByteBean b = (DataByteBean) object;
            if (TextUtils.isEmpty(b.getByte00())){
                b.setByte00("ff");
            }

            if (TextUtils.isEmpty(b.getByte01())){
                b.setByte01("ff");
            }

            if (TextUtils.isEmpty(b.getByte02())){
                b.setByte02("ff");
            }

            if (TextUtils.isEmpty(b.getByte03())){
                b.setByte03("ff");
            }

            if (TextUtils.isEmpty(b.getByte04())){
                b.setByte04("ff");
            }

            if (TextUtils.isEmpty(b.getByte05())){
                b.setByte05("ff");
            }

            if (TextUtils.isEmpty(b.getByte06())){
                b.setByte06("ff");
            }

            if (TextUtils.isEmpty(b.getByte07())){
                b.setByte07("ff");
            }

            if (TextUtils.isEmpty(b.getByte08())){
                b.setByte08("ff");
            }

            if (TextUtils.isEmpty(b.getByte09())){
                b.setByte09("ff");
            }

            if (TextUtils.isEmpty(b.getByte10())){
                b.setByte10("ff");
            }

            if (TextUtils.isEmpty(b.getByte11())){
                b.setByte11("ff");
            }

            if (TextUtils.isEmpty(b.getByte12())){
                b.setByte12("ff");
            }

            if (TextUtils.isEmpty(b.getByte13())){
                b.setByte13("ff");
            }

            if (TextUtils.isEmpty(b.getByte14())){
                b.setByte14("ff");
            }

            if (TextUtils.isEmpty(b.getByte15())){
                b.setByte15("ff");
            }
        }
        return object;
    }

    public static double getDouble(double num){
        // new BigDecimal(double) keeps the exact binary value, and HALF_UP at scale 0 rounds
        // halves away from zero: 2.5 gives 3.0 and -2.5 gives -3.0.
        BigDecimal bigDecimal = new BigDecimal(num).setScale(0, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }

    // 地址递增，跳过 9216 ~ 13311 之间的地址，超出范围时返回结束地址
    public static int getValidAddr(int addr, int validAdd){
        // The end address 15*1024+64 = 15424 is returned for any addr from 9216 to 13311 and for
        // any addr of 15424 or more.
        int a = 15*1024 + 64;
        // Example with validAdd 16: 9200 gives 9216, which is past 9215, so the result becomes
        // 0x3400 = 13312.
        if (addr <= 9*1024 - 1){
            a = addr + validAdd;
            if (a > 9*1024 - 1){
                a = 0x3400;
            }
        } else if (addr >= 13*1024 && addr < 15*1024 + 64){
            a = addr + validAdd;
        }
        return a;
    }

}
