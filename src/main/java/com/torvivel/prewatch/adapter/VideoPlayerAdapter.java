/*
 * Backs a popup list of VideoPlayerPopupVo entries, each shown with a check box. Tapping a row
 * selects it, closes the popup and replays that entry in the hosting VideoPlayListDetailActivity.
 * Which box is checked depends on the shared preference "isNewVid". While it is true, its default,
 * the last row is checked. Once any row is tapped the preference becomes false, and from then on
 * each item's selected flag decides. The click path needs m_context to be that activity and m_view
 * to be the view currently shown through m_manager.
 */
package com.torvivel.prewatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivel.framework.util.AppSetting;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.view.VideoPlayListDetailActivity;
import com.torvivel.prewatch.vo.VideoPlayerPopupVo;

import java.util.List;

/**
 * The Class VideoPlayerAdapter.
 */
public class VideoPlayerAdapter extends BaseAdapter
{
    
    /** The holder. */
    ViewHolder m_holder = null ;
    
    /** The m_context. */
    private final Context m_context;
    
    /** The popup items. */
    List<VideoPlayerPopupVo>                 m_lVideoPlayerPopupVo;
    
    /**
     * Window through which m_view is shown; the row click removes m_view from it.
     */
    WindowManager m_manager;
    
    View m_view;
    /**
     * Instantiates a new video player adapter.
     *
     * @param p_context the m_context
     * @param p_items the items
     * @param p_isNew the is new
     */
    public VideoPlayerAdapter(Context p_context, List<VideoPlayerPopupVo> p_items, boolean p_isNew, WindowManager manager, View view)
    {
        m_context = p_context;
        m_lVideoPlayerPopupVo = p_items;
        m_manager = manager;
        m_view = view;
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getCount()
     */
    @Override
    public int getCount() 
    {
    	return m_lVideoPlayerPopupVo.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int p_position) 
    {
        return m_lVideoPlayerPopupVo.get(p_position);
    }
    
    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int p_position) 
    {
        // indexOf returns the first position holding an equal item, so a repeated entry reports
        // its earlier index instead of p_position.
        return m_lVideoPlayerPopupVo.indexOf(getItem(p_position));
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    
    @Override
    public View getView(final int p_position, View m_vListView, ViewGroup p_parent)
    {
        final LayoutInflater m_inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null == m_vListView)
        {
            // Inflated with no parent, so the root's layout_ attributes in popupwindow_layout are
            // not turned into layout params.
            m_vListView = m_inflater.inflate(R.layout.popupwindow_layout, null);
            m_holder = new ViewHolder();
            m_holder.m_tvName           = (TextView) m_vListView.findViewById(R.id.puwl_tvItem);
            m_holder.m_chboxSelect      = (CheckBox) m_vListView.findViewById(R.id.puwl_cbSelectItem);
            m_holder.m_rlMain           = (RelativeLayout) m_vListView.findViewById(R.id.puwl_rlMain);
            m_vListView.setTag(m_holder);
        }
        else
        {
        	m_holder = (ViewHolder) m_vListView.getTag();
        }

        final VideoPlayerPopupVo m_videoplayer = (VideoPlayerPopupVo) getItem(p_position);
        m_holder.m_tvName.setText(m_videoplayer.getItems());
        // Read on each bind; it defaults to true, so until a row is tapped the last row shows
        // checked whatever the items' selected flags hold.
        boolean m_isNew  = AppSetting.getBooleanSharedPref(m_context, "isNewVid", true);
        
        if(!m_isNew)
        {
	        if (m_lVideoPlayerPopupVo.get(p_position).isSelected()) 
	        {
	        	m_holder.m_chboxSelect.setChecked(true);
	        }
	        else
	        {
	        	m_holder.m_chboxSelect.setChecked(false);
	        }
        }
        else
        {
        	// E.g. with 4 items only position 3 is checked in this mode.
        	if (p_position == m_lVideoPlayerPopupVo.size()-1) 
	        {
	        	m_holder.m_chboxSelect.setChecked(true);
	        }
	        else
	        {
	        	m_holder.m_chboxSelect.setChecked(false);
	        }
        }
        // A new listener is set on every bind so it captures this bind's p_position rather than
        // the one the recycled view was built for.
        m_holder.m_rlMain.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View p_v)
            {
                // Leaves exactly one item selected, the tapped one, and turns off the new-video
                // mode so later binds follow the selected flags.
                for (int m_i = 0; m_i < getCount(); m_i++)
                {
                    if (m_i == p_position)
                    {
                        AppSetting.setBooleanSharedPref(m_context, "isNewVid", false);
                        m_lVideoPlayerPopupVo.get(m_i).setSelected(true);
                    }
                    else
                    {
                    	m_lVideoPlayerPopupVo.get(m_i).setSelected(false);
                    }
                }
                notifyDataSetChanged();
            	// m_view must be attached through m_manager here, since WindowManager.removeView
            	// fails for a view it does not hold.
            	m_manager.removeView(m_view);
            	// Both PreWatchConstant statics are cleared to 0 before the activity replays the
            	// tapped position; the cast on the next line requires m_context to be a
            	// VideoPlayListDetailActivity.
            	PreWatchConstant.SELECTED_LIST_VIDEO = 0;
        		PreWatchConstant.FLAG = 0;
				((VideoPlayListDetailActivity)m_context).replayVideo(p_position);
            }
        });
        
        return m_vListView;
    }

    /**
     * Caches the row's views on the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder
    {
        CheckBox   m_chboxSelect;
        TextView   m_tvName;
        RelativeLayout m_rlMain;
    }
}
