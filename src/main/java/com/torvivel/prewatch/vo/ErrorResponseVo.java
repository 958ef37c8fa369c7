package com.torvivel.prewatch.vo;

/**
 * Object for handling the ErrorResponse, which wraps a single ErrorVo.
 */
public class ErrorResponseVo {
	/**
	 * Package-private, so classes in this package can set it directly without calling setError.
	 */
	ErrorVo m_error;

	public ErrorVo getError() {
		return m_error;
	}

	public void setError(ErrorVo error) {
		this.m_error = error;
	}
}
