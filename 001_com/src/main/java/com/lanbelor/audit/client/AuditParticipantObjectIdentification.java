package com.lanbelor.audit.client;

import java.util.List;

/**
 * 
 * Das Audit Objekt Identifikations Blöcke stellt informationen zur Identifikation von Inforamtions Objekten, auf welche sich der Informationsaustausch bezieht zur Verfügung. 
 * Ist die Rolle "Objekt" wird der Information Typ , die Rolle und der Lebenszyklus bei der Verwendung des Objektes angegeben. 
 * Ist die Rolle "Patient" wird die PartizipantenObjektID-Type Codes verwendet. 
 * Ist die zugehörige Rolle "Benutzer" oder "Client Node" muss ein menschlich lesbare Name angegeben werden. 
 * Einige AuditMessage Sender können auch eindeutige Zugangs-IDs (ParticipantObjectID) angeben. 
 * Wenn der Message-Sender dazu veranlasst wird, das Datum, den Ort oder die Anzeige durch menschliche Eingabe zu protokollieren, werden zudem die IDs und Namen des Anwenders angegeben. 
 * Anzugeben sind ausserdem das Gerät, der Task oder System, das aufzeichnet und eine eventuelle Verbindung, dass etwa wer dieses Gerät bedient. 
 * 
 */
public interface AuditParticipantObjectIdentification {

	/**
	 * Die Kategorie des Informationstypen, über den berichtet wird (z.B. sie sind ein Betreiber). 
	 * Der Bereich von ausgesuchten ParticipantObjectTypeCode Code ist schmal, da der Objekt Typ durch die ParticipantObjectTypeCodeRole und die ParticipantObjectIDTypeCode verfeinert wird. 
	 * Der Bereich der Auswahl für die ParticipantObjektID ist offen, um das Objekt weiter (z.B. Patient ID) zu bezeichnen. 
	 * 
	 * @see AuditParticipantObjectTypeCode
	 * @param participantObjectTypeCode
	 */
	public void setParticipantObjectTypeCode(AuditParticipantObjectTypeCode participantObjectTypeCode);

	/**
	 * Die Kategorie des Informationstypen, über den berichtet wird (z.B. sie sind ein Betreiber). 
	 * Der Bereich von mitgelieferten Model Values ParticipantObjectTypeCode ist schmal, da der Objekt Typ durch die ParticipantObjectTypeCodeRole und die ParticipantObjectIDTypeCode verfeinert wird. 
	 * Der Bereich der Auswahl für die ParticipantObjektID ist offen, um das Objekt weiter (z.B. Patient ID) zu bezeichnen. 
	 * 
	 * @see AuditParticipantObjectTypeCode
	 * @param participantObjectTypeCode
	 */
	public void setParticipantObjectTypeCode(String participantObjectTypeCode);
	
	/**
	 * Die Kategorie des Informationstypen, über den berichtet wird (z.B. sie sind ein Betreiber). 
	 * Der Bereich von mitgelieferten Model Values ParticipantObjectTypeCode ist schmal, da der Objekt Typ durch die ParticipantObjectTypeCodeRole und die ParticipantObjectIDTypeCode verfeinert wird. 
	 * Der Bereich der Auswahl für die ParticipantObjektID ist offen, um das Objekt weiter (z.B. Patient ID) zu bezeichnen. 
	 * 
	 * @return ParticipantObjectTypeCode
	 */
	public String getParticipantObjectTypeCode();

	/**
	 * Die Funktion, die dieses Objekt in diesem Ereignis hat (z.B. wird der Benutzer über ein User- oder Operator-Tasks benachrichtigt).
	 * 
	 * @param participantObjectTypeCodeRole Die Funktion, die dieses Objekt in diesem Ereignis hat (z.B. wird der Benutzer über ein User- oder Operator-Tasks benachrichtigt).
	 */
	public void setParticipantObjectTypeCodeRole(AuditParticipantObjectTypeCodeRole participantObjectTypeCodeRole);

	/**
	 * Die Funktion, die dieses Objekt in diesem Ereignis hat (z.B. wird der Benutzer über ein User- oder Operator-Tasks benachrichtigt).
	 * 
	 * @param participantObjectTypeCodeRole Die Funktion, die dieses Objekt in diesem Ereignis hat (z.B. wird der Benutzer über ein User- oder Operator-Tasks benachrichtigt).
	 */
	public void setParticipantObjectTypeCodeRole(String participantObjectTypeCodeRole);

	/**
	 * Die Funktion, die dieses Objekt in diesem Ereignis hat (z.B. wird der Benutzer über ein User- oder Operator-Tasks benachrichtigt).
	 * 
	 * @return ParticipantObjectTypeCodeRole
	 */
	public String getParticipantObjectTypeCodeRole();

	/**
	 * Identifiziert den Lebenszyklus des Objektes.
	 * 
	 * @param objectLifecycle der Lebenszyklus des Objektes.
	 */
	public void setParticipantObjectDataLifeCycle(AuditParticipantObjectLifeCycle objectLifecycle);

	/**
	 * Identifiziert den Lebenszyklus des Objektes.
	 * 
	 * @param objectLifecycle der Lebenszyklus des Objektes.
	 */
	public void setParticipantObjectDataLifeCycle(String objectLifecycle);

	/**
	 * Identifiziert den Lebenszyklus des Objektes.
	 * 
	 * @return ParticipantObjectDataLifeCycle
	 */
	public String getParticipantObjectDataLifeCycle();

	/**
	 * Der PartizipantenObjektID-Type Code ist erwünscht, wenn sich das ParticipantObjectIdentification auf einen bekannten Subtyp bezieht.
	 * 
	 * @param participantObjectIDTypeCode
	 */
	public void setParticipantObjectIDTypeCode(AuditCodeValue participantObjectIDTypeCode);

	/**
	 * Der PartizipantenObjektID-Type Code ist erwünscht, wenn sich das ParticipantObjectIdentification auf einen bekannten Subtyp bezieht.
	 * 
	 * @return ParticipantObjectIDTypeCode
	 */
	public AuditCodeValue getParticipantObjectIDTypeCode();

	/**
	 * 
	 * Sensibilität eines Audit-Ereignisses anzeigen, wie er mit dem Teilnehmer-Objekt in Verbindung gebracht wird
	 * 
	 * @param participantObjectSensitivity
	 */
	public void setParticipantObjectSensitivity(String participantObjectSensitivity);

	/**
	 * 
	 * Sensibilität eines Audit-Ereignisses anzeigen, wie er mit dem Teilnehmer-Objekt in Verbindung gebracht wird
	 * 
	 * @return ParticipantObjectSensitivity
	 */
	public String getParticipantObjectSensitivity();

	/**
	 * Die Kenngröße des Objektes (siehe ParticipantObjectIDTypeCode zur Klassifizierung des Objektes)
	 * 
	 * @param participantObjectID die Kenngröße des Objektes
	 */
	public void setParticipantObjectID(String participantObjectID);

	/**
	 * Die Kenngröße des Objektes (siehe ParticipantObjectIDTypeCode zur Klassifizierung des Objektes)
	 * 
	 * @return ParticipantObjectID
	 */
	public String getParticipantObjectID();

	/**
	 * Der menschlich lesbare Name des Objektes.
	 * 
	 * @param participantObjectName der menschlich lesbare Name des Objektes.
	 */
	public void setParticipantObjectName(String participantObjectName);

	/**
	 * Der menschlich lesbare Name des Objektes.
	 * 
	 * @return ParticipantObjectName der menschlich lesbare Name des Objektes.
	 */
	public String getParticipantObjectName();

	/**
	 * Eine aktuelle Suchanfrage, die mit base64binary Kodierung enthalten ist.
	 * 
	 * @param participantQuery Eine aktuelle Suchanfrage, die mit base64binary kodiert ist.
	 */
	public void setParticipantObjectQuery(String participantQuery);

	/**
	 * Eine aktuelle Suchanfrage, die mit base64binary Kodierung enthalten ist.
	 * 
	 * @return ParticipantQuery Eine aktuelle Suchanfrage, die mit base64binary kodiert ist.
	 */
	public String getParticipantObjectQuery();

	/**
	 * Fügt einen ParticipantObjectDetail Block hinzu.
	 * 
	 * @param participantObjectDetail
	 */
	public void addParticipantObjectDetail(AuditParticipantObjectDetail participantObjectDetail);

	/**
	 * Liefert die ParticipantObjectDetail Blöcke.
	 * 
	 * @return ParticipantObjectDetail
	 */
	public List<AuditParticipantObjectDetail> getParticipantObjectDetails();
	
	/**
	 *  Liefert die ParticipantObjectDescription Einträge.
	 *  
	 * @return ParticipantObjectDescription
	 */
	public List<AuditParticipantObjectDescription> getParticipantObjectDescriptions();
	
	/**
	 *  Fügt eine ParticipantObjectDescription hinzu.
	 *  
	 * @param participantObjectDescription
	 */
	public void addParticipantObjectDescriptions(AuditParticipantObjectDescription participantObjectDescription);

}
