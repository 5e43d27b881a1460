/*
 * A fixed-size ThreadPoolExecutor that names its threads through SThreadFactory and logs its
 * counters after each task. Core and maximum size are both threadNumber with zero keep-alive, so
 * the pool never grows beyond that. The short constructor bounds the queue and resubmits rejected
 * tasks through RepeatRejectedExecutionHandler.
 */
package com.lanbelor.generalpurpose.utils.thread.pool;

import com.lanbelor.generalpurpose.utils.time.TimeTool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomThreadPoolExecutor extends ThreadPoolExecutor {

	private static Logger logger =  LogManager.getLogger( CustomThreadPoolExecutor.class );
	private String name = null;
	
	public CustomThreadPoolExecutor( String name, int threadNumber, BlockingQueue<Runnable> blockingQueue, RejectedExecutionHandler rejectedExecutionHandler ) {
		super(threadNumber, threadNumber, 0L, TimeUnit.MILLISECONDS, 
			blockingQueue,
			new SThreadFactory(name),
			rejectedExecutionHandler);
		this.name = name;
	}
	
	/**
	 * 
	 * @param name - worker name
	 * @param threadNumber - how many threads in the pool
	 * @param queueSize how many task can be queued
	 */
	public CustomThreadPoolExecutor(String name, int threadNumber, int queueSize) {
		// A queueSize of 0 or less gives a queue with Integer.MAX_VALUE capacity, which is
		// practically unbounded.
		this(name, threadNumber, new LinkedBlockingQueue<Runnable>(queueSize > 0? queueSize : Integer.MAX_VALUE), new RepeatRejectedExecutionHandler(name));
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		// Runs on the worker thread after every task, including tasks that threw.
		logger.info(TimeTool.now() + "-" + name + ": " + getStatus());
	}

	/**
	 * How many task left to execute
	 */
	public int getScheduledTasksSize() {
		return getActiveCount() + getQueue().size() ;
	}

	/**
	 * Is completed or not
	 */
	public boolean isCompleted() {
		// True as soon as shutdown is called, even while tasks still run; otherwise it compares
		// JDK counts that are only approximate snapshots.
		return this.isShutdown() || (getCompletedTaskCount() == getTaskCount() && getQueue().size() == 0);
	}

	public String getStatus() {
		return ": ActiveCount: " + getActiveCount() +
			", CompletedTaskCount: " + getCompletedTaskCount() +
			", TaskCount: " + getTaskCount() +
			", Queue.size(): " + getQueue().size();
	}
}
