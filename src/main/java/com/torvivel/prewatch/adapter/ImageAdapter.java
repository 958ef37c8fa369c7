package com.torvivel.prewatch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivel.prewatch.R;
import com.torvivel.prewatch.carousel.CallBack;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.vo.CarouselItemVo;
import com.torvivel.prewatch.vo.ItemsVo;

import java.util.ArrayList;

import org.joda.time.format.ISOPeriodFormat;

/**
 * Adapter for displaying video frame thumbnails with their time stamps.
 */
public class ImageAdapter extends BaseAdapter {
	/**
	 * Fields below are filled only by the constructor that was used. The carousel constructor sets
	 * just the context and the carousel list; the callback constructor takes the video length from
	 * the parent item's duration.
	 */
	private Context m_context;
	private ArrayList<ItemsVo> m_videoFeedLists;
	private int m_totalNoOfFrames;
	private String m_imageDir;
	private ArrayList<String> m_filePaths;
	private int m_parentPosition;
	private PreviewFeedListAdapter.ViewHolder m_viewHolder;
	private ArrayList<CarouselItemVo> m_carouselItemList;
	private int m_selectionIndex;
	private int m_videoLength;

	public ImageAdapter(Context p_context, CallBack p_callback,
			ArrayList<String> p_filePaths, int p_totalNoOfFrames,
			String p_imageDir, ArrayList<ItemsVo> p_videoFeedLists,
			int p_parentItemPosition, PreviewFeedListAdapter.ViewHolder p_viewHolder) {
		m_context = p_context;
		m_videoFeedLists = new ArrayList<ItemsVo>();
		m_filePaths = p_filePaths;
		m_totalNoOfFrames = p_totalNoOfFrames;
		m_imageDir = p_imageDir;
		m_videoFeedLists = p_videoFeedLists;
		m_parentPosition = p_parentItemPosition;
		m_viewHolder = p_viewHolder;
		m_videoLength = ISOPeriodFormat.standard().parsePeriod(p_videoFeedLists
				.get(p_parentItemPosition).getContentdetails().getDuration())
				.toStandardSeconds().getSeconds();
	}
	
	// Constructor 
    public ImageAdapter(Context p_context, ArrayList<CarouselItemVo> p_carouselItemList) {
    	m_context = p_context;
    	m_carouselItemList = p_carouselItemList;
    }	
    
    public ImageAdapter(Context p_context, ArrayList<String> p_filePaths,
			int p_totalNoOfFrames, String p_imageDir,
			ArrayList<ItemsVo> p_videoFeedLists, int p_parentItemPosition,
			PreviewFeedListAdapter.ViewHolder p_viewHolder, int p_videoLength) {
    	m_context = p_context;
		m_videoFeedLists = new ArrayList<ItemsVo>();
		m_filePaths = p_filePaths;
		m_totalNoOfFrames = p_totalNoOfFrames;
		m_imageDir = p_imageDir;
		m_videoFeedLists = p_videoFeedLists;
		m_parentPosition = p_parentItemPosition;
		m_viewHolder = p_viewHolder;
		m_videoLength = p_videoLength;
	}
    
 // Number of frames to display: file paths if present, otherwise the total frame count; the
 // carousel items when the adapter was built with them.
 	@Override
 	public int getCount() {
 		
 		// Count comes from the file paths when any exist, otherwise from the frame count, and is
 		// never negative.
 		if (m_filePaths == null) {
 			return m_carouselItemList.size();
 		}
 		return m_filePaths.size() > 0 ? m_filePaths.size()
 				: (m_totalNoOfFrames > 0 ? m_totalNoOfFrames : 0);
 	}

    // Get the data item associated with the specified position in the data set.
    @Override
    public Object getItem(int position) {
        // Reads the carousel list, which only the two-argument constructor sets.
        return m_carouselItemList.get(position);
    }

    // Get the row id associated with the specified position in the list.
    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given, so the holder and thumbnail sizing are set up
		// only once per inflated view.
		View m_view = convertView;

		ViewHolder holder;
		// If holder not exist then locate all view from UI file.
		if (m_view == null) {
			// inflate UI from XML file
			m_view = LayoutInflater.from(m_context).inflate(
					R.layout.carousel_item, parent, false);
			// get all UI view
			holder = new ViewHolder();
			holder.imageView = (ImageView) m_view
					.findViewById(R.id.ci_ivItemImage);
			holder.imageView
					.getLayoutParams()
					.height = (int) m_context.getResources().getDimension(
					R.dimen.thumbnail_medium_height);

			// A setting of 0, 1 or 2 picks the small, medium or large size. Any other value keeps
			// the medium height set just above and the width from the layout.
			if (CommonUtils.getSelectedThumbnailSize(m_context) == 0) {
				holder.imageView
						.getLayoutParams()
						.width = (int) m_context.getResources().getDimension(
						R.dimen.thumbnail_small_width);
				holder.imageView
						.getLayoutParams()
						.height = (int) m_context.getResources().getDimension(
						R.dimen.thumbnail_small_height);
			} else if (CommonUtils.getSelectedThumbnailSize(m_context) == 1) {
				holder.imageView
						.getLayoutParams()
						.width = (int) m_context.getResources().getDimension(
						R.dimen.thumbnail_medium_width);
				holder.imageView
						.getLayoutParams()
						.height = (int) m_context.getResources().getDimension(
						R.dimen.thumbnail_medium_height);
			} else if (CommonUtils.getSelectedThumbnailSize(m_context) == 2) {
				holder.imageView
						.getLayoutParams()
						.width = (int) m_context.getResources().getDimension(
						R.dimen.thumbnail_large_width);
				holder.imageView
						.getLayoutParams()
						.height = (int) m_context.getResources().getDimension(
						R.dimen.thumbnail_large_height);
			}
		
			holder.thumbTimeStamp = (TextView) m_view
					.findViewById(R.id.thumbTimeStamp);
			// Store the position on the image and the holder on the view
			holder.imageView.setTag(position);
			m_view.setTag(holder);
		}
		// Retrive current hoder object from tag.
		holder = (ViewHolder) m_view.getTag();
		// A carousel item shows its drawable and its title.
		if (m_filePaths == null) {
			holder.imageView.setImageResource(m_carouselItemList.get(position).getDrawableID());
			holder.thumbTimeStamp.setText(m_carouselItemList.get(position).getTitle());
			return m_view;
		}
		// Set ListView Selected image drawn with color.
		if (m_selectionIndex == position) {
			holder.imageView.setBackgroundColor(m_context.getResources()
					.getColor(R.color.new_actionBar));
			// Get displayable image path, none when this frame has no file
			PreWatchConstant.IMAGE_PATH = m_filePaths.size() > position ? m_imageDir
					+ m_filePaths.get(position) : null;

		} else {
			holder.imageView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		// Display frames from device as a list
		if (m_filePaths.size() > position && m_totalNoOfFrames > 0) {
			holder.imageView.setImageURI(Uri.parse(m_imageDir
					+ m_filePaths.get(position)));
		}
		holder.imageView.setFocusableInTouchMode(false);
		
		// Timestamp is proportional to the frame's place in the list. For example, position 5 of
		// 10 paths with a 120 s video gives 0.5 * 120 = 60 s, shown as "00:01:00".
		double onePart = ((double) position / m_filePaths.size());
		double timeInSecond = onePart * m_videoLength;
		double hour = timeInSecond / (60 * 60);
		// Whole seconds within the current hour. The int cast drops the fraction before the
		// modulo.
		int second = (int) timeInSecond % (60 * 60);
		// Integer division happens before floor, so floor has no further effect.
		double minute = Math.floor(second / 60);
		double partialSecond = Math.ceil(second % 60);
		holder.thumbTimeStamp.setText(twoDigitString((int) hour) + ":"
				+ twoDigitString((int) minute) + ":"
				+ twoDigitString((int) partialSecond));

		return m_view;
	}

	// Display number in two d digit format
	private String twoDigitString(int m_number) {
		if (m_number == 0) {
			return "00";
		}

		if (m_number / 10 == 0) {
			return "0" + m_number;
		}

		return String.valueOf(m_number);
	}

	/**
	 * Only records the index. The highlight changes when the views are redrawn.
	 */
	public void setSelectionIndex(int p_indexValue) {
		this.m_selectionIndex = p_indexValue;

	}

	public int getSelection() {
		return this.m_selectionIndex;
	}

	// Class for creating holder object for handlin View objects
	public class ViewHolder {
		int position;
		ImageView imageView;
		TextView thumbTimeStamp;
	}
}
