/*
 * Serializable holder of one URL string, returned exactly as last set, or null.
 */
package com.torvivel.prewatch.vo;

import java.io.Serializable;

public class MediumVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String m_url;

	public String getUrl() {
		return m_url;
	}

	public void setUrl(String url) {
		this.m_url = url;
	}
}
