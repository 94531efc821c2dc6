/*
 * Serializable holder for one map from integer keys to DataByteBean records, letting the whole map
 * be passed or stored as one object. The constructor and the setter keep the map they are given
 * rather than a copy.
 */
package com.example.jiajianchengchu.Data;

import com.example.jiajianchengchu.Util.DataByteBean;

import java.io.Serializable;
import java.util.HashMap;

public class CaseDataBean implements Serializable {

    private HashMap<Integer, DataByteBean> channelDataMap;

    public CaseDataBean(HashMap<Integer, DataByteBean> channelDataMap) {
        this.channelDataMap = channelDataMap;
    }

    public HashMap<Integer, DataByteBean> getChannelDataMap() {
        return channelDataMap;
    }

    public void setChannelDataMap(HashMap<Integer, DataByteBean> channelDataMap) {
        this.channelDataMap = channelDataMap;
    }
}
