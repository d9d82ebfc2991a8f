package com.dallevex.berry.gameeventext.api;

/** What the game's event uploads carry besides the event: its game id, extra data and event time. */
public class GameEventExtHelper {
    public static int gameId;
    public static String additionData = "";
    public static long aTime;
}
