/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.duowan.ark.util;

public interface NetworkUtil$NetworkUtilDelegate {
}
