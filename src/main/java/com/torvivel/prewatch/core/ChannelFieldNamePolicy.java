/*
 * Supplies Gson with the JSON key for each Java field of the channel reply classes. It compares
 * the field name, ignoring case, against a fixed list and returns the matching key, and any field
 * not on the list keeps its Java name as the key. The method holds no state, so one instance can
 * serve any number of Gson builds.
 */
package com.torvivel.prewatch.core;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * The Class ChannelFieldNamePolicy.
 */
public class ChannelFieldNamePolicy implements FieldNamingStrategy {
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.gson.FieldNamingStrategy#translateName(java.lang.reflect.Field)
	 */
	@Override
	public String translateName(final Field p_fieldName) {
		// Starts from the Java name, so an unlisted field such as m_foo is written and read under
		// the key m_foo.
		String m_field = p_fieldName.getName();
		// This test stands apart from the else-if chain below, so the chain still runs for
		// m_channelItemsVo; none of the chain's names match it, so "items" is kept.
		if (p_fieldName.getName().equalsIgnoreCase("m_channelItemsVo")) {
			m_field = "items";
		}
		// Every comparison ignores case, so m_KIND and m_kind both give "kind", and the first
		// matching branch of the chain wins.
		if (p_fieldName.getName().equalsIgnoreCase("m_kind")) {
			m_field = "kind";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_etag")) {
			m_field = "etag";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_id")) {
			m_field = "id";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_snippet")) {
			m_field = "snippet";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_title")) {
			m_field = "title";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_totalresults")) {
			m_field = "totalResults";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_resultsperpage")) {
			m_field = "resultsPerPage";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_pageInfoVo")) {
			m_field = "pageInfo";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_publishedAt")) {
			m_field = "publishedAt";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_description")) {
			m_field = "description";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_thumbnail")) {
			// The singular field name maps to the plural key "thumbnails".
			m_field = "thumbnails";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_default")) {
			m_field = "default";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_medium")) {
			m_field = "medium";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_high")) {
			m_field = "high";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_contentdetails")) {
			m_field = "contentDetails";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_statistics")) {
			m_field = "statistics";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_viewCount")) {
			m_field = "viewCount";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_url")) {
			m_field = "url";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_relatedplaylistVo")) {
			// Some keys differ in spelling from the field, as m_relatedplaylistVo gives
			// "relatedPlaylists" here and m_googplususerid gives "googlePlusUserId" below.
			m_field = "relatedPlaylists";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_googplususerid")) {
			m_field = "googlePlusUserId";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_likes")) {
			m_field = "likes";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_favorites")) {
			m_field = "favorites";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_uploads")) {
			m_field = "uploads";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_subscriberCount")) {
			m_field = "subscriberCount";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_hiddenSubscriberCount")) {
			m_field = "hiddenSubscriberCount";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_videoCount")) {
			m_field = "videoCount";
		}
		return m_field;
	}
}
