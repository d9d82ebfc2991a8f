/*
 * Hands the picker's inflated custom layout view to the caller for setup.
 */
package com.dalterio.framework.view.pickerview.listener;

import android.view.View;

/**
 * 选择器使用自定义头部布局时，布局加载后交给调用方设置其中的控件
 */
public interface CustomListener {
    void customLayout(View v);
}
