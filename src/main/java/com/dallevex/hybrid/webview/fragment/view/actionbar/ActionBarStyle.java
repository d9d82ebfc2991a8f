/*
 * An immutable set of four action bar colours, built only through ActionBarStyleBuilder. The
 * builder starts from defaults: white background, black title, a fixed button colour and a
 * transparent translucent background. Each setter overrides one value and returns the builder for
 * chaining.
 */
package com.dallevex.hybrid.webview.fragment.view.actionbar;

import android.graphics.Color;

/**
 * Colours of the action bar: background, title and buttons, and the background while the bar is
 * translucent.
 */
public class ActionBarStyle {

    public final int backgroundColor;
    public final int titleColor;
    public final int buttonColor;
    public final int translucentBackgroundColor;

    /**
     * Private, so a style is created only by build, which copies the builder's current values.
     */
    private ActionBarStyle(ActionBarStyleBuilder builder) {
        backgroundColor = builder.backgroundColor;
        titleColor = builder.titleColor;
        buttonColor = builder.buttonColor;
        translucentBackgroundColor = builder.translucentBackgroundColor;
    }

    public static class ActionBarStyleBuilder {

        private int backgroundColor = Color.WHITE;
        private int titleColor = Color.BLACK;
        private int buttonColor = 0xFF1E88E5;
        /**
         * A transparent default lets the page show fully behind a translucent bar unless a colour
         * is set.
         */
        private int translucentBackgroundColor = Color.TRANSPARENT;

        public ActionBarStyleBuilder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public ActionBarStyleBuilder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public ActionBarStyleBuilder buttonColor(int color) {
            buttonColor = color;
            return this;
        }

        public ActionBarStyleBuilder translucentBackgroundColor(int color) {
            translucentBackgroundColor = color;
            return this;
        }

        /**
         * Each call makes a new style from the builder's values at that moment, so one builder can
         * produce several styles.
         */
        public ActionBarStyle build() {
            return new ActionBarStyle(this);
        }
    }
}
