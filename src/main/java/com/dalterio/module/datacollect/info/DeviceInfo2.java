/*
 * Describes the device a record came from as seven strings: brand, model, OS, memory and disk
 * size, CPU architecture and language. toJson writes each one under a snake_case key only when it
 * is non-empty, and fromJson reads the same keys back into a chained new instance; PropertiesInfo
 * embeds the result under device_info. All values are kept as text, so the sizes carry whatever
 * formatting the caller put in.
 */
package com.dalterio.module.datacollect.info;

import android.text.TextUtils;

import com.dalterio.framework.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 {

    private String brand;
    private String model;
    private String os;
    /**
     * Held as a string rather than a number, so no parsing or unit conversion happens anywhere in
     * this class; the same holds for diskSize.
     */
    private String memorySize;
    private String diskSize;
    private String cpuArch;
    private String language;


    public DeviceInfo2 setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public String getBrand() {
        return brand;
    }

    public DeviceInfo2 setDiskSize(String diskSize) {
        this.diskSize = diskSize;
        return this;
    }

    public DeviceInfo2 setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public DeviceInfo2 setMemorySize(String memorySize) {
        this.memorySize = memorySize;
        return this;
    }

    public DeviceInfo2 setModel(String model) {
        this.model = model;
        return this;
    }

    public String getModel() {
        return model;
    }

    public DeviceInfo2 setOs(String os) {
        this.os = os;
        return this;
    }

    public String getOs() {
        return os;
    }

    @Override
    public String toString() {
        // Labels itself DeviceInfo and uses the JSON key names, so log output reads like the
        // serialized form; unlike toJson, it prints null for unset fields.
        return "DeviceInfo{" +
                "brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", memory_size='" + memorySize + '\'' +
                ", disk_size='" + diskSize + '\'' +
                ", cpu_arch='" + cpuArch + '\'' +
                ", language='" + language + '\'' +
                '}';
    }

    /**
     * Each field is guarded by TextUtils.isEmpty, which is true for null and for "", so a device
     * with only brand and os set produces a two-key object, and an entirely empty instance yields
     * {} rather than null.
     */
    public JSONObject toJson() {
        JSONObject di = new JSONObject();
        try {
            if (!TextUtils.isEmpty(brand)) {
                di.put("brand", brand);
            }
            if (!TextUtils.isEmpty(model)) {
                di.put("model", model);
            }
            if (!TextUtils.isEmpty(os)) {
                di.put("os", os);
            }
            if (!TextUtils.isEmpty(memorySize)) {
                di.put("memory_size", memorySize);
            }
            if (!TextUtils.isEmpty(diskSize)) {
                di.put("disk_size", diskSize);
            }
            if (!TextUtils.isEmpty(cpuArch)) {
                di.put("cpu_arch", cpuArch);
            }
            if (!TextUtils.isEmpty(language)) {
                di.put("language", language);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return di;
    }

    public DeviceInfo2 setCpuArch(String cpuArch) {
        this.cpuArch = cpuArch;
        return this;
    }

    public String getCpuArch() {
        return cpuArch;
    }

    public String getDiskSize() {
        return diskSize;
    }

    public String getMemorySize() {
        return memorySize;
    }

    /**
     * Reads all seven keys before creating the instance, so a JSONException on any read discards
     * the values already read; the trace is printed and null is returned.
     */
    public static DeviceInfo2 fromJson(JSONObject json) {
        try {
            String brand = JsonUtils.getString(json, "brand");
            String model = JsonUtils.getString(json, "model");
            String os = JsonUtils.getString(json, "os");
            String memorySize = JsonUtils.getString(json, "memory_size");
            String diskSize = JsonUtils.getString(json, "disk_size");
            String cpuArch = JsonUtils.getString(json, "cpu_arch");
            String language = JsonUtils.getString(json, "language");
            DeviceInfo2 info = new DeviceInfo2();
            info.setBrand(brand)
                    .setModel(model)
                    .setOs(os)
                    .setMemorySize(memorySize)
                    .setDiskSize(diskSize)
                    .setCpuArch(cpuArch)
                    .setLanguage(language);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
