/*
 * Shared, process-wide state lives in public static fields that any class reads and writes
 * directly, with no synchronization. It holds the current Bluetooth MAC address, device id and
 * name, the per-channel parameter beans, and the case names filled by
 * SqliteUtil.Case_Read_CaseName.
 */
package com.example.jiajianchengchu.Data;

import com.example.jiajianchengchu.Util.DataByteBean;

import java.util.ArrayList;
import java.util.HashMap;

public class Variables {

    /**
     * 蓝牙相关数据
     */
    public static String CurrBleMac = "";
    public static String CurrDeviceId = "";
    public static String BleName = "walkie-talkie";


    /**
     * Keyed by channel number, and each DataByteBean holds that channel's sixteen string fields.
     */
    public static HashMap<Integer,DataByteBean> channelDataMap = new HashMap<>();     //通道参数map组


    public static ArrayList<String> caseNameList = new ArrayList<String>();     //保存所获取的案例名
    public static ArrayList<String> setLogList = new ArrayList<String>();     //写入参数的记录

    public static int CurrChannelNum = 0;      //当前信道编号
    public static Boolean isNullChannel = false;      //当前是否是为空信道
    /**
     * Has a fixed length of twelve ints.
     */
    public static int[] NullChannelData = new int[12];      //当前空信道的数据

    public static Boolean isEnterPassword =false ;//当前是否已经输入密码

    public static int OptionalEnable350M = 0;                      //是否开放350M
    public static int ApplyForPermissionNum = 0;    //申请权限计数


}
