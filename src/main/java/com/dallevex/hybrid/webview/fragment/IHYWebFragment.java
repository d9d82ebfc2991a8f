package com.dallevex.hybrid.webview.fragment;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;

import com.dallevex.hybrid.webview.listeners.IWebViewLoadListener;

/** 对外暴露基础的对WebFragment 的操作 */
public interface IHYWebFragment {
    /** 隐藏 webfragment */
    void hide(FragmentManager manager);

    /** 移除 webfragment */
    void remove(FragmentManager manager);

    /** 设置加载监听者 */
    void setLoadListener(IWebViewLoadListener listener);

    /** 显示 webfragment */
    void show(FragmentManager manager, @IdRes int containerId);
}
