package com.torvivel.prewatch.vo;

/**
 * 
 * @description : Class used to represent the default elements of web service
 *              response
 * 
 */
public class BaseWSResponseVo {

	/**
	 * These fields hold paging and metadata shared by the list response objects that extend this
	 * class.
	 */
	private String m_kind;
	private String m_etag;
	/**
	 * Holds the token for the following page; null when no later page is set.
	 */
	private String m_nextpagetoken;
	private String m_previouspagetoken;
	/**
	 * Holds a single page token separate from the next and previous ones.
	 */
	private String m_pageToken;

	/**
	 * @return the kind
	 */
	public String getKind() {
		return m_kind;
	}

	/**
	 * @param kind
	 *            the kind to set
	 */
	public void setKind(String p_kind) {
		this.m_kind = p_kind;
	}

	/**
	 * @return the etag
	 */
	public String getEtag() {
		return m_etag;
	}

	/**
	 * @param etag
	 *            the etag to set
	 */
	public void setEtag(String p_etag) {
		this.m_etag = p_etag;
	}

	/**
	 * @return the nextpagetoken
	 */
	public String getNextpagetoken() {
		return m_nextpagetoken;
	}

	/**
	 * @param nextpagetoken
	 *            the nextpagetoken to set
	 */
	public void setNextpagetoken(String p_nextpagetoken) {
		this.m_nextpagetoken = p_nextpagetoken;
	}

	/**
	 * @return the previouspagetoken
	 */
	public String getPreviouspagetoken() {
		return m_previouspagetoken;
	}

	/**
	 * @param previouspagetoken
	 *            the previouspagetoken to set
	 */
	public void setPreviouspagetoken(String p_previouspagetoken) {
		this.m_previouspagetoken = p_previouspagetoken;
	}

	/**
	 * @return the pageToken
	 */
	public String getPageToken() {
		return m_pageToken;
	}

	/**
	 * @param pageToken
	 *            the pageToken to set
	 */
	public void setPageToken(String p_pageToken) {
		this.m_pageToken = p_pageToken;
	}

}
