/*
 * Shows pay channels from a list of PayResultData, each row having an icon, a name and a checkbox
 * driven by the item's checked flag. A tap on the row, or any change of the checkbox, forwards the
 * position and item to the listener. The adapter never changes checked itself, so the listener
 * must update the data and rebind for the ticks to move.
 */
package com.dallevex.berry.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.android.support.v7.widget.RecyclerView;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.pay.data.PayResultData;

import java.util.ArrayList;
import java.util.List;

public class PayListAdapter extends RecyclerView.Adapter<PayListAdapter.PayViewHolder> {
    private LayoutInflater inflater;
    private List<PayResultData> pays = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PayListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(PayViewHolder holder, int position) {
        // The position captured here is used later by both click paths.
        final  PayResultData payResultData = pays.get(position);
        holder.payName.setText(payResultData.payName);
        holder.payIcon.setImageResource(payResultData.payIcon);
        // The listener is detached before setChecked, so rebinding a recycled row does not report
        // a click for it.
        holder.payCheckBox.setOnCheckedChangeListener(null);
        holder.payCheckBox.setChecked(payResultData.checked);
        // Both ticking and unticking count as a click.
        holder.payCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                notifyItemClicked(payResultData,position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemClicked(payResultData,position);
            }
        });
    }

    @Override
    public PayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayViewHolder(inflater.inflate(ResourceUtils.getLayoutId("hyberry_pay_list_item"), parent, false));
    }

    @Override
    public int getItemCount() {
        return pays.size();
    }

    /**
     * Copies the given items into the adapter's own list; null leaves the list empty.
     */
    public void setPays(List<PayResultData> datas) {
        pays.clear();
        if (datas != null) {
            pays.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing until a listener is set.
     */
    private void notifyItemClicked(PayResultData data, int position) {
        if (null == onItemClickListener) {
            return;
        }
        onItemClickListener.onItemClicked(position, data);
    }

    public interface OnItemClickListener {
        void onItemClicked(int position, PayResultData data);
    }



    public static class PayViewHolder extends RecyclerView.ViewHolder {
        private ImageView payIcon;
        private TextView payName;
        private CheckBox payCheckBox;

        public PayViewHolder(View itemView) {
            super(itemView);
            payIcon = itemView.findViewById(ResourceUtils.getViewId("iv_pay"));
            payName = itemView.findViewById(ResourceUtils.getViewId("tv_pay"));
            payCheckBox = itemView.findViewById(ResourceUtils.getViewId("cb_rule"));
        }
    }
}
