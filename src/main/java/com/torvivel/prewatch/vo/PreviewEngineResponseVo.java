/*
 * Holds four strings, status, message, m_ts and HTML, each null until set; the accessors keep the
 * m_ prefix, as in getM_status, so callers must use those exact names.
 */
package com.torvivel.prewatch.vo;

public class PreviewEngineResponseVo {

	private String m_status;
	private String m_message;
	private String m_ts;
	private String m_html;

	public String getM_status() {
		return m_status;
	}

	public void setM_status(String m_status) {
		this.m_status = m_status;
	}

	public String getM_message() {
		return m_message;
	}

	public void setM_message(String m_message) {
		this.m_message = m_message;
	}

	public String getM_ts() {
		return m_ts;
	}

	public void setM_ts(String m_ts) {
		this.m_ts = m_ts;
	}

	public String getM_html() {
		return m_html;
	}

	public void setM_html(String m_html) {
		this.m_html = m_html;
	}

}
