/*
 * Static helpers for an Android app's screens: loading a font, sharing text or files by launching
 * a chosen share target, reading raw resources, detaching view trees, firing intents, showing
 * dialogs, running a flip animation before starting an activity, opening system settings screens
 * and swapping fragments. Two pieces of static state are shared between calls: the typeface cached
 * in AppConstant.m_typeFace by setTypeFace and read by setFont, and the progress dialog kept by
 * showProgressDialog for dismissProgressDialog. Most methods log a failure and rethrow it wrapped
 * in a CustomException. The share methods let their own CustomException pass through unchanged,
 * and showDialog only logs.
 */
package com.torvivel.framework.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ShareCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.io.FileIO;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ActivityHelper {
	
	
	/*TAG for controller class. it holds simple class name */
	private static final String TAG 		= ActivityHelper.class.getSimpleName();
	/**
	 * Only one reference is kept, so dismissProgressDialog acts on the dialog from the latest
	 * showProgressDialog call. It is reset to null after dismissal, so a second dismiss does
	 * nothing.
	 */
	private static ProgressDialog m_progressDialog;
	
	/**
	 * Intent actions indexed by openSettingScreen's p_action, so the order of the 34 entries, with
	 * indexes 0 to 33, is part of the contract with callers. For example, index 4 is the
	 * application-details action, which openSettingScreen gives a package URI.
	 */
	private static final String  SETTING_ACTIVITY_LIST[] = {
		"android.settings.ACCESSIBILITY_SETTINGS",
		"android.settings.ADD_ACCOUNT_SETTINGS",
		"android.settings.AIRPLANE_MODE_SETTINGS",
		"android.settings.APN_SETTINGS",
		"android.settings.APPLICATION_DETAILS_SETTINGS",
		"android.settings.APPLICATION_DEVELOPMENT_SETTINGS",
		"android.settings.APPLICATION_SETTINGS",
		"android.settings.BLUETOOTH_SETTINGS",
		"android.settings.DATA_ROAMING_SETTINGS",
		"android.settings.DATE_SETTINGS",
		"android.settings.DEVICE_INFO_SETTINGS",
		"android.settings.DISPLAY_SETTINGS",
		"android.settings.INPUT_METHOD_SETTINGS",
		"android.settings.INPUT_METHOD_SUBTYPE_SETTINGS",
		"android.settings.INTERNAL_STORAGE_SETTINGS",
		"android.settings.LOCALE_SETTINGS",
		"android.settings.LOCATION_SOURCE_SETTINGS",
		"android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS",
		"android.settings.MANAGE_APPLICATIONS_SETTINGS",
		"android.settings.MEMORY_CARD_SETTINGS",
		"android.settings.NETWORK_OPERATOR_SETTINGS",
		"android.settings.NFC_SETTINGS",
		"android.settings.NFCSHARING_SETTINGS",
		"android.settings.PRIVACY_SETTINGS",
		"android.settings.QUICK_LAUNCH_SETTINGS",
		"android.search.action.SEARCH_SETTINGS",
		"android.settings.SECURITY_SETTINGS",
		"android.settings.SETTINGS",
		"android.settings.SOUND_SETTINGS",
		"android.settings.SYNC_SETTINGS",
		"android.settings.USER_DICTIONARY_SETTINGS",
		"android.settings.WIFI_IP_SETTINGS",
		"android.settings.WIFI_SETTINGS",
		"android.settings.WIRELESS_SETTINGS"
	};
	
	/**
	 * Set application font type 
	 * @param p_context  Context : activity context
	 * @param p_fontName String  : font name 
	 */
	public static void setTypeFace(Context p_context,String p_fontName) throws CustomException
	{
		try	
		{
			// Loads the font from the assets path and stores it in the shared
			// AppConstant.m_typeFace, replacing any earlier typeface; every later setFont call
			// applies this one.
			AppConstant.m_typeFace = Typeface.createFromAsset(p_context.getAssets(),p_fontName);
		}
		catch(Throwable t)
		{
			CustomLogHandler.printErrorlog(t);
			// Any failure, such as a missing asset file, is logged and then wrapped with this
			// method's signature in the message.
			throw new CustomException(TAG+" Error in setTypeFace(Context p_context, String p_fontName) of ActivityHelper",t);
		}
	}
	
	/**
	 * Set application font type 
	 * @param p_context  Context : activity context
	 * @param p_txtView TextView : text view to set font
	 * @param p_fontName String  : font name 
	 */
	public static void setFont(Context p_context,TextView p_txtView,String p_fontName) throws CustomException{
		
		// A null font name makes the whole call a no-op, and the text view keeps its current
		// typeface.
		if(p_fontName!=null){
		
			try	{
				
				// The typeface is loaded only while nothing is cached, so a later call with a
				// different name still gets the first font. For example, setFont(ctx, tv1,
				// "a.ttf") followed by setFont(ctx, tv2, "b.ttf") gives tv2 the face from "a.ttf".
				if(AppConstant.m_typeFace==null)
					ActivityHelper.setTypeFace(p_context,p_fontName);
				
				p_txtView.setTypeface(AppConstant.m_typeFace);
			}
			catch(CustomException ce)	{
				// Rethrown as is so that a failure from setTypeFace is not wrapped a second time
				// by the Throwable catch below.
				throw ce;
			}
			catch(Throwable t)	{
				CustomLogHandler.printErrorlog(t);
				throw new CustomException(TAG+" Error in setFont(Context p_context, TextView p_txtView, String p_fontName) of ActivityHelper",t);
			}
		}
	}
	
	/**
	 * check if facebook app installed in device or not 
	 * @param p_context
	 * @return boolean
	 * @throws CustomException
	 */
	public static boolean isFacebookAppInstalled(Context p_context) throws CustomException {
		
		// Stays false unless some resolved activity matches. The loop has no break, so every
		// resolved activity is checked.
		boolean m_isAppInstall = false;
		try	{
			// Detection works by asking the package manager which activities accept a plain-text
			// send, then testing each activity class name for the case-sensitive substring
			// "facebook".
			Intent m_shareIntent = new Intent (Intent.ACTION_SEND);
			m_shareIntent.setType("text/plain");
			
			List <ResolveInfo> m_activityList = p_context.getApplicationContext().getPackageManager().queryIntentActivities(m_shareIntent, 0);
			for (final ResolveInfo m_app : m_activityList) {
				if ((m_app.activityInfo.name).contains("facebook")) {
					m_isAppInstall = true;	
				}
			}
		}
		catch (Throwable e) {
			
			CustomLogHandler.printErrorlog(e);
			// The error code 0 and the shareViaFacebook wording in the message are used for any
			// failure of the query.
			throw new CustomException(TAG+" Error in shareViaFacebook() "+" function"+e.getMessage(),0,e);
		}
		return m_isAppInstall;
	}
	
	/**
	 * share data on facebook 
	 * @param p_context Context activity
	 * @param p_subject String title of share content
	 * @param p_content String content to share
	 * @throws CustomException
	 */
	public static void shareViaFacebook(Context p_context, String p_subject, String p_content) throws CustomException	{
		
		try
		{
			// The connectivity check runs before any intent is built, so when offline no share
			// target is queried and a CustomException with the custom error code is thrown.
			if (!HttpConnection.isNetConnected())
			{
				CustomLogHandler.printDebuglog(TAG, AppConstant.NO_INTERNET_CONNECTION);
				throw new CustomException(AppConstant.NO_INTERNET_CONNECTION,ExceptionConstants.CUSTOM_ERROR_CODE);
			}
			else
			{
				Intent m_shareIntent = new Intent (Intent.ACTION_SEND);
				m_shareIntent.setType("text/plain");
				// Only p_content is placed in the intent, as EXTRA_TEXT.
				m_shareIntent.putExtra(Intent.EXTRA_TEXT,p_content);
			
				List <ResolveInfo> m_activityList = p_context.getApplicationContext().getPackageManager().queryIntentActivities(m_shareIntent, 0);
				boolean m_isAppInstall = false;
				// Uses the same class-name test as isFacebookAppInstalled. The break means only
				// the first matching activity is launched.
				for (final ResolveInfo m_app : m_activityList) {
				
					if ((m_app.activityInfo.name).contains("facebook")) {
						final ActivityInfo m_activity = m_app.activityInfo;
						final ComponentName m_name = new ComponentName (m_activity.applicationInfo.packageName, m_activity.name);
						// Setting an explicit component sends the intent straight to that
						// activity, so no chooser is shown. NEW_TASK starts it in its own task.
						m_shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						m_shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						// The cast on the next line requires an Activity context. Any other
						// Context raises ClassCastException, which the Throwable catch wraps.
						m_shareIntent.setComponent (m_name);
						((Activity) p_context).startActivity(m_shareIntent);
						
						m_isAppInstall = true;
						break;
					}
				}
				// Reached with false only when no resolved activity name contained "facebook".
				if(!m_isAppInstall)	{
				
					CustomLogHandler.printDebuglog(TAG, "Application is not installed on device");
					throw new CustomException("Facebook application is not installed on device",ExceptionConstants.CUSTOM_ERROR_CODE);
				}
			}
		}
		catch (CustomException ce) {
			
			// Keeps the custom message and code of the offline and not-installed errors. Without
			// this catch, the Throwable catch would rewrap them with code 0.
			throw ce;
		}
		catch (Throwable e) {
			
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in shareViaFacebook() "+" function"+e.getMessage(),0,e);
		}
	}
	
	
	/**
	 * check if gmail app installed in device or not 
	 * @param p_context
	 * @return boolean
	 * @throws CustomException
	 */
	public static boolean isGmailAppInstalled(Context p_context) throws CustomException {
		
		boolean m_isAppInstall = false;
		
		try	{
			
			// Uses the same action and MIME type as shareViaGmail, so both methods see the same
			// candidate activities. The match is the case-sensitive substring "Gmail", and the
			// search stops at the first hit.
			final Intent m_shareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
			m_shareIntent.setType("text/html");

			final PackageManager m_packManager = p_context.getPackageManager();
			final List <ResolveInfo> m_activityList = m_packManager.queryIntentActivities(m_shareIntent, 0);

			for (final ResolveInfo m_app : m_activityList) {
				
				if ((m_app.activityInfo.name).contains("Gmail")) {
					m_isAppInstall = true;
					
					break;
				}
			}
		}
		catch (Throwable e) {
			
			CustomLogHandler.printErrorlog(e);
			// The wrapped message names shareViaGmail even though it comes from this check.
			throw new CustomException(TAG+" Error in shareViaGmail() "+" function"+e.getMessage(),0,e);
		}
		return m_isAppInstall;
	}
	
	/**
	 * share data on gmail 
	 * @param p_context activity context
	 * @param p_fileList ArrayList<String> contains list of path of files which have to attach with share content
	 * @param p_emailId String []
	 * @param p_cc String[] email which needs to cc
	 * @param p_bcc String[] email which needs to bcc
	 * @param p_subject String common title of share content
	 * @param p_message String common message of share content
	 * @throws CustomException
	 */
	public static void shareViaGmail(Context p_context, ArrayList<String> p_fileList, String[] p_emailId, String[] p_cc, String[] p_bcc, String p_subject, String p_message) throws CustomException	{
		
		try	{
			
			// Offline devices fail fast with the custom error code before files or recipients are
			// touched.
			if (!HttpConnection.isNetConnected())	{
				
				CustomLogHandler.printDebuglog(TAG, AppConstant.NO_INTERNET_CONNECTION);
				throw new CustomException(AppConstant.NO_INTERNET_CONNECTION,ExceptionConstants.CUSTOM_ERROR_CODE);
			}
			
			final Intent m_shareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
			m_shareIntent.setType("text/html");
			
			/* attached multiple files */
			if(p_fileList!=null && p_fileList.size()>0)	{
				
				final ArrayList<Uri> m_uriList = new ArrayList<Uri>();
				for(int index= 0; index < p_fileList.size(); index++)	{
					
					final File m_file = new File(p_fileList.get(index));
					
					/* check file exist or not */
					if(m_file!=null && m_file.exists())
						m_uriList.add(Uri.parse("file://" + m_file.getAbsolutePath()));
				}
				m_shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,m_uriList);
			}
			
			// Recipients are set even when null, while CC and BCC are added only when non-null.
			m_shareIntent.putExtra(Intent.EXTRA_EMAIL,p_emailId);
			
			if(p_cc!=null)
				m_shareIntent.putExtra(Intent.EXTRA_CC,p_cc);
			
			if(p_bcc!=null)
			m_shareIntent.putExtra(Intent.EXTRA_BCC,p_bcc);
			
			m_shareIntent.putExtra(Intent.EXTRA_SUBJECT,p_subject);
			// The message is parsed as HTML into styled text, so markup such as <b>hi</b> arrives
			// as bold text rather than literal tags.
			m_shareIntent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(p_message));

			// The query runs after all extras are set, on the fully built intent.
			final List <ResolveInfo> m_activityList = p_context.getPackageManager().queryIntentActivities(m_shareIntent, 0);
			boolean m_isAppInstall = false;
			// The first activity whose class name contains "Gmail" is launched through an explicit
			// component with NEW_TASK, as in shareViaFacebook. The cast again requires an Activity
			// context.
			for (final ResolveInfo m_app : m_activityList) {
				
				if ((m_app.activityInfo.name).contains("Gmail")) {
					final ActivityInfo m_activity = m_app.activityInfo;
					final ComponentName m_name = new ComponentName (m_activity.applicationInfo.packageName, m_activity.name);
					m_shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					m_shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					m_shareIntent.setComponent (m_name);
					
					((Activity) p_context).startActivity(m_shareIntent);
					m_isAppInstall = true;
					
					break;
				}
			}
			if(!m_isAppInstall)	{
				
				CustomLogHandler.printDebuglog(TAG, "Application not install in your device");
				// Thrown with the custom code when no resolved activity matched. The
				// CustomException catch below passes it through unchanged.
				throw new CustomException("Gmail application not install in your device",ExceptionConstants.CUSTOM_ERROR_CODE);
			}
		}
		catch (CustomException ce)	{
			
			throw ce;
		}
		catch (Throwable e)	{
			
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in shareViaGmail() "+" function"+e.getMessage(),0,e);
		}
	}
	
	
	
	/**
	 * check if Twitter app installed in device or not 
	 * @param p_context
	 * @return boolean
	 * @throws CustomException
	 */
	public static boolean isTwitterAppInstalled(Context p_context) throws CustomException {
		
		// Stays false unless an activity name equals the exact class name checked below.
		boolean m_isAppInstall = false;
		try
		{	
			Intent m_shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			m_shareIntent.setType("text/plain");

			PackageManager m_packManager = p_context.getPackageManager();
			List <ResolveInfo> m_activityList = m_packManager.queryIntentActivities(m_shareIntent, 0);

			for (ResolveInfo m_app : m_activityList) {
				
				// Unlike the Facebook and Gmail checks, this is an exact, case-sensitive equality
				// on one activity class name, not a substring test.
				if ((m_app.activityInfo.name).equals("com.twitter.android.PostActivity")) {
					m_isAppInstall = true;
					
					break;
				}
			}
		}
		catch (Throwable e)
		{	
			CustomLogHandler.printErrorlog(e);
			// Failures of the package query are wrapped with code 0 and a message naming
			// shareViaTwitter.
			throw new CustomException(TAG+" Error in shareViaTwitter() "+" function"+e.getMessage(),0,e);
		}
		return m_isAppInstall;
	}
	
	/**
	 * share data on twitter 
	 * @param p_context Context activity
	 * @param p_content String content to share
	 * @throws CustomException
	 */
	public static void shareViaTwitter(Context p_context, String p_content) throws CustomException	{
		
		try	{
			
			// Offline devices get the custom-coded exception before any intent work.
			if (!HttpConnection.isNetConnected())	{
				
				CustomLogHandler.printDebuglog(TAG, AppConstant.NO_INTERNET_CONNECTION);
				throw new CustomException(AppConstant.NO_INTERNET_CONNECTION,ExceptionConstants.CUSTOM_ERROR_CODE);
			}
			
			final Intent m_shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			m_shareIntent.setType("text/plain");
			m_shareIntent.putExtra(Intent.EXTRA_TEXT,p_content);
			
			final List <ResolveInfo> m_activityList = p_context.getPackageManager().queryIntentActivities(m_shareIntent, 0);
			boolean m_isAppInstall = false;
			for (final ResolveInfo m_app : m_activityList) {
				
				// Same exact-name test as isTwitterAppInstalled. Only the first match is launched,
				// through an explicit component and a NEW_TASK flag.
				if ((m_app.activityInfo.name).equals("com.twitter.android.PostActivity")) {
					final ActivityInfo m_activity = m_app.activityInfo;
					final ComponentName m_name = new ComponentName (m_activity.applicationInfo.packageName, m_activity.name);
					m_shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					m_shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					m_shareIntent.setComponent (m_name);
					((Activity) p_context).startActivity(m_shareIntent);
					
					m_isAppInstall = true;
					break;
				}
			}
			
			if(!m_isAppInstall)	{
				
				CustomLogHandler.printDebuglog(TAG, "Application not install in your device");
				// Thrown when the exact activity name was not found. The CustomException catch
				// keeps its custom code.
				throw new CustomException("Twitter application not install in your device",ExceptionConstants.CUSTOM_ERROR_CODE);
			}
		}
		catch (CustomException ce) {
			
			throw ce;
		}
		catch (Throwable e) {
			
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in shareViaTwitter() "+" function"+e.getMessage(),0,e);
		}
	}
	
	
	/**
	 * share data on google plus 
	 * @param p_context activity context
	 * @param p_content String content to share
	 * @param p_link String link appended to the shared content
	 * @param p_imageFilePath String path of image file which have to share
	 * @return String path of the image inserted into the media store, or null
	 * @throws CustomException
	 */
	public static String shareViaGooglePlus(Context p_context,String p_content,String p_link,String p_imageFilePath) throws CustomException	{

		// Returned as null unless an image path was given and the media-store query produced a
		// cursor.
		String m_imgPath = null;
		try	{
	
			// The text is the content followed by a space and the link. For example, "Hi" and "L"
			// give "Hi L". A null content with link "L" gives " L", and both null give an empty
			// string.
			StringBuilder m_strBuilder = new StringBuilder();
			if(p_content!=null) {
				
				m_strBuilder.append(p_content);
			}
			
			if(p_link!=null) {
				 m_strBuilder.append(" "+ p_link);
			}
			
			ShareCompat.IntentBuilder m_intentBuilder = ShareCompat.IntentBuilder.from((Activity)p_context);
			// setPackage restricts the intent to that one package. If no activity in it can handle
			// the intent, startActivityForResult throws ActivityNotFoundException, which is mapped
			// below.
			Intent m_shareIntent = m_intentBuilder.setText(m_strBuilder.toString()).setType("image/jpeg").getIntent().setPackage("com.google.android.apps.plus");
			
			if(p_imageFilePath!=null) {
				
				// insertImage copies the file into the media store and returns a content URI
				// string for the new entry.
				final String m_imgUpload = MediaStore.Images.Media.insertImage(p_context.getContentResolver(), p_imageFilePath, null, null);
				m_intentBuilder.setStream(Uri.parse(m_imgUpload));
				
				final String[] m_mediaData = { android.provider.MediaStore.Images.Media.DATA };
				// The DATA column of the new entry holds the file path of the stored copy, and
				// that path becomes the return value. A null cursor leaves the result null.
				final Cursor m_cursor = MediaStore.Images.Media.query(p_context.getContentResolver(), Uri.parse(m_imgUpload),m_mediaData, null, null, null);
				if (m_cursor != null) {
					final int m_colIndex = m_cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					m_cursor.moveToFirst();
					m_imgPath = m_cursor.getString(m_colIndex);
				}
			}
			
			((Activity)p_context).startActivityForResult(m_shareIntent,1);
		}
		catch (ActivityNotFoundException e) {
			
			// The not-installed case is not logged and uses the custom error code. Other failures
			// are logged and wrapped with code 0.
			throw new CustomException("Google+ application not install in your device",ExceptionConstants.CUSTOM_ERROR_CODE);
		}
		catch (Throwable e) {
			
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in shareViaGooglePlus() "+" function"+e.getMessage(),0,e);
		}
		return m_imgPath;
	}
	
	/**
	 * get stream from res -> raw folder
	 * @param p_context Context
	 * @param p_rawId int
	 */
	public static InputStream getStreamFromRawFolder(Context p_context,int p_rawId){
		
		 // The stream is returned open, and the caller owns it and must close it.
		 return p_context.getResources().openRawResource(p_rawId);
	}
	
	/**
	 * Get String from text file located at raw folder of application
	 * @param p_context Context
	 * @param p_rawId int
	 * @return String
	 * @throws CustomException
	 */
	public static String getTextDataFromRawFolder(Context p_context,int p_rawId) throws CustomException
	{
		 final InputStream m_inputStream = p_context.getResources().openRawResource(p_rawId);
		 // Reading and conversion are left to FileIO.convertStreamToString. No close happens in
		 // this method.
		 return FileIO.convertStreamToString(m_inputStream);
	}
	
	/**
	 * Get bitmap from image file located at raw folder
	 * @param p_context Context
	 * @param p_rawId int
	 * @return Bitmap
	 * @throws CustomException
	 */
	public static Bitmap getImageBitmapFromRawFolder(Context p_context,int p_rawId) throws CustomException {
		
		// Declared outside the try so the finally block can close it whether decoding succeeds or
		// throws.
		InputStream m_inputStream = null;
		try {
			
			m_inputStream = p_context.getResources().openRawResource(p_rawId);
			// BitmapFactory returns null when the data cannot be decoded, so a non-image raw
			// resource yields null rather than an exception.
			return BitmapFactory.decodeStream(m_inputStream);
		} catch (Throwable e) {
			
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in "+"getImageBitmapFromRawFolder() function",e);
		}
		finally {
			
			try {
				
				if(m_inputStream!=null)
					m_inputStream.close();
			} 
			catch (Throwable e) {
				
				CustomLogHandler.printErrorlog(e);
				// A failure while closing is also wrapped. Thrown from finally, it replaces any
				// exception already propagating from the try block.
				throw new CustomException(TAG+" Error in "+"getImageBitmapFromRawFolder() function"+e.getMessage(),0,e);
			}
		}
	}

	/**
	 * Unbinds the layout views and their relative drawable resources
	 * @param p_view View - View for which resource to unbind / clear
	 */
	public static void unbindLayoutViews(View p_view) {
		  
		// Clearing the drawable callback stops the background from holding a reference back to
		// this view.
		if (p_view.getBackground() != null) {
			p_view.getBackground().setCallback(null);
		}
		  
		// Recurses depth-first into children before removing them, so every descendant's
		// background is cleared. Adapter-backed views are skipped because AdapterView does not
		// support removeAllViews and throws UnsupportedOperationException.
		if (p_view instanceof ViewGroup && (!(p_view instanceof ListView)) && (!(p_view instanceof GridView)) && (!(p_view instanceof AdapterView<?>))) 	{
			for (int i = 0; i < ((ViewGroup) p_view).getChildCount(); i++) 		{
				unbindLayoutViews(((ViewGroup) p_view).getChildAt(i));
			}
			((ViewGroup) p_view).removeAllViews();
		}
	}
	
	
	/**
	 * Opens the dialer or internal application
	 * @param p_context Context
	 * @param p_action - Possible values Intent.ACTION_CALL,Intent.ACTION_DIAL,...
	 * @param p_uri - e.g tel:XXXXXXXXX
	 * @throws CustomException
	 */
	public static void openInternalIntent(Context p_context, String p_action, Uri p_uri) throws CustomException {
		
		try {
			// A null action or URI makes the call a silent no-op.
			if (p_action != null && p_uri != null) {
				
				Intent m_intent = new Intent(p_action, p_uri);
				
				// Any URI whose text contains "sms:" is started only on devices reporting
				// telephony, and other devices get no activity and no exception. For example,
				// "sms:123" on a tablet without telephony does nothing, while "tel:123" is always
				// started.
				if(p_uri.toString().contains("sms:")) {
					
				   if (p_context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
					   p_context.startActivity(m_intent);
				   }
				}
				else {
					
					p_context.startActivity(m_intent);
				}
			}
		} catch (Throwable p_e) {
			
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException(TAG+" Error in "+"openInternalIntent(Context p_context, String p_action, Uri p_uri) function"+p_e.getMessage(),0,p_e);
		}
	}
	
	/**
	 * Show progress dialog
	 * @param p_context Context
	 * @param p_loadingMessage String
	 * @param p_isCancelable boolean
	 * @throws CustomException
	 */
	public static void showProgressDialog(Context p_context, String p_loadingMessage, boolean p_isCancelable) throws CustomException  {
		
		try {
			// The previous reference is dropped and replaced, so only the newest dialog can be
			// dismissed through dismissProgressDialog.
			m_progressDialog = null;
			m_progressDialog = new ProgressDialog(p_context);
			m_progressDialog.setMessage(p_loadingMessage);
			m_progressDialog.setCancelable(p_isCancelable);
			// The cast requires an Activity context. The dialog is not shown for a finishing
			// activity but is still stored, so a later dismiss call remains harmless.
			if(!((Activity) p_context).isFinishing()) {
				m_progressDialog.show();
			}
		} 
		catch (Throwable e) {
			
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in "+"showProgressDialog() function",e);
		}
	}
	
	/**
	 * Alert Dialog with one button
	 * @param p_context - e.g Activity's context
	 * @param p_message - Dialog's message
	 * @param p_title - Dialog's title
	 * @param p_buttonText - Button's text
	 */
	public static void showDialog(Context p_context,String p_message, String p_title, String p_buttonText) {
		
		try {
			if (p_context != null) {
				
				
				// A null context skips the dialog entirely.
				final AlertDialog.Builder m_alertBuilder = new AlertDialog.Builder(p_context);
				m_alertBuilder.setMessage(p_message);
				m_alertBuilder.setTitle(p_title);

				// Back-press cannot close the dialog, so the single button is the only way out.
				// Its listener is empty because the button click dismisses the dialog by default.
				m_alertBuilder.setCancelable(false);
				m_alertBuilder.setPositiveButton(p_buttonText,new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				final AlertDialog m_alertDialog = m_alertBuilder.create();
				m_alertDialog.show();
			}
		} 
		catch(Throwable e) {
			
			// Errors are only logged and never rethrown, unlike the other helpers.
			CustomLogHandler.printErrorlog(e);
		}
	}
	
	/**
	 * Dismisses the progress dialog
	 * @throws CustomException
	 */
	public static void dismissProgressDialog() throws CustomException
	{
		try {
			
			// dismiss is called only for a showing dialog, but the reference is cleared in every
			// case so the next call is a no-op.
			if (m_progressDialog!=null && m_progressDialog.isShowing())
				m_progressDialog.dismiss();

			m_progressDialog = null;
		} 
		catch (Throwable e) {
			
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in "+"dismissProgressDialog() function",e);
		}
	}
	
	
	/**
	 * Function to apply rotational animation on view
	 * @param p_context
	 * @param p_view
	 * @param p_intent
	 * @param p_duration
	 * @param p_start
	 * @param p_end
	 * @throws CustomException
	 */
	public static void applyRotation(final Context p_context,final View p_view,final Intent p_intent,int p_duration, float p_start, float p_end) throws CustomException {
			
		try {
			
			// The pivot is the view's centre at call time. A 200 by 100 view rotates about (100,
			// 50), and a view that has not been laid out yet reports 0 by 0, so it pivots at its
			// corner.
			float m_centerX = p_view.getWidth() / 2.0f;
			float m_centerY = p_view.getHeight() / 2.0f;
	
			FlipAnimation m_rotation = new FlipAnimation(p_start, p_end, m_centerX,m_centerY);
			m_rotation.setDuration(p_duration);
			// Fill-after keeps the view at its end rotation instead of snapping back when the
			// animation finishes.
			m_rotation.setFillAfter(true);
			m_rotation.setInterpolator(new AccelerateInterpolator());
	
			m_rotation.setAnimationListener(new Animation.AnimationListener() {
	
				@Override
				public void onAnimationStart(Animation p_animation) {
					
				}
	
				@Override
				public void onAnimationRepeat(Animation p_animation) {
					
				}
	
				@Override
				public void onAnimationEnd(Animation p_animation) {
					
					// The intent passed in is changed in place. NO_ANIMATION makes the new
					// activity appear without the system transition, right after the flip ends.
					p_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					p_context.startActivity(p_intent);
				}
			});
			p_view.startAnimation(m_rotation);
		} 
		catch (Throwable e) 
		{
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in "+"applyRotation(final Context p_context,int p_duration, float p_start, float p_end,View p_view,final Intent p_intent) function",e);
		}
	}
	
	/**
	 * open all settings related screen. 
	 * @param p_context Context
	 * @param p_action int index into SETTING_ACTIVITY_LIST
	 */
	public static void openSettingScreen(Context p_context,final int p_action) throws CustomException {
		
		try {
			/* p_action value must be less than length of SETTING_ACTIVITY_LIST array. */
			if(p_action < SETTING_ACTIVITY_LIST.length) {
				
				Intent m_intent;
				// The application-details screen needs a package URI naming this app. For example,
				// for package com.example.app the URI becomes "package:com.example.app", while
				// every other action is started without data.
				if(SETTING_ACTIVITY_LIST[p_action].equalsIgnoreCase(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
					
					final String m_appPckageName = "package:"+p_context.getPackageName();
					m_intent = new Intent(SETTING_ACTIVITY_LIST[p_action],Uri.parse(m_appPckageName));
				}
				else {
					
					m_intent = new Intent(SETTING_ACTIVITY_LIST[p_action]);
				}
				// Started with the given context. An index not below the array length skips the
				// launch without any error.
				p_context.startActivity(m_intent);
			}
		}
		catch(ActivityNotFoundException p_e) {
			
			CustomLogHandler.printErrorlog(p_e);
			// A missing settings activity is mapped to the not-found message with the custom code.
			// Any other failure is wrapped with a message naming openActivity.
			throw new CustomException(AppConstant.ACTIVITY_NOT_FOUND_MSG,ExceptionConstants.CUSTOM_ERROR_CODE,p_e);
		}
		catch (Throwable e) {
			
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in "+"openActivity(Context p_context, int p_action) function",e);
		}
	}
	
	/**
	 * Set fragment to the activity
	 * @param p_activity
	 * @param p_fragmentId
	 * @param p_fragment
	 * @param p_fragmenName
	 */
	public static void setFragment(Activity p_activity,int p_fragmentId,Fragment p_fragment,String p_fragmenName) {
		
		// The cast requires a FragmentActivity from the support library.
		final FragmentManager m_fragmentManager = ((FragmentActivity)p_activity).getSupportFragmentManager();
		final FragmentTransaction m_fragmentTransaction = m_fragmentManager.beginTransaction();
			
		// replace removes the fragments in the container p_fragmentId and adds this one under the
		// tag p_fragmenName. No back-stack entry is added, so Back does not bring the old fragment
		// back.
		m_fragmentTransaction.replace(p_fragmentId,p_fragment,p_fragmenName);
		// commit is asynchronous, so the fragment is attached later on the main thread. A commit
		// after the activity has saved its state throws IllegalStateException.
		m_fragmentTransaction.commit();
	}
	
}
