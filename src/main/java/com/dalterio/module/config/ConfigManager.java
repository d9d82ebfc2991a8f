/*
 * Holds the exit-dialog configuration as static fields that other code reads directly. load first
 * clears everything through reset, then copies three entries from the supplied ConfigData into
 * either normalItems or gameItems, depending on the mode string. After any load, at most one of
 * the two lists has entries and mode says which one. A reload replaces the earlier content
 * completely.
 */
package com.dalterio.module.config;

import android.text.TextUtils;

import com.dalterio.module.init.model.ConfigData;
import com.dalterio.module.init.model.InitConfig;
import com.dalterio.module.exit.model.ExitItem;
import com.dalterio.module.exit.model.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager {

    /**
     * These are start-up defaults only: reset sets both URLs to null, so after the first load they
     * hold whatever mode "1" copied in, or null for any other outcome.
     */
    public static String bannerUrl = "https://img01.gamecdn.example/u_upload/dialog/tuitan.jpg";
    public static String downloadUrl = "https://dl.gamecdn.example/GameClient/dl/";

    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_GAME = "game";

    /**
     * Holds TYPE_NORMAL or TYPE_GAME after a load with mode "1" or "2"; it stays null for a null
     * config, an empty mode or any other mode string.
     */
    public static String mode;

    /**
     * Filled only by load: mode "1" adds exactly three ExitItem entries in the order one, two,
     * three, and mode "2" adds three GameInfo entries to gameItems in the same order.
     */
    public static List<ExitItem> normalItems = new ArrayList<>();
    public static List<GameInfo> gameItems = new ArrayList<>();

    /**
     * Example: a ConfigData with mode "2" yields mode TYPE_GAME, three GameInfo entries, an empty
     * normalItems, and null bannerUrl and downloadUrl, because only the mode "1" branch copies the
     * URLs.
     */
    public static void load(InitConfig config) {
        // Clearing first means a reload never appends to the lists of an earlier load, and a null
        // config leaves the manager empty rather than holding stale values.
        ConfigManager.reset();

        if (config == null) {
            return;
        }

        ConfigData tempConfigData = config.getModuleConfig().getConfigData();

        String tempMode = tempConfigData.getMode();

        // Mode values are compared as exact strings, so " 1" or "01" match neither branch and
        // leave both lists empty.
        if (!TextUtils.isEmpty(tempMode)) {
            if (tempMode.equals("1")) {
                ConfigManager.mode = TYPE_NORMAL;
                ConfigManager.bannerUrl = tempConfigData.getBannerUrl();
                ConfigManager.downloadUrl = tempConfigData.getDownloadUrl();
                ConfigData.ItemOne tempItemOne = tempConfigData.getItemOne();
                ExitItem itemOne = new ExitItem();
                itemOne.setTitle(tempItemOne.getTitle());
                itemOne.setContent(tempItemOne.getContent());
                itemOne.setUrl(tempItemOne.getUrl());
                ConfigData.ItemTwo tempItemTwo = tempConfigData.getItemTwo();
                ExitItem itemTwo = new ExitItem();
                itemTwo.setTitle(tempItemTwo.getTitle());
                itemTwo.setContent(tempItemTwo.getContent());
                itemTwo.setUrl(tempItemTwo.getUrl());
                ConfigData.ItemThree tempItemThree = tempConfigData.getItemThree();
                ExitItem itemThree = new ExitItem();
                itemThree.setTitle(tempItemThree.getTitle());
                itemThree.setContent(tempItemThree.getContent());
                itemThree.setUrl(tempItemThree.getUrl());

                normalItems.add(itemOne);
                normalItems.add(itemTwo);
                normalItems.add(itemThree);
            } else if (tempMode.equals("2")) {
                ConfigManager.mode = TYPE_GAME;

                ConfigData.GameItemOne tempGameItemOne = tempConfigData.getGameItemOne();
                GameInfo gameItemOne = new GameInfo();
                gameItemOne.setTitle(tempGameItemOne.getTitle());
                gameItemOne.setContent(tempGameItemOne.getContent());
                gameItemOne.setUrl(tempGameItemOne.getUrl());
                gameItemOne.setIcon(tempGameItemOne.getIcon());
                gameItemOne.setTarget(tempGameItemOne.getTarget());
                ConfigData.GameItemTwo tempGameItemTwo = tempConfigData.getGameItemTwo();
                GameInfo gameItemTwo = new GameInfo();
                gameItemTwo.setTitle(tempGameItemTwo.getTitle());
                gameItemTwo.setContent(tempGameItemTwo.getContent());
                gameItemTwo.setUrl(tempGameItemTwo.getUrl());
                gameItemTwo.setIcon(tempGameItemTwo.getIcon());
                gameItemTwo.setTarget(tempGameItemTwo.getTarget());
                ConfigData.GameItemThree tempGameItemThree = tempConfigData.getGameItemThree();
                GameInfo gameItemThree = new GameInfo();
                gameItemThree.setTitle(tempGameItemThree.getTitle());
                gameItemThree.setContent(tempGameItemThree.getContent());
                gameItemThree.setUrl(tempGameItemThree.getUrl());
                gameItemThree.setIcon(tempGameItemThree.getIcon());
                gameItemThree.setTarget(tempGameItemThree.getTarget());

                ConfigManager.gameItems.add(gameItemOne);
                ConfigManager.gameItems.add(gameItemTwo);
                ConfigManager.gameItems.add(gameItemThree);
            }
        }
    }

    /**
     * Assigns new list objects instead of clearing the old ones, so a reference to normalItems or
     * gameItems taken before a reset still sees the previous entries.
     */
    public static void reset() {
        ConfigManager.bannerUrl = null;
        ConfigManager.downloadUrl = null;
        ConfigManager.mode = null;
        ConfigManager.normalItems = null;
        ConfigManager.normalItems = new ArrayList<ExitItem>();
        ConfigManager.gameItems = null;
        ConfigManager.gameItems = new ArrayList<GameInfo>();
    }
}
