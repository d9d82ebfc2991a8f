/*
 * Shows a permission page inside a PageHost, with a phone row and a write row under a shared
 * header. createView inflates the layout and looks up the header and row views by resource name.
 * bindEvents then shows the back area, sets the title, and attaches click handling. Two public
 * request codes are defined for the phone and write permission requests.
 */
package com.dalterio.module.permission.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.account.page.base.BasePage;
import com.dalterio.module.account.view.PageHost;

public class SystemPermissionPage extends BasePage {

    /**
     * Distinct request codes, so a result for one permission can be told apart from the other by
     * requestCode.
     */
    public static final int PHONE_PERMISSION_REQUEST = 200001;
    public static final int WRITE_PERMISSION_REQUEST = 200002;

    private RelativeLayout backLayout;
    private TextView titleText;
    private RelativeLayout phoneLayout;
    private TextView phoneTag;
    private RelativeLayout writeLayout;
    private TextView writeTag;

    public SystemPermissionPage(PageHost pageHost) {
        super(pageHost);
    }

    /**
     * Uses the fields assigned in createView, so it must run after createView.
     */
    @Override
    protected void bindEvents() {
        // The header back area is made visible and returns to the previous page through
        // pageHost.goBack(true).
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageHost.goBack(true);
            }
        });
        // The title is looked up by string resource name at runtime.
        titleText.setText(ResourceUtils.getString("rsdk_fw_content_system_permission",context));
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected View createView() {
        // The layout and every view id are resolved by name through ResourceUtils, so these names
        // must exist in the resources or the lookups fail.
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("rsdk_fw_system_permission_layout",context), null);
        backLayout = view.findViewById(ResourceUtils.getViewId("rsdk_fw_header_back_rl",context));
        titleText = view.findViewById(ResourceUtils.getViewId("rsdk_fw_header_title_tv",context));
        phoneLayout = view.findViewById(ResourceUtils.getViewId("rsdk_fw_system_permission_phone_rl",context));
        phoneTag = view.findViewById(ResourceUtils.getViewId("rsdk_fw_system_permission_tag1",context));
        writeLayout = view.findViewById(ResourceUtils.getViewId("rsdk_fw_system_permission_write_rl",context));
        writeTag = view.findViewById(ResourceUtils.getViewId("rsdk_fw_system_permission_tag2",context));

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onResume() {

    }
}
