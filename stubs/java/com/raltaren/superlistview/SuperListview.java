// Stand-in for com.raltaren.superlistview.SuperListview (third-party widget, not served): a FrameLayout holding a ListView inside a pull-to-refresh SwipeRefreshLayout.
package com.raltaren.superlistview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List with pull-to-refresh. Setting an adapter ends a running refresh, as the
 * new data has arrived.
 */
public class SuperListview extends FrameLayout {

	private final SwipeRefreshLayout m_swipeLayout;
	private final ListView m_list;

	public SuperListview(Context p_context, AttributeSet p_attrs) {
		super(p_context, p_attrs);
		m_swipeLayout = new SwipeRefreshLayout(p_context);
		m_list = new ListView(p_context);
		m_swipeLayout.addView(m_list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(m_swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getList() {
		return m_list;
	}

	public void setAdapter(ListAdapter p_adapter) {
		m_list.setAdapter(p_adapter);
		m_swipeLayout.setRefreshing(false);
	}

	public ListAdapter getAdapter() {
		return m_list.getAdapter();
	}

	public void setOnScrollListener(AbsListView.OnScrollListener p_listener) {
		m_list.setOnScrollListener(p_listener);
	}

	public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener p_listener) {
		m_swipeLayout.setOnRefreshListener(p_listener);
	}

	/** @param p_colorRes1 ... colour resource ids of the refresh bar */
	public void setRefreshingColor(int p_colorRes1, int p_colorRes2, int p_colorRes3, int p_colorRes4) {
		m_swipeLayout.setColorScheme(p_colorRes1, p_colorRes2, p_colorRes3, p_colorRes4);
	}
}
