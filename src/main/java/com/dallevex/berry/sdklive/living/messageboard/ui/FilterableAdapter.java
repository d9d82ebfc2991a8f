/*
 * Base adapter that shows items through a subclass-supplied bindView and filters them by text
 * using Android's Filter. Items start in a single display list. The first filter pass snapshots
 * that list into mOriginalItems, after which add and remove edit the full list while each filter
 * pass replaces the display list with a matching subset. Locking on mLock keeps the snapshot
 * copies apart from concurrent add and remove, and notifyDataSetChanged turns change notification
 * back on after setNotifyOnChange(false).
 */
package com.dallevex.berry.sdklive.living.messageboard.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class FilterableAdapter<T> extends BaseAdapter implements Filterable {
    private Filter mFilter;
    protected CharSequence mFilterConstraint;
    /**
     * Backs getCount and getItem. It starts as the caller's own list passed to the constructor and
     * later becomes the list the filter produces.
     */
    private List<T> mDisplayItems;
    /**
     * Null until the first filter pass, then the full item set that every filter result is drawn
     * from.
     */
    private ArrayList<T> mOriginalItems;
    private int[] mDropDownLayoutIds;
    private int[] mItemLayoutIds;
    private LayoutInflater mInflater;
    private final Object mLock = new Object();
    private boolean mNotifyOnChange = true;

    public FilterableAdapter(Context context, List<T> items, int... layoutIds) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDropDownLayoutIds = layoutIds;
        // The same layout ids serve both normal rows and drop-down rows, and their count becomes
        // the view type count.
        mItemLayoutIds = layoutIds;
        mDisplayItems = items;
    }

    public FilterableAdapter(Context context, int... layoutIds) {
        this(context, new ArrayList<T>(), layoutIds);
    }

    /**
     * Subclasses bind the item at the given position to the view
     */
    protected abstract void bindView(View view, T item, int position);

    @Override
    public int getCount() {
        if (mDisplayItems == null) {
            return 0;
        }
        return mDisplayItems.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // getItemViewType is not overridden here, so BaseAdapter's default of 0 selects the first
        // layout id unless a subclass overrides it.
        return getRowView(position, convertView, parent, mDropDownLayoutIds[getItemViewType(position)]);
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ItemFilter();
        }
        return mFilter;
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end yield null, and getRowView passes that null on to bindView.
        if (mDisplayItems == null || mDisplayItems.size() <= position)
            return null;
        else
            return mDisplayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mItemLayoutIds.length;
    }


    //
    // **
    // *
    // Public Methods
    // *
    // **
    //

    /**
     * Adds items to the current items synchronously
     */
    public void add(T item) {
        synchronized (mLock) {
            // Before any filtering this edits the display list directly. Afterwards it edits the
            // full list, and the visible list changes only when the filter runs again.
            List<T> tempT = getCurrentItems();
            if (tempT != null) {
                tempT.add(item);
            }
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void remove(T item) {
        synchronized (mLock) {
            List<T> tempT = getCurrentItems();
            if (tempT != null)
                tempT.remove(item);
        }

        if (mNotifyOnChange)
            notifyDataSetChanged();
    }

    /**
     * @return all of the items in the adapter
     */
    private List<T> getCurrentItems() {
        return mOriginalItems == null ? mDisplayItems : mOriginalItems;
    }

    /**
     * @param notifyOnChange If true, observers are notified after add and remove
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Resetting to true means setNotifyOnChange(false) suppresses notifications only until the
        // next notify, so a batch of adds can end with one explicit call.
        mNotifyOnChange = true;
    }

    /**
     * Called to determine validity
     *
     * @param item       item to test validity
     * @param constraint text to match
     * @return whether or not the item matches the text
     */
    protected boolean matches(T item, CharSequence constraint) {
        // Case-insensitive substring test on toString(). For example, item "Hello" with constraint
        // "ELL" compares "hello" against "ell" and matches.
        return item.toString().toLowerCase(Locale.CHINA).contains(constraint.toString().toLowerCase(Locale.CHINA));
    }

    /**
     * The view gets updated if it already exists - the layout
     * is provided by the concrete implementation.
     *
     * @param position The position to create a view
     * @param view     The view to try to recycle
     * @param parent   The parent of the view (the adapter view)
     * @return A new or recycled view
     */
    private View getRowView(int position, View view, ViewGroup parent, int layoutResource) {
        View row;
        // A given convertView is reused as is, so the layout id matters only when a new row has to
        // be inflated.
        if (view == null) {
            row = mInflater.inflate(layoutResource, parent, false);
        } else {
            row = view;
        }

        bindView(row, getItem(position), position);

        return row;
    }

    private class ItemFilter extends Filter {
        @SuppressWarnings("unchecked")
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter runs this on a background thread. The constraint is stored so subclasses can
            // read it.
            mFilterConstraint = constraint;

            FilterResults filterResults = new FilterResults();
            // The first pass freezes the current display list as the full set, so later filters
            // narrow from all items rather than from the previous result.
            if (mOriginalItems == null) {
                synchronized (mLock) {
                    mOriginalItems = new ArrayList<>(mDisplayItems);
                }
            }

            // A null or empty constraint returns a copy of the full set, which undoes any earlier
            // narrowing.
            if (constraint == null || constraint.length() == 0) {
                ArrayList<T> cloneList;
                synchronized (mLock) {
                    cloneList = new ArrayList<>(mOriginalItems);
                }
                filterResults.values = cloneList;
                filterResults.count = cloneList.size();
            } else {
                ArrayList<T> filteredItems;

                synchronized (mLock) {
                    // The match loop scans a copy taken under the lock, so add and remove can run
                    // meanwhile without changing what is scanned.
                    filteredItems = new ArrayList<>(mOriginalItems);
                }

                int count = filteredItems.size();
                ArrayList<T> newItems = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    T item = filteredItems.get(i);
                    boolean match = matches(item, constraint);
                    if (match) {
                        newItems.add(item);
                    }
                }

                filterResults.values = newItems;
                filterResults.count = newItems.size();
            }

            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread, and the display list becomes the new copy or
            // subset.
            mDisplayItems = (List<T>) results.values;

            // A zero-count result, such as constraint "zz" matching nothing, invalidates the data
            // set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
