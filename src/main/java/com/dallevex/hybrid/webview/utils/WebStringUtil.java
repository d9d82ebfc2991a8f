package com.dallevex.hybrid.webview.utils;

/**
 * Shortens titles for the toolbar.
 */
public final class WebStringUtil {

    private static final String TAIL = "...";

    private WebStringUtil() {
    }

    /**
     * Counts a wide (e.g. CJK) character as 1 and any other as 0.5. A string longer than
     * maxLength is cut to maxLength and gets "..." at its end; a null string gives "".
     */
    public static String checkAndInterceptWithTail(String text, double maxLength) {
        if (text == null) {
            return "";
        }
        double length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += weight(text.charAt(i));
            if (length > maxLength) {
                return text.substring(0, i) + TAIL;
            }
        }
        return text;
    }

    private static double weight(char c) {
        return c < 0x2E80 ? 0.5 : 1;
    }
}
