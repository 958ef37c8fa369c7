package com.torvivel.prewatch.vo;

/**
 * Object for handling the error messages returned from the servers
 * (the array holds one entry per reported error).
 *
 */
public class ErrorVo {
	/**
	 * Starts as a one-slot array whose single entry is null, not as an empty array, so callers
	 * must check the entry before use.
	 */
	ErrorInfoVo[] m_errors = new ErrorInfoVo[1];
	private String m_code;
	private String m_message;

	public ErrorInfoVo[] getErrors() {
		return m_errors;
	}

	public void setErrors(ErrorInfoVo[] errors) {
		this.m_errors = errors;
	}

	public String getCode() {
		return m_code;
	}

	public void setCode(String code) {
		this.m_code = code;
	}

	public String getMessage() {
		return m_message;
	}

	public void setMessage(String message) {
		this.m_message = message;
	}
}
