/*
 * A one-thread pool holding up to maxWaiting tasks; overflow throws RejectedExecutionException.
 */
package com.lanbelor.generalpurpose.utils.thread.pool;

public class SingleThreadPool extends FixedThreadPool {

	public SingleThreadPool(String name,
							  int prio,
							  int maxWaiting) {
		super(name, prio, 1, maxWaiting,false);
	}
}
