/*
 * Turns a list of ItemsVo into rows of region_layout that show each item's snippet name. Row views
 * are recycled, with a ViewHolder kept in the view tag.
 */
package com.torvivel.prewatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvivel.prewatch.R;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.SettingsVo;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the adapter for SettingsFragment
 */
public class SettingsAdapter extends BaseAdapter {
	LayoutInflater m_layoutInflator;
	// data list
	private ArrayList<ItemsVo> m_alFeedlist = null;
	List<SettingsVo> m_settingsRegionVo;

	float m_rtbrRatingbarValue;
	private final Context m_context;

	public SettingsAdapter(Context p_context, ArrayList<ItemsVo> p_alFeedlist) {
		m_alFeedlist = new ArrayList<ItemsVo>();
		this.m_context = p_context;
		this.m_alFeedlist = p_alFeedlist;
	}
	/**
	 * This constructor sets only m_settingsRegionVo, while getCount, getItem and getView read only
	 * m_alFeedlist, which only the other constructor assigns.
	 */
	public SettingsAdapter(Context p_context, List<SettingsVo> p_items) {
		this.m_context = p_context;
		this.m_settingsRegionVo = p_items;
	}

	public View getView(int p_position, View m_vSpinnerView, ViewGroup p_parent) {

		ViewHolder m_holder = null;
		LayoutInflater m_inflater = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated and its TextView cached in the tag only when there is no view to
		// reuse. A recycled view gets its holder back from the tag, so findViewById is skipped.
		if (m_vSpinnerView == null) {
			m_vSpinnerView = m_inflater.inflate(R.layout.region_layout, null);
			m_holder = new ViewHolder();
			m_holder.m_regionName = (TextView) m_vSpinnerView.findViewById(R.id.rl_tvRegion);
			m_vSpinnerView.setTag(m_holder);
			
		} else {
			m_holder = (ViewHolder) m_vSpinnerView.getTag();
		}
		m_holder.m_regionName.setText(m_alFeedlist.get(p_position).getSnippet().getName());
		
		
		return m_vSpinnerView;
	}
	public int getCount() {
		return m_alFeedlist.size();
	}

	public Object getItem(int position) {
		return m_alFeedlist.get(position);
	}

	public long getItemId(int position) {
		// The id is the first index of an item equal to the one at position, so when items repeat,
		// later copies report the earlier index.
		return m_alFeedlist.indexOf(getItem(position));
	}

	private class ViewHolder {
		TextView m_regionName;
	
	}

	
}
