/*
 * Dialog that shows a GameCoinAlertInfo passed in the arguments under "dialog_data_key", reused
 * for coupons and for game coin alone. onCreate reads the data, onCreateView inflates the layout,
 * and onViewCreated binds the views and calls initData. initData picks one of two modes: a
 * RecyclerView driven by YxjListAdapter when the items list is non-empty, otherwise a single
 * game-coin panel. Both receive buttons call reportClickEvent from BaseGameDialog.
 */
package com.dallevex.berry.gamecenter.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.android.support.v7.widget.LinearLayoutManager;
import com.dallevex.android.support.v7.widget.RecyclerView;
import com.dallevex.berry.gamecenter.BerryGameModule;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.network.jce.GameCoinAlertInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 游戏中心优惠券弹窗，包括游戏金也复用了这个弹窗页面
 */
public class BerryYxjDialog extends BaseGameDialog {
    public static final String TAG = "GameCenterYxjFragment";
    private TextView yxjTitleTv;
    private RecyclerView yxjContentRecyclerView;
    private LinearLayout yxjNoCouponLayout;
    private ImageView yxjContentBgIv;
    private YxjListAdapter yxjListAdapter;
    private GameCoinAlertInfo gameCoinAlertInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must hold this key, because initData dereferences gameCoinAlertInfo
        // without a null check.
        gameCoinAlertInfo = (GameCoinAlertInfo) getArguments().getSerializable("dialog_data_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId("hyberry_fragment_yxj"), container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        yxjTitleTv = (TextView) findViewById(ResourceUtils.getViewId("yxj_title_tv"));
        yxjContentRecyclerView = (RecyclerView) findViewById(ResourceUtils.getViewId("yxj_content_lists"));
        yxjNoCouponLayout = (LinearLayout) findViewById(ResourceUtils.getViewId("yxj_no_coupon_content_ll"));
        yxjContentBgIv = (ImageView) findViewById(ResourceUtils.getViewId("yxj_content_bg_iv"));

        // The main receive button reports the click and always closes the dialog, in either mode.
        findViewById(ResourceUtils.getViewId("yxj_receive_button")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClickEvent();
                dismiss();
            }
        });

        initData();
    }

    private void initData() {
        // The title comes from the alert's config value in both modes.
        yxjTitleTv.setText(gameCoinAlertInfo.getAlertConfigValue());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) yxjContentBgIv.getLayoutParams();

        // A null items list and an empty one both count as the no-coupon case.
        if (gameCoinAlertInfo.items != null && gameCoinAlertInfo.items.size() > 0) {
            // 有红包，显示红包列表
            yxjContentRecyclerView.setVisibility(View.VISIBLE);
            yxjNoCouponLayout.setVisibility(View.GONE);
            // In list mode the background image loses its top margin; in the other mode the margin
            // set by the layout stays.
            layoutParams.topMargin = 0;

            // The adapter gets the application context and builds its own rows. setAlertInfo is
            // called after setAdapter, so the list fills through notifyDataSetChanged.
            yxjListAdapter = new YxjListAdapter(BaseApplicationLike.application);
            yxjContentRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplicationLike.application, LinearLayoutManager.VERTICAL, false));
            yxjContentRecyclerView.setAdapter(yxjListAdapter);

            yxjListAdapter.setAlertInfo(gameCoinAlertInfo);

        } else {
            // 无红包，只显示游戏金
            yxjContentRecyclerView.setVisibility(View.GONE);
            yxjNoCouponLayout.setVisibility(View.VISIBLE);


            // Locale.US fixes '.' as the decimal separator so Double.parseDouble can read the
            // formatted text back. For example, gameCouponValue 1234 gives 1.234, formats as "1.2"
            // and shows as 1.2. A value of 3000 gives 3.0, formats as "3" and shows as "3.0",
            // because String.valueOf prints a double.
            DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));//格式化小数
            double yxjNum = Double.parseDouble(df.format((double) gameCoinAlertInfo.gameCouponValue / 1000));//返回的是String类型

            ((TextView) findViewById(ResourceUtils.getViewId("no_cupon_yxj_price"))).setText(String.valueOf(yxjNum));
            ((TextView) findViewById(ResourceUtils.getViewId("no_coupon_yxj_name"))).setText("价值" + gameCoinAlertInfo.gameCouponValue + "游戏金");
            // When withdrawPath is empty, the text set by the layout stays.
            if (!TextUtils.isEmpty(gameCoinAlertInfo.withdrawPath)) {
                ((TextView) findViewById(ResourceUtils.getViewId("no_coupon_withdraw_path_tv"))).setText(gameCoinAlertInfo.withdrawPath);
            }

            findViewById(ResourceUtils.getViewId("no_coupon_receive_button")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no jumpUrl the button does nothing, not even reporting, and it never
                    // dismisses the dialog.
                    if (!TextUtils.isEmpty(gameCoinAlertInfo.jumpUrl)) {
                        BerryGameModule.navigateToHuya(gameCoinAlertInfo.jumpUrl, null);
                        reportClickEvent();
                    }
                }
            });
        }
    }
}
