package com.torvivel.framework.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.io.FileIO;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.File;

/**
 * this class will provide general utilities for display, storage, keyboard and device features.
 */
@SuppressLint("NewApi")
public class CommonUtility {

	private static final String RAW = ":raw/";
	private static final String DATA = "data";
	private static final String ANDROID = "Android";
	
	private static final String TAG = CommonUtility.class.getSimpleName();
	
	public static void setIsTablet(Context p_context) throws CustomException
	{
		try {
			
			setDisplaySize(p_context);
			int m_currentapiVersion = android.os.Build.VERSION.SDK_INT;
			// On the three Honeycomb API levels the device is always treated as a tablet, without
			// any measuring.
			if (m_currentapiVersion !=  android.os.Build.VERSION_CODES.HONEYCOMB && m_currentapiVersion !=  android.os.Build.VERSION_CODES.HONEYCOMB_MR1 && m_currentapiVersion !=  android.os.Build.VERSION_CODES.HONEYCOMB_MR2){
				Display m_display = ((Activity) p_context).getWindowManager().getDefaultDisplay();
				DisplayMetrics m_displayMetrics = new DisplayMetrics();
				m_display.getMetrics(m_displayMetrics);
				double m_widthDPI = m_displayMetrics.xdpi;
				double m_heightDPI = m_displayMetrics.ydpi;
				// The diagonal in inches comes from the pixel sizes and the x and y dpi; for
				// example 1280x800 at 160 dpi gives sqrt(8² + 5²) ≈ 9.4.
				double deviceActualSize = Math.sqrt(Math.pow(AppConstant.m_screenWidth / m_widthDPI, 2) +
						Math.pow(AppConstant.m_screenHeight / m_heightDPI, 2));
				// Either orientation must exceed 800x480 in pixels; after that, the diagonal
				// rounded to one decimal must be above 6.85 inches.
				if ((AppConstant.m_screenHeight > 800 && AppConstant.m_screenWidth > 480)
						|| (AppConstant.m_screenHeight > 480 && AppConstant.m_screenWidth > 800)) {
					if (doRound(deviceActualSize, 1) > 6.85) {
						AppConstant.m_isTablet = true;
					} else {
						AppConstant.m_isTablet = false;
					}
				} else {
					AppConstant.m_isTablet = false;
				}
			}
			else{
				AppConstant.m_isTablet=true;
			}

		} catch (Throwable p_e) {
			// On any failure the flag is reset to false before the exception is rethrown.
			AppConstant.m_isTablet = false;
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException(TAG +" Error in setIsTablet() function",p_e);
		}

	}

	/**
	 * Rounds half up to p_preVal decimals: doRound(6.849, 1) gives 6.8 and doRound(6.85, 1) gives
	 * 6.9.
	 */
	public static double doRound(double p_val, int p_preVal) {

		double m_val = Math.pow(10, p_preVal);
		double m_tmp = Math.round(p_val * m_val);

		return m_tmp / m_val;

	}
	/**
	 *This method is used to check External Storage Available
	 *@return
	 *boolean
	 *
	 */
	public static boolean isExternalStorageAvailable() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 *This method is used to get External Storage Path
	 *@return
	 *String
	 *
	 */
	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	/**
	 *This method is used to get App Cache Dir Path
	 *@param p_context
	 *@return
	 *String
	 *
	 */
	public static String getAppCacheDirPath(Context p_context) {
		return p_context.getCacheDir().getAbsolutePath();
	}
	/**
	 *This method is used to get App Database Path
	 *@param p_context
	 *@return
	 *String
	 * @throws CustomException 
	 *
	 */

	public static String getAppDatabasePath(Context p_context) throws CustomException {
		// The storage directory is created lazily. If external setup fails partway, it stays null,
		// and the path call that follows throws a NullPointerException.
		if(AppConstant.APP_STORAGE_DIRECTORY==null){
			setUpAppCacheDirectory(p_context);
		}
		return AppConstant.APP_STORAGE_DIRECTORY.getAbsolutePath()+File.separator+"databases"+File.separator;
	}
	/**
	 *This method is used to Set Up App Cache Directory
	 *@param p_context
	 *void
	 * @throws CustomException 
	 *
	 */
	public static void setUpAppCacheDirectory(Context p_context) throws CustomException {
		try{
			// Without mounted external storage the internal cache directory is used. Otherwise
			// Android/data/<package> is built one level at a time, and each level must be created
			// before the next is tried.
			if(!isExternalStorageAvailable()){
				AppConstant.APP_STORAGE_DIRECTORY = p_context.getCacheDir(); 
			}else{
				StringBuffer m_androidFileName=new StringBuffer();
				m_androidFileName.append(getExternalStoragePath()+File.separator+ANDROID);
				boolean m_isDirCreated=FileIO.makeDirectory(m_androidFileName.toString()); 
				if(m_isDirCreated){
					m_androidFileName.append(File.separator+DATA);
					if(FileIO.makeDirectory(m_androidFileName.toString())){
						m_androidFileName.append(File.separator+p_context.getPackageName().toString());
						if(FileIO.makeDirectory(m_androidFileName.toString())){
							AppConstant.APP_STORAGE_DIRECTORY = new File(m_androidFileName.toString()); 						
						}
					}
				}
			}
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException(TAG + " Error in setUpAppCacheDirectory(Context p_context) of CommonUtility", p_e);
		}
	}

	/**
	 *This method is used to get Current OS Version
	 *@return
	 *String
	 *
	 */
	public static String getCurrentOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
	/**
	 *This method is used to get Display Size
	 *@param p_context
	 *void
	 *
	 */
	public static void setDisplaySize(Context p_context) {

		// The context must be an Activity, or this cast throws a ClassCastException.
		Display display = ((Activity) p_context).getWindowManager().getDefaultDisplay();

		// Display.getSize exists from API 13; older versions fall back to getWidth and getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

			Point size = new Point();
			display.getSize(size);

			AppConstant.m_screenWidth = size.x;
			AppConstant.m_screenHeight = size.y;

		} else {

			AppConstant.m_screenWidth = display.getWidth(); // deprecated
			AppConstant.m_screenHeight = display.getHeight(); // deprecated

		}
	}

	/**
	 *This method is used to Convert Dp To Pixel
	 *@param p_context
	 *@param p_dp
	 *@return
	 *float
	 *
	 */
	public static float convertDpToPixel(Context p_context, float p_dp) {
		Resources resources = p_context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// 160 dpi is the baseline density, so 10 dp at 320 dpi gives 20 px.
		float px = p_dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 *This method is used to Convert Pixel To Dp
	 *@param p_context
	 *@param p_px
	 *@param p_dpi
	 *@return
	 *float
	 *
	 */
	public static float convertPixelToDp(Context p_context, float p_px, int p_dpi){
		Resources resources = p_context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// For example, 100 px with p_dpi 160 on a 320 dpi screen gives 50.
		float dp = p_px * p_dpi / metrics.densityDpi;
		return dp;
	}

	/**
	 *This method is used to get Resource ID
	 *@param p_context
	 *@param p_string
	 *@return
	 *int
	 *
	 */
	public static int getResourceID(Context p_context, String p_string) {
		// Looks up the name in the raw resources of this package; it returns 0 when no resource
		// matches.
		int m_resId = p_context.getResources().getIdentifier(p_context.getPackageName() + RAW + p_string, null, null);
		return m_resId;
	}

	/**
	 *This method is used to Hide Keyboard 
	 *@param p_context
	 *@param p_view
	 *void
	 *
	 */
	public static void hideKeyboard(Context p_context, View p_view) {
		InputMethodManager imm = (InputMethodManager) p_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view must be an EditText, or this cast throws.
		imm.hideSoftInputFromWindow(((EditText) p_view).getWindowToken(), 0);
	}

	/**
	 *This method is used to Show Keyboard 
	 *@param p_context
	 *@param p_view
	 *void
	 *
	 */
	public static void showKeyboard(Context p_context, View p_view) {
		InputMethodManager imm = (InputMethodManager) p_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(p_view, InputMethodManager.SHOW_FORCED);

	}

		/**
		 * This method is used to check if device has front camera or not.
		 * @param p_context
		 * @return
		 * boolean
		 *
		 */
		public static boolean checkFrontCamera(final Context p_context) {
			boolean m_isCamFound = false;
			final PackageManager m_pkgManager = p_context.getPackageManager();
			try {
				m_isCamFound = m_pkgManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
			} catch (Throwable p_e) {
				// treated as no front camera
			}
			return m_isCamFound;
		}

}
