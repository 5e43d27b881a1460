package com.lanbelor.generalpurpose.utils.email;

/**
 * Holds only a content ID. The no-argument constructor leaves it null.
 */
public class EmailContentAttachmentBase {

	protected String contentID;

	public EmailContentAttachmentBase() {
	}

	/**
	 * Constructor of the class <code>EmailContentAttachmentBase</code> which sets the given <code>contentID</code> to this instance.
	 * 
	 * @param contentID the contentID to set
	 */
	public EmailContentAttachmentBase(String contentID) {
		// Goes through the setter, so a subclass overriding setContentID also sees constructor
		// values.
		this.setContentID(contentID);
	}

	/**
	 * @return the contentID
	 */
	public String getContentID() {
		return this.contentID;
	}

	/**
	 * @param contentID the contentID to set
	 */
	public void setContentID(String contentID) {
		this.contentID = contentID;
	}
}
