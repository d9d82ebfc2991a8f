/*
 * Holds collected events in two FIFO queues: a pending queue kept only in memory, and a retry
 * queue mirrored to a JSON array file at filesDir/rsCol/track.config. The constructor reloads the
 * retry queue from that file, addRetry rewrites the whole file after each add, and persistRetry
 * does the same on demand. pollRetry only removes from memory, so the file still lists a polled
 * event until the next persistRetry or addRetry.
 */
package com.dalterio.module.datacollect.storage;

import android.content.Context;

import com.dalterio.framework.log.Logger;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.module.datacollect.info.CollectDataInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 数据采集事件数据存储
 */
public class EventQueueStore {

    /**
     * Together with CONFIG_FILE_NAME this gives the retry file's path under the app's private
     * files directory.
     */
    private static final String DIR_NAME = "rsCol";
    private static final String CONFIG_FILE_NAME = "track.config";

    /**
     * Used only to find the files directory for the retry file.
     */
    private Context context;
    // 待上报日志
    private LinkedBlockingQueue<CollectDataInfo> pendingQueue;
    // 重试日志
    private LinkedBlockingQueue<CollectDataInfo> retryQueue;


    public EventQueueStore(Context ctx) {
        this.context = ctx;
        pendingQueue = new LinkedBlockingQueue<>();
        retryQueue = new LinkedBlockingQueue<>();
        // Replaces the empty retry queue made just above with what the file holds; a new or empty
        // file leaves it empty.
        loadRetryQueue();
    }

    private void loadRetryQueue() {
        File configFile = getConfigFile();
        retryQueue = readQueue(configFile.getAbsolutePath());
    }

    public void addPending(CollectDataInfo info) {
        pendingQueue.add(info);
    }

    public void addRetry(CollectDataInfo info) {
        retryQueue.add(info);
        // Writes the full queue each time, so the cost of one add grows with the queue's length.
        persistRetry();
    }

    public CollectDataInfo pollPending() {
        return pendingQueue.poll();
    }

    /**
     * Returns null when the queue is empty, and leaves the file unchanged.
     */
    public CollectDataInfo pollRetry() {
        return retryQueue.poll();
    }

    public int pendingSize() {
        return pendingQueue.size();
    }

    public int retrySize() {
        return retryQueue.size();
    }

    public boolean isPendingEmpty() {
        return pendingQueue.isEmpty();
    }

    public boolean isRetryEmpty() {
        return retryQueue.isEmpty();
    }

    /**
     * 持久化重试队列
     */
    public void persistRetry() {
        File configFile = getConfigFile();
        writeQueue(retryQueue, configFile.getAbsolutePath());
    }

    private String ensureDirPath() {
        File folder = new File(context.getFilesDir() + File.separator + DIR_NAME);
        try {
            // The directory is created on first use only.
            if (!folder.exists() && !folder.isFile()) {
                folder.mkdirs();
            }
            return folder.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private File getConfigFile() {
        File file = new File(ensureDirPath() + File.separator + CONFIG_FILE_NAME);
        try {
            // Creating an empty file here means the first readQueue finds no content and returns
            // an empty queue instead of failing to open the file.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * FileWriter opens without append, so the file is rewritten to hold exactly the queue's
     * current entries; write and JSON errors are only printed.
     */
    private void writeQueue(LinkedBlockingQueue<CollectDataInfo> queue, String filePath) {
        JSONArray array = new JSONArray();
        for (CollectDataInfo info : queue) {
            array.put(CollectDataInfo.toJson(info));
        }
        Logger.log(LogConstants.TAG, "\u5199\u5165\u961f\u5217\uff1a" + array.toString());
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath))) {
            writer.write(array.toString(4)); // 使用4个空格缩进
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are joined with no separator, which JSON tolerates. An I/O error, such as a missing
     * file, yields an empty queue; a JSON error keeps the entries parsed before it; entries that
     * fromJson maps to null are skipped.
     */
    public static LinkedBlockingQueue<CollectDataInfo> readQueue(String filePath) {
        LinkedBlockingQueue<CollectDataInfo> result = new LinkedBlockingQueue<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }

            // 如果文件为空，直接返回空队列
            if (content.length() == 0) {
                return result;
            }
            Logger.log(LogConstants.TAG, "\u91cd\u8bd5\u961f\u5217\u5185\u5bb9\uff1a" + content.toString());
            // 将读取的字符串转换为JSONArray
            JSONArray array = new JSONArray(content.toString());
            // 遍历JSONArray，转换为Java对象
            for (int i = 0; i < array.length(); i++) {
                CollectDataInfo object = CollectDataInfo.fromJson(array.getJSONObject(i));
                if (object != null) {
                    result.add(object);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
