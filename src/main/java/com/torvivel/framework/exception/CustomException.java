package com.torvivel.framework.exception;

/**
 * The Class CustomException : <code>CustomException</code> carries a message and an error code
 * of {@link ExceptionConstants} from the framework's I/O, HTTP and media helpers to their callers.
 */
public class CustomException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String m_errorMessage;
	private final int m_errorCode;

	public CustomException(String p_message) {
		this(p_message, ExceptionConstants.SYSTEM_ERROR_CODE, null);
	}

	public CustomException(String p_message, int p_errorCode) {
		this(p_message, p_errorCode, null);
	}

	public CustomException(String p_message, Throwable p_cause) {
		this(p_message, ExceptionConstants.SYSTEM_ERROR_CODE, p_cause);
	}

	/**
	 * All other constructors end here. Those without a code get
	 * ExceptionConstants.SYSTEM_ERROR_CODE, and those without a cause pass null, which Exception
	 * accepts.
	 */
	public CustomException(String p_message, int p_errorCode, Throwable p_cause) {
		super(p_message, p_cause);
		m_errorMessage = p_message;
		m_errorCode = p_errorCode;
	}

	/** The message given to the constructor, not the cause's. */
	public String getErrorMessage() {
		return m_errorMessage;
	}

	/**
	 * This is one of the ExceptionConstants codes, or whatever code the thrower passed.
	 */
	public int getErrorCode() {
		return m_errorCode;
	}
}
