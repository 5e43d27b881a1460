/*
 * A pool with size threads as both core and maximum, with tasks waiting in a LinkedBlockingQueue.
 */
package com.lanbelor.generalpurpose.utils.thread.pool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FixedThreadPool extends SThreadPoolExecutor {

	public FixedThreadPool(String name,
							  int prio,
							  int size,
							  int maxCapacity,
							  boolean useCallerRunOnOverflow) {
		// A maxCapacity of 0 or less makes the queue practically unbounded. When the queue is
		// full, the task either runs on the caller or RejectedExecutionException is thrown.
		super(name, prio, size, size ,0, TimeUnit.MILLISECONDS,
			new  LinkedBlockingQueue<Runnable>(maxCapacity<=0?Integer.MAX_VALUE:maxCapacity),
			useCallerRunOnOverflow?new ThreadPoolExecutor.CallerRunsPolicy():new ThreadPoolExecutor.AbortPolicy());
	}

	@Override
	public void execute(Runnable command) {
		super.execute(command);
	}
}
