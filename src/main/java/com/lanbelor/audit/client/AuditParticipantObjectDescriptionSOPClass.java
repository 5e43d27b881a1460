package com.lanbelor.audit.client;

import java.util.List;

/**
 * This object represents the ParticipantObjectSOPClass.
 */
public interface AuditParticipantObjectDescriptionSOPClass {

    /**
     * The UID (Number/string) referring to the SOPClass.
     *
     * @return The UID of this SOPClass.
     */
    String uid();

    /**
     * Gets the Number of Instances that were transmitted.
     *
     * @return NumberOfInstances
     */
    int numberOfInstances();

    /**
     * Sets the NumberOfInstances.
     *
     * @param numberOfInstances The NumberOfInstances
     */
    void setNumberOfInstances(final int numberOfInstances);

    /**
     * Get a List of instances that are contained under that SOPClass.
     *
     * @return The list of instances.
     */
    List<String> instances();

}
