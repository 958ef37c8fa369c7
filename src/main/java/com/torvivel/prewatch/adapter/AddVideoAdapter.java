/*
 * Feeds a small popup list whose rows show each AddPlaylistVo's text. A click on a row runs one of
 * three add actions on the hosting VideoPlayListDetailActivity, chosen by the row's position, and
 * then removes the popup view from the window manager. Rows reuse their inflated views through a
 * ViewHolder stored in the view's tag.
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

import com.torvivel.prewatch.R;
import com.torvivel.prewatch.view.VideoPlayListDetailActivity;
import com.torvivel.prewatch.vo.AddPlaylistVo;

import java.util.List;

/**
 * To implement ListAdapter..
 *
 */
public class AddVideoAdapter extends BaseAdapter {

    final private Context m_context;

    /**
     * Reassigned on every getView call, so it holds only the holder of the row being bound at that
     * moment.
     */
    ViewHolder m_holder = null;

    List<AddPlaylistVo> m_lAddPlaylistVo;

    WindowManager m_manager;

    /**
     * The popup's root view, which is removed from m_manager after any row click.
     */
    View m_view;

    /**
     * @param p_context
     * @param p_items
     * @param manager
     * @param view
     */
    public AddVideoAdapter(final Context p_context, final List<AddPlaylistVo> p_items,
            final WindowManager manager, final View view) {
        this.m_context = p_context;
        m_lAddPlaylistVo = p_items;
        m_manager = manager;
        m_view = view;
    }

    @Override
    public View getView(final int p_position, View m_vListView, final ViewGroup p_parent) {
        final LayoutInflater m_inflater = (LayoutInflater) m_context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (m_vListView == null) {
            // Inflated without a parent, so the inflater does not apply the layout params of the
            // row's root element.
            m_vListView = m_inflater.inflate(R.layout.popupwindow_layout, null);
            m_holder = new ViewHolder();
            m_holder.m_tvName = (TextView) m_vListView.findViewById(R.id.puwl_tvItem);
            m_holder.m_chboxSelect = (CheckBox) m_vListView.findViewById(R.id.puwl_cbSelectItem);
            m_holder.m_rlMain = (RelativeLayout) m_vListView.findViewById(R.id.puwl_rlMain);
            m_vListView.setTag(m_holder);
        } else {
            m_holder = (ViewHolder) m_vListView.getTag();
        }

        final AddPlaylistVo m_addPlaylistVo = (AddPlaylistVo) getItem(p_position);
        // The row layout's checkbox is hidden on every row, so only the label shows.
        m_holder.m_chboxSelect.setVisibility(View.GONE);
        m_holder.m_tvName.setText(m_addPlaylistVo.getAddToPlaylist());

        m_holder.m_rlMain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View p_v) {
                // Row 0 adds to a playlist, row 1 to favorites and row 2 to watch later; any later
                // row only closes the popup. The context must be a VideoPlayListDetailActivity, or
                // the cast throws.
                if (p_position == 0) {
                    ((VideoPlayListDetailActivity) m_context).addToPlayList();
                } else if (p_position == 1) {
                    ((VideoPlayListDetailActivity) m_context).addToFavorites();
                } else if (p_position == 2) {
                    ((VideoPlayListDetailActivity) m_context).addToWatchLater();
                }
                // Runs for every row, so the popup closes after the chosen action.
                m_manager.removeView(m_view);
            }
        });

        return m_vListView;
    }

    @Override
    public int getCount() {

        return m_lAddPlaylistVo.size();
    }

    @Override
    public Object getItem(final int p_position) {

        return m_lAddPlaylistVo.get(p_position);
    }

    @Override
    public long getItemId(final int p_position) {

        // indexOf finds the first equal item, so equal items share one id, the lower position.
        return m_lAddPlaylistVo.indexOf(getItem(p_position));
    }

    /**
     * Holder of the popup item layout views.
     *
     */
    private class ViewHolder {
        TextView m_tvName;

        CheckBox m_chboxSelect;

        RelativeLayout m_rlMain;
    }

}
