/*
 * Shows previously used accounts as a vertical list of rows, each with an avatar, the huya id, the
 * nickname and a tip that appears only on the first row. The owner fills the rows through
 * setAccounts, which replaces the whole list and redraws every row. Taps reach an
 * OnItemClickListener, which receives the tapped row's account. Each holder looks up its row views
 * once by resource name, and rows are then rebound as the list scrolls.
 */
package com.dallevex.berry.login.view.switchaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.android.support.v7.widget.RecyclerView;
import com.dallevex.berry.login.account.HyBerryAccount;
import com.dallevex.berry.login.common.util.ImageLoader2;
import com.dallevex.berry.login.common.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryAccountsAdapter extends RecyclerView.Adapter<HistoryAccountsAdapter.HistoryAccountViewHolder> {
    private Context context;
    /**
     * The adapter owns this list, and setAccounts copies into it, so changes to the caller's list
     * do not show until setAccounts is called again.
     */
    private List<HyBerryAccount> accounts = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public HistoryAccountsAdapter(Context context){
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public HistoryAccountsAdapter.HistoryAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryAccountsAdapter.HistoryAccountViewHolder(LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("hyberry_item_history_account"), parent, false));
    }

    @Override
    public void onBindViewHolder(final HistoryAccountsAdapter.HistoryAccountViewHolder holder, int position) {
        final HyBerryAccount account = accounts.get(position);
        holder.huyaIdView.setText(account.getHuyaId());
        holder.nickView.setText(account.getNick());
        ImageLoader2.loadWithPlaceholder(context,holder.avatarView,account.getAvatar(),ResourceUtils.getDrawableId("default_photo_circle"));
        // Both branches set visibility because holders are recycled: a holder that showed row 0
        // would otherwise keep the tip when rebound to row 3. The caller's list order decides
        // which account gets the tip, since only position 0 shows it.
        if (position == 0){
            holder.lastLoginTipView.setVisibility(View.VISIBLE);
        }else {
            holder.lastLoginTipView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, not at bind time, so a listener set after
                // binding still gets clicks; with none set, a tap does nothing.
                if (itemClickListener != null){
                    itemClickListener.onItemClick(account);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public void setAccounts(List<HyBerryAccount> newAccounts){
        // Clearing first makes this a full replace, not an append; newAccounts must not be null,
        // since addAll would throw.
        accounts.clear();
        accounts.addAll(newAccounts);
        notifyDataSetChanged();

    }

    public static class HistoryAccountViewHolder extends RecyclerView.ViewHolder{
        public ImageView avatarView;
        public TextView huyaIdView;
        public TextView nickView;
        public TextView lastLoginTipView;
        public HistoryAccountViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(ResourceUtils.getViewId("usr_avatar_iv"));
            huyaIdView = itemView.findViewById(ResourceUtils.getViewId("usr_huyaid_tv"));
            nickView = itemView.findViewById(ResourceUtils.getViewId("usr_nick_tv"));
            lastLoginTipView = itemView.findViewById(ResourceUtils.getViewId("last_login_account_tip_tv"));
        }
    }

    public interface OnItemClickListener{
        void onItemClick(HyBerryAccount account);
    }
}
