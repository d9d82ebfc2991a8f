/*
 * Adds an error view or a loading view into the given content container.
 */
package com.dallevex.hybrid.webview.fragment.view;

import android.view.ViewGroup;

public interface IWebStateViewCreator {

    void createErrorView(ViewGroup contentView);

    void createLoadingView(ViewGroup contentView);
}
