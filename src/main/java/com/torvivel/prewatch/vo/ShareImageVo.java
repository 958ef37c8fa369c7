/*
 * Wraps one text string; toString returns it unchanged, including null when nothing was set.
 */
package com.torvivel.prewatch.vo;

public class ShareImageVo {
	private String m_shareImageText;

	public String getShareImageText() {
		return m_shareImageText;
	}

	public void setShareImageText(String shareImageText) {
		this.m_shareImageText = shareImageText;
	}

	@Override
	public String toString() {
		return m_shareImageText;
	}
}
