/*
 * Shows an activation-code prompt that back and outside taps can't close, so the way on is a code
 * the backend accepts. onCreateView inflates the layout and finds the input, button and link,
 * which setUiBeforeShow then wires up, so it relies on onCreateView having run first. A submit
 * sends the trimmed code with codeId through AccountApi.submitActiveCode. Success closes the
 * dialog and calls the callback's onComplete; failure re-enables the button and shows the server's
 * message.
 */
package com.dalterio.module.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.common.activation.ActivationFlow;
import com.dalterio.module.common.api.AccountApi;

/**
 * The game asks for an activation code before the player may go on (layout
 * rsdk_common_activation_dialog). An accepted code closes the dialog and continues the login; the
 * link (url) tells where codes are given out.
 */
public class ActivationDialog extends BaseDialog<ActivationDialog> {
    private final String codeId;
    private final String url;
    private final String qqGroupKey;
    private final ActivationFlow.ActivationCallback callback;
    private EditText codeInput;
    private Button submitButton;
    private TextView linkView;

    public ActivationDialog(Activity activity, String codeId, String url, String qqGroupKey, ActivationFlow.ActivationCallback callback) {
        super(activity, false, "activation");
        this.codeId = codeId;
        this.url = url;
        this.qqGroupKey = qqGroupKey;
        this.callback = callback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_activation_dialog", mContext), null);
        codeInput = (EditText) view.findViewById(ResourceUtils.getViewId("rsdk_common_ad_code_et", mContext));
        submitButton = (Button) view.findViewById(ResourceUtils.getViewId("rsdk_common_ad_submit_btn", mContext));
        linkView = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_common_ad_link_tv", mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // 85% of the screen width in portrait, 50% in landscape.
        widthScale(ScreenUtils.isPortrait(mContext) ? 0.85f : 0.5f);
        // The link shows when either url or qqGroupKey is set, and its text becomes qqGroupKey
        // when that is given; otherwise the layout's own text stays. With only qqGroupKey set, the
        // link shows but a tap does nothing, since the click opens a WebDialog only for a
        // non-empty url.
        linkView.setVisibility(TextUtils.isEmpty(url) && TextUtils.isEmpty(qqGroupKey) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(qqGroupKey)) {
            linkView.setText(qqGroupKey);
        }
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    new WebDialog(mContext, url).show();
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so an input of only spaces counts as empty and is stopped here with a
                // toast, never sent.
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(mContext, ResourceUtils.getString("rsdk_common_activation_empty", mContext));
                    return;
                }
                // Disabled while the request runs so repeated taps don't send the code twice; each
                // failure turns it back on for another try.
                submitButton.setEnabled(false);
                AccountApi.submitActiveCode(mContext, codeId, code, new HttpCallback() {
                    @Override
                    public void onSuccessHandle(HttpResponse response) {
                        // The dialog closes first, then onComplete continues the flow; with a null
                        // callback it only closes.
                        dismiss();
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onFailHandle(int code, String msg) {
                        submitButton.setEnabled(true);
                        ToastUtils.showShort(mContext, msg);
                    }
                });
            }
        });
    }
}
