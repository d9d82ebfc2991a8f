package com.sydarel.util;

/** Hosts of the account service: login, registration and real-name, each with its test host. */
public class HuyaUrlUtil {
    public static final String constUrlLgn = "https://lgn.account-center.example";
    public static final String constUrlLgnDev = "https://lgn-test.account-center.example";
    public static final String constUrlReg = "https://reg.account-center.example";
    public static final String constUrlRegDev = "https://reg-test.account-center.example";
    public static final String constUrlRealName = "https://rname.account-center.example";
    public static final String constUrlRealNameDev = "https://rname-test.account-center.example";
    public static final String constServName = "huyaudbwebui";
}
