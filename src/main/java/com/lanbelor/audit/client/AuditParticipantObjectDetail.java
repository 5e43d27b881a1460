package com.lanbelor.audit.client;

/**
 * The Detailed information that is linked to a AuditParticipantObject (Patient/resource/something).
 */
public interface AuditParticipantObjectDetail {

    /**
     * The value of the object represented as String.
     *
     * @return The value of this element.
     */
    String getValue();

    /**
     * Sets the value of this element.
     *
     * @param value The value of this element.
     */
    void setValue(final String value);

    /**
     * Returns the Type of this Detail.
     *
     * @return The Type
     */
    String getType();

    /**
     * Sets the type of the Detail.
     *
     * @param type The type of the Detail.
     */
    void setType(final String type);

}
