/*
 * Bag of eight module references: data, network, storage and image from this package, and login,
 * payment, analytics and share from the plugin model. Getters return the fields and setters only
 * assign them, so every entry is null until set and nothing checks that a module is present.
 * InitConfig holds one of these as its sdkInfo.
 */
package com.dalterio.module.init.model;

import com.dalterio.module.plugin.model.AnalyticsModule;
import com.dalterio.module.plugin.model.LoginModule;
import com.dalterio.module.plugin.model.PaymentModule;
import com.dalterio.module.plugin.model.ShareModule;

public class ModuleHolder {
    private DataModule dataModule;
    private NetworkModule networkModule;
    private StorageModule storageModule;
    private ImageModule imageModule;
    private LoginModule loginModule;
    private PaymentModule paymentModule;
    private AnalyticsModule analyticsModule;
    private ShareModule shareModule;

    public DataModule getDataModule() {
        return dataModule;
    }

    public NetworkModule getNetworkModule() {
        return networkModule;
    }

    public StorageModule getStorageModule() {
        return storageModule;
    }

    public ImageModule getImageModule() {
        return imageModule;
    }

    public LoginModule getLoginModule() {
        return loginModule;
    }

    public PaymentModule getPaymentModule() {
        return paymentModule;
    }

    public AnalyticsModule getAnalyticsModule() {
        return analyticsModule;
    }

    public ShareModule getShareModule() {
        return shareModule;
    }

    /**
     * Setters can run in any order and can overwrite a module at any time, since none of them
     * depends on another field.
     */
    public void setDataModule(DataModule dataModule) {
        this.dataModule = dataModule;
    }

    public void setNetworkModule(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public void setStorageModule(StorageModule storageModule) {
        this.storageModule = storageModule;
    }

    public void setImageModule(ImageModule imageModule) {
        this.imageModule = imageModule;
    }

    public void setPaymentModule(PaymentModule paymentModule) {
        this.paymentModule = paymentModule;
    }

    public void setShareModule(ShareModule shareModule) {
        this.shareModule = shareModule;
    }

    public void setLoginModule(LoginModule loginModule) {
        this.loginModule = loginModule;
    }

    public void setAnalyticsModule(AnalyticsModule analyticsModule) {
        this.analyticsModule = analyticsModule;
    }
}
