package com.dalterio.module.account.bean;

/**
 * The account's bound phone and email; the safety hint shows while either is missing.
 */
public class SafePointsInfo {
    public String phone;
    public String email;
}
