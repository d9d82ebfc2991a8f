/*
 * Routes startup tasks by LaunchType: UiDelay tasks go to the main thread, Important and
 * ImportantUnordered tasks go straight to their Worker threads, and Normal tasks are held in a
 * list until both important workers have drained. Worker finish callbacks drive the phases. When
 * an important worker empties while finished is set, tryFinishImportant releases the latch,
 * notifies the listener and flushes the held Normal tasks. When Normal then empties, onAllDone
 * notifies the listener and asks every Worker to quit. init must run before post, because
 * Worker.postRunnable throws on an uninitialized worker.
 */
package com.duowan.ark.launch;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.util.Log2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 任务调度器，用来控制任务的分发，分配等。
 */
class LaunchScheduler {
    /**
     * Created eagerly at class load, so the constructor registers the Worker finish listener
     * before any task can be posted.
     */
    private static LaunchScheduler INSTANCE = new LaunchScheduler();
    /**
     * 重要的任务全部完成后，通知给监听者。
     */
    private WeakReference<StateChangeListener> listenerRef = null;

    /**
     * While false, the worker callbacks neither end the important phase nor report AllDone; post
     * refuses new tasks once it is true.
     */
    private boolean finished = false;
    /**
     * Atomic because worker threads set it while posting threads read it to decide whether a
     * Normal task may go straight to the worker.
     */
    private AtomicBoolean importantFinished = new AtomicBoolean(false);
    /**
     * Guarded by this; post appends here and tryFinishImportant replays the entries into the
     * Normal worker in the order they were posted.
     */
    private List<Runnable> pendingNormalTasks = new ArrayList<Runnable>();
    /**
     * Created lazily on the first UiDelay post and bound to the main looper, so those tasks run on
     * the UI thread.
     */
    private Handler uiHandler = null;
    private CountDownLatch importantLatch = null;

    private LaunchScheduler() {
        Worker.setOnFinishListener(new Worker.OnFinishListener() {
            @Override
            public void onWorkerFinished(Worker w) {
                // Both important workers report through this one branch, because the phase ends
                // only when both are idle and empty.
                if(Worker.Important.equals(w) || Worker.ImportantUnordered.equals(w)){
                    if(finished){
                        tryFinishImportant();
                    }
                }else if(Worker.Normal.equals(w)){
                    if(finished && importantFinished.get()){
                        onAllDone();
                    }
                }else{
                    EventBusUtil.logDebug("Work error !!!!!!!!!!!!!!!");
                }
            }
        });
    }

    private void onAllDone(){
        if(listenerRef != null){
            StateChangeListener l = listenerRef.get();
            if(l != null){
                l.onStateChanged(StateChangeListener.State.AllDone);
            }
        }
        Worker.finish();
    }

    private void tryFinishImportant(){
        // If either important worker still has a queued or running task, this returns; that
        // worker's own finish callback comes back here later.
        if(Worker.Important.isRunning() || Worker.Important.getTaskCount() != 0 || Worker.ImportantUnordered.isRunning() || Worker.ImportantUnordered.getTaskCount() != 0){
            return;
        }
        // Both important workers can finish back to back, so this check keeps the latch, the
        // listener and the flush from firing twice.
        if(importantFinished.get()){
            return;
        }
        importantFinished.set(true);
        if(importantLatch != null){
            importantLatch.countDown();
        }
        if(listenerRef != null){
            StateChangeListener l = listenerRef.get();
            if(l != null){
                l.onStateChanged(StateChangeListener.State.ImportantFinish);
            }
        }
        // Uses the same lock as the add in post, so the list is not changed while it is being
        // iterated and cleared.
        synchronized (this){
            for(Runnable r : pendingNormalTasks){
                Worker.Normal.postRunnable(r);
            }
            pendingNormalTasks.clear();
        }
    }


    public static LaunchScheduler getInstance(){
        return INSTANCE;
    }

    public void post(final Runnable r, LaunchType type) {
        try{
            if(finished){
                throw new RuntimeException("can not post task after postfinish() called");
            }

            switch (type){
                case UiDelay:{
                    if(uiHandler == null){
                        uiHandler = new Handler(Looper.getMainLooper());
                    }
                    uiHandler.post(r);
                    break;
                }
                case Normal:{
                    if(importantFinished.get()){
                        Worker.Normal.postRunnable(r);
                    }else{
                        synchronized (this){
                            pendingNormalTasks.add(r);
                        }
                    }
                    break;
                }
                case Important:{
                    Worker.Important.postRunnable(r);
                    break;
                }
                case ImportantUnordered:{
                    Worker.ImportantUnordered.postRunnable(r);
                    break;
                }
            }
        }catch (Throwable e){
            // Any failure lands here, including the exception for posting after finished or for an
            // uninitialized worker; a Normal task still runs on its own new thread, while tasks of
            // other types are dropped after logging.
            EventBusUtil.logDebug("postRunnable error: "+e.getMessage());
            Log2.logError(this,e);
            if(type.equals(LaunchType.Normal)){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        r.run();
                    }
                },"launcher_thread").start();
            }
        }
    }

    public void init(){
        // Resets both flags for a new launch cycle; each Worker.init starts a thread only if that
        // worker is uninitialized or has already quit.
        finished = false;
        importantFinished.set(false);
        Worker.Important.init();
        Worker.ImportantUnordered.init();
        Worker.Normal.init();
    }
}
