/*
 * Does the same job as the runnable variant, but as a Thread subclass that can start itself from
 * its constructor. run holds the write lock from before started is set until the work is done.
 * waitForResult polls started with no limit, then passes through the read lock. There is no
 * finished flag. Log messages go to the optional STLGenUtils, or to log4j when it is absent.
 */
package com.lanbelor.generalpurpose.utils.thread;

import com.lanbelor.generalpurpose.stl.STLGenUtils;

import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.log4j.Logger;

public abstract class BaseMultiThread<A, B> extends Thread {

    /**
     * Fallback logger used by Log whenever stl is null.
     */
    private static Logger logger = Logger.getLogger(BaseMultiThread.class);

    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private boolean started = false;
    private Throwable error = null;
    private long timeRelease = System.currentTimeMillis();
    private long timeExec = 0;
    private A rq;
    private B rsp;
    Semaphore sharedSemaphore;
    private String thName;
    private STLGenUtils stl;
    /**
     * Chooses the logging target on every call, so a stl assigned later takes effect.
     */
    private final Log l = new Log();

    /**
     * With startAfterCreation true, the thread starts before any subclass constructor body has
     * run.
     */
    public BaseMultiThread(final String thName, final A rq, final boolean startAfterCreation) {
        this.thName = thName;
        this.rq = rq;
        if (startAfterCreation) {
            this.start();
        }
    }

    public BaseMultiThread(final String thName, final A rq, final boolean startAfterCreation, final STLGenUtils stl) {
        // Passes false so that stl is assigned before the thread starts; otherwise early log lines
        // could go to log4j.
        this(thName, rq, false);
        this.stl = stl;
        if (startAfterCreation) {
            this.start();
        }
    }

    /**
     * thName stays null here, so log lines show 'null' unless setThName is called.
     */
    public BaseMultiThread(final A rq, final boolean startAfterCreation) {
        this.rq = rq;
        if (startAfterCreation) {
            this.start();
        }
    }

    /**
     * Never starts itself; the caller must call start().
     */
    public BaseMultiThread(final A rq) {
        this.rq = rq;
    }

    public abstract B exec(A rq) throws Throwable;

    protected void handleRsp(final A rq, final B rsp) {
    }

    protected void handleError(final A rq, final Throwable t) {
    }

    protected void locked() {
    }

    protected void unLocked() {
    }

    @Override
    public void run() {
        l.info("run START '" + getThName() + "', semaphoreInfo " + (sharedSemaphore != null ? "[queueLength :" + sharedSemaphore.getQueueLength() + ", availablePermits :" + sharedSemaphore.availablePermits() + "]" : ""));

        // The write lock is taken before started is set, so a waiter that sees started blocks
        // until the work ends.
        lock.writeLock().lock();
        locked();
        started = true;

        boolean acquired = false;
        try {

            try {

                if (sharedSemaphore != null) {
                    sharedSemaphore.acquire();
                }
                // Set even without a semaphore so that timeExec is still measured; an interrupted
                // acquire skips it, leaving timeExec at 0.
                acquired = true;
                timeExec = System.currentTimeMillis();
                l.info("call exec '" + getThName() + "', semaphoreInfo " + (sharedSemaphore != null ? "[queueLength :" + sharedSemaphore.getQueueLength() + ", availablePermits :" + sharedSemaphore.availablePermits() + "]" : ""));
                rsp = exec(rq);
                handleRsp(rq, rsp);
            } catch (Throwable e) {
                error = e;
                handleError(rq, error);
            }
            // Releases only a permit that was actually acquired.
            if (sharedSemaphore != null && acquired) {
                sharedSemaphore.release();
            }

        } finally {

            lock.writeLock().unlock();
            if (acquired) {
                timeExec = System.currentTimeMillis() - timeExec;
            }
            // Called after the write lock is released, so waiters may resume before this hook
            // finishes.
            unLocked();
            l.info("run END '" + getThName() + "', semaphoreInfo " + (sharedSemaphore != null ? "[queueLength :" + sharedSemaphore.getQueueLength() + ", availablePermits :" + sharedSemaphore.availablePermits() + "]" : ""));
        }
    }

    public void waitForResult() throws InterruptedException {
        l.debug("waitForResult START '" + getThName() + "', semaphoreInfo " + (sharedSemaphore != null ? "[queueLength :" + sharedSemaphore.getQueueLength() + ", availablePermits :" + sharedSemaphore.availablePermits() + "]" : ""));

        // Sleeps in 10 ms steps with no upper bound; if the thread is never started, this never
        // returns.
        if (!started) {
            while (!started) {
                Thread.sleep(10);
            }
        }

        // Acquiring the read lock waits until run releases the write lock; it is dropped at once
        // because it only marks completion.
        lock.readLock().lock();
        lock.readLock().unlock();
        // Turns the construction timestamp into the elapsed milliseconds from construction to
        // release.
        timeRelease = System.currentTimeMillis() - timeRelease;
        l.info("waitForResult END '" + getThName() + "', semaphoreInfo " + (sharedSemaphore != null ? "[queueLength :" + sharedSemaphore.getQueueLength() + ", availablePermits :" + sharedSemaphore.availablePermits() + "]" : "") + ", timeExec :" + timeExec + ".ms, timeRelease :" + timeRelease + ".ms");
    }

    public B getRsp() {
        return rsp;
    }

    public void setRsp(final B rsp) {
        this.rsp = rsp;
    }

    public boolean isStarted() {
        return started;
    }

    public Throwable getError() {
        return error;
    }

    public String getErrorString() {
        return (error != null ? error.getMessage() : null);
    }

    public long getTimeRelease() {
        return timeRelease;
    }

    public long getTimeExec() {
        return timeExec;
    }

    public A getRq() {
        return rq;
    }

    public String getThName() {
        return thName;
    }

    public void setThName(String thName) {
        this.thName = thName;
    }

    /** logs through the STLGenUtils given to the constructor, otherwise through log4j */
    private class Log {

        void info(String msg) {
            if (stl != null) {
                stl.info(msg);
            } else {
                logger.info(msg);
            }
        }

        void debug(String msg) {
            if (stl != null) {
                stl.debug(msg);
            } else {
                logger.debug(msg);
            }
        }
    }
}
