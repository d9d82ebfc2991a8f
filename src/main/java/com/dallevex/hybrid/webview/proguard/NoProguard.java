package com.dallevex.hybrid.webview.proguard;

/**
 * Marks classes whose members are read by name and must keep them.
 */
public interface NoProguard {
}
