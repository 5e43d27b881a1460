package com.lanbelor.generalpurpose.utils.thread.lock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class to manage the lock for access of threaded rrequest to a specific objekt (e.g./messageId). The threads queue for the access for the specific objekt in the order their requested the lock id before.
 * The invoker has to release the queued lock for the specific objekt. If there has no more thread waiting for access of the objekt the queued locks was completly removed.
 */
public class ExclusiveQueuedLock {

	/**
	 * Map of the queued locks for the threaded access to the object. The lock is defined and used by the hashcode of the object which have to be locked. To get threadsafe access to work with one specific object (with the same hashcode) overall all threads.
	 */
	protected final Map<Integer, ReentrantReadWriteLock> MAP_LOCK = new HashMap<>();

	/** The logger for the logging. */
	protected final static Logger LOGGER = LogManager.getLogger( ExclusiveQueuedLock.class );

	/**
	 * Returns the lock for the object from the hasmap. If no lock for the object was found - The lock for the object will be created and stored in the hashmap.
	 *
	 * @param object (mandatory) - Object which have to be locked. Only one thread can get the lock for the same object.
	 * @return Lock for the object. Null if the object was null.
	 */
	public synchronized ReentrantReadWriteLock getLock( Object object ) {
		// Initialize the thread local variable
		final String threadName = Thread.currentThread().getName();

		// Stays null for a null object, and lock then fails on object.hashCode().
		ReentrantReadWriteLock lockFromMap = null;
		if ( object != null ) {
			LOGGER.log( Level.TRACE, "Thread '" + threadName + "': Try to get the lock for the object with the hashcode '" + object.hashCode() + "'" );

			// Get the lock from the map, use the same lock for the task if it alreay exist
			lockFromMap = MAP_LOCK.get( object.hashCode() );
			if ( lockFromMap == null ) {
				LOGGER.log( Level.TRACE, "Thread '" + threadName + "': No lock found for the object with the hashcode '" + object.hashCode() + "' -> Add new lock" );

				// Save the lock to the map
				lockFromMap = new ReentrantReadWriteLock( true );
				MAP_LOCK.put( object.hashCode(), lockFromMap );
			} else {
				LOGGER.log( Level.TRACE, "Thread '" + threadName + "': Found the lock for the object with the hashcode '" + object.hashCode() + "'" );
			}
		}

		return lockFromMap;
	}


	/**
	 * Lock the threaded access to the object (command). The lock is defined and used by the hashcode of the object which have to be locked. To get threadsafe access to work with one specific object overall the thread.
	 *
	 * The locks are queued in the order of the thraead access to the lock.
	 *
	 * @param object (mandatory) - Object which have to be locked. Only one thread can get the lock for the same object. The lock was defined by the hashcode of the object.
	 */
	public void lock( Object object ) {
		// object must be non-null.
		final String threadName = Thread.currentThread().getName();
		final ReentrantReadWriteLock lockFromMap = getLock( object );

		// Lock the access for other threads
		LOGGER.log( Level.TRACE, "Thread '" + threadName + "': Try to LOCK the threaded access to the object with the hashcode '" + object.hashCode() + "'" );
		// Blocks outside the monitor, so the holder can still enter the synchronized unlock while
		// this thread waits.
		lockFromMap.writeLock().lock();
		// The lock may have been removed from the map before this thread queued on it: keep it in the map, or use the one another thread put there since
		final ReentrantReadWriteLock lockInMap;
		synchronized ( this ) {
			lockInMap = MAP_LOCK.putIfAbsent( object.hashCode(), lockFromMap );
		}
		// Another lock is mapped now. This thread drops the old one and retries, once for each
		// race it loses.
		if ( lockInMap != null && lockInMap != lockFromMap ) {
			lockFromMap.writeLock().unlock();
			lock( object );
			return;
		}
		LOGGER.log( Level.TRACE, "Thread '" + threadName + "': LOCKED the threaded access to the object with the hashcode '" + object.hashCode() + "'" );
	}

	/**
	 * Unlock the threaded access to the object. The lock is defined and used by the hashcode of the object which have to be locked. To get threadsafe access to work with one specific object overall all threads.
	 *
	 * @param object (mandatory) - Object which have to be locked. Only one thread can get the lock for the same object. The lock was defined by the hashcode of the object.
	 * @param lock (mandatory) - queued lock for the threaded access to the specific object.
	 */
	protected synchronized void unlock( Object object, ReentrantReadWriteLock lock ) {
		final String threadName = Thread.currentThread().getName();

		LOGGER.log( Level.TRACE, "Thread '" + threadName + "': Try to unlock the threaded access to the object with the hashcode '" + object.hashCode() + "'" );
		if ( lock != null ) {
			LOGGER.log( Level.TRACE, "Thread '" + threadName + "': There are currently " + lock.getQueueLength() + " thread/s queued for access to the object with the hashcode '" + object.hashCode() + "'" );

			// If there has no more thread in the queue for the access to the task remove the queued lock from the map
			if ( lock.getQueueLength() == 0 && object != null ) {
				LOGGER.log( Level.TRACE, "Thread '" + threadName + "': Remove the lock for the object with the hashcode '" + object.hashCode() + "'" );
				MAP_LOCK.remove( object.hashCode() );
			}

			// Unlock the thread
			LOGGER.log( Level.TRACE, "Thread '" + threadName + "': UNLOCK threaded access to the object with the hashcode '" + object.hashCode() + "'" );
			// Throws IllegalMonitorStateException if the calling thread does not hold the write
			// lock.
			lock.writeLock().unlock();
		} else {
			LOGGER.log( Level.TRACE, "Thread '" + threadName + "': No lock found for the object with the hashcode '" + object.hashCode() + "' -> Nothing to do" );
		}
	}

	/**
	 * Unlock the threaded access to the object. The lock is defined and used by the hashcode of the object which have to be locked. To get threadsafe access to work with one specific object overall all threads.
	 *
	 * @param object (mandatory) - Object which have to be locked. Only one thread can get the lock for the same object. The lock was defined by the hashcode of the object.
	 */
	public synchronized void unlock( Object object ) {
		// Does nothing for a null object. With nothing mapped for the hash code, no lock is
		// released.
		ReentrantReadWriteLock lock = null;
		if ( object != null ) {
			lock = MAP_LOCK.get( object.hashCode() );

			// The monitor is held across the queue check, the removal and the unlock, so getLock
			// cannot hand out the lock halfway through.
			unlock( object, lock );
		}
	}

}
