/*
 * Binds a list of video items to feed rows that show a thumbnail, channel logo, title, upload age,
 * duration, view, like and dislike counts and a rating, and lets the user mark up to five videos
 * for preview. The selection lives on each ItemsVo and in static fields of PreWatchConstant: a
 * running count, button flags and a map of selected items keyed by video id. The row click
 * handlers change that state, show or hide the add-video menu item, refresh the activity's counter
 * text, then call notifyDataSetChanged so getView redraws the preview icons. A share icon toggles
 * a popup list backed by ShareImageAdapter.
 */
package com.torvivel.prewatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.torvivel.prewatch.view.VideoPlayListDetailActivity;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.ShareImageVo;

import java.util.ArrayList;
import java.util.List;

public class PlayListAdapter extends BaseAdapter {

	private Context m_context;
	private ArrayList<ItemsVo> m_alFeedlist = null;
	private LayoutInflater m_layoutInflater = null;
	/**
	 * Two loaders are used: m_imageLoader for channel logos and m_videoImageLoader for the main
	 * video thumbnails.
	 */
	private ImageLoader m_imageLoader, m_videoImageLoader;
	float m_rtbrRatingbarValue;
	// variable to count
	int m_counter;
	// when false, the preview list is cleared on construction
	private boolean m_check;

	// store status for clear preview
	boolean m_clearPreview;
	/**
	 * Popup supplied by the caller; the share icon's click handler shows it under the icon and
	 * dismisses it on the next click.
	 */
	PopupWindow m_popupWindow;
	// popup view holding the share list
	View m_vPopupView;
	/**
	 * List view inside the popup. It is looked up on a share click and given a one-row
	 * ShareImageAdapter.
	 */
	ListView m_lvPlayList;
	List<ItemsVo> m_lSettingsRegionVo;
	/**
	 * Menu whose clAddVideo item is visible while between one and five videos are selected.
	 */
	Menu m_menu;
	// width and Height of current action bar
	private int m_containerHeight;
	private int m_actionHeight;

	/**
	 * This constructor leaves m_clearPreview false, so rows keep their existing selection state.
	 */
	public PlayListAdapter(Context p_context,
			ArrayList<ItemsVo> alCategoryFeedlist, View p_popupView,
			PopupWindow p_popupWindow, Menu p_menu, boolean p_check,
			int p_containerHeight, int p_actionBarHeight) {

		m_alFeedlist = new ArrayList<ItemsVo>();
		m_counter = 0;
		m_context = p_context;
		m_alFeedlist = alCategoryFeedlist;
		m_layoutInflater = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		m_imageLoader = new ImageLoader(m_context);
		m_videoImageLoader = new ImageLoader(m_context);

		// initialize popup variable
		m_vPopupView = p_popupView;
		m_popupWindow = p_popupWindow;
		// initialize container height
		m_containerHeight = p_containerHeight;
		m_actionHeight = p_actionBarHeight;
		m_menu = p_menu;
		m_check = p_check;
		// With p_check false the shared preview map is emptied, so this adapter starts with no
		// videos queued for preview.
		if (!m_check) {
			if (PreWatchConstant.FEED_PREVIEW_HMLIST != null)
				PreWatchConstant.FEED_PREVIEW_HMLIST.clear();
		}
	}

	/**
	 * Same as the first constructor, plus p_clearPreview, which makes getView reset the selection
	 * for each row it binds.
	 */
	public PlayListAdapter(Context p_context,
			ArrayList<ItemsVo> alCategoryFeedlist, View p_popupView,
			PopupWindow p_popupWindow, Menu p_menu, boolean p_clearPreview,
			boolean p_check, int p_containerHeight, int p_actionBarHeight) {

		m_alFeedlist = new ArrayList<ItemsVo>();
		m_counter = 0;
		m_context = p_context;
		m_alFeedlist = alCategoryFeedlist;
		m_layoutInflater = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		m_imageLoader = new ImageLoader(m_context);
		m_videoImageLoader = new ImageLoader(m_context);

		// initialize popup variable
		m_vPopupView = p_popupView;
		m_popupWindow = p_popupWindow;
		m_check = p_check;
		m_menu = p_menu;

		// initialize container height
		m_containerHeight = p_containerHeight;
		m_actionHeight = p_actionBarHeight;
		if (!m_check) {
			if (PreWatchConstant.FEED_PREVIEW_HMLIST != null)
				PreWatchConstant.FEED_PREVIEW_HMLIST.clear();
		}
		this.m_clearPreview = p_clearPreview;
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

		return (long) p_position;
	}

	@Override
	public View getView(final int p_position, View p_convertView,
			ViewGroup p_parent) {

		ViewHolder m_viewHolder;

		// The instanceof test makes sure a recycled view built for another layout is inflated
		// again instead of cast.
		if (p_convertView != null && p_convertView.getTag() instanceof ViewHolder) {

			m_viewHolder = (ViewHolder) p_convertView.getTag();
		} else {
			p_convertView = m_layoutInflater.inflate(R.layout.video_feed_row,
					p_parent, false);
			m_viewHolder = new ViewHolder();

			m_viewHolder.m_pgbrVideoDefaultImage = (ProgressBar) p_convertView
					.findViewById(R.id.vfrl_pgbrVideoDefaultImage);
			m_viewHolder.m_pgbrVideoDefaultImagelogo = (ProgressBar) p_convertView
					.findViewById(R.id.vfrl_pgbrVideoDefaultImageLogo);
			m_viewHolder.m_ivImageLogo = (ImageView) p_convertView
					.findViewById(R.id.vfrl_ivImageLogo);
			m_viewHolder.m_ivImagePreview = (ImageView) p_convertView
					.findViewById(R.id.vfrl_ivImagePreview);
			m_viewHolder.m_ivImagePreviewtoggled = (ImageView) p_convertView
					.findViewById(R.id.vfrl_ivImagePreviewtoggled);
			m_viewHolder.m_ivImageShare = (ImageView) p_convertView
					.findViewById(R.id.vfrl_ivImageShare);
			m_viewHolder.m_ivImageMain = (ImageView) p_convertView
					.findViewById(R.id.vfrl_ivImageMain);
			m_viewHolder.m_tvTitle = (TextView) p_convertView
					.findViewById(R.id.vfrl_tvTitle);
			m_viewHolder.m_tvDaysTitle = (TextView) p_convertView
					.findViewById(R.id.vfrl_tvDaysTitle);
			m_viewHolder.m_tvDuration = (TextView) p_convertView
					.findViewById(R.id.vfrl_tvDuration);
			m_viewHolder.m_tvDescription = (TextView) p_convertView
					.findViewById(R.id.vfrl_tvDescription);
			m_viewHolder.m_tvViewsCounter = (TextView) p_convertView
					.findViewById(R.id.vfrl_tvViewText);
			m_viewHolder.m_tvLikesCounter = (TextView) p_convertView
					.findViewById(R.id.vfrl_tvLikeText);
			m_viewHolder.m_tvDislikesCounter = (TextView) p_convertView
					.findViewById(R.id.vfrl_tvDisLikeText);
			m_viewHolder.m_rtbrRatingBar = (RatingBar) p_convertView
					.findViewById(R.id.vfrl_rtbrRatingBar);
			// The rating bar is display only; taking away its focus and clicks keeps it from
			// taking the row's touch handling.
			m_viewHolder.m_rtbrRatingBar.setFocusable(false);
			m_viewHolder.m_rtbrRatingBar.setFocusableInTouchMode(false);
			m_viewHolder.m_rtbrRatingBar.setClickable(false);
			p_convertView.setTag(m_viewHolder);

		}
		// code for preview button function
		if (m_clearPreview) {
			// While m_clearPreview is true, each bound row deselects its item, hides the menu item
			// and zeroes the shared counter and flags. It stays true until a preview icon is
			// clicked.
			m_alFeedlist.get(p_position).setSelectedForPreview(false);

			MenuItem m_menuItem = m_menu.findItem(R.id.clAddVideo);
			m_menuItem.setVisible(false);
			PreWatchConstant.M_HOLDERCOUNTER = 0;
			// make Preview button invisible
			PreWatchConstant.PREVIEW_BUTTON_FLAG = 0;
			PreWatchConstant.PREVIEW_DRAWER_FLAG = 0;
			if (PreWatchConstant.FEED_PREVIEW_HMLIST != null)
				PreWatchConstant.FEED_PREVIEW_HMLIST.clear();

		}

		// The share icon toggles on the shared SHARE_IMAGE_FLAG: at 0 it builds the popup and sets
		// the flag to 1, at 1 it dismisses the popup and sets it back to 0.
		m_viewHolder.m_ivImageShare.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View p_v) {

				// if clicked for first time
				if (PreWatchConstant.SHARE_IMAGE_FLAG == 0) {
					// increment the flag
					PreWatchConstant.SHARE_IMAGE_FLAG = 1;

					if (m_vPopupView != null) {
						m_lvPlayList = (ListView) m_vPopupView
								.findViewById(R.id.wlpll_lvPopup);

					}

					// store Image text and image flag in custom class ListVo
					ArrayList<ShareImageVo> m_rowItems = new ArrayList<ShareImageVo>();
					// One row with the add-to-watch-later text. The video id and position are
					// passed so ShareImageAdapter can act on this item.
					ShareImageVo m_item = new ShareImageVo();
					// fill the text
					m_item.setShareImageText(m_context.getResources()
							.getString(R.string.add_to_watch_later));

					m_rowItems.add(m_item);
					// put text view adapter in popup list view
					m_lvPlayList.setAdapter(new ShareImageAdapter(m_context,
							m_rowItems, m_popupWindow,
							m_alFeedlist.get(p_position).getId(), p_position));

					// set popup window for view
					m_popupWindow.showAsDropDown(p_v, 0, 10);

				} else {
					// else set flag to( SHARE_IMAGE_FLAG) to 0
					PreWatchConstant.SHARE_IMAGE_FLAG = 0;
					// Second click on a share icon closes the popup opened by the first.
					m_popupWindow.dismiss();
				}

			}

		});

		// The checked icon deselects the video: it lowers the shared count, drops the item from
		// the preview map and hides the menu item once nothing is selected.
		m_viewHolder.m_ivImagePreviewtoggled
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(final View p_v) {
						// put all code here to set preview action
						m_alFeedlist.get(p_position).setSelectedForPreview(
								false);

						PreWatchConstant.M_HOLDERCOUNTER--;
						// The test is at or below zero rather than equal to zero, so the button
						// hides even if the counter has gone negative.
						if (PreWatchConstant.M_HOLDERCOUNTER <= 0) {
							MenuItem m_menuItem = m_menu
									.findItem(R.id.clAddVideo);
							m_menuItem.setVisible(false);
							// no videos selected, hide preview button
							PreWatchConstant.PREVIEW_BUTTON_FLAG = 0;
						}

						// remove unchecked video from preview HashMap
						PreWatchConstant.FEED_PREVIEW_HMLIST
								.remove(m_alFeedlist.get(p_position).getId());
						
						// The counter text is updated before redrawing; notifyDataSetChanged
						// rebinds rows so this one swaps back to the unchecked icon.
						updateCounterText();
						notifyDataSetChanged();
					}
				});

		// The unchecked icon selects the video if fewer than five are already selected. Clicking
		// it also ends the clear-preview mode set by the second constructor.
		m_viewHolder.m_ivImagePreview
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(final View p_v) {

						m_clearPreview = false;
						m_alFeedlist.get(p_position).setSelectedForPreview(
								true);

						PreWatchConstant.M_HOLDERCOUNTER++;
						// Example: with five selected, a click raises the count to 6, which fails
						// the check, so the else branch undoes the selection and the count returns
						// to 5.
						if (PreWatchConstant.M_HOLDERCOUNTER > 0
								&& PreWatchConstant.M_HOLDERCOUNTER < 6) {
							MenuItem m_menuItem = m_menu
									.findItem(R.id.clAddVideo);
							m_menuItem.setVisible(true);
							// Based on counter is greater than 0 or less than 6
							// i made preview button as visible
							PreWatchConstant.PREVIEW_BUTTON_FLAG = 1;

							// if video is ckecked then put HashMap from current
							// category
							PreWatchConstant.FEED_PREVIEW_HMLIST.put(
									m_alFeedlist.get(p_position).getId(),
									m_alFeedlist.get(p_position));

						} else {
							// Over the limit the selection and the count are rolled back and a
							// dialog sized from the container and action bar heights is shown.
							m_alFeedlist.get(p_position).setSelectedForPreview(
									false);
							PreWatchConstant.M_HOLDERCOUNTER--;
							// show dialog saying more than 5 not
							// allowed
							CommonUtils
									.showDialogPlayer(
											m_context,
											m_context
													.getString(R.string.can_not_select_more_than_5_videos),
											0, m_containerHeight, m_actionHeight);

						}
						
						updateCounterText();
						notifyDataSetChanged();
					}
				});

		// Returning false leaves the touch unconsumed, so the event passes on to the default
		// handling.
		m_viewHolder.m_rtbrRatingBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View p_v, final MotionEvent p_event) {

				return false;
			}
		});

		// Row content is only bound when the list has items; otherwise the inflated row is
		// returned as it was.
		if (m_alFeedlist != null && m_alFeedlist.isEmpty() != true) {

			try {

				// Logo comes from the first channel item. Any failure here
				// is swallowed and only the logo is skipped.
				m_imageLoader
						.DisplayImage(
								CommonUtils
										.getProfileThumbnail(m_alFeedlist
												.get(p_position)
												.getChannelItemsVos().get(0)
												.getSnippet().getThumbnail()),
								m_viewHolder.m_ivImageLogo,
								m_viewHolder.m_pgbrVideoDefaultImagelogo,
								m_context
										.getResources()
										.getDrawable(
												R.drawable.ic_no_preview_logo),
								true);

			} catch (Exception p_exception) {
			}

			// Main thumbnail and channel title share one try block, so a failure loading the
			// thumbnail also skips the title.
			try {

				m_videoImageLoader.DisplayImage(CommonUtils
						.getVideoThumbnail(m_alFeedlist.get(p_position)
								.getSnippet().getThumbnail()),
						m_viewHolder.m_ivImageMain,
						m_viewHolder.m_pgbrVideoDefaultImage,
						m_context.getResources()
								.getDrawable(R.drawable.ic_launcher));

				String m_channelPlayListTitle = m_alFeedlist.get(p_position)
						.getSnippet().getChannelTitle();

				// A null or empty channel title falls back to the no-title label; the description
				// below follows the same rule.
				if (m_channelPlayListTitle != null
						&& m_channelPlayListTitle.toString().length() > 0)
					m_viewHolder.m_tvTitle.setText(m_channelPlayListTitle);
				else
					m_viewHolder.m_tvTitle.setText(m_context
							.getString(R.string.lbl_no_title));

			} catch (Exception p_exception) {
			}

			// Unlike the fields above, these lines are not inside a try block, so a missing
			// snippet, content details or statistics object throws out of getView.
			m_viewHolder.m_tvDaysTitle.setText(CommonUtils
					.getVideoUploadedDays(m_context, m_alFeedlist
							.get(p_position).getSnippet().getPublishedAt()));
			m_viewHolder.m_tvDuration.setText(CommonUtils
					.getDurationString(m_alFeedlist.get(p_position)
							.getContentdetails().getDuration()));

			String m_playListTitle = m_alFeedlist.get(p_position).getSnippet()
					.getTitle();

			if (m_playListTitle != null
					&& m_playListTitle.toString().length() > 0)
				m_viewHolder.m_tvDescription.setText(m_playListTitle);
			else
				m_viewHolder.m_tvDescription.setText(m_context
						.getString(R.string.lbl_no_title));

			m_viewHolder.m_tvViewsCounter.setText(CommonUtils
					.getCounts(m_alFeedlist.get(p_position).getStatistics()
							.getViewCount()));
			m_viewHolder.m_tvLikesCounter.setText(CommonUtils
					.getCounts(m_alFeedlist.get(p_position).getStatistics()
							.getLikeCount()));
			m_viewHolder.m_tvDislikesCounter.setText(CommonUtils
					.getCounts(m_alFeedlist.get(p_position).getStatistics()
							.getDislikeCount()));
			m_viewHolder.m_rtbrRatingBar.setRating(CommonUtils
					.getRating(m_alFeedlist.get(p_position).getStatistics()));

			// Exactly one of the two preview icons is visible, chosen from the item's selection
			// flag, so a recycled row shows this item's state and not the previous one's.
			if (m_alFeedlist.get(p_position).isSelectedForPreview()) {

				m_viewHolder.m_ivImagePreview.setVisibility(View.INVISIBLE);
				m_viewHolder.m_ivImagePreviewtoggled
						.setVisibility(View.VISIBLE);
				m_viewHolder.m_ivImagePreviewtoggled
						.setImageResource(R.drawable.ic_video_selected);
			} else {
				m_viewHolder.m_ivImagePreview.setVisibility(View.VISIBLE);
				m_viewHolder.m_ivImagePreviewtoggled
						.setVisibility(View.INVISIBLE);
				m_viewHolder.m_ivImagePreview
						.setImageResource(R.drawable.ic_video_dis);
			}

		}

		return p_convertView;
	}

	// ViewHolder (User defined class)
	public static class ViewHolder {

		private ImageView m_ivImageLogo, m_ivImageMain;
		private ImageView m_ivImagePreview;
		private ImageView m_ivImagePreviewtoggled;
		private ImageView m_ivImageShare;
		private TextView m_tvTitle, m_tvViewsCounter, m_tvLikesCounter,
				m_tvDislikesCounter, m_tvDaysTitle, m_tvDuration,
				m_tvDescription;
		private RatingBar m_rtbrRatingBar;
		private ProgressBar m_pgbrVideoDefaultImage,
				m_pgbrVideoDefaultImagelogo;
	}

	/**
	 * Writes the shared preview count into the detail activity's static counter view when that
	 * view exists.
	 */
	protected void updateCounterText() {
		if (VideoPlayListDetailActivity.m_tvCounter != null)
			VideoPlayListDetailActivity.m_tvCounter.setText(String
					.valueOf(PreWatchConstant.M_HOLDERCOUNTER));
	}

	/**
	 * m_counter is separate from PreWatchConstant.M_HOLDERCOUNTER, which the click handlers use;
	 * these methods only read or change the adapter's own count.
	 */
	public void resetCounter() {
		setCounter(0);
	}

	public void setCounter(int p_counter) {
		m_counter = p_counter;
	}

	public int getCounter() {
		return m_counter;
	}

	// update Preview count holder according to statur
	public void updateValue(boolean p_isSelected) {
		// True adds one and false takes one away, with no lower or upper bound, so repeated
		// deselects can drive the count below zero.
		if (p_isSelected)
			m_counter++;
		else
			m_counter--;
	}
}
