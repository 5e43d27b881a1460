package com.lanbelor.audit.client;

/**
 * Defines the needed members for this object.
 */
public interface AuditCodeValue {

    /**
     * @param code The Code represented by this object
     */
    void setCode(final String code);

    /**
     * @return The code represented by this object
     */
    String getCode();

    /**
     * @param codeSystem The CodeSystem where this type is contained
     */
    void setCodeSystem(final AuditCodeSystem codeSystem);

    /**
     * @return The Codesystem
     */
    AuditCodeSystem getCodeSystem();

    /**
     * @param displayName set the DisplayName
     */
    void setDisplayName(final String displayName);

    /**
     * @return The DisplayName
     */
    String getDisplayName();

    /**
     * @param originalText The original text which was used to display to the Users and that was selected as the code.
     */
    void setOriginalText(final String originalText);

    /**
     * @return The OriginalText
     */
    String getOriginalText();

}
