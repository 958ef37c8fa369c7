/*
 * Pairs an items string with a selected flag; toString returns that string unchanged, or null when
 * it is unset.
 */
package com.torvivel.prewatch.vo;

public class VideoPlayerPopupVo {
	private String m_items;
	private boolean m_selected;

	public String getItems() {
		return m_items;
	}

	public void setItems(String items) {
		this.m_items = items;
	}

	public boolean isSelected() {
		return m_selected;
	}

	public void setSelected(boolean selected) {
		this.m_selected = selected;
	}

	@Override
	public String toString() {
		return m_items;
	}

}
