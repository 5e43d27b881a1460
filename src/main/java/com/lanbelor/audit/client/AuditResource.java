package com.lanbelor.audit.client;

import java.util.List;

/**
 * A Auditresource defines a resourse that might be interesting to allow to overlad the messages with
 * specifice resourceList file.
 */
public interface AuditResource {

    /**
     * @return The type of the resource.
     */
    String type();

    /**
     * @return The items contained in the resource.
     */
    List<AuditResourceItem> items();
}
