package com.torvivel.prewatch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvivel.framework.media.ImageLoader;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.vo.ItemsVo;
import com.torvivel.prewatch.vo.SubCategoryVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The Class VideoPlayListAdapter.
 */
public class VideoPlayListAdapter extends BaseAdapter
{

	/** The m_al Feedlist. */
	private ArrayList<ItemsVo> m_alFeedlist = null;

	/** inflater for creating list row. */
	LayoutInflater m_layoutInflator;

	/** The m_context. */
	Context m_context;
	
	/** Image loader for generating bitmap image. */
	private ImageLoader m_imageLoader;
	
	
	/** The al sub category details. */
	private ArrayList<SubCategoryVo> m_alSubCategoryDetails;
	
	float m_ratingbarval;
	
	/**
	 * Instantiates a new video play list adapter.
	 *
	 * @param p_context the m_context
	 * @param p_alFeedlist the m_al Feedlist
	 */
	public VideoPlayListAdapter(Context p_context, ArrayList<ItemsVo> p_alFeedlist)
	{
		// Replaced two lines below; the list is shared with the caller, not copied.
		m_alFeedlist = new ArrayList<ItemsVo>();
		m_context = p_context;
		m_alFeedlist = p_alFeedlist;
		// This constructor alone sets m_alFeedlist and m_imageLoader.
		m_imageLoader = new ImageLoader(m_context);
	}

	/**
	 * Leaves m_alFeedlist and m_imageLoader null, so getCount() and getView() throw on an adapter
	 * built here.
	 */
	public VideoPlayListAdapter(ArrayList<SubCategoryVo> p_result, Context p_context) 
	{ 
		 m_alSubCategoryDetails = p_result;
		 m_context      = p_context;
		 
	}

	
	/*
	 * (non-Javadoc)
	 *
	 * @param position the position
	 *
	 * @see android.widget.Adapter#getItem(int)
	 *
	 * @return Object 
	 */
	@Override
	public Object getItem(int p_position) 
	{
		// The feed list that getCount() and getView() use; the sub-category list without one.
		return m_alFeedlist != null ? m_alFeedlist.get(p_position) : m_alSubCategoryDetails.get(p_position);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @param position the position
	 *
	 * @see android.widget.Adapter#getItemId(int)
	 *
	 * @return Long position 
	 */
	@Override
	public long getItemId(int p_position) 
	{
		return p_position;
	}

	/**
	 * (non-Javadoc).
	 *
	 * @param p_parent the parent
	 * @param p_vConvertView the convert view
	 * @param p_position the position
	 *
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 *
	 * @return View adapter view as per position and view related to it 
	 */

	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(final int p_position, View p_vConvertView,
			ViewGroup p_parent) {
		m_layoutInflator = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and the convert view is never reused.
		View m_row = m_layoutInflator.inflate(R.layout.playlist_list_layout, p_parent, false);
		TextView m_tvTitle = (TextView) m_row.findViewById(R.id.pllll_tvTitle);
		TextView m_tvDesc = (TextView) m_row.findViewById(R.id.pllll_tvDescription);
		TextView m_tvCreated = (TextView) m_row.findViewById(R.id.pllll_tvCreatedDateValue);
		TextView m_tvTotalVideo = (TextView) m_row.findViewById(R.id.pllll_tvTotalVideoValue);
		ImageView m_ivImage = (ImageView) m_row.findViewById(R.id.pllll_ivImage);
		ProgressBar m_pgbrImageProgress = (ProgressBar) m_row.findViewById(R.id.pllll_pgbrImage);
		m_tvTitle.setText(m_alFeedlist.get(p_position).getSnippet().getTitle());

		String m_playListDesc = m_alFeedlist.get(p_position).getSnippet()
				.getDescription();
		// An empty or null description falls back to the placeholder string.
		if (m_playListDesc != null && m_playListDesc.toString().length() > 0) 
		{
			m_tvDesc.setText(m_playListDesc);
		} 
		else 
		{
			m_tvDesc.setText(m_context.getString(R.string.lbl_no_discription));
		}

		try 
		{

			// Takes the first 10 characters of an ISO-style timestamp, e.g. "2015-03-07T10:00:00Z"
			// becomes "2015-03-07", shown as "07 Mar 2015". A shorter or null value throws, is
			// caught below, and leaves the view's default text.
			String m_date = m_alFeedlist.get(p_position).getSnippet()
					.getPublishedAt().substring(0, 10);
			SimpleDateFormat m_format = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat m_formatDate = new SimpleDateFormat("dd MMM yyyy");
			String m_publishedAt = m_formatDate.format(m_format.parse(m_date));
			m_tvCreated.setText(m_publishedAt);
		} 
		catch (Exception p_e) 
		{
			p_e.printStackTrace();
		}
		m_tvTotalVideo.setText(String.valueOf(m_alFeedlist.get(p_position)
				.getContentdetails().getM_itemCount()));
		
		// These null checks come after getSnippet() has already been dereferenced above, so they
		// only protect against a missing thumbnail.
		if(m_alFeedlist.get(p_position) != null && m_alFeedlist.get(p_position).getSnippet() != null && m_alFeedlist.get(p_position).getSnippet().getThumbnail() != null)
		{
			m_imageLoader.DisplayImage(
				CommonUtils.getVideoThumbnailSubCategory(m_alFeedlist
						.get(p_position).getSnippet().getThumbnail()),
				m_ivImage,
				m_pgbrImageProgress,
				m_context.getResources().getDrawable(
						R.drawable.ic_no_preview_logo));
		}
		ArrayList<TextView> m_list = new ArrayList<TextView>();
		m_list.add(m_tvTitle);
		
		return m_row;
	}

	/**
	 * (non-Javadoc).
	 *
	 * @see android.widget.Adapter#getCount()
	 *
	 * @return int returns size of array list 
	 */
	@Override
	public int getCount() 
	{
		return m_alFeedlist.size();
	}

}
