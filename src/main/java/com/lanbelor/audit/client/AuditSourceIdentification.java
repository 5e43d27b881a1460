package com.lanbelor.audit.client;

import java.util.List;

/**
 * Defines the needed members for this object.
 */
public interface AuditSourceIdentification {

    /**
     * In case of which Site generated this with the given action
     *
     * @param auditEnterpriseSiteID The ID of the site that produces this message.
     */
    void setAuditEnterpriseSiteID(final String auditEnterpriseSiteID);

    /**
     * @return The EnterpriseSiteID of the System
     */
    String getAuditEnterpriseSiteID();

    /**
     * @param auditSourceID The source ID code which breaks it down.
     */
    void setAuditSourceID(final String auditSourceID);

    /**
     * @return The AuditSourceID of the System
     */
    String getAuditSourceID();

    /**
     * Adds a SourceTypeCode to the SourceIdentification. If there are many of them, just add them also.
     *
     * @param auditSourceTypeCodes Set the types of the auditSource types that are added.
     */
    void addAuditSourceTypeCode(final AuditCodeValue auditSourceTypeCodes);

    /**
     * @return <code>List</code> containing the CheckSourceTypeCodes
     */
    List<AuditCodeValue> getAuditSourceTypeCodes();
}
