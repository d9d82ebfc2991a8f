/*
 * Shows a full-screen payment dialog for one PayShopData, where the user picks a pay channel, may
 * pick a coupon, and taps pay. show() stores the shop data. onViewCreated builds the channel list
 * from PayHelper.payChannels, renders prices held in hundredths, and calls getTicket to fetch
 * coupons and pay URLs. A pay tap posts a DoMoneyPayParam on the event bus. The PayCallback.Charge
 * delivered to onCharge carries the order id and pay URL, which openChargeClient hands to a
 * PayStrategy before dismissing. mCurrentTicket, mIsUseCupon and mPayShopData are shared by the
 * price views, the pay request and the analytics reports.
 */
package com.dallevex.berry.pay;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.duowan.ark.AppEnvironment;
import com.duowan.ark.EventBusUtil;
import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.data.transporter.DataTransRequest;
import com.dallevex.android.support.v7.widget.LinearLayoutManager;
import com.dallevex.android.support.v7.widget.RecyclerView;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.framework.BaseDialogFragment;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.login.common.widgets.CommonTopBar;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.GameCoupon;
import com.dallevex.berry.network.jce.GetMyPickedGameCouponReq;
import com.dallevex.berry.network.jce.GetMyPickedGameCouponRsp;
import com.dallevex.berry.network.request.GetMyPickedGameCouponFunction;
import com.dallevex.berry.pay.strategy.PayStrategy;
import com.dallevex.berry.pay.strategy.WebPayStrategy;
import com.dallevex.berry.pay.adapter.CouponListAdapter;
import com.dallevex.berry.pay.adapter.PayListAdapter;
import com.dallevex.berry.pay.data.PayResultData;
import com.dallevex.berry.pay.data.PayShopData;
import com.dallevex.berry.report.HuyaReportModule;
import com.dallevex.berry.utils.EmulatorChecker;
import com.dallevex.berry.utils.ToastUtil;
import com.dallevex.berry.utils.safe.SafeNumberParser;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.json.JsonUtils;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.Subscribe;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Also the fragment tag used by show() and looked up by getInstance, so both reach the same
     * instance.
     */
    private static final String TAG = "HY_SYSDK_PayFragment";

    private TextView mTvGoods;
    private TextView mTvPrice;
    private TextView mTvRealPrice;
    private TextView mTvPay;
    private TextView mTvSelCuponPrice;

    private PayListAdapter mPayListAdapter;
    private CouponListAdapter mCouponListAdapter;

    private PayResultData mCurrentPayData; //当前已经选中的支付方式
    private List<PayResultData> mPayDataList;

    /**
     * True from show() until dismiss(); together with isAdded() it blocks a second show() while
     * the dialog is up.
     */
    private boolean mShown = false;
    /**
     * Empty or null until onCharge receives a charge; while set, the pay button reopens mPayUrl
     * instead of posting a new order request.
     */
    private String mOrderId;
    /**
     * Web page URL handed to the PayStrategy; on an emulator it is the QR code page URL built in
     * onCharge.
     */
    public String mPayUrl;
    private CommonTopBar mCtbTitleBar;

    private LinearLayout mCouponsLl;
    private LinearLayout mPayInfoLl;
    private CheckBox mNotUseCuponCb;
    private RecyclerView mCouponListRv;
    private TextView mNoCouponTv;
    private PayShopData mPayShopData;
    private List<GameCoupon> mTicketDataList;
    private GameCoupon mCurrentTicket;
    /**
     * Becomes false only when the user leaves the coupon list with the do-not-use box checked;
     * read by isTicketUsable and updatePayInfoView.
     */
    private boolean mIsUseCupon = true;
    /**
     * Makes reportPayPageShow fire at most once per instance, on the first coupon response that
     * arrives while the pay info pane is visible.
     */
    private boolean mCouponWriteOffShowed = false;

    /**
     * Indexed in step with PAY_TIP_ARR and PayHelper.payChannels, so payChannels must hold no more
     * than three entries, ordered to match these icons and labels.
     */
    static private final int[] PAY_ICON_ARR = {
            ResourceUtils.getDrawableId("hyberry_icon_webchat"),
            ResourceUtils.getDrawableId("hyberry_icon_alipay"),
            ResourceUtils.getDrawableId("hyberry_icon_qq")};
    static private final String[] PAY_TIP_ARR = {"微信支付", "支付宝", "QQ钱包"};


    /**
     * Reuses the fragment already registered under TAG so its mShown guard still applies;
     * otherwise returns a new one that has not been shown.
     */
    public static PayFragment getInstance(FragmentManager fm) {
        PayFragment fragment = (PayFragment) fm.findFragmentByTag(PayFragment.TAG);
        if (fragment == null) {
            fragment = new PayFragment();
        }
        return fragment;
    }

    private CommonTopBar.TopBarListener mTopBarListener = new CommonTopBar.TopBarListener() {
        @Override
        public void onCloseClick() {
            // Code -5 with the user-cancel text tells listeners the payment was abandoned; the
            // close is reported, then the dialog is dismissed.
            EventBusUtil.post(new PayCallback.OnRechargeFail(-5, BaseApplicationLike.application.getString(ResourceUtils.getStringId("hyberry_recharge_user_cancel"))));
            reportCouponWriteOff("close");
            dismiss();
        }

        @Override
        public void onBackClick() {
            // Leaving the coupon list commits the checkbox state: checked means pay without a
            // coupon, and the pay info is redrawn from that choice.
            mIsUseCupon = !mNotUseCuponCb.isChecked();
            showPayInfo();
            reportCouponWriteOff("back");
        }

        @Override
        public void onTitleClick() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, ResourceUtils.getStyleId("hyberry.Widget.Live.DialogFullscreen"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId("hyberry_fragment_pay"), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A full-screen window with a transparent background, so only the layout's own
            // background shows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPayShopData == null) {
            dismiss();
            return;
        }
        mCtbTitleBar = (CommonTopBar) findViewById(ResourceUtils.getViewId("ctb_title_bar"));
        mTvGoods = (TextView) findViewById(ResourceUtils.getViewId("tv_goods"));
        mTvPrice = (TextView) findViewById(ResourceUtils.getViewId("tv_price"));
        mTvRealPrice = (TextView) findViewById(ResourceUtils.getViewId("real_price"));
        mTvPay = (TextView) findViewById(ResourceUtils.getViewId("tv_pay"));
        mTvSelCuponPrice = (TextView) findViewById(ResourceUtils.getViewId("sel_cupon_price_tv"));
        mTvSelCuponPrice.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(ResourceUtils.getViewId("pay_lists"));
        mPayListAdapter = new PayListAdapter(BaseApplicationLike.application);
        mCouponListAdapter = new CouponListAdapter(BaseApplicationLike.application);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplicationLike.application, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mPayListAdapter);
        mCouponsLl = (LinearLayout) findViewById(ResourceUtils.getViewId("cupon_container_ll"));
        mPayInfoLl = (LinearLayout) findViewById(ResourceUtils.getViewId("pay_info_ll"));
        mPayDataList = new ArrayList<>();

        // Only the first channel starts with checked = true and becomes mCurrentPayData, so a
        // fresh dialog always has a channel chosen.
        for (int i = 0; i < PayHelper.payChannels.length; i++) {
            PayResultData payResultData = new PayResultData();
            payResultData.payIcon = PAY_ICON_ARR[i];
            payResultData.payName = PAY_TIP_ARR[i];
            payResultData.payChannel = PayHelper.payChannels[i];
            if (i == 0) {
                payResultData.checked = true;
                mCurrentPayData = payResultData;
            } else {
                payResultData.checked = false;
            }

            mPayDataList.add(payResultData);
        }
        mPayListAdapter.setPays(mPayDataList);
        mPayListAdapter.setOnItemClickListener(mPluginStickerListItemClickListener);
        // getTicket and the price texts read mPayShopData, which only show() sets; a view
        // created without going through show() dismisses the dialog above.
        setCancelable(false);
        getTicket();

        // Shows the full amount until the coupon response arrives; amounts are in hundredths, so
        // 1000 is shown as 10.
        setPayText(mPayShopData.amount);
        mTvGoods.setText(String.format(BaseApplicationLike.application.getString(ResourceUtils.getStringId("hyberry_pay_shop_name")), mPayShopData.prodName));
        // Divided by 100 as a float for the price label, e.g. 1050 becomes 10.5.
        mTvPrice.setText(String.format(BaseApplicationLike.application.getString(ResourceUtils.getStringId("hyberry_pay_price")), ((float) mPayShopData.amount) / 100));
        mTvPay.setOnClickListener(this);
        showPayInfo();
        mCtbTitleBar.setTopBarListener(mTopBarListener);

        mCouponListRv = (RecyclerView) findViewById(ResourceUtils.getViewId("cupon_list_rv"));
        mCouponListRv.setLayoutManager(new LinearLayoutManager(BaseApplicationLike.application, LinearLayoutManager.VERTICAL, false));
        mCouponListRv.setAdapter(mCouponListAdapter);
        // Picking a coupon unchecks the do-not-use box and makes it clickable again, so the two
        // choices stay exclusive.
        mCouponListAdapter.setOnItemClickListener(new CouponListAdapter.OnItemClickListener() {
            @Override
            public void onCouponSelected(GameCoupon ticket) {
                mCurrentTicket = ticket;
                mNotUseCuponCb.setClickable(true);
                mNotUseCuponCb.setChecked(false);
            }
        });
        mNotUseCuponCb = (CheckBox) findViewById(ResourceUtils.getViewId("not_use_cupon_cb"));
        mNoCouponTv = (TextView) findViewById(ResourceUtils.getViewId("no_coupon_tv"));
        // Checking the box drops the selected coupon and locks the box, so it can only be
        // unchecked by picking a coupon from the list; unchecking needs no work here.
        mNotUseCuponCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mNotUseCuponCb.setClickable(false);
                    mCouponListAdapter.clearSelection();
                    mCurrentTicket = null;
                }
            }
        });
    }


    private PayListAdapter.OnItemClickListener mPluginStickerListItemClickListener = new PayListAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(int pos, PayResultData payResultData) {
            // Stored before notifyDataChanged, which marks this object as the only checked entry.
            mCurrentPayData = payResultData;
            notifyDataChanged(pos);
        }
    };

    /**
     * Clears checked on every entry, then sets it on the clicked one, so exactly one channel is
     * marked; pos must be the index of that entry in mPayDataList.
     */
    public void notifyDataChanged(int pos) {
        if (mPayListAdapter != null) {
            for (int i = 0; i < mPayDataList.size(); i++) {
                PayResultData payResultData = mPayDataList.get(i);
                payResultData.checked = false;
            }
            mCurrentPayData.checked = true;
            mPayDataList.set(pos, mCurrentPayData);
            mPayListAdapter.setPays(mPayDataList);
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets this run even after the activity has saved its state, as
        // it can from event callbacks.
        super.dismissAllowingStateLoss();
        // Order and URL are cleared only for an attached, shown dialog, so the next show() starts
        // with no order and the pay button posts a fresh request.
        if (isAdded() && mShown) {
            mOrderId = "";
            mPayUrl = "";
            mShown = false;
        }
    }

    public void show(FragmentManager manager, PayShopData payShop) {
        // Ignored while the dialog is added or marked shown, so the payShop of a repeated call is
        // dropped.
        if (!isAdded() && !mShown) {
            mShown = true;
            mPayShopData = payShop;
            super.show(manager, TAG);
        }
    }

    public boolean isShow() {
        return mShown;
    }


    /**
     * 获取优惠券
     */
    public void getTicket() {
        // The shared redirect and callback URLs are cleared before each request, so values from an
        // earlier order do not survive a response that omits them.
        Properties.redirectUrl.reset();
        Properties.callbackUrl.reset();
        GetMyPickedGameCouponReq req = new GetMyPickedGameCouponReq();
        req.tId = BerryNetUtils.getUserIdWithToken();
        // A non-numeric account gives game id 0 instead of throwing.
        req.gameId = SafeNumberParser.parseIntOrDefault(Properties.account.get(), 0);
        // The price goes with the request; the response names a mostFavorableCouponId, which is
        // preselected below.
        req.price = mPayShopData.amount;
        new GetMyPickedGameCouponFunction(req) {
            @Override
            public void onError(DataException e, DataTransRequest<?, ?> dataTransRequest) {
                super.onError(e, dataTransRequest);
            }

            @Override
            public void onResponse(GetMyPickedGameCouponRsp payTypeResp, boolean fromCache) {
                // A null response leaves coupons, URLs and views as they are.
                if (payTypeResp != null) {
                    String url = payTypeResp.payUrl;
                    String url1 = payTypeResp.zeroPayUrl;
                    MTPApi.LOGGER.info(BerryConfig.payTag, " GetMyPickedGameCouponRsp payUrl " + url + " zeroPayUrl " + url1);
                    if (!TextUtils.isEmpty(url)) {
                        Properties.redirectUrl.set(url);
                    }
                    if (!TextUtils.isEmpty(url1)) {
                        Properties.callbackUrl.set(url1);
                    }
                    if (!TextUtils.isEmpty(payTypeResp.payUrl)) {
                        Properties.redirectUrl.set(payTypeResp.payUrl);
                    }

                    MTPApi.LOGGER.info(BerryConfig.payTag, "GetMyPickedGameCouponRsp " + payTypeResp.toString());
                    ArrayList<GameCoupon> coupons = payTypeResp.coupons;
                    // The coupon whose couponId equals mostFavorableCouponId becomes the
                    // preselected ticket; if none matches, mCurrentTicket keeps its previous
                    // value.
                    if (coupons != null && coupons.size() > 0) {
                        mTicketDataList = payTypeResp.coupons;
                        for (GameCoupon coupon : mTicketDataList) {
                            if (coupon.couponId == payTypeResp.mostFavorableCouponId) {
                                mCurrentTicket = coupon;
                                break;
                            }
                        }
                    } else {
                        // With no coupons the method stops here: the views and the page-show
                        // report are not updated, and mTicketDataList stays as it was.
                        return;
                    }

                    // Refreshes whichever pane is visible; the hidden one is redrawn when
                    // showCouponList or showPayInfo switches to it.
                    if (isCuponListShow()) {
                        updateCouponList();
                    } else {
                        if (!mCouponWriteOffShowed){
                            mCouponWriteOffShowed = true;
                            reportPayPageShow();
                        }
                        updatePayInfoView();
                    }
                }
            }
        }.execute();
    }

    private boolean isCuponListShow() {
        return mCouponsLl != null && mCouponsLl.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Every click, including the coupon entrance, is refused until a channel is checked.
        if (mCurrentPayData == null || !mCurrentPayData.checked) {
            ToastUtil.showToast(ResourceUtils.getStringId("hyberry_recharge_select_pay_mode"));
            return;
        }

        // Opens the coupon pane; a click here does not also pay, because the two views differ.
        if (v.equals(mTvSelCuponPrice)) {
            showCouponList();
            HuyaReportModule.reportData("click/writeoff_coupon_entrance", "gameid", Properties.account.get());
        }

        if (v.equals(mTvPay)) {
            // Null means the needed client app is missing and a toast was shown, so the tap ends
            // without posting or reporting.
            PayStrategy strategey = getPayStrategy(mCurrentPayData.payChannel);
            if (strategey == null) {
                return;
            }

            // No order yet, so one is requested on the event bus; the answer comes back as
            // PayCallback.Charge to onCharge.
            if (TextUtils.isEmpty(mOrderId)) {
                // Begin payment
                if (isTicketUsable()) {
                    // With a usable coupon the request carries its uuid, code and serial plus the
                    // discounted price, alongside the original amount.
                    EventBusUtil.post(new DoMoneyPayParam(String.valueOf(mPayShopData.amount),
                            mCurrentPayData.payChannel,
                            mCurrentTicket.getCouponUuid(),
                            Properties.password.get(),
                            SafeNumberParser.parseIntOrDefault(Properties.account.get(), 0),
                            mPayShopData.prodName, mPayShopData.bizOrderId, mCurrentTicket.getCouponCode(), mCurrentTicket.getSerial(),
                            mPayShopData.bizSign, getRealPrice()));
                } else {
                    // Without a usable coupon the coupon fields are empty strings, and
                    // getRealPrice returns the full amount.
                    EventBusUtil.post(new DoMoneyPayParam(mPayShopData.amount + "",
                            mCurrentPayData.payChannel,
                            "",
                            Properties.password.get(),
                            SafeNumberParser.parseIntOrDefault(Properties.account.get(), 0),
                            mPayShopData.prodName, mPayShopData.bizOrderId, "", "", mPayShopData.bizSign, getRealPrice()));
                }
            } else {
                // An order already exists, so the stored pay URL is opened again without a new
                // request.
                openChargeClient(mPayUrl);
            }
            reportCouponWriteOff("pay");
        }
    }

    /**
     * Amounts are in hundredths of the displayed unit. With no coupon the full amount is returned;
     * otherwise amount minus couponFavour, e.g. 1000 - 300 = 700, and 0 for a coupon worth more.
     */
    private int getRealPrice() {
        int realPrice;
        if (mPayShopData == null) {
            return 0;
        }
        if (!isTicketUsable()) {
            realPrice = mPayShopData.amount;
        } else {
            realPrice = Math.max(0, mPayShopData.amount - mCurrentTicket.couponFavour);
        }
        return realPrice;
    }

    /**
     * A coupon counts only if the user has not opted out, one is selected, and its getIfCanUse
     * value is exactly 1.
     */
    private boolean isTicketUsable() {
        return mIsUseCupon && mCurrentTicket != null && mCurrentTicket.getIfCanUse() == 1;
    }

    /**
     * On an emulator the client checks are skipped. On a device, a missing Alipay, WeChat or QQ
     * client gives a toast and null. Any other channel string, and every passing case, gets a
     * WebPayStrategy.
     */
    private PayStrategy getPayStrategy(String payType) {
        PayStrategy strategy = null;
        if (!EmulatorChecker.isEmulator()) {
            if ("ZfbWap".equals(payType)) {
                if (!PayHelper.isAlipayInstalled(getActivity())) {
                    ToastUtil.showToast(ResourceUtils.getStringId("hyberry_recharge_install_alipay_client"));
                    return strategy;
                }
            } else if ("WeixinWap".equals(payType)) {
                if (!PayHelper.isWeixinInstalled(getActivity())) {
                    ToastUtil.showToast(ResourceUtils.getStringId("hyberry_recharge_install_webchat_client"));
                    return strategy;
                }
            } else if ("QqWap".equals(payType)) {
                if (!PayHelper.isQqInstalled(getActivity())) {
                    ToastUtil.showToast(ResourceUtils.getStringId("hyberry_recharge_install_qq_client"));
                    return strategy;
                }
            }
        }

        return new WebPayStrategy();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCharge(PayCallback.Charge charge) {
        // Stored first so that a later pay tap reopens this order instead of requesting another.
        mOrderId = charge.orderId;

        if (EmulatorChecker.isEmulator()) {
            // On an emulator the pay details are serialized to JSON, URL-encoded and appended to
            // the QR code page URL, with useTestEnv=1 added in the test environment; if this
            // throws, mPayUrl keeps its previous value.
            QrPayObject qrPayObject = new QrPayObject(charge.payUrl, charge.payType, charge.serverOrderId, PayNetworkUtil.UNIONSDK_QRCODE_PAY_APP_ID);
            try {
                String paramsEncodeData = URLEncoder.encode(JsonUtils.toJson(qrPayObject));

                MTPApi.LOGGER.info(TAG, BerryConfig.payTag + "paramsEncodeData = " + paramsEncodeData);
                String qrParams;
                if (AppEnvironment.isTestEnv) {
                    qrParams = "?useTestEnv=1&payinfo=";
                } else {
                    qrParams = "?payinfo=";
                }
                mPayUrl = PayNetworkUtil.qrcodePayUrl + qrParams + paramsEncodeData;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            mPayUrl = charge.payUrl;
        }
        // Published on PayHelper so code outside this fragment can read the current order.
        PayHelper.orderId = mOrderId;
        openChargeClient(mPayUrl);
    }

    /**
     * Does nothing when no channel is chosen or the strategy check returns null; otherwise it
     * opens payUrl and dismisses, which clears the order fields.
     */
    private void openChargeClient(String payUrl) {
        if (mCurrentPayData == null) {
            return;
        }
        PayStrategy strategey = getPayStrategy(mCurrentPayData.payChannel);
        if (strategey != null) {
            if (EmulatorChecker.isEmulator()) {
                strategey.startPay(getActivity(), payUrl, false);
            } else {
                strategey.startPay(getActivity(), payUrl);
            }
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRechargeSuccess(PayCallback.OnRechargeSuccess result) {
        // Any successful recharge closes the dialog.
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Swaps the panes and redraws the list, so the preselected coupon is marked.
     */
    private void showCouponList() {
        mCouponsLl.setVisibility(View.VISIBLE);
        mPayInfoLl.setVisibility(View.GONE);
        mCtbTitleBar.setBackMode(false);
        updateCouponList();
    }


    /**
     * Swaps back to the pay info and recomputes the coupon label and prices from mCurrentTicket
     * and mIsUseCupon.
     */
    private void showPayInfo() {
        mCouponsLl.setVisibility(View.GONE);
        mPayInfoLl.setVisibility(View.VISIBLE);
        mCtbTitleBar.setLogoResource(true, ResourceUtils.getDrawableId("hyberry_huyagame_logo"));
        updatePayInfoView();
    }

    /**
     * With no coupons the do-not-use box is hidden as well; otherwise the list marks the id of
     * mCurrentTicket, or -1 when nothing is selected.
     */
    private void updateCouponList() {
        if (mTicketDataList == null || mTicketDataList.isEmpty()) {
            mNoCouponTv.setVisibility(View.VISIBLE);
            mCouponListRv.setVisibility(View.GONE);
            mNotUseCuponCb.setVisibility(View.GONE);
        } else {
            mNoCouponTv.setVisibility(View.GONE);
            mCouponListRv.setVisibility(View.VISIBLE);
            mNotUseCuponCb.setVisibility(View.VISIBLE);
            if (mCurrentTicket != null) {
                mCouponListAdapter.setCoupons(mTicketDataList, mCurrentTicket.couponId);
            } else {
                mCouponListAdapter.setCoupons(mTicketDataList, -1);
            }
        }
    }


    private void setPayText(int realPrice) {
        StringBuilder text = new StringBuilder();
        text.append("立即支付");
        // Negative prices, which occur when a coupon exceeds the amount, show as 0.
        realPrice = realPrice <= 0 ? 0 : realPrice;
        text.append(getPriceShowFormat(realPrice));
        text.append("元");
        mTvPay.setText(text.toString());
    }

    /**
     * Whole units print without decimals and other amounts print as a float: 1000 gives "10", 1050
     * gives "10.5", and 5 gives "0.05".
     */
    private String getPriceShowFormat(int realPrice) {

        int price = realPrice % 100;
        if (price > 0) {
            float f = ((float) realPrice) / 100;
            return f + "";
        } else {
            int num = realPrice / 100;
            return num + "";
        }
    }

    private void updatePayInfoView() {
        // The same test as isTicketUsable. For example, amount 1000 with couponFavour 300 shows
        // "-3", a real price of "7" and "立即支付7元".
        if (mIsUseCupon && mCurrentTicket != null && mCurrentTicket.getIfCanUse() == 1) {
            String cupPrice = "-" + getPriceShowFormat(mCurrentTicket.couponFavour);
            mTvSelCuponPrice.setText(cupPrice);
            mTvSelCuponPrice.setTextColor(ContextCompat.getColor(getActivity(), ResourceUtils.getColorId("hyberry_color_FFA900")));
            int realPrice = mPayShopData.amount - mCurrentTicket.couponFavour;
            mTvRealPrice.setText(getPriceShowFormat(realPrice > 0 ? realPrice : 0));
            setPayText(realPrice);
        } else {
            // The grey label separates an opt-out from the case where no usable coupon exists.
            if (mIsUseCupon) {
                mTvSelCuponPrice.setText("无可用优惠券");
            } else {
                mTvSelCuponPrice.setText("不使用优惠券");
            }
            mTvSelCuponPrice.setTextColor(ContextCompat.getColor(getActivity(), ResourceUtils.getColorId("hyberry_color_666666")));
            mTvRealPrice.setText(getPriceShowFormat(mPayShopData.amount));
            setPayText(mPayShopData.amount);
        }
    }

    /**
     * is_coupon is 1 whenever a ticket is selected, usable or not; missing values are sent as the
     * string "null".
     */
    private void reportPayPageShow() {
        Map<String, String> map = new HashMap<>();
        map.put("is_coupon", String.valueOf(mCurrentTicket == null ? 0 : 1));
        map.put("coupon_type", getCouponType());
        map.put("coupon_id", getCouponId());
        map.put("coupon_amount", getCouponAmount());
        map.put("gameid", Properties.account.get());
        HuyaReportModule.reportData("show/coupon_writeoff", map);
    }


    /**
     * area names the trigger: "close", "back" or "pay".
     */
    private void reportCouponWriteOff(String area) {
        Map<String, String> map = new HashMap<>();
        map.put("is_coupon", String.valueOf(mCurrentTicket == null ? 0 : 1));
        map.put("coupon_type", getCouponType());
        map.put("coupon_id", getCouponId());
        map.put("coupon_amount", getCouponAmount());
        map.put("gameid", Properties.account.get());
        // Amounts are sent in display form, e.g. 1000 is sent as "10".
        map.put("order_amount", mPayShopData == null ? "null" : getPriceShowFormat(mPayShopData.amount));
        map.put("actual_amount", getActualAmount());
        map.put("area", area);
        HuyaReportModule.reportData("click/coupon_writeoff", map);
    }

    /**
     * Clamped at 0 like getRealPrice, and formatted for display.
     */
    String getActualAmount(){
        if (mPayShopData == null) {
            return "null";
        }
        int amount = mPayShopData.amount;
        if (mCurrentTicket != null){
            amount = amount - mCurrentTicket.couponFavour;
            amount = amount < 0 ? 0 : amount;
        }
        return getPriceShowFormat(amount);
    }

    String getCouponId(){
        if (mCurrentTicket == null) {
            return "null";
        }
        return String.valueOf(mCurrentTicket.couponId);
    }

    /**
     * couponType 0 is reported as "1", 1 as "2", and any other value as "other".
     */
    String getCouponType(){
        if (mCurrentTicket == null) {
            return "null";
        }
        int couponType = mCurrentTicket.couponType;
        if (couponType == 0) {
            return "1";
        } else if (couponType == 1) {
            return "2";
        } else {
            return "other";
        }
    }

    String getCouponAmount(){
        if (mCurrentTicket == null) {
            return "null";
        }
        return getPriceShowFormat(mCurrentTicket.couponFavour);
    }
}
