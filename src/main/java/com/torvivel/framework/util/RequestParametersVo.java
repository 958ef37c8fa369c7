/*
 * Mutable key/value pair used by StringGenerator: the key becomes a JSON property name or XML
 * element name, and the value supplies its content. The no-argument constructor leaves both fields
 * null.
 */
package com.torvivel.framework.util;

public class RequestParametersVo 
{
	private String m_paramKey;
	private Object m_paramValue;
		
	public RequestParametersVo(String p_paramKey, Object p_paramValue) 
	{
		m_paramKey = p_paramKey;
		m_paramValue = p_paramValue;
	}
	
	public RequestParametersVo() 
	{
	
	}

	public String getParamKey() {
		return m_paramKey;
	}

	public void setParamKey(String p_paramKey) {
		this.m_paramKey = p_paramKey;
	}

	public Object getParamValue() {
		return m_paramValue;
	}

	public void setParamValue(Object p_paramValue) {
		this.m_paramValue = p_paramValue;
	}	
}
