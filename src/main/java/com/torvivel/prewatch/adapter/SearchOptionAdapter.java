/*
 * Supplies the rows of the search type menu. There is one row per entry of the search_type string
 * array, and each row shows that entry's text beside the icon at the same index in m_searchIcons.
 */
package com.torvivel.prewatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivel.prewatch.R;

/**
 * This is the adapter for SearchOptionMenu
 */
public class SearchOptionAdapter extends BaseAdapter{

	private Context m_context = null;
	private String[] m_searchOption ;
	private LayoutInflater m_inflater;
	/**
	 * Icons are matched to search_type entries by index, so that array must have at most three
	 * entries; a longer one makes getView throw ArrayIndexOutOfBoundsException.
	 */
	private int m_searchIcons[] = { R.drawable.ic_action_bar_video,
			R.drawable.ic_menu_channel,
			R.drawable.ic_menu_playlists };
	
	public SearchOptionAdapter(Context p_context) {
		m_context = p_context;
		m_searchOption = m_context.getResources().getStringArray(R.array.search_type);
		m_inflater = LayoutInflater.from(m_context);
	}

	public int getCount() {
		return m_searchOption.length;
	}

	/**
	 * No data object or stable id is exposed: every row gets null from getItem and 0 from
	 * getItemId, so callers work by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	// How does it look
	public View getView(int p_position, View p_vConvertView, ViewGroup p_parent) {
		// Initialize our variable
		View m_view =  m_inflater.inflate(R.layout.search_spinner_item_layout, p_parent, false);
		
		//Find our UI Element's in our layout
		TextView m_tvOptionText = (TextView) m_view.findViewById(R.id.ssil_tvOptionText);
		ImageView m_ivOptionIcon = (ImageView) m_view.findViewById(R.id.ssil_ivOptionImage);
		m_tvOptionText.setText(m_searchOption[p_position]);
		m_ivOptionIcon.setImageResource(m_searchIcons[p_position]);
		return m_view;
	}
	
}
