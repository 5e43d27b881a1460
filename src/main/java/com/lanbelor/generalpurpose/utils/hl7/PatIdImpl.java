/*
 * Holds one patient identifier and builds or parses its XDS CX form ID^^^&authority&type. Three
 * interfaces read the same fields under different names: the ID, the extension and patID are one
 * field, as are the domain, the root and the assigning authority, and likewise the namespace and
 * the assigning authority name. The CX string is built on demand by getXdsCX and cached in
 * cxString. Every setter that changes the ID, the authority or its type clears that cache, so the
 * next call rebuilds it.
 */
package com.lanbelor.generalpurpose.utils.hl7;

import com.lanbelor.generalpurpose.utils.SUtil;

public class PatIdImpl implements PatIDCX,PatIDII,PatID {

	private String assigningAuthority;
	private String nameSpace;
	private String patID;
	private String patIDType;
	/**
	 * Cache for getXdsCX; null means it has to be rebuilt.
	 */
	private String cxString;
	/**
	 * Defaults to ISO so the three-argument constructor still yields a complete CX, while the
	 * five-argument constructor overwrites it, even with null.
	 */
	private String assigningAuthorityType = "ISO";
	private boolean displayable;

	public PatIdImpl(String patID, String assigningAuthority, String nameSpace) {
		this.patID = patID;
		this.assigningAuthority = assigningAuthority;
		this.nameSpace = nameSpace;
	}

	/**
	 * Splits a CX string at the ^^^& delimiter, falling back to ^^^, and throws if neither occurs.
	 */
	public PatIdImpl(String cxPatID) throws Exception {
		// syntax:
		// hl7.v2.2 :: ID "^" TYPE "^^^&" NS "&" ISO is this one used ?
		// hl7.v2.5.1 :: nnn^^^&NS&ISO is this one used ?
		// ITI TF-3 :: ID^^^&OID&ISO (or ID^^^OID)

		String idDelim = "^^^&";

		if (cxPatID.indexOf("^^^&") == -1) {
			idDelim = "^^^";
			if (cxPatID.indexOf(idDelim) == -1) {
				throw new Exception("no CX Format - (^^^&) and no (^^^) str found in 'PatientID' " + cxPatID);
			}
		}
		cxString = cxPatID;
		setPatID(cxPatID.substring(0, cxPatID.indexOf(idDelim)).trim());
		cxPatID = cxPatID.substring(cxPatID.indexOf(idDelim) + idDelim.length(), cxPatID.length()).trim();
		// Without an ampersand the whole remainder is the authority and the type falls back to
		// ISO, so 123^^^1.2.3 gives ID 123, authority 1.2.3, type ISO.
		if (cxPatID.indexOf("&") == -1) {
			setAssigningAuthority(cxPatID);
			setAssigningAuthorityType("ISO");
		} else {
			setAssigningAuthority(cxPatID.substring(0, cxPatID.indexOf("&")).trim());
			// Only the first ampersand splits: 123^^^&1.2.3&ISO gives authority 1.2.3 and type
			// ISO, while a remainder a&b&c gives authority a and type b&c.
			setAssigningAuthorityType(cxPatID.substring(cxPatID.indexOf("&") + 1, cxPatID.length()).trim());
		}
	}

	public PatIdImpl(String patID, String assigningAuthority, String assigningAuthorityType, String nameSpace,
			String patIDType) {
		this.assigningAuthority = assigningAuthority;
		this.assigningAuthorityType = assigningAuthorityType;
		this.nameSpace = nameSpace;
		this.patID = patID;
		this.patIDType = patIDType;
	}

	// XDS CX format: ID^^^&oid&ISO
	public String createXdsPatId() throws Exception {
		// Each of the three parts is checked with SUtil.nullOrEmpty, and a failure throws with
		// this identifier's toString in the message. For example, ID 123, authority 1.2.3 and type
		// ISO yield 123^^^&1.2.3&ISO.
		if (SUtil.nullOrEmpty(getPatID())) {
			throw new Exception("PatientID is null :" + this);
		}
		if (SUtil.nullOrEmpty(getAssigningAuthority())) {
			throw new Exception("AssigningAuthority is null :" + this);
		}
		if (SUtil.nullOrEmpty(getAssigningAuthorityType())) {
			throw new Exception("AssigningAuthorityType is null :" + this);
		}
		return getPatID() + "^^^&" + getAssigningAuthority() + "&" + getAssigningAuthorityType();
	}

	/**
	 * Same as calling the CX-parsing constructor directly.
	 */
	public static PatIdImpl createPIDFromCX(String patID) throws Exception {
		return new PatIdImpl(patID);
	}

	public String getAssigningAuthority() {
		return assigningAuthority;
	}

	public void setAssigningAuthority(String assigningAuthority) {
		this.assigningAuthority = assigningAuthority;
		cxString = null;
	}

	public String getAssigningAuthorityType() {
		return assigningAuthorityType;
	}

	public void setAssigningAuthorityType(String assigningAuthorityType) {
		this.assigningAuthorityType = assigningAuthorityType;
		cxString = null;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		// No cache reset here, because the namespace is not part of the CX string.
		this.nameSpace = nameSpace;
	}

	public String getPatID() {
		return patID;
	}

	public void setPatID(String patID) {
		this.patID = patID;
		cxString = null;
	}

	public String getPatIDType() {
		return patIDType;
	}

	public void setPatIDType(String patIDType) {
		// The ID type is not part of the CX string either, so the cache stays.
		this.patIDType = patIDType;
	}

	@Override
	public String getRoot() {
		return assigningAuthority;
	}

	@Override
	public String getExtension() {
		return patID;
	}

	@Override
	public String getAssigningAuthorityName() {
		return nameSpace;
	}

	@Override
	public Boolean getDisplayable() {
		return displayable;
	}

	@Override
	public void setRoot(String root) {
		assigningAuthority = root;
		cxString = null;
	}

	@Override
	public void setExtension(String ext) {
		patID = ext;
		cxString = null;
	}

	@Override
	public void setAssigningAuthorityName(String assAuthName) {
		nameSpace = assAuthName;
	}

	@Override
	public void setDisplayable(Boolean displayable) {
		this.displayable = displayable;
	}

	@Override
	public String getID() {
		return patID;
	}

	@Override
	public String getDomain() {
		return assigningAuthority;
	}

	@Override
	public String getXdsCX() throws Exception {
		// Builds on first use after any reset. If the build throws, the cache stays null and the
		// next call tries again.
		if (cxString == null) {
			cxString = createXdsPatId();
		}
		return cxString;
	}

	@Override
	public void setID(String id) {
		patID = id;
		cxString = null;
	}

	@Override
	public void setDomain(String domain) {
		assigningAuthority = domain;
		cxString = null;
	}

	// ////////////////////////////////////// Object ///////////////////////////

	@Override
	public String toString() {
		// Shows only the ID and the authority, and createXdsPatId's exception messages embed this
		// text.
		return "ID[" + getID() + "], Domain[" + getDomain() + "]";
	}

}
