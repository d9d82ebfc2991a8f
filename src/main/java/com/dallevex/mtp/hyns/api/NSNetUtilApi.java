package com.dallevex.mtp.hyns.api;

/**
 * The NS NetUtil api. The HTTP transport offers none of its calls: nothing here calls it.
 */
public interface NSNetUtilApi {
}
