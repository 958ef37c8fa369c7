/*
 * Wraps one ResourceVO reference, which stays null until setResource is called.
 */
package com.torvivel.prewatch.vo;

public class PlayListItemVo {
	private ResourceVO m_resource;

	public ResourceVO getResource() {
		return m_resource;
	}

	public void setResource(ResourceVO resource) {
		this.m_resource = resource;
	}

}
