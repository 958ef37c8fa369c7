package com.torvivel.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * ConnectionUtility class will be responsible for handling wifi/mobile data connection
 * 
 * 
 */
public abstract class ConnectionUtility {
	private static final String TAG = ConnectionUtility.class.getSimpleName();
	/**
	 * Only isWiFiActive sets this field, and it keeps the last context it was given.
	 */
	private static Context m_context = null;	
	
	/**
	 * Will be responsible for checking whether wifi connection is active or not
	 * @param p_context
	 * @return
	 * boolean
	 * @throws CustomException
	 */
	public static boolean isWiFiActive(Context p_context) throws CustomException {
		try{
			m_context = p_context;
			WifiManager m_wifiManager = (WifiManager)m_context.getSystemService(Context.WIFI_SERVICE);
			// This reports whether the Wi-Fi radio is enabled, not whether a network is actually
			// connected.
			return m_wifiManager.isWifiEnabled();
		}catch(Throwable t){
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " Error in isWiFiActive(Context p_context) of ConnectionUtility", t);
		}
	}

	/**
	 * will be responsible for set wifi on/off
	 * @param p_context
	 * @param p_enabled
	 * @throws CustomException
	 */
	public static void setWifiEnabled(Context p_context, boolean p_enabled) throws CustomException {
		try{
			WifiManager m_wifiManager = (WifiManager)p_context.getSystemService(Context.WIFI_SERVICE);
			m_wifiManager.setWifiEnabled(p_enabled);
		}catch(Throwable t){
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " Error in setWifiEnabled(Context p_context, boolean p_enabled) of ConnectionUtility", t);
		}
	}

	/**
	 * this method is responsible for setting up mobile data on/off state
	 * through the hidden setMobileDataEnabled method of the connectivity service
	 * @param pContext
	 * @param pEnabled
	 * @throws CustomException
	 */
	public static void setMobileDataEnabled(Context pContext,boolean pEnabled) throws CustomException {
		try{
			ConnectivityManager conManager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class<?> conmanClass;
			// Reads the private mService binder from the manager and calls its non-public
			// setMobileDataEnabled(boolean) method. If that field or method is absent, or the call
			// is refused, the failure comes back wrapped in a CustomException.
			conmanClass = Class.forName(conManager.getClass().getName());
			Field connectivityManagerField = conmanClass.getDeclaredField("mService");
			connectivityManagerField.setAccessible(true);
			Object connectivityManager = connectivityManagerField.get(conManager);
			Class<?> connectivityManagerClass = Class.forName(connectivityManager.getClass().getName());
			Method setMobileDataEnabledMethod;
			setMobileDataEnabledMethod = connectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(connectivityManager, pEnabled);
		}catch(Throwable t){
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " Error in setMobileDataEnabled(Context pContext, boolean pEnabled) of ConnectionUtility", t);
		}
	}

}
