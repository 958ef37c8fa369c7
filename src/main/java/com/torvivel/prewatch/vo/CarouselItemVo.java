package com.torvivel.prewatch.vo;

//Represents the VO class for carousel item
/**
 * 
 * @description : Represents the VO class for carousel item
 * 
 */
public class CarouselItemVo {
	private String m_title;
	private String m_description;
	/**
	 * Holds an int resource id, 0 until set.
	 */
	private int m_drawableID;
	/**
	 * Starts false; selection state is kept per item.
	 */
	private boolean m_isSelected;

	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return m_isSelected;
	}

	/**
	 * @param isSelected
	 *            the isSelected to set
	 */
	public void setSelected(boolean p_isSelected) {
		this.m_isSelected = p_isSelected;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return m_title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String p_title) {
		this.m_title = p_title;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return m_description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String p_description) {
		this.m_description = p_description;
	}

	/**
	 * @return the drawableID
	 */
	public int getDrawableID() {
		return m_drawableID;
	}

	/**
	 * @param drawableID
	 *            the drawableID to set
	 */
	public void setDrawableID(int p_drawableID) {
		this.m_drawableID = p_drawableID;
	}

}
