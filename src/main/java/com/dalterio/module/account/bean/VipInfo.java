package com.dalterio.module.account.bean;

/**
 * VIP level (its icon is rsdk_fw_vip_<level>), points and balance, as text.
 */
public class VipInfo {
    public String vipLevel;
    public String vipPoints;
    public String balance;
}
