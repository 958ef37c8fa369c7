/*
 * Builds and binds the rows of a video feed list and handles the per-row taps: open a preview,
 * select or deselect for preview, and open a Watch Later popup. getView reuses row views through
 * ViewHolder, loads the channel logo and video thumbnail with two ImageLoader instances, and fills
 * title, age, duration, counters and rating from each ItemsVo. Preview selection is kept in shared
 * static state on PreWatchConstant (M_HOLDERCOUNTER, FEED_PREVIEW_HMLIST, PREVIEW_BUTTON_FLAG,
 * PREVIEW_DRAWER_FLAG), so it spans adapters and screens. Each tap handler changes that state,
 * shows or hides the preview menu item, invalidates the options menu and calls
 * notifyDataSetChanged to rebind the icons.
 */
package com.torvivel.prewatch.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivel.framework.media.ImageLoader;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.view.VideoPreviewListActivity;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.ShareImageVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Adapter class for Feed App module list
 * 
 */
public class FeedListAdapter extends BaseAdapter {

    private Context m_context;
    /**
     * Holds the caller's list itself, not a copy, so the caller's later changes to it show after
     * notifyDataSetChanged.
     */
    private ArrayList<ItemsVo> m_alFeedlist = new ArrayList<>();
    /**
     * Counter kept only through resetCounter, setCounter, getCounter and updateValue; it is
     * separate from the shared M_HOLDERCOUNTER that getView changes.
     */
    private int m_counter = 0;
    private LayoutInflater m_layoutInflater = null;
    /**
     * Loads channel logos; m_videoImageLoader loads the main video thumbnails.
     */
    private ImageLoader m_imageLoader;
    private TextView mCounter;
    private ImageLoader m_videoImageLoader;
    /**
     * One popup window and content view shared by all rows; the share tap rebinds its list to the
     * tapped row each time it opens.
     */
    PopupWindow m_popupWindow;
    View m_vPopupView;
    ListView m_lvPlayList;
    float m_rtbrRatingbarValue;
    /**
     * Must hold an item with id sdm_mnPreview, because the tap handlers and the clear-preview step
     * look it up and call setVisible on it.
     */
    Menu m_menu;
    /**
     * While true, every row bound in getView is deselected and the shared preview state is reset;
     * a tap on any select-for-preview icon sets it back to false.
     */
    boolean m_clearPreview = false;
    private boolean m_check;
    private ShareImageAdapter m_shareImageAdapter;
    /**
     * Rows of the share popup, rebuilt by each constructor to hold exactly one "Add to Watch
     * Later" entry.
     */
    private ArrayList<ShareImageVo> m_rowItems = new ArrayList<>();
    private int count = 0;

    /**
     * With p_check false the shared preview map is cleared, so the new adapter starts with no
     * videos chosen; with p_check true earlier choices stay. m_context must be a FragmentActivity,
     * since the tap handlers cast it to Activity and FragmentActivity.
     */
    public FeedListAdapter(Context p_context, ArrayList<ItemsVo> p_arrayList, View p_popupView,
            PopupWindow p_popupWindow, Menu p_menu, boolean p_check) {
        m_context = p_context;
        m_alFeedlist = p_arrayList;
        m_layoutInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_imageLoader = new ImageLoader(m_context);
        m_vPopupView = p_popupView;
        m_popupWindow = p_popupWindow;
        this.m_menu = p_menu;
        this.m_check = p_check;
        m_videoImageLoader = new ImageLoader(m_context);
        if (!m_check) {
            if (PreWatchConstant.FEED_PREVIEW_HMLIST != null)
                PreWatchConstant.FEED_PREVIEW_HMLIST.clear();
        }

        m_clearPreview = false;
        this.m_rowItems.clear();
        ShareImageVo m_item = new ShareImageVo();
        m_item.setShareImageText(m_context.getResources().getString(R.string.add_to_watch_later));
        this.m_rowItems.add(m_item);
    }

    /**
     * Same setup as the other constructor, except that p_clearPreview decides whether rows start
     * in clear mode, and the popup entry text is given directly rather than read from resources.
     */
    public FeedListAdapter(Context p_context, ArrayList<ItemsVo> p_arrayList, View p_popupView,
            PopupWindow p_popupWindow, Menu p_menu, boolean p_clearPreview, boolean p_check) {
        m_context = p_context;
        m_alFeedlist = p_arrayList;
        m_layoutInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_imageLoader = new ImageLoader(m_context);
        m_vPopupView = p_popupView;
        this.m_popupWindow = p_popupWindow;
        this.m_menu = p_menu;
        this.m_check = p_check;
        m_videoImageLoader = new ImageLoader(m_context);
        if (!m_check) {
            if (PreWatchConstant.FEED_PREVIEW_HMLIST != null)
                PreWatchConstant.FEED_PREVIEW_HMLIST.clear();
        }
        this.m_clearPreview = p_clearPreview;
        this.m_rowItems.clear();
        ShareImageVo m_item = new ShareImageVo();
        m_item.setShareImageText("Add to Watch Later");
        this.m_rowItems.add(m_item);
    }

    @Override
    public int getCount() {
        return m_alFeedlist.size();
    }

    @Override
    public Object getItem(int p_position) {
        return m_alFeedlist.get(p_position);
    }

    @Override
    public long getItemId(int p_position) {
        // The position serves as the id, so ids change whenever the list is reordered or replaced.
        return p_position;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(final int p_position, View p_convertView, ViewGroup p_parent) {

        ViewHolder m_viewHolder;
        // Reuses the cached holder only when the recycled view's tag really is a ViewHolder; any
        // other view is replaced by a fresh inflation.
        if (p_convertView != null && p_convertView.getTag() instanceof ViewHolder) {
            m_viewHolder = (ViewHolder) p_convertView.getTag();
        }
        else {

            p_convertView = m_layoutInflater.inflate(R.layout.video_feed_row, p_parent, false);
            m_viewHolder = new ViewHolder();

            m_viewHolder.m_imageLayout = (LinearLayout) p_convertView.findViewById(R.id.vfrl_llRatingViews);
            m_viewHolder.m_pgbrVideoDefaultImage = (ProgressBar) p_convertView
                    .findViewById(R.id.vfrl_pgbrVideoDefaultImage);
            m_viewHolder.m_pgbrVideoDefaultImagelogo = (ProgressBar) p_convertView
                    .findViewById(R.id.vfrl_pgbrVideoDefaultImageLogo);

            m_viewHolder.m_ivImageLogo = (ImageView) p_convertView.findViewById(R.id.vfrl_ivImageLogo);
            m_viewHolder.m_ivImagePreview = (ImageView) p_convertView.findViewById(R.id.vfrl_ivImagePreview);
            m_viewHolder.m_ivImagePreviewtoggled = (ImageView) p_convertView
                    .findViewById(R.id.vfrl_ivImagePreviewtoggled);
            m_viewHolder.m_ivImageShare = (ImageView) p_convertView.findViewById(R.id.vfrl_ivImageShare);
            m_viewHolder.m_ivImageMain = (ImageView) p_convertView.findViewById(R.id.vfrl_ivImageMain);

            m_viewHolder.m_tvTitle = (TextView) p_convertView.findViewById(R.id.vfrl_tvTitle);
            m_viewHolder.m_tvDaysTitle = (TextView) p_convertView.findViewById(R.id.vfrl_tvDaysTitle);
            m_viewHolder.m_tvDuration = (TextView) p_convertView.findViewById(R.id.vfrl_tvDuration);
            m_viewHolder.m_tvDescription = (TextView) p_convertView.findViewById(R.id.vfrl_tvDescription);
            m_viewHolder.m_tvViewsCounter = (TextView) p_convertView.findViewById(R.id.vfrl_tvViewText);
            m_viewHolder.m_tvLikesCounter = (TextView) p_convertView.findViewById(R.id.vfrl_tvLikeText);
            m_viewHolder.m_tvDislikesCounter = (TextView) p_convertView.findViewById(R.id.vfrl_tvDisLikeText);
            m_viewHolder.m_rtbrRatingBar = (RatingBar) p_convertView.findViewById(R.id.vfrl_rtbrRatingBar);
            m_viewHolder.m_textLayout = (LinearLayout) p_convertView.findViewById(R.id.vfrl_llMainCon);
            m_viewHolder.m_mainContainer = (RelativeLayout) p_convertView.findViewById(R.id.vfrl_rlMain);

            // The rating bar is made non-focusable and non-clickable, so a focusable child does
            // not take focus or clicks away from the row.
            m_viewHolder.m_rtbrRatingBar.setFocusable(false);
            m_viewHolder.m_rtbrRatingBar.setFocusableInTouchMode(false);
            m_viewHolder.m_rtbrRatingBar.setClickable(false);

            p_convertView.setTag(m_viewHolder);
        }

        // Runs on every bind while clear mode is on. Each visible row clears its own selection,
        // and the shared counter, both flags and the map are zeroed again each time. An
        // out-of-range position is only logged.
        if (this.m_clearPreview) {
            try {
                this.m_alFeedlist.get(p_position).setSelectedForPreview(false);
                this.m_menu.findItem(R.id.sdm_mnPreview).setVisible(false);
                PreWatchConstant.M_HOLDERCOUNTER = 0;
                PreWatchConstant.PREVIEW_BUTTON_FLAG = 0;
                PreWatchConstant.PREVIEW_DRAWER_FLAG = 0;
                if (PreWatchConstant.FEED_PREVIEW_HMLIST != null) {
                    PreWatchConstant.FEED_PREVIEW_HMLIST.clear();
                }
            }
            catch (IndexOutOfBoundsException m_e) {
                m_e.printStackTrace();
            }
        }

        m_viewHolder.m_mainContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p_v) {

            }
        });

        /*
         * Function Defined for removing the item from the list/hashmap if
         * added in preview list.
         */
        m_viewHolder.m_ivImagePreviewtoggled.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p_v) {
                try {
                    // Deselects this row. For example, with the counter at 1 the decrement gives
                    // 0, so the preview menu item is hidden and both flags drop to 0. The <= test
                    // also covers a counter that has gone below zero.
                    m_alFeedlist.get(p_position).setSelectedForPreview(false);
                    PreWatchConstant.M_HOLDERCOUNTER--;
                    if (PreWatchConstant.M_HOLDERCOUNTER <= 0) {
                        m_menu.findItem(R.id.sdm_mnPreview).setVisible(false);
                        PreWatchConstant.PREVIEW_BUTTON_FLAG = 0;
                        PreWatchConstant.PREVIEW_DRAWER_FLAG = 0;
                    }
                    ((FragmentActivity) m_context).supportInvalidateOptionsMenu();
                    // Removes the entry by the same id used as its key when it was added in the
                    // select handler, so both handlers must keep using getId.
                    PreWatchConstant.FEED_PREVIEW_HMLIST.remove(m_alFeedlist.get(p_position).getId());
                    notifyDataSetChanged();
                }
                catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        /*
         * Function Defined for Video Preview when clicked on default Preview
         * Thumb of video.
         */
        m_viewHolder.m_ivImageMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p_v) {
                try {
                    // Resets the shared preview flag to 0 before launching. The item must be
                    // Serializable for the extra, and the result returns to the hosting activity's
                    // onActivityResult with request code 9.
                    PreWatchConstant.FEED_PREVIEW_FLAG = 0;
                    Intent m_feedpreview = new Intent(m_context, VideoPreviewListActivity.class);
                    m_feedpreview.putExtra("previewList", (Serializable) m_alFeedlist.get(p_position));
                    ((Activity) m_context).startActivityForResult(m_feedpreview, 9);
                }
                catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        /*
         * Selects the video for preview; at most five videos can be selected.
         */
        m_viewHolder.m_ivImagePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a video ends clear mode, so later binds stop wiping the selection that
                // is being built.
                m_clearPreview = false;
                try {
                    m_alFeedlist.get(p_position).setSelectedForPreview(true);
                    // Accepts the pick only while the incremented counter is between 1 and 5. For
                    // example, with 5 already chosen the counter becomes 6 and fails the test, so
                    // the row is unselected again, the counter returns to 5 and the limit dialog
                    // appears. With 0 chosen it becomes 1, the preview menu item is shown, both
                    // flags become 1 and the item goes into the shared map under its id.
                    PreWatchConstant.M_HOLDERCOUNTER++;
                    if (PreWatchConstant.M_HOLDERCOUNTER > 0 && PreWatchConstant.M_HOLDERCOUNTER < 6) {
                        m_menu.findItem(R.id.sdm_mnPreview).setVisible(true);
                        PreWatchConstant.PREVIEW_BUTTON_FLAG = 1;
                        PreWatchConstant.PREVIEW_DRAWER_FLAG = 1;
                        PreWatchConstant.FEED_PREVIEW_HMLIST.put(m_alFeedlist.get(p_position).getId(),
                                m_alFeedlist.get(p_position));
                    }
                    else {
                        m_alFeedlist.get(p_position).setSelectedForPreview(false);
                        PreWatchConstant.M_HOLDERCOUNTER--;
                        CommonUtils.showDialog(m_context,
                                m_context.getString(R.string.can_not_select_more_than_5_videos), 0);
                    }
                    ((FragmentActivity) m_context).supportInvalidateOptionsMenu();
                    notifyDataSetChanged();
                }
                catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        // Returning false means this listener does not consume the touch, so the event goes on to
        // the bar's own handling.
        m_viewHolder.m_rtbrRatingBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View p_v, MotionEvent p_event) {
                return false;
            }
        });

        // The channel logo comes from the first entry of getChannelItemsVos; when that list is
        // empty or a value is null, the row shows the no-preview logo.
        try {
            m_imageLoader.DisplayImage(
                    CommonUtils.getProfileThumbnail(m_alFeedlist.get(p_position).getChannelItemsVos().get(0)
                            .getSnippet().getThumbnail()), m_viewHolder.m_ivImageLogo,
                    m_viewHolder.m_pgbrVideoDefaultImagelogo, m_context.getResources().getDrawable(
                            R.drawable.ic_no_preview_logo), true);

        }
        catch (Exception e) {
            m_viewHolder.m_ivImageLogo.setImageResource(R.drawable.ic_no_preview_logo);
        }

        /*
         * Toggles the popup that offers adding the video to Watch Later.
         */
        m_viewHolder.m_ivImageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The shared SHARE_IMAGE_FLAG makes each share tap a toggle. If a popup is
                    // open, a tap on any row's share icon only dismisses it, and a second tap is
                    // needed to open it for that row.
                    if (PreWatchConstant.SHARE_IMAGE_FLAG == 0) {
                        PreWatchConstant.SHARE_IMAGE_FLAG = 1;
                        m_lvPlayList = (ListView) m_vPopupView.findViewById(R.id.wlpll_lvPopup);
                        // A new ShareImageAdapter is built on each open with this row's id and
                        // position, so the popup always acts on the row that was tapped. The popup
                        // drops below the icon with a vertical offset of 9.
                        m_shareImageAdapter = new ShareImageAdapter(m_context, m_rowItems, m_popupWindow,
                                m_alFeedlist.get(p_position).getId(), p_position);
                        m_lvPlayList.setAdapter(m_shareImageAdapter);
                        m_shareImageAdapter.notifyDataSetChanged();
                        m_popupWindow.showAsDropDown(v, 0, 9);
                    }
                    else {
                        PreWatchConstant.SHARE_IMAGE_FLAG = 0;
                        m_popupWindow.dismiss();
                    }
                }
                catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        // Text and icons are bound only when the list has items. The thumbnail and channel title
        // share one try block, so a failure there is logged and the remaining fields are still
        // filled.
        if (m_alFeedlist != null && !m_alFeedlist.isEmpty()) {

            try {

                m_videoImageLoader.DisplayImage(
                        CommonUtils.getVideoThumbnail(m_alFeedlist.get(p_position).getSnippet().getThumbnail()),
                        m_viewHolder.m_ivImageMain, m_viewHolder.m_pgbrVideoDefaultImage,
                        m_context.getResources().getDrawable(R.drawable.ic_launcher));

                String m_channelPlayListTitle = m_alFeedlist.get(p_position).getSnippet().getChannelTitle();
                // A null or empty channel title falls back to the lbl_no_title string; the
                // description below uses the same rule with the video title.
                if (m_channelPlayListTitle != null && m_channelPlayListTitle.toString().length() > 0) {
                    m_viewHolder.m_tvTitle.setText(m_channelPlayListTitle);

                }
                else {
                    m_viewHolder.m_tvTitle.setText(m_context.getString(R.string.lbl_no_title));

                }
            }
            catch (Exception p_e) {
                p_e.printStackTrace();
            }

            // Shows the upload age, worked out from the snippet's publishedAt by
            // CommonUtils.getVideoUploadedDays.
            m_viewHolder.m_tvDaysTitle.setText(CommonUtils.getVideoUploadedDays(m_context, m_alFeedlist.get(
                    p_position).getSnippet().getPublishedAt()));

            String m_playListDesc = m_alFeedlist.get(p_position).getSnippet().getTitle();
            if (m_playListDesc != null && m_playListDesc.toString().length() > 0) {
                m_viewHolder.m_tvDescription.setText(m_playListDesc);

            }
            else {
                m_viewHolder.m_tvDescription.setText(m_context.getString(R.string.lbl_no_title));
            }

            m_viewHolder.m_tvDuration.setText(CommonUtils.getDurationString(m_alFeedlist.get(p_position)
                    .getContentdetails().getDuration()));

            // Views, likes and dislikes are formatted by CommonUtils.getCounts, and the star value
            // comes from CommonUtils.getRating over the same statistics object. All of it is
            // skipped when statistics is null.
            if (m_alFeedlist.get(p_position).getStatistics() != null) {
                m_viewHolder.m_tvViewsCounter.setText(CommonUtils.getCounts(m_alFeedlist.get(p_position)
                        .getStatistics().getViewCount()));
                m_viewHolder.m_tvLikesCounter.setText(CommonUtils.getCounts(m_alFeedlist.get(p_position)
                        .getStatistics().getLikeCount()));
                m_viewHolder.m_tvDislikesCounter.setText(CommonUtils.getCounts(m_alFeedlist.get(p_position)
                        .getStatistics().getDislikeCount()));
                float m_rating = CommonUtils.getRating(m_alFeedlist.get(p_position).getStatistics());
                /*
                 * Rating calculation for displaying value of rating in
                 * ratingbar.
                 */
                m_viewHolder.m_rtbrRatingBar.setRating(m_rating);
            }
            // The two preview icons are drawn one over the other and only one is visible at a
            // time. INVISIBLE rather than GONE keeps their layout space fixed. The plain icon's
            // handler selects the video, and the toggled icon's handler deselects it.
            if (m_alFeedlist.get(p_position).isSelectedForPreview()) {
                m_viewHolder.m_ivImagePreview.setVisibility(View.INVISIBLE);
                m_viewHolder.m_ivImagePreviewtoggled.setVisibility(View.VISIBLE);
                m_viewHolder.m_ivImagePreviewtoggled.setImageResource(R.drawable.ic_video_selected);

            }
            else {

                m_viewHolder.m_ivImagePreview.setVisibility(View.VISIBLE);
                m_viewHolder.m_ivImagePreviewtoggled.setVisibility(View.INVISIBLE);
                m_viewHolder.m_ivImagePreview.setImageResource(R.drawable.ic_video_dis);
            }
        }

        return p_convertView;
    }

    public void resetCounter() {
        setCounter(0);
    }

    public void setCounter(int p_counter) {
        this.m_counter = p_counter;
    }

    public int getCounter() {
        return m_counter;
    }

    /**
     * Moves m_counter by one, up when p_isSelected is true and down otherwise. Nothing here bounds
     * it, so it can go below zero.
     */
    public void updateValue(boolean p_isSelected) {

        if (p_isSelected) {
            m_counter++;
        }
        else {
            m_counter--;
        }
    }

    /**
     * Swaps in a new list reference and redraws. It does not touch the shared preview map or the
     * counter, so selections made for the old list stay recorded.
     */
    public void notifyDataSetChanged(ArrayList<ItemsVo> p_feedlist) {
        this.m_alFeedlist = p_feedlist;
        notifyDataSetChanged();
    }

    /**
     * A holder class used to store view references Inner Class that Holds the
     * Reference for Video Feed List
     */
    public static class ViewHolder {
        private ImageView m_ivImageLogo;

        private ImageView m_ivImagePreview;
        private ImageView m_ivImagePreviewtoggled;

        private ImageView m_ivImageShare;
        private ImageView m_ivImageMain;

        private TextView m_tvTitle;
        private TextView m_tvDaysTitle;
        private TextView m_tvDuration;
        private TextView m_tvDescription;
        private TextView m_tvViewsCounter;
        private TextView m_tvLikesCounter;
        private TextView m_tvDislikesCounter;

        private LinearLayout m_textLayout;
        private LinearLayout m_imageLayout;

        private RatingBar m_rtbrRatingBar;
        private RelativeLayout m_mainContainer;

        private ProgressBar m_pgbrVideoDefaultImagelogo;
        private ProgressBar m_pgbrVideoDefaultImage;

    }
}
