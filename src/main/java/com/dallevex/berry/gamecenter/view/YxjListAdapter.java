/*
 * Feeds the coupon list in BerryYxjDialog from one GameCoinAlertInfo. Position 0 is a game-coin
 * summary row built from the alert's own fields, and each later position n shows items[n-1].
 * setAlertInfo swaps in new data and redraws the whole list. Every row uses the same
 * hyberry_yxj_list_item layout, and onBindViewHolder sets the visibility of each optional view in
 * both branches, so a recycled holder never keeps the other row kind's state.
 */
package com.dallevex.berry.gamecenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.android.support.v7.widget.RecyclerView;
import com.dallevex.berry.gamecenter.BerryGameModule;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.network.jce.GameCoinAlertInfo;
import com.dallevex.berry.network.jce.GameCoinContentItem;
import com.dallevex.berry.report.HuyaReportModule;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 游戏中心优惠券弹窗的列表适配器
 */
public class YxjListAdapter extends RecyclerView.Adapter {
    /**
     * Used only to inflate rows.
     */
    private Context context;
    /**
     * Read at bind time and again at click time, so rows and clicks use whichever value was set
     * last.
     */
    GameCoinAlertInfo alertInfo;

    YxjListAdapter(Context context) {
        this.context = context;
    }

    public void setAlertInfo(GameCoinAlertInfo alertInfo) {
        this.alertInfo = alertInfo;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YxjListAdapter.YxjViewHolder(LayoutInflater.from(context).inflate(
                ResourceUtils.getLayoutId("hyberry_yxj_list_item"), parent, false));
    }

    @Override
    public int getItemCount() {
        // 第一项是游戏金，其后是红包
        if (alertInfo != null && alertInfo.items != null && alertInfo.items.size() != 0) {
            // The extra row is the game-coin row, so three items give four rows. With no items the
            // count is 0, so the game-coin row never appears alone here.
            return alertInfo.items.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YxjListAdapter.YxjViewHolder viewHolder = (YxjListAdapter.YxjViewHolder) holder;

        if (position == 0 ) {
            viewHolder.receivedTipTv.setVisibility(View.VISIBLE);
            viewHolder.receiveButton.setVisibility(View.VISIBLE);
            viewHolder.receiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported, with the current account as gameid, only when a jump
                    // URL exists.
                    if(!TextUtils.isEmpty(alertInfo.jumpUrl)){
                        BerryGameModule.navigateToHuya(alertInfo.jumpUrl,null);

                        HuyaReportModule.reportData("click/sdkgame_pupup",
                                "gameid", Properties.account.get(),
                                "click_position","withdrawal");
                    }
                }
            });
            viewHolder.conditionTv.setVisibility(View.GONE);

            // Default text, used when withdrawPath is empty.
            String desc = "在“虎牙APP-商城-红包提现”提现";
            if (!TextUtils.isEmpty(alertInfo.withdrawPath)) {
                desc = alertInfo.withdrawPath;
            }
            viewHolder.descTv.setText(desc);
            // Row 0 allows two lines of description and item rows allow one; both branches set it
            // because holders are reused.
            viewHolder.descTv.setMaxLines(2);

            DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));//格式化小数
            // Same conversion as the dialog: the value is divided by 1000 and kept to one decimal.
            // For example, 1500 shows 1.5 and 2000 shows 2.0.
            double yxjNum = Double.parseDouble(df.format((double)alertInfo.gameCouponValue / 1000));//返回的是String类型

            viewHolder.priceTv.setText(String.valueOf(yxjNum));
            viewHolder.nameTv.setText(alertInfo.gameCouponValue + "游戏金");
        } else {
            // Shifted by one because position 0 is the game-coin row.
            GameCoinContentItem item = alertInfo.items.get(position - 1);
            viewHolder.receivedTipTv.setVisibility(View.GONE);
            // Item rows hide the button, so a click listener left over from row 0 cannot fire.
            viewHolder.receiveButton.setVisibility(View.GONE);
            viewHolder.descTv.setMaxLines(1);
            // The condition goes in descTv and the description in conditionTv, which is made
            // visible again after row 0 hid it.
            viewHolder.descTv.setText(item.redPacketCondition);
            viewHolder.conditionTv.setVisibility(View.VISIBLE);
            viewHolder.conditionTv.setText(item.redPacketDesc);

            viewHolder.priceTv.setText(item.redPacketValue);
            viewHolder.nameTv.setText(item.redPacketRewardContent);
        }
    }


    /**
     * Looks up the six text views once by resource name, so binding does no view searches.
     */
    public static class YxjViewHolder extends RecyclerView.ViewHolder {
        public TextView priceTv;
        public TextView receivedTipTv;
        public TextView nameTv;
        public TextView descTv;
        public TextView conditionTv;
        public TextView receiveButton;

        public YxjViewHolder(View itemView) {
            super(itemView);
            this.priceTv = (TextView) itemView.findViewById(ResourceUtils.getViewId("yxj_price_tv"));
            this.receivedTipTv = (TextView) itemView.findViewById(ResourceUtils.getViewId("yxj_received_tip_tv"));
            this.nameTv = (TextView) itemView.findViewById(ResourceUtils.getViewId("yxj_name_tv"));
            this.descTv = (TextView) itemView.findViewById(ResourceUtils.getViewId("yxj_desc_tv"));
            this.conditionTv = (TextView) itemView.findViewById(ResourceUtils.getViewId("yxj_condation_tv"));
            this.receiveButton = (TextView) itemView.findViewById(ResourceUtils.getViewId("yxj_receive_button"));
        }
    }
}
