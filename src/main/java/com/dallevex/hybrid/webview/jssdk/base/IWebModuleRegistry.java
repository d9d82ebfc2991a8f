package com.dallevex.hybrid.webview.jssdk.base;

import java.util.List;

/**
 * Supplies the JS modules of one busi type.
 */
public interface IWebModuleRegistry {

    List<BaseJsModule> getModules();
}
