/*
 * Samples tick counters from /proc to report this process's CPU share and the whole system's CPU
 * share as percentages. getUsage reads both counters, compares them with the previous sample kept
 * in the singleton, and stores the new sample as the next baseline. readFile supplies the raw text
 * that both parsers split. Sampling is synchronized because calls share the baseline fields.
 */
package com.duowan.ark.httpd;

import com.dallevex.mtp.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import lombok.SneakyThrows;

public class CpuMonitor {

    public static class CpuUsage {
        public double current = 0;
        public double system = 0;
    }

    private static CpuMonitor instance;

    private CpuMonitor() {
    }

    public synchronized static CpuMonitor getInstance() {
        if (instance == null) {
            instance = new CpuMonitor();
        }
        return instance;
    }

    /**
     * The baseline stays null until the first successful read, so the first call returns zeros.
     */
    ProcessStat lastProcessStat = null;
    SystemStat lastSystemStat = null;
    long lastTime = 0;
    CpuUsage lastUsage = null;

    /**
     * Results are cached for 900 ms, so a call inside that window returns the same object. A delta
     * is computed only when the baseline is at most 5000 ms old; otherwise this sample just
     * becomes the new baseline and zeros are returned. Example: if process ticks grew by 50 and
     * total ticks by 400, current is 12.5; if busy ticks grew by 200, system is 50.0.
     */
    public synchronized CpuUsage getUsage() {
        CpuUsage usage = new CpuUsage();
        ProcessStat processStat;
        SystemStat systemStat;
        long time = System.currentTimeMillis();
        if ((time - lastTime) < 900 && lastUsage != null) {
            return lastUsage;
        }
        try {
            processStat = readProcessStat(getPid());
            systemStat = readSystemStat();
            if (lastProcessStat != null && lastSystemStat != null && (time - lastTime) <= 5000) {
                double UsagePercent = (processStat.utime + processStat.stime - lastProcessStat.utime - lastProcessStat.stime)
                        * 100.0 / (double) (systemStat.total() - lastSystemStat.total());
                double systemPercent = (systemStat.busy() - lastSystemStat.busy()) * 100.0
                        / (double) (systemStat.total() - lastSystemStat.total());
                usage.current = UsagePercent;
                usage.system = systemPercent;
                if (usage.current < 0 || systemPercent < 0) {
                    CommonUtils.assertTrue(false);
                }
            }
            lastProcessStat = processStat;
            lastSystemStat = systemStat;
            lastUsage = usage;
            lastTime = time;
        } catch (Exception e) {
            CommonUtils.assertTrue(false);
            e.printStackTrace();
        }
        return usage;
    }

    private class ProcessStat {
        int utime;
        int stime;
    }

    private class SystemStat {
        long user;
        long nice;
        long systemTime;
        long idle;
        long iowait;
        long irq;
        long softirq;
        long steal;
        long guest;
        long guestNice;

        public long total() {
            return user + nice + systemTime + idle + iowait + irq + softirq + steal + guest + guestNice;
        }

        public long busy() {
            return total() - idle;
        }
    }

    SystemStat readSystemStat() {
        String content = readFile("/proc/stat");
        String firstLine = content.substring(0, content.indexOf('\n'));
        // The line starts with "cpu" followed by two spaces, so splitting on a single space leaves
        // an empty entry at index 1 and the counters start at index 2.
        String[] parts = firstLine.split(" ");
        SystemStat systemStat = new SystemStat();
        systemStat.user = Long.parseLong(parts[2]);
        systemStat.nice = Long.parseLong(parts[3]);
        systemStat.systemTime = Long.parseLong(parts[4]);
        systemStat.idle = Long.parseLong(parts[5]);
        systemStat.iowait = Long.parseLong(parts[6]);
        systemStat.irq = Long.parseLong(parts[7]);
        systemStat.softirq = Long.parseLong(parts[8]);
        systemStat.steal = Long.parseLong(parts[9]);
        systemStat.guest = Long.parseLong(parts[10]);
        systemStat.guestNice = Long.parseLong(parts[11]);
        return systemStat;
    }

    public int getPid() {
        return android.os.Process.myPid();
    }

    ProcessStat readProcessStat(int pid) {
        String content = readFile(String.format("/proc/%d/stat", pid));
        // utime and stime are the 14th and 15th space-separated fields of the stat line, which
        // puts them at indexes 13 and 14.
        String[] parts = content.split(" ");
        ProcessStat processStat = new ProcessStat();
        processStat.utime = Integer.parseInt(parts[13]);
        processStat.stime = Integer.parseInt(parts[14]);
        return processStat;
    }

    @SneakyThrows
    String readFile(String path) {
        FileInputStream stat = new FileInputStream(path);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stat));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
        }
        reader.close();
        stat.close();
        return sb.toString();
    }
}
