/*
 * Supplies a two-level navigation drawer list. Groups come from a list of DrawerVo headers, and a
 * group's children are the list stored in a map under that header's screen title. Group and child
 * rows share one layout; groups with children show an expand or collapse arrow, and child rows get
 * an indented icon. m_index and m_childIndex record the selected group and child. getGroupView and
 * getChildView compare each position against them and paint matches in the action bar color and
 * all other rows in the drawer color. A change made through the setters shows only when rows are
 * bound again.
 */
package com.torvivel.prewatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivel.prewatch.R;
import com.torvivel.prewatch.vo.DrawerVo;

import java.util.HashMap;
import java.util.List;

/**
 * The Class ExpandableListAdapter.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /** The m_context. */
    private Context m_context;

    /** The m_l data header. */
    private List<DrawerVo> m_lDataHeader;

    /** The m_hm list data child. */
    private HashMap<String, List<DrawerVo>> m_hmListDataChild;

    /** The m_index. */
    private int m_index;

    /**
     * Both indexes start at 0, so until they are set, group 0 and child 0 of group 0 are drawn as
     * selected.
     */
    private int m_childIndex;

    /**
     * Instantiates a new expandable list adapter.
     * 
     * @param p_context
     *            the p_context
     * @param p_listDataHeader
     *            the p_list data header
     * @param p_listChildData
     *            the p_list child data
     */
    public ExpandableListAdapter(final Context p_context, final List<DrawerVo> p_listDataHeader,
            final HashMap<String, List<DrawerVo>> p_listChildData) {
        // The list and map are kept by reference, so changes the caller makes to them show up the
        // next time rows are bound.
        this.m_context = p_context;
        this.m_lDataHeader = p_listDataHeader;
        this.m_hmListDataChild = p_listChildData;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getChild(int, int)
     */
    @Override
    public Object getChild(final int p_groupPosition, final int p_childPosition) {
        // Returns null when the header at this position is null or no list is stored under its
        // title. Otherwise it returns the child at p_childPosition, which must be within that
        // list.
        return this.m_lDataHeader.get(p_groupPosition) != null
                && this.m_hmListDataChild.get(this.m_lDataHeader.get(p_groupPosition)
                        .getScreenTitle()) != null ? this.m_hmListDataChild.get(
                this.m_lDataHeader.get(p_groupPosition).getScreenTitle()).get(p_childPosition)
                : null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getChildId(int, int)
     */
    @Override
    public long getChildId(final int p_groupPosition, final int p_childPosition) {
        // Returns positions only, so the same id repeats across groups; hasStableIds returning
        // false matches this.
        return p_childPosition;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean,
     * android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getChildView(final int p_groupPosition, final int p_childPosition,
            final boolean p_isLastChild, View p_convertView, final ViewGroup p_parent) {

        final DrawerVo m_drawerVo = (DrawerVo) getChild(p_groupPosition, p_childPosition);
        if (p_convertView == null) {
            final LayoutInflater m_infalInflater = (LayoutInflater) this.m_context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            p_convertView = m_infalInflater.inflate(R.layout.drawer_list_item_layout, null);
        }
        final TextView m_tvCatName = (TextView) p_convertView.findViewById(R.id.dlil_tvCatName);
        final ImageView m_ivCatImage = (ImageView) p_convertView.findViewById(R.id.dlil_ivCatImage);
        final RelativeLayout m_rlTopLayout = (RelativeLayout) p_convertView
                .findViewById(R.id.dlil_rlTopLayout);

        // The icon is set as a background, so it stretches to fill the ImageView.
        m_ivCatImage.setBackgroundResource(m_drawerVo.getDrawable());
        m_tvCatName.setText(m_drawerVo.getScreenTitle());

        // Child labels are always white, whatever their selection.
        m_tvCatName.setTextColor(this.m_context.getResources().getColor(R.color.white));
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) m_ivCatImage.getLayoutParams();
        // setMargins takes pixels, so the child icon is indented 50 pixels at any screen density.
        // The params belong to the view itself, so the margin stays on a recycled view.
        params.setMargins(50, 0, 0, 0);
        m_ivCatImage.setLayoutParams(params);

        // Pressed and selected states are cleared first, because convert views are reused and may
        // still carry another row's state.
        m_tvCatName.setPressed(false);
        m_ivCatImage.setPressed(false);
        m_tvCatName.setSelected(false);
        m_ivCatImage.setSelected(false);

        // A child is highlighted only when both positions match. With m_index 2 and m_childIndex
        // 1, child 1 of group 2 is highlighted and child 1 of group 0 is not.
        if (this.m_index == p_groupPosition && this.m_childIndex == p_childPosition) {
            m_tvCatName.setPressed(true);
            m_ivCatImage.setPressed(true);
            m_rlTopLayout.setBackgroundColor(m_context.getResources().getColor(R.color.new_actionBar));

        } else {
            m_tvCatName.setPressed(false);
            m_ivCatImage.setPressed(false);
            m_rlTopLayout.setBackgroundColor(m_context.getResources().getColor(R.color.new_drawer));
        }

        return p_convertView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
     */
    @Override
    public int getChildrenCount(final int p_groupPosition) {
        // Returns zero when the header is null or has no list in the map; a header titled
        // "Settings" with no entry under "Settings" reports 0 children.
        return this.m_lDataHeader.get(p_groupPosition) != null
                && this.m_hmListDataChild.get(this.m_lDataHeader.get(p_groupPosition)
                        .getScreenTitle()) != null ? this.m_hmListDataChild.get(
                this.m_lDataHeader.get(p_groupPosition).getScreenTitle()).size() : 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroup(int)
     */
    @Override
    public Object getGroup(final int p_groupPosition) {
        return this.m_lDataHeader.get(p_groupPosition);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupCount()
     */
    @Override
    public int getGroupCount() {
        return this.m_lDataHeader.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupId(int)
     */
    @Override
    public long getGroupId(final int p_groupPosition) {
        return p_groupPosition;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getGroupView(final int p_groupPosition, final boolean p_isExpanded,
            View p_convertView, final ViewGroup p_parent) {
        final DrawerVo m_drawerVo = (DrawerVo) getGroup(p_groupPosition);

        if (p_convertView == null) {
            final LayoutInflater m_infalInflater = (LayoutInflater) this.m_context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            p_convertView = m_infalInflater.inflate(R.layout.drawer_list_item_layout, null);
        }
        final TextView m_tvCatName = (TextView) p_convertView.findViewById(R.id.dlil_tvCatName);
        final ImageView m_ivCatImage = (ImageView) p_convertView.findViewById(R.id.dlil_ivCatImage);
        final ImageView m_ivImage = (ImageView) p_convertView.findViewById(R.id.dlil_ivImage);

        final RelativeLayout m_rlTopLayout = (RelativeLayout) p_convertView
                .findViewById(R.id.dlil_rlTopLayout);
        m_tvCatName.setText(m_drawerVo.getScreenTitle());

        m_ivCatImage.setBackgroundResource(m_drawerVo.getDrawable());

        m_tvCatName.setPressed(false);
        m_ivCatImage.setPressed(false);
        m_tvCatName.setSelected(false);
        m_ivCatImage.setSelected(false);

        // A group is highlighted on m_index alone, so the group that holds the selected child is
        // highlighted as well.
        if (this.m_index == p_groupPosition) {
            m_tvCatName.setPressed(true);
            m_ivCatImage.setPressed(true);
            m_rlTopLayout
                    .setBackgroundColor(m_context.getResources().getColor(R.color.new_actionBar));

        } else {
            m_tvCatName.setPressed(false);
            m_ivCatImage.setPressed(false);
            m_rlTopLayout
                    .setBackgroundColor(m_context.getResources().getColor(R.color.new_drawer));
        }

        // Groups with no children hide the arrow. The arrow's drawable is still set below to match
        // the expanded state.
        if (getChildrenCount(p_groupPosition) > 0) {
            m_ivImage.setVisibility(View.VISIBLE);
        } else {
            m_ivImage.setVisibility(View.GONE);
        }

        if (p_isExpanded) {
            m_ivImage.setBackgroundResource(R.drawable.ic_menu_arrow_expand);
        } else {
            m_ivImage.setBackgroundResource(R.drawable.ic_menu_arrow_collapse);
        }
        return p_convertView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#hasStableIds()
     */
    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the header or child lists change, so they are
        // not stable.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
     */
    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Every child row can be selected, which lets the list report child clicks.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#onGroupCollapsed(int)
     */
    @Override
    public void onGroupCollapsed(final int p_groupPosition) {
        // Collapse and expand add no behavior of their own beyond the base class.
        super.onGroupCollapsed(p_groupPosition);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#onGroupExpanded(int)
     */
    @Override
    public void onGroupExpanded(final int p_groupPosition) {
        super.onGroupExpanded(p_groupPosition);
    }

    /**
     * Gets the index.
     * 
     * @return the index
     */
    public int getIndex() {
        return this.m_index;
    }

    /**
     * Sets the index.
     * 
     * @param p_index
     *            the new index
     */
    public void setIndex(final int p_index) {
        // Setting the index does not redraw anything; the new highlight appears when rows are next
        // bound.
        this.m_index = p_index;
    }

    public int getChildIndex() {
        return m_childIndex;
    }

    public void setChildIndex(int p_childIndex) {
        // Like setIndex, this takes effect only on the next bind, and it is compared together with
        // m_index in getChildView.
        this.m_childIndex = p_childIndex;
    }
}
