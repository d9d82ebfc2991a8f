/*
 * Shared base for the module's message boxes. Subclasses fill the text fields in their
 * constructors, onCreateView inflates the layout and finds the four views, and setUiBeforeShow
 * copies the fields into those views and wires the buttons. Each tap dismisses the dialog and then
 * calls the matching hook, which subclasses override. Any other way of closing reaches no hook.
 */
package com.dalterio.module.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.BaseDialog;

/**
 * The plain message box the common dialogs share (layout rsdk_common_message_dialog): a title, a
 * message and one or two buttons. A button with no text is hidden.
 */
abstract class MessageDialog<T extends MessageDialog<T>> extends BaseDialog<T> {
    protected TextView titleView;
    protected TextView messageView;
    protected Button cancelButton;
    protected Button confirmButton;

    /**
     * Title and message start empty rather than null. An empty title hides its view, while the
     * message view stays visible even when empty.
     */
    protected String title = "";
    protected String message = "";
    /**
     * Button labels start null, so a subclass that never sets one gets that button hidden by the
     * isEmpty check below.
     */
    protected String cancelText;
    protected String confirmText;

    MessageDialog(Context context) {
        super(context, false, "common");
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_message_dialog", mContext), null);
        titleView = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_common_md_title_tv", mContext));
        messageView = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_common_md_message_tv", mContext));
        cancelButton = (Button) view.findViewById(ResourceUtils.getViewId("rsdk_common_md_cancel_btn", mContext));
        confirmButton = (Button) view.findViewById(ResourceUtils.getViewId("rsdk_common_md_confirm_btn", mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Width as a fraction of the screen, handed to BaseDialog: 0.85 in portrait, 0.5 in
        // landscape.
        widthScale(ScreenUtils.isPortrait(mContext) ? 0.85f : 0.5f);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        confirmButton.setText(confirmText);
        confirmButton.setVisibility(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the hook runs with this sheet already closing
                // and can open another dialog in its place.
                dismiss();
                onCancelClicked();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirmClicked();
            }
        });
    }

    protected String text(String name) {
        return ResourceUtils.getString(name, mContext);
    }

    protected void onConfirmClicked() {
    }

    protected void onCancelClicked() {
    }
}
