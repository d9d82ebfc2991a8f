/*
 * Lists coupons in a RecyclerView in two sections. Usable coupons (getIfCanUse() == 1) come first,
 * then, only when unusable coupons exist, a title row followed by the unusable ones. The selection
 * is stored as a coupon id rather than a position, and findSelectedIndex maps it back to a row,
 * which works because usable rows start at position 0. Ticking a usable coupon's checkbox calls
 * onCouponSelected, which moves the selection, refreshes the previously selected row and informs
 * the listener. Prices are stored in hundredths and formatPrice prints them without trailing
 * zeros.
 */
package com.dallevex.berry.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dallevex.android.support.v7.widget.RecyclerView;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.network.jce.GameCoupon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter {
    /**
     * View types returned by getItemType: a usable coupon, an unusable coupon, and the single
     * title row separating them.
     */
    private static final int ITEM_TYPE_VALID = 0;
    private static final int ITEM_TYPE_INVALID = 1;
    private static final int ITEM_TYPE_INVALID_TITLE = 2;
    private List<GameCoupon> unusableCoupons = new ArrayList<>();
    private List<GameCoupon> usableCoupons = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    private OnItemClickListener onItemClickListener;
    /**
     * Id of the checked coupon: 0 until setCoupons runs, -1 after clearSelection. It matches no
     * row when no usable coupon has this id.
     */
    private long selectedCouponId = 0L;

    public CouponListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 设置优惠券
     * @param couponList 准备展示的优惠券
     * @param selectedCouponId 当前选中的优惠券id
     */
    public void setCoupons(List<GameCoupon> couponList, long selectedCouponId) {
        // Both lists are rebuilt from scratch on each call, so the whole data set is reported as
        // changed.
        this.usableCoupons.clear();
        this.unusableCoupons.clear();
        this.selectedCouponId = selectedCouponId;
        // couponList must not be null, since the loop dereferences it. Every value of getIfCanUse
        // other than 1 counts as unusable, and each list keeps the input order.
        for(GameCoupon coupon:couponList){
            if(coupon.getIfCanUse() == 1){
                this.usableCoupons.add(coupon);
            }else{
                this.unusableCoupons.add(coupon);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Searches only the usable list and returns the first row whose couponId matches, or -1. The
     * list index equals the adapter position because usable rows come first.
     */
    private int findSelectedIndex() {
        // 寻找当前优惠券是否在可用列表处
        if(usableCoupons != null) {
            for (int i = 0; i < usableCoupons.size(); ++i) {
                if (usableCoupons.get(i).couponId == selectedCouponId) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void clearSelection() {
        // The old row has to be found before the id is reset, or it could no longer be located to
        // redraw it unchecked.
        int oldSelection = findSelectedIndex();
        this.selectedCouponId = -1;
        if (oldSelection != -1) {
            notifyItemChanged(oldSelection);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the title only when unusable coupons exist, e.g. 3 usable and 2
        // unusable give 6 rows, while 3 usable and none unusable give 3.
        int invalidCount = unusableCoupons.size();
        if (invalidCount > 0) {
            return invalidCount + usableCoupons.size() + 1;
        }
        return usableCoupons.size();
    }

    /**
     * With 3 usable coupons, positions 0 to 2 are usable, 3 is the title and 4 onward are
     * unusable. With no unusable coupons, position never reaches the usable count, so no title row
     * appears.
     */
    private int getItemType(int position) {
        if (position < usableCoupons.size()) {
            return ITEM_TYPE_VALID;
        } else if (position == usableCoupons.size()) {
            return ITEM_TYPE_INVALID_TITLE;
        } else {
            return ITEM_TYPE_INVALID;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Usable and unusable coupons share one layout; only the binding methods style them
        // differently.
        if (viewType == ITEM_TYPE_INVALID || viewType == ITEM_TYPE_VALID) {
            return new CouponViewHolder(inflater.inflate(ResourceUtils.getLayoutId("hyberry_ticket_list_item"), parent, false));
        } else if (viewType == ITEM_TYPE_INVALID_TITLE) {
            return new InvalidTitleViewHolder(inflater.inflate(ResourceUtils.getLayoutId("hyberry_ticket_invalide_title_item"), parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The title row needs no binding, so it falls through both branches.
        int itemType = getItemType(position);
        if (itemType == ITEM_TYPE_VALID) {
            final GameCoupon coupon = usableCoupons.get(position);
            bindValidCoupon((CouponViewHolder)holder, coupon);
        } else if (itemType == ITEM_TYPE_INVALID) {
            // Skips the usable rows and the title row, e.g. position 4 with 3 usable coupons maps
            // to unusable index 0.
            int index = position - usableCoupons.size() - 1;
            if (index < unusableCoupons.size()) {
                bindInvalidCoupon((CouponViewHolder) holder, unusableCoupons.get(index));
            }
        }
    }

    /**
     * Fills the text shared by both coupon kinds. couponFavour and couponMinPrice are in
     * hundredths, like every price passed to formatPrice.
     */
    private void bindCouponInfo(final CouponViewHolder holder, final GameCoupon coupon) {
        if (coupon == null) {
            return;
        }
        holder.priceText.setText(formatPrice(coupon.couponFavour));
        int limitPrice = coupon.couponMinPrice;
        // A minimum price of 0 or less shows a no-threshold label; otherwise the label names the
        // amount from which the coupon applies, e.g. 1000 shows as 10.
        if (limitPrice <= 0) {
            holder.useConditionsText.setText("无门槛");
        } else {
            holder.useConditionsText.setText("满" + formatPrice(limitPrice) + "可用");
        }
        holder.titleText.setText(coupon.couponName);
        holder.descText.setText(coupon.couponDesc);
        // effectiveEndTime is read as epoch milliseconds and printed as yyyy-MM-dd in the device's
        // default time zone.
        Date date = new Date(coupon.effectiveEndTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String time = df.format(date);
        holder.endTimeText.setText(time + "前有效");

        // bindInvalidCoupon calls this method first and then sets the reason text's visibility
        // itself, so its choice is the one that stays.
        if (!TextUtils.isEmpty(coupon.canotUseReason)) {
            holder.cannotUseReasonText.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定优惠券
     * @param holder 相应的holdar
     * @param coupon 相关的优惠券
     */
    private void bindValidCoupon(final CouponViewHolder holder, final GameCoupon coupon) {
        if (context != null) {
            holder.priceLayout.setBackground(context.getDrawable(ResourceUtils.getDrawableId("hy_berry_valide_coupon_bg")));
            holder.descLayout.setBackground(context.getDrawable(ResourceUtils.getDrawableId("hyberry_bg_fff6f3_radius_8")));
            holder.titleText.setTextColor(ContextCompat.getColor(context, ResourceUtils.getColorId("hyberry_color_222222")));
        }
        // A row tap only ticks the checkbox, and only when a listener is set. The checkbox
        // listener then does the selecting, and a tap never unticks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    if (!holder.ruleCheckBox.isChecked()) {
                        holder.ruleCheckBox.setChecked(true);
                    }
                }
            }
        });

        // The listener is detached before setChecked, so restoring a recycled holder's state
        // cannot fire the listener bound for the coupon it showed before.
        holder.ruleCheckBox.setOnCheckedChangeListener(null);
        if (selectedCouponId == coupon.couponId) {
            holder.ruleCheckBox.setChecked(true);
        } else {
            holder.ruleCheckBox.setChecked(false);
        }
        // Ticking selects the coupon. Unticking the currently selected coupon ticks it again at
        // once, so the selection changes only by picking another coupon or by clearSelection.
        holder.ruleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (null != onItemClickListener) {
                    if (isChecked) {
                        onCouponSelected(coupon);
                    } else {
                        // 已选中的优惠券保持勾选
                        if(selectedCouponId == coupon.couponId){
                            holder.ruleCheckBox.setChecked(true);
                        }
                    }
                }
            }
        });
        holder.ruleCheckBox.setVisibility(View.VISIBLE);
        bindCouponInfo(holder, coupon);
    }
    /**
     * 绑定无效优惠券
     * @param holder 相应的holdar
     * @param coupon 相关的优惠券
     */
    private void bindInvalidCoupon(final CouponViewHolder holder, final GameCoupon coupon) {
        if (coupon == null) {
            return;
        }
        if (context != null) {
            holder.priceLayout.setBackground(context.getDrawable(ResourceUtils.getDrawableId("hy_berry_invalide_coupon_bg")));
            holder.descLayout.setBackground(context.getDrawable(ResourceUtils.getDrawableId("hyberry_bg_fafafa_radius_8")));
            holder.titleText.setTextColor(ContextCompat.getColor(context, ResourceUtils.getColorId("hyberry_color_999999")));
        }

        // Hiding the checkbox leaves an unusable coupon no way to be selected.
        holder.ruleCheckBox.setVisibility(View.GONE);
        bindCouponInfo(holder, coupon);
        if (!TextUtils.isEmpty(coupon.canotUseReason)) {
            holder.cannotUseReasonText.setVisibility(View.VISIBLE);
            holder.cannotUseReasonText.setText(coupon.canotUseReason);
        } else {
            holder.cannotUseReasonText.setVisibility(View.GONE);
        }
        // useStatus 1 and 2 each show their own status drawable; any other value hides the icon.
        if (coupon.useStatus == 1) {
            holder.cannotUseReasonIcon.setVisibility(View.VISIBLE);
            holder.cannotUseReasonIcon.setImageResource(ResourceUtils.getDrawableId("hy_berry_coupon_used"));
        } else if (coupon.useStatus == 2) {
            holder.cannotUseReasonIcon.setVisibility(View.VISIBLE);
            holder.cannotUseReasonIcon.setImageResource(ResourceUtils.getDrawableId("hy_berry_coupon_expired"));
        }else {
            holder.cannotUseReasonIcon.setVisibility(View.GONE);
        }
    }

    /**
     * When the id changes, the old row is found before the id is overwritten and then redrawn
     * unchecked. The new row is already ticked by the user. The listener is called even when the
     * same coupon is picked again.
     */
    private void onCouponSelected(GameCoupon coupon) {
        if (coupon != null && coupon.couponId != selectedCouponId) {
            int oldSelectedIndex = findSelectedIndex();
            selectedCouponId = coupon.couponId;
            if (oldSelectedIndex != -1) {
                notifyItemChanged(oldSelectedIndex);
            }

        }
        if (onItemClickListener != null) {
            onItemClickListener.onCouponSelected(coupon);
        }
    }

    public interface OnItemClickListener {
        void onCouponSelected(GameCoupon coupon);
    }

    /**
     * Used by both usable and unusable rows; every view is looked up by resource name through
     * ResourceUtils.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView priceText;
        public TextView useConditionsText;
        public TextView titleText;
        public TextView descText;
        public TextView endTimeText;
        public TextView cannotUseReasonText;
        public LinearLayout priceLayout;
        public LinearLayout descLayout;
        public CheckBox ruleCheckBox;
        public ImageView cannotUseReasonIcon;

        public CouponViewHolder(View itemView) {
            super(itemView);
            priceLayout = itemView.findViewById(ResourceUtils.getViewId("coupon_price_ll"));
            descLayout = itemView.findViewById(ResourceUtils.getViewId("coupon_des_ll"));
            priceText = itemView.findViewById(ResourceUtils.getViewId("coupon_price_tv"));
            useConditionsText = itemView.findViewById(ResourceUtils.getViewId("coupon_use_conditions_tv"));
            titleText = itemView.findViewById(ResourceUtils.getViewId("coupon_title_tv"));
            endTimeText = itemView.findViewById(ResourceUtils.getViewId("coupon_effective_end_time_tv"));
            descText = itemView.findViewById(ResourceUtils.getViewId("coupon_des_tv"));
            ruleCheckBox = itemView.findViewById(ResourceUtils.getViewId("cb_rule"));
            cannotUseReasonIcon = itemView.findViewById(ResourceUtils.getViewId("coupon_cannot_use_reason_iv"));
            cannotUseReasonText = itemView.findViewById(ResourceUtils.getViewId("coupon_cannot_use_reason_tv"));
        }
    }

    public static class InvalidTitleViewHolder extends RecyclerView.ViewHolder {
        public InvalidTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Takes hundredths and drops needless decimals for non-negative prices, e.g. 1500 gives "15",
     * 1550 gives "15.5" and 1505 gives "15.05".
     */
    private String formatPrice(int price) {
        // 去除小数点
        if (price % 100 > 0) {
            return ""+ price / 100.0f ;
        } else {
            return price / 100 + "";
        }
    }

}
