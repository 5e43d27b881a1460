package com.lanbelor.audit.client;

/**
 * The Action-Code of the event (what was done with the object).
 */
public enum AuditEventActionCode {

    CREATE("C"),
    READ("R"),
    UPDATE("U"),
    DELETE("D"),
    EXECUTE("E");

    private String code = null;

    AuditEventActionCode(final String code) {

        this.code = code;
    }

    public String code() {

        return this.code;
    }

}
