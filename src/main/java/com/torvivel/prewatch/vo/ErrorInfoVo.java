/*
 * Plain mutable holder of five strings describing one error entry; each field is read and written
 * only through its own getter and setter, with no checks, so any field not set stays null.
 */
package com.torvivel.prewatch.vo;

/**
 * Object for handling the error information received in the ErrorResponse.
 */
public class ErrorInfoVo {

	private String m_domain;
	private String m_reason;
	private String m_message;
	/**
	 * Location and location type are separate fields that nothing here keeps in step.
	 */
	private String m_location;
	private String m_locationType;

	public String getDomain() {
		return m_domain;
	}

	public void setDomain(String domain) {
		this.m_domain = domain;
	}

	public String getReason() {
		return m_reason;
	}

	public void setReason(String reason) {
		this.m_reason = reason;
	}

	public String getMessage() {
		return m_message;
	}

	public void setMessage(String message) {
		this.m_message = message;
	}

	public String getLocation() {
		return m_location;
	}

	public void setLocation(String location) {
		this.m_location = location;
	}

	public String getLocationType() {
		return m_locationType;
	}

	public void setLocationType(String locationType) {
		this.m_locationType = locationType;
	}

}
