/*
 * Opens the web payment page for an order, either from server-supplied pay data or by first
 * creating the order on the server. pay stores the caller's RSActionCallback on the singleton and
 * has OrderCreator create the order. On success, the response's trade_data becomes query
 * parameters for the pay page URL, which is shown in a PayDialog. Failed order requests go to
 * handlePayError, which shows a dialog for certain codes and reports the failure through the
 * stored callback. payWithServerData is static and uses neither the stored callback nor the
 * tracked dialog.
 */
package com.dalterio.module.pay;

import android.app.Activity;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.config.ApiUrls;
import com.dalterio.framework.config.SdkInfo;
import com.dalterio.framework.device.DeviceIdProvider;
import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.common.AnimatedDialog;
import com.dalterio.module.common.ConfirmDialog;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.sdk.SdkCore;
import com.dalterio.sdk.payinfo.PayInfoBean;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PayManager {
    private static PayManager instance;
    private PayDialog payDialog;
    private RSActionCallback callback;

    private PayManager(){

    }

    /**
     * The instance is created under the class lock with a second null check, so racing first calls
     * still share one instance.
     */
    private static PayManager createInstance(){
        synchronized (PayManager.class){
            if(instance == null){
                instance = new PayManager();
            }
            return instance;
        }
    }

    public void clearCallback(){
        this.callback = null;
    }

    public static PayManager getInstance(){
        // The unlocked check skips the lock once the instance exists.
        return instance==null?createInstance():instance;
    }

    /**
     * 根据服务器返回的支付数据进行支付
     */
    public static void payWithServerData(Activity activity, String serverPayDataUrl,String serverPayData, final RSActionCallback callback){
        // Each top-level JSON value is read as a string and URL-encoded as UTF-8, so the value "a
        // b" becomes "a+b". A parse failure reports onFailed and shows nothing.
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(serverPayData);
            Iterator<String> keyIterator = jsonObject.keys();
            String key;
            while (keyIterator.hasNext()) {
                key = keyIterator.next();
                if(jsonObject.has(key)){
                    params.put(key, URLEncoder.encode(jsonObject.getString(key),"UTF-8"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.onFailed("server pay data parse exception!");
            return;
        }
        // These fixed keys are put after the JSON ones, so they replace any same-named key sent by
        // the server.
        params.put("m_ext", "SwitchPay");
        params.put("access_token", SdkInfo.getAccessToken(activity));
        params.put("md_id", SdkInfo.getMdId(activity));
        params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(activity));
        String requestUrl = RequestSigner.buildUrl(serverPayDataUrl, params);
        // A new dialog is made per call and not kept in payDialog, so openPayPage never dismisses
        // it.
        PayDialog  payDialog= new PayDialog(activity, requestUrl, callback);
        payDialog.show();
    }

    public void pay(final Activity activity, final PayInfoBean payData,final RSActionCallback callback){
        // Kept for the asynchronous order result. Only the default error path checks it for null.
        this.callback = callback;
        createOrderAndPay(activity, payData);
    }

    private void createOrderAndPay(final Activity activity, PayInfoBean payInfoBean) {
        // Either branch finishes the flow: errors go to handlePayError, and the success response
        // body goes to openPayPage.
        OrderCreator.createOrder(activity, payInfoBean, new HttpCallback() {
            @Override
            public void onFail(int code, String s) {
                handlePayError(activity, code, s);
            }


            @Override
            public void onSuccess(HttpResponse response) {
                openPayPage(activity, response.content);
            }
        });
    }

    private void handlePayError(final Activity activity, int code, final String msg) {
        // Codes -5021 to -5024 show the server message in a ConfirmDialog and report failure at
        // once. 5014 offers the bind page and -5014 a verification dialog, and each reports
        // failure only after the user chooses.
        switch (code) {
            case -5024:
            case -5023:
            case -5022:
            case -5021: {
                final String title = msg;
                new ConfirmDialog(activity, true, "type", title, new ConfirmDialog.DismissCallback() {
                    @Override
                    public void onDismiss() {
                    }
                }).show();
                this.callback.onFailed(msg);
                break;
            }
            case 5014: {
                // Both choices report onFailed with the server message; confirming also opens the
                // bind page first.
                DialogUtils.showConfirmDialog(activity, true, msg, activity.getString(ResourceUtils.getStringId("rsdk_common_cancel", activity)), activity.getString(ResourceUtils.getStringId("rsdk_common_goto_bind", activity)), new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        PayManager.this.callback.onFailed(msg);
                    }

                    @Override
                    public void onConfirm() {
                        SdkCore.getInstance().showBindPage();
                        PayManager.this.callback.onFailed(msg);
                    }
                });
                break;
            }
            case -5014: {
                // Here the server message is ignored: the prompt and the failure text both use the
                // localized not-verified tip.
                final String nextTimeStr = activity.getString(ResourceUtils.getStringId("rsdk_common_next_time", activity));
                final String bindStr = activity.getString(ResourceUtils.getStringId("rsdk_common_goto_verify", activity));
                final String title = activity.getString(ResourceUtils.getStringId("rsdk_common_not_verify_pay_tips", activity));
                DialogUtils.showConfirmDialog(activity, true, title, nextTimeStr, bindStr, new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        PayManager.this.callback.onFailed(title);
                    }

                    @Override
                    public void onConfirm() {
                        AnimatedDialog dialog = new AnimatedDialog(activity, false, new AnimatedDialog.AnimatedDialogCallback() {
                            @Override
                            public void onDone() {
                            }
                        });
                        // The dialog bounces in from the bottom and zooms out on dismiss; failure
                        // is reported right after it is shown.
                        dialog.showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
                        PayManager.this.callback.onFailed(title);
                    }
                });
                break;
            }
            default:
                if (this.callback != null) {
                    this.callback.onFailed(msg);
                }
                break;
        }
    }

    private void openPayPage(final Activity activity, String responseContent) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            // Parameters come from the trade_data object of the create-order response. A missing
            // object or bad JSON ends in onFailed with no dialog shown.
            JSONObject jsonObject = new JSONObject(responseContent).getJSONObject("trade_data");
            Iterator<String> keyIterator = jsonObject.keys();
            String key;
            while (keyIterator.hasNext()) {
                key = keyIterator.next();
                if(jsonObject.has(key)){
                    params.put(key, URLEncoder.encode(jsonObject.getString(key),"UTF-8"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.onFailed("server pay data parse exception!");
            return;
        }
        // Same fixed keys as payWithServerData, except that m_ext is RaStarPay and the token comes
        // from DotConfig rather than SdkInfo.
        params.put("m_ext", "RaStarPay");
        params.put("access_token", DotConfig.accessToken);
        params.put("md_id", SdkInfo.getMdId(activity));
        params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(activity));
        String payUrl = RequestSigner.buildUrl(ApiUrls.payPageUrl, params);
        // Any earlier pay dialog held here is dismissed and dropped first, so this manager tracks
        // at most one open pay page.
        if(payDialog != null){
            if(payDialog.isShowing()){
                payDialog.dismiss();
            }
            payDialog = null;
        }
        payDialog = new PayDialog(activity, payUrl, callback);
        payDialog.show();
    }
}
