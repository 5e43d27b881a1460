package com.lanbelor.audit.client;

/**
 * The Outcome of the event which was represented in an int.
 * These should be used for sending our messages.
 */
public enum AuditEventOutcomeIndicator {

    SUCCESS("0"),
    PENDING("1"),
    FAILED("2"),
    MINORFAILURE("4"),
    SERIOUSFAILURE("8"),
    MAJORFAILURE("12");

    private String code = null;

    AuditEventOutcomeIndicator(final String code) {

        this.code = code;
    }

    public String code() {

        return this.code;
    }

    /**
     * Returns the OutcomeIndicator for the given ErrorLevel.
     *
     * @param errorLevel The error level; levels above 5 count as success.
     * @return The outcome indicator.
     */
    public static AuditEventOutcomeIndicator outcomeForLevel(final int errorLevel) {

        // Default for every level above 5. The branches test ascending limits, so each one only
        // catches levels above the previous limit.
        AuditEventOutcomeIndicator retValue = AuditEventOutcomeIndicator.SUCCESS;

        // Lower levels are more severe. For example, 0 or any negative level gives MAJORFAILURE, 2
        // gives SERIOUSFAILURE, 5 gives MINORFAILURE and 6 gives SUCCESS. PENDING and FAILED are
        // never returned here.
        if (errorLevel <= 1) {

            retValue = AuditEventOutcomeIndicator.MAJORFAILURE;

        } else if (errorLevel <= 3) {

            retValue = AuditEventOutcomeIndicator.SERIOUSFAILURE;

        } else if (errorLevel <= 5) {

            retValue = AuditEventOutcomeIndicator.MINORFAILURE;
        }

        return retValue;
    }
}
