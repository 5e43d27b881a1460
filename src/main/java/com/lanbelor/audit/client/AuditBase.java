package com.lanbelor.audit.client;

import com.lanbelor.KeyValuesResolver;
import com.lanbelor.generalpurpose.stl.STLGenUtils;

import java.util.List;
import java.util.Map;

/**
 * The base interface for all the Audits. This must be implemented.
 */
public interface AuditBase {

    /**
     * Enum to identify the DataMap.
     */
    enum AuditDataMap {
        /**
         * Constants that identify data map entries. addToDataMap takes a plain String key, so the
         * type does not restrict keys to these.
         */
        ADM_ERROR_CODE,
        ADM_ERROR_MSG,
        ADM_ERROR_MSG_FULL,
        ADM_ERROR_CODE_MSG,
        ADM_ERROR_CODE_MSG_B64,
        ADM_EVENT_OUTCOME,
        ADM_AUDIT_SOURCE_ID,
        ADM_AUDIT_SOURCE_TYPE,
        ADM_AUDIT_SOURCE_TYPE_DISPLAY,
        ADM_USER_ID,
        ADM_USER_NAME
    }

    /**
     * The available serializers, each with its base type.
     */
    enum AuditSerializers {

        /**
         * Base types are shared: the XML and TXT variant of IHE, DCM and SPIRIT map to the same
         * value, so a base type does not identify one serializer. SPIRIT_JSON alone has JSON.
         */
        IHE_XML("IHE"),
        IHE_TXT("IHE"),
        DCM_XML("DCM"),
        DCM_TXT("DCM"),
        SPIRIT_XML("A2R2"),
        SPIRIT_TXT("A2R2"),
        SPIRIT_JSON("JSON");

        /**
         * Every constant passes a base type, so the null initializer is always replaced by the
         * constructor and is never reassigned afterwards.
         */
        private String baseType = null;

        AuditSerializers(final String baseType) {

            this.baseType = baseType;
        }

        /**
         * Returns the shared base type. For example, DCM_TXT.baseType() and DCM_XML.baseType()
         * both give "DCM".
         */
        public String baseType() {

            return this.baseType;
        }
    }

    /**
     * List of resources containing overladed messages for the right language.
     *
     * @return loaded resources
     */
    List<AuditResource> resources();

    /**
     * @return The AuditSender.
     */
    String auditSender();

    /**
     * @param auditSender Setting a special audit sender.
     */
    void setAuditSender(final String auditSender);

    /**
     * The Auditbase contains a datamap. This can be used late on to give some more information to the message.
     *
     * @param key          The key.
     * @param dataAtObject The Data attached to the key.
     */
    void addToDataMap(final String key, final Object dataAtObject);

    /**
     * Get's all the DataMap data.
     *
     * @return The complete DataMap.
     */
    Map<String, Object> dataMap();

    /**
     * Sends the event.
     *
     * @param genUtils Needed Utils to place the values into the Object.
     * @throws Exception Exceptions can happen.
     */
    void send(final STLGenUtils genUtils) throws Exception;

    /**
     * @return The configPath which can later on be needed.
     */
    String configPath();

    /**
     * Returns a Value resolver for the values in the keys. The use is if the keys should be changed before sending
     * them, and resolver for this exists.
     *
     * @return A list of the resolvers.
     */
    List<KeyValuesResolver> valuesResolver();

    /**
     * Adds a valieResolver to the valueResolver List.
     *
     * @param valueResolver The Resolver to be added.
     */
    void addValuesResolver(final KeyValuesResolver valueResolver);

    /**
     * Set the EventIdentification for the Event.
     *
     * @param eventIdentification The EventIdentification to be set.
     */
    void setEventIdentification(final AuditEventIdentification eventIdentification);

    /**
     * @return The already set EventIdentification
     */
    AuditEventIdentification getEventIdentification();

    /**
     * Adds an ActiveParticipant to the Audit.
     *
     * @param auditActiveParticipant The Participant which participated the Action
     */
    void addActiveParticipant(final AuditActiveParticipant auditActiveParticipant);

    /**
     * @return The Active participants.
     */
    List<AuditActiveParticipant> getActiveParticipants();

    /**
     * @param auditSourceIdentification The SourceIdentification to be set
     */
    void addSourceIdentification(final AuditSourceIdentification auditSourceIdentification);

    /**
     * @return The already set SourceIdentifications
     */
    List<AuditSourceIdentification> getSourceIdentifications();

    /**
     * @param participantObjectIdentification The ParticipantObjectIdentification used for the participant in this action.
     */
    void addParticipantObjectIdentification(final AuditParticipantObjectIdentification participantObjectIdentification);

    /**
     * @return The already set ParticipantObjectIdentifications
     */
    List<AuditParticipantObjectIdentification> getParticipantObjectIndentifications();
}
