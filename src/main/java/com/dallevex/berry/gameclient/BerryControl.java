package com.dallevex.berry.gameclient;

/**
 * State of the live room's view as the game's signals set it: full screen, normal play, floating,
 * and the last text sent to the public chat.
 */
public class BerryControl {

    private static final BerryControl INSTANCE = new BerryControl();

    private boolean fullScreen;
    private boolean normalPlay;
    private boolean showFloating;
    private String lastText;
    private String lastExtra;

    public static BerryControl getInstance() {
        return INSTANCE;
    }

    public void onFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            normalPlay = false;
        }
    }

    public void onNormalPlay(boolean normalPlay) {
        this.normalPlay = normalPlay;
        if (normalPlay) {
            fullScreen = false;
        }
    }

    public void onShowFloating(boolean showFloating) {
        this.showFloating = showFloating;
    }

    public void sendText(boolean isPublic, String text, String extra) {
        if (isPublic) {
            lastText = text;
            lastExtra = extra;
        }
    }
}
