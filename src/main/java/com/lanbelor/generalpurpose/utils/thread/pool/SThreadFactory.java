package com.lanbelor.generalpurpose.utils.thread.pool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ThreadFactory that names its threads after the pool ("name-1", "name-2", ...)
 * and gives them the priority of the pool.
 */
public class SThreadFactory implements ThreadFactory {

	/**
	 * Starts at 1. It is atomic because the pool may create threads from several callers at once.
	 */
	private final AtomicInteger threadNumber = new AtomicInteger(1);
	private final String name;
	private final int prio;

	public SThreadFactory(String name) {
		this(name, Thread.NORM_PRIORITY);
	}

	public SThreadFactory(String name, int prio) {
		this.name = name;
		this.prio = prio;
	}

	@Override
	public Thread newThread(Runnable r) {
		// The thread gets the daemon flag of the thread that calls newThread.
		Thread t = new Thread(r, name + "-" + threadNumber.getAndIncrement());
		t.setPriority(prio);
		return t;
	}
}
