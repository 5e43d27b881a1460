/*
 * Functional interface taking one value whose method may throw any checked Exception.
 */
package com.lanbelor.generalpurpose.utils.java;

@FunctionalInterface
public interface CheckedConsumer<T> {
	void accept(T t) throws Exception;
}
