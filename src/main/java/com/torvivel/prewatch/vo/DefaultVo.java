package com.torvivel.prewatch.vo;

import java.io.Serializable;

/**
 * 
 * @description : Class used to store the default video details
 * 
 */
public class DefaultVo implements Serializable {

	/**
	 * Fixed so serialized instances stay readable across builds of this class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set.
	 */
	private String m_url;

	/**
	 * @return the url
	 */
	public String getUrl() {
		return m_url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String p_url) {
		this.m_url = p_url;
	}

}
