package app.emoji;

import com.duowan.auk.ArkValue;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The smiles that the app ships: each image in assets/image/smile/ is the smile "/{" + its name
 * without extension (e.g. dx.png is "/{dx").
 */
public final class SmileRegistry {

    private static final String SMILE_DIR = "image/smile";
    private static final Map<String, String> SMILES = new ConcurrentHashMap<>();

    private SmileRegistry() {
    }

    /**
     * Reads the smile images from the assets; later calls add what is new.
     */
    public static void init() {
        if (ArkValue.gContext == null) {
            return;
        }
        try {
            String[] files = ArkValue.gContext.getAssets().list(SMILE_DIR);
            if (files == null) {
                return;
            }
            for (String file : files) {
                int dot = file.lastIndexOf('.');
                String name = dot > 0 ? file.substring(0, dot) : file;
                SMILES.put("/{" + name, file);
            }
        } catch (IOException e) {
            // no smiles shipped
        }
    }

    /**
     * The smile code to image file map; the same map that init fills.
     */
    public static Map<String, String> getSmileMap() {
        return SMILES;
    }
}
