/*
 * Checks a lock keyed by object: threads locking the same key run one after another, while a
 * thread on another key goes ahead, and the lock's MAP_LOCK is empty once every holder has
 * unlocked. The second test overrides getLock so that the thread named "late" pauses between
 * fetching a key's lock and locking it. The main thread then unlocks and locks the same key again,
 * and the test checks that "late" still cannot hold the key at the same time.
 */
package com.lanbelor.generalpurpose.utils.thread.lock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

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

		// The "msg-2" thread finishes while "msg-1" is still held, which shows that another key
		// does not wait.
		assertTrue(otherKey.await(5, TimeUnit.SECONDS));
		// Gives "second" time to add its entry out of turn if the lock did not exclude it.
		Thread.sleep(50);
		order.add("first");
		lock.unlock("msg-1");
		second.join(5000);
		// "other key" comes first because it never waited, and "second" comes last because it
		// waited for "first".
		assertEquals(List.of("other key", "first", "second"), order);
		assertTrue(lock.MAP_LOCK.isEmpty());
	}

	@Test
	void aLockFetchedBeforeItLeftTheMapStillExcludesTheNextLocker() throws Exception {
		CountDownLatch fetched = new CountDownLatch(1);
		CountDownLatch go = new CountDownLatch(1);
		ExclusiveQueuedLock lock = new ExclusiveQueuedLock() {
			@Override
			public ReentrantReadWriteLock getLock(Object object) {
				ReentrantReadWriteLock fromMap = super.getLock(object);
				// Only "late" pauses, so the main thread's own lock and unlock calls go straight
				// through.
				if (Thread.currentThread().getName().equals("late")) {
					fetched.countDown();
					try {
						go.await();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
				return fromMap;
			}
		};
		lock.lock("msg-1");
		AtomicBoolean lateHolds = new AtomicBoolean();
		Thread late = new Thread(() -> {
			lock.lock("msg-1");
			lateHolds.set(true);
			lock.unlock("msg-1");
		}, "late");
		late.start();
		assertTrue(fetched.await(5, TimeUnit.SECONDS));
		// Unlock happens while "late" holds its fetched lock object but has not locked it yet.
		lock.unlock("msg-1"); // nobody queued yet: the lock leaves the map
		lock.lock("msg-1");
		go.countDown();
		// Leaves 200 ms in which "late" would wrongly set lateHolds if both threads could hold the
		// key.
		Thread.sleep(200);
		assertFalse(lateHolds.get(), "two threads hold the lock of one object");
		lock.unlock("msg-1");
		late.join(5000);
		// Once the main thread unlocks, "late" must get the lock and finish.
		assertTrue(lateHolds.get());
	}
}
