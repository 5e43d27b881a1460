package com.lanbelor.audit.client;

/**
 * Defines the needed members for this object.
 */
public interface AuditResourceItem {

    /**
     * @return The key of this entiy.
     */
    String key();

    /**
     * @return The value of this entity.
     */
    String value();
}
