/*
 * Turns SDK outcomes into flat string maps and hands them to the single registered
 * HuyaBerry.BerryEvent listener. Each send method builds a fresh HashMap keyed by
 * BERRYEVENT_EVENTTYPE and, where relevant, BERRYEVENT_RESULTCODE and BERRYEVENT_RESULTMSG. It
 * logs the map under a topic tag, then calls onEventCallback synchronously on the caller's thread.
 * The process-wide instance comes from getInstance. setEventListener must run before any send
 * method, because every send returns silently while the listener is null. Both pay methods go
 * through dispatchPayResult, so success, failure and cancel share one map layout.
 */
package com.dallevex.berry.client;

import com.dallevex.berry.BerryConfig;
import com.dallevex.mtp.api.MTPApi;

import java.util.HashMap;
import java.util.Map;

public class BerryEventDispatcher {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * dispatcher to other threads.
     */
    private static volatile BerryEventDispatcher instance;

    /**
     * Creates the singleton lazily; the second null check inside the lock stops two racing threads
     * from each creating one.
     */
    public static BerryEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (BerryEventDispatcher.class) {
                if (instance == null) {
                    instance = new BerryEventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Only one listener is held: a later setEventListener replaces it, and setting null turns
     * every send method into a no-op.
     */
    private HuyaBerry.BerryEvent listener;
    private BerryEventDispatcher() {

    }

    public void setEventListener(HuyaBerry.BerryEvent listener) {
        this.listener = listener;
    }

    /**
     * isSuccess true maps to BERRYEVENT_RESULTCODE_SUCCESS ("0") and false to
     * BERRYEVENT_RESULTCODE_FAIL ("-1"); msg is stored as given, including null, which HashMap
     * accepts as a value.
     */
    public void sendLoginResult(boolean isSuccess, String msg) {
        if (listener == null) return;
        Map<String, String> callbackInfo = new HashMap<>();
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE, HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE_LOGIN);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE, isSuccess? HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_SUCCESS:HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_FAIL);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTMSG,  msg);
        MTPApi.LOGGER.info(BerryConfig.loginTag, "send callBack:%s", callbackInfo.toString());
        listener.onEventCallback(callbackInfo);
    }

    /**
     * Same map shape as sendLoginResult, but typed reportRole and logged under berryTag instead of
     * loginTag.
     */
    public void sendReportRoleResult(boolean isSuccess, String msg) {
        if (listener == null) return;
        Map<String, String> callbackInfo = new HashMap<>();
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE, HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE_REPORTROLE);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE,isSuccess? HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_SUCCESS:HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_FAIL);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTMSG, msg);
        MTPApi.LOGGER.info(BerryConfig.berryTag,"send callBack:%s",callbackInfo.toString());
        listener.onEventCallback(callbackInfo);
    }

    /**
     * Logged under loginTag, alongside the login, logout, close-login and tourist events.
     */
    public void sendSwitchAccountResult(boolean isSuccess, String msg){
        if (listener == null) return;
        Map<String, String> callbackInfo = new HashMap<>();
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE, HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE_SWITCH_ACCOUNT);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE,isSuccess? HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_SUCCESS:HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_FAIL);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTMSG, msg);
        MTPApi.LOGGER.info(BerryConfig.loginTag,"send callBack:%s",callbackInfo.toString());
        listener.onEventCallback(callbackInfo);

    }

    /**
     * Same shape as the other result events, logged under initTag.
     */
    public void sendInitResult(boolean isSuccess, String msg) {
        if (listener == null) return;
        Map<String, String> callbackInfo = new HashMap<>();
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE,HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE_INIT);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE,isSuccess? HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_SUCCESS:HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_FAIL);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTMSG,msg);
        MTPApi.LOGGER.info(BerryConfig.initTag,"send callBack:%s",callbackInfo.toString());
        listener.onEventCallback(callbackInfo);
    }

    /**
     * true becomes "0" and false becomes "-1"; the map itself is built by dispatchPayResult.
     */
    public void sendPayResult(boolean isSuccess, String msg) {
        dispatchPayResult(isSuccess? HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_SUCCESS:HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_FAIL, msg);
    }

    /**
     * Always reports success and has no BERRYEVENT_RESULTMSG key, so listeners get no message for
     * logout.
     */
    public void sendLogoutResult() {
        if (listener == null) return;
        Map<String, String> callbackInfo = new HashMap<>();
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE, HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE_LOGOUT);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE, HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_SUCCESS);
        MTPApi.LOGGER.info(BerryConfig.loginTag,"send callBack:%s",callbackInfo.toString());
        listener.onEventCallback(callbackInfo);
    }


    /**
     * The result code is fixed at success; only msg varies between calls.
     */
    public void sendTouristEnterGameResult(String msg) {
        if (listener == null) return;
        Map<String, String> callbackInfo = new HashMap<>();
		callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE, HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE_TOURIST_ENTERGAME);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE, HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_SUCCESS);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTMSG,  msg);
        MTPApi.LOGGER.info(BerryConfig.loginTag, "send callback :%s", callbackInfo.toString());
		listener.onEventCallback(callbackInfo);
    }

    /**
     * Uses BERRYEVENT_RESULTCODE_CANCEL ("-2"), the only path in this class that emits a cancel
     * code.
     */
    public void sendPayCancelled(String msg) {
        dispatchPayResult(HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_CANCEL, msg);
    }

    /**
     * Shared builder for every pay outcome, logged under payTag. The null-listener guard lives
     * here, so both public pay methods drop events in the same way.
     */
    private void dispatchPayResult(String code, String msg) {
        if (listener == null) return;
        Map<String, String> callbackInfo = new HashMap<>();
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE, HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE_PAY);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE, code);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTMSG,  msg);
        MTPApi.LOGGER.info(BerryConfig.payTag, "send callback :%s", callbackInfo.toString());
        listener.onEventCallback(callbackInfo);
    }

    /**
     * Has no message key; isCertification true gives "0" and false gives "-1".
     */
    public void sendQueryCertificationResult(boolean isCertification) {
        if (listener == null) return;
        Map<String, String> callbackInfo = new HashMap<>();
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE, HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE_QUERY_CERTIFICATION);
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE, isCertification? HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_SUCCESS:HuyaBerry.BerryEvent.BERRYEVENT_RESULTCODE_FAIL);
        MTPApi.LOGGER.info(BerryConfig.berryTag, "send callback :%s", callbackInfo.toString());
        listener.onEventCallback(callbackInfo);
    }


    /**
     * Carries only the event type, with neither a result code nor a message.
     */
    public void sendCloseLoginEvent() {
        if (listener == null) return;
        Map<String, String> callbackInfo = new HashMap<>();
        callbackInfo.put(HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE, HuyaBerry.BerryEvent.BERRYEVENT_EVENTTYPE_CLOSE_LOGIN);
        MTPApi.LOGGER.info(BerryConfig.loginTag,"send callBack:%s",callbackInfo.toString());
        listener.onEventCallback(callbackInfo);
    }

}
