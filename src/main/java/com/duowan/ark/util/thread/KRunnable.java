package com.duowan.ark.util.thread;

/**
 * Ark封装Runnable实现必须继承的基类
 */
public interface KRunnable extends Runnable {

    /**
     * Tell ThreadPoolExecutor to handle exception
     * @return true if this KRunnable will handle span-line exception
     */
    public boolean shouldCatchException();

    /**
     * override me if you want easy way to get run result;
     * @param succeed
     * @param throwable
     * @param runTime millisecond
     * @param waitTime millisecond
     */
    public void onTaskFinished(boolean succeed, Throwable throwable, long runTime, long waitTime);
}
