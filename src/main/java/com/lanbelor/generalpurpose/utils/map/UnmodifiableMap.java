/*
 * Wraps HashMap so that writes follow one of two modes chosen at construction. Without the lock
 * flag, put stores each key only once, and clear, remove and putAll always throw. With the lock
 * flag, the overridden writes work as in HashMap until lock() is called, after which each one
 * throws UnsupportedOperationException. The overridden writes, and the key, value and entry views
 * with their iterators, either ask writeAllowed or throw outright, so useLockFlag and locked
 * decide what may change.
 */
package com.lanbelor.generalpurpose.utils.map;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * HashMap whose entries may be put only once per key, or, when the lock flag is used,
 * may be changed freely until the map is locked.
 *
 *
 */
public class UnmodifiableMap<A, B> extends HashMap<A, B>
{
    private static final long serialVersionUID = 497137321282154359L;

    /**
     * When false, writeAllowed is always false and put runs in one-time mode, so calling lock()
     * does not change how put behaves.
     */
    private boolean useLockFlag = false;
    /**
     * Set only by lock(), and nothing in the class resets it, so locking is one way.
     */
    private boolean locked = false;

	/**
	 * Gives one-time-put mode, because useLockFlag keeps its default of false.
	 */
	public UnmodifiableMap() {
		super();
	}

	/**
	 * True allows free writes until lock(); false gives the same one-time-put mode as the
	 * no-argument constructor.
	 */
	public UnmodifiableMap(boolean useLockFlag) {
		this.useLockFlag = useLockFlag;
	}

    /**
     * clear not supported, to get around this use lock map
     */
    public void clear()
    {
        // Succeeds only in lock-flag mode before lock(); in one-time-put mode clear always throws,
        // so entries can never be dropped there.
        if (writeAllowed())
        {
            super.clear();
            return;
        }
        else
            throw new UnsupportedOperationException("UnmodifiableMap - clear is not supported");
    }

    /**
     * Uses get rather than containsKey, so a present key returns its value without calling put.
     * For example, after lock() a present key just returns its value, while an absent key reaches
     * put and throws.
     */
    public B putIfNull(A key, B value)
    {
        B b = get(key);
        if (b == null)
            return put(key, value);
        else
            return b;
    }

    /**
     * The checks run in order: free-write mode, then one-time mode, otherwise a locked lock-flag
     * map. For example, on a default map put("a", 1) returns null, and a second put("a", 2) throws
     * with key='a' in the message.
     */
    public B put(A key, B value)
    {
        if (writeAllowed())
            return super.put(key, value);
        else if (!useLockFlag) {
            // Tests containsKey, so a key already mapped to null also counts as taken.
            if (containsKey(key))
                throw new UnsupportedOperationException("UnmodifiableMap - only one time put is supported " +
                								"(key='" + key + "')");
            else
            	return super.put(key, value);
        }
        else
        throw new UnsupportedOperationException("UnmodifiableMap - put is not supported after lock " +
        							"(key='" + key + "')");
    }

    /**
     * Has no one-time mode of its own. Without the lock flag it throws even when every key in m is
     * new.
     */
    public void putAll(Map<? extends A, ? extends B> m)
    {
        if (writeAllowed())
        	super.putAll(m);
        else
            throw new UnsupportedOperationException("UnmodifiableMap - putAll is not supported after lock");
    }

    /**
     * Like clear, this throws in one-time-put mode whatever the key.
     */
    public B remove(Object key)
    {
        if (writeAllowed())
            return super.remove(key);
        else
            throw new UnsupportedOperationException("UnmodifiableMap - remove is not supported after lock");
    }

    /**
     * Write allowed only when the lock flag is used and the map is not locked yet
     */
    private boolean writeAllowed()
    {
        // Example: useLockFlag=true and locked=false gives true; after lock(), locked=true gives
        // false; useLockFlag=false gives false in either state.
        if (locked) return false;
        else if (useLockFlag && !locked) return true;
        else return false;
    }

    /**
     * Method to lock the map
     */
    public void lock()
    {
        this.locked = true;
    }

    // Views
    private transient Set<A> keySet = null;
    /**
     * Transient like keySet, so it is null after deserialization and is rebuilt on the next call
     * to values().
     */
    transient volatile Collection<B> values = null;
    private transient Set<Map.Entry<A, B>> entrySet = null;

    /**
     * Returns a set view of the keys contained in this map.  The set
     * is backed by the map.  Element removal is supported only while
     * writes are allowed.
     *
     * @return a set view of the keys contained in this map
     */
    public Set<A> keySet()
    {
        // Built once and reused. It reads the map live, so later puts show up in it.
        if (keySet == null)
            keySet = new AbstractSet<A>() {
                public Iterator<A> iterator()
                {
                    return new Iterator<A>() {
                        // Walks this class's entrySet(), so removal is checked here and again by
                        // that entry iterator.
                        private Iterator<Map.Entry<A, B>> i = entrySet().iterator();

                        public boolean hasNext()
                        {
                            return i.hasNext();
                        }

                        public A next()
                        {
                            return i.next().getKey();
                        }

                        public void remove()
                        {
                            if (writeAllowed())
                                i.remove();
                            else
                                throw new UnsupportedOperationException("UnmodifiableMap - remove is not supported after lock");
                        }
                    };
                }

                // These four throw in every mode, even before lock(). Single-key remove is
                // inherited from AbstractCollection and goes through the guarded iterator remove
                // above.
                public boolean add(A c)
                {
                    throw new UnsupportedOperationException("UnmodifiableMap - is not supported");
                }

                public boolean addAll(Collection<? extends A> c)
                {
                    throw new UnsupportedOperationException("UnmodifiableMap - is not supported");
                }

                public boolean removeAll(Collection<?> c)
                {
                    throw new UnsupportedOperationException("UnmodifiableMap - is not supported");
                }

                public boolean retainAll(Collection<?> c)
                {
                    throw new UnsupportedOperationException("UnmodifiableMap - is not supported");
                }

                public int size()
                {
                    return UnmodifiableMap.this.size();
                }

                public boolean isEmpty()
                {
                    return UnmodifiableMap.this.isEmpty();
                }

                public void clear()
                {
                    // Delegates to the map's clear, so the same mode rules apply.
                    UnmodifiableMap.this.clear();
                }

                public boolean contains(Object k)
                {
                    return UnmodifiableMap.this.containsKey(k);
                }
            };
        return keySet;
    }

    /**
     * Returns a collection view of the values contained in this map.  The
     * collection is backed by the map.  Element removal is supported only
     * while writes are allowed.
     *
     * @return a collection view of the values contained in this map
     */
    public Collection<B> values()
    {
        if (values == null) {
            // AbstractCollection already rejects add. Its remove, removeAll and retainAll go
            // through the iterator below, so each removal is checked by writeAllowed.
            values = new AbstractCollection<B>() {
                public Iterator<B> iterator()
                {
                    return new Iterator<B>() {
                        private Iterator<Map.Entry<A, B>> i = entrySet().iterator();

                        public boolean hasNext()
                        {
                            return i.hasNext();
                        }

                        public B next()
                        {
                            return i.next().getValue();
                        }

                        public void remove()
                        {
                            if (writeAllowed())
                                i.remove();
                            else
                                throw new UnsupportedOperationException("UnmodifiableMap - remove is not supported after lock");
                        }
                    };
                }

                public int size()
                {
                    return UnmodifiableMap.this.size();
                }

                public boolean isEmpty()
                {
                    return UnmodifiableMap.this.isEmpty();
                }

                public void clear()
                {
                    UnmodifiableMap.this.clear();
                }

                public boolean contains(Object v)
                {
                    return UnmodifiableMap.this.containsValue(v);
                }
            };
        }
        return values;
    }

    /**
     * Returns a set view of the mappings contained in this map.  The set is
     * backed by the map.  Removing, adding and changing entries is supported
     * only while writes are allowed.
     *
     * @return a set view of the mappings contained in this map
     */
    public Set<Map.Entry<A, B>> entrySet()
    {
        // Holds HashMap's own entry set. Unlike keySet and values, a new wrapper around it is
        // built on every call.
        Set<Map.Entry<A, B>> set = super.entrySet();

        return new AbstractSet<Map.Entry<A, B>>() {
            public boolean removeAll(Collection<?> c)
            {
                if (writeAllowed())
                    return set.removeAll(c);
                else
                    throw new UnsupportedOperationException("UnmodifiableMap - removeAll is not supported after lock");
            }

            public boolean addAll(Collection<? extends Map.Entry<A, B>> c)
            {
                if (writeAllowed())
                    return set.addAll(c);
                else
                    throw new UnsupportedOperationException("UnmodifiableMap - addAll is not supported after lock");
            }

            public boolean add(final Map.Entry<A, B> c)
            {
                if (writeAllowed())
                    return set.add(c);
                else
                    throw new UnsupportedOperationException("UnmodifiableMap - add is not supported after lock");
            }
            public Iterator<Map.Entry<A, B>> iterator()
            {
                // Removal through this iterator is checked by writeAllowed before it reaches the
                // HashMap's iterator.
                final Iterator<Map.Entry<A, B>> it = set.iterator();
                return new Iterator<Map.Entry<A, B>>() {
                    public boolean hasNext()
                    {
                        return it.hasNext();
                    }

                    public Map.Entry<A, B> next()
                    {
                        final Map.Entry<A, B> entry = it.next();
                        // Each entry is wrapped so that setValue, which writes through to the map,
                        // is checked by writeAllowed, while getKey and getValue read the live
                        // entry.
                        return new Map.Entry<A, B>() {
                            public A getKey()
                            {
                                return entry.getKey();
                            }

                            public B getValue()
                            {
                                return entry.getValue();
                            }

                            public B setValue(B value)
                            {
                                if (writeAllowed())
                                    return entry.setValue(value);
                                else
                                    throw new UnsupportedOperationException("UnmodifiableMap - setValue is not supported after lock");
                            }

                            public int hashCode()
                            {
                                return entry.hashCode();
                            }
                        };
                    }

                    public void remove()
                    {
                        if (writeAllowed())
                            it.remove();
                        else
                            throw new UnsupportedOperationException("UnmodifiableMap - remove is not supported after lock");
                    }
                };
            }

            public int size()
            {
                return UnmodifiableMap.this.size();
            }

            public boolean isEmpty()
            {
                return UnmodifiableMap.this.isEmpty();
            }

            public boolean contains(Object o)
            {
                // Checks HashMap's own set, so an entry matches by both key and value.
                return set.contains(o);
            }

            public boolean remove(Object o)
            {
                // Both bulk removal above and this single removal are checked before they touch
                // HashMap's set.
                if (writeAllowed())
                    return set.remove(o);
                else
                    throw new UnsupportedOperationException("UnmodifiableMap - remove is not supported after lock");
            }

            public void clear()
            {
                // Goes to the map's clear rather than set.clear, so the same mode rules apply.
                UnmodifiableMap.this.clear();
            }
        };
    }
}
