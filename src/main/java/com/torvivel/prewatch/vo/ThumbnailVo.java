/*
 * Serializable set of up to five thumbnail entries: default, medium, high, standard and maximum
 * resolution. The medium, high, standard and maximum-resolution types each carry one URL. Any
 * entry may be null, so callers picking a size must check it first.
 */
package com.torvivel.prewatch.vo;

import java.io.Serializable;

public class ThumbnailVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private DefaultVo m_default;
	private MediumVo m_medium;
	private HighVo m_high;
	private StandardVo m_standard;
	private MaximumResolutionVo m_maxres;

	public DefaultVo getDefault() {
		return m_default;
	}

	public void setDefault(DefaultVo def) {
		this.m_default = def;
	}

	public MediumVo getMedium() {
		return m_medium;
	}

	public void setMedium(MediumVo medium) {
		this.m_medium = medium;
	}

	public HighVo getHigh() {
		return m_high;
	}

	public void setHigh(HighVo high) {
		this.m_high = high;
	}

	public StandardVo getStandard() {
		return m_standard;
	}

	public void setStandard(StandardVo standard) {
		this.m_standard = standard;
	}

	public MaximumResolutionVo getMaxres() {
		return m_maxres;
	}

	public void setMaxres(MaximumResolutionVo maxres) {
		this.m_maxres = maxres;
	}

}
