/*
 * Binds each playlist video to a row showing its title, its duration converted from an ISO-8601
 * period, and a horizontal strip of preview frames. When a video's frames are not yet on disk,
 * getView loads a shared HTML template into the row's WebView. Once that page finishes,
 * ReceiveResponseAsyncTask fetches the video's page and hands it to the template script, which
 * calls back into JsObject.getResponse with a JSON preview description. That callback starts a
 * frame download and, on success, setCarousel builds the strip on the UI thread. Rows, the share
 * button and the frame strip share adapter fields such as m_videoId and m_shareSeekValue, and the
 * share request's result arrives in onPostExecute.
 */
package com.torvivel.prewatch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.core.ImageDownloderThread;
import com.torvivel.prewatch.core.ImageRequester;
import com.torvivel.prewatch.core.PreWatchFieldNamePolicy;
import com.torvivel.prewatch.view.TwoWayView;
import com.torvivel.prewatch.view.VideoPlayListDetailActivity;
import com.torvivel.prewatch.view.VideoPreviewListActivity;
import com.torvivel.prewatch.view.VideoSharingActivity;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.ResponseVo;
import com.torvivel.prewatch.vo.ShareImageVo;
import com.torvivel.prewatch.vo.VideoPreviewVo;
import com.torvivel.prewatch.ws.WSCallerTaskListener;
import com.torvivel.prewatch.ws.WebServiceCaller;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.Period;
import org.joda.time.Seconds;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

/**
 * This class is used to show user playlist link details
 * 
 * 
 */
public class PreviewFeedListAdapter extends BaseAdapter implements
		WSCallerTaskListener {

	/** Context Reference */
	private Context m_context = null;

	/** Array List ArrayList<ItemsVo> */
	private ArrayList<ItemsVo> m_alPreviewlist = new ArrayList<ItemsVo>();

	/** LayoutInflater instance */
	private LayoutInflater m_layoutInflater = null;

	/** ViewHolder instance */
	private com.torvivel.prewatch.carousel.ImageAdapter.ViewHolder m_viewHolder;

	/** WebService Caller instance */
	private WebServiceCaller m_webServiceCaller;

	/** PopupWindow instance */
	PopupWindow m_popupWindow;

	/** View instance */
	View m_vPopupView;

	/** ListView instance */
	ListView m_lvPlayList;

	/** Video Id */
	String m_videoId, m_totalDuration, m_playListTitle, m_playListDesc,
			m_encodedPlayListDesc, m_encodedPlayListTitle, m_vId;

	/** File path str */
	ArrayList<String> m_alFilePaths = new ArrayList<String>();

	/** Handler instance */
	private Handler m_handler;

	/** data type int */
	int m_videoPosition, m_currentTimeInSeconds = 0, m_visibleItemCount,
			m_selectedIndex, m_seekValue, m_shareSeekValue;

	/**
	 * Constructor of PreviewFeedListAdapter.
	 * 
	 * @param p_videopreviewlist
	 *            Video Preview List Activity
	 * @param p_previewlist
	 *            List of preview playlist
	 * @param p_popupView
	 *            Popup view
	 * @param p_popupWindow
	 *            PopupWindow instance
	 */
	public PreviewFeedListAdapter(Context p_videopreviewlist,
			ArrayList<ItemsVo> p_previewlist, View p_popupView,
			PopupWindow p_popupWindow) {
		// The list is kept by reference, not copied. Frame paths that setCarousel writes into its
		// items therefore persist for later getView calls and travel in the intents this adapter
		// starts.
		m_alPreviewlist = p_previewlist;
		m_context = p_videopreviewlist;
		m_layoutInflater = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_vPopupView = p_popupView;
		m_popupWindow = p_popupWindow;
		// The Handler binds to the looper of the thread running the constructor; onPostExecute
		// posts through it so the dialog dismissal and activity start happen there.
		m_handler = new Handler();
	}

	/**
	 * @return PopupWindow Create list popup window
	 */
	public PopupWindow getPopupWindowList(final int p_itemPosition) {

		// Builds a focusable popup listing the sharing_option strings, one ShareImageVo per string
		// in array order, over the popup background with one-pixel dividers. Its width comes from
		// popup_window_width and its height wraps the list; the popup is returned without being
		// shown.
		final String[] SHARING_OPTION = m_context.getResources()
				.getStringArray(R.array.sharing_option);
		final ArrayList<ShareImageVo> m_popUpContents = new ArrayList<ShareImageVo>();
		for (int m_i = 0; m_i < SHARING_OPTION.length; m_i++) {
			ShareImageVo m_item = new ShareImageVo();
			m_item.setShareImageText(SHARING_OPTION[m_i]);
			m_popUpContents.add(m_item);
		}
		// init the popup window and tools
		final PopupWindow m_popupWindow = new PopupWindow(m_context);
		// some other visual settings
		final ListView m_lvListOptions = new ListView(m_context);

		final ColorDrawable m_grayColor = new ColorDrawable(m_context
				.getResources().getColor(R.color.backgroud_color));
		m_lvListOptions.setDivider(m_grayColor);
		m_lvListOptions.setDividerHeight(1);
		m_lvListOptions.setBackgroundResource(R.drawable.ic_bg_popuptool);
		m_lvListOptions.setSelector(R.color.transparent_color);

		// set adapter
		final ArrayAdapter<ShareImageVo> m_contactListAdapter = new ArrayAdapter<ShareImageVo>(
				m_context, R.layout.share_image_layout, m_popUpContents);
		// ArrayAdapter renders each ShareImageVo through its toString() in the share_image_layout
		// row.
		m_lvListOptions.setAdapter(m_contactListAdapter);

		// set on item selected
		m_lvListOptions
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					private boolean bfoundfacebook;

					@Override
					public void onItemClick(final AdapterView<?> p_adapterView,
							final View p_view, final int p_position,
							final long p_id) {
						// The listener writes the id of the item at m_videoPosition into the
						// shared m_videoId field and forms a youtu.be link from it.
						m_videoId = m_alPreviewlist.get(m_videoPosition).getId();

						final String m_shareUrl = "http://youtu.be/" + m_videoId;
					}
				});
		// some other settings
		m_popupWindow.setFocusable(true);
		m_popupWindow.setWidth(m_context.getResources().getDimensionPixelSize(
				R.dimen.popup_window_width));
		m_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		m_popupWindow.setContentView(m_lvListOptions);
		return m_popupWindow;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return m_alPreviewlist.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(final int p_position) {
		return m_alPreviewlist.get(p_position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(final int p_position) {
		// Row ids are list positions, so they change whenever the list order changes.
		return p_position;
	}

	/**
	 * Reuses a row only when its tag is this adapter's ViewHolder; otherwise it inflates
	 * preview_feed_row_layout and builds a fresh popup. Each call rebinds the title, the duration,
	 * the WebView client and the click listeners for p_position. It then takes one of three paths:
	 * frame paths already stored on the item, frames already on disk, or a preview download
	 * through the WebView template. Listeners are replaced on every bind, so new callbacks capture
	 * the current position.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View getView(final int p_position, View p_convertView,
			final ViewGroup p_parent) {
		ViewHolder m_viewHolder;
		// The instanceof test keeps a recycled view that carries some other tag from failing the
		// cast.
		if (p_convertView != null && p_convertView.getTag() instanceof ViewHolder) {
			m_viewHolder = (ViewHolder) p_convertView.getTag();
		} else {
			p_convertView = m_layoutInflater.inflate(
					R.layout.preview_feed_row_layout, p_parent, false);
			m_viewHolder = new ViewHolder();
			m_viewHolder.m_lvView = (TwoWayView) p_convertView
					.findViewById(R.id.hlView);
			m_viewHolder.m_tvDescription = (TextView) p_convertView
					.findViewById(R.id.pfrl_tvDescription);
			m_viewHolder.m_tvNoPreview = (TextView) p_convertView
					.findViewById(R.id.pfrl_tvNoPreview);
			m_viewHolder.m_tvDuration = (TextView) p_convertView
					.findViewById(R.id.pfrl_tvDuration);
			m_viewHolder.m_wvView = (WebView) p_convertView
					.findViewById(R.id.pfrl_wvWebview);
			m_viewHolder.m_pgbrProgress = (ProgressBar) p_convertView
					.findViewById(R.id.pfrl_pgbrProgress);
			m_viewHolder.m_ivShareImage = (ImageView) p_convertView
					.findViewById(R.id.pfrl_ivImageShare);
			m_viewHolder.m_showButton = (Button) p_convertView
					.findViewById(R.id.pfrl_btnVideo);
			// The popup is created only for newly inflated rows, and it replaces the one given to
			// the constructor in the shared m_popupWindow field.
			m_popupWindow = getPopupWindowList(p_position);
			p_convertView.setTag(m_viewHolder);
		}

		// The duration is an ISO-8601 period string: "PT1H2M5S" parses to 3725 standard seconds,
		// shown as "01:02:05" by getDurationString. A null content-details or duration throws out
		// of getView.
		String m_duration = m_alPreviewlist.get(p_position).getContentdetails()
				.getDuration().toString();

		PeriodFormatter formatter = ISOPeriodFormat.standard();
		Period period = formatter.parsePeriod(m_duration);
		CustomLogHandler.printInfolog("TOTAL", formatter.print(period));
		Seconds s = period.toStandardSeconds();
		m_totalDuration = getDurationString(s.getSeconds());
		m_viewHolder.m_tvDuration.setText(m_totalDuration);
		m_playListTitle = m_alPreviewlist.get(p_position).getSnippet()
				.getTitle();
		m_playListDesc = m_alPreviewlist.get(p_position).getSnippet()
				.getDescription();

		// A null or empty title shows lbl_no_title instead.
		if (m_playListTitle != null && m_playListTitle.toString().length() > 0) {
			m_viewHolder.m_tvDescription.setText(m_playListTitle);
		} else {
			m_viewHolder.m_tvDescription.setText(m_context
					.getString(R.string.lbl_no_title));
		}
		// JavaScript must be enabled for the template script, which this adapter drives through
		// loadUrl("javascript:...") calls and which reports back through the injected bridge.
		m_viewHolder.m_wvView.getSettings().setPluginState(WebSettings.PluginState.ON);
		m_viewHolder.m_wvView.getSettings().setJavaScriptEnabled(true);
		m_viewHolder.m_wvView.setWebChromeClient(new WebChromeClient());

		// A final copy of the local holder, so that the anonymous client below can capture it.
		final ViewHolder holder = m_viewHolder;
		m_viewHolder.m_wvView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// onPageFinished fires after the template from loadDataWithBaseURL has loaded.
				// Only then is the script present to receive ProcessVideo, so the fetch starts
				// here. The id comes from the p_position of the bind that installed this client
				// and is stored in the shared m_vId field.
				m_vId = m_alPreviewlist.get(p_position).getId();
				new ReceiveResponseAsyncTask(holder.m_wvView).execute(m_vId);
			}
		});

		m_viewHolder.m_showButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p_v) {
				// Any service recorded in PreWatchConstant.mService is stopped and cleared before
				// the detail screen opens.
				if (PreWatchConstant.mService != null) {
					PreWatchConstant.mService.stopService();
					PreWatchConstant.mService = null;
				}
				Intent m_intent = new Intent(m_context,
						VideoPlayListDetailActivity.class);
				// The whole list goes into the intent as a Serializable extra, so its items are
				// serialized with it, and this row's id goes in as usersPlayListId.
				m_intent.putExtra("PLAYLIST_VIDEOS", m_alPreviewlist);
				m_intent.putExtra("usersPlayListId", m_alPreviewlist
						.get(p_position).getId());
				m_context.startActivity(m_intent);
			}
		});

		/**
		 * On click listener on share image
		 */
		m_viewHolder.m_ivShareImage.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(final View p_v) {
				try {
					// The id, title and description are read again at click time, because the
					// shared fields set during binding may since have been overwritten by another
					// row's bind.
					m_videoId = m_alPreviewlist.get(p_position).getId();

					m_playListTitle = m_alPreviewlist.get(p_position)
							.getSnippet().getTitle();
					m_playListDesc = m_alPreviewlist.get(p_position)
							.getSnippet().getDescription();

					// UTF-8 URL encoding turns spaces into "+" and reserved characters into %XX
					// escapes. A null title or description makes encode throw; the catch below
					// logs it and no request is sent.
					m_encodedPlayListDesc = URLEncoder.encode(m_playListDesc,
							"utf-8");
					m_encodedPlayListTitle = URLEncoder.encode(m_playListTitle,
							"utf-8");

					getSharingWS();
				} catch (Exception p_e) {
					CustomLogHandler.printErrorlog(p_e);
				}
			}

			private void getSharingWS() {
				try {
					// The progress dialog shown here is dismissed in onPostExecute, which receives
					// the result because this adapter is passed as the WSCallerTaskListener.
					CommonUtils.ShowProgressDialog(m_context);

					// m_shareSeekValue holds the seconds offset last computed by any row's frame
					// strip in setCarousel.
					m_webServiceCaller = new WebServiceCaller(m_videoId,
							m_encodedPlayListTitle, m_encodedPlayListDesc,
							String.valueOf(m_shareSeekValue), m_context
									.getResources().getString(R.string.android),
							PreviewFeedListAdapter.this, 217,
							m_context);
					m_webServiceCaller.call();
				} catch (Exception p_e) {
					CustomLogHandler.printErrorlog(p_e);
				}
			}
		});

		// The position tag lets setCarousel, which may run after the row has been reused, find
		// which item the row currently shows.
		m_viewHolder.m_lvView.setTag(p_position);
		// Path one: the item already holds frame paths from an earlier download, so the carousel
		// is built with p_isPreAvail true and the stored paths are left as they are.
		if (m_alPreviewlist.get(p_position).getVideoPreviewVo() != null
				&& m_alPreviewlist.get(p_position).getVideoPreviewVo()
						.getFilePaths() != null
				&& m_alPreviewlist.get(p_position).getVideoPreviewVo()
						.getFilePaths().size() > 0) {
			m_viewHolder.m_pgbrProgress.setVisibility(ProgressBar.GONE);

			setCarousel(
					m_viewHolder,
					m_alPreviewlist.get(p_position).getVideoPreviewVo()
							.getTotalFrames(),
					m_alPreviewlist.get(p_position), m_alPreviewlist
							.get(p_position).getId(), s.getSeconds(), true);
		} else {
			m_viewHolder.m_pgbrProgress.setVisibility(ProgressBar.VISIBLE);
			// The template is read from prewatch.html once and cached in PreWatchConstant.TEMPLATE
			// for all rows; a null or empty cache triggers a reload.
			if (PreWatchConstant.TEMPLATE == null
					|| (PreWatchConstant.TEMPLATE != null && PreWatchConstant.TEMPLATE
							.length() <= 0)) {
				PreWatchConstant.TEMPLATE = CommonUtils
						.getPreviewEngineStringFromFile("prewatch.html",
								m_context);
			}
			String m_webdata = PreWatchConstant.TEMPLATE;
			// Frames for a video live in a directory named after its id directly under
			// APP_DIR_PATH, e.g. APP_DIR_PATH + "abc" for id "abc".
			File m_dir = new File(PreWatchConstant.APP_DIR_PATH
					+ m_alPreviewlist.get(p_position).getId());

			// A folder without frames (an interrupted download) is downloaded again.
			if (!m_dir.exists() || saveImagePathsFromDirectory(m_alPreviewlist
					.get(p_position).getId()).isEmpty()) {
				// The bridge is added only on the download path. It carries this row's holder, its
				// duration in seconds, its item and its id, so the callback updates the right
				// item. The page reaches it under the name CallToAnAndroidFunction.
				m_viewHolder.m_wvView.addJavascriptInterface(new JsObject(
						m_viewHolder, s.getSeconds(), m_alPreviewlist
								.get(p_position), m_alPreviewlist
								.get(p_position).getId()),
						"CallToAnAndroidFunction");

				String pathData = AppConstant.APP_STORAGE_DIRECTORY
						+ File.separator + "prewatch";
				m_viewHolder.m_wvView.loadDataWithBaseURL("file:///" + pathData
						+ File.separator + "prewatch.html", m_webdata,
						"text/html", "utf-8", null);
			} else {
				// Path two: frames exist on disk but are not yet stored on the item, so the frame
				// count comes from the .jpg files in the directory.
				setCarousel(m_viewHolder, countFrame(m_dir),
						m_alPreviewlist.get(p_position), m_alPreviewlist
								.get(p_position).getId(), s.getSeconds(), true);
			}
		}

		return p_convertView;
	}

	/**
	 * Utility method to count frames from directory.
	 * 
	 * @param p_path
	 *            Path to be validated.
	 * 
	 */
	public int countFrame(File p_path) {
		// Counts entries whose names end in ".jpg". A path that is not a readable directory gives
		// a null listing and a count of 0.
		int totalFiles = 0;
		File[] fileList = p_path.listFiles();
		if (fileList != null) {
			for (File file : fileList) {
				if (file.getName().endsWith(".jpg")) {
					totalFiles++;
				}
			}
			return totalFiles;
		} else {
			return totalFiles;
		}
	}

	/**
	 * Utility method to store all Generated image path in arraylist.
	 * 
	 * @param p_id
	 *            Video id
	 * 
	 * 
	 */
	private ArrayList<String> saveImagePathsFromDirectory(final String p_id) {
		// Lists the names, not full paths, of entries starting with "A", sorted as strings so the
		// order is lexicographic; the directory itself is passed separately to ImageAdapter. A
		// missing directory or no match yields an empty list, which getView treats as needing a
		// fresh download.
		File m_imageDirectory = new File(PreWatchConstant.APP_DIR_PATH + p_id + "/");
		ArrayList<String> m_alFilePaths = new ArrayList<String>();
		String[] m_dirListing;
		if (m_imageDirectory.isDirectory()) {
			m_dirListing = m_imageDirectory.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.startsWith("A");
				}

			});
			// generate image array of names
			if (m_dirListing != null && m_dirListing.length > 0) {
				Arrays.sort(m_dirListing);
				m_alFilePaths.addAll(Arrays.asList(m_dirListing));
			}
		}

		return m_alFilePaths;
	}

	/**
	 * Creates a new text file in the "Notes" directory on the SDCARD.
	 * 
	 * @param p_fileName
	 *            Json file name
	 * @param p_body
	 *            Json data
	 */
	public void generateNoteOnSD(final String p_fileName, final String p_body) {
		// Writes p_body into a file of the given name under a Notes folder on external storage,
		// creating the folder if needed and replacing any existing file. I/O errors are only
		// printed.
		try {
			File m_root = new File(Environment.getExternalStorageDirectory(),
					"Notes");
			if (!m_root.exists()) {
				m_root.mkdirs();
			}
			File gpxfile = new File(m_root, p_fileName);
			FileWriter writer = new FileWriter(gpxfile);
			writer.append(p_body);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param p_seconds
	 *            Total seconds
	 * @return Total hours, mins, sec to playlist
	 */
	private String getDurationString(final int p_seconds) {

		// Splits total seconds with integer division: 3725 gives 1 hour, 2 minutes and 5 seconds,
		// formatted "01:02:05". Hours are not capped at 24, so 90000 seconds gives "25:00:00".
		int m_hours = p_seconds / 3600;
		int m_minutes = (p_seconds % 3600) / 60;
		int m_seconds = p_seconds % 60;

		return twoDigitString(m_hours) + ":"
				+ twoDigitString(m_minutes) + ":"
				+ twoDigitString(m_seconds);
	}

	/**
	 * @param m_number
	 *            Total number of duration hour and minute
	 * @return hour and minute int to string
	 */
	private String twoDigitString(final int m_number) {

		// Pads to two digits: 0 gives "00", 7 gives "07", 42 gives "42", and 123 stays "123".
		if (m_number == 0) {
			return "00";
		}

		if (m_number / 10 == 0) {
			return "0" + m_number;
		}

		return String.valueOf(m_number);
	}

	/**
	 * @param p_seekValue
	 *            seek value set to seconds conversion
	 * @return Seconds will be change in to hours,minute and seconds in format
	 *         18:00:05
	 */
	private String secondsConversion(final int p_seekValue) {
		// Formats the seconds as a UTC time of day after the epoch, so the hour field wraps after
		// 24 hours; 3725 gives "01:02:05".
		SimpleDateFormat m_dateFormat = new SimpleDateFormat("HH:mm:ss");
		m_dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return m_dateFormat.format(new Date(p_seekValue * 1000));
	}

	/**
	 * On the UI thread, gets the image paths, sets them to the list objects
	 * and the arraylist, and finally sets the frame adapter.
	 * 
	 * @param p_viewHolder
	 *            instance of viewHolder.
	 * @param p_id
	 *            Playlist id
	 * @param p_totalNoOfFrames
	 *            Thumbnail frame count
	 * @param p_itemsVo
	 *            Video Playlist details
	 * @param p_videoLength
	 *            Total video duration
	 * @param p_isPreAvail
	 *            True if image preview avail Otherwise false
	 */
	private void setCarousel(final ViewHolder p_viewHolder,
			final int p_totalNoOfFrames, final ItemsVo p_itemsVo,
			final String p_id, final int p_videoLength,
			final boolean p_isPreAvail) {

		((VideoPreviewListActivity) m_context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// This runs on the UI thread because its callers include the download thread.
					// The position is read back from the tag getView set on the strip.
					final int p_position = Integer.parseInt(p_viewHolder.m_lvView
							.getTag().toString());
					// The row may have been reused for another video while this one downloaded.
					if (!p_id.equals(m_alPreviewlist.get(p_position).getId())) {
						return;
					}

					// The spinner is hidden and the strip shown only after the id check passes.
					p_viewHolder.m_pgbrProgress.setVisibility(ProgressBar.GONE);

					p_viewHolder.m_lvView.setVisibility(View.VISIBLE);

					final ArrayList<String> m_alFilePaths = saveImagePathsFromDirectory(p_id);
					// With p_isPreAvail false, the freshly downloaded names are stored on the
					// item, so the next bind takes path one in getView. With true, the item is
					// left as it is.
					if (!p_isPreAvail) {
						p_itemsVo.getVideoPreviewVo().setFilePaths(
								m_alFilePaths);
					}

					// The thumbnail size setting 0, 1 or 2 picks the small, medium or large strip
					// height; any other value leaves the layout height unchanged.
					if(CommonUtils.getSelectedThumbnailSize(m_context) == 0)
					{
						p_viewHolder.m_lvView.getLayoutParams().height = (int) m_context.getResources().getDimension(R.dimen.thumbnail_small_height);
					}
					else if(CommonUtils.getSelectedThumbnailSize(m_context) == 1)
					{
						p_viewHolder.m_lvView.getLayoutParams().height = (int) m_context.getResources().getDimension(R.dimen.thumbnail_medium_height);
					}
					else if(CommonUtils.getSelectedThumbnailSize(m_context) == 2)
					{
						p_viewHolder.m_lvView.getLayoutParams().height = (int) m_context.getResources().getDimension(R.dimen.thumbnail_large_height);
					}
					// The adapter receives the file names and their directory, the frame count for
					// the video, the shared list, this position, the holder and the video length.
					final ImageAdapter m_frameAdapter = new ImageAdapter(
							m_context, m_alFilePaths, p_totalNoOfFrames, PreWatchConstant.APP_DIR_PATH
									+ p_id + "/", m_alPreviewlist, p_position,
							p_viewHolder, p_videoLength);

					p_viewHolder.m_lvView.setAdapter(m_frameAdapter);
					// Posted so that it runs after the strip has laid out its children; before
					// that, the first and last visible positions would not match the screen. The
					// middle visible frame is then selected.
					p_viewHolder.m_lvView.post(new Runnable() {
						@Override
						public void run() {
							m_visibleItemCount = p_viewHolder.m_lvView
									.getLastVisiblePosition()
									- p_viewHolder.m_lvView
											.getFirstVisiblePosition() + 1;
							m_frameAdapter.setSelectionIndex(m_visibleItemCount / 2);
							m_selectedIndex = m_frameAdapter.getSelection();
							// Integer division: 300 seconds over 60 frames gives a 5-second gap,
							// so selection index 3 starts at 15 seconds, stored in
							// m_shareSeekValue and PreWatchConstant.IMAGE_POS. With no frames the
							// gap is 0 instead of a division by zero.
							int m_timeGap = m_alFilePaths.size() > 0 ? p_videoLength
									/ m_alFilePaths.size() : 0;

							m_shareSeekValue = m_selectedIndex * m_timeGap;
							PreWatchConstant.IMAGE_POS = m_shareSeekValue;
							m_frameAdapter.notifyDataSetChanged();
						}
					});

					p_viewHolder.m_lvView
							.setOnScrollListener(new TwoWayView.OnScrollListener() {
								@Override
								public void onScrollStateChanged(
										TwoWayView view, int scrollState) {
								}

								@Override
								public void onScroll(TwoWayView view,
										int firstVisibleItem,
										int visibleItemCount, int totalItemCount) {
									// The selection follows the visible window. One visible item
									// selects that item. Two or three select the one after the
									// first, and four also select first+1, since 4/3 is 1. Five or
									// more leave the selection unchanged, and the seek value is
									// then recomputed from whatever is selected.
									if (visibleItemCount == 1) {
										m_frameAdapter
												.setSelectionIndex(firstVisibleItem);
										m_frameAdapter.notifyDataSetChanged();
									} else if (visibleItemCount == 2) {
										m_frameAdapter
												.setSelectionIndex((visibleItemCount / 2)
														+ firstVisibleItem);
										m_frameAdapter.notifyDataSetChanged();
									} else if (visibleItemCount == 3) {
										m_frameAdapter
												.setSelectionIndex((visibleItemCount / 2)
														+ firstVisibleItem);
										m_frameAdapter.notifyDataSetChanged();
									} else if (visibleItemCount == 4) {
										m_frameAdapter
												.setSelectionIndex((visibleItemCount / 3)
														+ firstVisibleItem);
										m_frameAdapter.notifyDataSetChanged();
									}

									m_selectedIndex = m_frameAdapter
											.getSelection();
									int m_timeGap = m_alFilePaths.size() > 0 ? p_videoLength
											/ m_alFilePaths.size() : 0;
									m_shareSeekValue = m_selectedIndex
											* m_timeGap;
									PreWatchConstant.IMAGE_POS = m_shareSeekValue;
								}
							});

					p_viewHolder.m_lvView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {

									// A tapped frame opens the detail screen at its position times
									// the frame gap; frame 4 with a 5-second gap starts at 20
									// seconds, sent as PLAYLIST_DURARION.
									int m_timeGap = m_alFilePaths.size() > 0 ? p_videoLength
											/ m_alFilePaths.size() : 0;
									m_seekValue = position * m_timeGap;
									if (PreWatchConstant.mService != null) {
										PreWatchConstant.mService
												.stopService();
										PreWatchConstant.mService = null;
									}
									PreWatchConstant.OUTSIDE_PLAY_LIST = 1;
									Intent m_intent = new Intent(m_context,
											VideoPlayListDetailActivity.class);
									m_intent.putExtra("PLAYLIST_VIDEOS",
											m_alPreviewlist);
									// With a single item, the id at index 0 is the same as this
									// row's, since p_position can only be 0 then.
									if (m_alPreviewlist.size() > 1) {
										m_intent.putExtra("usersPlayListId",
												m_alPreviewlist.get(p_position)
														.getId());
									} else {
										m_intent.putExtra("usersPlayListId",
												m_alPreviewlist.get(0).getId());
									}
									m_intent.putExtra("PLAYLIST_DURARION",
											m_seekValue);
									m_context.startActivity(m_intent);
								}
							});

				} catch (Exception p_e) {
					// Any failure while building the strip is logged, and the row keeps whatever
					// state it had reached.
					CustomLogHandler.printErrorlog(p_e);
				}
			}
		});
	}

	/**
	 * Class Name : ViewHolder This class is used to contain inflate view for
	 * future purpose.
	 * 
	 */
	public static class ViewHolder {
		/** Customized listview instance */
		private TwoWayView m_lvView;

		/** TextView instance */
		private TextView m_tvName, m_tvDuration, m_tvDescription,
				m_tvNoPreview;

		/** WebView instance */
		private WebView m_wvView;

		/** ProgressBar instance */
		private ProgressBar m_pgbrProgress;

		/** ImageView for share the video */
		private ImageView m_ivShareImage;
		
		/** video seek value */
		public int m_seekValue;

		/** Button instance of the class */
		private Button m_showButton;

	}

	/**
	 * Object exposed to the JavaScript of the preview page.
	 * 
	 */
	public class JsObject {

		/** ViewHolder instance */
		private ViewHolder m_viewHolder;

		/** Video duration */
		private int m_duration;

		/** ItemsVo Instance */
		private ItemsVo m_itemsVo;

		/** Video Id */
		private String m_id;

		/**
		 * Constructor of JsObject.
		 * 
		 * @param p_viewHolder
		 *            ViewHolder instance.
		 * @param p_duration
		 *            Duration of video
		 * @param p_itemsVo
		 *            ItemsVo instance
		 * @param p_videoId
		 *            Video Id
		 */
		JsObject(ViewHolder p_viewHolder, int p_duration, ItemsVo p_itemsVo, String p_videoId) {
			// Captures the row and item at registration time; because getResponse runs later, the
			// id check in setCarousel decides whether the row still shows this item.
			m_viewHolder = p_viewHolder;
			m_duration = p_duration;
			m_itemsVo = p_itemsVo;
			m_id = p_videoId;
		}

		/**
		 * Parses the preview response with Gson.
		 * 
		 * @param p_response
		 *            Gson json String
		 * 
		 */
		@JavascriptInterface
		public void getResponse(final String p_response) {
			// Called by the page script on a WebView background thread, not the UI thread, so
			// every view change below goes through runOnUiThread or setCarousel. The JSON is
			// mapped onto VideoPreviewVo using the field names from PreWatchFieldNamePolicy; a
			// null result leaves the row showing its spinner.
			Gson m_gson = new GsonBuilder().setFieldNamingStrategy(
					new PreWatchFieldNamePolicy()).create();
			final VideoPreviewVo m_videoPreviewVo = m_gson.fromJson(p_response,
					VideoPreviewVo.class);
			if (m_videoPreviewVo != null) {
				// No preview: the spinner goes, the no-preview text and the play button show.
				final Runnable m_noPreview = new Runnable() {

					@Override
					public void run() {
						PreWatchConstant.IMAGE_PATH = null;
						m_viewHolder.m_pgbrProgress
								.setVisibility(ProgressBar.GONE);
						m_viewHolder.m_tvNoPreview
								.setVisibility(View.VISIBLE);
						m_viewHolder.m_showButton
								.setVisibility(View.VISIBLE);
					}
				};
				// Only an error value that is present and equal to 0 counts as success; a missing
				// error or any other value shows the no-preview state.
				if (m_videoPreviewVo.getError() != null
						&& m_videoPreviewVo.getError() == 0) {
					// The preview is stored on the item before the download starts, so it stays
					// there even if the download later fails.
					m_itemsVo.setVideoPreview(m_videoPreviewVo);
					// Sheet URLs arrive as one string separated by "#", so "u1#u2" becomes two
					// entries for the download thread.
					String[] m_urls = m_videoPreviewVo.getSheetUrls().split("#");
					ImageDownloderThread m_thread = new ImageDownloderThread(
							new ImageRequester() {

								@Override
								public void onResponse(String p_response) {
									// A non-null response marks a successful download; setCarousel
									// then stores the new frame names on the item, because
									// p_isPreAvail is false.
									if (p_response != null) {
										setCarousel(m_viewHolder,
												m_videoPreviewVo.getTotalFrames(),
												m_itemsVo, m_id, m_duration, false);
									} else {
										// The sheets could not be fetched or split.
										((VideoPreviewListActivity) m_context)
												.runOnUiThread(m_noPreview);
									}
								}
							}, m_urls, m_context, m_id, m_videoPreviewVo);
					m_thread.start();
				} else {
					((VideoPreviewListActivity) m_context).runOnUiThread(m_noPreview);
				}
			}
		}

		/**
		 * write json in file of sdcard.
		 * 
		 * @param p_data
		 *            json data bind in file
		 * 
		 */
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void writeFile(String p_data) {

			// Overwrites Notes/myfile.txt on external storage with the string passed from the
			// page; I/O errors are only printed.
			try {
				File root = new File(Environment.getExternalStorageDirectory(),
						"Notes");
				if (!root.exists()) {
					root.mkdirs();
				}
				File gpxfile = new File(root, "myfile.txt");
				FileWriter writer = new FileWriter(gpxfile);
				writer.append(p_data.toString());
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Nothing is done before a share request; getSharingWS shows the progress dialog itself.
	 */
	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(final ResponseVo p_result) {
		// Posted through the constructor's Handler. The dialog is dismissed first, and the sharing
		// screen opens only when the result, its status and its share URL are all non-null. The
		// share URL is passed under PreWatchConstant.VIDEO_ID.
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				try {

					ActivityHelper.dismissProgressDialog();
					if (p_result != null && p_result.getsStatus() != null) {
						if (p_result.getShare_url() != null) {
							Intent m_intent = new Intent(m_context,
									VideoSharingActivity.class);
							m_intent.putExtra(PreWatchConstant.VIDEO_ID,
									p_result.getShare_url());
							m_context.startActivity(m_intent);
						}
					}

				} catch (CustomException p_e) {
					CustomLogHandler.printErrorlog(p_e);
				}
			}
		});

	}

	/**
	 * Class Name : ReceiveResponseAsyncTask AsyncTask method is used to receive
	 * the Youtube html and pass it to the preview page.
	 * 
	 */
	private class ReceiveResponseAsyncTask extends AsyncTask<String, Void, String> {

		/** WebView instance */
		WebView m_wvWebview;

		/** YouTube String */
		String m_youTubeHtmlStr;

		/**
		 * Constructor Of ReceiveResponseAsyncTask.
		 * 
		 * @param p_wvView
		 *            WebView
		 */
		public ReceiveResponseAsyncTask(WebView p_wvView) {
			// Holds the row's WebView, so that the fetched page goes to that view's script.
			m_wvWebview = p_wvView;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Runs off the UI thread and fetches the video's page HTML by id through CommonUtils; the
		 * id is also set as the WebView's tag. The returned string is handed to onPostExecute on
		 * the UI thread.
		 */
		@Override
		protected String doInBackground(String... params) {
			String m_vid = params[0];

			m_youTubeHtmlStr = CommonUtils.getYoutubeHTMLString(m_vid);
			m_wvWebview.setTag(m_vid);

			return m_youTubeHtmlStr;
		}

		/**
		 * The HTML goes into ProcessVideo as a JavaScript string literal, with a second argument
		 * chosen by the thumbnail-number setting: 0 sends '2', 1 sends '1' and 2 sends '0.5'. Any
		 * other value makes no call, so the row keeps its spinner.
		 */
		@Override
		protected void onPostExecute(String p_youTubeHtml) {

			String m_jsHtml = toJsStringLiteral(p_youTubeHtml);
			if(CommonUtils.getSelectedThumbnailNumber(m_context) == 0)
			{
				m_wvWebview.loadUrl("javascript:ProcessVideo(" + m_jsHtml
						+ ", '2' ,'Adr');");
			}
			else if(CommonUtils.getSelectedThumbnailNumber(m_context) == 1)
			{
				m_wvWebview.loadUrl("javascript:ProcessVideo(" + m_jsHtml
						+ ", '1' ,'Adr');");
			}
			else if(CommonUtils.getSelectedThumbnailNumber(m_context) == 2)
			{
				m_wvWebview.loadUrl("javascript:ProcessVideo(" + m_jsHtml
						+ ", '0.5' ,'Adr');");
			}
		}

		/**
		 * Encodes a value as a JavaScript string literal.
		 * 
		 * @param p_value
		 *            Value to encode
		 * @return Quoted and escaped string literal
		 */
		private String toJsStringLiteral(String p_value) {
			return new Gson().toJson(p_value).replace("%", "\\u0025");
		}

	}

}
