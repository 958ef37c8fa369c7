package com.torvivel.prewatch.vo;

/**
 * 
 * @description : Class for representing channel detail object
 * 
 */
public class ChannelDetailsVo {

	private String m_channelTitle;
	/**
	 * Counts are kept as strings, as received, so callers must parse them before arithmetic.
	 */
	private String m_totalViews;
	private String m_channelId;
	/**
	 * Starts false until the setter records a subscription.
	 */
	private boolean m_isUserSubscribeForChannel;
	/**
	 * Kept next to the subscription id; both stay null for channels without a subscription.
	 */
	private String m_subscriptionParent;
	private String m_subscriptionId;
	/**
	 * Kept separately from the channel id and the playlist id below.
	 */
	private String m_playListChannelId;
	private String m_totalSubscribers;
	private String m_totalVideos;
	private String m_playListId;
	/**
	 * Holds the profile image reference as a string, null until set.
	 */
	private String m_profileImage;

	/**
	 * @return the profileImage
	 */
	public String getProfileImage() {
		return m_profileImage;
	}

	/**
	 * @param p_profileImage
	 *            the profileImage to set
	 */
	public void setProfileImage(String p_profileImage) {
		this.m_profileImage = p_profileImage;
	}

	/**
	 * @return the channelTitle
	 */
	public String getChannelTitle() {
		return m_channelTitle;
	}

	/**
	 * @param p_channelTitle
	 *            the channeltitle to set
	 */
	public void setChannelTitle(String p_channelTitle) {
		this.m_channelTitle = p_channelTitle;
	}

	/**
	 * @return the totalViews
	 */
	public String getTotalViews() {
		return m_totalViews;
	}

	/**
	 * @param p_totalViews
	 *            the totalviews to set
	 */
	public void setTotalViews(String p_totalViews) {
		this.m_totalViews = p_totalViews;
	}

	/**
	 * @return the totalSubscribers
	 */
	public String getTotalSubscribers() {
		return m_totalSubscribers;
	}

	/**
	 * @param totalSubscribers
	 *            the totalSubscribers to set
	 */
	public void setTotalSubscribers(String p_totalSubscribers) {
		this.m_totalSubscribers = p_totalSubscribers;
	}

	/**
	 * @return the totalVideos
	 */
	public String getTotalVideos() {
		return m_totalVideos;
	}

	/**
	 * @param totalVideos
	 *            the totalVideos to set
	 */
	public void setTotalVideos(String p_totalVideos) {
		this.m_totalVideos = p_totalVideos;
	}

	/**
	 * @return m_channelId
	 */
	public String getChannelId() {
		return m_channelId;
	}

	/**
	 * @param p_channelId
	 *            the channelId to set
	 */
	public void setChannelId(String p_channelId) {
		this.m_channelId = p_channelId;
	}

	/**
	 * @return m_playListId
	 */
	public String getPlayListId() {
		return m_playListId;
	}

	/**
	 * @param p_playListId
	 *            the playListId to set
	 */
	public void setPlayListId(String p_playListId) {
		this.m_playListId = p_playListId;
	}

	/**
	 * @return m_isUserSubscribeForChannel
	 */
	public boolean isUserSubscribeForChannel() {
		return m_isUserSubscribeForChannel;
	}

	/**
	 * @param p_isUserSubscribeForChannel
	 *            the is user subscribe to channel or not
	 */
	public void setUserSubscribeForChannel(boolean p_isUserSubscribeForChannel) {
		// Only this setter changes the subscription state; nothing here ties it to the
		// subscription id.
		this.m_isUserSubscribeForChannel = p_isUserSubscribeForChannel;
	}

	/**
	 * @return the subscriptionId
	 */
	public String getSubscriptionId() {
		return m_subscriptionId;
	}

	/**
	 * @param p_subscriptionId
	 *            the subscriptionId to set
	 */
	public void setSubscriptionId(String p_subscriptionId) {
		this.m_subscriptionId = p_subscriptionId;
	}

	/**
	 * @return the playListChannelId
	 */
	public String getPlayListChannelId() {
		return m_playListChannelId;
	}

	/**
	 * @param p_playListChannelId
	 *            the playListChannelId to set
	 */
	public void setPlayListChannelId(String p_playListChannelId) {
		this.m_playListChannelId = p_playListChannelId;
	}

	/**
	 * @return the subscriptionParent
	 */
	public String getSubscriptionParent() {
		return m_subscriptionParent;
	}

	/**
	 * @param p_subscriptionParent
	 *            the subscriptionParent to set
	 */
	public void setSubscriptionParent(String p_subscriptionParent) {
		this.m_subscriptionParent = p_subscriptionParent;
	}
}
