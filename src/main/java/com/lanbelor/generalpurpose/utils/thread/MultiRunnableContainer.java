/*
 * Holds BaseMultiRunnable tasks that share one semaphore and one executor, and gathers their
 * outcome. add gives each task the semaphore and executor and, by default, starts it at once. The
 * semaphore has maxParallel permits, so at most that many tasks run exec together. waitForAll
 * waits on each task in list order and then fixes the total time. The statistics methods read each
 * task's error and timeExec. main shows the whole flow with ten sleeping demo tasks.
 */
package com.lanbelor.generalpurpose.utils.thread;

import com.lanbelor.generalpurpose.stl.STLGenUtilSysOut;
import com.lanbelor.generalpurpose.stl.STLGenUtils;
import com.lanbelor.generalpurpose.utils.thread.pool.DynamicThreadPool;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.log4j.xml.DOMConfigurator;

public class MultiRunnableContainer<A, B> extends ArrayList<BaseMultiRunnable<A, B>> {

    private static final long serialVersionUID = 1572729908020631111L;

    /**
     * Construction time; runningSince and totalTime measure from here.
     */
    private long start = System.currentTimeMillis();
    /**
     * -1 means no end time has been fixed yet.
     */
    private long stop = -1;

    private int maxParallelThreads = 10;
    private Semaphore semaphore;
    private String name;
    private STLGenUtils l;
    private ThreadPoolExecutor executor = null;

    public MultiRunnableContainer(final int maxParallel, final STLGenUtils l, final ThreadPoolExecutor executor) {
        this(null, maxParallel, l, executor);
    }

    public MultiRunnableContainer(final int maxParallel, final STLGenUtils l) {
        this(null, maxParallel, l, null);
    }

    public MultiRunnableContainer(final String name, final int maxParallel, final STLGenUtils l) {
        this(name, maxParallel, l, null);
    }

    /**
     * A null executor is replaced by the shared default pool; a maxParallel of 0 gives a semaphore
     * where every acquire blocks, so no task ever runs exec.
     */
    public MultiRunnableContainer(final String name, final int maxParallel, final STLGenUtils l, ThreadPoolExecutor executor) {
        this.l = l;
        if (executor == null) {
            //take default dynamic Pool
            executor = DynamicThreadPool.DefaultDynamicPool;
        }
        this.executor = executor;
        this.name = name;
        this.maxParallelThreads = maxParallel;

        semaphore = new Semaphore(maxParallelThreads);
        if (l.shouldLogTrace()) {
            l.trace("create new MultiThreadContainer with maxParallelThreads :" + maxParallelThreads + ", name :" + name);
        }
    }

    /**
     * Waits in list order; if any task fails to start within its wait limit, the
     * InterruptedException aborts the loop and stop keeps its old value.
     */
    public void waitForAll() throws InterruptedException {
        if (l.shouldLogDebug()) {
            l.debug("MultiThreadContainer waitForAll START, semaphoreInfo " + (semaphore != null ? "[queueLength :" + semaphore.getQueueLength() + ", availablePermits :" + semaphore.availablePermits() + "]" : ""));
        }
        for (BaseMultiRunnable<A, B> thread : this) {
            thread.waitForResult();
        }
        //a totalTime() asked while the threads were running is no end time
        this.stop = this.runningSince();
        if (l.shouldLogDebug()) {
            l.debug("MultiThreadContainer waitForAll END, semaphoreInfo " + (semaphore != null ? "[queueLength :" + semaphore.getQueueLength() + ", availablePermits :" + semaphore.availablePermits() + "]" : "") + ", totalTime :" + stop + ".ms");
        }
    }

    /**
     * Matches by equals, so a task that is not in the list is never waited on, and one added twice
     * is waited on twice.
     */
    public void waitForThread(BaseMultiRunnable<A, B> threadToWaitFor) throws InterruptedException {
        if (l.shouldLogDebug()) {
            l.debug("MultiThreadContainer waitForThread '" + threadToWaitFor.getThName() + "', semaphoreInfo " + (semaphore != null ? "[queueLength :" + semaphore.getQueueLength() + ", availablePermits :" + semaphore.availablePermits() + "]" : ""));
        }
        for (BaseMultiRunnable<A, B> thread : this) {
            if (threadToWaitFor.equals(thread)) {
                thread.waitForResult();
            }
        }
    }

    @Override
    public boolean add(BaseMultiRunnable<A, B> thread) throws RejectedExecutionException {
        return this.add(thread, true);
    }

    /**
     * The default name uses the size before insertion, so the third task added is named
     * "Thread-2". The semaphore and executor are injected before start, which would otherwise
     * throw. If the executor rejects the task, it still remains in the list.
     */
    public boolean add(BaseMultiRunnable<A, B> thread, boolean executeOnAdd) throws RejectedExecutionException {
        if (thread.getThName() == null) {
            thread.setThName("Thread-" + super.size());
        }
        if (l.shouldLogDebug()) {
            l.debug("add '" + thread.getThName() + "', semaphoreInfo " + (semaphore != null ? "[queueLength :" + semaphore.getQueueLength() + ", availablePermits :" + semaphore.availablePermits() + "]" : ""));
        }
        thread.sharedSemaphore = semaphore;
        thread.executor = executor;
        boolean b = super.add(thread);
        if (executeOnAdd) {
            thread.start();
        }
        return b;
    }

    /**
     * The first call fixes stop; if it is called before waitForAll, that value holds until
     * waitForAll overwrites it.
     */
    public long totalTime() {
        if (stop == -1) {
            stop = runningSince();
        }
        return stop;
    }

    public long runningSince() {
        return System.currentTimeMillis() - start;
    }

    public ArrayList<BaseMultiRunnable<A, B>> getErrorThreads() {
        return this.getErrorOrSuccess(true);
    }

    public ArrayList<BaseMultiRunnable<A, B>> getSuccessThreads() {
        return this.getErrorOrSuccess(false);
    }

    /**
     * Splits the tasks by whether getError is null; a task that has not finished counts as a
     * success.
     */
    private ArrayList<BaseMultiRunnable<A, B>> getErrorOrSuccess(boolean error) {
        ArrayList<BaseMultiRunnable<A, B>> errorOrSuccessThreads = new ArrayList<BaseMultiRunnable<A, B>>();
        for (BaseMultiRunnable<A, B> thread : this) {
            if ((error ? thread.getError() != null : thread.getError() == null)) {
                errorOrSuccessThreads.add(thread);
            }
        }
        return errorOrSuccessThreads;
    }

    public boolean hasError() {
        for (BaseMultiRunnable<A, B> thread : this) {
            if (thread.getError() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the largest timeExec, or 0 for an empty container.
     */
    public long getSlowestThread() {
        long time = 0;
        for (BaseMultiRunnable<A, B> thread : this) {
            if (time < thread.getTimeExec()) {
                time = thread.getTimeExec();
            }
        }
        return time;
    }

    public int getMaxParallelThreads() {
        return maxParallelThreads;
    }

    public long getFastestThread() {
        // Starts from Integer.MAX_VALUE, so an empty container reports 2147483647.
        long time = Integer.MAX_VALUE;
        for (BaseMultiRunnable<A, B> thread : this) {
            if (time > thread.getTimeExec()) {
                time = thread.getTimeExec();
            }
        }
        return time;
    }

    public void shutdownExecutor() {
        if (executor != null) {
            // The default pool is shared across containers, so it is never shut down here.
            if (executor != DynamicThreadPool.DefaultDynamicPool) {
                executor.shutdown();
            }
        }
    }

    @Override
    public String toString() {
        long fastThread = getFastestThread();
        long slowest = getSlowestThread();
        // lockTimeLost is totalTime minus the slowest task's exec time; for a total of 5200 ms and
        // a slowest task of 4900 ms it reports 300.
        return "MultiThreadContainer " + (name != null ? "(" + name + ")" : "") + " - threadCount :" + size() + ", maxParallelThreads :" + getMaxParallelThreads() + ", totalTime :" + totalTime() + ".ms, fastestThread :" + fastThread + ".ms, slowestThread :" + slowest + ".ms, lockTimeLost :" + (totalTime() - slowest) + ".ms, hasERROR :" + hasError();
    }

    //MAIN
    public static void main(String[] args) throws InterruptedException {
        // Rereads log4j.xml every 60 seconds.
        DOMConfigurator.configureAndWatch("log4j.xml", 60000);

        // Five permits for ten tasks, so at most five are inside exec at once.
        MultiRunnableContainer<String, String> threadContainer = new MultiRunnableContainer<String, String>("DEMO-ThreadContainer", 5, new STLGenUtilSysOut());
        for (int i = 0; i < 10; i++) {
            threadContainer.add(new BaseMultiRunnable<String, String>("DemoThread" + i, "test " + i, new STLGenUtilSysOut()) {

                @Override
                public String exec(String rq) throws Throwable {
                    // Sleeps from 0 to 4999 ms, which spreads out the timings.
                    Thread.sleep(new Random().nextInt(5000));
                    return "executed thread - " + rq;
                }
            });
        }
        threadContainer.waitForAll();

        for (BaseMultiRunnable<String, String> thread : threadContainer) {
            System.out.println("RSP :" + thread.getRsp() + ", ExecTime :" + thread.getTimeExec() + ", release Time :" + thread.getTimeRelease() + " ");
        }
        System.out.println(threadContainer.toString());
        // Shuts down the default shared pool directly, which shutdownExecutor skips; after this
        // that pool accepts no new tasks.
        threadContainer.executor.shutdown();
    }
}
