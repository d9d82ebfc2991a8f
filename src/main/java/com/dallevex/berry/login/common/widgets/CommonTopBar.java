/*
 * A title bar view that inflates its own layout, finds its child views by resource name and sends
 * clicks on the back area, title area and close icon to one TopBarListener. Every constructor
 * inflates and binds, so the view fields are filled before any public setter can run. All three
 * clickable views share one OnClickListener that tells them apart by comparing the clicked view
 * with the bound fields. setBackMode and setCloseVisible only change visibility; setLogoResource
 * applies a mode and then an image.
 */
package com.dallevex.berry.login.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.berry.login.common.util.ResourceUtils;

public class CommonTopBar extends FrameLayout {
    private ImageView ivLogo, ivClose;
    private LinearLayout llBack, llTitle;
    private TextView tvTitle;
    private TopBarListener listener;

    public CommonTopBar(Context context) {
        super(context);
        inflateLayout(context, null);
    }

    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, attrs);
    }

    public CommonTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, attrs);
    }

    public CommonTopBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context, attrs);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Field initializers run after super() but before the constructor body, so this listener
     * already exists when inflateLayout registers it in bindViews.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Until setTopBarListener is called, clicks are silently dropped.
            if (listener == null) return;
            if (view.equals(llBack)) {
                listener.onBackClick();
            } else if (view.equals(llTitle)) {
                listener.onTitleClick();
            } else if (view.equals(ivClose)) {
                listener.onCloseClick();
            }
        }
    };

    public void setTopBarListener(TopBarListener listener) {
        this.listener = listener;
    }

    private void inflateLayout(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated layout to the bar and returns the bar
        // itself, so the lookups in bindViews search the whole bar.
        View rootView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("unionsdk_layout_common_top_bar"), this);
        bindViews(rootView);
    }


    /**
     * True shows the logo and hides the back area; false does the reverse. The title area is
     * visible in both modes.
     */
    public void setBackMode(boolean backMode) {
        if (backMode) {
            ivLogo.setVisibility(VISIBLE);
            llBack.setVisibility(GONE);
            llTitle.setVisibility(VISIBLE);
        } else {
            ivLogo.setVisibility(GONE);
            llBack.setVisibility(VISIBLE);
            llTitle.setVisibility(VISIBLE);
        }
    }

    private void bindViews(View rootView) {
        ivLogo = (ImageView) rootView.findViewById(ResourceUtils.getViewId("iv_logo"));
        llBack = (LinearLayout) rootView.findViewById(ResourceUtils.getViewId("ll_back"));
        ImageView ivBack = (ImageView) rootView.findViewById(ResourceUtils.getViewId("iv_back"));
        TextView tvBack = (TextView) rootView.findViewById(ResourceUtils.getViewId("tv_back"));
        llTitle = (LinearLayout) rootView.findViewById(ResourceUtils.getViewId("ll_title"));
        tvTitle = (TextView) rootView.findViewById(ResourceUtils.getViewId("tv_title"));
        ivClose = (ImageView) rootView.findViewById(ResourceUtils.getViewId("iv_close"));
        llBack.setOnClickListener(clickListener);
        llTitle.setOnClickListener(clickListener);
        ivClose.setOnClickListener(clickListener);
    }

    /**
     * The image is set even when the mode hides the logo, so it appears later if setBackMode(true)
     * is called.
     */
    public void setLogoResource(boolean backMode, int res) {
        setBackMode(backMode);
        ivLogo.setImageResource(res);
    }

    public ImageView getIvLogo() {
        return ivLogo;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden close icon takes no layout space.
     */
    public void setCloseVisible(boolean isVisible) {
        if (isVisible) {
            ivClose.setVisibility(VISIBLE);
        } else {
            ivClose.setVisibility(GONE);
        }
    }

    public interface TopBarListener {
        void onBackClick();

        void onTitleClick();

        void onCloseClick();
    }
}
