package com.torvivel.appassist.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.torvivel.appassist.core.AppAssistConstant;
import com.torvivel.appassist.db.DatabaseHelper;
import com.torvivel.appassist.logger.CustomLogHandler;
import com.torvivel.appassist.vo.CrashReportVo;
import com.torvivel.appassist.vo.RequestParametersVo;
import com.torvivel.appassist.vo.SingleToneObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only. Two pieces of state are shared across callers: the battery string below and
 * the database helper held in SingleToneObject.
 */
public class CommonUtills {

	/** The Constant log tag. */
	private static final String logTag = CommonUtills.class.getSimpleName();

	/** The battery info. */
	private static String batteryInfo;

	/**
	 * Get app version code.
	 * 
	 * @param context
	 *            the context
	 * @return the app version code
	 */
	public static String getAppVersionCode(Context context) throws Exception {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			return String.valueOf(pi.versionCode);
		} catch (Throwable e) {
			// Any Throwable, including an Error, is rethrown wrapped in a checked Exception, so
			// callers catching Exception see every failure.
			throw new Exception(e);
		}
	}

	/**
	 * Gets the current network service provider name.
	 * 
	 * @param context
	 *            the context
	 * @return the current network
	 */
	public static String getCurrentNetwork(Context context) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The operator name is empty when the device is not registered on a network.
		return mTelephonyManager.getNetworkOperatorName();

	}

	/**
	 * Get app version name.
	 * 
	 * @param context
	 *            the context
	 * @return the app version name
	 */
	public static String getAppVersionName(Context context) throws Exception {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			return pi.versionName;
		} catch (Throwable e) {
			throw new Exception(e);
		}
	}

	/**
	 * Printerror log.
	 * 
	 * @param context
	 *            the context
	 * @param e
	 *            the error
	 */
	public static void printErrorlog(Context context, Throwable e) {
		// The tag is the simple class name of the passed context, so entries are grouped by
		// caller.
		if (AppAssistConstant.ERROR_LOG)
			Log.e(context.getClass().getSimpleName(), e + "");
	}

	/**
	 * Printerror log.
	 * 
	 * @param msg
	 *            the msg
	 */
	public static void printErrorlog(String msg) {
		if (AppAssistConstant.ERROR_LOG)
			Log.e("", msg + "");
	}

	/**
	 * Gets the total, free and used memory.
	 * 
	 * @return the total, free and used memory
	 */
	public static String getMemorySize() throws Exception {
		try {
			long freeSize = 0L;
			long totalSize = 0L;
			long usedSize = 0L;
			Runtime info = Runtime.getRuntime();
			// Runtime figures describe this process's VM heap as currently allocated, not the
			// device's RAM.
			freeSize = info.freeMemory();
			totalSize = info.totalMemory();
			usedSize = totalSize - freeSize;
			return "Total RAM:" + formatFileSize(totalSize) + ", Free RAM:" + formatFileSize(freeSize)
					+ ", Used RAM:" + formatFileSize(usedSize);
		} catch (Throwable e) {
			throw new Exception(e);
		}
	}

	/**
	 * Gets the wifi information.
	 * 
	 * @param context
	 *            the context
	 * @return the wifi information
	 */
	public static String getWiFiInfo(Context context) throws Exception {
		try {
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// A disconnected Wi-Fi, a null connection info or an empty SSID all return null. The
			// SSID is passed on as the platform reports it, which may include surrounding quotes.
			if (mWifi.isConnected()) {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifiManager.getConnectionInfo();
				if (info == null || TextUtils.isEmpty(info.getSSID()))
					return null;
				else
					return info.getSSID();
			} else
				return null;
		} catch (Throwable e) {
			throw new Exception(e);
		}
	}

	/**
	 * Gets the internal storage size.
	 * 
	 * @return the internal storage size
	 */
	@SuppressWarnings("deprecation")
	public static String getInternalStorageSize() {
		long blockCount = 0L, blockSize = 0L, availableBlocks = 0L, totalMemory = 0L, usedMemory = 0L, freeMemory = 0L;
		File path = Environment.getRootDirectory();
		StatFs stat = new StatFs(path.getAbsolutePath());
		blockSize = stat.getBlockSize();
		blockCount = stat.getBlockCount();
		availableBlocks = stat.getFreeBlocks();
		// Block size is held as a long before multiplying, so large volumes do not overflow int
		// arithmetic. This measures the system root partition, not app data storage.
		totalMemory = blockSize * blockCount;
		freeMemory = blockSize * availableBlocks;
		usedMemory = totalMemory - freeMemory;
		return "Total Storage:" + CommonUtills.formatFileSize(totalMemory) + ", Free Storage Space:"
				+ CommonUtills.formatFileSize(freeMemory) + ", Used Storage Space:"
				+ CommonUtills.formatFileSize(usedMemory);

	}

	/**
	 * Display size as human readable form.
	 * 
	 * @param size
	 *            Size as bytes.
	 * @return Human readable size.
	 */
	public static String formatFileSize(long size) {
		// Zero and negative sizes are answered here, before the logarithm, which is undefined for
		// them.
		if (size <= 0)
			return "0";
		final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
		// digitGroups is the whole part of log base 1024 of size: 1536 gives 1.06, so group 1 and
		// "1.5 kB", while 1048576 gives exactly 2 and "1 MB".
		final int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	/**
	 * Gets the battery info.
	 * 
	 * @return the battery info
	 */
	public static String getbatteryInfo() {
		return batteryInfo;
	}

	/**
	 * Sets the battery info.
	 * 
	 * @param batteryInfo
	 *            the battery info
	 */
	public static void setbatteryInfo(String batteryInfo) {
		CommonUtills.batteryInfo = batteryInfo;
	}

	/**
	 * Gets the screen height.
	 * 
	 * @param context
	 *            the context
	 * @return the screen height
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Gets the screen width.
	 * 
	 * @param context
	 *            the context
	 * @return the screen width
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public static String getOrientation(Context context) {
		String orientation;

		int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getRotation();
		// The context must be an Activity because it is cast here, and any other Context throws
		// ClassCastException. The result is always "PORTRAIT" or "LANDSCAP", spelled as written.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// This tests whether the device's natural orientation is portrait: rotation 0 or 180 with
		// a tall screen, or 90 or 270 with a wide one. Devices whose natural orientation is
		// landscape fall into the else branch, where each rotation maps to the opposite value.
		if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width)
				|| ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {

			switch (rotation) {
			case Surface.ROTATION_0:
				orientation = "PORTRAIT";
				break;
			case Surface.ROTATION_90:
				orientation = "LANDSCAP";
				break;
			case Surface.ROTATION_180:
				orientation = "PORTRAIT";
				break;
			case Surface.ROTATION_270:
				orientation = "LANDSCAP";
				break;
			default:
				Log.e(logTag, "Unknown screen orientation. Defaulting to " + "portrait.");
				orientation = "PORTRAIT";
			}
		} else {

			switch (rotation) {
			case Surface.ROTATION_0:
				orientation = "LANDSCAP";
				break;
			case Surface.ROTATION_90:
				orientation = "PORTRAIT";
				break;
			case Surface.ROTATION_180:
				orientation = "LANDSCAP";
				break;
			case Surface.ROTATION_270:
				orientation = "PORTRAIT";
				break;
			default:
				Log.e(logTag, "Unknown screen orientation. Defaulting to " + "landscape.");
				orientation = "LANDSCAP";
			}
		}

		return orientation;

	}

	/**
	 * Gets the package name.
	 * 
	 * @param context
	 *            the context
	 * @return the package name
	 */
	public static String getPackageName(Context context) {
		return context.getApplicationContext().getPackageName();
	}

	/**
	 * This method returns the DeviceID of the Phone
	 * 
	 * @param context
	 * @throws Exception
	 */
	public static String getDeviceID(Context context) throws Exception {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceID;
			// A null ID and the all-zero ID both map to the same placeholder.
			if (telephonyManager.getDeviceId() == null) {
				return "AAAAAAA";
			} else {
				deviceID = telephonyManager.getDeviceId().toString();
			}
			if ("000000000000000".equalsIgnoreCase(deviceID)) {
				return "AAAAAAA";
			}
			return deviceID;
		} catch (Throwable e) {
			CommonUtills.printErrorlog(e.getMessage());
			throw new Exception("Error in getDeviceID() of PhoneUtility", e);
		}

	}

	@SuppressLint("NewApi")
	public static String generateRequestParameterForAppInfo(Context context) throws Exception {
		JSONObject jsonData = new JSONObject();
		try {
			// labelRes is 0 when the manifest label is a literal string rather than a resource.
			// getString then throws and the whole call fails.
			jsonData.put("App Name", context.getString(context.getApplicationInfo().labelRes));
			jsonData.put("App Version", getAppVersionName(context));
			jsonData.put("App Permissions", getPermissionInfo(context));
		} catch (Throwable e) {
			CommonUtills.printErrorlog(e.getMessage());
			throw new Exception("Error in getDeviceID() of PhoneUtility", e);
		}
		return jsonData.toString();
	}

	/**
	 * This method returns the Application permission details.
	 * 
	 * @param context
	 * @throws Exception
	 */
	public static String getPermissionInfo(Context context) throws Exception {
		PackageInfo packageInfo;
		StringBuffer permissionBuffer = new StringBuffer();
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			String[] requestedPermissions = packageInfo.requestedPermissions;
			if (requestedPermissions != null) {
				for (String permission : requestedPermissions) {
					// Every entry ends with a comma, for example "a,b,". An app that requests no
					// permissions gives an empty string.
					permissionBuffer.append(permission + ",");
				}
			}
		} catch (Throwable e) {
			CommonUtills.printErrorlog(e.getMessage());
			throw new Exception("Error in getDeviceID() of PhoneUtility", e);
		}
		return permissionBuffer.toString();
	}

	/**
	 * This method returns the Device details.
	 * 
	 * @param context
	 * @throws Exception
	 */
	@SuppressLint("NewApi")
	public static String generateRequestParameterForDeviceInfo(Context context, String orientation) throws Exception {
		ArrayList<RequestParametersVo> requestParameters = new ArrayList<RequestParametersVo>();
		requestParameters.add(new RequestParametersVo("Screen Size", CommonUtills.getWidthHeight(context)));
		requestParameters.add(new RequestParametersVo("Model Name", android.os.Build.MANUFACTURER + " "
				+ android.os.Build.MODEL));
		requestParameters.add(new RequestParametersVo("Carrier", CommonUtills.getCurrentNetwork(context)));
		requestParameters.add(new RequestParametersVo("OS Version", android.os.Build.VERSION.RELEASE));
		requestParameters.add(new RequestParametersVo("Cell Network", CommonUtills.getCheckNetworkConnection(context)));
		// This is whatever setbatteryInfo last stored, and null before the first call.
		requestParameters.add(new RequestParametersVo("Battery", CommonUtills.getbatteryInfo()));
		requestParameters.add(new RequestParametersVo("Language", Locale.getDefault().getLanguage()));
		requestParameters.add(new RequestParametersVo("Region Format", Locale.getDefault().toString()));
		requestParameters.add(new RequestParametersVo("Memory", CommonUtills.getMemorySize()));
		requestParameters.add(new RequestParametersVo("Storage", CommonUtills.getInternalStorageSize()));
		requestParameters.add(new RequestParametersVo("Wifi", CommonUtills.getWiFiInfo(context)));
		requestParameters.add(new RequestParametersVo("Orientation", orientation));
		requestParameters.add(new RequestParametersVo("Device Name", android.os.Build.DEVICE));
		requestParameters.add(new RequestParametersVo("Screen Density", context.getResources().getDisplayMetrics().density));
		requestParameters.add(new RequestParametersVo("Time Zone", CommonUtills.getTimeZone()));
		return CommonUtills.generateRequestData(requestParameters);
	}

	/**
	 * Gets the width height.
	 * 
	 * @param context
	 *            the context
	 * @return the width height
	 */
	public static String getWidthHeight(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics.widthPixels + "X" + displayMetrics.heightPixels + "(W,H)";
	}

	/**
	 * Gets the check network connection.
	 * 
	 * @param context
	 *            the context
	 * @return the check network connection
	 */
	public static String getCheckNetworkConnection(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A network type the device does not support has no NetworkInfo
		NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;
		NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
		// Mobile is checked first, so with both networks up the result is "Mobile N/W". CONNECTING
		// counts as up.
		if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
			return "Mobile N/W";
		} else if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
			return "Wifi N/W";
		}
		return "N/A";
	}

	public static String getTimeZone() {
		TimeZone localTimeZone = TimeZone.getDefault();
		Date currentLocalTime = Calendar.getInstance(localTimeZone, Locale.getDefault()).getTime();
		SimpleDateFormat date_format = new SimpleDateFormat("Z", Locale.ENGLISH);
		String localTime = date_format.format(currentLocalTime);
		// The "Z" pattern gives a sign and four digits, so "+0530" becomes "+05:30".
		// Locale.ENGLISH keeps the digits ASCII so the fixed split points hold.
		return (localTime.substring(0, 3) + ":" + localTime.substring(3));

	}

	/**
	 * <p>
	 * This method is used to generate the parameter in the form of Json object
	 * </p>
	 * 
	 * @param paramList
	 *            the request parameters
	 * @return the Json string, or null on error
	 */
	public static String generateRequestData(ArrayList<RequestParametersVo> paramList) {
		try {
			JSONObject jsonData = new JSONObject();
			for (RequestParametersVo requestParamVo : paramList) {
				if (null != requestParamVo) {
					// A key already present is overwritten by a later entry. org.json removes a
					// key whose value is null, so null values such as a disconnected Wifi are left
					// out of the output.
					jsonData.put(requestParamVo.getParamKey(), requestParamVo.getParamValue());
				}
			}
			return jsonData.toString();
		} catch (JSONException e) {
			CommonUtills.printErrorlog(e.getMessage());
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
		}
		return null;
	}

	/**
	 * This method reads the log information and write it to the file.
	 * 
	 * @param context
	 * @throws Exception
	 */
	public static void getLoginfo(Activity context) throws Exception {
		try {
			// Class.toString() starts with "class ", which is six characters, so dropping it
			// leaves the fully qualified name compared below.
			String currentActivityName = context.getClass().toString().substring(6);
			if (!"com.torvivel.activities.EditSceenShotActivity".equals(currentActivityName)
					&& !"com.torvivel.activities.RegistrationActivity".equals(currentActivityName)
					&& !"com.torvivel.activities.SendingImageActivity".equals(currentActivityName)
					&& !"com.torvivel.activities.SendBugReportPopupActivity".equals(currentActivityName)) {
				StringBuilder logBuilder = new StringBuilder();
				// -d dumps the current buffer and exits, so the read loop ends. "*:*" selects
				// every tag at every priority.
				Process process = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-s", "*:*" });
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line = null;
				while ((line = bufferedReader.readLine()) != null) {
					// The first two characters are the priority letter and slash, for example
					// "I/", which the label added below stands in for.
					String appendedText = "<span class=\"rep_msg\">" + line.substring(2, line.length()) + "</span>";

					if (line.startsWith("I/")) {
						// Replacing the whole line with the label just yields the label for any
						// non-empty line.
						appendedText = line.replace(line, "<span class=\"rep_info\">Info</span>") + appendedText;
						logBuilder.append(appendedText);
						logBuilder.append("</br>");
					} else if (line.startsWith("W/")) {
						appendedText = line.replace(line, "<span class=\"rep_warn\">Warning</span>") + appendedText;
						logBuilder.append(appendedText);
						logBuilder.append("</br>");
					} else if (line.startsWith("D/")) {
						appendedText = line.replace(line, "<span class=\"rep_debug\">Debug</span>") + appendedText;
						logBuilder.append(appendedText);
						logBuilder.append("</br>");
					} else {
						// Every line not starting with I/, W/ or D/, including verbose, fatal and
						// separator lines, is labelled Error.
						appendedText = line.replace(line, "<span class=\"rep_err\">Error</span>") + appendedText;
						logBuilder.append(appendedText);
						logBuilder.append("</br>");
					}

				}
				File file = new File(context.getFilesDir(), "Log.txt");
				if (!file.exists()) {
					file.createNewFile();
				}

				// The file is opened in append mode, so each call adds a new dump after earlier
				// ones until deleteLogs removes the file.
				FileOutputStream fileOutputStream = new FileOutputStream(file, true);
				OutputStreamWriter outputWriter = new OutputStreamWriter(fileOutputStream);
				// The HTML is URL-encoded in UTF-8, so the file holds no line breaks and readers
				// must decode it.
				outputWriter.append(URLEncoder.encode(logBuilder.toString(), "UTF-8"));
				outputWriter.close();
				fileOutputStream.close();
			}
		} catch (Throwable throwable) {
			throw new Exception(throwable);
		}
	}

	/**
	 * This method deletes the exsisting log file.
	 * 
	 * @throws Exception
	 */
	public static void deleteLogs() throws Exception {
		try {
			File file = new File(AppAssistConstant.m_appContext.getFilesDir(), "Log.txt");
			if (file.exists()) {
				file.delete();
			}
		} catch (Throwable throwable) {
			throw new Exception(throwable);
		}
	}

	/**
	 * This method clears the system log buffer.
	 * 
	 * @throws Exception
	 */
	public static void deleteSystemFileLogs() throws Exception {
		try {
			Runtime runtime = Runtime.getRuntime();
			// This clears the device log buffer, so a later getLoginfo only sees entries logged
			// after it. exec does not wait for the command to finish.
			runtime.exec("logcat -c");
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	/**
	 * This method read the log content from the log file that saved on file
	 * path.
	 * 
	 * @return
	 * @throws Exception
	 */
	public static String readLogFile() throws Exception {
		File file = new File(AppAssistConstant.m_appContext.getFilesDir(), "Log.txt");
		String fileContent = null;
		StringBuilder logContent = new StringBuilder();
		// A missing file gives an empty string, not null.
		if (file.exists()) {
			BufferedReader bufferedReader = null;
			try {
				bufferedReader = new BufferedReader(new FileReader(file));
				// readLine drops line terminators. The file written by getLoginfo is URL-encoded
				// and has none, so joining the lines loses nothing.
				while ((fileContent = bufferedReader.readLine()) != null) {
					logContent.append(fileContent);
				}
			} catch (Throwable e) {
				throw new Exception(e);
			} finally {
				try {
					bufferedReader.close();
				} catch (Throwable e) {
					throw new Exception(e);
				}
			}
			return logContent.toString();
		} else {
			return logContent.toString();
		}
	}

	/**
	 * This method is used to get the Database helper instance.
	 * Singleton class
	 * 
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public synchronized static DatabaseHelper checkDB(Context context) throws Exception {
		try {
			// The shared helper is created and opened only once, and later calls return it
			// whatever context they pass. This method and closeDatabase both lock the class, so
			// they never interleave.
			if (SingleToneObject.m_dataBaseHandler == null) {
				SingleToneObject.m_dataBaseHandler = new DatabaseHelper(context);
				SingleToneObject.m_dataBaseHandler.openToWrite();
			}

		} catch (Throwable e) {
			throw new Exception(e);
		}
		return SingleToneObject.m_dataBaseHandler;
	}

	/**
	 * This method is used to close the Database connection.
	 */
	public synchronized static void closeDatabase() {
		if (SingleToneObject.m_dataBaseHandler != null) {
			SingleToneObject.m_dataBaseHandler.close();
			// Clearing the field lets the next checkDB open a fresh helper.
			SingleToneObject.m_dataBaseHandler = null;
		}
	}

	/**
	 * <p>
	 * This method is read the application bitmap and save in SD Card for
	 * further usage.
	 * </p>
	 * 
	 * @param context
	 * @return
	 * @throws Exception
	 */
	@SuppressLint("NewApi")
	public static String saveAppIcon(Activity context) throws Exception {
		try {
			File file;
			Drawable applicationIcon = context.getApplicationInfo().loadIcon(context.getPackageManager());
			CustomLogHandler.printDebuglog("Application icon-->", "" + applicationIcon);
			Bitmap bitmap;
			// Drawables with no intrinsic size report -1, which createBitmap rejects, so such
			// icons end in an Exception.
			if (applicationIcon instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) applicationIcon).getBitmap();
			} else {
				// An adaptive or shape icon is drawn onto a bitmap of its own size.
				bitmap = Bitmap.createBitmap(applicationIcon.getIntrinsicWidth(), applicationIcon.getIntrinsicHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				applicationIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				applicationIcon.draw(canvas);
			}
			file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
					+ "app_assist_appicon.png");
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality argument 85 has no effect. The file goes to the root
			// of external storage and replaces any earlier icon.
			bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
			fos.flush();
			fos.close();
			CustomLogHandler.printDebuglog("Application icon path in SD Card-->", "" + file.getAbsolutePath());
			return file.getAbsolutePath();
		} catch (Throwable e) {
			throw new Exception(e);
		}
	}

	/**
	 * This method is used to delete the application icon image from SD Card.
	 */
	public static void deleteAppIcon() {
		File file;
		file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
				+ "app_assist_appicon.png");
		// Deletion is deferred until the VM exits normally, and the file stays on disk until then.
		file.deleteOnExit();

	}

	/**
	 * <pre>
	 * This method handles the applications crash and saves in crash report table for further analytics
	 * </pre>
	 * 
	 * @param error
	 */
	public static void sdkCrashHandle(Throwable error) {
		Writer writer = null;
		PrintWriter printWriter = null;
		String stackTrace = null;
		try {
			CommonUtills.printErrorlog("==== Got Exception");
			writer = new StringWriter();
			printWriter = new PrintWriter(writer);
			error.printStackTrace(printWriter);
			stackTrace = writer.toString();
			// Save to DB
			CrashReportVo crashVo = new CrashReportVo();
			crashVo.setCrashReport(stackTrace);
			// The timestamp uses the device's default locale and time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			String currentDateandTime = sdf.format(new Date());
			crashVo.setCrashDate(currentDateandTime);
			crashVo.setCrashReason(error.getMessage());
			// This uses the shared handler directly, so a record is stored only after checkDB has
			// opened it. A null handler or any other Exception is swallowed here and never reaches
			// the caller.
			SingleToneObject.m_dataBaseHandler.addCrashValues(crashVo);
		} catch (Exception e) {
		}
	}
}
