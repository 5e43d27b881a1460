/*
 * Passes every pool setting straight to ThreadPoolExecutor and puts in an SThreadFactory built
 * from name and prio, so each worker thread the pool starts is named after the pool and runs at
 * its priority.
 */
package com.lanbelor.generalpurpose.utils.thread.pool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ThreadPoolExecutor whose threads carry the name and the priority of the pool.
 */
public class SThreadPoolExecutor extends ThreadPoolExecutor {

	public SThreadPoolExecutor(String name, int prio, int coreSize, int maxSize, long keepAlive, TimeUnit unit,
			BlockingQueue<Runnable> queue, RejectedExecutionHandler handler) {
		super(coreSize, maxSize, keepAlive, unit, queue, new SThreadFactory(name, prio), handler);
	}
}
