/*
 * Groups BaseMultiThread tasks in a list, optionally sharing one Semaphore among them, then waits
 * for them and reports timing and error figures. Only the constructors that take a maximum create
 * the semaphore with that many permits. add names each unnamed task and hands it the semaphore, so
 * the container must be built before tasks are added. waitForAll calls waitForResult on every task
 * in list order and fixes the end time. After that, the error, success and speed queries and
 * toString read the finished tasks. The start time is taken when the container is built, so totals
 * include any time spent before tasks are added.
 */
package com.lanbelor.generalpurpose.utils.thread;

import com.lanbelor.generalpurpose.stl.Log4jUtils;
import com.lanbelor.generalpurpose.stl.STLGenUtilSysOut;
import com.lanbelor.generalpurpose.stl.STLGenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Semaphore;

public class MultiThreadContainer<A, B> extends ArrayList<BaseMultiThread<A, B>> {

	private static final long serialVersionUID = 1572729908020631111L;

	/**
	 * Set at construction; runningSince and the stored end time both count milliseconds from here.
	 */
	private long start = System.currentTimeMillis();

	/**
	 * -1 means no end time yet; totalTime fills it on its first call and waitForAll overwrites it.
	 */
	private long stop = -1;

	private int maxParallelThreads = 10;

	/**
	 * Stays null when a constructor without a maximum is used, and add then hands null to each
	 * task.
	 */
	private Semaphore semaphore;

	private String name;

	/**
	 * Logger for the trace and debug output; each message is built only after its level check
	 * passes.
	 */
	private STLGenUtils l;

	public MultiThreadContainer(STLGenUtils l) {
		super();
		this.l = l;
		if (l.shouldLogTrace())
			l.trace("create new MultiThreadContainer with unlimted maxParallelThreads");

	}

	public MultiThreadContainer(String nameTR, STLGenUtils l) {
		super();
		this.l = l;
		this.name = nameTR;
		if (l.shouldLogTrace())
			l.trace("create new MultiThreadContainer with unlimted maxParallelThreads - name :" + nameTR);

	}

	public MultiThreadContainer(String nameTR, int maxTR, STLGenUtils l) {
		super();
		this.l = l;
		this.name = nameTR;
		this.maxParallelThreads = maxTR;

		semaphore = new Semaphore(maxParallelThreads);
		if (l.shouldLogTrace())
			l.trace("create new MultiThreadContainer with maxParallelThreads :" + maxParallelThreads + ", name :"
				+ nameTR);

	}

	public MultiThreadContainer(int maxTR, STLGenUtils l) {
		super();
		this.l = l;
		this.maxParallelThreads = maxTR;

		semaphore = new Semaphore(maxParallelThreads);
		if (l.shouldLogTrace())
			l.trace("create new MultiThreadContainer with maxParallelThreads :" + maxParallelThreads);

	}

	public void waitForAll() throws InterruptedException {
		if (l.shouldLogDebug())
			l.debug("MultiThreadContainer waitForAll START, semaphoreInfo "
				+ (semaphore != null ? ("[queueLength :" + semaphore.getQueueLength() + ", availablePermits :" + semaphore.availablePermits() + "]") : ""));

		// Waits one task at a time in list order, so the call returns only after the last task is
		// done; an empty container returns at once.
		for (BaseMultiThread<A, B> base : this) {
			base.waitForResult();
		}

		// a totalTime() asked while the threads were running is no end time
		stop = runningSince();

		if (l.shouldLogDebug())
			l.debug("MultiThreadContainer waitForAll END, semaphoreInfo "
				+ (semaphore != null ? ("[queueLength :" + semaphore.getQueueLength() + ", availablePermits :" + semaphore.availablePermits() + "]") : "") + ", totalTime :" + stop + ".ms");

	}

	@SuppressWarnings("unlikely-arg-type")
	public void waitForThread(BaseMultiThread<A, B> thread) throws InterruptedException {

		if (l.shouldLogDebug())
			l.debug("MultiThreadContainer waitForThread '" + thread.getThName() + "', semaphoreInfo "
				+ (semaphore != null ? ("[queueLength :" + semaphore.getQueueLength() + ", availablePermits :" + semaphore.availablePermits() + "]") : ""));

		for (BaseMultiThread<A, B> base : this) {
			// Compares with equals, so every listed entry equal to the argument is waited on; a
			// task not in the list returns without any wait.
			if (thread.equals(base))
				base.waitForResult();
		}

	}

	@Override
	public boolean add(BaseMultiThread<A, B> thread) {

		// The name uses the size before insertion, so the unnamed tasks added first and third
		// become Thread-0 and Thread-2.
		if (thread.getThName() == null)
			thread.setThName("Thread-" + super.size());

		if (l.shouldLogDebug())
			l.debug("add '" + thread.getThName() + "', semaphoreInfo "
				+ (semaphore != null ? ("[queueLength :" + semaphore.getQueueLength() + ", availablePermits :" + semaphore.availablePermits() + "]") : ""));

		// Only this single-argument add sets the semaphore and the default name; the other
		// ArrayList insert methods are not overridden.
		thread.sharedSemaphore = semaphore;
		return super.add(thread);

	}

	public long totalTime() {
		// Called before waitForAll, this freezes the elapsed time so far until waitForAll replaces
		// it.
		if (stop == -1)
			stop = runningSince();

		return stop;
	}

	public long runningSince() {
		return System.currentTimeMillis() - start;
	}

	public ArrayList<BaseMultiThread<A, B>> getErrorThreads() {
		return getErrorOrSuccess(true);

	}

	public ArrayList<BaseMultiThread<A, B>> getSuccessThreads() {
		return getErrorOrSuccess(false);
	}

	private ArrayList<BaseMultiThread<A, B>> getErrorOrSuccess(boolean error) {
		// Shadows the logger field; every task lands in exactly one of the error or success lists.
		ArrayList<BaseMultiThread<A, B>> l = new ArrayList<>();

		for (BaseMultiThread<A, B> base : this) {
			if (error ? (base.getError() != null) : (base.getError() == null))
				l.add(base);
		}

		return l;

	}

	public boolean hasError() {
		for (BaseMultiThread<A, B> base : this) {
			if (base.getError() != null)
				return true;
		}

		return false;

	}

	public long getSlowestThread() {
		// Starting at 0, an empty container reports 0.
		long max = 0;
		for (BaseMultiThread<A, B> base : this) {
			if (max < base.getTimeExec())
				max = base.getTimeExec();
		}

		return max;
	}

	public int getMaxParallelThreads() {

		return maxParallelThreads;
	}

	public long getFastestThread() {
		// Starting at Integer.MAX_VALUE, an empty container reports 2147483647.
		long min = Integer.MAX_VALUE;
		for (BaseMultiThread<A, B> base : this) {
			if (min > base.getTimeExec())
				min = base.getTimeExec();
		}

		return min;
	}

	@Override
	public String toString() {
		long fastest = getFastestThread();
		long slowest = getSlowestThread();
		// lockTimeLost is the total minus the slowest task, e.g. 4200 ms total and 3900 ms slowest
		// give 300 ms; calling this before waitForAll also fixes totalTime.
		return "MultiThreadContainer " + (name != null ? "(" + name + ")" : "") + " - threadCount :" + size() + ", maxParallelThreads :" + getMaxParallelThreads() + ", totalTime :" + totalTime() + ".ms, fastestThread :" + fastest + ".ms, slowestThread :" + slowest + ".ms, lockTimeLost :" + (totalTime() - slowest) + ".ms, hasERROR :" + hasError();
	}

	public static void main(String[] args) throws InterruptedException {

		try {
			// A missing or unreadable config is only printed, and the demo goes on.
			Log4jUtils.configureFile(new File("log4j.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Ten tasks share five permits, each sleeping up to 5000 ms.
		MultiThreadContainer<String, String> threadContainer = new MultiThreadContainer<>("DEMO-ThreadContainer", 5, new STLGenUtilSysOut());

		for (int i = 0; i < 10; i++) {

			threadContainer.add(new BaseMultiThread<String, String>("DemoThread" + i, "test " + i, true, new STLGenUtilSysOut()) {

				@Override
				public String exec(String rq) throws Throwable {
					sleep(new Random().nextInt(5000));

					return "executed thread - " + rq;
				}
			});

		}

		threadContainer.waitForAll();

		for (BaseMultiThread<String, String> base : threadContainer) {

			System.out.println("RSP :" + base.getRsp() + ", ExecTime :" + base.getTimeExec() + ", release Time :" + base.getTimeRelease() + " ");

		}

		System.out.println(threadContainer.toString());

	}
}
