package com.lanbelor.audit.client;

import java.util.List;

/**
 * Defines the needed members for this object.
 */
public interface AuditActiveParticipant {

    /**
     * Setting the UserID for the Participant.
     *
     * @param userID to set
     */
    void setUserID(final String userID);

    /**
     * @return The current UserID
     */
    String getUserID();

    /**
     * The alternative userID.
     *
     * @param alternativeUserID The alternative UserID
     */
    void setAlternativeUserID(final String alternativeUserID);

    /**
     * @return The set alternative ID
     */
    String getAlternativeUserID();

    /**
     * Setting the UserName for the Participant.
     *
     * @param userName to set
     */
    void setUserName(final String userName);

    /**
     * @return The current UserName
     */
    String getUserName();

    /**
     * @param userIsRequestor The userIsRequestor flag.
     */
    void setUserIsRequestor(final boolean userIsRequestor);

    /**
     * @return <code>true</code> if the User is the requestor
     */
    boolean userIsRequestor();

    /**
     * Adds an Role ID Code to the Participant. If there are many of them, just add them also.
     *
     * @param roleIDCode Code to be added.
     */
    void addRoleIDCode(final AuditCodeValue roleIDCode);

    /**
     * @return <code>List</code> containing the RoleIDCodes
     */
    List<AuditCodeValue> getRoleIDCodes();

    /**
     * @param networkAccessPointTypeCode The Type code from the enum
     */
    void setNetworkAccessPointTypeCode(final AuditNetworkAccessPointTypeCodes networkAccessPointTypeCode);

    /**
     * @param networkAccessPointTypeCode The Type code to be set through a string
     */
    void setNetworkAccessPointTypeCode(final String networkAccessPointTypeCode);

    /**
     * @return The set NetworkAccesspointTypeCode
     */
    String getNetworkAccessPointTypeCode();

    /**
     * @param networkAccessPointID The NetworkAccesspointID which should be set
     */
    void setNetworkAccessPointID(final String networkAccessPointID);

    /**
     * @return The set NetworkAccesspointId
     */
    String getNetworkAccessPointID();
}
