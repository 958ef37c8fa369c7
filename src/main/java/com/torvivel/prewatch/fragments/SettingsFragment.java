package com.torvivel.prewatch.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.CommonUtility;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.SettingsAdapter;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.view.FeedbackActivity;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.http.HttpResponse;

/**
 * This class have configuration setting based on country.
 */
public class SettingsFragment extends Fragment implements PWHandler, ClearActivityObjectListner {

	/** The m view. */
	private View m_vView;

	/** The text view for feedback. */
	private TextView m_tvFeedback;

	/** The spinner for region selection. */
	private Spinner m_spRegionList;

	/** The text view for ohter app. */
	private TextView m_tvOtherApps;

	/** The text view for help. */
	private TextView m_tvHelp;

	/** The m version name. */
	private TextView m_version;

	/** The application version. */
	String m_strVersion;

	/** The m context. */
	private Context m_context = null;

	/** The array list for video feed. */
	private ArrayList<ItemsVo> m_alFeedlist = new ArrayList<ItemsVo>();

	/** The array list for video all feed. */
	private ArrayList<ItemsVo> m_alVideoFeedListAll;

	/** The m settings adapter. */
	private SettingsAdapter m_settingsAdapter = null;

	/** The m last index. */
	private int m_nLastIndex;

	/** The m web service caller. */
	private WebServiceCaller m_webServiceCaller;

	/** The m device name. */
	private String m_deviceName;

	/** The m device os. */
	private String m_deviceOS;

	/** The m device manufacturer. */
	private String m_deviceManufacturer;

	/** The m device country. */
	private String m_deviceCountry;

	/** The m submit button. */
	private Button m_btnSettingSubmit;

	/** The handler. */
	private Handler m_handler;

	/** The string variable for locale. */
	private String m_locale;

	/** The spinner for region. */
	public Spinner m_spRegion;

	/** The spinner for preview thumbnail number. */
	public Spinner m_spPreviewThumbnailNumber;

	/** The spinner for preview thumbnail size. */
	public Spinner m_spPreviewThumbnailSize;

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle p_savedInstanceState) {
		super.onCreate(p_savedInstanceState);
		try {
			// A failure while setting up the action bar is caught, so the fragment still gets
			// created.
			setMainScreenActionBar();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	int m_selectedThumbnailSize ;

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState) {
		// Get the context
		m_context = getActivity();
		// The page view is recorded each time the view is created, not once per fragment.
		CommonUtils.trackPageView(m_context,getString(R.string.setting_title));

		// Inflate your fragment layout
		m_vView = p_inflater.inflate(R.layout.settings_layout, p_container, false);

		// Get the views from the layout
		m_spRegionList = (Spinner) m_vView.findViewById(R.id.sl_spRegion);

		// get the version of the application
		m_version = (TextView) m_vView.findViewById(R.id.sl_tvVersionName);
		m_alVideoFeedListAll = new ArrayList<ItemsVo>();
		// The handler has to exist before getRegionsList runs, because the response callback posts
		// through it.
		m_handler = new Handler();

		m_spPreviewThumbnailNumber = (Spinner) m_vView.findViewById(R.id.sl_spPreviewThumbnailNumber);
		m_spPreviewThumbnailSize = (Spinner) m_vView.findViewById(R.id.sl_spPreviewThumbnailSize);

		ArrayAdapter<String> m_thumbnailNumAdapter = new ArrayAdapter<String>(getActivity(), R.layout.region_layout, getActivity().getResources().getStringArray(R.array.thumbanail_number));
		ArrayAdapter<String> m_thumbnailSizeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.region_layout, getActivity().getResources().getStringArray(R.array.thumbanail_size));

		m_spPreviewThumbnailNumber.setAdapter(m_thumbnailNumAdapter);
		m_spPreviewThumbnailSize.setAdapter(m_thumbnailSizeAdapter);

		m_btnSettingSubmit = (Button) m_vView.findViewById(R.id.sl_btnSubmit);

		m_strVersion = CommonUtils.getAppVersion(m_context);

		m_version.setText(m_strVersion);

		m_btnSettingSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p_v) {

				// Temp preview files are removed on every submit, before any preference is
				// written, and the directories are made again for later preview writes.
				CommonUtils.deleteTempFile(new File(AppConstant.APP_STORAGE_DIRECTORY, ".PreWatch"));
				CommonUtils.setUpDirectories();
				// The region list may not have been loaded yet
				int regionPosition = m_spRegionList.getSelectedItemPosition();
				// The region list fills only when the web service answers, so the spinner position
				// is checked against the loaded list before it is used. Until then the stored
				// region is left as it was.
				if (regionPosition >= 0 && regionPosition < m_alFeedlist.size()) {
					AppSetting.setStringSharedPref(m_context, "PreviewTumbnailRegion", m_alFeedlist.get(regionPosition).getSnippet().getGl().toString());
				}
				AppSetting.setStringSharedPref(m_context, "PreviewTumbnailNumber", m_spPreviewThumbnailNumber.getSelectedItem().toString());
				AppSetting.setStringSharedPref(m_context, "PreviewTumbnailSize", m_spPreviewThumbnailSize.getSelectedItem().toString());
				// The size is read back from preferences after the save above. A different value
				// means cached previews were made at the old size.
				if(m_selectedThumbnailSize != CommonUtils.getSelectedThumbnailSize(m_context)) {
					CommonUtils.deleteTempFile(new File(AppConstant.APP_STORAGE_DIRECTORY, ".PreWatch"));
					// Directories are recreated right after the delete so later preview writes
					// have a place to go.
					CommonUtils.setUpDirectories();
				}
				
				CommonUtils.showDialog(m_context, getString(R.string.msg_settings_saved), 0);
			}
		});

		// The region request starts here, after the submit listener and handler are set up. Its
		// response may arrive at any later time.
		getRegionsList();
		// The stored thumbnail count and size are used directly as spinner positions, so they must
		// index into the resource arrays.
		m_spPreviewThumbnailNumber.setSelection(CommonUtils.getSelectedThumbnailNumber(m_context));
		// This records the thumbnail size in effect when the view was built. The submit handler
		// compares against it to decide whether the preview directories must be rebuilt.
		m_selectedThumbnailSize = CommonUtils.getSelectedThumbnailSize(m_context);
		m_spPreviewThumbnailSize.setSelection(CommonUtils.getSelectedThumbnailSize(m_context));

		m_tvFeedback = (TextView) m_vView.findViewById(R.id.sl_tvFeedback);
		m_tvOtherApps = (TextView) m_vView.findViewById(R.id.sl_tvOtherApps);
		m_tvHelp = (TextView) m_vView.findViewById(R.id.sl_tvHelp);

		// Make "Help" section clickable to open browser and navigate to the help page
		m_tvHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p_v) {
				// call intent to show website.
				Intent helpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.prewatch_help)));
				startActivity(helpIntent);
			}
		});

		// redirect on feedback activity on clicking the feedback text view
		m_tvFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p_v) {

				Intent feedbackIntent = new Intent(m_context, FeedbackActivity.class);
				startActivity(feedbackIntent);
			}
		});
		// redirect on the other apps site on clicking the other apps text view
		m_tvOtherApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View p_v) {

				// call intent to show other apps.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.webline_apps_url)));
				startActivity(browserIntent);
			}
		});

		return m_vView;

	}

	/**
	 * Method for share via gmail.
	 */
	private void shareViaGmail() {
		// get the Details of the devices.

		m_deviceOS = CommonUtility.getCurrentOSVersion();
		m_deviceName = Build.MODEL;
		m_deviceManufacturer = Build.MANUFACTURER;
		// The country comes from the resource configuration locale, not from the region the user
		// picked.
		m_deviceCountry = m_context.getResources().getConfiguration().locale.getCountry();

		// append the string with device Details
		StringBuilder m_mailBody = new StringBuilder();
		// Each line ends with a br tag so the mail body shows one detail per row when read as
		// HTML.
		m_mailBody = m_mailBody.append("<html><body>" + "<B>Device Manufacturer: </B>" + m_deviceManufacturer + "<br>");
		m_mailBody = m_mailBody.append("<B>Device Name: </B>" + m_deviceName + "<br>");
		m_mailBody = m_mailBody.append("<B>Device OS: </B>" + m_deviceOS + "<br>");
		m_mailBody = m_mailBody.append("<B>Country: </B>" + m_deviceCountry + "<br>" + "</body>");
		try {
			// The recipient and subject come from string resources. A send failure is only logged.
			ActivityHelper.shareViaGmail(m_context, null, new String[] { getString(R.string.sl_send_to) }, null, null, getString(R.string.sl_feedback_subject), m_mailBody.toString());
		} catch (CustomException p_e) {

			CustomLogHandler.printErrorlog(p_e);
		}

	}

	/**
	 * Gets the regions list from API.
	 */
	public void getRegionsList() {
		loadRegionsData();
	}

	/**
	 * Method used to get set up categories.
	 */
	public void GetSubscriptionList() {
		getSubscriptionList();
	}

	@Override
	public void onChange(final CategoryVo p_response, CustomException p_e) {
		// The service callback may not run on the main thread, so all view work is posted to the
		// handler created with the view.
		m_handler.post(new Runnable() {

			public void run() {
				try {
					// dismiss the processing dialog box
					ActivityHelper.dismissProgressDialog();
					// Submit is re-enabled whenever a response arrives, even if it is empty or
					// null.
					m_btnSettingSubmit.setEnabled(true);
					// A null or empty response leaves the current adapter and list untouched.
					if (p_response != null && p_response.getItemsList() != null && p_response.getItemsList().size() > 0) {

						m_alFeedlist = p_response.getItemsList();
						// The full list is appended to, not replaced. Each successful load adds
						// its items to what is already there.
						m_alVideoFeedListAll.addAll((Collection) m_alFeedlist.clone());
						m_settingsAdapter = new SettingsAdapter(m_context, m_alVideoFeedListAll);
						m_spRegionList.setAdapter(m_settingsAdapter);
						m_spRegionList.setSelection(m_nLastIndex);
						// This selection replaces the one just made from the last index. The
						// stored region decides what is finally shown.
						m_spRegionList.setSelection(CommonUtils.getSelectedRegion(m_context, m_alFeedlist));

					}
				} catch (CustomException p_e) {

					CustomLogHandler.printErrorlog(p_e);
				}
			}
		});
	}

	@Override
	public void onChange(HttpResponse p_httpResponse, CustomException p_e) {
	}

	/**
	 * method for loading subscription data.
	 */
	public void getSubscriptionList() {
		// The category flag is cleared before loading, so shared state sees the data as not yet
		// fetched.
		PreWatchConstant.GET_CATEGORY_DATA = false;
		loadRegionsData();
	}

	/**
	 * method for loading regions service data.
	 */
	public void loadRegionsData() {
		try {
			// Show the progress dialog
			CommonUtils.ShowProgressDialog(m_context);
			m_webServiceCaller = new WebServiceCaller(getRegionsUrl(), this, 203, m_context);
			m_webServiceCaller.call();

		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}

	}

	/**
	 * Gets the regions Url.
	 * 
	 * @return the Url
	 */
	private String getRegionsUrl() {
		m_locale = CommonUtils.getRegionCode(m_context);
		// The region code from the device settings is appended to the query string, so the region
		// names come back for that region.
		String m_url = String.format("https://www.googleapis.com/youtube/v3/i18nRegions?part=id,snippet&key=YOUR_API_KEY&playlistId=&regionCode=" + m_locale);
		return m_url;
	}

	/**
	 * Sets up the custom view at action bar.
	 */
	public void setMainScreenActionBar() {

		LayoutInflater m_inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The cast means the hosting activity must be a PrewatchDrawerActivity. Otherwise this
		// throws, and onCreate only logs it.
		ActionBar m_actionBar = ((PrewatchDrawerActivity) getActivity()).getSupportActionBar();
		View m_viewActionBar = m_inflator.inflate(R.layout.custom_actionbar_title_layout, null);
		ActionBar.LayoutParams m_params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		TextView m_tvTitle = (TextView) m_viewActionBar.findViewById(R.id.catl_tvActionbarText);
		m_tvTitle.setText(getResources().getString(R.string.setting_title));
		m_actionBar.setCustomView(m_viewActionBar, m_params);
		m_actionBar.setDisplayShowCustomEnabled(true);
		m_actionBar.setDisplayShowTitleEnabled(false);
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setHomeButtonEnabled(true);
		m_actionBar.setIcon(R.drawable.ic_quality);

	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// References are dropped after the superclass teardown, so nothing here still holds the
		// view, adapter or caller.
		clearView();

	}

	/* (non-Javadoc)
	 * @see com.torvivel.framework.model.ClearActivityObjectListner#clearView()
	 */
	@Override
	public void clearView() {
		if (m_vView != null) {
			m_vView = null;
		}
		if (m_alFeedlist != null) {
			m_alFeedlist = null;
		}
		if (m_settingsAdapter != null) {
			m_settingsAdapter = null;
		}
		if (m_webServiceCaller != null) {
			m_webServiceCaller = null;
		}
		m_locale = null;

	}
}
