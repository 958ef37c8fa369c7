package com.torvivel.prewatch.vo;

import com.torvivel.prewatch.core.PWListable;

import java.util.ArrayList;

/**
 * 
 * @description : channel item VO class
 * 
 */
public class ChannelItemsBaseVo extends BaseWSResponseVo implements PWListable {

	/**
	 * Has effect only if PWListable brings serialization in.
	 */
	private static final long serialVersionUID = 1L;

	private PageInfoVo m_pageInfoVo;
	/**
	 * Null until set; callers must check before iterating.
	 */
	private ArrayList<ChannelItemsVo> m_channelItemsVo;

	/**
	 * @return the channelItemsVo
	 */
	public ArrayList<ChannelItemsVo> getChannelItemsVo() {
		return m_channelItemsVo;
	}

	/**
	 * @param p_channelItemsVo
	 *            the channelItemsVo to set
	 */
	public void setChannelItemsVo(ArrayList<ChannelItemsVo> p_channelItemsVo) {
		this.m_channelItemsVo = p_channelItemsVo;
	}

	/***
	 * 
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

}
