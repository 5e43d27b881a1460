package com.lanbelor.audit.client;

import com.lanbelor.generalpurpose.stl.STLGenUtils;

/**
 * Defines an AuditInstanceBase which creates AuditBase Instances.
 */
public interface AuditInstanceBase {

    /**
     * Creates a AuditBase.
     *
     * @param genUtils The GenUtils used in the Code.
     * @return Returns the AuditBase object.
     * @throws Exception needed exception.
     */
    AuditBase createBase(STLGenUtils genUtils) throws Exception;
}
