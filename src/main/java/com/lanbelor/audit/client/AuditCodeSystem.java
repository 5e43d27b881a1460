package com.lanbelor.audit.client;

/**
 * A code identifies a uniquely within a code system.
 */
public interface AuditCodeSystem {

    /**
     * @param codeSystem The Code system as String.
     */
    void setCodeSystem(final String codeSystem);

    /**
     * @return The Code System
     */
    String getCodeSystem();

    /**
     * @param codeSystemName The text name of the CodeSystem.
     */
    void setCodeSystemName(final String codeSystemName);

    /**
     * @return The codeSystemName
     */
    String getCodeSystemName();
}
