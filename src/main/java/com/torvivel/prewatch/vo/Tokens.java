package com.torvivel.prewatch.vo;

import java.io.Serializable;

/**
 * Holds the tokens returned after a successful log in, needed to perform
 * further requests.
 *
 */
public class Tokens implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All fields are final and set once in the constructor, so an instance cannot change after it
	 * is built.
	 */
	private final String m_accessToken;
	private final String m_refreshToken;
	/**
	 * The lifetime is relative, not an absolute time. The unit is whatever the issuer sent; it is
	 * stored as given.
	 */
	private final int m_expiresIn;
	private final String m_tokenType;

	/**
	 * 
	 * @param accessToken  The access token.
	 * @param refreshToken The refresh token which can be used to obtain new
	 *                     access tokens.
	 * @param expiresIn    The remaining lifetime of the access token.
	 * @param tokenType    The type of token returned.
	 */
	public Tokens(String accessToken, String refreshToken, int expiresIn, String tokenType) {
		this.m_accessToken = accessToken;
		this.m_refreshToken = refreshToken;
		this.m_expiresIn = expiresIn;
		this.m_tokenType = tokenType;
	}

	public String getAccessToken() {
		return m_accessToken;
	}

	public String getRefreshToken() {
		return m_refreshToken;
	}

	public int getExpiresIn() {
		return m_expiresIn;
	}

	public String getTokenType() {
		return m_tokenType;
	}
}
