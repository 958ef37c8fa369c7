package com.torvivel.framework.model;

/**
 * Receives the outcome of zip and unzip operations as a success flag.
 */
public interface ZipFileListener
{
	
	
    /**
     * This method is called on completion of unzipping
     * 
     * @param p_isSuccess
     */
    void onUnzipped(boolean p_isSuccess);

    /**
     * This method is called on completion of zipping
     * 
     * @param p_isSuccess
     */
    void onZipped(boolean p_isSuccess);
    
}
