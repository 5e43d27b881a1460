package com.lanbelor.audit.client;

import java.util.List;

/**
 * Defines the needed members for this object.
 */
public interface AuditParticipantObjectDescription {

    /**
     * Get the MPPS instances.
     *
     * @return The UIDs of the MPPS instances
     */
    List<String> mpps();

    /**
     * Get the accession numbers.
     *
     * @return The list of accession numbers.
     */
    List<String> accession();

    /**
     * Gets a list of SOP class objects.
     *
     * @return The list of SOPClasses.
     */
    List<AuditParticipantObjectDescriptionSOPClass> soapClass();
}
