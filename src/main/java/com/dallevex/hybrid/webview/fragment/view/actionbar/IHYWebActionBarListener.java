/*
 * Receives clicks on the action bar's four buttons, each with the clicked view.
 */
package com.dallevex.hybrid.webview.fragment.view.actionbar;

import android.view.View;

public interface IHYWebActionBarListener {

    void onBackBtnClick(View v);

    void onCloseBtnClick(View v);

    void onShareBtnClick(View v);

    void onRefreshBtnClick(View v);
}
