package com.dallevex.mtp.hyns.api;

/**
 * The NS Download api. The HTTP transport offers none of its calls: nothing here calls it.
 */
public interface NSDownloadApi {
}
