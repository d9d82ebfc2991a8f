// Stand-in for an obfuscated, repackaged copy of the support-library RecyclerView that the code
// imports: hands on to the real androidx RecyclerView. The code uses two naming sets at once: the
// readable Adapter/ViewHolder and the obfuscated f (adapter: a() = item count, b(int) = view type,
// b(ViewGroup, int) = create holder, b(holder, int) = bind holder, c() = data set changed,
// c(int) = item changed) and u (view holder, field a = item view).
package com.dallevex.android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The readable adapter; redeclared so raw subclasses override with this class's ViewHolder. */
    public abstract static class Adapter<VH extends ViewHolder> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {

        @Override
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        @Override
        public abstract void onBindViewHolder(VH holder, int position);
    }

    public abstract static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The adapter under its obfuscated names. */
    public abstract static class f<VH extends u> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {

        /** The number of items. */
        public abstract int a();

        /** The view type of the item at the position. */
        public int b(int position) {
            return 0;
        }

        /** Creates a holder for a view of the type. */
        public abstract VH b(ViewGroup parent, int viewType);

        /** Shows the item at the position in the holder. */
        public abstract void b(VH holder, int position);

        /** Every item changed. */
        public final void c() {
            notifyDataSetChanged();
        }

        /** The item at the position changed. */
        public final void c(int position) {
            notifyItemChanged(position);
        }

        @Override
        public final int getItemCount() {
            return a();
        }

        @Override
        public final int getItemViewType(int position) {
            return b(position);
        }

        @Override
        public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return b(parent, viewType);
        }

        @Override
        public final void onBindViewHolder(VH holder, int position) {
            b(holder, position);
        }
    }

    /** The view holder under its obfuscated names: a is the item view. */
    public abstract static class u extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        public final View a;

        public u(View itemView) {
            super(itemView);
            a = itemView;
        }
    }
}
