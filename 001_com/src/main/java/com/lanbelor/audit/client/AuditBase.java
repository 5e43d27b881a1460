package com.lanbelor.audit.client;

import com.lanbelor.KeyValuesResolver;
import com.lanbelor.generalpurpose.stl.STLGenUtils;

import java.util.List;
import java.util.Map;

public interface AuditBase {

	
	public enum AuditDataMap {
		ADM_ERROR_CODE,
		ADM_ERROR_MSG,
		ADM_ERROR_CODE_MSG,
		ADM_ERROR_CODE_MSG_B64,
		ADM_EVENT_OUTCOME,
		ADM_AUDIT_SOURCE_ID,
		ADM_AUDIT_SOURCE_TYPE,
		ADM_AUDIT_SOURCE_TYPE_DISPLAY,
		ADM_USER_ID,
		ADM_USER_NAME
	}
	
	public enum AuditSerializers {
		/*
		 * Atna Serializers
		 */
		IHE_XML("IHE"),
		IHE_TXT("IHE"),
		DCM_XML("DCM"),
		DCM_TXT("DCM"),
		SPIRIT_XML("A2R2"),
		SPIRIT_TXT("A2R2");
		
		private String baseType = null;
		
		AuditSerializers(String baseType) {
			this.baseType = baseType; 
		}
		
		public String baseType() {
			return baseType;
		}
		
	}

	public List<AuditResource> resources();
	public String auditSender();
	public void setAuditSender(String auditSender);
	public void addToDataMap(String key, Object value);
	public Map<String, Object> dataMap();
	
	public void send(STLGenUtils stl) throws Exception;
	
	public String configPath();
	
	public List<KeyValuesResolver> valuesResolver();
	public void addValuesResolver(KeyValuesResolver valuesResolver);
	
	/*
	 * Atna stuff
	 */
	public void setEventIdentification(AuditEventIdentification eventIdentification);
	public AuditEventIdentification getEventIdentification(); 
	
	public void addActiveParticipant(AuditActiveParticipant activeParticipant);
	public List<AuditActiveParticipant> getActiveParticipants();
	
	public void addSourceIdentification(AuditSourceIdentification sourceIdentification);
	public List<AuditSourceIdentification> getSourceIdentifications();

	public void addParticipantObjectIdentification(AuditParticipantObjectIdentification participantObjectIdentification);
	public List<AuditParticipantObjectIdentification> getParticipantObjectIndentifications();
	
}
