/*
 * Binds a list of playlist items into rows that show title, description, video count, publish date
 * and a thumbnail. Each row's child views are looked up once and kept in a ViewHolder in the row's
 * tag, so recycled rows skip those lookups. Title, description and date come from each item's
 * snippet and the count from its content details. The image goes to an ImageLoader along with the
 * row's progress bar and a launcher-icon placeholder.
 */
package com.torvivel.prewatch.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivel.framework.media.ImageLoader;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.vo.ItemsVo;

import java.util.ArrayList;

/**
 * To Implement ChannelDetailPlayListAdapter.
 * 
 */
public class ChannelDetailPlayListAdapter extends BaseAdapter {

    final private Context m_context;

    LayoutInflater m_layoutInflater;

    /**
     * Backs getCount, getItem and getItemId, and getView indexes it directly by position.
     */
    ArrayList<ItemsVo> m_alSimilarVideoListVo;

    View m_vPopupView;

    PopupWindow m_popupWindow;

    ListView m_lvPlayList;

    /**
     * To get imgaeLoader
     */
    private ImageLoader m_videoImageLoader;

    /**
     * @param p_context
     * @param p_items
     * @param p_popupView
     * @param p_popupWindow
     */
    public ChannelDetailPlayListAdapter(final Context p_context,
            final ArrayList<ItemsVo> p_items, final View p_popupView,
            final PopupWindow p_popupWindow) {
        this.m_context = p_context;
        m_alSimilarVideoListVo = p_items;
        m_vPopupView = p_popupView;
        m_popupWindow = p_popupWindow;
        m_videoImageLoader = new ImageLoader(m_context);
    }

    /**
     * These annotations silence lint's API-level check for getView and mark the method as
     * targeting Honeycomb.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(final int p_position, View m_vListView, final ViewGroup p_parent) {
        final LayoutInflater m_inflater = (LayoutInflater) m_context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder m_viewHolder;

        // A null convert view means there is no row to recycle: inflate one, look up its children
        // once and store the holder in the tag. Otherwise reuse the holder from the tag.
        if (m_vListView == null) {
            m_viewHolder = new ViewHolder();
            m_vListView = m_inflater.inflate(R.layout.playlist_item_layout, null);
            m_viewHolder.m_name = (TextView) m_vListView
                    .findViewById(R.id.plil_tvName);
            m_viewHolder.m_description = (TextView) m_vListView
                    .findViewById(R.id.plil_tvDescription);
            m_viewHolder.m_creationDate = (TextView) m_vListView
                    .findViewById(R.id.plil_tvCreatedDate);
            m_viewHolder.m_noOfVideos = (TextView) m_vListView
                    .findViewById(R.id.plil_tvNoOfVideos);
            m_viewHolder.m_ivImgMain = (ImageView) m_vListView
                    .findViewById(R.id.plil_ivIcon);
            m_viewHolder.m_pgbrImage = (ProgressBar) m_vListView
                    .findViewById(R.id.plil_pgbrImage);
            m_vListView.setTag(m_viewHolder);
        } else {
            m_viewHolder = (ViewHolder) m_vListView.getTag();
        }
        // Appending to a StringBuilder turns a null title into the text "null" instead of passing
        // null to setText.
        m_viewHolder.m_name.setText(new StringBuilder().append(
                m_alSimilarVideoListVo.get(p_position).getSnippet().getTitle())
                .toString());

        final String m_playListDesc = m_alSimilarVideoListVo.get(p_position).getSnippet()
                .getDescription();
        // A null or empty description shows the "no description" string resource instead, so a
        // recycled row never keeps the previous item's text.
        if (m_playListDesc != null && m_playListDesc.toString().length() > 0) {
            m_viewHolder.m_description.setText(m_playListDesc);
        } else {
            m_viewHolder.m_description.setText(m_context.getString(R.string.lbl_no_discription));
        }

        // The item count is turned into its text form through a StringBuilder before display.
        m_viewHolder.m_noOfVideos.setText(new StringBuilder().append(
                m_alSimilarVideoListVo.get(p_position).getContentdetails().getM_itemCount())
                .toString());

        // The pattern gives a two-digit day, the full month name and a four-digit year.
        m_viewHolder.m_creationDate.setText(CommonUtils.formatPublishedAtDate(
                m_alSimilarVideoListVo.get(p_position).getSnippet().getPublishedAt(), "dd MMMM yyyy"));

        // Failures while picking or loading the thumbnail are printed and ignored, so the row is
        // still returned with its text filled in.
        try {
            m_videoImageLoader.DisplayImage(
                    CommonUtils.getVideoThumbnail(m_alSimilarVideoListVo.get(p_position).getSnippet()
                            .getThumbnail()), m_viewHolder.m_ivImgMain, m_viewHolder.m_pgbrImage,
                    m_context.getResources().getDrawable(R.drawable.ic_launcher),
                    false);

        } catch (final Exception p_e) {
            p_e.printStackTrace();
        }
        return m_vListView;
    }

    @Override
    public int getCount() {

        return m_alSimilarVideoListVo.size();
    }

    @Override
    public Object getItem(final int p_position) {

        return m_alSimilarVideoListVo.get(p_position);
    }

    @Override
    public long getItemId(final int p_position) {

        // indexOf returns the first equal item, so duplicate items share the id of the earliest
        // position.
        return m_alSimilarVideoListVo.indexOf(getItem(p_position));
    }

    /**
     * Holder of the playlist item layout views.
     * 
     */
    public static class ViewHolder {
        /**
         * These fields are private to the holder, yet the outer adapter reads and writes them,
         * which Java allows for nested classes.
         */
        private TextView m_name;

        private TextView m_description;

        private TextView m_creationDate;

        private TextView m_noOfVideos;

        private RelativeLayout m_rlPlaylist;

        private ImageView m_ivImgMain;

        private ProgressBar m_pgbrImage;
    }

}
