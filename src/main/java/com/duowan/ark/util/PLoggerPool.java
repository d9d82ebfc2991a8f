package com.duowan.ark.util;

/**
 * Performance logger pool
 * An implement of PerformanceLogger with singleton pattern
 * It is convenience to record and logging time span between many modules.
 */
public enum PLoggerPool {
    /**
     * Each constant owns one PerformanceLogger, created once per constant.
     */
    Launch,
    ImageLoader;

    private PerformanceLogger mLogger;

    PLoggerPool() {
        mLogger = new PerformanceLogger();
    }

    public void enter(String name) {
        mLogger.enter(name);
    }

    public void enterByLinear(String name){
        mLogger.enterByLinear(name);
    }

    public void setEnabled(boolean enabled) {
        mLogger.setEnabled(enabled);
    }

    public void leave() {
        mLogger.leave();
    }

    public void leaveByLinear(String name) {
        mLogger.leaveByLinear(name);
    }

    /**
     * Logs and resets both recorders under the constant's name, e.g. Launch.
     */
    public void finish() {
        mLogger.finish(name());
    }
}
