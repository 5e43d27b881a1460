package com.lanbelor.generalpurpose.utils.thread.lock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ExclusiveQueuedLockTest {

	@Test
	void sameKeyRunsOneAfterTheOtherOtherKeysDoNotWait() throws Exception {
		ExclusiveQueuedLock lock = new ExclusiveQueuedLock();
		List<String> order = new CopyOnWriteArrayList<>();
		lock.lock("msg-1");

		Thread second = new Thread(() -> {
			lock.lock("msg-1");
			order.add("second");
			lock.unlock("msg-1");
		});
		second.start();
		CountDownLatch otherKey = new CountDownLatch(1);
		new Thread(() -> {
			lock.lock("msg-2");
			order.add("other key");
			lock.unlock("msg-2");
			otherKey.countDown();
		}).start();

		assertTrue(otherKey.await(5, TimeUnit.SECONDS));
		Thread.sleep(50);
		order.add("first");
		lock.unlock("msg-1");
		second.join(5000);
		assertEquals(List.of("other key", "first", "second"), order);
		assertTrue(lock.MAP_LOCK.isEmpty());
	}
}
