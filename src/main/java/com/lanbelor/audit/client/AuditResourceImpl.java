package com.lanbelor.audit.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of a internal Interface.
 */
public class AuditResourceImpl implements AuditResource {

    private final String type;
    private final List<AuditResourceItem> items = new ArrayList<AuditResourceItem>();

    /**
     * Main constructor.
     *
     * @param type The type of the resource.
     */
    public AuditResourceImpl(final String type) {

        this.type = type;
    }

    @Override
    public String type() {

        return type;
    }

    @Override
    public List<AuditResourceItem> items() {

        // Returns the live list, not a copy. There is no add method, so callers fill the resource
        // by adding to this list.
        return items;
    }
}
