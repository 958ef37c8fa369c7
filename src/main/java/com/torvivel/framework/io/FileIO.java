package com.torvivel.framework.io;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import au.com.bytecode.opencsv.CSVWriter;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ZipFileListener;
import com.torvivel.framework.view.ActivityHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileIO {

	private static final String TAG = FileIO.class.getSimpleName();

	/** Size of the buffer to read/write data */
	private static final int BUFFER_SIZE = 8192;

	private static final int END_OF_MESSAGE = 0x04;

	private static final int BUFFER = 2048;

	/**
	 * 
	 * This method is used to Determines whether the specified file exists on
	 * the file system.
	 * 
	 * @param p_fileName
	 * @return true if this file is on the file system, false otherwise.
	 * @exception CustomException
	 */
	public static boolean isFileExist(String p_fileName) throws CustomException {
		boolean m_isFileExist = false;
		File m_file;
		// A null path returns false instead of throwing.
		if (p_fileName != null) {
			try {
				m_file = new File(p_fileName);
				m_isFileExist = m_file.exists();
			} catch (Throwable th) {
				throw new CustomException(TAG
						+ " Error in isFileExist(String p_fileName)  of FileIO. Invalid Path", th);
			}
		}
		return m_isFileExist;
	}

	/**
	 * 
	 * This method returns the mime string of the file
	 * 
	 * @param p_fileName
	 * @throws CustomException
	 */
	public static String getMimeType(String p_fileName) throws CustomException {
		String m_fileExtension = null;
		String m_mimeType;
		// The extension is taken after the last dot with no case change. A null or empty name
		// passes null to the lookup.
		m_fileExtension = getExtentionOfFile(p_fileName);
		try {
			MimeTypeMap m_mime = MimeTypeMap.getSingleton();
			m_mimeType = m_mime.getMimeTypeFromExtension(m_fileExtension);
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in getMimeType() function "
					+ e.getMessage(), 0, e);
		}
		CustomLogHandler.printDebuglog(TAG, "====getMimeType===m_mimeType="
				+ m_mimeType);
		return m_mimeType;
	}

	/**
	 * 
	 * This method is used to get the extension of any valid file
	 * 
	 * @param p_fileName
	 *            valid file path
	 * @return the specified file extension
	 */
	public static String getExtentionOfFile(String p_fileName)
			throws CustomException {

		String m_extension = null;
		int m_lastDotIndex;

		// A null or empty name returns null without an exception.
		if (p_fileName != null && p_fileName.length() > 0) {
			try {
				// The +1 means the index is never -1. A name without a dot gives 0, and the whole
				// name is returned. "a.tar.gz" gives "gz", and a trailing dot gives "".
				m_lastDotIndex = (p_fileName.lastIndexOf('.')) + 1;
				if (m_lastDotIndex != -1)
					m_extension = p_fileName.substring(m_lastDotIndex);
				else
					m_extension = p_fileName;
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				throw new CustomException(TAG
						+ " Error in getExtentionOfFile() function "
						+ e.getMessage(), 0, e);
			}
		}
		return m_extension;
	}

	/**
	 * Creates a new directory.
	 * 
	 * @param p_dirName
	 *            the new directory name
	 * @return true if it was created successfully, otherwise false.
	 */
	public static boolean makeDirectory(String p_dirName)
			throws CustomException {
		boolean isSuccess = false;
		if (p_dirName != null) {
			File file = null;
			try {
				file = new File(p_dirName);
				// An existing path counts as success even if it is a regular file. Only the last
				// path element is created, and the parent directory must already exist.
				if (file != null && !isFileExist(p_dirName))
					isSuccess = file.mkdir();
				else {
					isSuccess = true;
				}
			} catch (Throwable th) {
				throw new CustomException(TAG
						+ " Error in makeDirectory(String p_dirName)  of FileIO. Invalid Path", th);
			}
		}
		return isSuccess;
	}

	/**
	 * This method is used to create the CSV file in specified path.
	 * 
	 * @param p_context
	 *            Activity Context
	 * @param p_csvFileName
	 *            Name of the CSV File
	 * @param p_csvFilePath
	 *            Valid file path to create csv file
	 * @param p_csvFileData
	 *            Collection of CSVFileVo
	 * */
	public static void createCsvFile(Context p_context, String p_csvFileName,
			String p_csvFilePath, ArrayList<CsvFileVo> p_csvFileData)
			throws CustomException {
		File m_csvfile, m_directoryPath;
		CSVWriter m_csvWrite = null;
		String[] m_data;
		try {
			m_directoryPath = new File(p_csvFilePath);
			if (m_directoryPath != null && m_directoryPath.exists()) {
				m_csvfile = new File(p_csvFilePath + File.separator
						+ p_csvFileName + ".csv");
				// An existing file is not skipped; the FileWriter below truncates it. With an
				// empty or null list, only the empty file is left.
				if (m_csvfile != null && !m_csvfile.exists()) {
					m_csvfile.createNewFile();
				}

				if (p_csvFileData != null && p_csvFileData.size() > 0) {
					// The array length comes from the first row. Every row is expected to have the
					// same number of columns.
					m_data = new String[p_csvFileData.get(0).getColumns()
							.size()];
					m_csvWrite = new CSVWriter(new FileWriter(m_csvfile));
					for (int i = 0; i < p_csvFileData.size(); i++) {
						CsvFileVo m_csvVo = p_csvFileData.get(i);
						for (int j = 0; j < m_csvVo.getColumns().size(); j++) {
							m_data[j] = m_csvVo.getColumns().get(j)
									.toString();
						}
						m_csvWrite.writeNext(m_data);
					}
				}
			} else {
				// A missing directory is only logged, and no exception is raised.
				CustomLogHandler.printDebuglog(TAG, "Directory not found");
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG
					+ " Error in createCsvFile()  of FileIO " + e.getMessage(),
					0, e);
		} finally {
			if (m_csvWrite != null) {
				try {
					m_csvWrite.close();
				} catch (Throwable e) {
					CustomLogHandler.printErrorlog(e);
					throw new CustomException(TAG
							+ " Error in createCsvFile()  of FileIO "
							+ e.getMessage(), 0, e);
				}
			}
		}
	}

	/**
	 * This method is used to copy the content from input stream to ouput stream
	 * */
	public static void copyStream(InputStream p_inputStream,
			OutputStream p_outPutStream) throws CustomException {
		if (p_inputStream == null || p_outPutStream == null) {
			CustomLogHandler.printDebuglog(TAG,
					"Inputstream or outputstream is null");
			throw new CustomException(TAG
					+ "Inputstream or outputstream can't be null ");
		}

		byte[] bytes = new byte[1024];
		int read = -1;
		try {
			// Reads until end of stream. Neither stream is closed here; the caller owns both.
			while ((read = p_inputStream.read(bytes, 0, bytes.length)) != -1) {
				p_outPutStream.write(bytes, 0, read);
			}
			p_outPutStream.flush();
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(
					TAG
							+ " error in CopyStream() function of FileIO", t);
		}

	}

	/**
	 * This method is used to get the FileInputStream form valid file path
	 * @param p_filePath validfile path
	 * 
	 * @return FileInputStream
	 * */
	public static FileInputStream getFileInputstream(final String p_filePath)
			throws CustomException {

		try {
			FileInputStream m_fileInputStream = null;
			if (p_filePath == null) {
				throw new CustomException(TAG
						+ " Error in getFileInputstream(String p_filepath)  of FileIO. Invalid Path");
			}
			m_fileInputStream = new FileInputStream(p_filePath);
			return m_fileInputStream;
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(
					TAG
							+ " Error in getFileInputstream(String p_filepath)  of FileIO",
					e);
		}
	}

	/**
	 * This method is used to read the content of file at given path
	 * 
	 * @param p_filePath valid path
	 * @return text of file as string
	 * */
	public static String getFileData(final String p_filePath)
			throws CustomException {
		BufferedReader m_bufferedReader = null;
		if (p_filePath != null) {
			try {
				File m_file = new File(p_filePath);
				m_bufferedReader = new BufferedReader(new FileReader(m_file));
				String line = null;
				StringBuilder m_stringBuffer = new StringBuilder();
				// readLine strips line terminators, so lines are joined with no separator between
				// them.
				while ((line = m_bufferedReader.readLine()) != null) {
					m_stringBuffer.append(line);
				}
				return m_stringBuffer.toString();
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				throw new CustomException(TAG
						+ " Error in getFileData(String p_filepath)  of FileIO",
						e);
			} finally {
				if (m_bufferedReader != null) {
					try {
						m_bufferedReader.close();
					} catch (Throwable e) {
						CustomLogHandler.printErrorlog(e);
						throw new CustomException(
								TAG
										+ " Error in getFileData(String p_filepath)  of FileIO",
								e);
					}
				}
			}
		}
		// Reached only for a null path.
		return null;
	}

	/**
	 * This method is used to delete the file at given path
	 * 
	 * @param p_filePath valid file path
	 * @return it returns true if deletion successfull, otherwise false
	 * */
	public static boolean deleteFile(final String p_filePath)
			throws CustomException {
		boolean isSuccess = false;
		if (p_filePath != null) {
			try {
				// File Deletion
				if (isFileExist(p_filePath)) {
					File m_file = new File(p_filePath);
					isSuccess = m_file.delete();
				}
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				throw new CustomException(
						TAG
								+ " Error in deleteFile(String p_filePath)  of FileIO",
						e);
			}
		}
		return isSuccess;
	}

	/**
	 * This method is used to delete directory of given path
	 * 
	 * @param p_directoryPath valid directory path
	 * @return it returns true if deletion successfull, otherwise false
	 * */
	public static boolean deleteDirectory(String p_directoryPath)
			throws CustomException {

		boolean isSuccess = false;
		try {
			if (p_directoryPath != null) {
				File m_file = new File(p_directoryPath);
				// delete the contents first so the directory can be removed
				if (m_file.isDirectory()) {
					// Children are deleted before the directory itself, because delete() fails on
					// a non-empty directory. The result reflects only the final delete of the
					// given path.
					for (File fileContent : m_file.listFiles()) {
						deleteDirectory(fileContent.getAbsolutePath());
					}
				}

				CustomLogHandler.printDebuglog(TAG, "Delete =>"
						+ m_file.getName());
				isSuccess = m_file.delete();
			}

		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG
					+ " Error in deleteDirectory(String p_dirpath)"
					+ " function of FileIO", e);
		}
		return isSuccess;
	}

	/**
	 * This method is used to copy file from asset folder to given directory
	 * with given file name, if p_shouldOverWrite is true it overwites the file
	 * if exists otherwise skip to create new file
	 * 
	 * @throws CustomException
	 * 
	 * */
	public static void copyFileFromAssets(final Context p_context,
			final String p_assetFileName, final String p_destinationPath,
			final boolean p_shouldOverWrite) throws CustomException {
		String m_filename = p_assetFileName;
		String m_destinationPath = p_destinationPath;
		if (m_destinationPath == null)
			m_destinationPath = p_context.getCacheDir().getAbsolutePath();
		if (m_filename == null || m_destinationPath == null) {
			CustomLogHandler.printDebuglog(TAG,
					"filename or destinationpath is null");
			throw new CustomException(TAG
					+ "filename or destinationpath is null");
		}
		try {
			CustomLogHandler.printDebuglog(TAG, "destinationpath--> "
					+ m_destinationPath);
			File m_dir = new File(m_destinationPath);

			// Create the folder if not existing
			if (!m_dir.exists()) {
				m_dir.mkdirs();
			}

			String m_outFileName = m_destinationPath + File.separator
					+ m_filename;
			// Without overwrite, an existing file at the target is left untouched and the method
			// returns early.
			if (!p_shouldOverWrite) {
				File m_file = new File(m_outFileName);
				if (m_file.exists()) {
					return;
				}
			}

			InputStream m_inputStream = p_context.getAssets().open(m_filename,
					AssetManager.ACCESS_BUFFER);
			OutputStream m_outputStream = new FileOutputStream(m_outFileName);
			// The buffer is sized from available(), and the loop keeps reading until read returns
			// 0 or -1.
			byte[] mBuffer = new byte[m_inputStream.available()];
			int mLength = 0;
			while ((mLength = m_inputStream.read(mBuffer)) > 0) {
				m_outputStream.write(mBuffer, 0, mLength);
			}
			m_outputStream.flush();
			if (m_outputStream != null) {
				m_outputStream.close();
			}
			if (m_inputStream != null) {
				m_inputStream.close();
			}
			CustomLogHandler
					.printDebuglog(TAG, "=====file copied successfully======");
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG
					+ " Error in copyFileFromAssets()  of FileIO", e);
		}
	}

	/**
	 * copy file from one location to another
	 * 
	 * @param p_sourceFilePath
	 *            Valid source file path(Includes file name with extension)
	 * @param p_destinationDirPath
	 *            Valid destination directory path
	 * @throws CustomException
	 * */
	public static void copyFile(String p_sourceFilePath,
			String p_destinationDirPath) throws CustomException {
		InputStream m_inputStream = null;
		OutputStream m_outputStream = null;
		if (p_sourceFilePath != null && p_destinationDirPath != null) {
			try {

				if (!isFileExist(p_sourceFilePath)) {
					throw new CustomException(
							TAG
									+ " Error in copyFile(String p_sourceFilePath, String p_destinationDirPath) of FileIO");
				}

				File m_sourceFile, m_destinationFile;
				m_sourceFile = new File(p_sourceFilePath);
				// The destination keeps the source's file name inside the given directory, and an
				// existing file is overwritten.
				m_destinationFile = new File(p_destinationDirPath + File.separator
						+ m_sourceFile.getName());
				m_inputStream = new FileInputStream(m_sourceFile);
				m_outputStream = new FileOutputStream(m_destinationFile);

				copyStream(m_inputStream, m_outputStream);

			} catch (Throwable e) {
				CustomLogHandler.printDebuglog(TAG,
						"sourcepath or destinationpath is null");
				throw new CustomException(TAG
						+ "sourcepath or destinationpath is null");

			} finally {
				try {
					if (m_inputStream != null) {
						m_inputStream.close();
					}
					if (m_outputStream != null) {
						m_outputStream.close();
					}
				} catch (Throwable e) {
					throw new CustomException(
							TAG
									+ " Error in copyFile(String p_sourceFilePath, String p_destinationDirPath) of FileIO");
				}

			}
		}
	}

	/**
	 * This method is used to convert InputStream to String..<br>
	 * This method might not work properly for large number of data
	 * 
	 * @param p_InputStream
	 *            valid inputStream
	 * @return String converted from inputStream
	 * */
	public static String convertStreamToString(InputStream p_InputStream)
			throws CustomException {
		// Uses the platform default charset, and line terminators are dropped. The stream is
		// closed here, so the caller must not reuse it.
		BufferedReader m_reader = new BufferedReader(new InputStreamReader(
				p_InputStream));
		StringBuilder m_sb = new StringBuilder();
		String line = null;
		try {
			while ((line = m_reader.readLine()) != null) {
				m_sb.append(line);
			}
			if (p_InputStream != null) {
				p_InputStream.close();
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(
					TAG
							+ " Error in convertStreamToString(InputStream p_InputStream)  of FileIO",
					e);
		} finally {
			try {
				if (m_reader != null) {
					m_reader.close();
				}
			} catch (Throwable e) {
				throw new CustomException(
						TAG
								+ " Error in convertStreamToString(InputStream p_InputStream)  of FileIO",
						e);
			}
		}
		return m_sb.toString();
	}

	/**
	 * Orders two files by their last modification time.
	 */
	public int compare(File p_file1, File p_file2) throws CustomException {
		int ret = 0;
		try {
			if (p_file1.lastModified() > p_file2.lastModified()) {
				ret = 1;
			} else if (p_file1.lastModified() < p_file2.lastModified()) {
				ret = -1;
			} else {
				ret = 0;
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG
					+ " Error in compare(File p_file1, File p_file2) of FileIO",
					e);
		}
		return ret;
	}

	/**
	 * This method is used to write given data to output stream
	 * 
	 * @param p_OutputStream
	 *            valid outputStream
	 * @param p_output
	 *            byte array content
	 * */
	public static void writeMessage(OutputStream p_OutputStream, byte[] p_output)
			throws CustomException {
		try {
			if (p_output != null)
				p_OutputStream.write(p_output);
			// The 0x04 byte marks the end of each message and is written even when the payload is
			// null. The stream is not flushed or closed.
			p_OutputStream.write((byte) END_OF_MESSAGE);
		} catch (Throwable th) {
			throw new CustomException(
					TAG
							+ " Error in writeMessage(OutputStream p_outputStream, byte[] p_output) of FileIO",
					th);
		}
	}

	/**
	 * This method is used to write given string to file
	 * 
	 * @param string
	 *            string data to be written to file
	 * @param p_fileName
	 *            filename with absolute path
	 */
	public static void writeStringToFile(String string, String p_fileName)
			throws CustomException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(p_fileName);
			// Encodes with the platform default charset and replaces any existing content.
			fos.write(string.getBytes());
			fos.flush();
		} catch (Throwable e) {
			throw new CustomException(TAG
					+ " Error in writeStringToFile(String p_string, String p_fileName) of FileIO",
					e);

		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Throwable e) {
					CustomLogHandler.printErrorlog(e);
					throw new CustomException(TAG
							+ " Error in writeStringToFile(String p_string, String p_fileName) of FileIO",e);
				}

			}
		}
	}

	/**
	 * This method is used to get the size of the file in bytes
	 * 
	 * @param p_fileName
	 *            absolute file path
	 * @return file size in bytes
	 * */
	public static long getFileSize(String p_fileName) throws CustomException {
		// The size is found by reading the whole file into memory, so the cost grows with the file
		// size. The byte count is held in an int before being returned as long.
		File m_file = new File(p_fileName);
		FileInputStream m_inputStream;
		try {
			m_inputStream = new FileInputStream(m_file);

			ByteArrayOutputStream m_byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			int length = -1;
			while ((length = m_inputStream.read(buffer)) >= 0) {
				m_byteArrayOutputStream.write(buffer, 0, length);
			}
			m_inputStream.close();
			int size = m_byteArrayOutputStream.size();
			m_byteArrayOutputStream.close();
			return size;
		} catch (Throwable e) {
			throw new CustomException(TAG
					+ " Error in getFileSize(String p_fileName) of FileIO", e);
		}
	}

	/**
	 * Zips the given file or directory in the background and reports the
	 * result to the context, which must be a ZipFileListener.
	 */
	public static void zipFile(final Context p_context,
			final String p_sourceFileOrDirPath,
			final String p_zipFilePath,
			final String p_waitingMessage) {
		// A context that is not a ZipFileListener makes this call do nothing, with no task started
		// and no callback.
		if (p_context instanceof ZipFileListener) {
			final ZipFileListener m_zipFileListener = (ZipFileListener) p_context;
			class ZipFileTask extends AsyncTask<String, Void, String> {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					try {
						ActivityHelper.showProgressDialog(p_context,
								p_waitingMessage, false);
					} catch (CustomException p_e) {
						CustomLogHandler.printErrorlog(p_e);
					}
				}

				@Override
				protected String doInBackground(String... p_params) {
					File sourceFile = new File(p_sourceFileOrDirPath);
					try {
						File m_zipFile = new File(p_zipFilePath);
						FileOutputStream m_destinationFileOutputStream = new FileOutputStream(
								m_zipFile);
						ZipOutputStream m_out = new ZipOutputStream(
								new BufferedOutputStream(
										m_destinationFileOutputStream));
						if (!sourceFile.isDirectory()) {
							byte data[] = new byte[BUFFER];
							FileInputStream m_sourceFileInputStream = new FileInputStream(
									p_sourceFileOrDirPath);

							BufferedInputStream m_sourceBufferedInputStream = new BufferedInputStream(
									m_sourceFileInputStream, BUFFER);
							// For a single file, the entry name is the path exactly as given,
							// including its directory part.
							ZipEntry entry = new ZipEntry(
									p_sourceFileOrDirPath);
							m_out.putNextEntry(entry);
							int count;
							while ((count = m_sourceBufferedInputStream.read(
									data, 0, BUFFER)) != -1) {
								m_out.write(data, 0, count);
							}
							m_sourceBufferedInputStream.close();
						} else {
							// Entry names are taken relative to the source folder's parent, so the
							// folder's own name stays in the archive. For example, a parent of
							// "/sdcard" has length 7, and "/sdcard/docs/a.txt" is stored as
							// "/docs/a.txt".
							zipSubFolder(m_out, sourceFile,
									sourceFile.getParent().length());
						}
						m_out.close();
						// The listener is called from the background thread, not the UI thread. It
						// runs before the progress dialog is dismissed in onPostExecute.
						m_zipFileListener.onZipped(true);
						
					} catch (Throwable e) {
						CustomLogHandler.printErrorlog(e);
						m_zipFileListener.onZipped(false);
					}
					return null;
				}

				/**
				 * Recurses into subdirectories, adding only files as entries. Empty folders
				 * therefore produce no entry. The same base length is passed down so every name
				 * stays relative to the top folder's parent.
				 */
				private void zipSubFolder(ZipOutputStream out, File folder,
						int basePathLength) throws IOException {

					File[] fileList = folder.listFiles();
					String m_unmodifiedFilePath;
					String m_relativePath;
					BufferedInputStream origin = null;
					for (File file : fileList) {
						if (!file.isDirectory()) {
							byte data[] = new byte[BUFFER];
							m_unmodifiedFilePath = file.getPath();
							m_relativePath = m_unmodifiedFilePath
									.substring(basePathLength);
							FileInputStream fi = new FileInputStream(
									m_unmodifiedFilePath);
							origin = new BufferedInputStream(fi, BUFFER);
							ZipEntry entry = new ZipEntry(m_relativePath);
							out.putNextEntry(entry);
							int count;
							while ((count = origin.read(data, 0, BUFFER)) != -1) {
								out.write(data, 0, count);
							}
							origin.close();
						} else {
							zipSubFolder(out, file, basePathLength);
						}
					}
				}

				@Override
				protected void onPostExecute(String p_result) {
					try {
						ActivityHelper.dismissProgressDialog();
					} catch (CustomException p_e) {
						CustomLogHandler.printErrorlog(p_e);
					}
					super.onPostExecute(p_result);
				}

			}
			ZipFileTask m_zipFileTask = new ZipFileTask();
			// The argument is ignored by doInBackground; every value it needs is captured from the
			// enclosing method.
			m_zipFileTask.execute("");
		}
	}

	/**
	 * Extracts the given zip file into the directory in the background and
	 * reports the result to the context, which must be a ZipFileListener.
	 */
	public static void unzip(final Context p_context,
			final String p_zipFilePath, final String p_directoryPath,
			final String p_waitingMessage) {
		// The trailing separator lets entry names be appended directly, so "a/b.txt" becomes
		// "<dir>/a/b.txt".
		final String m_destinationPath = p_directoryPath + File.separator;
		// A context that is not a ZipFileListener makes this call do nothing.
		if (p_context instanceof ZipFileListener) {
			final ZipFileListener m_zipFileListener = (ZipFileListener) p_context;
			class UnzipFileTask extends AsyncTask<String, Void, String> {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					try {
						ActivityHelper.showProgressDialog(p_context,
								p_waitingMessage, false);
					} catch (CustomException p_e) {
						CustomLogHandler.printErrorlog(p_e);
					}
				}

				@Override
				protected String doInBackground(String... p_params) {

					byte buf[] = new byte[16384];
					ZipInputStream m_zipInputStream = null;
					try {
						String m_outputPath, m_name;
						// Canonicalizing the base lets it be compared with canonical entry paths
						// even when the destination contains "..", "." or symbolic links.
						String m_baseDir = new File(m_destinationPath)
								.getCanonicalPath();
						FileInputStream m_fileInputStream = new FileInputStream(
								p_zipFilePath);
						m_zipInputStream = new ZipInputStream(
								m_fileInputStream);
						ZipEntry m_entry = m_zipInputStream.getNextEntry();
						while (m_entry != null) {
							if (!m_entry.isDirectory()) {
								m_name = m_entry.getName();
								File m_outputFile = new File(m_destinationPath
										+ m_name);
								m_outputPath = m_outputFile
										.getCanonicalPath();
								// Each entry's canonical path is checked before any directory or
								// file is created. An entry such as "../x" resolves outside the
								// base and aborts the whole extraction with an IOException, which
								// reports onUnzipped(false).
								checkInsideBase(m_baseDir, m_outputPath,
										m_entry.getName());
								// The checked canonical path is split at its last "/" into parent
								// directory and file name, so missing parent folders can be
								// created first.
								m_name = m_outputPath.substring(m_outputPath
										.lastIndexOf("/") + 1);
								m_outputPath = m_outputPath.substring(0,
										m_outputPath.lastIndexOf("/"));
								File m_outputDir = new File(m_outputPath);
								m_outputDir.mkdirs();
								m_outputFile = new File(m_outputPath, m_name);
								m_outputFile.createNewFile();
								FileOutputStream m_fileOutputStream = new FileOutputStream(
										m_outputFile);
								int numread = 0;
								while ((numread = m_zipInputStream.read(buf)) > 0) {
									m_fileOutputStream.write(buf, 0, numread);
								}
								m_fileOutputStream.close();
							} else {
								File m_newDir = new File(m_destinationPath
										+ m_entry.getName());
								checkInsideBase(m_baseDir,
										m_newDir.getCanonicalPath(),
										m_entry.getName());
								m_newDir.mkdir();
							}
							m_entry = m_zipInputStream.getNextEntry();
						}
						m_zipFileListener.onUnzipped(true);
					} catch (IOException p_e) {
						CustomLogHandler.printErrorlog(p_e);
						m_zipFileListener.onUnzipped(false);
					} finally {
						try {
							if (m_zipInputStream != null) {
								m_zipInputStream.close();
							}
						} catch (IOException p_e) {
							CustomLogHandler.printErrorlog(p_e);
						}
					}

					return null;
				}

				private void checkInsideBase(String p_baseDir, String p_path,
						String p_entryName) throws IOException {
					// The separator is appended before the prefix test so that a base of
					// "/data/out" does not accept "/data/outside/x". An exact match with the base
					// itself is still allowed.
					String m_prefix = p_baseDir.endsWith(File.separator) ? p_baseDir
							: p_baseDir + File.separator;
					if (!p_path.equals(p_baseDir) && !p_path.startsWith(m_prefix)) {
						throw new IOException("Zip entry is outside of the target directory: "
								+ p_entryName);
					}
				}

				@Override
				protected void onPostExecute(String p_result) {
					try {
						ActivityHelper.dismissProgressDialog();
					} catch (CustomException p_e) {
						CustomLogHandler.printErrorlog(p_e);
					}
					super.onPostExecute(p_result);
				}

			}
			UnzipFileTask m_unzipFileTask = new UnzipFileTask();
			m_unzipFileTask.execute("");
		}
	}
}
