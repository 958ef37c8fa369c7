/*
 * Plain holder of a title string and a description string, both null until set and returned
 * unchanged.
 */
package com.torvivel.prewatch.vo;

public class SubCategoryVo {

	private String m_title;
	private String m_description;

	public String getTitle() {
		return m_title;
	}

	public void setTitle(String title) {
		this.m_title = title;
	}

	public String getDescription() {
		return m_description;
	}

	public void setDescription(String description) {
		this.m_description = description;
	}
}
