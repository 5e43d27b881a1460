/*
 * Tests MultiThreadContainer running four BaseMultiThread jobs, one of which throws, and sorting
 * them into success and error threads in the order they were added. The whole run is captured so
 * its log can be searched.
 */
package com.lanbelor.generalpurpose.utils.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.generalpurpose.stl.STLGenUtilSysOut;
import com.lanbelor.test.MainRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MultiThreadContainerTest {

	@Test
	void runsTheJobsAndCollectsResponsesAndErrors() throws Exception {
		String log = MainRunner.captureOut(() -> {
			MultiThreadContainer<Integer, String> container = new MultiThreadContainer<>("test", 2, new STLGenUtilSysOut(6));
			for (int i = 0; i < 4; i++) {
				container.add(new BaseMultiThread<Integer, String>("job" + i, i, false, new STLGenUtilSysOut(6)) {
					@Override
					public String exec(Integer rq) throws Throwable {
						sleep(20);
						if (rq == 3)
							throw new IllegalStateException("job 3 fails");
						return "done " + rq;
					}
				});
			}
			// Each thread is started explicitly before waitForAll.
			container.forEach(Thread::start);
			container.waitForAll();

			List<String> rsp = new ArrayList<>();
			container.getSuccessThreads().forEach(t -> rsp.add(t.getRsp()));
			assertEquals(List.of("done 0", "done 1", "done 2"), rsp);
			assertEquals(1, container.getErrorThreads().size());
			assertEquals("job 3 fails", container.getErrorThreads().get(0).getErrorString());
			assertTrue(container.hasError());
		});
		// Each job writes an info line with its own name through the STLGenUtilSysOut it was
		// given.
		assertTrue(log.contains("[info] call exec 'job3'"), "a thread logs through its STLGenUtils: " + log);
	}
}
