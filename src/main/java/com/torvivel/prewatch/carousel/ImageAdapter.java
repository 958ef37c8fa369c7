/*
 * Adapts images for a carousel in one of two modes, chosen by which constructor built it. In
 * carousel mode (no file paths) each cell shows an item's drawable and title. In frame mode each
 * cell loads a thumbnail from the image directory plus a file path, and labels it with an hh:mm:ss
 * timestamp. The timestamp comes from the cell's position as a share of the path count, scaled by
 * the video length in seconds. A holder cached on each inflated view holds the image and timestamp
 * views, so recycled views skip the lookups and sizing.
 */
package com.torvivel.prewatch.carousel;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivel.prewatch.R;
import com.torvivel.prewatch.adapter.PreviewFeedListAdapter;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.vo.CarouselItemVo;
import com.torvivel.prewatch.vo.ItemsVo;

import java.util.ArrayList;

import org.joda.time.format.ISOPeriodFormat;

public class ImageAdapter extends BaseAdapter {

	private int m_totalNoOfFrames, m_parentPosition;
	private Context m_context;
	private ArrayList<String> m_filePaths;
	private ArrayList<ItemsVo> m_videoFeedLists;
	/**
	 * Prefix joined to each file path by plain concatenation, so it must carry any needed
	 * separator.
	 */
	private String m_imageDir;
	private PreviewFeedListAdapter.ViewHolder m_viewHolder;
	/**
	 * Video length in seconds; the timestamp math in getView depends on this unit.
	 */
	private int m_videoLength;
	/**
	 * Set only by the carousel constructor; m_filePaths stays null in that mode, which is how
	 * getCount and getView tell the modes apart.
	 */
	private ArrayList<CarouselItemVo> m_carouselItemList;

	/**
	 * The callback is accepted but not stored; the video length is the parent item's duration.
	 */
	public ImageAdapter(Context c, CallBack p_callback,
			ArrayList<String> p_filePaths, int p_totalNoOfFrames,
			String p_imageDir, ArrayList<ItemsVo> p_videoFeedLists,
			int p_parentItemPosition, PreviewFeedListAdapter.ViewHolder p_viewHolder)

	{
		m_context = c;
		m_videoFeedLists = new ArrayList<ItemsVo>();
		m_filePaths = p_filePaths;
		m_totalNoOfFrames = p_totalNoOfFrames;
		m_imageDir = p_imageDir;
		m_videoFeedLists = p_videoFeedLists;
		m_parentPosition = p_parentItemPosition;
		m_viewHolder = p_viewHolder;
		// Parses the parent item's ISO 8601 duration, e.g. "PT4M13S", into 253 seconds.
		m_videoLength = ISOPeriodFormat.standard().parsePeriod(p_videoFeedLists
				.get(p_parentItemPosition).getContentdetails().getDuration())
				.toStandardSeconds().getSeconds();
	}
	
	/**
	 * Leaves m_filePaths null, which switches getCount and getView to carousel mode.
	 */
	public ImageAdapter(Context c, ArrayList<CarouselItemVo> p_carouselItemList)

	{
		m_context = c;
		m_carouselItemList = p_carouselItemList;
	}

	/**
	 * Same as the first frame constructor, except the caller supplies the video length in seconds
	 * instead of having it parsed from the feed item.
	 */
	public ImageAdapter(Context c, ArrayList<String> p_filePaths,
			int p_totalNoOfFrames, String p_imageDir,
			ArrayList<ItemsVo> p_videoFeedLists, int p_parentItemPosition
			, PreviewFeedListAdapter.ViewHolder p_viewHolder,int p_videoLength)

	{
		m_context = c;
		m_videoFeedLists = new ArrayList<ItemsVo>();
		m_filePaths = p_filePaths;
		m_totalNoOfFrames = p_totalNoOfFrames;
		m_imageDir = p_imageDir;
		m_videoFeedLists = p_videoFeedLists;
		m_parentPosition = p_parentItemPosition;
		m_viewHolder = p_viewHolder;
		m_videoLength = p_videoLength;
	}

	/**
	 * Uses the file path count when there are paths, else the frame total, else 0; the carousel
	 * item count when the adapter was built with carousel items.
	 */
	public int getCount() {
		if (m_filePaths == null) {
			return m_carouselItemList.size();
		}
		return m_filePaths.size() > 0 ? m_filePaths
				.size()
				: m_totalNoOfFrames > 0 ? m_totalNoOfFrames : 0;
	}

	public Object getItem(int position) {
		return m_carouselItemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View m_view, ViewGroup parent) {
		ViewHolder m_viewholder;
		if (m_view == null) {
			m_view = LayoutInflater.from(m_context).inflate(
					R.layout.carousel_item, parent, false);
			m_viewholder = new ViewHolder();

			m_viewholder.imageView = (ImageView) m_view
					.findViewById(R.id.ci_ivItemImage);
			// Medium height is the default; the size branches below override it, and a size
			// setting other than 0, 1 or 2 keeps this height and the layout's own width.
			m_viewholder.imageView.getLayoutParams().height = (int)m_context.getResources()
					.getDimension(R.dimen.thumbnail_medium_height);

			if (CommonUtils.getSelectedThumbnailSize(m_context) == 0) {

				m_viewholder.imageView.getLayoutParams().width = (int) m_context
						.getResources().getDimension(
								R.dimen.thumbnail_small_width);
				m_viewholder.imageView.getLayoutParams().height = (int) m_context
						.getResources().getDimension(
								R.dimen.thumbnail_small_height);
			} else if (CommonUtils.getSelectedThumbnailSize(m_context) == 1) {
				m_viewholder.imageView.getLayoutParams().width = (int) m_context
						.getResources().getDimension(
								R.dimen.thumbnail_medium_width);
				m_viewholder.imageView.getLayoutParams().height = (int) m_context
						.getResources().getDimension(
								R.dimen.thumbnail_medium_height);

			} else if (CommonUtils.getSelectedThumbnailSize(m_context) == 2) {
				m_viewholder.imageView.getLayoutParams().width = (int) m_context
						.getResources().getDimension(
								R.dimen.thumbnail_large_width);
				m_viewholder.imageView.getLayoutParams().height = (int) m_context
						.getResources().getDimension(
								R.dimen.thumbnail_large_height);

			}
			m_viewholder.thumbTimeStamp = (TextView) m_view
					.findViewById(R.id.thumbTimeStamp);

			m_viewholder.imageView.setTag(position);

			m_view.setTag(m_viewholder);
		}
		// Reached both for new and recycled views, so the code below must set every visible field
		// on each call.
		m_viewholder = (ViewHolder) m_view.getTag();
		// A carousel item shows its drawable and its title.
		if (m_filePaths == null) {
			m_viewholder.imageView.setImageResource(m_carouselItemList.get(position).getDrawableID());
			m_viewholder.thumbTimeStamp.setText(m_carouselItemList.get(position).getTitle());
			return m_view;
		}
		// Skips any position past the last path, and loads nothing when there are no frames;
		// reused views then keep the previous image.
		if (m_filePaths.size() > position && m_totalNoOfFrames > 0) {
			m_viewholder.imageView.setImageURI(Uri.parse(m_imageDir
					+ m_filePaths.get(position)));
		}
		m_viewholder.imageView.setFocusableInTouchMode(false);
		// Timestamp of this thumbnail as its share of the video length
		double seekTime = (double) position / m_filePaths.size();
		double videoPos = seekTime * m_videoLength;
		// 3692 / 3600 is about 1.03, which the int cast in the label truncates to 1 hour.
		double hours = videoPos / (60 * 60);
		// The int division runs before floor, so floor has no effect: (3692 % 3600) / 60 = 92 / 60
		// = 1 minute.
		double minutes = Math.floor((int) videoPos % (60 * 60) / 60);
		// 3692 % 60 = 32 seconds, so the label reads "01:01:32".
		double seconds = (int) videoPos % 60;
		m_viewholder.thumbTimeStamp.setText(twoDigitString((int) hours) + ":"+ twoDigitString((int) minutes)+":"+ twoDigitString((int) seconds));
		return m_view;
	}

	/**
	 * This method gives formatted timestamp string to be shown in UI 
	 * @param m_number the time component
	 * @return the number padded to at least two digits
	 */
	private String twoDigitString(int m_number) {

		if (m_number == 0) {

			return "00";
		}

		// Single-digit values get a leading zero, e.g. 7 becomes "07".
		if (m_number / 10 == 0) {

			return "0" + m_number;
		}

		// Values of 10 or more pass through unchanged, so 125 hours shows as "125".
		return String.valueOf(m_number);
	}

	// Classes
	public class ViewHolder {
		ImageView imageView;
		int position;
		/**
		 * Shows the hh:mm:ss label in frame mode and the item title in carousel mode.
		 */
		TextView thumbTimeStamp;
	}
}
