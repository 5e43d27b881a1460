/*
 * Tests MultiRunnableContainer on each kind of pool. The container must cap concurrent tasks at
 * maxParallel, the pool's threads must carry its name and priority, and results must come back in
 * the order the tasks were added. A second test expects CustomThreadPoolExecutor to run every
 * submitted task even when it cannot queue one at once.
 */
package com.lanbelor.generalpurpose.utils.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.generalpurpose.stl.STLGenUtilSysOut;
import com.lanbelor.generalpurpose.utils.thread.pool.CustomThreadPoolExecutor;
import com.lanbelor.generalpurpose.utils.thread.pool.DynamicThreadPool;
import com.lanbelor.generalpurpose.utils.thread.pool.FixedThreadPool;
import com.lanbelor.generalpurpose.utils.thread.pool.SingleThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class MultiRunnableContainerTest {

	/**
	 * Adds six 30 ms tasks, waits, shuts the pool down and returns the responses in container
	 * order; maxRunning records the most tasks running at one time.
	 */
	private static List<String> runOn(ThreadPoolExecutor pool, int maxParallel, AtomicInteger maxRunning) throws Exception {
		AtomicInteger running = new AtomicInteger();
		MultiRunnableContainer<Integer, String> container = new MultiRunnableContainer<>("test", maxParallel, new STLGenUtilSysOut(0), pool);
		for (int i = 0; i < 6; i++) {
			container.add(new BaseMultiRunnable<Integer, String>(i, new STLGenUtilSysOut(0)) {
				@Override
				public String exec(Integer rq) throws Throwable {
					// The peak is kept with an atomic max, because tasks on several threads update
					// it.
					maxRunning.accumulateAndGet(running.incrementAndGet(), Math::max);
					Thread.sleep(30);
					running.decrementAndGet();
					Thread t = Thread.currentThread();
					// The trailing -number is cut from the thread name so results compare equal
					// whichever thread ran them; the format is request:name:priority.
					return rq + ":" + t.getName().replaceAll("-\\d+$", "") + ":" + t.getPriority();
				}
			});
		}
		container.waitForAll();
		container.shutdownExecutor();
		List<String> rsp = new ArrayList<>();
		container.forEach(r -> rsp.add(r.getRsp()));
		return rsp;
	}

	@Test
	void runsOnThePoolsWithTheirNamesAndPriorities() throws Exception {
		AtomicInteger max = new AtomicInteger();
		// All six results show dyn and priority 3, and with maxParallel 2 no more than two tasks
		// run together.
		assertEquals(List.of("0:dyn:3", "1:dyn:3", "2:dyn:3", "3:dyn:3", "4:dyn:3", "5:dyn:3"),
				runOn(new DynamicThreadPool("dyn", 3, 1, 6, 1, false, true), 2, max));
		assertEquals(2, max.get(), "at most maxParallel at once");

		max.set(0);
		// maxParallel is 6 here, so the limit of 4 comes from the fixed pool; its threads run at
		// priority 7.
		assertEquals("5:fixed:7", runOn(new FixedThreadPool("fixed", 7, 4, 10, false), 6, max).get(5));
		assertEquals(4, max.get(), "at most the pool size at once");

		max.set(0);
		// A single-thread pool runs one task at a time, at priority 5.
		assertEquals("5:single:5", runOn(new SingleThreadPool("single", 5, 10), 6, max).get(5));
		assertEquals(1, max.get());
	}

	@Test
	void rejectedTasksAreRepeatedUntilTheQueueTakesThem() throws Exception {
		CustomThreadPoolExecutor pool = new CustomThreadPoolExecutor("custom", 1, 1);
		AtomicInteger done = new AtomicInteger();
		for (int i = 0; i < 3; i++) {
			// Three 100 ms tasks sent at once to a pool built with sizes 1 and 1; none may be
			// lost.
			pool.execute(() -> {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				done.incrementAndGet();
			});
		}
		pool.shutdown();
		assertTrue(pool.awaitTermination(10, TimeUnit.SECONDS));
		assertEquals(3, done.get());
		// isCompleted is expected to be true once all three tasks have run and the pool has
		// terminated.
		assertTrue(pool.isCompleted());
	}
}
