/*
 * Loads JSON files that sit under a base directory and maps them to objects with one shared Gson
 * instance. File paths are made by plain string concatenation, so basePath must end with its own
 * separator: "/cache/" plus "a.json" gives "/cache/a.json", while "/cache" would give
 * "/cachea.json".
 */
package com.duowan.ark.http.v2.filecache;

import com.duowan.ark.util.Log2;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class JsonFileCache {
    private String basePath;

    public JsonFileCache(String filePath) {
        basePath = filePath;
    }

    private static final Gson gson = new Gson();

    /**
     * Null or empty paths return false without touching the file system, and a directory at the
     * path also counts as absent.
     */
    public boolean exists(String path) {
        if (isBlank(path)) {
            return false;
        }
        File classFile = new File(basePath + path);
        return classFile.exists() && !classFile.isDirectory();
    }

    /**
     * Returns null for a blank name, a missing file, a directory, or JSON that Gson cannot parse.
     * If reading fails partway, the stack trace is printed and parsing still runs on the
     * characters read so far.
     */
    public <T> T read(String fileName, Class<T> classOfT) {
        if (isBlank(fileName)) {
            return null;
        }
        T result = null;
        File classFile = new File(basePath + fileName);
        if (classFile.exists() && !classFile.isDirectory()) {
            StringBuilder jsonBuffer = new StringBuilder();
            String json;
            Reader classReader = null;
            try {
                int ch;
                classReader = new InputStreamReader(new FileInputStream(classFile));
                while ((ch = classReader.read()) != -1) {
                    char c = (char) ch;
                    // Carriage returns are dropped, so CRLF line endings reach Gson as LF.
                    if (c != '\r') {
                        jsonBuffer.append(c);
                    }
                }
                classReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the reader even when read() throws before the close
                // inside the try.
                if (classReader != null) {
                    try {
                        classReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            json = jsonBuffer.toString();
            try {
                result = gson.fromJson(json, classOfT);
            } catch (Exception e) {
                Log2.logInfo("gson parse error, " + e.getMessage() + e.getClass() + "json str=" + json);
                e.printStackTrace();
            }
        }
        return result;
    }

    private static boolean isBlank(String str) {
        // Only null or zero length counts as blank, so a path of spaces is still looked up.
        return null == str || str.length() == 0;
    }
}
