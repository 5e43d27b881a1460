/*
 * Functional interface taking two values whose single method may throw any checked Exception.
 */
package com.lanbelor.generalpurpose.utils.java;

@FunctionalInterface
public interface CheckedBiConsumer<T, S> {
	void accept(T t, S s) throws Exception;
}
