/*
 * A horizontal LinearLayout built in code, holding back, close, title, share and refresh views in
 * that order. Clicks are forwarded to one IHYWebActionBarListener. setup applies the title, the
 * share and refresh visibility and the non-translucent colours of an ActionBarStyle.
 * setNavigationBarTranslucent switches the background colour and hides or shows the title.
 */
package com.dallevex.hybrid.webview.fragment.view.actionbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar above a web page: back, close (after going back), title, share and refresh.
 */
public class HYWebActionBar extends LinearLayout {

    private final TextView mBtnBack;
    private final TextView mBtnClose;
    private final TextView mTitle;
    private final TextView mBtnShare;
    private final TextView mBtnRefresh;
    /**
     * A default style is in place until setup replaces it, so applyColors always has colours to
     * use.
     */
    private ActionBarStyle mStyle = new ActionBarStyle.ActionBarStyleBuilder().build();
    private IHYWebActionBarListener mListener;

    public HYWebActionBar(Context context) {
        this(context, null);
    }

    public HYWebActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBtnBack = addButton("Back");
        mBtnClose = addButton("Close");
        // Close starts hidden, and only showClosBtn makes it visible.
        mBtnClose.setVisibility(GONE);
        mTitle = new TextView(context);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives the title all the space left between the buttons. Long
        // titles are cut to one line with an ellipsis.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBtnShare = addButton("Share");
        mBtnRefresh = addButton("Refresh");

        // Each button's click is dropped while no listener is set.
        mBtnBack.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBackBtnClick(v);
            }
        });
        mBtnClose.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCloseBtnClick(v);
            }
        });
        mBtnShare.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onShareBtnClick(v);
            }
        });
        mBtnRefresh.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRefreshBtnClick(v);
            }
        });
    }

    private TextView addButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // 8dp converted to pixels: at density 2.0 this gives 16 px of padding on every side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * Replaces the style and always paints the non-translucent colours, even if the bar was
     * translucent before.
     */
    public void setup(ActionBarConfigs configs, ActionBarStyle style) {
        mStyle = style;
        mTitle.setText(configs.title);
        mBtnShare.setVisibility(configs.showShareBtn ? VISIBLE : GONE);
        mBtnRefresh.setVisibility(configs.showRefreshBtn ? VISIBLE : GONE);
        applyColors(false);
    }

    /**
     * Repaints the background, title and all four buttons, so a style change reaches every view.
     */
    private void applyColors(boolean translucent) {
        setBackgroundColor(translucent ? mStyle.translucentBackgroundColor : mStyle.backgroundColor);
        mTitle.setTextColor(mStyle.titleColor);
        mBtnBack.setTextColor(mStyle.buttonColor);
        mBtnClose.setTextColor(mStyle.buttonColor);
        mBtnShare.setTextColor(mStyle.buttonColor);
        mBtnRefresh.setTextColor(mStyle.buttonColor);
    }

    public void setClickListener(IHYWebActionBarListener listener) {
        mListener = listener;
    }

    /**
     * No method in this class hides the close button again once it is shown.
     */
    public void showClosBtn() {
        mBtnClose.setVisibility(VISIBLE);
    }

    public void onReceivedTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Returns the displayed text even while the title is hidden.
     */
    public String getTitle() {
        return mTitle.getText().toString();
    }

    /**
     * A translucent bar lets the page show through and hides its title.
     */
    public void setNavigationBarTranslucent(boolean translucent) {
        applyColors(translucent);
        // INVISIBLE rather than GONE keeps the title's space, so the buttons do not move.
        mTitle.setVisibility(translucent ? INVISIBLE : VISIBLE);
    }
}
