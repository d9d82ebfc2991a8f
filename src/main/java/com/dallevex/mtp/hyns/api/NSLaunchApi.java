package com.dallevex.mtp.hyns.api;

/**
 * The NS Launch api. The HTTP transport offers none of its calls: nothing here calls it.
 */
public interface NSLaunchApi {
}
