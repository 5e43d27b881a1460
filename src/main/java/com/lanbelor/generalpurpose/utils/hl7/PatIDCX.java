/*
 * Adds read and write access to the separate CX components of a patient identifier on top of the
 * ID-and-domain view.
 */
package com.lanbelor.generalpurpose.utils.hl7;

public interface PatIDCX extends PatID {

	public String getPatID();

	public void setPatID(String id);

	public String getAssigningAuthority();

	public void setAssigningAuthority(String authority);

	public String getAssigningAuthorityType();

	public void setAssigningAuthorityType(String authorityType);

	public String getNameSpace();

	public void setNameSpace(String ns);

	public String getPatIDType();

	public void setPatIDType(String type);

}
