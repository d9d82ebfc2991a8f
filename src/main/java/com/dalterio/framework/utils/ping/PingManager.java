/*
 * Collects hosts in a shared list; start then snapshots and clears that list and pings each host
 * in turn on a new thread, by running the system ping command and scraping its output. count and
 * timeout are read once when start is called, so changing them mid-round affects only later
 * rounds. The volatile running flag is shared by all rounds, so setRunning(false) or an error
 * stops any round still in progress. Listener callbacks run on the ping thread, not on the
 * caller's thread.
 */
package com.dalterio.framework.utils.ping;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings a set of hosts with the system ping tool, one round at a time on a background thread:
 * each host's result goes to onResult, the end of the round to onFinish; a ping tool that cannot
 * be run goes to onError and stops the rounds. Hosts added for a round are used once.
 */
public class PingManager {
    private static final PingManager INSTANCE = new PingManager();
    private static final Pattern ADDRESS = Pattern.compile("^PING \\S+ \\(([^)]+)\\)");
    /**
     * Captures the loss figure: "25% packet loss" gives 25, and the percent sign is added back
     * later.
     */
    private static final Pattern LOSS = Pattern.compile("([\\d.]+)% packet loss");
    /**
     * Takes the second number of the min/avg/max summary. For example, "= 10.1/12.5/20.3/1.2 ms"
     * gives 12.5, the average.
     */
    private static final Pattern RTT = Pattern.compile("= [\\d.]+/([\\d.]+)/");
    /**
     * Reads the TTL from reply lines. Each reply overwrites it, so the last reply's value is kept.
     */
    private static final Pattern TTL = Pattern.compile("ttl=(\\d+)");

    /**
     * Hosts for the next round, guarded by this object's monitor. start takes them and clears the
     * list.
     */
    private final List<String> hosts = new ArrayList<>();
    private int count = 4;
    private int timeout = 2;
    /**
     * Volatile because the ping thread reads it while other threads write it.
     */
    private volatile boolean running;

    public interface PingListener {
        void onResult(PingResult result);

        void onFinish();

        void onError(Exception e);
    }

    private PingManager() {
    }

    public static PingManager getInstance() {
        return INSTANCE;
    }

    public synchronized PingManager addHost(String host) {
        // Null and duplicate hosts are ignored, so each host appears once per round.
        if (host != null && !hosts.contains(host)) {
            hosts.add(host);
        }
        return this;
    }

    public PingManager setCount(int count) {
        // Clamped to at least 1, so 0 or a negative value becomes 1.
        this.count = Math.max(1, count);
        return this;
    }

    /**
     * @param timeout seconds to wait for each reply
     */
    public PingManager setTimeout(int timeout) {
        this.timeout = Math.max(1, timeout);
        return this;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * false stops the rounds after the host being pinged.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    public void start(final PingListener listener) {
        final List<String> round;
        synchronized (this) {
            // Copying and clearing under the lock means hosts added during a round wait for the
            // next start.
            round = new ArrayList<>(hosts);
            hosts.clear();
        }
        running = true;
        // Copied into finals so the thread uses the values in effect when start was called.
        final int n = count;
        final int wait = timeout;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String host : round) {
                    // Checked before each host, so a stop request lets the current ping finish and
                    // skips the hosts after it.
                    if (!running) {
                        return;
                    }
                    try {
                        PingResult result = ping(host, n, wait);
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    } catch (Exception e) {
                        // Any failure, such as the ping command not starting, clears the flag and
                        // ends the round, so no onFinish follows.
                        running = false;
                        if (listener != null) {
                            listener.onError(e);
                        }
                        return;
                    }
                }
                // onFinish fires only if nothing cleared the flag during the loop. An empty round
                // still reports finish.
                if (running && listener != null) {
                    listener.onFinish();
                }
            }
        }, "rsdk-ping").start();
    }

    private static PingResult ping(String host, int count, int timeout) throws Exception {
        // -c sets the number of echoes and -W the wait per reply in seconds. Stderr is merged, so
        // error text is scanned along with the rest.
        Process process = new ProcessBuilder("ping", "-c", String.valueOf(count), "-W", String.valueOf(timeout), host)
                .redirectErrorStream(true).start();
        PingResult result = new PingResult();
        result.host = host;
        // Loss defaults to 100% so a host whose output has no summary line still reads as
        // unreachable. ip, delay and ttl then stay "".
        result.loss = "100%";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = ADDRESS.matcher(line);
                if (m.find()) {
                    result.ip = m.group(1);
                }
                m = LOSS.matcher(line);
                if (m.find()) {
                    result.loss = m.group(1) + "%";
                }
                m = RTT.matcher(line);
                if (m.find()) {
                    result.delay = m.group(1);
                }
                m = TTL.matcher(line);
                if (m.find()) {
                    result.ttl = m.group(1);
                }
            }
        }
        // Waits for the process to exit after its output has ended. The exit status plays no part,
        // so an unreachable host still produces a result rather than onError.
        process.waitFor();
        return result;
    }
}
