/*
 * Supplies one thumbnail row per frame file path, showing the frame image loaded from m_imageDir
 * and the frame's hh:mm:ss offset into the video. getView inflates carousel_item only when no
 * recycled view is passed in. At that point it sizes the image from the thumbnail size chosen in
 * CommonUtils and keeps the child views in a ViewHolder stored as the row's tag. Each bind then
 * redraws the highlight for the index given to setSelectionIndex, the image and the timestamp. The
 * timestamp is worked out from the row's share of the path count.
 */
package com.torvivel.prewatch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.vo.CarouselItemVo;
import com.torvivel.prewatch.vo.ItemsVo;

import java.util.ArrayList;

public class TwoWayAdapter extends ArrayAdapter<String>
{
	private Context m_context;
	/**
	 * Index of the row drawn with a cyan background; it starts at 0, so the first row is
	 * highlighted until setSelectionIndex is called.
	 */
	private int m_selectionIndex;
	private int m_totalNoOfFrames;
	private int m_parentPosition;
	private int m_videoLength;
	private ArrayList<ItemsVo> m_videoFeedLists;
	private ArrayList<CarouselItemVo> m_carouselItemList;
	private PreviewFeedListAdapter.ViewHolder m_viewHolder;
	/**
	 * Frame file names; each is appended directly to m_imageDir to form the image URI, so
	 * m_imageDir needs its own trailing separator.
	 */
	private ArrayList<String> m_filePaths;
	private String m_imageDir;
	
	public TwoWayAdapter(Context p_context, ArrayList<String> p_filePaths, int p_totalNoOfFrames, String p_imageDir, ArrayList<ItemsVo> p_videoFeedLists, int p_parentItemPosition, PreviewFeedListAdapter.ViewHolder p_viewHolder, int p_videoLength) 
	{
		// Passing the same list to ArrayAdapter makes getCount() follow p_filePaths, which is also
		// the divisor for each row's timestamp.
		super(p_context, R.layout.carousel_item, p_filePaths);
		m_context = p_context;
		m_videoFeedLists = new ArrayList<>();
		m_filePaths = p_filePaths;
		m_totalNoOfFrames = p_totalNoOfFrames;
		m_imageDir = p_imageDir;
		m_videoFeedLists = p_videoFeedLists;
		m_parentPosition = p_parentItemPosition;
		m_viewHolder = p_viewHolder;
		m_videoLength = p_videoLength;
		CustomLogHandler.printDebuglog("", "=======================length===============" + m_filePaths.size());
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomLogHandler.printDebuglog("", "=======================length===============" + "position" + position);
		View m_view = convertView;
		ViewHolder holder;
		
		if (m_view == null) 
		{
			LayoutInflater inflater = LayoutInflater.from(m_context);
			m_view = inflater.inflate(R.layout.carousel_item, parent, false);
			
			holder = new ViewHolder();
			holder.imageView = (ImageView) m_view.findViewById(R.id.ci_ivItemImage);
			// Medium height is the default; the branches below overwrite it for sizes 0, 1 and 2,
			// so any other value keeps medium height with the layout's own width.
			holder.imageView.getLayoutParams().height = (int) m_context.getResources().getDimension(R.dimen.thumbnail_medium_height);
			
			if(CommonUtils.getSelectedThumbnailSize(m_context)==0)
			{
				holder.imageView.getLayoutParams().width = (int) m_context.getResources().getDimension(R.dimen.thumbnail_small_width);
				holder.imageView.getLayoutParams().height = (int) m_context.getResources().getDimension(R.dimen.thumbnail_small_height);
			}
			else if(CommonUtils.getSelectedThumbnailSize(m_context)==1)
			{
				holder.imageView.getLayoutParams().width = (int) m_context.getResources().getDimension(R.dimen.thumbnail_medium_width);
				holder.imageView.getLayoutParams().height = (int) m_context.getResources().getDimension(R.dimen.thumbnail_medium_height);
			}
			else if(CommonUtils.getSelectedThumbnailSize(m_context)==2)
			{
				holder.imageView.getLayoutParams().width = (int) m_context.getResources().getDimension(R.dimen.thumbnail_large_width);
				holder.imageView.getLayoutParams().height = (int) m_context.getResources().getDimension(R.dimen.thumbnail_large_height);
			}
			holder.thumbTimeStamp = (TextView) m_view.findViewById(R.id.thumbTimeStamp);
			holder.imageView.setTag(Integer.valueOf(position));
			m_view.setTag(holder);
		} 
		else
		{
			holder = (ViewHolder) m_view.getTag();
		}

		// Set on every bind, not only at inflation, because a recycled view may still carry the
		// highlight of a different row.
		if (m_selectionIndex == position) {
			holder.imageView.setBackgroundColor(Color.CYAN);
		} else {
			holder.imageView.setBackgroundColor(Color.TRANSPARENT);
		}

		// With five paths only positions 0 to 3 load an image, and nothing loads when
		// m_totalNoOfFrames is 0 or less.
		if((m_filePaths.size()-1>position) && m_totalNoOfFrames>0)
		{
			holder.imageView.setImageURI(Uri.parse(m_imageDir +m_filePaths.get(position)));
		}
		holder.imageView.setFocusableInTouchMode(false);
		// Timestamp of this frame within the video, shown as hh:mm:ss
		double positionPercentage	= ((double)position/m_filePaths.size()); 
		double absLocation 		= positionPercentage * m_videoLength;   
		double hh 				= (int) (absLocation)/3600;
	    double mm 				= (int) (absLocation%3600)/60; 
	    double ss 				= (int) (absLocation%3600)%60;
		holder.thumbTimeStamp.setText(twoDigitString((int) hh)+":"+twoDigitString((int) mm)+":"+twoDigitString((int) ss));
		return m_view;
	}
	
	/**
	 * Pads 0 to 9 to two digits, e.g. 7 becomes 07; values of 10 and above, including hours past
	 * 99, are printed in full.
	 */
	private String twoDigitString(int m_number) 
	{

	    if (m_number == 0) 
	    {
	        return "00";
	    }

	    if (m_number / 10 == 0) {
	        return "0" + m_number;
	    }

	    return String.valueOf(m_number);
	}
	
	/**
	 * Only stores the index; rows show it the next time getView binds them.
	 */
	public void setSelectionIndex(int selectionIndex) 
	{
		m_selectionIndex = selectionIndex;
	}
	public class ViewHolder 
	{
		ImageView imageView;
		TextView thumbTimeStamp;
		int position;
	}
}
