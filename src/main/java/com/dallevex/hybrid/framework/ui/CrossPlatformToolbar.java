/*
 * Shows the host screen's toolbar: it inflates its own layout, keeps references to the background,
 * title, divider and five icon buttons, and exposes setters that change their visibility, tint and
 * alpha. setup is called with the content view and a style. It installs click listeners that
 * forward to the ToolbarCallback and applies the style's button flags. It then sizes the content
 * view and hides parts of the bar for hidden or translucent modes. setToolbarTranslucent later
 * switches between the opaque and translucent looks.
 */
package com.dallevex.hybrid.framework.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.berry.client.R;
import com.dallevex.hybrid.framework.ui.utils.ColorHelper;

/**
 * 展示组件化-跨平台host页面容器的Toolbar
 */
public class CrossPlatformToolbar extends FrameLayout implements CrossPlatformToolbarHost {
    /**
     * Drawable levels set on the icon buttons: 0 for the opaque bar, 1 for the translucent one.
     */
    private static final int STATE_BLACK = 0;
    private static final int STATE_WHITE = 1;

    private View mBackground;
    private ImageView mBtnBack;
    private ImageView mBtnClose;
    private ImageView mBtnMore;
    private ImageView mBtnRefresh;
    private ImageView mBtnShare;
    /**
     * Content view given to setup; setToolbarTranslucent resizes it when the bar becomes
     * translucent.
     */
    private ViewGroup mContentView;
    private View mDivider;
    private TextView mTitleView;
    private ToolbarCallback mToolbarCallback;

    public CrossPlatformToolbar(Context context) {
        this(context, null);
    }

    public CrossPlatformToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrossPlatformToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this FrameLayout makes the returned view the toolbar itself, so the lookups
        // below search its inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.cross_platform_toolbar, this, true);

        mBackground = view.findViewById(R.id.toolbar_background);
        mTitleView = view.findViewById(R.id.toolbar_title);
        mDivider = view.findViewById(R.id.toolbar_divider);
        mBtnBack = view.findViewById(R.id.toolbar_btn_back);
        mBtnShare = view.findViewById(R.id.toolbar_btn_share);
        mBtnMore = view.findViewById(R.id.toolbar_btn_more);
        mBtnClose = view.findViewById(R.id.toolbar_btn_close);
        mBtnRefresh = view.findViewById(R.id.toolbar_btn_refresh);
    }

    private void preSetup(CrossPlatformToolbarStyle style) {
        // Visibility comes from the style's show flags; setup may hide buttons again afterwards
        // for hideBar, barTranslucent or hideShare.
        mBtnBack.setVisibility(style.showBackButton ? View.VISIBLE : View.GONE);
        mBtnBack.setOnClickListener(v -> {
            // Listeners read mToolbarCallback at click time, so a callback set after setup still
            // receives taps, and taps made before any callback is set are ignored.
            if (mToolbarCallback != null) {
                mToolbarCallback.onBackButtonClick(v);
            }
        });
        mBtnShare.setVisibility(style.showShareButton ? View.VISIBLE : View.GONE);
        mBtnShare.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onShareButtonClick(v);
            }
        });
        mBtnMore.setVisibility(style.showMoreButton ? View.VISIBLE : View.GONE);
        mBtnMore.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onMoreButtonClick(v);
            }
        });
        mBtnClose.setVisibility(style.showCloseButton ? View.VISIBLE : View.GONE);
        mBtnClose.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onCloseButtonClick(v);
            }
        });
        mBtnRefresh.setVisibility(style.showRefreshButton ? View.VISIBLE : View.GONE);
        mBtnRefresh.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onRefreshButtonClick(v);
            }
        });
    }

    private void setTitle(CharSequence charSequence) {
        // A null title leaves whatever text the view already shows.
        if (mTitleView == null || charSequence == null) {
            return;
        }

        mTitleView.setText(charSequence);
    }

    /**
     * 设置actionbar样式
     *
     * @param style 样式定义
     */
    @Override
    public void setActionBarStyle(DayNightColor style) {
        if (mBackground != null && style != null) {
            int color = DayNightColor.parseColor(getContext(), style);
            mBackground.setBackgroundColor(color);
            // The view's alpha is derived from the parsed color through ColorHelper.alpha, and the
            // divider is hidden whenever a style is applied.
            mBackground.setAlpha(ColorHelper.alpha(color));
            if (mDivider == null) {
                return;
            }
            mDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 设置back button样式
     *
     * @param isVisible 是否展示back button
     * @param style     back button样式
     */
    @Override
    public void setBackButtonStyle(boolean isVisible, DayNightColor style) {
        if (mBtnBack == null) {
            return;
        }

        mBtnBack.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // A null style changes visibility only and keeps the current tint and alpha.
        if (style == null) {
            return;
        }

        mBtnBack.setColorFilter(DayNightColor.parseColor(getContext(), style));
        mBtnBack.setAlpha(ColorHelper.alpha(DayNightColor.parseColor(getContext(), style)));
    }

    /**
     * 设置close button是否展示
     *
     * @param isVisible 是否展示close button
     */
    @Override
    public void setCloseButtonVisible(boolean isVisible) {
        mBtnClose.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置refresh button是否展示
     *
     * @param isVisible 是否展示refresh button
     */
    @Override
    public void setRefreshButtonVisible(boolean isVisible) {
        mBtnRefresh.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置share button样式
     *
     * @param isVisible 是否展示share button
     * @param style     share button样式
     */
    @Override
    public void setShareButtonStyle(boolean isVisible, DayNightColor style) {
        if (mBtnShare == null) {
            return;
        }

        mBtnShare.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (style == null) {
            return;
        }

        mBtnShare.setColorFilter(DayNightColor.parseColor(getContext(), style));
        mBtnShare.setAlpha(ColorHelper.alpha(DayNightColor.parseColor(getContext(), style)));
    }

    /**
     * 设置share button是否展示
     *
     * @param isVisible 是否展示share button
     */
    @Override
    public void setShareButtonVisible(boolean isVisible) {
        mBtnShare.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置toolbar标题样式
     *
     * @param title title
     * @param style style
     */
    @Override
    public void setTitleStyle(CharSequence title, DayNightColor style) {
        setTitle(title);
        if (style == null) {
            return;
        }

        mTitleView.setTextColor(DayNightColor.parseColor(getContext(), style));
    }

    /**
     * 设置toolbar callback
     *
     * @param callback callback
     */
    public void setToolbarCallback(ToolbarCallback callback) {
        this.mToolbarCallback = callback;
    }


    @Override
    public void setToolbarTranslucent(boolean isTranslucent) {
        // Translucent swaps to the transparent background color and makes the bar non-clickable,
        // so it does not consume taps on its empty area; the opaque case restores both.
        mBackground.setBackgroundColor(isTranslucent ? ColorHelper.getColor(getContext(), R.color.toolbar_background_transparent) : ColorHelper.getColor(getContext(), R.color.toolbar_background_color));
        setClickable(!isTranslucent);
        // Icons get level 1 when translucent and 0 otherwise, while the more button is recolored
        // with a tint instead of a level.
        mBtnBack.getDrawable().setLevel(isTranslucent ? STATE_WHITE : STATE_BLACK);
        mDivider.setVisibility(isTranslucent ? View.INVISIBLE : View.VISIBLE);
        mTitleView.setVisibility(isTranslucent ? View.INVISIBLE : View.VISIBLE);
        mBtnShare.getDrawable().setLevel(isTranslucent ? STATE_WHITE : STATE_BLACK);
        mBtnRefresh.getDrawable().setLevel(isTranslucent ? STATE_WHITE : STATE_BLACK);
        mBtnClose.getDrawable().setLevel(isTranslucent ? STATE_WHITE : STATE_BLACK);
        mBtnMore.setColorFilter(isTranslucent ? ColorHelper.getColor(getContext(), R.color.toolbar_icon_more_tint_color_white) : ColorHelper.getColor(getContext(), R.color.toolbar_icon_more_tint_color_black));

        // Only the translucent case changes the content layout: it replaces the params with
        // full-size ones without a top margin, so the content extends under the bar.
        if (isTranslucent && mContentView != null) {
            mContentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 设置content view和toolbar
     *
     * @param content content view
     * @param style   toolbar style
     */
    public void setup(ViewGroup content, CrossPlatformToolbarStyle style) {
        // Stored before the null check, so a null content still gets listeners and button flags
        // installed but skips the title and layout steps.
        mContentView = content;

        if (style == null) {
            // A null style, as returned by the host's default onGetToolbarStyle, uses the shared
            // default: back button shown, other buttons hidden, empty title.
            style = CrossPlatformToolbarStyle.DEFAULT;
        }
        preSetup(style);

        if (content == null) {
            return;
        }

        setTitle(style.initTitle);

        boolean hideBar = style.hideBar;
        boolean barTranslucent = style.barTranslucent;
        boolean hideShare = style.hideShare;

        // Only a visible, opaque bar pushes the content below it by the toolbar height; for hidden
        // or translucent bars the content keeps its existing layout and sits under the bar.
        if (!hideBar && !barTranslucent) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int toolbarHeight = getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
            lp.topMargin = toolbarHeight;
            content.setLayoutParams(lp);
        }

        // hideBar wins over barTranslucent. Example: hideBar true hides back, share, more and
        // divider and makes the background and title transparent, but close and refresh keep the
        // visibility preSetup gave them.
        if (hideBar) {
            // 全透明白色
            mBackground.setBackgroundColor(0x00FFFFFF);
            mTitleView.setTextColor(Color.TRANSPARENT);
            mBtnBack.setVisibility(View.GONE);
            mBtnShare.setVisibility(View.GONE);
            mBtnMore.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        } else if (barTranslucent) {
            mBackground.setBackgroundColor(0x00FFFFFF);
            mTitleView.setTextColor(Color.TRANSPARENT);
            mDivider.setVisibility(View.GONE);
            mBtnMore.setVisibility(View.GONE);
            if (hideShare) {
                mBtnShare.setVisibility(View.GONE);
            }
        } else if (hideShare) {
            mBtnShare.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host activity, which receives each button's taps; onGetToolbarStyle
     * supplies the style the activity passes to setup.
     */
    public interface ToolbarCallback {
        void onBackButtonClick(View v);

        void onCloseButtonClick(View v);

        void onMoreButtonClick(View v);

        void onRefreshButtonClick(View v);

        CrossPlatformToolbarStyle onGetToolbarStyle();

        void onShareButtonClick(View v);
    }
}
