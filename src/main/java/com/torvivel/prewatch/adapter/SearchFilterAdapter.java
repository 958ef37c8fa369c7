/*
 * Builds and shows the search filter list for one of three search kinds (0 video, 1 channel, 2
 * playlist) as a flat run of section title rows and option rows. All rows live in the static
 * PreWatchConstant.m_alSearchList, so their check states outlive the adapter. The constructor
 * rebuilds that list through setFilterOption unless PreWatchConstant.IS_SAME_FILTER is set.
 * Tapping an option row first records or clears a key/value pair in the shared
 * PreWatchConstant.SEARCH_FILTER_HM through setOrderToHashmap or checkItemChecked, chosen by the
 * row's position. It then flips the row's check mark, and updatestatus clears every other row of
 * the same group, so each group holds at most one choice.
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
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.vo.SearchFilterOptionVo;

import java.util.ArrayList;

public class SearchFilterAdapter extends BaseAdapter {

	/**
	 * Internal id of section title rows; option rows get group ids from 1 upward, so a title never
	 * shares a group with an option.
	 */
	public static final int TITLE_ID = -1;
	private Context m_context = null;
	private LayoutInflater m_layoutInflater = null;
	// 0 = video, 1 = channel, 2 = playlist
	private int m_searchFilterType;

	/**
	 * When IS_SAME_FILTER is true, the list and its check states are reused as they are, and
	 * p_searchFilterType does not reshape the rows; otherwise a list is built for that type.
	 */
	public SearchFilterAdapter(Context p_context, int p_searchFilterType) {
		m_context = p_context;
		m_searchFilterType = p_searchFilterType;
		//search filter was not initilized so load default value
		if(!PreWatchConstant.IS_SAME_FILTER) {
			// setFilterOption only appends, so the list must be replaced first, or rows from an
			// earlier build would stay ahead of the new ones.
			PreWatchConstant.m_alSearchList = new ArrayList<SearchFilterOptionVo>();
			setFilterOption();
		}
		m_layoutInflater = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Counts every row in the shared list, titles included.
	 */
	public int getCount() {
		return PreWatchConstant.m_alSearchList.size();
	}

	public Object getItem(int position) {
		return PreWatchConstant.m_alSearchList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * p_vConvertView is not reused: every call inflates a new view, using the title layout for
	 * TITLE_ID rows and the item layout for all others.
	 */
	public View getView(final int p_position, View p_vConvertView, ViewGroup p_parent) {
		// Initialize our variable
		View m_view;
		 
		final SearchFilterOptionVo m_searchFilterOptionVo = PreWatchConstant.m_alSearchList.get(p_position);
		//check for section title
		if(m_searchFilterOptionVo.getInternalId() == TITLE_ID){
			//check for internal id -1
			m_view = m_layoutInflater.inflate(R.layout.search_filter_list_title_layout, p_parent, false);
		} else {
			m_view = m_layoutInflater.inflate(R.layout.search_filter_list_item_layout, p_parent, false);
		}
		//text view search filter name if heading / section title then it will be header name
		final TextView m_tvFilterName = (TextView) m_view.findViewById(R.id.sfltl_tvFilterName);
		// Both layouts are read through the same text id, so a title row shows its section name
		// here.
		m_tvFilterName.setText(m_searchFilterOptionVo.getFilterName());

		// click on filter item
		final ImageView m_ivFilterCheckbox = (ImageView) m_view.findViewById(R.id.sflil_ivFilterCheckbox);
		// A row whose layout has no sflil_ivFilterCheckbox view gets neither a check mark nor a
		// click handler.
		if(m_ivFilterCheckbox != null) {
			if (m_searchFilterOptionVo.isChecked()) {
				m_ivFilterCheckbox.setVisibility(View.VISIBLE);
			} else {
				m_ivFilterCheckbox.setVisibility(View.GONE);
			}
			// The map update runs before the toggle below, so isChecked passed to the helpers is
			// the state before this tap: true means the tap deselects and the key is removed,
			// false means it selects and the value is stored.
			m_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View p_v) {
					if(m_searchFilterType == 0) {
						// The windows assume the list setFilterOption builds for type 0, with 5
						// order entries, 4 durations and 3 each for dimension, resolution, caption
						// and video type. With those counts, titles fall at 0, 6, 11, 15, 19 and
						// 23, and each range covers exactly the options between two titles.
						// Changing one array's length shifts every later window.
						if (p_position > 0 && p_position < 6) { // for order
							setOrderToHashmap(m_tvFilterName.getText().toString(), m_searchFilterOptionVo.isChecked());
						}
						if (p_position > 6 && p_position < 11) { // for video duration
							// The value sent is the displayed name in lower case.
							checkItemChecked(m_context.getResources().getString(R.string.key_video_duration), m_tvFilterName.getText().toString().toLowerCase(), m_searchFilterOptionVo.isChecked());
						}
						if (p_position > 11 && p_position < 15) { // for
															// dimension
							checkItemChecked(m_context.getResources().getString(R.string.key_dimension), m_tvFilterName.getText().toString().toLowerCase(), m_searchFilterOptionVo.isChecked());
						}
						if (p_position > 15 && p_position < 19) { // for
															// resolution
							checkItemChecked(m_context.getResources().getString(R.string.key_resolution), m_tvFilterName.getText().toString().toLowerCase(), m_searchFilterOptionVo.isChecked());
						}
						// One caption label, the one equal to search_filter_order_caption, maps to
						// the separate search_filter_order_lower_caption string instead of to its
						// own text lower-cased.
						if (p_position > 19 && p_position < 23) { // for
															// caption
							if (m_tvFilterName
									.getText()
									.toString()
									.equals(m_context
											.getResources()
											.getString(
													R.string.search_filter_order_caption))) {
								checkItemChecked(m_context.getResources().getString(R.string.key_caption), m_context.getResources().getString(R.string.search_filter_order_lower_caption), m_searchFilterOptionVo.isChecked());
							} else {
								checkItemChecked(m_context.getResources().getString(R.string.key_caption), m_tvFilterName.getText().toString().toLowerCase(), m_searchFilterOptionVo.isChecked());
							}
						}

						if (p_position > 23 && p_position < 27) { // for
																// video_type
							checkItemChecked(m_context.getResources().getString(R.string.key_video_type), m_tvFilterName.getText().toString().toLowerCase(), m_searchFilterOptionVo.isChecked());
						}
					}
					if (m_searchFilterType == 1) {
						if (p_position > 0 && p_position < 6) { // for order
							setOrderToHashmap(m_tvFilterName.getText().toString(), m_searchFilterOptionVo.isChecked());
						}
						// For channels the channel type title sits at 6, so only positions 7 and 8
						// are mapped to key_channel_type.
						if (p_position > 6 && p_position < 9) { // for channel type
							checkItemChecked(m_context.getResources().getString(R.string.key_channel_type), m_tvFilterName.getText().toString().toLowerCase(), m_searchFilterOptionVo.isChecked());
						}
					}
					if (m_searchFilterType == 2) {
						// Playlists have only the order group, so only positions 1 to 5 write to
						// the map.
						if (p_position > 0 && p_position < 6) { // for order
							setOrderToHashmap(m_tvFilterName.getText().toString(), m_searchFilterOptionVo.isChecked());
						}
						
					}
					// The check state follows the visible mark, and it is flipped on both the row
					// object and the image.
					if(m_ivFilterCheckbox.getVisibility() == View.VISIBLE){
						m_searchFilterOptionVo.setChecked(false);
						m_ivFilterCheckbox.setVisibility(View.GONE);
					} else {
						m_searchFilterOptionVo.setChecked(true);
						m_ivFilterCheckbox.setVisibility(View.VISIBLE);
					}
					// Reconciles the rest of the tapped row's group and redraws the list.
					updatestatus(m_searchFilterOptionVo,p_position);
				}
			});
		}
		return m_view;
	}
	
/**
 * Removes key when the option was checked before the tap, otherwise stores key to value. Storing
 * replaces any value that another option of the same group had put, which matches the
 * one-choice-per-group rule kept in updatestatus.
 */
public void checkItemChecked(String key,String value,boolean isChecked){
		
		if (isChecked) 
        {     
           
            if (PreWatchConstant.SEARCH_FILTER_HM.containsKey(key)) 
            {
            	PreWatchConstant.SEARCH_FILTER_HM.remove(key);                
            }            
        } 
        else
        {
        	PreWatchConstant.SEARCH_FILTER_HM.put(key, value);
        }		
	}
/**
 * Order of filter should be save here 
 * @param m_orderType
 * @param isChecked
 */
public void setOrderToHashmap(String m_orderType,boolean isChecked){
		
    	// Both branches write the single key_order entry. The view count option stores the fixed
    	// search_filter_order_lower_view_count string, while every other order option stores its
    	// label lower-cased. A previously checked option removes the entry in either branch.
    	if(m_orderType.equals(m_context.getResources().getString(R.string.search_filter_order_view_count))){
    		if (isChecked) 
            {     
               
                if (PreWatchConstant.SEARCH_FILTER_HM.containsKey(m_context.getResources().getString(R.string.key_order))) 
                {
                	PreWatchConstant.SEARCH_FILTER_HM.remove(m_context.getResources().getString(R.string.key_order));                
                }            
            }
    		else
    		{
    			PreWatchConstant.SEARCH_FILTER_HM.put(m_context.getResources().getString(R.string.key_order), m_context.getResources().getString(R.string.search_filter_order_lower_view_count));
    		}
    	}else{
    		if (isChecked ) 
             {     
                
                 if (PreWatchConstant.SEARCH_FILTER_HM.containsKey(m_context.getResources().getString(R.string.key_order))) 
                 {
                 	PreWatchConstant.SEARCH_FILTER_HM.remove(m_context.getResources().getString(R.string.key_order));                
                 }            
             }
    		 else
    		 {
    			 PreWatchConstant.SEARCH_FILTER_HM.put(m_context.getResources().getString(R.string.key_order), m_orderType.toLowerCase());
    		 }
    	}
 				
 }
/**
 * Walks the whole list and, among rows sharing the tapped row's internal id, keeps only the tapped
 * position checked, and only if the tap left it checked. Example: tapping position 3 in the order
 * group (id 1) unchecks positions 1, 2, 4 and 5; tapping an already checked position 3 leaves the
 * whole group unchecked.
 */
public void updatestatus(SearchFilterOptionVo p_searchFilterOptionVo,int p_position) {
	for (int i = 0; i < PreWatchConstant.m_alSearchList.size(); i++) {
		SearchFilterOptionVo m_searchFilterOptionVo = PreWatchConstant.m_alSearchList.get(i);
		if(m_searchFilterOptionVo != null && p_searchFilterOptionVo != null){
			if(m_searchFilterOptionVo.getInternalId() == p_searchFilterOptionVo.getInternalId()){
				if(i == p_position && m_searchFilterOptionVo.isChecked()) {
					m_searchFilterOptionVo.setChecked(true);
				} else {
					m_searchFilterOptionVo.setChecked(false);
				}
			} 
		}
	}
	// Makes the list call getView again, so sibling rows show their new check state.
	notifyDataSetChanged();
}

/**
 * Each section adds one TITLE_ID row and then one row per string array entry, all carrying the
 * current group id. The id grows by one before each later section. For channels that gives order 1
 * and channel type 2; for videos it gives order 1, duration 2, dimension 3, resolution 4, caption
 * 5 and video type 6.
 */
public void setFilterOption(){
	int m_internalId = 1;
	SearchFilterOptionVo m_searchFilterOptionVo;
	String[] m_filterOption;
	
	// Playlists get only the order section.
	if (m_searchFilterType == 2) {
		m_searchFilterOptionVo = new SearchFilterOptionVo();
		m_searchFilterOptionVo.setFilterName(m_context
				.getString(R.string.order_title));
		m_searchFilterOptionVo.setInternalId(TITLE_ID);
		PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);

		m_filterOption = m_context.getResources().getStringArray(
				R.array.order);
		for (int index = 0; index < m_filterOption.length; index++) {
			m_searchFilterOptionVo = new SearchFilterOptionVo();
			m_searchFilterOptionVo.setFilterName(m_filterOption[index]);
			m_searchFilterOptionVo.setInternalId(m_internalId);
			PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);
		}
	} else if (m_searchFilterType == 1) {
		m_searchFilterOptionVo = new SearchFilterOptionVo();
		m_searchFilterOptionVo.setFilterName(m_context
				.getString(R.string.order_title));
		m_searchFilterOptionVo.setInternalId(TITLE_ID);
		PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);

		m_filterOption = m_context.getResources().getStringArray(
				R.array.order);
		for (int index = 0; index < m_filterOption.length; index++) {
			m_searchFilterOptionVo = new SearchFilterOptionVo();
			m_searchFilterOptionVo.setFilterName(m_filterOption[index]);
			m_searchFilterOptionVo.setInternalId(m_internalId);
			PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);
		}

		m_searchFilterOptionVo = new SearchFilterOptionVo();
		m_searchFilterOptionVo.setFilterName(m_context
				.getString(R.string.channel_type_title));
		m_searchFilterOptionVo.setInternalId(TITLE_ID);
		PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);

		m_filterOption = m_context.getResources().getStringArray(
				R.array.channel_type);
		// Advancing the id makes the channel type rows a group of their own, separate from the
		// order rows.
		m_internalId = m_internalId + 1;
		for (int index = 0; index < m_filterOption.length; index++) {
			m_searchFilterOptionVo = new SearchFilterOptionVo();
			m_searchFilterOptionVo.setFilterName(m_filterOption[index]);
			m_searchFilterOptionVo.setInternalId(m_internalId);
			PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);
		}
	} else {
		// Any other type, 0 included, builds the six video sections.
		m_searchFilterOptionVo = new SearchFilterOptionVo();
		m_searchFilterOptionVo.setFilterName(m_context
				.getString(R.string.order_title));
		m_searchFilterOptionVo.setInternalId(TITLE_ID);
		PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);

		m_filterOption = m_context.getResources().getStringArray(
				R.array.order);
		for (int index = 0; index < m_filterOption.length; index++) {
			m_searchFilterOptionVo = new SearchFilterOptionVo();
			m_searchFilterOptionVo.setFilterName(m_filterOption[index]);
			m_searchFilterOptionVo.setInternalId(m_internalId);
			PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);
		}

		m_searchFilterOptionVo = new SearchFilterOptionVo();
		m_searchFilterOptionVo.setFilterName(m_context
				.getString(R.string.duration_title));
		m_searchFilterOptionVo.setInternalId(TITLE_ID);
		PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);

		m_filterOption = m_context.getResources().getStringArray(
				R.array.video_duration);
		m_internalId = m_internalId + 1;
		for (int index = 0; index < m_filterOption.length; index++) {
			m_searchFilterOptionVo = new SearchFilterOptionVo();
			m_searchFilterOptionVo.setFilterName(m_filterOption[index]);
			m_searchFilterOptionVo.setInternalId(m_internalId);
			PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);
		}

		m_searchFilterOptionVo = new SearchFilterOptionVo();
		m_searchFilterOptionVo.setFilterName(m_context
				.getString(R.string.dimention_title));
		m_searchFilterOptionVo.setInternalId(TITLE_ID);
		PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);

		m_filterOption = m_context.getResources().getStringArray(
				R.array.video_dimension);
		m_internalId = m_internalId + 1;
		for (int index = 0; index < m_filterOption.length; index++) {
			m_searchFilterOptionVo = new SearchFilterOptionVo();
			m_searchFilterOptionVo.setFilterName(m_filterOption[index]);
			m_searchFilterOptionVo.setInternalId(m_internalId);
			PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);
		}

		m_searchFilterOptionVo = new SearchFilterOptionVo();
		m_searchFilterOptionVo.setFilterName(m_context
				.getString(R.string.resolution_title));
		m_searchFilterOptionVo.setInternalId(TITLE_ID);
		PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);

		m_filterOption = m_context.getResources().getStringArray(
				R.array.video_definition);
		m_internalId = m_internalId + 1;
		for (int index = 0; index < m_filterOption.length; index++) {
			m_searchFilterOptionVo = new SearchFilterOptionVo();
			m_searchFilterOptionVo.setFilterName(m_filterOption[index]);
			m_searchFilterOptionVo.setInternalId(m_internalId);
			PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);
		}

		m_searchFilterOptionVo = new SearchFilterOptionVo();
		m_searchFilterOptionVo.setFilterName(m_context
				.getString(R.string.video_caption_title));
		m_searchFilterOptionVo.setInternalId(TITLE_ID);
		PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);

		m_filterOption = m_context.getResources().getStringArray(
				R.array.video_caption);
		m_internalId = m_internalId + 1;
		for (int index = 0; index < m_filterOption.length; index++) {
			m_searchFilterOptionVo = new SearchFilterOptionVo();
			m_searchFilterOptionVo.setFilterName(m_filterOption[index]);
			m_searchFilterOptionVo.setInternalId(m_internalId);
			PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);
		}

		m_searchFilterOptionVo = new SearchFilterOptionVo();
		m_searchFilterOptionVo.setFilterName(m_context
				.getString(R.string.video_type_title));
		m_searchFilterOptionVo.setInternalId(TITLE_ID);
		PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);

		m_filterOption = m_context.getResources().getStringArray(
				R.array.video_type);
		m_internalId = m_internalId + 1;
		for (int index = 0; index < m_filterOption.length; index++) {
			m_searchFilterOptionVo = new SearchFilterOptionVo();
			m_searchFilterOptionVo.setFilterName(m_filterOption[index]);
			m_searchFilterOptionVo.setInternalId(m_internalId);
			PreWatchConstant.m_alSearchList.add(m_searchFilterOptionVo);
		}
	}
}


}
