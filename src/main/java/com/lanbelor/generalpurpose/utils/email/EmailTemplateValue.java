/*
 * Holds string constants used as value names for email templates, where each string is the
 * camelCase form of its constant's name, so a new key should follow that pattern. The class has
 * only public static final fields and no methods, so it keeps no state and needs no call order.
 */
package com.lanbelor.generalpurpose.utils.email;

/**
 * Defines used email template value constants.
 *
 */
public class EmailTemplateValue {

	/**
	 * Keys for one person's details; further down, several of these names are repeated with a
	 * Billing, Organisation or ContactPerson suffix.
	 */
	public static final String FAMILY_NAME = "familyName";
	public static final String GIVEN_NAME = "givenName";
	public static final String LINK = "link";
	public static final String NEW_PHONE_NUMBER = "newPhoneNumber";
	public static final String DS_ACCEPT = "dsAccept";
	public static final String DS_VERSION = "dsVersion";
	public static final String NB_ACCEPT = "nbAccept";
	public static final String NB_VERSION = "nbVersion";
	public static final String PURPOSE_OF_USE = "purposeOfUse";
	public static final String REGISTRATION_TYPE = "registrationType";
	public static final String KVNR = "kvnr";
	public static final String SSN = "ssn";
	public static final String BIRTHDATE = "birthdate";
	public static final String EMAIL = "email";
	public static final String GENDER = "gender";
	public static final String MOBILEPHONE = "mobilePhone";
	public static final String PASSWORD = "password";
	public static final String USERNAME = "username";
	public static final String VERIFICATION_CODE = "verificationCode";
	public static final String CITIZENSHIP = "citizenship";
	public static final String COUNTRY = "country";
	public static final String CITY = "city";
	public static final String STREET = "street";
	public static final String POSTAL_CODE = "postalCode";
	/**
	 * Billing keys append Billing to the matching address key, e.g. city becomes cityBilling,
	 * which keeps them distinct from the plain address keys above.
	 */
	public static final String COUNTRY_BILLING = "countryBilling";
	public static final String CITY_BILLING = "cityBilling";
	public static final String STREET_BILLING = "streetBilling";
	public static final String POSTAL_CODE_BILLING = "postalCodeBilling";
	public static final String COMPANY_NAME_BILLING = "companyNameBilling";
	public static final String VAT_ID_BILLING = "vatIdBilling";
	/**
	 * Organisation keys carry the Organisation suffix in the same way.
	 */
	public static final String NAME_ORGANISATION = "nameOrganisation";
	public static final String CONTACT_PERSON_ORGANISATION = "contactPersonOrganisation";
	public static final String TELEPHONE_ORGANISATION = "telephoneOrganisation";
	public static final String EMAIL_ORGANISATION = "emailOrganisation";
	public static final String VAT_ID_ORGANISATION = "vatIdOrganisation";
	public static final String ALLOW_SCIENCE = "allowScience";
	/**
	 * Contact-person keys follow the same suffix pattern, here with ContactPerson.
	 */
	public static final String FAMILY_NAME_CONTACT_PERSON = "familyNameContactPerson";
	public static final String GIVEN_NAME_CONTACT_PERSON = "givenNameContactPerson";
	public static final String TELEPHONE_CONTACT_PERSON = "telephoneContactPerson";
	public static final String EMAIL_CONTACT_PERSON = "emailContactPerson";
}
