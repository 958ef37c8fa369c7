package com.torvivel.prewatch.vo;

import com.torvivel.prewatch.core.PWListable;

import java.util.ArrayList;

/**
 * 
 * @description : Class represent the category channel data
 * 
 */
public class CategoryChannelVo extends BaseWSResponseVo implements PWListable {
	/**
	 * This class does not implement Serializable itself, so this value matters only if PWListable
	 * brings serialization in.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Paging details for this list, separate from the page tokens in the base class.
	 */
	private PageInfoVo m_pageInfoVo;
	/**
	 * Null until set; callers must check before iterating.
	 */
	private ArrayList<ItemsChannelVo> m_itemsList;

	/**
	 * @return the itemsList
	 */
	public ArrayList<ItemsChannelVo> getItemsList() {
		return m_itemsList;
	}

	/**
	 * @param p_itemsList
	 *            the itemsList to set
	 */
	public void setItemsList(ArrayList<ItemsChannelVo> p_itemsList) {
		this.m_itemsList = p_itemsList;
	}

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

}
