/*
 * Fills a list of similar videos, one row per ItemsVo, and lets the user mark up to five of them
 * for preview. Selection state is kept in two places that must change together: the
 * selectedForPreview flag on each item, and the shared PreWatchConstant counter and map keyed by
 * video id. The constructors, the clear-preview pass in getView and the row click handlers all
 * change that state, then call updateCounterText and rebuild the options menu. Each inflated row
 * keeps its views and a one-entry popup in a ViewHolder. The share button records the row's
 * position in m_videoPosition, which tells the popup's watch-later action which video to use. The
 * handlers cast the context to ChannelDetailActivity, FragmentActivity and Activity, so it must
 * pass each cast they use.
 */
package com.torvivel.prewatch.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvivel.framework.media.ImageLoader;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.view.ChannelDetailActivity;
import com.torvivel.prewatch.view.VideoPreviewListActivity;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.ShareImageVo;

import java.util.ArrayList;

public class SimilarVideoListAdapter extends BaseAdapter
{
    
    LayoutInflater m_layoutInflater;
    private final Context m_context;
    ArrayList<ItemsVo> m_alSimilarVideoListVo;
    private ImageLoader m_videoImageLoader;
    View m_vPopupView;
    PopupWindow m_popupWindow;
    ListView m_lvPlayList;
    float m_ratingbarval;
    /**
     * Position of the row whose share button was tapped last. The popup's watch-later action reads
     * it, so the popup acts on that video rather than on the position its row was first built for.
     */
    int m_videoPosition;

    /**
     * Count changed only by updateValue, resetCounter and setCounter. It is separate from the
     * shared PreWatchConstant.M_HOLDERCOUNTER that the preview buttons change, and getView never
     * reads it.
     */
    private int m_counter = 0;
    /**
     * While true, every row drawn by getView is unselected and the shared selection state is
     * reset. Tapping any row's preview button sets it back to false.
     */
    boolean m_clearPreview = false;
    /**
     * Shown as the title of every row, with a fallback label when null or empty. Each video's own
     * title goes into the description line instead.
     */
    private String m_videoTitle;
    /**
     * When false, the constructors start a fresh selection by zeroing the shared counter and
     * clearing the shared map.
     */
    private boolean m_check;

    /**
     * construct an adapter
     * 
     * @param p_context - Current Context.
     * @param p_alSimilarVideoListVo - videos to show
     */
    public SimilarVideoListAdapter(Context p_context, final ArrayList<ItemsVo> p_alSimilarVideoListVo, final View p_vPopupView,
            final PopupWindow p_popupWindow, String p_videoTitle,
            boolean p_check)
    {
        m_context = p_context;
        m_alSimilarVideoListVo = p_alSimilarVideoListVo;
        m_vPopupView = p_vPopupView;
        m_popupWindow = p_popupWindow;
        m_videoTitle = p_videoTitle;
        m_check = p_check;
        m_videoImageLoader = new ImageLoader(m_context);
        // When p_check is false, every earlier preview selection is dropped from the shared map,
        // so building this adapter can wipe selections made on another screen, and
        // M_HOLDERCOUNTER goes back to 0 with them.
        if (!m_check)
        {
            PreWatchConstant.M_HOLDERCOUNTER = 0;
            if (PreWatchConstant.FEED_PREVIEW_HMLIST != null)
            {
                PreWatchConstant.FEED_PREVIEW_HMLIST.clear();
                
            }
        }
        // Pushes the shared counter, possibly just zeroed, into the channel screen's counter
        // label.
        updateCounterText();
    }

    /**
     * Same setup as the first constructor, plus p_clearPreview, which makes the following getView
     * calls drop each drawn row's preview selection until a preview button is tapped.
     */
    public SimilarVideoListAdapter(Context p_context, final ArrayList<ItemsVo> p_alSimilarVideoListVo, final View p_vPopupView,
            final PopupWindow p_popupWindow, String p_videoTitle, boolean p_clearPreview,
            boolean p_check)
    {
        m_context = p_context;
        m_alSimilarVideoListVo = p_alSimilarVideoListVo;
        m_vPopupView = p_vPopupView;
        m_popupWindow = p_popupWindow;
        m_videoTitle = p_videoTitle;
        m_check = p_check;
        m_videoImageLoader = new ImageLoader(m_context);
        if (!m_check)
        {
            PreWatchConstant.M_HOLDERCOUNTER = 0;
            if (PreWatchConstant.FEED_PREVIEW_HMLIST != null)
            {
                PreWatchConstant.FEED_PREVIEW_HMLIST.clear();
            }
        }
        m_clearPreview = p_clearPreview;
        updateCounterText();
    }

    /**
     * popupwindow for showing and handling watch later button
     */
    public PopupWindow getPopupWindowList(final int p_itemPosition)
    {
        // Builds a new popup holding a one-item list with the add-to-watch-later entry. getView
        // calls this once per inflated row and keeps the result in the ViewHolder, so a recycled
        // row reuses its popup.
        ArrayList<ShareImageVo> m_popUpContents = new ArrayList<ShareImageVo>();
        ShareImageVo m_item = new ShareImageVo();
        m_item.setShareImageText(m_context.getResources().getString(R.string.add_to_watch_later));
        m_popUpContents.add(m_item);
        // This local popup, not the m_popupWindow field, is the one the click handler dismisses
        // and the method returns.
        final PopupWindow m_popupWindow = new PopupWindow(m_context);
        ListView m_lvListOptions = new ListView(m_context);
        ColorDrawable m_grayColor = new ColorDrawable(m_context.getResources().getColor(
                R.color.gray));
        m_lvListOptions.setDivider(m_grayColor);
        m_lvListOptions.setDividerHeight(5);
        m_lvListOptions.setBackgroundResource(R.drawable.ic_bg_popuptool);
        m_lvListOptions.setSelector(R.color.transparent_color);
        ArrayAdapter<ShareImageVo> m_contactListAdapter = new ArrayAdapter<ShareImageVo>(
                m_context, R.layout.share_image_layout, m_popUpContents);
        m_lvListOptions.setAdapter(m_contactListAdapter);
        m_lvListOptions.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {


            @Override
            public void onItemClick(AdapterView<?> p_adapterView, View p_view, int p_position,
                    long p_id)
            {
                // The popup is closed first, whether or not a watch-later action follows.
                m_popupWindow.dismiss();
                      // The isSession preference, read with a default of false, picks the branch.
                      // With a session, the video at m_videoPosition goes to the activity's
                      // watch-later call; without one, the activity starts authorization instead.
                      boolean m_isSession = CommonUtils.getBooleanPref(m_context,
                              "isSession", false);
                      if (m_isSession)
                      {
                          // Neither branch does anything unless ADD_WATCH_LATER_VALUE is exactly
                          // 2.
                          if (PreWatchConstant.ADD_WATCH_LATER_VALUE == 2)
                          {
                              PreWatchConstant.ADD_MESSAGE = 0;
                              PreWatchConstant.SUBSCRIBE_WATCH_LATER_FLAG = 1;
                              ((ChannelDetailActivity) m_context)
                                      .getPlayListWatchLater(m_videoPosition);
                          }
                          
                      }
                      else
                      {
                          if (PreWatchConstant.ADD_WATCH_LATER_VALUE == 2)
                          {
                              ((ChannelDetailActivity) m_context)
                                      .startAuthorisationForYouTube();
                          }
                      }
            }
        });
        // Focusable so the popup's list receives key events, which lets the key listener set in
        // getView close it on Back or Menu.
        m_popupWindow.setFocusable(true);
        m_popupWindow.setWidth(m_context.getResources().getDimensionPixelSize(
                R.dimen.popup_window_width));
        m_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        m_popupWindow.setContentView(m_lvListOptions);
        return m_popupWindow;
    }

    @SuppressLint("NewApi")
    @TargetApi(11)
    @Override
    public View getView(final int p_position, View m_vListView, ViewGroup p_parent)
    {
        LayoutInflater m_inflater = (LayoutInflater) m_context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder m_viewHolder;
        // A null convertView means there is no row to recycle. A row is inflated, its views are
        // looked up once and kept in a ViewHolder stored as the tag, so later calls with a
        // recycled row skip the lookups.
        if (m_vListView == null)
        {
            m_viewHolder = new ViewHolder();
            m_vListView = m_inflater.inflate(R.layout.video_feed_row, null);
            m_viewHolder.m_tvTitle = (TextView) m_vListView.findViewById(R.id.vfrl_tvTitle);
            m_viewHolder.m_tvDescription = (TextView) m_vListView
                    .findViewById(R.id.vfrl_tvDescription);
            m_viewHolder.m_tvUploadedAgo = (TextView) m_vListView
                    .findViewById(R.id.vfrl_tvDaysTitle);
            m_viewHolder.m_rtbrRatingBar = (RatingBar) m_vListView
                    .findViewById(R.id.vfrl_rtbrRatingBar);
            m_viewHolder.m_tvDuration = (TextView) m_vListView.findViewById(R.id.vfrl_tvDuration);
            m_viewHolder.m_tvViewsCounter = (TextView) m_vListView
                    .findViewById(R.id.vfrl_tvViewText);
            m_viewHolder.m_tvLikesCounter = (TextView) m_vListView
                    .findViewById(R.id.vfrl_tvLikeText);
            m_viewHolder.m_tvDislikesCounter = (TextView) m_vListView
                    .findViewById(R.id.vfrl_tvDisLikeText);
            m_viewHolder.m_ivImageShare = (ImageView) m_vListView
                    .findViewById(R.id.vfrl_ivImageShare);
            m_viewHolder.m_ivImageMain = (ImageView) m_vListView
                    .findViewById(R.id.vfrl_ivImageMain);
            m_viewHolder.m_pgbrVideoDefaultImage = (ProgressBar) m_vListView
                    .findViewById(R.id.vfrl_pgbrVideoDefaultImage);
            m_viewHolder.m_pgbrVideoDefaultImagelogo = (ProgressBar) m_vListView
                    .findViewById(R.id.vfrl_pgbrVideoDefaultImageLogo);
            m_viewHolder.m_ivImageLogo = (ImageView) m_vListView
                    .findViewById(R.id.vfrl_ivImageLogo);
            m_viewHolder.m_ivImagePreview = (ImageView) m_vListView
                    .findViewById(R.id.vfrl_ivImagePreview);
            m_viewHolder.m_ivImagePreviewtoggled = (ImageView) m_vListView
                    .findViewById(R.id.vfrl_ivImagePreviewtoggled);
            // The popup is built while inflating for this position, but its action uses
            // m_videoPosition, set when the share button is tapped. It therefore still targets the
            // right video after the row is recycled for another one.
            m_viewHolder.m_popupWindow = getPopupWindowList(p_position);

            m_vListView.setTag(m_viewHolder);

        }
        else
        {
            m_viewHolder = (ViewHolder) m_vListView.getTag();

        }
        // The same adapter-wide title goes on each row.
        String m_channelPlayListTitle = m_videoTitle;
        if (m_channelPlayListTitle != null && m_channelPlayListTitle.toString().length() > 0)
        {
            m_viewHolder.m_tvTitle.setText(m_channelPlayListTitle);
        }
        else
        {
            m_viewHolder.m_tvTitle.setText(m_context.getString(R.string.lbl_no_title));
        }

        // Each item must have a non-null snippet, since its title is read here directly.
        String m_playListTitle = m_alSimilarVideoListVo.get(p_position).getSnippet().getTitle();
        if (m_playListTitle != null && m_playListTitle.toString().length() > 0)
        {
            m_viewHolder.m_tvDescription.setText(m_playListTitle);
        }
        else
        {
            m_viewHolder.m_tvDescription.setText(m_context.getString(R.string.lbl_no_title));
        }
        // Raw counts from the statistics are set here. When statistics exist, the block further
        // down replaces all three with formatted values from CommonUtils.getCounts.
        if (m_alSimilarVideoListVo.get(p_position) != null
                && m_alSimilarVideoListVo.get(p_position).getStatistics() != null
                && m_alSimilarVideoListVo.get(p_position).getStatistics().getViewCount() != null)
        {
            
            m_viewHolder.m_tvViewsCounter.setText(m_alSimilarVideoListVo.get(p_position)
                    .getStatistics().getViewCount());
            m_viewHolder.m_tvLikesCounter.setText(m_alSimilarVideoListVo.get(p_position)
                    .getStatistics().getLikeCount());
            m_viewHolder.m_tvDislikesCounter.setText(m_alSimilarVideoListVo.get(p_position)
                    .getStatistics().getDislikeCount());
        }
        // Any exception from loading either image is printed and swallowed, so the rest of the row
        // is still filled. One such case is an item whose channel list is empty, where get(0)
        // fails.
        try
        {
            // The video thumbnail falls back to the launcher icon and the channel logo below falls
            // back to the no-preview logo. The final boolean passed is false here and true for the
            // logo.
            m_videoImageLoader.DisplayImage(CommonUtils
                    .getVideoThumbnail(m_alSimilarVideoListVo.get(p_position).getSnippet()
                            .getThumbnail()), m_viewHolder.m_ivImageMain,
                    m_viewHolder.m_pgbrVideoDefaultImage,
                    m_context.getResources().getDrawable(R.drawable.ic_launcher), false);
            m_videoImageLoader.DisplayImage(CommonUtils
                    .getProfileThumbnail(m_alSimilarVideoListVo.get(p_position)
                            .getChannelItemsVos().get(0).getSnippet().getThumbnail()),
                    m_viewHolder.m_ivImageLogo, m_viewHolder.m_pgbrVideoDefaultImagelogo,
                    m_context.getResources().getDrawable(R.drawable.ic_no_preview_logo),
                    true);
        }
        catch (Exception p_e)
        {
            p_e.printStackTrace();
        }
        // Runs for each row drawn while m_clearPreview is true. The item is unselected, the shared
        // counter, button flag and map are reset, and the options menu is rebuilt. Repeating this
        // for every row changes nothing further, since the values are set rather than decremented.
        if (m_clearPreview)
        {
            m_alSimilarVideoListVo.get(p_position).setSelectedForPreview(false);
            PreWatchConstant.M_HOLDERCOUNTER = 0;
            PreWatchConstant.PREVIEW_BUTTON_FLAG = 0;
            if (PreWatchConstant.FEED_PREVIEW_HMLIST != null)
            {
                PreWatchConstant.FEED_PREVIEW_HMLIST.clear();
            }
            ((FragmentActivity) m_context).supportInvalidateOptionsMenu();
        }
        
        // Tapping the selected-state icon unselects the video and lowers the shared counter by
        // one; at 0 or below the preview button is hidden. Example: with one video selected the
        // counter goes from 1 to 0, so showPreview(false) runs and PREVIEW_BUTTON_FLAG becomes 0.
        // The id is then removed from the map, the label is updated and the list is redrawn, which
        // swaps the row back to the unselected icon.
        m_viewHolder.m_ivImagePreviewtoggled.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View p_v)
            {
                m_alSimilarVideoListVo.get(p_position).setSelectedForPreview(false);
                PreWatchConstant.M_HOLDERCOUNTER--;
                
                if (PreWatchConstant.M_HOLDERCOUNTER <= 0)
                {
                    ChannelDetailActivity.showPreview(false);
                    PreWatchConstant.PREVIEW_BUTTON_FLAG = 0;
                }
                ((FragmentActivity) m_context).supportInvalidateOptionsMenu();
                PreWatchConstant.FEED_PREVIEW_HMLIST.remove(m_alSimilarVideoListVo
                        .get(p_position).getId());
                updateCounterText();
                notifyDataSetChanged();
            }
        });
        // Tapping the unselected icon tries to add the video, leaving clear-preview mode first so
        // the redraw does not undo the pick. The counter rises before the check, so the range 1 to
        // 5 allows a fifth pick. At 4 it becomes 5 and the video is put in the map under its id.
        // At 5 it becomes 6 and fails the check, so the flag and counter are put back before the
        // limit dialog shows.
        m_viewHolder.m_ivImagePreview.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View p_v)
            {
                m_clearPreview = false;
                m_alSimilarVideoListVo.get(p_position).setSelectedForPreview(true);
                PreWatchConstant.M_HOLDERCOUNTER++;
                // at most 5 videos can be selected for preview
                if (PreWatchConstant.M_HOLDERCOUNTER > 0
                        && PreWatchConstant.M_HOLDERCOUNTER < 6)
                {
                    ChannelDetailActivity.showPreview(true);
                    PreWatchConstant.PREVIEW_BUTTON_FLAG = 1;
                    PreWatchConstant.FEED_PREVIEW_HMLIST.put(m_alSimilarVideoListVo.get(p_position).getId(), m_alSimilarVideoListVo.get(p_position));
                    
                }
                else
                {
                    m_alSimilarVideoListVo.get(p_position)
                            .setSelectedForPreview(false);
                    PreWatchConstant.M_HOLDERCOUNTER--;
                    
                    CommonUtils
                            .showDialog(
                                    m_context,
                                    m_context
                                            .getString(R.string.can_not_select_more_than_5_videos),
                                    0);
                    
                }
                ((FragmentActivity) m_context).supportInvalidateOptionsMenu();
                
                // Both outcomes end the same way: the menu, the counter label and the rows are all
                // refreshed.
                updateCounterText();
                notifyDataSetChanged();
                
            }
            
        });
        
        // Tapping the thumbnail clears FEED_PREVIEW_FLAG and opens the preview list screen for
        // this one video, passed as the previewList extra. The result comes back to the hosting
        // activity under request code 9.
        m_viewHolder.m_ivImageMain.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View p_v)
            {
                PreWatchConstant.FEED_PREVIEW_FLAG=0;
                Intent m_intent=new Intent(m_context,VideoPreviewListActivity.class);
                m_intent.putExtra("previewList",m_alSimilarVideoListVo.get(p_position));
                ((Activity)m_context).startActivityForResult(m_intent,9);
            }
        });
        
        // Final copy of the holder for the listeners below. Each listener reads the popup
        // belonging to the row it was set on.
        final ViewHolder holder = m_viewHolder;
        // The share button toggles the row's popup as a drop-down under the button. It records
        // this position first, so the watch-later action targets this video.
        m_viewHolder.m_ivImageShare.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View p_v)
            {
                m_videoPosition = p_position;
                if (holder.m_popupWindow != null && holder.m_popupWindow.isShowing())
                {
                    holder.m_popupWindow.dismiss();
                }
                else
                {
                    holder.m_popupWindow.showAsDropDown(holder.m_ivImageShare, 0, 0);
                }
                
            }
        });
        // Back or Menu closes the popup if it is open. Returning false in every case leaves the
        // key event for other handlers, and each getView call replaces the previous listener.
        m_viewHolder.m_popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener()
        {
            
            @Override
            public boolean onKey(View p_v, int p_keyCode, KeyEvent p_event)
            {
                if (p_keyCode == KeyEvent.KEYCODE_MENU || p_keyCode == KeyEvent.KEYCODE_BACK)
                {
                    if (holder.m_popupWindow != null && holder.m_popupWindow.isShowing())
                    {
                        holder.m_popupWindow.dismiss();
                    }
                    return false;
                }
                return false;
            }
        });
        // Upload age, duration, formatted counts, rating and preview icons are filled only for a
        // non-empty list. Each item must have a snippet and content details at this point.
        if (m_alSimilarVideoListVo != null && !m_alSimilarVideoListVo.isEmpty())
        {
            m_viewHolder.m_tvUploadedAgo.setText(CommonUtils.getVideoUploadedDays(m_context,
                    m_alSimilarVideoListVo.get(p_position).getSnippet().getPublishedAt()));
            m_viewHolder.m_tvDuration.setText(CommonUtils.getDurationString(m_alSimilarVideoListVo
                    .get(p_position).getContentdetails().getDuration()));
            if (m_alSimilarVideoListVo.get(p_position).getStatistics() != null)
            {
                m_viewHolder.m_tvViewsCounter.setText(CommonUtils.getCounts(m_alSimilarVideoListVo
                        .get(p_position).getStatistics().getViewCount()));
                m_viewHolder.m_tvLikesCounter.setText(CommonUtils.getCounts(m_alSimilarVideoListVo
                        .get(p_position).getStatistics().getLikeCount()));
                m_viewHolder.m_tvDislikesCounter.setText(CommonUtils
                        .getCounts(m_alSimilarVideoListVo.get(p_position).getStatistics()
                                .getDislikeCount()));
                // The rating is worked out from the whole statistics object by
                // CommonUtils.getRating.
                m_viewHolder.m_rtbrRatingBar.setRating(CommonUtils
                        .getRating(m_alSimilarVideoListVo.get(p_position).getStatistics()));
                
            }
            
            // Exactly one of the two preview icons is visible, chosen by the item's flag. Each
            // icon has its own click listener, so tapping the visible one toggles the selection.
            if (m_alSimilarVideoListVo.get(p_position).isSelectedForPreview())
            {
                m_viewHolder.m_ivImagePreview.setVisibility(View.INVISIBLE);
                m_viewHolder.m_ivImagePreviewtoggled.setVisibility(View.VISIBLE);
                m_viewHolder.m_ivImagePreviewtoggled
                        .setImageResource(R.drawable.ic_video_selected);
            }
            else
            {
                m_viewHolder.m_ivImagePreview.setVisibility(View.VISIBLE);
                m_viewHolder.m_ivImagePreviewtoggled.setVisibility(View.INVISIBLE);
                m_viewHolder.m_ivImagePreview.setImageResource(R.drawable.ic_video_dis);
                
            }
            
        }
        return m_vListView;
    }

    /**
     * increase or decrease the counter
     * 
     * @param p_isSelected
     */
    public void updateValue(boolean p_isSelected)
    {
        // Adds one for true and subtracts one for false, with no lower bound. Repeated false calls
        // can therefore make the count negative.
        if (p_isSelected)
        {
            m_counter++;
        }
        else
        {
            m_counter--;
        }
    }

    /**
     * reset count
     */
    public void resetCounter()
    {
        setCounter(0);
    }

    /**
     * set counter
     * 
     * @param p_counter
     */
    public void setCounter(int p_counter)
    {
        m_counter = p_counter;
    }

    /**
     * get counter
     */
    public int getCounter()
    {
        return m_counter;
    }

    @Override
    public int getCount()
    {
        // The list passed to the constructor must be non-null, since its size is read directly.
        return m_alSimilarVideoListVo.size();
    }

    @Override
    public Object getItem(int p_position)
    {
        return m_alSimilarVideoListVo.get(p_position);
    }

    @Override
    public long getItemId(int p_position)
    {
        // Returns the index of the first element equal to this item. This matches the position
        // when no two items in the list are equal.
        return m_alSimilarVideoListVo.indexOf(getItem(p_position));
    }

    public void updateCounterText()
    {
        // The label is a static field on ChannelDetailActivity; while it is null the update is
        // skipped.
        if (ChannelDetailActivity.m_tvCounter != null)
        {
            ChannelDetailActivity.m_tvCounter.setText(String
                    .valueOf(PreWatchConstant.M_HOLDERCOUNTER));
        }
    }

    /**
     * ViewHolder class to handle recycling of View.
     */
    public static class ViewHolder
    {
        @SuppressWarnings("unused")
        private TextView m_tvTitle, m_tvDescription, m_tvViewsCounter, m_tvLikesCounter,
                m_tvDuration, m_tvUploadedAgo, m_tvDislikesCounter;
        private RatingBar m_rtbrRatingBar;
        private ImageView m_ivImageMain, m_ivImageLogo,
                m_ivImageShare, m_ivImagePreview, m_ivImagePreviewtoggled;
        private ProgressBar m_pgbrVideoDefaultImage, m_pgbrVideoDefaultImagelogo;
        /**
         * Popup made for this row when it was inflated, then reused for whatever item the row
         * later shows.
         */
        private PopupWindow m_popupWindow;
        
    }
    
}
