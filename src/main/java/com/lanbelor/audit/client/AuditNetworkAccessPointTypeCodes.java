/*
 * Maps each network access point type to a numeric string code, read through code().
 */
package com.lanbelor.audit.client;

/**
 * The enum set for the AccessPointTypes.
 */
public enum AuditNetworkAccessPointTypeCodes {

    MACHINE_NAME_DNS("1"),
    IP_ADDRESS("2"),
    TELEPHONE_NUMBER("3");

    /**
     * The "0" default is always replaced by the constructor.
     */
    private String code = "0";

    AuditNetworkAccessPointTypeCodes(final String code) {

        this.code = code;
    }

    public String code() {

        return this.code;
    }
}
