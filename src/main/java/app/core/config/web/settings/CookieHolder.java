package app.core.config.web.settings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Web setting: whether pages may mix https and http content (needed where cookies are set over
 * http), else only compatible mixed content loads.
 */
public final class CookieHolder {

    public static final AtomicBoolean value = new AtomicBoolean(false);

    private CookieHolder() {
    }
}
