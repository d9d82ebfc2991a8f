/*
 * Empty listener interface with no methods declared.
 */
package com.dallevex.live.utils.timePush;

public interface UITimer$OnTimeoutListener {
}
