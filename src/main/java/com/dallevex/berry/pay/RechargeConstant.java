/*
 * Empty interface that declares no constants and no methods.
 */
package com.dallevex.berry.pay;

public interface RechargeConstant {
}
