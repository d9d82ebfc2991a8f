/*
 * Plain holder of three device strings, the id, model and name, each with a getter and a setter.
 * Nothing is checked, so any field stays null until set.
 */
package com.dalterio.module.session;

/**
 * Description: 设备信息
 */
public class DeviceInfo2 {
    private String deviceId;
    private String deviceModel;
    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
