package com.lanbelor.generalpurpose.utils.thread;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Semaphore;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class MultiThreadContainer<A, B> extends ArrayList<BaseMultiThread<A, B>> {

    private static Logger l = Logger.getLogger(MultiThreadContainer.class);

    private static final long serialVersionUID = 1572729908020631111L;

    private long start = System.currentTimeMillis();
    private long stop = -1;

    private int maxParallelThreads = 10;
    private Semaphore semaphore;
    private String name;

    public MultiThreadContainer() {
        l.info("create new MultiThreadContainer with unlimted maxParallelThreads");
    }

    public MultiThreadContainer(final String name) {
        this.name = name;
        l.info("create new MultiThreadContainer with unlimted maxParallelThreads - name :" + name);
    }

    public MultiThreadContainer(final String name, final int maxParallel) {
        this.name = name;
        this.maxParallelThreads = maxParallel;

        semaphore = new Semaphore(maxParallelThreads);
        l.info("create new MultiThreadContainer with maxParallelThreads :" + maxParallelThreads + ", name :" + name);
    }

    public MultiThreadContainer(final int maxParallel) {
        this.maxParallelThreads = maxParallel;

        semaphore = new Semaphore(maxParallelThreads);
        l.info("create new MultiThreadContainer with maxParallelThreads :" + maxParallelThreads);
    }

    public void waitForAll() throws InterruptedException {
        l.info("MultiThreadContainer waitForAll START, semaphoreInfo " + (semaphore != null ? "[queueLength :" + semaphore.getQueueLength() + ", availablePermits :" + semaphore.availablePermits() + "]" : ""));

        for (BaseMultiThread<A, B> thread : this) {
            thread.waitForResult();
        }
        this.stop = this.totalTime();

        l.info("MultiThreadContainer waitForAll END, semaphoreInfo " + (semaphore != null ? "[queueLength :" + semaphore.getQueueLength() + ", availablePermits :" + semaphore.availablePermits() + "]" : "") + ", totalTime :" + stop + ".ms");
    }

    public void waitForThread(BaseMultiThread<A, B> threadToWaitFor) throws InterruptedException {
        l.info("MultiThreadContainer waitForThread '" + threadToWaitFor.getThName() + "', semaphoreInfo " + (semaphore != null ? "[queueLength :" + semaphore.getQueueLength() + ", availablePermits :" + semaphore.availablePermits() + "]" : ""));

        for (BaseMultiThread<A, B> thread : this) {
            if (threadToWaitFor.equals(thread)) {
                thread.waitForResult();
            }
        }
    }

    @Override
    public boolean add(BaseMultiThread<A, B> thread) {
        if (thread.getThName() == null) {
            thread.setThName("Thread-" + super.size());
        }
        l.info("add '" + thread.getThName() + "', semaphoreInfo " + (semaphore != null ? "[queueLength :" + semaphore.getQueueLength() + ", availablePermits :" + semaphore.availablePermits() + "]" : ""));
        
        thread.sharedSemaphore = semaphore;
        return super.add(thread);
    }

    public long totalTime() {
        if (stop == -1) {
            stop = runningSince();
        }
        return stop;
    }

    public long runningSince() {
        return System.currentTimeMillis() - start;
    }

    public ArrayList<BaseMultiThread<A, B>> getErrorThreads() {
        return this.getErrorOrSuccess(true);
    }

    public ArrayList<BaseMultiThread<A, B>> getSuccessThreads() {
        return this.getErrorOrSuccess(false);
    }

    private ArrayList<BaseMultiThread<A, B>> getErrorOrSuccess(boolean error) {
        ArrayList<BaseMultiThread<A, B>> errors = new ArrayList<BaseMultiThread<A, B>>();
        for (BaseMultiThread<A, B> thread : this) {
            if ((error ? thread.getError() != null : thread.getError() == null)) {
                errors.add(thread);
            }
        }
        return errors;
    }

    public boolean hasError() {
        for (BaseMultiThread<A, B> thread : this) {
            if (thread.getError() != null) {
                return true;
            }
        }
        return false;
    }

    public long getSlowestThread() {
        long time = 0;
        for (BaseMultiThread<A, B> thread : this) {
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
        long time = Integer.MAX_VALUE;
        for (BaseMultiThread<A, B> thread : this) {
            if (time > thread.getTimeExec()) {
                time = thread.getTimeExec();
            }
        }
        return time;
    }

    @Override
    public String toString() {
        long fastThread = getFastestThread();
        long slowest = getSlowestThread();
        return "MultiThreadContainer " + (name != null ? "(" + name + ")" : "") + " - threadCount :" + size() + ", maxParallelThreads :" + getMaxParallelThreads() + ", totalTime :" + totalTime() + ".ms, fastestThread :" + fastThread + ".ms, slowestThread :" + slowest + ".ms, lockTimeLost :" + (totalTime() - slowest) + ".ms, hasERROR :" + hasError();
    }

    //MAIN
    public static void main(String[] args) throws InterruptedException {
        DOMConfigurator.configureAndWatch("log4j.xml", 60000);

        MultiThreadContainer<String, String> threadContainer = new MultiThreadContainer<String, String>("DEMO-ThreadContainer", 5);
        for (int i = 0; i < 10; i++) {
            threadContainer.add(new BaseMultiThread<String, String>("DemoThread" + i, "test " + i, true) {

                @Override
                public String exec(String rq) throws Throwable {
                    sleep(new Random().nextInt(5000));
                    return "executed thread - " + rq;
                }
            });
        }
        threadContainer.waitForAll();

        for (BaseMultiThread<String, String> thread : threadContainer) {
            System.out.println("RSP :" + thread.getRsp() + ", ExecTime :" + thread.getTimeExec() + ", release Time :" + thread.getTimeRelease() + " ");
        }
        System.out.println(threadContainer.toString());

    }
}
