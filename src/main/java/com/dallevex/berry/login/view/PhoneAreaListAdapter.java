/*
 * Feeds a RecyclerView with phone area rows, each a pair of area name (first) and dialing code
 * (second). Each row shows the name and the code prefixed with a plus sign. A tap hands both
 * strings to the listener given at construction.
 */
package com.dallevex.berry.login.view;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.android.support.v7.widget.RecyclerView;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.utils.safe.SafeListUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneAreaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the constructor argument; the adapter keeps and reads the caller's list object.
     */
    private List<Pair<String, String>> areaList = new ArrayList<>();

    /**
     * May be null, in which case row taps are ignored.
     */
    private onItemClickLister itemClickListener;

    public PhoneAreaListAdapter(List<Pair<String, String>> areaList, onItemClickLister itemClickListener) {
        this.areaList = areaList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtils.getLayoutId("hyberry_phone_area_item"), viewGroup, false);
        return new PhoneAreaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return areaList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhoneAreaViewHolder holder = (PhoneAreaViewHolder) viewHolder;

        // Each lookup passes an empty-string pair as the fallback for a position not in the list.
        // For example, the pair ("Area", "86") gives the name "Area" and the label "+86".
        String areaName = SafeListUtils.getSafely(areaList, position, new Pair<String, String>("", "")).first;
        String areaCode = SafeListUtils.getSafely(areaList, position, new Pair<String, String>("", "")).second;
        holder.phoneAreaView.setText(areaName);
        holder.phoneCodeView.setText(String.format("+%s", areaCode));

        // The listener is set on every bind, so a recycled row reports the name and code of its
        // current position as captured in this lambda.
        viewHolder.itemView.setOnClickListener((View v) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(areaName, areaCode);
            }
        });
    }

    /**
     * Holds the two text views of one row, looked up once when the row is inflated.
     */
    public static class PhoneAreaViewHolder extends RecyclerView.ViewHolder {
        public TextView phoneCodeView;
        public TextView phoneAreaView;

        public PhoneAreaViewHolder(View view) {
            super(view);
            phoneCodeView = (TextView) view.findViewById(ResourceUtils.getViewId("tv_phone_code"));
            phoneAreaView = (TextView) view.findViewById(ResourceUtils.getViewId("tv_phone_area"));
        }
    }

    /**
     * Receives the area name and code of the tapped row.
     */
    public interface onItemClickLister {
        void onItemClick(String areaName, String areaCode);
    }

}
