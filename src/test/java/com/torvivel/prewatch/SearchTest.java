package com.torvivel.prewatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;

import com.torvivel.prewatch.adapter.SearchFilterAdapter;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.fragments.CategoryFeedListFragment;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.SearchDetailActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer's search box or a category's search menu → SearchDetailActivity: videos, channels and playlists, and the filters. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private static final String TEASER = "Beat River World Tour - Teaser", SUNRISE = "Sunrise Drive (Official Video)",
			NIGHT = "Night City Lights - Live Session";

	@Test
	public void searchListsEachTypeAndFiltersNarrow() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		// An empty search box is refused with a dialog.
		m_drawer.findViewById(R.id.csl_ibtnSearchArticle).performClick();
		assertEquals(m_drawer.getString(R.string.search_box_validation),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		final SearchDetailActivity m_search = AppDriver.search(m_drawer, "beat river");
		ListView m_list = (ListView) m_search.findViewById(R.id.svl_lvVideoList);
		// not the acoustic set: it is not seen in the default region, IN
		AppDriver.shows(m_list, R.id.vfrl_tvDescription, TEASER, SUNRISE, NIGHT);
		// Navigation item 1 lists channels and item 2 lists playlists; item 0 lists videos.
		m_search.getActionBar().setSelectedNavigationItem(1);
		AppDriver.shows(m_list, R.id.scll_tvTitle, "Beat River");
		m_search.getActionBar().setSelectedNavigationItem(2);
		AppDriver.shows(m_list, R.id.pllll_tvTitle, "Beat River: Greatest Hits");
		// videos again, then the filter popup: order by title, medium length, high definition
		m_search.getActionBar().setSelectedNavigationItem(0);
		AppDriver.shows(m_list, R.id.vfrl_tvDescription, TEASER, SUNRISE, NIGHT);
		m_search.onOptionsItemSelected(shadowOf(m_search).getOptionsMenu().findItem(R.id.sdm_mnMore));
		// The popup is taken from the application's shadow because it is not part of the
		// activity's views.
		PopupWindow m_popup = shadowOf(m_search.getApplication()).getLatestPopupWindow();
		ListView m_filters = (ListView) m_popup.getContentView().findViewById(R.id.sfll_lvVideoFilter);
		// rows under their titles: 4 = order Title, 9 = duration Medium, 17 = resolution High
		for (int m_row : new int[] { 4, 9, 17 }) {
			// Each row view is built by the adapter and clicked in turn, the same way
			// clickFilterRows does it.
			m_filters.getAdapter().getView(m_row, null, m_filters).performClick();
		}
		m_popup.getContentView().findViewById(R.id.sfl_btnDone).performClick();
		// The filters drop the teaser and order the rest by title, so Night comes before Sunrise.
		AppDriver.shows(m_list, R.id.vfrl_tvDescription, NIGHT, SUNRISE);
	}

	@Test
	public void aCategorysSearchMenuSearchesThatCategory() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		ExpandableListView m_menu = (ExpandableListView) m_drawer.findViewById(R.id.dl_explvDrawerList);
		// Group 1 is expanded first so its children have flat positions.
		m_menu.expandGroup(1);
		// Music
		m_menu.performItemClick(null, 7, 0);
		AppDriver.idleUntil(() -> m_drawer.getSupportFragmentManager().findFragmentById(R.id.dl_flContainer) instanceof CategoryFeedListFragment);
		MenuItem m_item = shadowOf(m_drawer).getOptionsMenu().findItem(R.id.vp_mnSearch);
		// Selecting the menu item opens its SearchView. Submitting the query starts the search.
		m_drawer.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, m_item);
		((SearchView) m_item.getActionView()).setQuery("beat river", true);
		SearchDetailActivity m_search = AppDriver.follow(m_drawer, SearchDetailActivity.class);
		// the tour teaser is in another category
		AppDriver.shows((ListView) m_search.findViewById(R.id.svl_lvVideoList), R.id.vfrl_tvDescription,
				SUNRISE, NIGHT);
	}

	@Test
	public void aSearchWithNoHitsSaysNoVideosFound() throws Exception {
		PrewatchDrawerActivity m_drawer = AppDriver.launch(null);
		SearchDetailActivity m_search = AppDriver.search(m_drawer, "teapot");
		// With no hits the notice is shown and the list is hidden.
		AppDriver.idleUntil(() -> m_search.findViewById(R.id.svl_tvNoPreview).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, m_search.findViewById(R.id.svl_lvVideoList).getVisibility());
	}

	/** The filter rows map to query keys by position, so the ranges follow the option arrays' sizes. */
	@Test
	public void filterRowsMapToTheirQueryKeys() {
		// Search type 0: each clicked row sets one key, one row from each option group.
		assertEquals(Map.of("order", "viewCount", "videoDuration", "long", "videoDimension", "3d", "videoDefinition", "standard",
				"videoCaption", "closedCaption", "videoType", "movie"), clickFilterRows(0, 5, 8, 14, 18, 21, 26));
		// a second click on a chosen row drops its key
		assertEquals(Map.of("channelType", "show"), clickFilterRows(1, 2, 2, 8));
	}

	private static Map<String, String> clickFilterRows(int p_searchType, int... p_rows) {
		// The filter state is static and shared, so it is reset before each run.
		PreWatchConstant.IS_SAME_FILTER = false;
		PreWatchConstant.SEARCH_FILTER_HM.clear();
		ListView m_list = new ListView(RuntimeEnvironment.getApplication());
		SearchFilterAdapter m_adapter = new SearchFilterAdapter(m_list.getContext(), p_searchType);
		for (int m_row : p_rows) {
			m_adapter.getView(m_row, null, m_list).performClick();
		}
		// This is the static map itself, not a copy. The next call clears it, so each result is
		// asserted before that.
		return PreWatchConstant.SEARCH_FILTER_HM;
	}
}
