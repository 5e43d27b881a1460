/*
 * Passes a SynchronousQueue and an overflow policy to SThreadPoolExecutor.
 */
package com.lanbelor.generalpurpose.utils.thread.pool;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DynamicThreadPool extends SThreadPoolExecutor {

	public DynamicThreadPool(String name, int prio, int coreSize, int maxSize, int idleTimeSeconds, boolean fair, boolean useCallerRunOnOverflow) {
		// A SynchronousQueue holds no tasks, so each task needs a free thread. On overflow,
		// CallerRunsPolicy runs the task in the submitting thread, and AbortPolicy throws
		// RejectedExecutionException.
		super(name, prio, coreSize, maxSize, idleTimeSeconds, TimeUnit.SECONDS,
			new SynchronousQueue<Runnable>(fair),
			useCallerRunOnOverflow ? new ThreadPoolExecutor.CallerRunsPolicy() : new ThreadPoolExecutor.AbortPolicy());
	}

	@Override
	public void execute(Runnable command) {
		super.execute(command);
	}


	/**
	 * Built when the class loads: priority 5, 10 core and 1000 maximum threads, 10 s idle time, an
	 * unfair queue and caller-runs overflow.
	 */
	public static final DynamicThreadPool DefaultDynamicPool= new DynamicThreadPool(
			"DefaultDynamicPool",
			5,
			10,
			1000,
			10,
			false,
			true
	);

}
