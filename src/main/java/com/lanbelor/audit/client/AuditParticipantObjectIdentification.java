package com.lanbelor.audit.client;

import java.util.List;

/**
 * Defines the needed members for this object.
 */
public interface AuditParticipantObjectIdentification {

    /**
     * In most Audits there is a element that decides if to send the audit message.
     * If it exists the value must be true or false. If it is just a comparsion
     * with a string   e.g. if(string) ({@literal <}SomeID{@literal >}{@literal <}/SomeID{@literal >}+ "," + xyz)
     * returns true, otherwise false.
     *
     * @return If there is a key for deciding of Audits should be send. If <code>null</code> there is no decision.
     */
    String checkShouldAddValue();

    /**
     * Set the key that has to be true or false or contains the search criteria (e.g. splitted by ,)
     * to audit this element. If the key is null, the Audit happens in every case.
     *
     * @param checkShouldAddValue The deciding key.
     */
    void setCheckShouldAddValue(final String checkShouldAddValue);

    /**
     * @param participantObjectTypeCode The Type code from the enum
     */
    void setParticipantObjectTypeCode(final AuditParticipantObjectTypeCode participantObjectTypeCode);

    /**
     * @param participantObjectTypeCode The Type code to be set through a string
     */
    void setParticipantObjectTypeCode(final String participantObjectTypeCode);

    /**
     * @return The set ParticipantObjectTypeCode
     */
    String getParticipantObjectTypeCode();

    /**
     * @param participantObjectTypeCodeRole The role of the participantObjectTypeCode to add
     */
    void setParticipantObjectTypeCodeRole(final AuditParticipantObjectTypeCodeRole participantObjectTypeCodeRole);

    /**
     * @param participantObjectTypeCodeRole The role of the participantObjectTypeCodeRole to set
     */
    void setParticipantObjectTypeCodeRole(final String participantObjectTypeCodeRole);

    /**
     * @return The participantObjectCodeRole of the represented object
     */
    String getParticipantObjectTypeCodeRole();

    /**
     * @param participantObjectDataLifeCycle The LifeCycle which was added to the ParticipantObject (AuditParticipantObjectLifeCycle)
     */
    void setParticipantObjectDataLifeCycle(final AuditParticipantObjectLifeCycle participantObjectDataLifeCycle);

    /**
     * @param participantObjectDataLifeCycle The DataLifeCycle of the ParticipantObject
     */
    void setParticipantObjectDataLifeCycle(final String participantObjectDataLifeCycle);

    /**
     * @return The currently set DataLifeCycle of the Object
     */
    String getParticipantObjectDataLifeCycle();

    /**
     * @param idTypeCode An Identifier of the Object
     */
    void setParticipantObjectIDTypeCode(final AuditCodeValue idTypeCode);

    /**
     * @return An Identifier of the Object
     */
    AuditCodeValue getParticipantObjectIDTypeCode();

    /**
     * @param participantObjectSensitivity An identifier for the sensitivity of the object.
     */
    void setParticipantObjectSensitivity(final String participantObjectSensitivity);

    /**
     * @return The ParticipantObjectSensitivity of this object
     */
    String getParticipantObjectSensitivity();

    /**
     * @param participantObjectID A identifier for the object (e.g. patient-id or original xml-object)
     */
    void setParticipantObjectID(final String participantObjectID);

    /**
     * @return The currently used ParticipantObjectID
     */
    String getParticipantObjectID();

    /**
     * @param participantObjectName Add a Name to the ParticipantObject (e.g. the name of a patient)
     */
    void setParticipantObjectName(final String participantObjectName);

    /**
     * @return The currently used ParticipantObjectName
     */
    String getParticipantObjectName();

    /**
     * @param participantObjectQuery Query that fits to this object
     */
    void setParticipantObjectQuery(final String participantObjectQuery);

    /**
     * @return The currently used ParticipantObjectQuery
     */
    String getParticipantObjectQuery();

    /**
     * There exists a detail that should be added
     *
     * @param participantObjectDetail The detail to be added to the list
     */
    void addParticipantObjectDetail(final AuditParticipantObjectDetail participantObjectDetail);

    /**
     * @return The List of already set ParticipantObjectDetails
     */
    List<AuditParticipantObjectDetail> getParticipantObjectDetails();

    /**
     * Get the ParticipantObjectDescriptions. This is used to add more information about the object to the
     * Audits.
     *
     * @return The list of participantObjectDescriptions.
     */
    List<AuditParticipantObjectDescription> getParticipantObjectDescriptions();

    /**
     * Adds a ParticipantObjectDescription to this Audit.
     *
     * @param participantObjectDescription The description to be added.
     */
    void addParticipantObjectDescriptions(final AuditParticipantObjectDescription participantObjectDescription);
}
