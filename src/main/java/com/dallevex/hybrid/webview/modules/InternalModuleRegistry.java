package com.dallevex.hybrid.webview.modules;

import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules that the web SDK itself gives every page, asked before any busi type's registry.
 * The SDK has none of its own yet, so pages get only the modules that the configs register.
 */
public final class InternalModuleRegistry implements IWebModuleRegistry {

    private static final InternalModuleRegistry INSTANCE = new InternalModuleRegistry();

    private InternalModuleRegistry() {
    }

    public static InternalModuleRegistry instance() {
        return INSTANCE;
    }

    @Override
    public List<BaseJsModule> getModules() {
        return new ArrayList<>();
    }
}
