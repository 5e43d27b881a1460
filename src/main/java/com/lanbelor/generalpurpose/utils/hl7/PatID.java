/*
 * Exposes a patient identifier as an ID within a domain, plus its XDS CX string form.
 */
package com.lanbelor.generalpurpose.utils.hl7;

public interface PatID {
	public String getID();

	public String getDomain();

	public String getXdsCX() throws Exception;

	public void setID(String id);

	public void setDomain(String domain);

}
