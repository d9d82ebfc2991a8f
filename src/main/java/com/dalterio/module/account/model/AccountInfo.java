package com.dalterio.module.account.model;

/**
 * The profile as the profile page shows it: sex ("1" man, "2" woman), birthday and birthplace.
 */
public class AccountInfo {
    public String nickname;
    public String avatar;
    public String sex;
    public String birthday;
    public String country;
    public String province;
    public String city;
}
