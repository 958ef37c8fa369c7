/*
 * Mutable record for one channel entry, grouping kind and etag strings with nested snippet,
 * content-details and statistics objects, a channel identifier, an optional video preview, a list
 * of channel items and a preview-selection flag. Every field is filled through setters after
 * construction; reference fields start null and the flag starts false. Because the class is
 * Serializable, each non-null object it holds must itself be serializable, or writing it fails
 * with NotSerializableException.
 */
package com.torvivel.prewatch.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemsChannelVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String m_kind;
	private String m_etag;
	private SnippetVo m_snippet;
	private ContentDetailsVo m_contentdetails;
	private StatisticsVo m_statistics;
	private boolean m_isSelectedForPreview = false;
	ChannelIdVo m_cid;
	private VideoPreviewVo m_videoPreviewVo;
	private ArrayList<ChannelItemsVo> m_channelItemsVos = null;

	public VideoPreviewVo getVideoPreviewVo() {
		return m_videoPreviewVo;
	}

	/**
	 * Named setVideoPreview, while the matching getter is getVideoPreviewVo.
	 */
	public void setVideoPreview(VideoPreviewVo videoPreviewVo) {
		this.m_videoPreviewVo = videoPreviewVo;
	}

	public ArrayList<ChannelItemsVo> getChannelItemsVos() {
		return m_channelItemsVos;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show here.
	 */
	public void setChannelItemsVos(ArrayList<ChannelItemsVo> channelItemsVos) {
		this.m_channelItemsVos = channelItemsVos;
	}

	public String getKind() {
		return m_kind;
	}

	public void setKind(String kind) {
		this.m_kind = kind;
	}

	public String getEtag() {
		return m_etag;
	}

	public void setEtag(String etag) {
		this.m_etag = etag;
	}

	public SnippetVo getSnippet() {
		return m_snippet;
	}

	public void setSnippet(SnippetVo snippet) {
		this.m_snippet = snippet;
	}

	public ContentDetailsVo getContentdetails() {
		return m_contentdetails;
	}

	public void setContentdetails(ContentDetailsVo contentdetails) {
		this.m_contentdetails = contentdetails;
	}

	public StatisticsVo getStatistics() {
		return m_statistics;
	}

	public void setStatistics(StatisticsVo statistics) {
		this.m_statistics = statistics;
	}

	public boolean isSelectedForPreview() {
		return m_isSelectedForPreview;
	}

	public void setSelectedForPreview(boolean selectedForPreview) {
		this.m_isSelectedForPreview = selectedForPreview;
	}

	public ChannelIdVo getCid() {
		return m_cid;
	}

	public void setCid(ChannelIdVo cid) {
		this.m_cid = cid;
	}

}
