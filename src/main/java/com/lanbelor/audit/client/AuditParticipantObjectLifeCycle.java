/*
 * Lists participant object life cycle stages, each tied to a numeric string code from 1 to 15 that
 * code() returns.
 */
package com.lanbelor.audit.client;

/**
 * The Lifecycle of the ParticipantObject.
 */
public enum AuditParticipantObjectLifeCycle {

    ORIGINATIONCREATION("1"),
    IMPORTCOPYFROMORIGINAL("2"),
    AMENDMENT("3"),
    VERIFICATION("4"),
    TRANSLATION("5"),
    ACCESSUSE("6"),
    DEIDENTIFICATION("7"),
    AGGREGATIONSUMMARIZATIONDERIVATION("8"),
    REPORT("9"),
    EXPORTCOPYTOTARGET("10"),
    DISCLOSURE("11"),
    RECEIPTOFDISCLOSURE("12"),
    ARCHIVING("13"),
    LOGICALDELETION("14"),
    PERMANENTERASUREPHYSICALDESTRUCTION("15");

    /**
     * Set once per constant by the constructor, so the null start value is never seen through
     * code().
     */
    private String code = null;

    AuditParticipantObjectLifeCycle(final String code) {

        this.code = code;
    }

    public String code() {

        return this.code;
    }
}
