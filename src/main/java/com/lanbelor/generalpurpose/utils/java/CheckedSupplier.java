/*
 * Functional interface producing a value whose method may throw any checked Exception.
 */
package com.lanbelor.generalpurpose.utils.java;

@FunctionalInterface
public interface CheckedSupplier<T>{
	T get() throws Exception;
}
