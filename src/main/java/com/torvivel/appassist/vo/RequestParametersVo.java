/*
 * Pairs a request parameter name with a value of any type; the no-argument constructor leaves both
 * null, and neither the setters nor the two-argument constructor check or convert anything.
 */
package com.torvivel.appassist.vo;

/**
 * Class used for set key and value of the request parameter
 * 
 */
public class RequestParametersVo {
	private String m_paramKey;
	private Object m_paramValue;

	public RequestParametersVo() {
	}

	public RequestParametersVo(String paramKey, Object paramValue) {
		this.m_paramKey = paramKey;
		this.m_paramValue = paramValue;
	}

	public String getParamKey() {
		return m_paramKey;
	}

	public void setParamKey(String paramKey) {
		this.m_paramKey = paramKey;
	}

	public Object getParamValue() {
		return m_paramValue;
	}

	public void setParamValue(Object paramValue) {
		this.m_paramValue = paramValue;
	}

}
