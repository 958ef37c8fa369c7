package com.torvivel.prewatch.vo;

/**
 * 
 * @description : VO for drawer Screen item.
 * 
 */
public class DrawerVo {
	private String m_screenTitle;
	/**
	 * Holds an int resource id, 0 until set.
	 */
	private int m_drawable;

	/**
	 * @return the screenTitle
	 */
	public String getScreenTitle() {
		return m_screenTitle;
	}

	/**
	 * @param screenTitle
	 *            the screenTitle to set
	 */
	public void setScreenTitle(String p_screenTitle) {
		this.m_screenTitle = p_screenTitle;
	}

	/**
	 * @return the drawable
	 */
	public int getDrawable() {
		return m_drawable;
	}

	/**
	 * @param drawable
	 *            the drawable to set
	 */
	public void setDrawable(int m_drawable) {
		// The parameter shadows the field, so the this qualifier is required for the assignment.
		this.m_drawable = m_drawable;
	}

}
