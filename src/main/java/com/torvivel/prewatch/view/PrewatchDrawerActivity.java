/*
 * Runs the app's main screen: a left navigation drawer built as an expandable list, plus one
 * fragment container whose content is replaced by drawer taps, search and calls from fragments.
 * onCreate picks the category list, builds the drawer groups and children in prepareListData,
 * opens the drawer and shows the most-popular feed. Sign-in state is kept in shared preferences
 * ("isSession", user name and image, playlist ids) and in static PreWatchConstant flags. Account
 * entries check that state and start OAuth sign-in when it is missing. After sign-in, createToken
 * fetches the user's channel on a background thread, stores the profile and playlist ids, and
 * posts drawer updates to the UI thread.
 */
package com.torvivel.prewatch.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.media.ImageLoader;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.CommonUtility;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.ExpandableListAdapter;
import com.torvivel.prewatch.adapter.SearchFilterAdapter;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.core.PreWatchFieldNamePolicy;
import com.torvivel.prewatch.fragments.BrowseChannelFragment;
import com.torvivel.prewatch.fragments.CategoryFeedListFragment;
import com.torvivel.prewatch.fragments.ChannelDetailFragment;
import com.torvivel.prewatch.fragments.PlayListFragment;
import com.torvivel.prewatch.fragments.SearchDetailFragment;
import com.torvivel.prewatch.fragments.SettingsFragment;
import com.torvivel.prewatch.fragments.SubscriptionFragment;
import com.torvivel.prewatch.fragments.VideoFeedListFragment;
import com.torvivel.prewatch.fragments.YoutubeFeedListFragment;
import com.torvivel.prewatch.vo.CategoryVo;
import com.torvivel.prewatch.vo.ChannelDetailsVo;
import com.torvivel.prewatch.vo.DrawerVo;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.Tokens;
import com.torvivel.prewatch.ws.PWHandler;
import com.torvivel.prewatchsignin.util.FromXML;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Acts as click listener for the search button and for drawer groups and children. It receives
 * PWHandler callbacks, which it leaves empty. clearView drops its references when the activity is
 * destroyed.
 */
public class PrewatchDrawerActivity extends ActionBarActivity implements OnClickListener,
		OnChildClickListener, OnGroupClickListener, PWHandler,
		ClearActivityObjectListner {

	/**
	 * Use to track class resources and destroy it.
	 */
	private ActionBar m_actionbar;
	/**
	 * Links the drawer to the action bar home button. Its open and close callbacks also hide the
	 * keyboard and close feed popups.
	 */
	private ActionBarDrawerToggle m_drawerToggle;
	private ExpandableListAdapter m_drawerAdapter;
	private DrawerLayout m_dlMainLayout;
	private FragmentManager m_fragmentManager;
	/**
	 * A new transaction is begun for each navigation and committed at once. The field only holds
	 * the latest one.
	 */
	private FragmentTransaction m_fragmentTransaction;
	private TextView m_tvUserName;
	private ExpandableListView m_lvDrawerList;
	private LinearLayout m_llLeftPanel;
	private Context m_context;
	private ImageView m_ivUserImage;
	/**
	 * Scratch object that prepareListData reuses while it builds each group and child entry.
	 */
	private DrawerVo m_drawerVo;
	/**
	 * Created in getMostPopularVideos. onChildClick uses it as a guard before opening category and
	 * favourites feeds, and logOut and onActivityResult call it directly.
	 */
	private VideoFeedListFragment m_videofeedlistFragment;
	/**
	 * Drawer groups in resource order. Index 7 is always the login/logout entry, which several
	 * methods retitle in place.
	 */
	private List<DrawerVo> m_lDataHeader;
	private ArrayList<ItemsVo> m_alCategoryList;
	private ArrayList<String> m_alCategoryTitleList;
	/**
	 * Child lists keyed by the title string of their group. Only group 3 (account) and group 1
	 * (categories) get entries.
	 */
	private HashMap<String, List<DrawerVo>> m_hmListDataChild;
	/**
	 * Written on the background thread in createToken and cleared by clearUserDetail and
	 * clearView.
	 */
	private String m_output, m_title, m_likesPlaylist, m_favoritesPlaylist,
			m_uploadsPlaylist, m_watchHistoryPlaylist, m_watchLaterPlaylist,
			m_userimage;
	List<String> m_lDataHeaderText;
	private ImageLoader m_imageloaderuser;
	private EditText m_etSearchText;
	private ImageButton m_ivSearchArticle;
	private SearchDetailFragment m_searchDetailFragment;
	public CategoryFeedListFragment m_categoryFeedListFragment;
	YoutubeFeedListFragment m_youtubefeedlistFragment;
	private SubscriptionFragment m_subscriptionFragment;
	private ChannelDetailFragment m_channelDetailFragment;
	private PlayListFragment m_playListFragment;
	private BrowseChannelFragment m_browseChannelFragment;
	private SettingsFragment m_settingsFragment;
	String scheme;
	/**
	 * Request code matched in onActivityResult to recognise the result of the OAuth sign-in
	 * screen.
	 */
	private static final int REQ_OAUTH = 123;// Request code of the OAuth sign-in

	/**
	 * Icon for each drawer group, indexed by group position. It must have at least as many entries
	 * (eight) as R.array.drawer_parent_item, or prepareListData goes out of bounds.
	 */
	private int[] DRAWER_ICON 
	= {R.drawable.ic_action_bar_popular,
		R.drawable.ic_action_bar_category,
			R.drawable.ic_action_bar_channels,
			R.drawable.ic_action_bar_myyoutube, R.drawable.ic_menu_setting,
			R.drawable.ic_menu_help, R.drawable.ic_action_bar_feedback,
			R.drawable.ic_logout };

	/**
	 * Icons for the seven account children, parallel to R.array.drawer_account_child. Child n of
	 * group 3 uses entry n.
	 */
	private int[] DRAWER_EXPLORE_ICON = {
			R.drawable.ic_action_bar_favourites,
			R.drawable.ic_action_bar_uploads, R.drawable.ic_action_bar_likes,
			R.drawable.ic_action_bar_watchlater,
			R.drawable.ic_action_bar_history,
			R.drawable.ic_action_bar_subscriptions,
			R.drawable.ic_action_bar_playlists };

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the shared application context only once, before anything else here can read it.
		if (AppConstant.m_appContext == null) {
			AppConstant.m_appContext = getApplicationContext();
		}
		// Keeps the screen on while this activity is alive. onDestroy clears the flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_layout);
		// Reset to 0 so that addVideoToPlaylist routes to the feed fragments rather than the
		// search detail fragment.
		PreWatchConstant.ADD_WATCH_LATER_VALUE = 0;
		m_context = this;
		CommonUtils.trackPageView(m_context,	getString(R.string.most_popular));
		
		m_alCategoryList = new ArrayList<ItemsVo>();
		m_alCategoryTitleList = new ArrayList<String>();
		m_imageloaderuser = new ImageLoader(m_context);
		// Replaces the empty m_alCategoryList with the list from the intent or from
		// PreWatchConstant.CATEGORY_LIST, which may be null, hence the check below.
		findAndInitialisedDrawableContents();
		if (m_alCategoryList != null) {
			// Sorting comes before the titles are extracted, so child n of the category group
			// matches m_alCategoryList.get(n). onChildClick relies on this.
			Collections.sort(m_alCategoryList);
			for (int i = 0; i < m_alCategoryList.size(); i++) {
				m_alCategoryTitleList.add(m_alCategoryList.get(i).getSnippet().getTitle());
				// prepareListData rebuilds everything on each pass, so only the last pass (with
				// all titles) is kept. With an empty list it never runs here, and the adapter gets
				// null collections.
				prepareListData();
			}
			m_drawerAdapter = new ExpandableListAdapter(this, m_lDataHeader,m_hmListDataChild);
			m_lvDrawerList.setAdapter(m_drawerAdapter);
			m_lvDrawerList.setOnGroupClickListener(this);
			m_lvDrawerList.setOnChildClickListener(this);
			// The search button listener is attached only in this branch, when a category list
			// exists.
			m_ivSearchArticle.setOnClickListener(this);
		}

		m_etSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		m_etSearchText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Both the keyboard's Search and Done actions start a search. Any other action is
				// left to the default handling by returning false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE) {
					searchVideos();
					handled = true;
				}
				return handled;
			}
		});
		// Refreshes the user header and toggles the drawer. From the closed state it opens it, so
		// the menu shows on launch.
		openCloseDrawer();
		// Most-popular videos are the default content of the container.
		getMostPopularVideos();
	}

	/**
	 * Find the views, set up the action bar and drawer toggle and load the
	 * category list.
	 */
	private void findAndInitialisedDrawableContents() {
		// Must run before getMostPopularVideos or any drawer tap, since every fragment transaction
		// comes from this manager.
		m_fragmentManager = getSupportFragmentManager();
		m_context = this;
		m_dlMainLayout = (DrawerLayout) findViewById(R.id.dl_dlMainLayout);
		m_lvDrawerList = (ExpandableListView) findViewById(R.id.dl_explvDrawerList);
		m_llLeftPanel = (LinearLayout) findViewById(R.id.dl_llLeftPanel);
		m_etSearchText = (EditText) findViewById(R.id.csl_etSearchText);
		m_ivSearchArticle = (ImageButton) findViewById(R.id.csl_ibtnSearchArticle);
		m_ivUserImage = (ImageView) findViewById(R.id.csl_ivUserImage);
		m_tvUserName = (TextView) findViewById(R.id.csl_tvUserName);
		m_actionbar = getSupportActionBar();
		m_actionbar.setDisplayHomeAsUpEnabled(false);
		m_actionbar.setHomeButtonEnabled(true);
		m_actionbar.setTitle("");
		getSupportActionBar().setHomeButtonEnabled(true);
		m_actionbar.setBackgroundDrawable(getResources().getDrawable(R.color.new_actionBar));
		m_actionbar.setDisplayShowHomeEnabled(true);
		// The toggle shows R.drawable.ic_drawer on the home button. Its callbacks refresh the
		// options menu on every open and close.
		m_drawerToggle = new ActionBarDrawerToggle(this, m_dlMainLayout,
				R.drawable.ic_drawer,
				R.string.drawer_open,
				R.string.drawer_close) {
			public void onDrawerClosed(View view) {
				supportInvalidateOptionsMenu();
				// Hides the soft keyboard that the drawer's search box may have opened.
				CommonUtility.hideKeyboard(m_context, m_etSearchText);
			}
			public void onDrawerOpened(View drawerView) {
				supportInvalidateOptionsMenu();
				// Closes the popup of whichever feed fragment is visible, so it does not stay
				// above the open drawer.
				if (m_videofeedlistFragment!=null && m_videofeedlistFragment.isVisible()) {
					m_videofeedlistFragment.closePopupWindow();
				}
				if (m_categoryFeedListFragment!=null && m_categoryFeedListFragment.isVisible()) {
					m_categoryFeedListFragment.closePopupWindow();
				}
				if (m_youtubefeedlistFragment!=null && m_youtubefeedlistFragment.isVisible()) {
					m_youtubefeedlistFragment.closePopupWindow();
				}
			}
		};
		// Synced here and again in onPostCreate so the indicator matches the drawer state after
		// any restore.
		m_drawerToggle.syncState();
		m_dlMainLayout.setDrawerListener(m_drawerToggle);
		// Three sources. An intent carrying "refereshToken" uses the static list and clears the
		// signed-in user. Other extras read "CATEGORY_DATA_LIST". No extras falls back to the
		// static list.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getString("refereshToken") != null) {
				m_alCategoryList = PreWatchConstant.CATEGORY_LIST;
				clearUserDetail();
			} else {
				((Activity) m_context).getIntent().putExtra("refereshToken", "");
				// Unchecked cast. If the extra is absent, this yields null.
				m_alCategoryList = (ArrayList<ItemsVo>) getIntent().getExtras().get("CATEGORY_DATA_LIST");
			}
		} else {
			m_alCategoryList = PreWatchConstant.CATEGORY_LIST;
		}
	}

	/**
	 * Build the drawer group items and their child lists.
	 */
	private void prepareListData() {
		// Starts from fresh collections each call, so the adapter must be given the new references
		// (onCreate creates it after the loop).
		m_lDataHeader = new ArrayList<DrawerVo>();
		m_hmListDataChild = new HashMap<String, List<DrawerVo>>();
		m_lDataHeaderText = Arrays.asList(getResources().getStringArray(
				R.array.drawer_parent_item));

		for (int i = 0; i < m_lDataHeaderText.size(); i++) {
			m_drawerVo = new DrawerVo();
			// Group 7 shows logout or login, chosen by the "isSession" preference at build time.
			if (i == 7) {
				if (CommonUtils.getBooleanPref(m_context, "isSession", false)) {
					m_drawerVo.setScreenTitle(getString(R.string.logout));
				} else {
					m_drawerVo.setScreenTitle(getString(R.string.login));
				}
			} else {
				m_drawerVo.setScreenTitle(m_lDataHeaderText.get(i));
			}

			// Icons are taken by position, so the string array and DRAWER_ICON must stay in the
			// same order.
			m_drawerVo.setDrawable(DRAWER_ICON[i]);
			m_lDataHeader.add(m_drawerVo);
		}
		// setUserDetails may read header 7, so it runs once all the headers are added.
		if (CommonUtils.getBooleanPref(m_context, "isSession", false)) {
			setUserDetails();
		}

		// Account children: group 3's child n uses title n and DRAWER_EXPLORE_ICON[n], and
		// onChildClick maps n 0 to 6 to screens.
		List<String> m_lExplorelistText = Arrays.asList(getResources().getStringArray(R.array.drawer_account_child));
		ArrayList<DrawerVo> m_alExplorelist = new ArrayList<DrawerVo>();

		for (int i = 0; i < m_lExplorelistText.size(); i++) {
			m_drawerVo = new DrawerVo();
			m_drawerVo.setScreenTitle(m_lExplorelistText.get(i));
			m_drawerVo.setDrawable(DRAWER_EXPLORE_ICON[i]);
			m_alExplorelist.add(m_drawerVo);
		}
		// Children are attached through the title of group 3, not its index, so a title change at
		// index 3 changes the key.
		m_hmListDataChild.put(m_lDataHeader.get(3).getScreenTitle(), m_alExplorelist);
		try {
			List<String> m_lExplorelistText_category = m_alCategoryTitleList;
			ArrayList<DrawerVo> m_alExplorelist_category = new ArrayList<DrawerVo>();
			for (int i = 0; i < m_lExplorelistText_category.size(); i++) {
				m_drawerVo = new DrawerVo();
				m_drawerVo.setScreenTitle(m_lExplorelistText_category.get(i).toString());
				m_alExplorelist_category.add(m_drawerVo);
				// Puts the same growing list on every pass. With no category titles, group 1 gets
				// no child entry at all.
				m_hmListDataChild.put(m_lDataHeader.get(1).getScreenTitle(),m_alExplorelist_category);
			}

		} catch (Exception e) {
			// A failure while building category children is only logged. The groups and account
			// children built above are kept.
			CustomLogHandler.printErrorlog(e);
		}
	}

	/**
	 * Show the most popular videos.
	 * 
	 ***/
	public void getMostPopularVideos() {
		// A new fragment is created each time, and the field is pointed at it for the later checks
		// in onChildClick and addVideoToPlaylist.
		m_videofeedlistFragment = null;
		m_videofeedlistFragment = new VideoFeedListFragment();
		Bundle m_args = new Bundle();
		m_args.putString("CATEGORY_TITLE", getResources().getString(R.string.most_popular_title));
		m_videofeedlistFragment.setArguments(m_args);
		m_fragmentTransaction = m_fragmentManager.beginTransaction();
		// Replaces whatever the container held. The simple class name is the tag under which the
		// fragment can be found again.
		m_fragmentTransaction.replace(R.id.dl_flContainer,
				m_videofeedlistFragment, VideoFeedListFragment.class.getSimpleName());
		m_fragmentTransaction.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Resyncs the hamburger indicator after the activity state has been restored.
		m_drawerToggle.syncState();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the watch-later routing flag each time the screen returns to the foreground, so
		// addVideoToPlaylist routes to the feed fragments again.
		PreWatchConstant.ADD_WATCH_LATER_VALUE = 0;
		refreshDrawer();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/****
	 * Refresh the drawer list of the application
	 ***/
	public void refreshDrawer() {
		// Null checks are needed because clearView nulls both references.
		if (m_drawerAdapter != null)
			m_drawerAdapter.notifyDataSetChanged();
		if (m_lvDrawerList != null)
			m_lvDrawerList.invalidate();
	}

	/**
	 * Update the drawer with the user details.
	 */
	public void setUserDetails() {
		// Either a stored name or a stored image is enough to show the header. Image and name are
		// shown together even if one is null.
		String m_userName = CommonUtils.getStringPref(m_context, "loggedInUserName", null);
		String m_userUrl = CommonUtils.getStringPref(m_context, "loggedInUserImage", null);
		if (m_userName != null || m_userUrl != null) {
			m_ivUserImage.setVisibility(View.VISIBLE);
			m_tvUserName.setVisibility(View.VISIBLE);
			m_tvUserName.setText(m_userName);
			m_imageloaderuser.DisplayImage(m_userUrl, m_ivUserImage, null,null, true);
			// The nested if has no braces. Group 7 is retitled to logout only when one of the
			// three log-in flags is 1 and the session preference is true. m_lDataHeader must
			// already hold eight groups.
			if (PreWatchConstant.VIDEO_PLAY_LIST_DETAIL_LOG_IN == 1
					|| PreWatchConstant.CHANNEL_DETAIL_LOG_IN == 1
					|| PreWatchConstant.SEARCH_DETAIL_LOG_IN == 1)
				if (CommonUtils.getBooleanPref(m_context, "isSession",false)) {
					DrawerVo m_drawerVo = m_lDataHeader.get(7);
					m_drawerVo.setScreenTitle(getString(R.string.logout));
				}
		}
	}

	/**
	 * Open or close the left drawer based on the drawer state.
	 */
	public void openCloseDrawer() {
		// Throwable is caught so that a failure in setUserDetails or the drawer calls is only
		// logged.
		try {
			setUserDetails();
			// A toggle based on the current state. Closing also turns on the up indicator, and
			// both ways refresh the list first.
			if (m_dlMainLayout.isDrawerOpen(m_llLeftPanel)) {
				m_drawerAdapter.notifyDataSetChanged();
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				m_dlMainLayout.closeDrawer(m_llLeftPanel);

			} else {
				m_drawerAdapter.notifyDataSetChanged();
				m_dlMainLayout.openDrawer(m_llLeftPanel);
			}

		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Lets the toggle resize its indicator after rotation or other configuration changes.
		m_drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean m_bOut = false;
		// When the toggle consumes the home tap, openCloseDrawer also runs to refresh the user
		// header and list. Other items go to the superclass.
		if (m_drawerToggle.onOptionsItemSelected(item)) {
			openCloseDrawer();
			m_bOut = true;
		} else {
			m_bOut = super.onOptionsItemSelected(item);
		}
		return m_bOut;
	}

	/**
	 * Set the action bar title and show the up button.
	 * 
	 * @param title
	 *            Title to show in the action bar.
	 */
	public void setTitle(String title) {
		// Any screen that sets a title also turns on the up indicator.
		m_actionbar.setDisplayHomeAsUpEnabled(true);
		m_actionbar.setTitle(title);
	}

	/**
	 * Application method to share via gmail.
	 * 
	 */
	public void shareViaGmail() {
		// Builds an HTML feedback body from the device manufacturer, model, OS version and locale
		// country. For example, a device with manufacturer M and country "US" gives rows "Device
		// Manufacturer: M" and "Country: US".
		String m_deviceOS = CommonUtility.getCurrentOSVersion();
		String m_deviceName = Build.MODEL;
		String m_deviceManufacturer = Build.MANUFACTURER;
		String m_deviceCountry = m_context.getResources().getConfiguration().locale.getCountry();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder = stringBuilder.append("<html><body><B>Device Manufacturer: </B>"
				+ m_deviceManufacturer + "<br>");
		stringBuilder = stringBuilder.append("<B>Device Name: </B>"
				+ m_deviceName + "<br>");
		stringBuilder = stringBuilder.append("<B>Device OS: </B>"
				+ m_deviceOS + "<br>");
		stringBuilder = stringBuilder.append("<B>Country: </B>"
				+ m_deviceCountry + "<br></body>");
		try {
			// The recipient and subject come from string resources. A CustomException from the
			// helper is only logged.
			ActivityHelper.shareViaGmail(m_context, null,
					new String[] { getString(R.string.sl_send_to) },
					null,
					null, getString(R.string.sl_feedback_subject),
					stringBuilder.toString());
		} catch (CustomException e) {
			CustomLogHandler.printErrorlog(e);
		}
	}

	/**
	 * Clear the user details from the screen.
	 */
	public void clearUserDetail() {
		// Ends the session flag first, then hides the header and stores null name and image. Group
		// 7's title is changed only by refreshSignOut or prepareListData.
		CommonUtils.setBooleanPref(m_context, "isSession", false);
		m_ivUserImage.setVisibility(View.GONE);
		m_tvUserName.setVisibility(View.GONE);
		m_title = null;
		m_userimage = null;
		CommonUtils.setStringPref(m_context, "loggedInUserName", m_title);
		CommonUtils.setStringPref(m_context, "loggedInUserImage",m_userimage);
	}

	@Override
	@FromXML
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Highlights the tapped group and clears any child highlight before the adapter redraws.
		m_drawerAdapter.setIndex(groupPosition);
		m_drawerAdapter.setChildIndex(-1);
		m_drawerAdapter.notifyDataSetChanged();
		// Group 0 shows popular videos; 1 and 3 only reset the playlist flag and expand; 2 browses
		// channels; 4 opens settings; 5 opens help; 6 opens feedback; 7 logs out or starts
		// sign-in.
		if (groupPosition == 0) {
			getMostPopularVideos();
			PreWatchConstant.PLAY_LIST_SELECTED = 0;
			PreWatchConstant.PREVIEW_DRAWER_FLAG = 0;

		} else if (groupPosition == 1) {
			PreWatchConstant.PLAY_LIST_SELECTED = 0;
		} else if (groupPosition == 2) {
			PreWatchConstant.PLAY_LIST_SELECTED = 0;
			m_browseChannelFragment = new BrowseChannelFragment();
			m_fragmentTransaction = m_fragmentManager.beginTransaction();
			m_fragmentTransaction.replace(R.id.dl_flContainer,
					m_browseChannelFragment,
					BrowseChannelFragment.class.getSimpleName());
			m_fragmentTransaction.commit();
			openCloseDrawer();
		} else if (groupPosition == 3) {
			PreWatchConstant.PLAY_LIST_SELECTED = 0;
		} else if (groupPosition == 4) {
			m_settingsFragment = new SettingsFragment();
			m_fragmentTransaction = m_fragmentManager.beginTransaction();
			m_fragmentTransaction.replace(R.id.dl_flContainer,
					m_settingsFragment, SettingsFragment.class.getSimpleName());
			m_fragmentTransaction.commit();
			openCloseDrawer();
		} else if (groupPosition == 5) {
			// Opens the help address from a string resource in whatever app handles ACTION_VIEW
			// for it.
			final Intent helpIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.prewatch_help)));
			startActivity(helpIntent);
			openCloseDrawer();
		} else if (groupPosition == 6) {

			final Intent feedbackIntent = new Intent(m_context, FeedbackActivity.class);
			startActivity(feedbackIntent);
			openCloseDrawer();
		} else if (groupPosition == 7) {
			// When signed in, the session is ended and the popular fragment is told to log out.
			// Otherwise OAuth sign-in starts and the drawer is toggled.
			if(CommonUtils.getBooleanPref(m_context, "isSession", false)){
				clearUserDetail();
				logOut();
			}else{
				startAuthorisationForYouTube();
				openCloseDrawer();
			}
		}

		// Returning false lets the ExpandableListView expand or collapse the group as usual.
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		m_drawerAdapter.setIndex(groupPosition);
		m_drawerAdapter.setChildIndex(childPosition);
		// Resets a shared counter before the new content loads.
		PreWatchConstant.M_HOLDERCOUNTER = 0;
		// Toggles the drawer before navigating. From an open drawer, this closes it.
		openCloseDrawer();
		if (groupPosition == 0) {

		} else if (groupPosition == 1) {
			PreWatchConstant.PREVIEW_DRAWER_FLAG = 0;
			// The category feed opens only once the popular fragment has been created, which
			// onCreate does.
			if (m_videofeedlistFragment != null) {
				m_categoryFeedListFragment = new CategoryFeedListFragment();
				Bundle m_args = new Bundle();
				// childPosition indexes the sorted category list directly. For example, child 2
				// opens the third category by sort order, with its id and title as arguments.
				m_args.putString("CATEGORY_ID", m_alCategoryList.get(childPosition).getId());
				m_args.putString("CATEGORY_TITLE", m_alCategoryList.get(childPosition).getSnippet().getTitle());
				m_categoryFeedListFragment.setArguments(m_args);
				m_fragmentTransaction = m_fragmentManager.beginTransaction();
				m_fragmentTransaction.replace(R.id.dl_flContainer,m_categoryFeedListFragment,CategoryFeedListFragment.class.getSimpleName());
				m_fragmentTransaction.commit();
			}
		} else if (groupPosition == 2) {

		} else if (groupPosition == 3) {
			PreWatchConstant.PREVIEW_DRAWER_FLAG = 0;
			// Children 0 to 4 open account playlists with WEBSERVICE 0 to 4, reading favourites,
			// uploads, liked, watch-later and history ids from preferences. Each needs the
			// favourites id and an active session, otherwise sign-in starts.
			if (childPosition == 0) {
				PreWatchConstant.PLAY_LIST_SELECTED = 0;
				// Unlike children 1 to 4, favourites also requires the popular fragment to exist.
				// If it does not, nothing happens.
				if (m_videofeedlistFragment != null) {
					if (CommonUtils.getStringPref(m_context, "accountTokenFavVideo", null) != null
							&& CommonUtils.getBooleanPref(m_context,"isSession", false)) {
						m_youtubefeedlistFragment = new YoutubeFeedListFragment();
						Bundle m_args = new Bundle();
						m_args.putString("ACCOUNTDETAILS", "accountdetails");
						m_args.putString("TOKEN", CommonUtils.getStringPref(m_context,"accountTokenFavVideo", null));
						m_args.putInt("WEBSERVICE", 0);
						m_youtubefeedlistFragment.setArguments(m_args);
						m_fragmentTransaction = m_fragmentManager
								.beginTransaction();
						m_fragmentTransaction.replace(R.id.dl_flContainer,
								m_youtubefeedlistFragment,
								YoutubeFeedListFragment.class.getSimpleName());
						m_fragmentTransaction.commit();
					} else {
						startAuthorisationForYouTube();
					}
				}
			} else if (childPosition == 1) {
				PreWatchConstant.PLAY_LIST_SELECTED = 0;
				if (CommonUtils.getStringPref(m_context,
						"accountTokenFavVideo", null) != null
						&& CommonUtils.getBooleanPref(m_context,"isSession", false)) {
					m_youtubefeedlistFragment = new YoutubeFeedListFragment();
					Bundle m_args = new Bundle();
					m_args.putString("ACCOUNTDETAILS", "accountdetails");
					m_args.putString("TOKEN", CommonUtils.getStringPref(m_context,"accountTokenUploadVideo", null));
					m_args.putInt("WEBSERVICE", 1);
					m_youtubefeedlistFragment.setArguments(m_args);
					m_fragmentTransaction = m_fragmentManager	.beginTransaction();
					m_fragmentTransaction.replace(R.id.dl_flContainer,
							m_youtubefeedlistFragment,
							YoutubeFeedListFragment.class.getSimpleName());
					m_fragmentTransaction.commit();
				} else {
					startAuthorisationForYouTube();
				}
			} else if (childPosition == 2) {
				PreWatchConstant.PLAY_LIST_SELECTED = 0;
				if (CommonUtils.getStringPref(m_context, "accountTokenFavVideo", null) != null
						&& CommonUtils.getBooleanPref(m_context,"isSession", false)) {

					m_youtubefeedlistFragment = new YoutubeFeedListFragment();
					Bundle m_args = new Bundle();
					m_args.putString("ACCOUNTDETAILS", "accountdetails");
					m_args.putString("TOKEN", CommonUtils.getStringPref(m_context,	"accountTokenLikedVideo", null));
					m_args.putInt("WEBSERVICE", 2);
					m_youtubefeedlistFragment.setArguments(m_args);
					m_fragmentTransaction = m_fragmentManager.beginTransaction();
					m_fragmentTransaction.replace(R.id.dl_flContainer,	m_youtubefeedlistFragment,
							YoutubeFeedListFragment.class.getSimpleName());
					m_fragmentTransaction.commit();
				} else {
					startAuthorisationForYouTube();
				}
			} else if (childPosition == 3) {
				PreWatchConstant.PLAY_LIST_SELECTED = 0;
				if (CommonUtils.getStringPref(m_context, "accountTokenFavVideo", null) != null
						&& CommonUtils.getBooleanPref(m_context,"isSession", false)) {
					m_youtubefeedlistFragment = new YoutubeFeedListFragment();
					Bundle m_args = new Bundle();
					m_args.putString("ACCOUNTDETAILS", "accountdetails");
					m_args.putString("TOKEN", CommonUtils.getStringPref(m_context,"accountTokenWatchLaterVideo", null));
					m_args.putInt("WEBSERVICE", 3);
					m_youtubefeedlistFragment.setArguments(m_args);
					m_fragmentTransaction = m_fragmentManager.beginTransaction();
					m_fragmentTransaction.replace(R.id.dl_flContainer,m_youtubefeedlistFragment,YoutubeFeedListFragment.class.getSimpleName());
					m_fragmentTransaction.commit();
				} else {
					startAuthorisationForYouTube();
				}
			} else if (childPosition == 4) {
				PreWatchConstant.PLAY_LIST_SELECTED = 0;
				if (CommonUtils.getStringPref(m_context, "accountTokenFavVideo", null) != null
						&& CommonUtils.getBooleanPref(m_context,"isSession", false)) {
					m_youtubefeedlistFragment = new YoutubeFeedListFragment();
					Bundle m_args = new Bundle();
					m_args.putString("ACCOUNTDETAILS", "accountdetails");
					m_args.putString("TOKEN", CommonUtils.getStringPref(m_context,"accountTokenHistoryVideo", null));
					m_args.putInt("WEBSERVICE", 4);
					m_youtubefeedlistFragment.setArguments(m_args);
					m_fragmentTransaction = m_fragmentManager.beginTransaction();
					m_fragmentTransaction.replace(R.id.dl_flContainer,m_youtubefeedlistFragment,YoutubeFeedListFragment.class.getSimpleName());
					m_fragmentTransaction.commit();
				} else {
					startAuthorisationForYouTube();
				}
			} else if (childPosition == 5) {
				// Subscriptions need only the session flag, not a stored playlist id.
				PreWatchConstant.PLAY_LIST_SELECTED = 0;
				if (CommonUtils.getBooleanPref(m_context,"isSession", false)) {
					m_subscriptionFragment = new SubscriptionFragment();
					Bundle m_args = new Bundle();
					m_args.putString("subscriptionParent", "subscription");
					m_subscriptionFragment.setArguments(m_args);
					m_fragmentTransaction = m_fragmentManager.beginTransaction();
					m_fragmentTransaction.replace(R.id.dl_flContainer,m_subscriptionFragment,SubscriptionFragment.class.getSimpleName());
					m_fragmentTransaction.commit();
				} else {
					startAuthorisationForYouTube();
				}
			} else if (childPosition == 6) {
				// Player type and the playlist flag are set before the session check, so they
				// change even when sign-in is started instead.
				PreWatchConstant.VIDEO_PLAYER_TYPE = 1;
				PreWatchConstant.PLAY_LIST_SELECTED = 1;
				if (CommonUtils.getBooleanPref(m_context,"isSession", false)) {
					m_playListFragment = new PlayListFragment();
					m_fragmentTransaction = m_fragmentManager.beginTransaction();
					m_fragmentTransaction.replace(R.id.dl_flContainer,m_playListFragment,PlayListFragment.class.getSimpleName());
					m_fragmentTransaction.commit();
				} else {
					startAuthorisationForYouTube();
				}
			}
		}
		// Returning false leaves the default child click handling to the list.
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.csl_ibtnSearchArticle:
			searchVideos();
			break;
		default:
			break;

		}
	}

	/**
	 * Helper method to search videos based on the keyword entered in the search
	 * box.
	 * 
	 */
	private void searchVideos() {
		// Any non-empty text is searched as typed. Whitespace-only text has length above 0 and
		// passes. Empty text shows a validation dialog instead.
		if (m_etSearchText != null && m_etSearchText.getText() != null
				&& m_etSearchText.getText().length() > 0) {
			// Closes every drawer rather than toggling, so the drawer is shut whatever its state.
			closeDrawer();
			Bundle m_searchStringBundle = new Bundle();
			// The category id is left empty, and only the typed text goes to SearchDetailActivity.
			m_searchStringBundle.putString("searchCategoryid", "");
			m_searchStringBundle.putString("textToSearch", m_etSearchText.getText().toString());
			Intent m_searchIntent = new Intent(this,SearchDetailActivity.class);
			m_searchIntent.putExtras(m_searchStringBundle);
			startActivity(m_searchIntent);
		} else {
			CommonUtils.showDialog(m_context,getString(R.string.search_box_validation), 0);
		}
	}

	/**
	 * Close the drawer layout.
	 */
	public void closeDrawer() {
		if (m_dlMainLayout != null) {
			// Closes all drawers without any refresh, unlike openCloseDrawer. The null check
			// covers calls after clearView.
			m_dlMainLayout.closeDrawers();
		}
	}

	@Override
	public void onChange(CategoryVo response, CustomException e) {
	}

	@Override
	protected void onDestroy() {
		// Playback state is reset and the player service stopped before clearView, since these
		// calls need m_context, which clearView nulls.
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		AppSetting.setStringSharedPref(m_context,
				PreWatchConstant.VIDEO_URL_FLOAT, "");
		AppSetting.setIntSharedPref(m_context,
				PreWatchConstant.VIDEO_CURRENT_POSITION, 0);
		stopService(new Intent(PrewatchDrawerActivity.this,
				AndroidVideoPlayer.class));
		CustomLogHandler.printDebuglog("","=========service stopped========="+ PreWatchConstant.VIDEO_URL_FLOAT);
		clearView();
		// Ends the app's whole process, not just this activity.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	public void startAuthorisationForYouTube() {
		Intent m_intent = new Intent(this, OAuthActivity.class);
		// The result returns through onActivityResult under REQ_OAUTH.
		startActivityForResult(m_intent, REQ_OAUTH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_OAUTH) {
			// Only a successful sign-in is handled. Cancelled or failed results leave the session
			// unchanged.
			if (resultCode == RESULT_OK) {
				// Tokens are read from the result's serializable extra. createToken does the
				// network work off the UI thread.
				final Tokens m_tokens = dealWithResult(data);
				try {
					createToken(m_tokens);
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 9) {
			if (m_videofeedlistFragment.isAdded()) {
				m_videofeedlistFragment.clearPreview();
			} else if (m_youtubefeedlistFragment != null && m_youtubefeedlistFragment.isAdded()) {
				m_youtubefeedlistFragment.clearPreview();
			} else if (m_categoryFeedListFragment != null && m_categoryFeedListFragment.isAdded()) {
				m_categoryFeedListFragment.clearPreview();
			}
		}
	}

	public PopupWindow getPopupWindow(Context context) {
		// Builds a focusable popup listing the search filters of
		// PreWatchConstant.SEARCH_FILTER_TYPE. The caller must show it, and its width comes from a
		// dimension resource while the height wraps the list.
		PopupWindow m_popupWindow = new PopupWindow(context);
		View m_vView = LayoutInflater.from(context).inflate(R.layout.search_filter_list_layout, null);

		LinearLayout.LayoutParams m_layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		m_vView.setLayoutParams(m_layoutParams);
		ListView m_lvVideoFilter = (ListView) m_vView.findViewById(R.id.sfll_lvVideoFilter);
		SearchFilterAdapter m_searchFilterAdapter = new SearchFilterAdapter(context,PreWatchConstant.SEARCH_FILTER_TYPE);
		m_lvVideoFilter.setAdapter(m_searchFilterAdapter);
		m_vView.setBackgroundColor(android.R.drawable.menuitem_background);
		m_popupWindow.setFocusable(true);
		m_popupWindow.setWidth(context.getResources().getDimensionPixelSize(R.dimen.popup_window_width));
		m_popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		m_popupWindow.setContentView(m_vView);

		return m_popupWindow;
	}

	/**
	 * Returns null at once. All work runs on a new thread, so the declared exceptions are never
	 * thrown from here.
	 */
	private HttpGet createToken(final Tokens p_tokens) throws ParseException, IOException {
		Thread m_thread = new Thread(new Runnable() {

			@Override
			public void run() {
				DefaultHttpClient m_httpClient = new DefaultHttpClient();
				// Asks for the signed-in user's own channels. The access token is sent both in the
				// query and in the Authorization header.
				String CHANNEL = "https://www.googleapis.com/youtube/v3/channels?part=id,snippet,contentDetails,statistics&mine=true&key=YOUR_API_KEY"
						+ "&access_token="
						+ p_tokens.getAccessToken();

				HttpGet m_httpGet = new HttpGet(CHANNEL);
				m_httpGet.setHeader("Authorization", "Bearer "
						+ p_tokens.getAccessToken());
				// The session flag is set from the token alone, before the request runs. It stays
				// true even if the request then fails.
				if(p_tokens.getAccessToken()!=null && p_tokens.getAccessToken().length()>0){
					CommonUtils.setBooleanPref(m_context,"isSession", true);
				}else
					CommonUtils.setBooleanPref(m_context,"isSession", false);
				// Stores the raw access token for other requests to read.
				CommonUtils.setStringPref(m_context,"AuthorizationBearer", p_tokens.getAccessToken());

				try {
					HttpResponse m_httpResponse = m_httpClient.execute(m_httpGet);
					HttpEntity m_httpEntity = m_httpResponse.getEntity();
					m_output = EntityUtils.toString(m_httpEntity);
					// The custom naming policy maps JSON field names onto CategoryVo's fields.
					Gson m_gson = new GsonBuilder()
					.setFieldNamingStrategy(new PreWatchFieldNamePolicy()).create();
					final CategoryVo m_categoryVo = m_gson.fromJson(m_output,CategoryVo.class);
					// Every item returned by the request overwrites the same prefs, so with
					// several channels the last one wins; each pass also posts a drawer refresh to
					// the UI thread, because views must not be touched from this background
					// thread.
					// An error body (e.g. an expired token) has no items, and an empty reply parses to
					// null; neither stores anything.
					for (int i = 0; m_categoryVo != null && m_categoryVo.getItemsList() != null && i < m_categoryVo.getItemsList().size(); i++) {
						m_title = m_categoryVo.getItemsList().get(i).getSnippet().getTitle();
						m_userimage = CommonUtils.getProfileThumbnail(m_categoryVo.getItemsList().get(i).getSnippet().getThumbnail());
						CommonUtils.setStringPref(m_context,"loggedInUserName", m_title);
						CommonUtils.setStringPref(m_context,"loggedInUserImage",m_userimage);
						runOnUiThread(new Runnable() {
							public void run() {
								DrawerVo m_drawerVo = m_lDataHeader.get(7);
								setUserDetails();
								m_drawerVo.setScreenTitle(getString(R.string.logout));
								m_drawerAdapter.notifyDataSetChanged();
							};
						});

						// These related playlist ids are saved under the preference keys that
						// onChildClick reads for account children 0 to 4.
						m_favoritesPlaylist = m_categoryVo.getItemsList().get(i).getContentdetails().getRelatedplaylistVo().getFavorites();
						m_uploadsPlaylist = m_categoryVo.getItemsList().get(i).getContentdetails().getRelatedplaylistVo().getUploads();
						m_likesPlaylist = m_categoryVo.getItemsList().get(i).getContentdetails().getRelatedplaylistVo().getLikes();
						m_watchLaterPlaylist = m_categoryVo.getItemsList().get(i).getContentdetails().getRelatedplaylistVo().getLater();
						m_watchHistoryPlaylist = m_categoryVo.getItemsList().get(i).getContentdetails().getRelatedplaylistVo().getWatchhistory();
						CommonUtils.setStringPref(m_context,"accountTokenFavVideo", m_favoritesPlaylist);
						CommonUtils.setStringPref(m_context,"accountTokenUploadVideo", m_uploadsPlaylist);
						CommonUtils.setStringPref(m_context,"accountTokenLikedVideo", m_likesPlaylist);
						CommonUtils.setStringPref(m_context,"accountTokenWatchLaterVideo", m_watchLaterPlaylist);
						CommonUtils.setStringPref(m_context,"accountTokenHistoryVideo", m_watchHistoryPlaylist);
						CommonUtils.getStringPref(m_context,"playlist_name", m_favoritesPlaylist);

					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		m_thread.start();
		return null;
	}

	/**
	 * Logout helper for the signed in user.
	 * 
	 */
	public void refreshSignOut(){
		// Runs on the UI thread, so it may be called from background work. It retitles group 7 to
		// login and clears the session flag and stored bearer token.
		runOnUiThread(new Runnable() {
			public void run() {
				final DrawerVo m_drawerVo = m_lDataHeader.get(7);
				m_drawerVo.setScreenTitle(getString(R.string.login));
				m_drawerAdapter.notifyDataSetChanged();
				CommonUtils.setBooleanPref(m_context, "isSession", false);
				CommonUtils.setStringPref(m_context, "AuthorizationBearer", "");
			};
		});
	}

	/**
	 * Get bitmap from the given url.
	 * @param src URL of the image.
	 * @return Return the bitmap, or null on failure.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		// Static and blocking. It opens a connection and decodes the stream, so on Android it must
		// be called off the main thread. It returns null on an IOException or if the data cannot
		// be decoded.
		Bitmap bitmap = null;
		try {
			URL m_url = new URL(src);
			HttpURLConnection m_connection = (HttpURLConnection) m_url.openConnection();
			m_connection.setDoInput(true);
			m_connection.connect();
			InputStream m_input = m_connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(m_input);
			m_input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public void logOut() {
		// Logout is delegated to the popular-videos fragment, which therefore must have been
		// created.
		m_videofeedlistFragment.logOut();
	}

	/**
	 * Read the OAuth tokens from the result intent.
	 * 
	 */
	public Tokens dealWithResult(Intent data) {

		// The extra key must match the one OAuthActivity writes. If the extra is absent, this
		// returns null.
		return (Tokens) data.getSerializableExtra("com.torvivel.prewatch.view.OAuthActivity.EXTRA_TOKENS");
	}

	@Override
	public void onChange(HttpResponse httpResponse, CustomException e) {

	}

	public void openPlayListDetailFragment(ChannelDetailsVo channelDetailVo) {
			// Copies the channel's fields into arguments for a new ChannelDetailFragment. The
			// subscription state is passed as the string "yes" or "no".
			m_channelDetailFragment = new ChannelDetailFragment();
			Bundle m_args = new Bundle();
			m_args.putString("playListId", channelDetailVo.getPlayListId());
			m_args.putString("channelId", channelDetailVo.getChannelId());
			m_args.putString("subscriptionId", channelDetailVo.getSubscriptionId());
			m_args.putString("profilePic", channelDetailVo.getProfileImage());
			m_args.putString("channelTitle", channelDetailVo.getChannelTitle());
			m_args.putString("totalViews", channelDetailVo.getTotalViews());
			m_args.putString("totalSubscribers", channelDetailVo.getTotalSubscribers());
			m_args.putString("totalVideos", channelDetailVo.getTotalVideos());
			if (channelDetailVo.isUserSubscribeForChannel()) {
				m_args.putString("isUserSubscribeForChannel", "yes");
			} else {
				m_args.putString("isUserSubscribeForChannel", "no");
			}
			m_channelDetailFragment.setArguments(m_args);
			m_fragmentTransaction = m_fragmentManager.beginTransaction();
			m_fragmentTransaction.replace(R.id.dl_flContainer,m_channelDetailFragment,ChannelDetailFragment.class.getSimpleName());
			m_fragmentTransaction.commit();
	}

	public void addVideoToPlaylist(int position) {
		// add to watch later
        if (PreWatchConstant.ADD_WATCH_LATER_VALUE == 0) {
            // The stored references choose the branch, checked popular, category, then account.
            // The call goes to whatever fragment currently sits in the container.
            if (m_videofeedlistFragment != null && m_videofeedlistFragment.isAdded()) {
                VideoFeedListFragment feedListFragment = (VideoFeedListFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.dl_flContainer);
                feedListFragment.getPlayListWatchLater(position);
            } else if (m_categoryFeedListFragment != null && m_categoryFeedListFragment.isAdded()) {
            	CategoryFeedListFragment feedListFragment = (CategoryFeedListFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.dl_flContainer);
                feedListFragment.getPlayListWatchLater(position);
            } else {
                YoutubeFeedListFragment feedListFragment = (YoutubeFeedListFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.dl_flContainer);
                feedListFragment.getPlayListWatchLater(position);
            }
        } else {
        	SearchDetailFragment feedListFragment = (SearchDetailFragment) getSupportFragmentManager().findFragmentById(R.id.dl_flContainer);
        	feedListFragment.getPlayListWatchLater(position);
        }
	}

	@Override
	public void onBackPressed() {
		// Back does not finish directly. A dialog asks to close the app, and the preview flag is
		// reset.
		CommonUtils.showDialogToClose(m_context,getString(R.string.close_app), 1);
		PreWatchConstant.PREVIEW_DRAWER_FLAG = 0;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void clearView() {
		// Drops references to views, data and fragments so they can be collected. After this, only
		// null-checked methods such as refreshDrawer and closeDrawer may run.
		m_tvUserName = null;
		m_ivUserImage = null;
		m_dlMainLayout = null;
		m_drawerAdapter = null;
		m_lvDrawerList = null;
		m_llLeftPanel = null;
		m_context = null;
		m_actionbar = null;
		m_drawerToggle = null;
		m_drawerVo = null;
		m_fragmentManager = null;
		m_fragmentTransaction = null;
		m_videofeedlistFragment = null;
		m_lDataHeader = null;
		m_hmListDataChild = null;
		m_alCategoryList = null;
		m_alCategoryTitleList = null;
		m_output = null;
		m_title = null;
		m_likesPlaylist = null;
		m_favoritesPlaylist = null;
		m_uploadsPlaylist = null;
		m_watchHistoryPlaylist = null;
		m_watchLaterPlaylist = null;
		m_userimage = null;
		m_lDataHeaderText = null;
		m_imageloaderuser = null;
		m_etSearchText = null;
		m_ivSearchArticle = null;
		m_searchDetailFragment = null;
		m_subscriptionFragment = null;
		m_channelDetailFragment = null;
		m_playListFragment = null;
		m_browseChannelFragment = null;
		m_settingsFragment = null;
	}
}
