/*
 * Functional interface mapping one value to a result, allowing any checked Exception.
 */
package com.lanbelor.generalpurpose.utils.java;

@FunctionalInterface
public interface CheckedFunction<T,R> {
	R apply(final T t) throws Exception;
}
