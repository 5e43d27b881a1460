/*
 * Looks up a class by name once when constructed and can create one instance right away; any error
 * from the lookup or creation is stored, not thrown, and each accessor rethrows it wrapped.
 * instance() caches one shared object, while newInstance() builds a new one on every call.
 */
package com.lanbelor.generalpurpose.utils.reflection;

public class ClassForName<A> {

	private A instance;
	private Throwable initError;
	private Class<?> clazz;

	public ClassForName(String className, boolean instantiate) {

		try {
			clazz = Class.forName(className);
			if (instantiate) {
				instance = (A) clazz.newInstance();
			}
		} catch (Throwable e) { // ClassNotFoundException & InstantiationException & IllegalAccessException
			initError = e;
		}
	}

	public A instance() throws Exception {

		if (initError != null) {
			throw new Exception("ForNameInstance is having init Error '" + initError.getMessage() + "'", initError);
		}
		// Without eager instantiation, the first call creates and caches the object.
		if (instance == null) {
			instance = newInstance();
		}
		return instance;
	}

	public A newInstance() throws Exception {

		if (initError != null) {
			throw new Exception("ForNameInstance is having init Error '" + initError.getMessage() + "'", initError);
		}
		return (A) clazz.newInstance();
	}

	public boolean hasInitError() {
		return initError != null;
	}

	public Throwable initError() {
		return initError;
	}
}
