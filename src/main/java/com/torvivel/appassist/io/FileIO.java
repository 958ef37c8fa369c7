/*
 * Checks and changes files through java.io.File: testing whether a path exists, creating a single
 * directory level, and deleting recursively. Each of these turns a thrown error into an Exception
 * naming the method. It also offers two helpers: the primary external storage path and whether
 * that storage is mounted.
 */
package com.torvivel.appassist.io;

import android.os.Environment;

import com.torvivel.appassist.util.CommonUtills;

import java.io.File;

public class FileIO {
	private static final String logTag = FileIO.class.getSimpleName();

	/**
	 * A null path counts as not existing rather than as an error.
	 */
	public static boolean isFileExist(String p_fileName) throws Exception {
		boolean success = false;

			if (p_fileName != null) {
				try {
					File file = new File(p_fileName);
					if (file.exists()) {
						success = true;
					}
				} catch (Throwable e) {
					throw new Exception(
							logTag
									+ " Error in isFileExist(String p_fileName)  of FileIO. Invalid Path",
							e);
				}
			}

		return success;
	}
	
	/**
	 * mkdir creates only the last path element, so a missing parent gives false; a path that
	 * already exists, even as a plain file, gives true.
	 */
	public static boolean makeDirdectory(String p_dirName) throws Exception {
		boolean success = false;
		
			if (p_dirName != null) {
				try {
					File dir = new File(p_dirName);
					if (!isFileExist(p_dirName)) {
						success = dir.mkdir();
					} else {
						success = true;
					}
				} catch (Throwable e) {
					throw new Exception(
							logTag
									+ " Error in makeDirectory(String p_dirName)  of FileIO. Invalid Path",
							e);
				}

			}
		
		return success;
	}
	/**
	 * Deletes the file or directory at p_dirpath, including all of its contents.
	 * 
	 * @param p_dirpath path of the file or directory to delete
	 * @return true if the path itself was deleted
	 * @throws Exception
	 */
	public static boolean deleteFilesandDir(String p_dirpath) throws Exception {

		boolean isDeleted = false;
		try {

			if (p_dirpath != null) {
				File file = new File(p_dirpath);

				// Children are deleted first, depth first, because File.delete fails on a
				// directory that is not empty.
				if (file.isDirectory()) {
					File[] files = file.listFiles();
					for (File child : files) {
						deleteFilesandDir(child.getAbsolutePath());
					}
				}

				// The result reflects only this path; a child that could not be deleted leaves the
				// directory in place and yields false.
				if (file.delete()) {
					isDeleted = true;
				}
			}
		} catch (Throwable e) {
			CommonUtills.printErrorlog(e.getMessage());
			throw new Exception(
					logTag
							+ " Error in deleteDirectory(String p_dirpath) function of FileIO",
					e);
		} finally {
		}
		return isDeleted;
	}

	/**
	 * Returns the absolute path of the external storage directory.
	 */
	public static String getExternalStoragePath() {

		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	public static boolean isExternalStorageAvailable() {
		// Only MEDIA_MOUNTED counts as available; a read-only mount returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
}
