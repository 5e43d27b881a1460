package com.lanbelor.audit.client;

import com.lanbelor.generalpurpose.stl.STLGenUtils;

/**
 * Access for the Auditclient.
 */
public interface AuditAccess {

    /**
     * AuditProtocols
     */
    enum AUDIT {

        /**
         * Only these constants can be passed to the enum overload of createBase; any other audit
         * key has to go through the String overload.
         */
        StartAudit,
        StopAudit,
        TestStart,
        TestStop,
        TestReload,
        StartSome

    }

    /**
     * Creates a Base instance with the help of the audit.
     *
     * @param auditPropertyKey The Key to access the Audit.
     * @param genUtils         The needed Utils.
     * @return A base instance.
     * @throws Exception If there is a problem to create Instance
     */
    AuditBase createBase(final AUDIT auditPropertyKey, final STLGenUtils genUtils) throws Exception;

    /**
     * Creates a Base instance with the help of the audit.
     *
     * @param auditPropertyKey The Key to access the Audit.
     * @param genUtils         The needed Utils.
     * @return A base instance.
     * @throws Exception If there is a problem to create Instance
     */
    AuditBase createBase(final String auditPropertyKey, final STLGenUtils genUtils) throws Exception;
}
