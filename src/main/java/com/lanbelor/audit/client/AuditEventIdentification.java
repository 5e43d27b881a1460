package com.lanbelor.audit.client;

import java.util.Date;
import java.util.List;

/**
 * Defines the needed members for this object.
 */
public interface AuditEventIdentification {

    /**
     * Sets the ID of the event.
     *
     * @param eventID The ID of the event
     */
    void setEventID(final AuditCodeValue eventID);

    /**
     * @return The EventID set
     */
    AuditCodeValue getEventID();

    /**
     * If there is any particular PurposeOfUse to be passed, set it.
     *
     * @param purposeOfUse The purpose of use
     */
    void setPurposeOfUse(final AuditCodeValue purposeOfUse);

    /**
     * @return The PurposeOfUse
     */
    AuditCodeValue getPurposeOfUse();

    /**
     * Adds a CheckEventTypeCode to the EventIdentification. If there are many of them, just add them also.
     *
     * @param eventTypeCode Code to be added.
     */
    void addEventTypeCode(final AuditCodeValue eventTypeCode);

    /**
     * @return <code>List</code> containing the CheckEventTypeCodes
     */
    List<AuditCodeValue> getEventTypeCodes();

    /**
     * Enum set of the Code.
     *
     * @param eventActionCode The Action-Code.
     */
    void setEventActionCode(final AuditEventActionCode eventActionCode);

    /**
     * The EventActionCode set by string.
     *
     * @param eventActionCode The EventActionCode as string
     */
    void setEventActionCode(final String eventActionCode);

    /**
     * @return The ActionCode set
     */
    String getEventActionCode();

    /**
     * @param setEventDateTime Sets the EventDateTime used in this Audit
     */
    void setEventDateTime(final Date setEventDateTime);

    /**
     * @return The EventDateTime set before
     */
    Date getEventDateTime();

    /**
     * Enum which sets the EventOutcomeIndicator.
     *
     * @param outcomeIndicator The Outcome Indicator of the message.
     */
    void setEventOutcomeIndicator(final AuditEventOutcomeIndicator outcomeIndicator);

    /**
     * Set the EventOutcomeIndicator by a String. 0... Success, > 0 error.
     *
     * @param eventOutcomeIndicator The variable that is set.
     */
    void setEventOutcomeIndicator(final String eventOutcomeIndicator);

    /**
     * @return The set EventOutcomeIndicator.
     */
    String getEventOutcomeIndicator();
}
