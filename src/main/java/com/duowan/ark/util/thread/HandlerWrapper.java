/*
 * An empty marker interface with no methods; HandlerHelper implements it.
 */
package com.duowan.ark.util.thread;

public interface HandlerWrapper {
}
