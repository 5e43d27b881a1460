/*
 * Maps each participant object role to a numeric string code, 1 through 24 in declaration order,
 * returned by code().
 */
package com.lanbelor.audit.client;

/**
 * Enum set for the identification of the Role which is associated with the object.
 */
public enum AuditParticipantObjectTypeCodeRole {

    PATIENT("1"),
    LOCATION("2"),
    REPORT("3"),
    RESOURCE("4"),
    MASTERFILE("5"),
    USER("6"),
    LIST("7"),
    DOCTOR("8"),
    SUBSCRIBER("9"),
    GUARANTOR("10"),
    SECURITYUSERENTITY("11"),
    SECURITYUSERGROUP("12"),
    SECURITYRESOURCE("13"),
    SECURITYGRANUALARITYDEFINITION("14"),
    PROVIDER("15"),
    REPORTDESTINATION("16"),
    REPORTLIBRARY("17"),
    SCHEDULE("18"),
    CUSTOMER("19"),
    JOB("20"),
    JOBSTREAM("21"),
    TABLE("22"),
    ROUTINGCRITERIA("23"),
    QUERY("24");

    /**
     * The "0" initializer runs before the constructor body, so every constant ends up holding its
     * own code instead.
     */
    private String code = "0";

    AuditParticipantObjectTypeCodeRole(final String code) {

        this.code = code;
    }

    public String code() {

        return this.code;
    }
}
