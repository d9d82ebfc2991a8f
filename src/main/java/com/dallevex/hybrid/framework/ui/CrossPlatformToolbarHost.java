/*
 * Toolbar styling calls from a page container. Colour-taking setters receive a DayNightColor, and
 * button setters either combine a visibility flag with a colour or change visibility alone.
 */
package com.dallevex.hybrid.framework.ui;

/**
 * Styles the container's toolbar.
 */
public interface CrossPlatformToolbarHost {

    void setActionBarStyle(DayNightColor color);

    void setBackButtonStyle(boolean visible, DayNightColor color);

    void setCloseButtonVisible(boolean visible);

    void setRefreshButtonVisible(boolean visible);

    void setShareButtonStyle(boolean visible, DayNightColor color);

    void setShareButtonVisible(boolean visible);

    void setTitleStyle(CharSequence title, DayNightColor color);

    void setToolbarTranslucent(boolean isTranslucent);
}
