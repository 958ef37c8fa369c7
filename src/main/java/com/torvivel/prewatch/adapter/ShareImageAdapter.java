/*
 * Backs a popup list of share options for one YouTube video. Each row shows an option's text, and
 * tapping it closes the popup and acts on that text: the mail or Facebook option sends a youtu.be
 * link through ActivityHelper, and any other text is treated as a watch-later request sent to the
 * host activity. The constructor saves the parent list position to shared preferences, and the
 * click handler reads it back from there. Errors thrown while handling a click are logged and
 * shown in a dialog.
 */
package com.torvivel.prewatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.view.ActivityHelper;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;
import com.torvivel.prewatch.view.ChannelDetailActivity;
import com.torvivel.prewatch.view.PrewatchDrawerActivity;
import com.torvivel.prewatch.view.SearchDetailActivity;
import com.torvivel.prewatch.view.VideoPlayListDetailActivity;
import com.torvivel.prewatch.vo.ShareImageVo;

import java.util.List;

public class ShareImageAdapter extends BaseAdapter {
	private final Context m_context;
	List<ShareImageVo> m_lShareImageVo;
	String m_youtubeVideoID;
	PopupWindow m_popupWindow;
	int m_parentPosition;

	public ShareImageAdapter(Context p_context, List<ShareImageVo> p_items,
			PopupWindow p_popupWindow,String p_youtubeVideoID, int p_parentPosition) {
		m_context = p_context;
		m_lShareImageVo = p_items;
		m_popupWindow = p_popupWindow;
		m_youtubeVideoID = p_youtubeVideoID;
		m_parentPosition = p_parentPosition;
		// The watch-later branch reads this preference, not the field, so it gets the position
		// saved by whichever adapter was constructed last.
		AppSetting.setIntSharedPref(p_context, PreWatchConstant.VIDEO_POSITION, m_parentPosition);
	}

	private class ViewHolder {
		TextView m_tvName;
	}

	@Override
	public View getView(int p_position, View m_listView, ViewGroup p_parent) {
		final ViewHolder m_holder;
		LayoutInflater m_inflater = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when a
		// new row is inflated.
		if (m_listView == null) {
			m_listView = m_inflater.inflate(R.layout.share_image_layout, null);

			m_holder = new ViewHolder();
			m_holder.m_tvName = (TextView) m_listView
					.findViewById(R.id.sil_tvShareImageText);
			m_listView.setTag(m_holder);
		} else {
			m_holder = (ViewHolder) m_listView.getTag();
		}
		final ShareImageVo m_shareImageVo = (ShareImageVo) getItem(p_position);
		m_holder.m_tvName.setText(m_lShareImageVo.get(p_position)
				.getShareImageText());

		

		// A fresh listener is set on every bind and replaces the old one, so a recycled row acts
		// on the item now at its position.
		m_holder.m_tvName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View p_v) {
				m_popupWindow.dismiss();
				PreWatchConstant.SHARE_IMAGE_FLAG = 0;
				String m_url = null;
				try {
					m_url = "http://youtu.be/" + m_youtubeVideoID;
					// Matching ignores case and compares against localized string resources. Any
					// text that matches neither resource falls through to the watch-later branch.
					if (m_shareImageVo.getShareImageText().equalsIgnoreCase(
							m_context.getString(R.string.sendtomail))) {
						ActivityHelper.shareViaGmail(m_context, null, null,
								null, null,
								m_context.getString(R.string.send_email_subject),
								m_url);
					} else if (m_shareImageVo.getShareImageText()
							.equalsIgnoreCase(
									m_context.getString(R.string.shareviafacebook))) {
						ActivityHelper.shareViaFacebook(m_context, m_context
								.getString(R.string.send_email_subject),
			
								m_url);
					}
					else {
						// ADD_WATCH_LATER_VALUE tells which activity hosts this adapter
						boolean m_isSession = CommonUtils.getBooleanPref(m_context,"isSession", false);
						// Without a session, the host activity is asked to start YouTube
						// authorisation instead of adding the video.
						if (m_isSession)
						{
							// Defaults to 0 when no position has been stored.
							final int m_videoPosition = AppSetting.getIntSharedPref(m_context, PreWatchConstant.VIDEO_POSITION, 0);
							// Each value from 0 to 3 casts the context to one activity type. If
							// the context is a different activity, the cast throws
							// ClassCastException, which the catch below reports. Values outside
							// 0–3 do nothing.
							if (PreWatchConstant.ADD_WATCH_LATER_VALUE == 0)
							{
								PreWatchConstant.ADD_MESSAGE = 0;
								((PrewatchDrawerActivity) m_context).addVideoToPlaylist(m_videoPosition);
							}
							else if (PreWatchConstant.ADD_WATCH_LATER_VALUE == 1)
							{
								PreWatchConstant.ADD_MESSAGE = 0;
								((VideoPlayListDetailActivity) m_context).getPlayListWatchLater(m_videoPosition);
							}
							else if (PreWatchConstant.ADD_WATCH_LATER_VALUE == 2)
							{
								PreWatchConstant.ADD_MESSAGE = 0;
								// Only the channel path sets this flag before its call.
								PreWatchConstant.SUBSCRIBE_WATCH_LATER_FLAG = 1;
								((ChannelDetailActivity) m_context).getPlayListWatchLater(m_videoPosition);
							}
							else if (PreWatchConstant.ADD_WATCH_LATER_VALUE == 3)
							{
								PreWatchConstant.ADD_MESSAGE = 0;
								((SearchDetailActivity) m_context).getPlayListWatchLater(m_videoPosition);
							}
						}
						else
						{
							if (PreWatchConstant.ADD_WATCH_LATER_VALUE == 0)
							{
								((PrewatchDrawerActivity) m_context).startAuthorisationForYouTube();
							}
							else if (PreWatchConstant.ADD_WATCH_LATER_VALUE == 1)
							{
								((VideoPlayListDetailActivity) m_context).startAuthorisationForYouTube();
							}
							else if (PreWatchConstant.ADD_WATCH_LATER_VALUE == 2)
							{
								((ChannelDetailActivity) m_context).startAuthorisationForYouTube();
							}
							else if (PreWatchConstant.ADD_WATCH_LATER_VALUE == 3)
							{
								((SearchDetailActivity) m_context).startAuthorisationForYouTube();
							}
						}
						
					}
				} catch (Throwable p_e) {
					// Catching Throwable also covers runtime failures such as bad casts. The
					// dialog text may be null if the exception has no message.
					CustomLogHandler.printErrorlog(p_e);
					ActivityHelper.showDialog(m_context, p_e.getMessage(),m_context.getString(R.string.app_name),m_context.getString(R.string.ButtonOK));
				}
			}
		});
	
		return m_listView;
	}

	@Override
	public int getCount() {
		return m_lShareImageVo.size();
	}

	@Override
	public Object getItem(int p_position) {
		return m_lShareImageVo.get(p_position);
	}

	@Override
	public long getItemId(int p_position) {
		// indexOf returns the first element equal to this item, so items that compare equal share
		// one ID.
		return m_lShareImageVo.indexOf(getItem(p_position));
	}
}
