package com.lanbelor.audit.client;

import java.util.Date;
import java.util.List;

/**
 * Das Audit Event Identification Block enthält Informationen, die das Ereignis beschreiben
 */
public interface AuditEventIdentification {
	
	/**
	 * @param eventID Die Kenngröße des aufgezeichneten Ereignisses. Dieses Attribut identifiziert dieses spezifische Ereignis.
	 */
	public void setEventID(AuditCodeValue eventID);
	
	/**
	 * @return Die Kenngröße des aufgezeichneten Ereignisses. Dieses Attribut identifiziert dieses spezifische Ereignis.
	 */
	public AuditCodeValue getEventID();
	
	/**
	 * Der Typ des aufgezeichneten Ereignisses (sekundär). Dieses Attribut klassifiziert das Ereignis durch wiederholte Audit Ereignis Identifikations Blöcke weiter.
	 * 
	 * @param eventTypeCode Der Typ des aufgezeichneten Ereignisses (sekundär)
	 */
	public void addEventTypeCode(AuditCodeValue eventTypeCode);
	
	/**
	 * Der Typ des aufgezeichneten Ereignisses (sekundär). Dieses Attribut klassifiziert das Ereignis durch wiederholte Audit Ereignis Identifikations Blöcke weiter.
	 * 
	 */
	public List<AuditCodeValue> getEventTypeCodes();
	
	/**
	 * Die Art der Ereignisse als eine Abdeckung der Aktionen, die Einrichtungsinitiativen erfordern und denen die Bewertung zugeschrieben wird.
	 * 
	 * @param eventActionCode Die Art der Ereignisse als eine Abdeckung der Aktionen, die Einrichtungsinitiativen erfordern und denen die Bewertung zugeschrieben wird.
	 */
	public void setEventActionCode(AuditEventActionCode eventActionCode);
	
	/**
	 * Die Art der Ereignisse als eine Abdeckung der Aktionen, die Einrichtungsinitiativen erfordern und denen die Bewertung zugeschrieben wird.
	 * 
	 * @param eventActionCode Die Art der Ereignisse als eine Abdeckung der Aktionen, die Einrichtungsinitiativen erfordern und denen die Bewertung zugeschrieben wird.
	 */
	public void setEventActionCode(String eventActionCode);
	
	/**
	 * Die Art der Ereignisse als eine Abdeckung der Aktionen, die Einrichtungsinitiativen erfordern und denen die Bewertung zugeschrieben wird.
	 * 
	 */
	public String getEventActionCode();
	
	/**
	 * Der Zeitpunkt, zu welchem das Audit Ereignis stattfand.
	 * 
	 * @param eventDateTime Der Zeitpunkt, zu welchem das Audit Ereignis stattfand
	 */
	public void setEventDateTime(Date eventDateTime);
	
	/**
	 * Der Zeitpunkt, zu welchem das Audit Ereignis stattfand.
	 * 
	 */
	public Date getEventDateTime();
	
	/**
	 * Anzeige, ob dieses Ereignis erfolgreich, fehlgeschlagen, fehlgeschlagen durch einen schweren Fehler verlief.
	 * 
	 * @param eventOutcomeIndicator Anzeige, ob dieses Ereignis erfolgreich, fehlgeschlagen, fehlgeschlagen durch einen schweren Fehler verlief.
	 */
	public void setEventOutcomeIndicator(AuditEventOutcomeIndicator eventOutcomeIndicator);
	
	/**
	 * Anzeige, ob dieses Ereignis erfolgreich, fehlgeschlagen, fehlgeschlagen durch einen schweren Fehler verlief.
	 * 
	 * @param eventOutcomeIndicator Anzeige, ob dieses Ereignis erfolgreich, fehlgeschlagen, fehlgeschlagen durch einen schweren Fehler verlief.
	 */
	public void setEventOutcomeIndicator(String eventOutcomeIndicator);
	
	/**
	 * Anzeige, ob dieses Ereignis erfolgreich, fehlgeschlagen, fehlgeschlagen durch einen schweren Fehler verlief.
	 * 
	 */
	public String getEventOutcomeIndicator();

}
