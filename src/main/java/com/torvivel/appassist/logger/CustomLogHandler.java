/*
 * Writes debug, info and error messages to the Android Log only while LogConstants.DEBUG is true.
 * The error variant tags each entry with the class, method and line from the top frame of the
 * throwable's stack trace, and keeps that last location in static fields.
 */
package com.torvivel.appassist.logger;

import android.util.Log;

public class CustomLogHandler {
	/**
	 * Location of the most recently logged error, overwritten on each call.
	 */
	private static String lastClassName;
	private static String lastSimpleClassName;
	private static String lastMethodName;
	private static int lastLineNumber;
    
	
    /**
     * The message is dropped if the tag or the message is null.
     */
    public static void printDebuglog(String p_strTag, String p_strMessage) {
    	if (p_strMessage != null && p_strTag!=null ) {
    		
           if(LogConstants.DEBUG)
           {
        	   Log.d(p_strTag, p_strMessage);
        	   
           }     
    	}
    }
  
    public static void printErrorlog(Throwable e) {
    	 
    		if(LogConstants.DEBUG)
    		{
    		
    		//get the class, method and line number of the exception and print them with the error
    		
    		String className = e.getStackTrace()[0].getClassName();
    		lastClassName =className;
    		// lastIndexOf returns -1 when there is no dot, so +1 keeps the whole name; "com.x.Foo"
    		// becomes "Foo".
    		lastSimpleClassName = className.substring(className.lastIndexOf(".")+1);
    		lastMethodName=e.getStackTrace()[0].getMethodName();
    	    lastLineNumber=e.getStackTrace()[0].getLineNumber();
    	    
			// The tag looks like "Foo.bar():42".
			Log.e(lastSimpleClassName+"."+lastMethodName+"():"+lastLineNumber, e.getMessage(),e);
			
			
    		}
     	
    }
    
  
    public static void printInfolog(String p_strTag, String p_strMessage) {
    	if (p_strMessage != null && p_strTag!=null ) {
    		
           if(LogConstants.DEBUG)
           {
        	   Log.i(p_strTag, p_strMessage);
        	   
           }     
    	}
    }
    
}
