package com.torvivel.framework.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.log.CustomLogHandler;

/**
 * This PhoneUtility class is Utility class for using phone dialer/Message Manager.
 */
public class PhoneUtility {

	private static final String TAG = PhoneUtility.class.getSimpleName();

	/**
	 * This method will return the Device ID of the device.
	 * @return - Device ID of the Device
	 * @throws CustomException
	 */
	public static String getDeviceID(Context p_context) throws CustomException {
		try{
			TelephonyManager m_telephonyManager=(TelephonyManager)p_context.getSystemService(Context.TELEPHONY_SERVICE);
			String m_deviceID = m_telephonyManager.getDeviceId();
			// A null ID or the all-zero value both map to the same fixed placeholder, so callers
			// never receive null and cannot tell those two cases apart.
			if(m_deviceID == null || m_deviceID.equalsIgnoreCase("000000000000000"))
				m_deviceID="AAAAAAA";
			return m_deviceID;
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + "Error in getDeviceID() of PhoneUtility", e);
		}		
	}

	/**
	 * This method will call the dialer with given phone number.
	 * @param p_activity
	 * @param p_number
	 * @throws CustomException
	 */
	public static void callPhone(Activity p_activity, String p_number) throws CustomException {
		try{
			// ACTION_CALL places the call directly rather than opening the dialer, so the app
			// needs call permission; if it is missing, startActivity throws and the error comes
			// back as a CustomException.
			Intent m_callIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+p_number));
			p_activity.startActivity(m_callIntent);
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + "Error in callPhone() of PhoneUtility", e);
		}
	}

	/**
	 * This method will send message to given phone number with given message body.
	 * It wont display any dialog, but it sends the message.
	 * @param p_number
	 * @param p_msg
	 * @throws CustomException
	 */
	public static void sendMessage(String p_number, String p_msg) throws CustomException {
		try{
			SmsManager m_smsManager = SmsManager.getDefault(); 
			m_smsManager.sendTextMessage(p_number, null, p_msg, null, null);
		} catch(RemoteViews.ActionException actionExp){
			CustomLogHandler.printErrorlog(actionExp);
			throw new CustomException(TAG +"Can't send message." +" \n "+"SMS/MMS application is not available in device.",ExceptionConstants.CUSTOM_ERROR_CODE,actionExp);
		}catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in sendMessage(String p_number, String p_msg) of PhoneUtility", e);
		}
	}

	/**
	 * Opens SMS/MMS application to compose a message.
	 * @param p_activity
	 * @throws CustomException
	 */
	public static void sendMessage(Activity p_activity) throws CustomException {
		try{
			Intent m_sendIntent = new Intent(android.content.Intent.ACTION_VIEW);
			// The compose window opens prefilled with this fixed body text.
			m_sendIntent.putExtra("sms_body", "default content"); 
			m_sendIntent.setType("vnd.android-dir/mms-sms");
			p_activity.startActivity(m_sendIntent);
		} catch(RemoteViews.ActionException actionExp){
			CustomLogHandler.printErrorlog(actionExp);
			throw new CustomException(TAG +"Can't open message window." +" \n "+"SMS/MMS application is not available in device.",ExceptionConstants.CUSTOM_ERROR_CODE,actionExp);
		}catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+"Error in sendMessage(Activity p_activity) of PhoneUtility", e);
		} 
	}

	/**
	 *This method is used to Delete entry from call log
	 *@param p_number
	 *@param p_context
	 *void
	 * @throws CustomException 
	 *
	 */
	public void deleteAnEntryFromCallLog(String p_number, Context p_context) throws CustomException{
		try{
			Uri m_calllogUri = Uri.parse("content://call_log/calls");
			// Every call log row whose number exactly equals p_number is removed, not just one;
			// the logged count is the number of rows deleted, and it is 0 when nothing matched.
			int m_deletedRows=p_context.getContentResolver().delete(m_calllogUri, CallLog.Calls.NUMBER+"=?", new String[]{p_number});
			CustomLogHandler.printDebuglog("deleteAnEntryFromCallLog", String.valueOf(m_deletedRows));
		} catch(Throwable p_e){
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException(TAG+" Error in deleteAnEntryFromCallLog(String p_number, Context p_context)", p_e);
		} 
	}
}
