/*
 * Provides a per-installation identifier. The first call writes a random UUID into a file in the
 * app's private files directory, reads it back, and caches it in a static field for the rest of
 * the process. Later calls return the cached value without touching the file. The file name is a
 * static field changed through instance setters, so a new name only affects lookups made before
 * the cache is filled.
 */
package com.torvivel.framework.util;

import android.content.Context;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public class UUIDManager
{
    /**
     * This field is null until the first successful getUUID. After that, it is never reset.
     */
    private static String m_sID = null;
    private static final String TAG = UUIDManager.class.getSimpleName();
    private static String m_installationFileName = "INSTALLATION";
    
    public synchronized static String getUUID(Context p_context) throws CustomException
    {
        // The method is synchronized, so two threads cannot both find the file missing and write
        // different UUIDs.
        if (m_sID == null)
        {  
            File m_installation = new File(p_context.getFilesDir(), m_installationFileName);
            try 
            {
                if (!m_installation.exists())
                {
                    writeInstallationFile(m_installation);
                }
                // The id is read back even right after writing, so that the first run and later
                // runs both return the file contents.
                m_sID = readInstallationFile(m_installation);
            }
            catch (CustomException e) 
            {
            	// The helpers' CustomException is already logged and wrapped, so it is rethrown
            	// unchanged rather than wrapped again.
            	throw e;
			}
            catch(Throwable t)
            {
            	CustomLogHandler.printErrorlog(t);
    			throw new CustomException(TAG + " Error in String id(Context p_context) function", t);
            }
        }
        return m_sID;
    }

	public static String readInstallationFile(File p_file) throws CustomException 
	{
		try {
			RandomAccessFile m_randFile = new RandomAccessFile(p_file, "r");
			// The buffer is sized to the whole file, and the file is read in one pass. The UUID
			// text is ASCII, so the default charset decodes it as written.
			byte[] m_bytes = new byte[(int) m_randFile.length()];
			m_randFile.readFully(m_bytes);
			m_randFile.close();
			return new String(m_bytes);
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException(TAG + " Error in readInstallationFile() function", p_e);
		}
	}

	public static void writeInstallationFile(File p_file) throws CustomException {
		try {
			FileOutputStream m_out;
			m_out = new FileOutputStream(p_file);
			// This is a 36-character random (version 4) UUID string. Writing it replaces any
			// existing file contents.
			String m_id = UUID.randomUUID().toString();
			m_out.write(m_id.getBytes());
			m_out.close();
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException(TAG+" Error in writeInstallationFile() function", p_e);
		}
	}
	
	 /**************************************************************************************************************************************
     * <p/><b>Description: </b> <i> set UUID file name.</i>
     * @param p_fileName
     */
    public void setUUIDFileName(String p_fileName)
    {
    	// This instance method writes the static name shared by all callers.
    	m_installationFileName = p_fileName;
    }
    
    public String getUUIDFileName()
    {
    	return m_installationFileName;
    }
}
