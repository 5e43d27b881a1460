/*
 * Handles a rejected task by waiting one second and then submitting it again to the same executor.
 */
package com.lanbelor.generalpurpose.utils.thread.pool;

import com.lanbelor.generalpurpose.utils.time.TimeTool;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RepeatRejectedExecutionHandler implements RejectedExecutionHandler {

	private static Logger logger =  LogManager.getLogger( RepeatRejectedExecutionHandler.class );
	private String name = null;

	public RepeatRejectedExecutionHandler(String name) {
		this.name = name;
	}

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

		// A shut-down pool would reject every retry, so this fails at once instead.
		if (executor.isShutdown())
			throw new RejectedExecutionException(name + ": executor is shut down, " + r + " is not run");
		logger.info(TimeTool.now() + "-" + name + ": Order Rejected ");
		logger.info(TimeTool.now() + "-" + name + ": Waiting for a second !!");
		try {
			// Sleeps in the thread that called execute, blocking that caller.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag before giving up on the task.
			Thread.currentThread().interrupt();
			throw new RejectedExecutionException(name + ": interrupted while waiting, " + r + " is not run", e);
		}
		logger.info(TimeTool.now() + "-" + name + ": Lets add another time : " + r.toString());
		// A new rejection calls this handler again, adding another second and another stack frame
		// per retry.
		executor.execute(r);
	}
}
