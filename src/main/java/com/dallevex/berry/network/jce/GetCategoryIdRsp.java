/*
 * Models a response that pairs a nested result struct with an integer-to-integer map, encoded in
 * JCE tags 0 and 1. readFrom decodes each tag against a static template, and writeTo emits only
 * the non-null fields. The Parcelable methods wrap that same encoding in one byte array, so parcel
 * round trips go through readFrom and writeTo. The templates are static and shared by every
 * instance, and each is created on the first decode.
 */
package com.dallevex.berry.network.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GetCategoryIdRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Struct template telling the reader which type to build for tag 0.
     */
    static GameCeterResponse cache_response;
    public GameCeterResponse response = null;
    /**
     * Map template for tag 1; its sample entry fixes the key and value types the reader decodes.
     */
    static Map<Integer, Integer> cache_categoryIdMap;

    public Map<Integer, Integer> categoryIdMap = null;

    /**
     * Runs the null defaults through the setters, so both fields start as null.
     */
    public GetCategoryIdRsp() {
        this.setResponse(this.response);
        this.setCategoryIdMap(this.categoryIdMap);
    }

    /**
     * Returns the object from super.clone, or null when that call throws
     * CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_response == null) {
            cache_response = new GameCeterResponse();
        }
        // Both the field assignment and the setter store the decoded value, so the field ends up
        // holding whatever read returns.
        this.setResponse(this.response = ((GameCeterResponse) jceInputStream.read(cache_response, 0, false)));
        if (cache_categoryIdMap == null) {
            cache_categoryIdMap = new HashMap<>();
            // The 0 to 0 entry only tells the map reader that keys and values are Integer.
            cache_categoryIdMap.put(0, 0);
        }
        // Optional read (false), so a response without tag 1 does not throw.
        this.setCategoryIdMap(this.categoryIdMap = ((Map<Integer, Integer>) jceInputStream.read(cache_categoryIdMap, 1, false)));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null response or map is omitted from the stream rather than written as a null.
        if (this.response != null) {
            jceOutputStream.write(this.response, 0);
        }
        if (this.categoryIdMap != null) {
            jceOutputStream.write(this.categoryIdMap, 1);
        }
    }

    @Override
    public void display(StringBuilder stringBuilder, int n) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, n);
        jceDisplayer.display(this.response, "response");
        jceDisplayer.display(this.categoryIdMap, "categoryIdMap");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality needs the exact class and JceUtil.equals on both fields; subclasses never
        // compare equal.
        if (null != o && GetCategoryIdRsp.class == o.getClass()) {
            GetCategoryIdRsp getCategoryIdRsp = (GetCategoryIdRsp) o;
            return (!JceUtil.equals(this.response, getCategoryIdRsp.response)) || (!JceUtil.equals(this.categoryIdMap, getCategoryIdRsp.categoryIdMap)) ? false : true;
        }
        return false;
    }

    public int hashCode() {
        // Hashes the fields in order, e.g. hashes 2 and 3 give 31*(31+2)+3 = 1026.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.response), JceUtil.hashCode(this.categoryIdMap)});
    }

    public Map<Integer, Integer> getCategoryIdMap() {
        return this.categoryIdMap;
    }

    public GameCeterResponse getResponse() {
        return this.response;
    }

    public void setCategoryIdMap(Map<Integer, Integer> map) {
        this.categoryIdMap = map;
    }

    public void setResponse(GameCeterResponse gameCeterResponse) {
        this.response = gameCeterResponse;
    }

    public GetCategoryIdRsp(GameCeterResponse gameCeterResponse, Map<Integer, Integer> map) {
        this.setResponse(gameCeterResponse);
        this.setCategoryIdMap(map);
    }

    public String className() {
        // Fixed struct names used by the JCE layer, separate from the Java package name.
        return "GameRelease.GetCategoryIdRsp";
    }

    public String fullClassName() {
        return "com.duowan.GameRelease.GetCategoryIdRsp";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int n) {
        // writeTo must fill the buffer before toByteArray is called; the result is stored as a
        // single byte array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCategoryIdRsp> CREATOR = new Parcelable.Creator<GetCategoryIdRsp>() {

        // Reverses writeToParcel: reads the byte array, wraps it in a JceInputStream and decodes a
        // new instance via readFrom.
        public GetCategoryIdRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetCategoryIdRsp getCategoryIdRsp = new GetCategoryIdRsp();
            getCategoryIdRsp.readFrom(jceInputStream);
            return getCategoryIdRsp;
        }

        public GetCategoryIdRsp[] newArray(int n) {
            return new GetCategoryIdRsp[n];
        }
    };

}
