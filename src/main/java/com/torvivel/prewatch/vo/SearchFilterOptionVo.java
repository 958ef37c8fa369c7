/*
 * One filter option: a name string, an integer id and a checked flag. Until set, the name is null,
 * the id 0 and the flag false.
 */
package com.torvivel.prewatch.vo;

public class SearchFilterOptionVo {
	private String m_filterName;
	private int m_internalId;
	private boolean m_isChecked;

	public String getFilterName() {
		return m_filterName;
	}

	public void setFilterName(String filterName) {
		this.m_filterName = filterName;
	}

	public int getInternalId() {
		return m_internalId;
	}

	public void setInternalId(int internalId) {
		this.m_internalId = internalId;
	}

	public boolean isChecked() {
		return m_isChecked;
	}

	public void setChecked(boolean checked) {
		this.m_isChecked = checked;
	}
}
