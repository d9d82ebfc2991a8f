/*
 * Provides three worker threads, each draining its own FIFO queue of Runnables on a HandlerThread
 * named after the constant. postRunnable queues a task and, if the worker is idle, posts
 * mRunnable, which polls and runs tasks until the queue is empty and then calls the one static
 * listener. quit only sets a flag, and the thread stops the next time mRunnable finds the queue
 * empty, moving the worker to DONE so that init can later start a fresh thread. Each worker must
 * be initialized before tasks are posted, and finish asks all three to quit.
 */
package com.duowan.ark.launch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.util.Log2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 工作线程
 */
enum Worker {
     Important,
     ImportantUnordered,
     Normal;

    public interface OnFinishListener {
        void onWorkerFinished(Worker worker);
    }
    //工作状态
    private static final int BLOCKED = 0;
    private static final int RUNNING = 1;
    private static final int DONE = 2;
    private static final int UNINIT = 3;


    /**
     * Shared by all three constants; each worker calls it every time its queue drains, including
     * after the final drain before quitting.
     */
    private static OnFinishListener mListener;
    public static void setOnFinishListener(OnFinishListener l){
        mListener = l;
    }

    public static void finish(){
        Important.quit();
        ImportantUnordered.quit();
        Normal.quit();
    }


    private Handler mHandler = null;
    private HandlerThread mThread = null;
    private BlockingQueue<Runnable> mTask = new LinkedBlockingQueue<Runnable>();
    private boolean mIsFinish = false;
    /**
     * UNINIT until init runs; BLOCKED means idle, RUNNING means a task is executing, and DONE
     * means quit has taken effect and the thread is gone.
     */
    private AtomicInteger mState = new AtomicInteger(UNINIT);//默认未初始化。

    public int getTaskCount(){
        return mTask.size();
    }
    /**
     * 初始化。
     */
    public void init(){
        // A thread is created only on first use or after a completed quit, so calling init again
        // on a live worker does nothing.
        if(UNINIT == mState.get() || (mIsFinish && mState.get() == DONE)){
            mState.set(BLOCKED);
            mIsFinish = false;
            mThread = new HandlerThread(name());
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }

    }


    /**
     * Worker是否在工作？
     */
    public boolean isRunning(){
        return RUNNING == mState.get();
    }

    private Runnable mRunnable = new Runnable() {
        private boolean firstRun = true;
        @Override
        public void run() {
            // 首次运行时将 Normal 线程设为最低优先级。
            if(Worker.this.equals(Normal) && firstRun) {
                // Applies to the calling thread, which is this worker's HandlerThread, so only
                // Normal's tasks run at lowest priority.
                Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
                firstRun = false;
            }
            try{
                Runnable r;
                do {
                    r = mTask.poll();
                    if(r != null){
                        mState.set(RUNNING);
                        try{
                            r.run();
                        }catch (Throwable t){
                            Log2.logError(this,t);
                        }
                        mState.set(BLOCKED);
                    }
                }while (r != null);
            }catch (Throwable t){
                Log2.logError(this,t);
            }

            if(mTask.isEmpty()) {
                if(mListener != null){
                    mListener.onWorkerFinished(Worker.this);
                }
                // Teardown happens only here, once quit was requested and the queue is empty; a
                // worker that still has tasks keeps running after quit.
                if(mIsFinish){
                    mState.set(DONE);
                    mThread.quit();
                    mThread = null;
                    mHandler = null;
                }
            } else {
                // More runnables were posted while this one was running.
                // re-post to queue
                mHandler.post(this);
            }
        }
    };


    /**
     * 任务执行完后退出线程
     */
    public void quit() {
        mIsFinish = true;
    }

    /**
     * 提交一个任务
     */
    public void postRunnable(Runnable r){
        // A task posted after the worker is DONE is logged and dropped here, while the delayed
        // overload throws instead.
        if(DONE == mState.get()){
            EventBusUtil.logDebug("Worker has already quit !");
            return;
        }
        if(UNINIT == mState.get()){
            throw new RuntimeException("Worker need to be init first!");
        }
        try {
            mTask.put(r);
        }catch (Throwable t){
            Log2.logError(this,t);
        }

        // Only an idle worker gets a new drain loop; a task added while RUNNING is picked up by
        // the loop already in progress.
        if(mState.get() == BLOCKED) {
            mHandler.post(mRunnable);
        }
    }

    /**
     * 提交一个任务
     */
    public void postRunnable(Runnable r,long delay){
        if(DONE == mState.get()){
            throw new RuntimeException("Worker has already quit !");
        }
        if(UNINIT == mState.get()){
            throw new RuntimeException("Worker need to be init first!");
        }
        try {
            mTask.put(r);
        }catch (Throwable t){
            Log2.logError(this,t);
        }

        if(mState.get() == BLOCKED){
            // The delay postpones only the start of a drain; if the worker is already running, the
            // task runs without waiting. For example, with a 500 ms delay on a busy worker, the
            // task runs as soon as the current loop reaches it.
            mHandler.postDelayed(mRunnable,delay);
        }
    }


}
