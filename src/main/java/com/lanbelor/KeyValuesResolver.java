package com.lanbelor;

/**
 * This is an interface to resolve the values for keys
 */
public interface KeyValuesResolver {

    /**
     * Resolves the key and returns the resolved value for using.
     * There might be issues when the key is not resolvable.
     *
     * @param key The key that should be resolved.
     * @return Resolved Value. (Can be null if unresolvable value or the value resolves to null)
     * @throws Exception If there are any issues
     */
    String resolveKey(final String key) throws Exception;
}
