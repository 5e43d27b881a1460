/*
 * Runs one request through a subclass's exec on a ThreadPoolExecutor, keeps the response or the
 * thrown error, and lets other threads block until the run is over. run takes the write lock
 * before it sets started and keeps it until the work is done. waitForResult polls for started,
 * then takes and drops the read lock, so it returns only once run has let go. An optional shared
 * semaphore caps how many instances are inside exec at the same time. The package-private executor
 * and sharedSemaphore fields must be set before start, as the container's add does.
 */
package com.lanbelor.generalpurpose.utils.thread;

import com.lanbelor.generalpurpose.stl.STLGenUtils;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class BaseMultiRunnable<A, B> implements Runnable {

    /**
     * run holds the write lock for the whole execution, and waitForResult uses the read lock as a
     * barrier against it.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Volatile so the polling loop in waitForResult sees the change; it is only set while the
     * write lock is held.
     */
    private volatile boolean started = false;
    private boolean finished = false;
    /**
     * Holds anything thrown by the semaphore acquire, exec or handleRsp, since all three sit in
     * one try.
     */
    private Throwable error = null;
    /**
     * Holds the construction time until waitForResult turns it into the elapsed milliseconds from
     * construction to release.
     */
    private long timeRelease = System.currentTimeMillis();
    /**
     * Holds the start timestamp while exec runs and the duration afterwards; it stays 0 if the
     * semaphore was never acquired.
     */
    private long timeExec = 0;
    private A rq;
    private B rsp;
    Semaphore sharedSemaphore;
    ThreadPoolExecutor executor;
    private String thName;
    private STLGenUtils l;

    public BaseMultiRunnable(final String thName, final A rq, final STLGenUtils l) {
        this.l = l;
        this.thName = thName;
        this.rq = rq;
    }

    public BaseMultiRunnable(final A rq, final STLGenUtils l) {
        this.l = l;
        this.rq = rq;
    }

    /**
     * Runs on an executor thread; its return value becomes rsp, and any Throwable is stored in
     * error instead of being propagated.
     */
    public abstract B exec(A rq) throws Throwable;

    protected void handleRsp(final A rq, final B rsp) {
    }

    protected void handleError(final A rq, final Throwable t) {
    }

    protected void locked() {
    }

    protected void unLocked() {
    }

    /**
     * Throws RuntimeException if no executor was injected; the executor itself may reject the
     * task.
     */
    public void start() throws RejectedExecutionException {
        if (executor == null) {
            throw new RuntimeException("executor is null");
        }
        executor.execute(this);
    }

    @Override
    public void run() {
        if (l.shouldLogTrace()) {
            l.trace("run START '" + getThName() + "'" + (sharedSemaphore != null ? " semaphoreInfo [queueLength :" + sharedSemaphore.getQueueLength() + ", availablePermits :" + sharedSemaphore.availablePermits() + "]" : ""));
        }
        // The lock is taken before started becomes true, so a waiter that sees started must wait
        // on the read lock until run finishes.
        lock.writeLock().lock();
        boolean acquired = false;
        try {
            locked();
            started = true;
            try {
                if (sharedSemaphore != null) {
                    sharedSemaphore.acquire();
                }
                // Only reached once acquire returns; if acquire is interrupted, the catch records
                // the InterruptedException and no permit is released.
                acquired = true;
                timeExec = System.currentTimeMillis();
                if (l.shouldLogTrace()) {
                    l.trace("call exec '" + getThName() + "'" + (sharedSemaphore != null ? " semaphoreInfo [queueLength :" + sharedSemaphore.getQueueLength() + ", availablePermits :" + sharedSemaphore.availablePermits() + "]" : ""));
                }
                rsp = exec(rq);
                handleRsp(rq, rsp);
            } catch (Throwable e) {
                error = e;
                handleError(rq, error);
            }
            // Releases only after a successful acquire, so an interrupted acquire does not add a
            // permit.
            if (sharedSemaphore != null && acquired) {
                sharedSemaphore.release();
            }

        } finally {
            if (acquired) {
                // Converts the timestamp into a duration; a start at 1000 and an end at 1250 gives
                // 250.
                timeExec = System.currentTimeMillis() - timeExec;
            }
            finished = true;
            lock.writeLock().unlock();
            // The hook runs after the lock is released, so waiters may already be continuing while
            // it executes.
            unLocked();
            if (l.shouldLogDebug()) {
                l.debug("run END '" + getThName() + "'" + (sharedSemaphore != null ? " semaphoreInfo [queueLength :" + sharedSemaphore.getQueueLength() + ", availablePermits :" + sharedSemaphore.availablePermits() + "]" : ""));
            }
        }
    }

    /**
     * Polls every 10 ms for up to 100 rounds (about one second) and throws InterruptedException if
     * run has not begun; a task still queued in the executor for that long makes this fail.
     */
    public void waitForResult() throws InterruptedException {
        if (l.shouldLogTrace()) {
            l.trace("waitForResult START '" + getThName() + "'" + (sharedSemaphore != null ? " semaphoreInfo [queueLength :" + sharedSemaphore.getQueueLength() + ", availablePermits :" + sharedSemaphore.availablePermits() + "]" : ""));
        }

        int cntNotStarted = 0;
        if (!started) {
            while (!started) {
                Thread.sleep(10);
                cntNotStarted++;
                if (cntNotStarted == 100) {
                    // wait 1000 mils max
                    throw new InterruptedException("Unable to start Thread");
                }
            }
        }

        // Blocks until run releases the write lock; releasing the lock straight away makes this a
        // pure barrier, and the lock makes rsp and error visible to this thread.
        lock.readLock().lock();
        lock.readLock().unlock();
        timeRelease = System.currentTimeMillis() - timeRelease;
        if (l.shouldLogDebug()) {
            l.debug("waitForResult END '" + getThName() + "'" + (sharedSemaphore != null ? " semaphoreInfo [queueLength :" + sharedSemaphore.getQueueLength() + ", availablePermits :" + sharedSemaphore.availablePermits() + "]" : "") + ", timeExec :" + timeExec + ".ms, timeRelease :" + timeRelease + ".ms");
        }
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

    public boolean isFinished() {
        return finished;
    }

    public Throwable getError() {
        return error;
    }

    /**
     * Also returns null when the error has no message.
     */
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

    public STLGenUtils log() {
        return l;
    }
}
