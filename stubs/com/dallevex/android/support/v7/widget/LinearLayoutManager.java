// Stand-in for the repackaged support-library LinearLayoutManager that the code imports beside its
// RecyclerView stand-in: hands on to the real androidx LinearLayoutManager.
package com.dallevex.android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
