package com.torvivel.prewatch.vo;

import java.io.Serializable;

/**
 * 
 * @description : Class represents the contentDetailsVo
 * 
 */
public class ContentDetailsVo implements Serializable {

	/**
	 * Fixed so serialized instances stay readable across builds of this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every object-typed field must be Serializable or serializing this object fails once it is
	 * set.
	 */
	private RelatedPlaylistVo m_relatedplaylistVo;
	/**
	 * Kept as the raw string received; it is not parsed here.
	 */
	private String m_duration;
	private String m_dimension;
	private String m_definition;
	private String m_caption;
	private String m_licensedcontent;
	private String m_googplususerid;
	/**
	 * The three counts default to 0, so 0 cannot be told apart from a count that was never set.
	 */
	private int m_itemCount;
	private int m_totalItemCount;
	private int m_newItemCount;
	private String m_activityType;
	private UploadVo m_upload;
	private PlayListItemVo m_playlistItem;
	/**
	 * Separate from any video id inside the upload or playlist item objects.
	 */
	private String m_videoId;

	/**
	 * @return the duration
	 */
	public String getDuration() {
		return m_duration;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setDuration(String p_duration) {
		this.m_duration = p_duration;
	}

	/**
	 * @return the dimension
	 */
	public String getDimension() {
		return m_dimension;
	}

	/**
	 * @param dimension
	 *            the dimension to set
	 */
	public void setDimension(String p_dimension) {
		this.m_dimension = p_dimension;
	}

	/**
	 * @return the definition
	 */
	public String getDefinition() {
		return m_definition;
	}

	/**
	 * @param definition
	 *            the definition to set
	 */
	public void setDefinition(String p_definition) {
		this.m_definition = p_definition;
	}

	/**
	 * @return the caption
	 */
	public String getCaption() {
		return m_caption;
	}

	/**
	 * @param caption
	 *            the caption to set
	 */
	public void setCaption(String p_caption) {
		this.m_caption = p_caption;
	}

	/**
	 * @return the licensedcontent
	 */
	public String getLicensedcontent() {
		return m_licensedcontent;
	}

	/**
	 * @param licensedcontent
	 *            the licensedcontent to set
	 */
	public void setLicensedcontent(String p_licensedcontent) {
		this.m_licensedcontent = p_licensedcontent;
	}

	/**
	 * @return the relatedplaylistVo
	 */
	public RelatedPlaylistVo getRelatedplaylistVo() {
		return m_relatedplaylistVo;
	}

	/**
	 * @param p_relatedplaylistVo
	 *            the relatedplaylistVo to set
	 */
	public void setRelatedplaylistVo(RelatedPlaylistVo p_relatedplaylistVo) {
		this.m_relatedplaylistVo = p_relatedplaylistVo;
	}

	/**
	 * @return the googplususerid
	 */
	public String getGoogplususerid() {
		return m_googplususerid;
	}

	/**
	 * @param googplususerid
	 *            the googplususerid to set
	 */
	public void setGoogplususerid(String p_googplususerid) {
		this.m_googplususerid = p_googplususerid;
	}

	/**
	 * @return the totalItemCount
	 */
	public int getM_totalItemCount() {
		// The accessors for the count and activity fields carry the field prefix in their names,
		// unlike the others.
		return m_totalItemCount;
	}

	/**
	 * @param p_totalItemCount
	 *            the totalItemCount to set
	 */
	public void setM_totalItemCount(int p_totalItemCount) {
		this.m_totalItemCount = p_totalItemCount;
	}

	/**
	 * @return the newItemCount
	 */
	public int getM_newItemCount() {
		return m_newItemCount;
	}

	/**
	 * @param p_newItemCount
	 *            the newItemCount to set
	 */
	public void setM_newItemCount(int p_newItemCount) {
		this.m_newItemCount = p_newItemCount;
	}

	/**
	 * @return the activityType
	 */
	public String getM_activityType() {
		return m_activityType;
	}

	/**
	 * @param p_activityType
	 *            the activityType to set
	 */
	public void setM_activityType(String p_activityType) {
		this.m_activityType = p_activityType;
	}

	/**
	 * @return the itemCount
	 */
	public int getM_itemCount() {
		return m_itemCount;
	}

	/**
	 * @param p_itemCount
	 *            the itemCount to set
	 */
	public void setM_itemCount(int p_itemCount) {
		this.m_itemCount = p_itemCount;
	}

	/**
	 * @return the upload
	 */
	public UploadVo getUpload() {
		return m_upload;
	}

	/**
	 * @param upload
	 *            the upload to set
	 */
	public void setUpload(UploadVo p_upload) {
		this.m_upload = p_upload;
	}

	/**
	 * @return the playlistItem
	 */
	public PlayListItemVo getPlaylistItem() {
		return m_playlistItem;
	}

	/**
	 * @param playlistItem
	 *            the playlistItem to set
	 */
	public void setPlaylistItem(PlayListItemVo p_playlistItem) {
		this.m_playlistItem = p_playlistItem;
	}

	/**
	 * @return the videoId
	 */
	public String getVideoId() {
		return m_videoId;
	}

	/**
	 * @param p_videoId
	 *            the videoId to set
	 */
	public void setVideoId(String p_videoId) {
		this.m_videoId = p_videoId;
	}

}
