package com.torvivel.framework.io;

import android.os.AsyncTask;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.http.HttpConnection;

import java.io.Reader;

/**
 * Every web service call will be called on async thread and it will keep
 * the app from hanging when ws call is made.
 */
public class WSCaller extends AsyncTask<Object, Integer, Reader> {
	
	// //////////////////////////////////////////
	// Member Variables
	// //////////////////////////////////////////

    private Reader m_response = null;
    
	// //////////////////////////////////////////
	// Operations
	// //////////////////////////////////////////

	@Override
    protected Reader  doInBackground(Object... params) {
    	m_response = null;
        try {
        	// The params are positional: the listener first, the URL second and an optional body
        	// third, which may be null.
        	if(params[2] == null) {
        		m_response = HttpConnection.getResponse(params[1].toString(), null, null, (WSParserListener) params[0]);
        	} else {
        		m_response = HttpConnection.getResponse(params[1].toString(), params[2].toString(), null, (WSParserListener) params[0]);
        	}
        } catch (CustomException e) {
        	/*Handled exception will come here*/
        } 
        // On a CustomException this returns null, so callers must handle a null reader; other
        // exceptions are not caught.
        return m_response;
    }
}
