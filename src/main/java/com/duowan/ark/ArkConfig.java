package com.duowan.ark;

import android.os.Environment;

import com.duowan.ark.util.Log2;
import com.dallevex.mtp.utils.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get the config of Ark from file
 */
public final class ArkConfig {
    private static final String TAG = "b";
    private JSONObject config = null;

    public ArkConfig() {

        loadConfig();
    }

    /**
     * get the configuration file's absolutely path
     *
     * @return configuration file's path
     */
    private static String getConfigFilePath() {
        // Fixed path: kiwi/ark.config under the external storage root.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/kiwi/ark.config";
    }

    /**
     * read the configuration file and parse it as JSON
     */
    private void loadConfig() {

        // A missing or unreadable file leaves config null.
        File config_file = new File(getConfigFilePath());
        if (config_file.exists() && config_file.canRead()) {
            String res = FileUtils.readFileToString(config_file);
            try {
                config = new JSONObject(res);
            } catch (JSONException e) {
                Log2.logError(TAG, "can not read from ark.config");
            }
        }
    }

    /**
     * return the configuration
     */
    public JSONObject getConfig() {
        return config;
    }

    /**
     * does configuration file exist
     */
    public boolean hasConfigFile() {
        // Checks existence only, so this can be true while getConfig returns null.
        File config_file = new File(getConfigFilePath());
        return config_file.exists();
    }
}
