package com.torvivel.prewatch.vo;

import com.torvivel.prewatch.core.PWListable;

import java.util.ArrayList;

/**
 * 
 * @description : VO for category name list
 * 
 */
public class CategoryVo extends BaseWSResponseVo implements PWListable {

	/**
	 * Has effect only if PWListable brings serialization in.
	 */
	private static final long serialVersionUID = 1L;

	private PageInfoVo m_pageInfoVo;
	/**
	 * Null until set; callers must check before iterating.
	 */
	private ArrayList<ItemsVo> m_itemsList;

	/**
	 * @return the itemsList
	 */
	public ArrayList<ItemsVo> getItemsList() {
		return m_itemsList;
	}

	/**
	 * @param p_itemsList
	 *            the itemsList to set
	 */
	public void setItemsList(ArrayList<ItemsVo> p_itemsList) {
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
