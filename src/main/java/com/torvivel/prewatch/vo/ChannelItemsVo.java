package com.torvivel.prewatch.vo;

import java.io.Serializable;

/**
 * 
 * @description : Class used to hold the channel item object
 * 
 */
public class ChannelItemsVo implements Serializable {

	/**
	 * Fixed so serialized items passed between screens stay readable across builds of this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * PageInfoVo must be Serializable too, or serializing this object fails when the field is set.
	 */
	private PageInfoVo m_pageInfoVo;
	private String m_kind;
	private String m_etag;
	private String m_id;
	/**
	 * SnippetVo, ContentDetailsVo and StatisticsVo must also be Serializable for the same reason.
	 */
	private SnippetVo m_snippet;
	private ContentDetailsVo m_contentdetails;
	private StatisticsVo m_statistics;
	/**
	 * Starts false; marks the item as chosen for preview and travels with the object when
	 * serialized.
	 */
	private boolean m_isSelectedForPreview = false;

	/**
	 * @return the pageInfoVo
	 */
	public PageInfoVo getPageInfoVo() {
		return m_pageInfoVo;
	}

	/**
	 * @param p_pageInfoVo
	 *            the pageInfoVo to set
	 */
	public void setPageInfoVo(PageInfoVo p_pageInfoVo) {
		this.m_pageInfoVo = p_pageInfoVo;
	}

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
	 * @return the id
	 */
	public String getId() {
		return m_id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String p_id) {
		this.m_id = p_id;
	}

	/**
	 * @return the snippet
	 */
	public SnippetVo getSnippet() {
		return m_snippet;
	}

	/**
	 * @param snippet
	 *            the snippet to set
	 */
	public void setSnippet(SnippetVo p_snippet) {
		this.m_snippet = p_snippet;
	}

	/**
	 * @return the contentdetails
	 */
	public ContentDetailsVo getContentdetails() {
		return m_contentdetails;
	}

	/**
	 * @param contentdetails
	 *            the contentdetails to set
	 */
	public void setContentdetails(ContentDetailsVo p_contentdetails) {
		this.m_contentdetails = p_contentdetails;
	}

	/**
	 * @return the statistics
	 */
	public StatisticsVo getStatistics() {
		return m_statistics;
	}

	/**
	 * @param statistics
	 *            the statistics to set
	 */
	public void setStatistics(StatisticsVo p_statistics) {
		this.m_statistics = p_statistics;
	}

	/**
	 * @return the isSelectedForPreview
	 */
	public boolean isSelectedForPreview() {
		return m_isSelectedForPreview;
	}

	/**
	 * @param isSelectedForPreview
	 *            the isSelectedForPreview to set
	 */
	public void setSelectedForPreview(boolean p_isSelectedForPreview) {
		this.m_isSelectedForPreview = p_isSelectedForPreview;
	}
}
