package com.dalterio.module.account.state;

import com.dalterio.framework.config.UrlConstants;
import com.dalterio.module.account.model.FloatItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user as the account centre loaded it, and the side menu's configurable entries
 * (at least two; until the server sends its own, customer service and gifts).
 */
public class AccountConstants {
    public static String userId = "";
    public static String userName = "";
    public static List<FloatItem> floatItems = new ArrayList<>();

    static {
        floatItems.add(new FloatItem("kf_display", "", "", "", UrlConstants.customerServiceUrl));
        floatItems.add(new FloatItem("gf_display", "", "", "", UrlConstants.giftUrl));
    }
}
