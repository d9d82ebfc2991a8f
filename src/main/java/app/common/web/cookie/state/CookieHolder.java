package app.common.web.cookie.state;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether the login cookies are set in the web views.
 */
public final class CookieHolder {

    public static final AtomicBoolean cookieSet = new AtomicBoolean(false);

    private CookieHolder() {
    }
}
