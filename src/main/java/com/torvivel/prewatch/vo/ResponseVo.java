package com.torvivel.prewatch.vo;

/**
 * The share service's reply: its status and the address of the shared video's page.
 */
public class ResponseVo {

	/**
	 * No setters: callers only read these two values of the reply.
	 */
	private String sStatus;
	private String share_url;

	/**
	 * The getter keeps the field's lower-case s prefix as it stands.
	 */
	public String getsStatus() {
		return sStatus;
	}

	public String getShare_url() {
		return share_url;
	}
}
