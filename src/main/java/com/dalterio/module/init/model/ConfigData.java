package com.dalterio.module.init.model;

import org.json.JSONObject;

/**
 * The exit dialog's settings of the init config: the mode ("1" normal with a banner and three
 * function entries, "2" three recommended games, else the default dialog), the banner and
 * download addresses, and the entries. Read from the config's JSON:
 * {"mode", "banner_url", "download_url", "item_one".."item_three": {"title", "content", "url"},
 * "game_item_one".."game_item_three": {"title", "content", "url", "icon", "target"}}.
 */
public class ConfigData {
    private String mode;
    private String bannerUrl;
    private String downloadUrl;
    private ItemOne itemOne = new ItemOne();
    private ItemTwo itemTwo = new ItemTwo();
    private ItemThree itemThree = new ItemThree();
    private GameItemOne gameItemOne = new GameItemOne();
    private GameItemTwo gameItemTwo = new GameItemTwo();
    private GameItemThree gameItemThree = new GameItemThree();

    public static ConfigData fromJson(JSONObject json) {
        ConfigData data = new ConfigData();
        if (json == null) {
            return data;
        }
        data.mode = json.optString("mode");
        data.bannerUrl = json.optString("banner_url");
        data.downloadUrl = json.optString("download_url");
        data.itemOne.read(json.optJSONObject("item_one"));
        data.itemTwo.read(json.optJSONObject("item_two"));
        data.itemThree.read(json.optJSONObject("item_three"));
        data.gameItemOne.read(json.optJSONObject("game_item_one"));
        data.gameItemTwo.read(json.optJSONObject("game_item_two"));
        data.gameItemThree.read(json.optJSONObject("game_item_three"));
        return data;
    }

    public String getMode() {
        return mode;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public ItemOne getItemOne() {
        return itemOne;
    }

    public ItemTwo getItemTwo() {
        return itemTwo;
    }

    public ItemThree getItemThree() {
        return itemThree;
    }

    public GameItemOne getGameItemOne() {
        return gameItemOne;
    }

    public GameItemTwo getGameItemTwo() {
        return gameItemTwo;
    }

    public GameItemThree getGameItemThree() {
        return gameItemThree;
    }

    /** A function entry of the normal dialog. */
    public static class Item {
        private String title;
        private String content;
        private String url;

        void read(JSONObject json) {
            if (json == null) return;
            title = json.optString("title");
            content = json.optString("content");
            url = json.optString("url");
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class ItemOne extends Item {
    }

    public static class ItemTwo extends Item {
    }

    public static class ItemThree extends Item {
    }

    /** A recommended game: an entry with an icon and the game's package as target. */
    public static class GameItem extends Item {
        private String icon;
        private String target;

        @Override
        void read(JSONObject json) {
            super.read(json);
            if (json == null) return;
            icon = json.optString("icon");
            target = json.optString("target");
        }

        public String getIcon() {
            return icon;
        }

        public String getTarget() {
            return target;
        }
    }

    public static class GameItemOne extends GameItem {
    }

    public static class GameItemTwo extends GameItem {
    }

    public static class GameItemThree extends GameItem {
    }
}
