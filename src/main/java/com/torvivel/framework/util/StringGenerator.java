/*
 * Turns a list of RequestParametersVo pairs into either a JSONObject or an indented XML string,
 * with each pair becoming a JSON property or a child element under a named root. Both methods are
 * static synchronized, so calls to them lock the class and run one at a time. Failures are logged
 * through CustomLogHandler and rethrown as CustomException.
 */
package com.torvivel.framework.util;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StringGenerator 
{
	private static final String TAG = StringGenerator.class.getSimpleName();
	
	public synchronized static JSONObject getJsonObject(ArrayList<RequestParametersVo> p_requestParametersList) throws CustomException
	{
		JSONObject m_jsonObj = new JSONObject();
		
		try 
		{
			for (RequestParametersVo m_requestParameter : p_requestParametersList) 
			{
				// put replaces any earlier value under the same key, so the last duplicate wins. A
				// null value removes the key instead of storing it.
				m_jsonObj.put(m_requestParameter.getParamKey(), m_requestParameter.getParamValue());
			}
			
			return m_jsonObj;
		} 
		catch (JSONException e)
		{
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in getJsonObject() "+e.getMessage(), 0, e);
		}
	}
	
	public synchronized static String getXMLString(ArrayList<RequestParametersVo> p_requestParametersList, String p_xmlRoot) throws CustomException
	{
		DocumentBuilderFactory m_documentBuilderFactory = DocumentBuilderFactory.newInstance();
		
		try 
		{
			/* Document Builder */
			DocumentBuilder m_documentBuilder = m_documentBuilderFactory.newDocumentBuilder();
			Document m_document = m_documentBuilder.newDocument();
			
			// createElement throws DOMException if the name is not a valid XML name (for example,
			// one starting with a digit). The same holds for each parameter key below, and the
			// catch wraps it.
			Element m_rootElement = m_document.createElement(p_xmlRoot);
			m_document.appendChild(m_rootElement);	
			
			for (RequestParametersVo m_requestParameter : p_requestParametersList) 
			{
				Element m_childElement = m_document.createElement(m_requestParameter.getParamKey());
				m_rootElement.appendChild(m_childElement);
				
				// The value's toString() becomes escaped text content. A null value throws
				// NullPointerException, which is wrapped as CustomException.
				m_childElement.appendChild(m_document.createTextNode(m_requestParameter.getParamValue().toString()));
			}
			
			TransformerFactory m_factory = TransformerFactory.newInstance();
			Transformer m_transformer = m_factory.newTransformer();
			
			 /* Output Format */
			Properties m_outFormat = new Properties();
			// The output is indented and keeps the XML declaration, which names version 1.0 and
			// UTF-8.
			m_outFormat.setProperty(OutputKeys.INDENT, "yes");
			m_outFormat.setProperty(OutputKeys.METHOD, "xml");
			m_outFormat.setProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
			m_outFormat.setProperty(OutputKeys.VERSION, "1.0");
			m_outFormat.setProperty(OutputKeys.ENCODING, "UTF-8");
			m_transformer.setOutputProperties(m_outFormat);
			
			 /* XML Source */
			DOMSource m_domSource = new DOMSource(m_document.getDocumentElement());
			
			// The transformer writes into an in-memory buffer, which is converted to a String only
			// after transform() returns.
			OutputStream m_output = new ByteArrayOutputStream();
			StreamResult m_result = new StreamResult(m_output);
			m_transformer.transform(m_domSource, m_result);
			
			String m_xmlString = m_output.toString();
			return m_xmlString;
		}
		catch(Throwable e)
		{
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in getXMLString() "+e.getMessage(), 0, e);
		}
	}
}
