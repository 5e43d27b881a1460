/*
 * Maps participant object types to string codes 1 through 4, returned by code().
 */
package com.lanbelor.audit.client;

/**
 * Used for the ParticipantObjectTypeCode in the Audits.
 */
public enum AuditParticipantObjectTypeCode {

    PERSON("1"),
    SYSTEMOBJECT("2"),
    ORGANIZATION("3"),
    OTHER("4");

    /**
     * Overwritten by the constructor for every constant.
     */
    private String code = "0";

    AuditParticipantObjectTypeCode(final String code) {

        this.code = code;
    }

    public String code() {

        return this.code;
    }

}
