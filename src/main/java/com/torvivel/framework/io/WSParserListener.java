package com.torvivel.framework.io;

import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import org.apache.http.NameValuePair;

/*****************************************************************************
* All the web service method should implement this interface. This interface
* will be used by all the http calls.
******************************************************************************/
public interface WSParserListener {

	/**
	 * Supplies the request as name-value pairs.
	 */
	List<NameValuePair> generateWSParam();
	
	/**
	 * Supplies the request body as a single string.
	 */
	String generateWSParamString();
	
	/**
	 * The Reader and InputStream overloads let the response be parsed in either form.
	 */
	void parseJsonResponse(Reader p_reader);
	
	void parseJsonResponse(InputStream p_inputStream);
}
