package com.torvivel.framework.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.torvivel.framework.exception.CustomException;

/**
 * Ways to read device or install identifiers. Each needs the manifest permission named in its own
 * doc.
 */
public class UniqueIdentifier 
{
	/**************************************************************************************************************************************
     * <p/><b>Description: </b> <i> This api returns the device ID of the phone.</i>
     * <p/><b>Note: </b> <i> If you are using this method to get the unique id put "<uses-permission android:name="android.permission.READ_PHONE_STATE" /> in the manifest file. </i>
     * @param p_context Context.
     * @return String with the device id.
     **************************************************************************************************************************************/
	public static String getPhoneDeviceId(Context p_context) 
	{
		/*
		 * Requires Permission: READ_PHONE_STATE.
		 */
		TelephonyManager m_telephonyManager = (TelephonyManager) p_context.getSystemService(Context.TELEPHONY_SERVICE); 
		// Calling this without the READ_PHONE_STATE permission throws a SecurityException, and
		// nothing here catches it.
		String m_deviceId = m_telephonyManager.getDeviceId();
		return m_deviceId;
	}
	
	/**************************************************************************************************************************************
     * <p/><b>Description: </b> <i> This api returns the android id.
     * <p/><b>Note: </b> <i> If it does not find the android id it returns null. </i>
     * @param p_context Context.
     * @return String with the android id.
     **************************************************************************************************************************************/
	public static String getAndroidId(Context p_context)
	{
		String m_sAndroidID;
		// May return null, as the doc above notes. Callers must handle that case.
		m_sAndroidID = Settings.Secure.getString(p_context.getContentResolver(),Settings.Secure.ANDROID_ID); 
		return m_sAndroidID;
	}
	
	/**************************************************************************************************************************************
     * <p/><b>Description: </b> <i> This api returns the MAC address of the wifi hardware device.
     * <p/><b>Note: </b> <i> If you are using this method to get the unique id put "<uses-permission android:name="android.permission.ACCESS_WIFI_STATE"/> in the manifest file. </i>
     * @return String with the MAC address.
     **************************************************************************************************************************************/
	public static String getMACAddress(Context p_context)
	{
		WifiManager m_wifiManager = (WifiManager) p_context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo m_wifiInfo = m_wifiManager.getConnectionInfo();
		// The value depends on the platform and the permission granted. Callers should not assume
		// it is unique.
		return m_wifiInfo.getMacAddress();
	}
	
	/**************************************************************************************************************************************
     * <p/><b>Description: </b> <i> This api returns the Bluetooth MAC address of the Bluetooth hardware device.
     * <p/><b>Note: </b> <i> If you are using this method to get the unique id put "<uses-permission android:name="android.permission.BLUETOOTH" /> in the manifest file. </i>
     * @return String with the Bluetooth MAC address.
     **************************************************************************************************************************************/
	public static String getBluetoothAddress() 
	{
		// getDefaultAdapter returns null on a device without Bluetooth, so the next line then
		// throws a NullPointerException.
		BluetoothAdapter m_bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		return m_bluetoothAdapter.getAddress();
	}
	
	/**************************************************************************************************************************************
     * <p/><b>Description: </b> <i> This api returns the Random UUID.
     * @param p_context Context.
     * @return String with UUID
     **************************************************************************************************************************************/
	public static String getUUID(Context p_context) throws CustomException
	{
		// Delegates to UUIDManager, so the value is the same one cached for the app install.
		return UUIDManager.getUUID(p_context);
	}
}
