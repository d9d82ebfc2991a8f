/*
 * Turns payment requests arriving on the event bus into network calls and turns the replies back
 * into bus events. onNewCharge copies a DoMoneyPayParam into a DoGameUnionPayMoneyReq and sends it
 * through one of two request functions, chosen by whether anything remains to pay. Both functions
 * feed the same pair of handlers, which post a PayCallback outcome and a ReportInterface.PayEvent.
 * onQueryChannels asks for the pay channels under an app id picked by an emulator check, and
 * answers with a PayCallback.QueryChannels event on every path.
 */
package com.dallevex.berry.pay;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.data.transporter.Transporter;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.framework.BaseModule;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.DoGameUnionPayMoneyReq;
import com.dallevex.berry.network.jce.DoPayMoneyRsp;
import com.dallevex.berry.network.jce.GetPayTypeReq;
import com.dallevex.berry.network.jce.GetPayTypeRsp;
import com.dallevex.berry.network.jce.PayChannelDetail;
import com.dallevex.berry.network.request.DoGameUnionPayMoneyFunction;
import com.dallevex.berry.network.request.DoGameUnionPayMoneyWebFunction;
import com.dallevex.berry.network.request.GetPayTypeFunction;
import com.dallevex.berry.pay.data.PayTokenData;
import com.dallevex.berry.report.ReportInterface;
import com.dallevex.berry.utils.EmulatorChecker;
import com.dallevex.berry.utils.ToastUtil;
import com.dallevex.berry.utils.safe.SafeNumberParser;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class PayModule extends BaseModule {

    /**
     * Logs the failure, then posts a PayEvent marked "fail" before the OnRechargeFail callback
     * with code -2 and the exception message, so reporting always precedes the caller's failure
     * handling.
     */
    private void onPayError(DoMoneyPayParam param, DataException exception) {
        MTPApi.LOGGER.info(BerryConfig.payTag, "baseDoMoneyPay error :" + exception.toString());
        ReportInterface.BaseReportEvent event = new ReportInterface.PayEvent("" + Properties.userId.get()
                , param.getBizOrderId(), param.getBizOrderId(), param.getGoodsName()
                , param.getPayTotal(), String.valueOf(param.getRealPrice()), param.getCouponCode());
        event.setResult("fail");
        EventBusUtil.post(event);
        EventBusUtil.post(new PayCallback.OnRechargeFail(-2, exception.getMessage()));
    }

    /**
     * Resolves a reply into one of three outcomes. Status 200 either finishes at once when nothing
     * is left to pay, or hands the pay URL, business order id, pay type and server order id to the
     * caller as PayCallback.Charge. Any other status fails with the server message. A null reply
     * fails with the fixed text "DoMoneyPay null". Every failure uses code -2.
     */
    private void onPayResopnse(DoMoneyPayParam param, DoPayMoneyRsp rsp) {
        if (rsp != null && param != null) {
            MTPApi.LOGGER.info(BerryConfig.payTag, "baseDoMoneyPay:" + rsp.toString());
            if (rsp.getStatus() == 200) {
                // A real price of 0 or less means the request went through the web function and
                // there is no pay page to open, so success is posted and a completion toast is
                // shown right away.
                if (param.getRealPrice() <= 0) {
                    EventBusUtil.post(new PayCallback.OnRechargeSuccess());
                    ToastUtil.showToast("支付完成!");
                } else {
                    EventBusUtil.post(new PayCallback.Charge(rsp.getPayUrl(), param.getBizOrderId(), param.getPayType(), rsp.orderId));
                }
                // The success report leaves the result unset, unlike the failure reports, which
                // all call setResult("fail").
                EventBusUtil.post(new ReportInterface.PayEvent("" + Properties.userId.get()
                        , param.getBizOrderId(), param.getBizOrderId(), param.getGoodsName()
                        , param.getPayTotal(), String.valueOf(param.getRealPrice()), param.getCouponCode()));
            } else {
                ReportInterface.BaseReportEvent event = new ReportInterface.PayEvent("" + Properties.userId.get()
                        , param.getBizOrderId(), param.getBizOrderId(), param.getGoodsName()
                        , param.getPayTotal(), String.valueOf(param.getRealPrice()), param.getCouponCode());
                event.setResult("fail");
                EventBusUtil.post(event);
                EventBusUtil.post(new PayCallback.OnRechargeFail(-2, rsp.getMsg()));
            }
        } else {
            // Reached when rsp or param is null; the report built here reads from param.
            ReportInterface.BaseReportEvent event = new ReportInterface.PayEvent("" + Properties.userId.get()
                    , param.getBizOrderId(), param.getBizOrderId(), param.getGoodsName()
                    , param.getPayTotal(), String.valueOf(param.getRealPrice()), param.getCouponCode());
            event.setResult("fail");
            EventBusUtil.post(event);
            EventBusUtil.post(new PayCallback.OnRechargeFail(-2, "DoMoneyPay null"));
        }
    }

    /**
     * Handles each DoMoneyPayParam posted on the bus. The payment user id comes from
     * BerryNetUtils.getUserIdWithToken rather than from the param.
     */
    @Subscribe
    public void onNewCharge(DoMoneyPayParam payParam) {
        MTPApi.LOGGER.info(BerryConfig.payTag, "Subscribe  onNewCharge:" + (payParam == null ? "null" : payParam.toString()));
        DoGameUnionPayMoneyReq req = new DoGameUnionPayMoneyReq();
        req.appId = payParam.getAppID();
        req.payType = payParam.getPayType();
        // Total and business app id arrive as strings and fall back to 0 when they cannot be
        // parsed, e.g. "600" gives 600 and "abc" gives 0.
        req.payTotal = SafeNumberParser.parseIntOrDefault(payParam.getPayTotal(), 0);
        req.paySource = payParam.getPaySource();
        req.tId = BerryNetUtils.getUserIdWithToken();
        req.bizAppId = SafeNumberParser.parseIntOrDefault(payParam.getBipAppid(), 0);
        req.gameId = payParam.getGameId();
        req.goodsName = payParam.getGoodsName();
        req.bizOrderId = payParam.getBizOrderId();
        req.couponUuid = payParam.getCouponUuid();
        req.couponCode = payParam.getCouponCode();
        req.couponSerial = payParam.getCouponSerial();
        req.bizSignature = payParam.getBizSignature();
        MTPApi.LOGGER.info(BerryConfig.payTag, "req  onNewCharge:" + req.toString());
        if (payParam != null) {
            // A real price of 0 or less goes through DoGameUnionPayMoneyWebFunction and anything
            // above 0 through DoGameUnionPayMoneyFunction. Both capture payParam, so the handlers
            // report against the same order that was sent.
            if (payParam.getRealPrice() <= 0) {
                new DoGameUnionPayMoneyWebFunction(req) {
                    @Override
                    public void onResponse(DoPayMoneyRsp response, boolean isFromCache) {
                        onPayResopnse(payParam, response);
                    }

                    @Override
                    public void onError(DataException exception, Transporter<?, ?> transporter) {
                        // The base error handling runs first, before the failure events are
                        // posted.
                        super.onError(exception, transporter);
                        onPayError(payParam, exception);
                    }
                }.execute();
            } else {
                new DoGameUnionPayMoneyFunction(req) {
                    @Override
                    public void onResponse(DoPayMoneyRsp response, boolean isFromCache) {
                        onPayResopnse(payParam, response);
                    }

                    @Override
                    public void onError(DataException exception, Transporter<?, ?> transporter) {
                        super.onError(exception, transporter);
                        onPayError(payParam, exception);
                    }
                }.execute();
            }
        }
    }


    /**
     * Answers a channel query with exactly one PayCallback.QueryChannels event. A null list there
     * covers a null reply, a non-200 status, an empty channel list and a network error alike.
     */
    @Subscribe
    public void onQueryChannels(PayInterface.QueryChannels event) {
        GetPayTypeReq req = new GetPayTypeReq();
        // Emulators ask under the QR-code app id and real devices under the normal one, which
        // decides which channels the server returns.
        if (EmulatorChecker.isEmulator()) {
            req.appId = PayNetworkUtil.UNIONSDK_QRCODE_PAY_APP_ID;
        } else {
            req.appId = PayNetworkUtil.UNIONSDK_PAY_APP_ID;
        }

        req.tId = BerryNetUtils.getUserIdWithToken();

        new GetPayTypeFunction(req) {

            @Override
            public void onResponse(GetPayTypeRsp response, boolean isFromCache) {
                if (response != null) {
                    MTPApi.LOGGER.info(BerryConfig.payTag, "getPayTypeRsp " + response.toString());
                    if (response.status == 200) {
                        ArrayList<PayChannelDetail> pays = response.payType;
                        if (pays != null && !pays.isEmpty()) {
                            ArrayList<PayTokenData> payTokenDatas = new ArrayList<>();
                            // Each channel becomes one PayTokenData whose token is the channel's
                            // payChannel value, in server order.
                            for (PayChannelDetail detail : pays) {
                                PayTokenData payTokenData = new PayTokenData();
                                String payDesc = detail.payDesc;
                                payTokenData.token = detail.payChannel;
                                payTokenDatas.add(payTokenData);
                            }
                            EventBusUtil.post(new PayCallback.QueryChannels(payTokenDatas));
                        } else {
                            EventBusUtil.post(new PayCallback.QueryChannels(null));
                        }
                    } else {
                        EventBusUtil.post(new PayCallback.QueryChannels(null));
                    }
                } else {
                    EventBusUtil.post(new PayCallback.QueryChannels(null));
                }
            }

            @Override
            public void onError(DataException exception, Transporter<?, ?> transporter) {
                super.onError(exception, transporter);
                MTPApi.LOGGER.error(BerryConfig.payTag, "onQueryChannels fail");
                EventBusUtil.post(new PayCallback.QueryChannels(null));
            }
        }.execute();
    }

    /**
     * Both lifecycle overrides only delegate to BaseModule.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
