/*
 * Pairs a count with a text label as SDK data, set once through the constructor.
 */
package com.dallevex.berry.gameclient.customui.info;

import com.dallevex.berry.gamesdk.data.GameSdkData;

public class ItemCountInfo extends GameSdkData {
    public int count;
    public String label;

    public ItemCountInfo(int count,String label){
        this.count = count;
        this.label = label;
    }


    @Override
    public String toString() {
        StringBuffer info = new StringBuffer();
        // A count of 3 with label gift prints [3,gift]; a null label prints as null.
        info.append("[").append(count).append(",").append(label).append("]");
        return info.toString();
    }
}
