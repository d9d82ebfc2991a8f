package com.dalterio.framework.config;

/**
 * Notice page, float ball and red packet images, the image paths preloaded at init, and the
 * carrier one-click login credentials (from the init answer; empty until then, and one-click
 * login falls back to the phone login page).
 */
public class NoticeConfig {
    private static final String STATIC = "https://static.vendor.example/sdk";

    public static final String LINE_BG_PATH = STATIC + "/line_bg.png";
    public static final String OPEN_GAME_PATH = STATIC + "/open_game.png";
    public static final String TAG3_PATH = STATIC + "/tag3.png";

    public static String noticeUrl = "https://m.vendor.example/notice";
    public static String ballLogoUrl = STATIC + "/ball_logo.png";
    public static String ballLeftUrl = STATIC + "/ball_left.png";
    public static String ballRightUrl = STATIC + "/ball_right.png";
    public static String redPacketLogoUrl = STATIC + "/red_packet_logo.png";
    public static String redPacketLeftUrl = STATIC + "/red_packet_left.png";
    public static String redPacketRightUrl = STATIC + "/red_packet_right.png";

    public static String oneClickAuthInfo = "";
    public static String oneClickSecret = "";
}
