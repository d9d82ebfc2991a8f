package com.dalterio.module.account.page;

import com.dalterio.framework.config.ApiUrls;
import com.dalterio.module.account.view.PageHost;

/**
 * The account's wallet: the SDK's pay page inside the account centre.
 */
public class PayPage extends WebPage {
    public PayPage(PageHost pageHost) {
        super(withPayPage(pageHost));
    }

    private static PageHost withPayPage(PageHost pageHost) {
        url = ApiUrls.payPageUrl;
        showTitle = true;
        title = "";
        return pageHost;
    }
}
