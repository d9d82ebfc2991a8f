package com.dallevex.mtp.hyns.api;

/**
 * The NS PushControl api. The HTTP transport offers none of its calls: nothing here calls it.
 */
public interface NSPushControlApi {
}
