package com.torvivel.prewatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvivel.prewatch.R;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.SubCategoryVo;

import java.util.ArrayList;

/**
 * The Class BrowseChannelListAdapter.
 */
public class BrowseChannelListAdapter extends BaseAdapter {

    /** The m_layout inflator. */
    LayoutInflater m_layoutInflator;

    /** The m_context. */
    Context m_context;

    /** The m_alSubCategoryDetails. */
    private ArrayList<SubCategoryVo> m_alSubCategoryDetails;

    /** The m_rtbrRatingbarValue. */
    float m_rtbrRatingbarValue;

    /**
     * Instantiates a new browse channel list adapter.
     *
     * @param p_context the context
     * @param p_feedlist the feed list
     */
    public BrowseChannelListAdapter(Context p_context, ArrayList<ItemsVo> p_feedlist) {
        // The empty list created here is replaced right away by the argument. A null argument
        // leaves the field null, and getCount then throws.
        m_alFeedlist = new ArrayList<ItemsVo>();
        m_context = p_context;
        m_alFeedlist = p_feedlist;
    }

    /** The m_alfeedlist. */
    private ArrayList<ItemsVo> m_alFeedlist = null;

    /**
     * Instantiates a new browse channel list adapter.
     *
     * @param p_result the p_result
     * @param p_context the p_context
     */
    public BrowseChannelListAdapter(ArrayList<SubCategoryVo> p_result, Context p_context) {
        // This constructor fills only the sub-category list and leaves m_alFeedlist null, so the
        // rows, the count and the items come from the sub-categories.
        this.m_alSubCategoryDetails = p_result;
        this.m_context = p_context;
    }

    /**
     * Gets the m_item.
     *
     * @param p_position the p_position
     * @return the m_item
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int p_position) {
        return m_alFeedlist != null ? m_alFeedlist.get(p_position) : m_alSubCategoryDetails.get(p_position);
    }

    /**
     * Gets the m_item id.
     *
     * @param p_position the p_position
     * @return the m_item id
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int p_position) {
        return p_position;
    }

    /**
     * Gets the m_view.
     *
     * @param p_position the p_position
     * @param p_convertView the p_convert view
     * @param p_parent the p_parent
     * @return the m_view
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int p_position, View p_convertView, ViewGroup p_parent) {
        m_layoutInflator = (LayoutInflater) m_context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated for every position and convert views are never reused.
        final View m_row = m_layoutInflator.inflate(R.layout.list_layout, p_parent, false);
        final TextView m_tvList = (TextView) m_row.findViewById(R.id.ll_tvCatName);
        // Rows show the titles from the feed list, or from the sub-categories without one.
        m_tvList.setText(m_alFeedlist != null ? m_alFeedlist.get(p_position).getSnippet().getTitle()
                : m_alSubCategoryDetails.get(p_position).getTitle());

        return m_row;

    }

    /**
     * Gets the count.
     *
     * @return the count
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return m_alFeedlist != null ? m_alFeedlist.size() : m_alSubCategoryDetails.size();
    }

}
