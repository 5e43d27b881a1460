/*
 * Declares get and set pairs for a root, an extension, an assigning authority name and a Boolean
 * displayable flag, on top of PatID.
 */
package com.lanbelor.generalpurpose.utils.hl7;

public interface PatIDII extends PatID {

	public String getRoot();

	public void setRoot(String root);

	public String getExtension();

	public void setExtension(String ext);

	public String getAssigningAuthorityName();

	public void setAssigningAuthorityName(String assAuthName);

	public Boolean getDisplayable();

	public void setDisplayable(Boolean displayable);

}
