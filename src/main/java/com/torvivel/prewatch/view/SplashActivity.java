package com.torvivel.prewatch.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.PreviewEngineResponseVo;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatch.ws.PreviewEngineHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.http.HttpResponse;

/**
 * 
 * Class use to show splash time activity for android
 * 
 * 
 */
public class SplashActivity extends Activity implements
		ClearActivityObjectListner, PWHandler, PreviewEngineHandler {
	private static final String TAG = SplashActivity.class.getSimpleName();
	private Context m_context;
	private String m_locale;
	private WebServiceCaller m_webServiceCaller;

	Uri m_data;
	String m_myData;
	int m_start;
	int m_time;
	String m_suffix;
	String m_suffixTime;
	String m_scheme;

	/**
	 * method to initialize SplashActivity object, to set screen always on when
	 * this screen is visible and to check preview engine.
	 */
	@Override
	protected void onCreate(Bundle p_savedInstanceState) {
		// Always keep the screen on when this screen is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(p_savedInstanceState);
		setContentView(R.layout.splash_layout);
		m_context = this;
		// Initialize application constants.
		CommonUtils.initApplicationConstants(m_context);
		// for receiving data from mobile.
		deepLinking();
		// check the preview engine.
		checkPreviewEngine();

	}

	/**
	 * method get data from intent and set this data to string and variable.
	 */
	public void deepLinking() {
		try {
			Intent m_intent = getIntent();
			m_data = m_intent.getData();

			if (m_data != null) {
				m_myData = m_data.toString();
				m_scheme = m_data.getScheme();
				// Both values come from text after the first and second '='; for
				// "x?list=ABC&t=30", m_suffix is "ABC&t=30" and m_suffixTime is "30", so the list
				// id still carries the trailing time part.
				m_start = m_myData.indexOf("=");
				m_suffix = m_myData.substring(m_start + 1);
				m_time = m_suffix.indexOf("=");
				m_suffixTime = m_suffix.substring(m_time + 1);
				// check for the video is shared or not.
				PreWatchConstant.VIDEO_SHARE = true;

			} else {
				PreWatchConstant.VIDEO_SHARE = false;

			}
		} catch (Exception m_e) {
			CustomLogHandler.printErrorlog(m_e);
		}
	}

	/**
	 * Method use to check the internet connection available or not.
	 */
	public void checkPreviewEngine() {
		if (HttpConnection.isNetConnected()) {
			// If network connection is available then call the preview engine.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						if (!SplashActivity.this.isFinishing()) {
							getLatestPreviewEngine();
						}
					} catch (Exception p_e) {
						CustomLogHandler.printErrorlog(p_e);
					}
				}
			}).start();
		} else {
			// If network connection is not available then display an error
			// message containing no internet connection.
			CommonUtils.showDialog(SplashActivity.this,
					getString(R.string.no_internet_connection),
					1);
		}

	}

	/**
	 * Method use to get latest preview engine using webservice.
	 */
	public void getLatestPreviewEngine() {
		try {
			m_webServiceCaller = new WebServiceCaller(
					PreWatchConstant.PREVIEW_ENGINE_WS_URL, this,
					216, m_context, 0);
			m_webServiceCaller.call();

		} catch (Exception p_e) {
			p_e.printStackTrace();
		}
	}

	/**
	 * Method use to get category list using webservice.
	 */
	public void getCategoryListWS() {
		try {
			m_locale = CommonUtils.getRegionCode(m_context);
			// The region code sets which category list is fetched; the reply comes to
			// onChange(CategoryVo).
			String m_url = "https://www.googleapis.com/youtube/v3/videoCategories?part=id,snippet&regionCode="
					+ m_locale
					+ "&key=YOUR_API_KEY";
			m_webServiceCaller = new WebServiceCaller(m_url, this,
					11, m_context);
			m_webServiceCaller.call();
		} catch (Exception p_e) {
			p_e.printStackTrace();
		}
	}

	/**
	 * On destroy of splash activity clear the object and remove the flag
	 * which is used for keep screen on for this screen.
	 */
	@Override
	protected void onDestroy() {
		// Clearing m_context here leaves any onChange that arrives afterwards working with a null
		// context.
		clearView();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	/**
	 * method use to clear object.
	 */
	@Override
	public void clearView() {
		m_context = null;
		m_locale = null;
		m_webServiceCaller = null;

	}

	/**
	 * method use to set response on the web service call and call new activity.
	 **/
	@Override
	public void onChange(CategoryVo p_response, CustomException p_e) {
		try {
			if (!PreWatchConstant.VIDEO_SHARE) {
				// If the video is not opened from outside.
				ArrayList<ItemsVo> m_itemVoArrList = new ArrayList<ItemsVo>();
				// Assignable items are added in reverse order.
				int m_size = p_response.getItemsList().size();
				// Walks from the end, so assignable categories are kept in reverse of the server
				// order.
				for (int i = m_size - 1; i >= 0; i--) {
					if ((p_response.getItemsList().get(i)).getSnippet()
							.isAssignable())
						m_itemVoArrList.add((p_response.getItemsList().get(i)));
				}
				p_response.setItemsList(m_itemVoArrList);
				Intent m_intent = new Intent(this, PrewatchDrawerActivity.class);
				// Maintain a static category list.
				PreWatchConstant.CATEGORY_LIST.addAll((Collection<ItemsVo>) (p_response
						.getItemsList()).clone());
				m_intent.putExtra("CATEGORY_DATA_LIST",
						p_response.getItemsList());
				startActivity(m_intent);
				this.finish();
			}
			// Video opened from outside for play list.
			else {
				// On a shared link the static list is filled only when empty, so a list from an
				// earlier run is reused as it is.
				if (PreWatchConstant.CATEGORY_LIST.isEmpty()) {
					ArrayList<ItemsVo> m_itemVoArrList = new ArrayList<ItemsVo>();
					// Assignable items are added in reverse order.
					int m_size = p_response.getItemsList().size();
					for (int i = m_size - 1; i >= 0; i--) {
						if ((p_response.getItemsList().get(i)).getSnippet()
								.isAssignable())
							m_itemVoArrList.add((p_response.getItemsList()
									.get(i)));
					}
					p_response.setItemsList(m_itemVoArrList);
					// Maintain a static category list.
					PreWatchConstant.CATEGORY_LIST.addAll((Collection<ItemsVo>) (p_response
							.getItemsList()).clone());
				}
				// Check for opened from outside.
				PreWatchConstant.OUTSIDE_PLAY_LIST = 1;
				Intent m_intent = new Intent(m_context,
						VideoPlayListDetailActivity.class);
				m_intent.putExtra("fromsplash", getResources().getString(
						R.string.fromsplash));
				// Pass the user's play list id to VideoPlayListDetailActivity.
				m_intent.putExtra("usersPlayListId", m_suffix);
				// Pass the user's play list time to VideoPlayListDetailActivity
				m_intent.putExtra("PLAYLIST_DURARION", m_suffixTime);
				startActivity(m_intent);
				finish();

			}
		} catch (Exception p_ce) {
			CustomLogHandler.printErrorlog(p_ce);
		}
	}

	/**
	 * method use to set response on the web service call.
	 **/
	@Override
	public void onChange(HttpResponse p_httpResponse, CustomException p_e) {

	}

	/**
	 * set the preview engine html on the preview engine response.
	 */
	@Override
	public void onChange(PreviewEngineResponseVo p_response, CustomException p_e) {
		// Null or "0" means the stored preview engine stays; only "1" replaces the timestamp and
		// the HTML written to storage.
		if ((p_response.getM_status() == null || p_response.getM_status()
				.equalsIgnoreCase("0"))) {
			// The preview engine is not updated, keep the existing one.

		} else if (p_response.getM_status() != null
				&& p_response.getM_status().equalsIgnoreCase(
						"1")) {
			// If the status is 1, preview engine has been updated, hence save
			// the new html.
			PreWatchConstant.TEMPLATE = "";
			// Save the new timestamp in shared preference.
			AppSetting.setStringSharedPref(m_context,
					"previewEngineTimeStampVar",
					p_response.getM_ts());
			// Update SD card.
			CommonUtils.writePreviewEngineHtml(p_response.getM_html());

		}
		// Categories are always requested after the preview check, whatever the status, so
		// navigation onward depends on this call.
		getCategoryListWS();

	}
}
