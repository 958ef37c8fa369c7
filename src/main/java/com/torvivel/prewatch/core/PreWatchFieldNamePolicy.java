/*
 * Gives Gson the JSON key for each Java field of the PreWatch data classes. A single else-if chain
 * compares the field name, ignoring case, with a fixed list and returns the first matching key, or
 * the Java name itself when nothing matches. The list covers listing, paging, snippet, statistics,
 * error and preview-sheet fields. One branch also checks the field's declaring class, so the same
 * field name can yield different keys in different classes. The method keeps no state and can be
 * shared across Gson instances.
 */
package com.torvivel.prewatch.core;

import com.google.gson.FieldNamingStrategy;
import com.torvivel.prewatch.vo.PreviewEngineResponseVo;

import java.lang.reflect.Field;

/**
 * The Class PreWatchFieldNamePolicy.
 */
public class PreWatchFieldNamePolicy implements FieldNamingStrategy {
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.gson.FieldNamingStrategy#translateName(java.lang.reflect.Field)
	 */
	@Override
	public String translateName(final Field p_fieldName) {
		// This is the fallback: an unlisted field keeps its Java name as its JSON key.
		String m_field = p_fieldName.getName();

		// Branch order decides the result because only the first match is taken, so a name added
		// after an earlier test for the same name is never reached.
		if (p_fieldName.getName().equalsIgnoreCase("m_kind")) {
			m_field = "kind";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_etag")) {
			m_field = "etag";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_itemsList")) {
			// The list field is read from the "items" key even though its Java name differs.
			m_field = "items";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_id")) {
			// Three fields end up on "id": m_id here, and m_channeldefaultId and m_cid further
			// down. Gson rejects a class that, with its superclasses, declares two fields with the
			// same key, so these must live in different classes.
			m_field = "id";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_snippet")) {
			m_field = "snippet";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_channelId")) {
			m_field = "channelId";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_title")) {
			m_field = "title";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_assignable")) {
			m_field = "assignable";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_totalresults")) {
			// Lower-case field names such as m_totalresults still match because the test ignores
			// case, and they give the camel-case "totalResults".
			m_field = "totalResults";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_resultsperpage")) {
			m_field = "resultsPerPage";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_pageInfoVo")) {
			m_field = "pageInfo";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_nextPageToken")) {
			m_field = "nextPageToken";
		} else if (p_fieldName.getName().equalsIgnoreCase(
				"m_PreviousPageToken")) {
			// m_PreviousPageToken shortens to "prevPageToken", so this key is not just the field
			// name without its prefix.
			m_field = "prevPageToken";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_publishedAt")) {
			m_field = "publishedAt";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_description")) {
			m_field = "description";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_thumbnail")) {
			// The singular m_thumbnail reads the plural "thumbnails" object.
			m_field = "thumbnails";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_default")) {
			m_field = "default";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_medium")) {
			m_field = "medium";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_high")) {
			m_field = "high";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_standard")) {
			m_field = "standard";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_channelTitle")) {
			m_field = "channelTitle";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_categoryId")) {
			m_field = "categoryId";
		} else if (p_fieldName.getName().equalsIgnoreCase(
				"m_liveBroadcastContent")) {
			m_field = "liveBroadcastContent";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_contentdetails")) {
			// Gson compares JSON keys exactly when reading, so the capital D in "contentDetails"
			// is what must appear in the incoming data.
			m_field = "contentDetails";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_duration")) {
			m_field = "duration";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_dimension")) {
			m_field = "dimension";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_definition")) {
			m_field = "definition";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_caption")) {
			m_field = "caption";
		} else if (p_fieldName.getName()
				.equalsIgnoreCase("m_licensedcontent")) {
			m_field = "licensedContent";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_statistics")) {
			m_field = "statistics";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_viewCount")) {
			m_field = "viewCount";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_likeCount")) {
			m_field = "likeCount";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_dislikeCount")) {
			m_field = "dislikeCount";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_favoriteCount")) {
			m_field = "favoriteCount";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_commentCount")) {
			m_field = "commentCount";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_maxres")) {
			m_field = "maxres";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_url")) {
			m_field = "url";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_pageToken")) {
			m_field = "pageToken";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_channeldefaultId")) {
			// This is the second route to "id", for m_channeldefaultId; see the note on m_id.
			m_field = "id";
		} else if (p_fieldName.getName().equalsIgnoreCase(
				"m_relatedplaylistVo")) {
			m_field = "relatedPlaylists";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_googplususerid")) {
			m_field = "googlePlusUserId";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_likes")) {
			m_field = "likes";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_favorites")) {
			m_field = "favorites";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_uploads")) {
			m_field = "uploads";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_watchhistory")) {
			m_field = "watchHistory";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_later")) {
			// m_later maps to "watchLater", not "later".
			m_field = "watchLater";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_subscriberCount")) {
			m_field = "subscriberCount";
		} else if (p_fieldName.getName().equalsIgnoreCase(
				"m_hiddenSubscriberCount")) {
			m_field = "hiddenSubscriberCount";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_resource")) {
			// m_resource reads the "resourceId" object.
			m_field = "resourceId";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_videoid")) {
			m_field = "videoId";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_totalItemCount")) {
			m_field = "totalItemCount";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_newItemCount")) {
			m_field = "newItemCount";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_activityType")) {
			m_field = "activityType";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_itemCount")) {
			m_field = "itemCount";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_gl")) {
			// Short names like m_gl pass through as just the part after the prefix.
			m_field = "gl";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_name")) {
			m_field = "name";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_videoCount")) {
			m_field = "videoCount";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_error")) {
			m_field = "error";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_msg")) {
			m_field = "msg";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_totalSheets")) {
			m_field = "totalSheets";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_totalFrames")) {
			m_field = "totalFrames";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_rows")) {
			m_field = "rows";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_columns")) {
			m_field = "columns";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_matrix")) {
			m_field = "matrix";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_ratio")) {
			m_field = "ratio";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_frameHeight")) {
			m_field = "frameHeight";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_frameWidth")) {
			m_field = "frameWidth";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_videoLength")) {
			m_field = "videoLength";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_sheetUrls")) {
			// This key begins with a capital S, unlike the camel-case keys around it, so incoming
			// JSON must use that exact spelling.
			m_field = "SheetUrls";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_cid")) {
			// This is the third field mapped to "id".
			m_field = "id";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_playlistId")) {
			m_field = "playlistId";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_upload")) {
			m_field = "upload";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_playlistItem")) {
			m_field = "playlistItem";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_quality")) {
			m_field = "quality";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_videoUrls")) {
			m_field = "videoUrls";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_domain")) {
			m_field = "domain";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_reason")) {
			m_field = "reason";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_message")
				&& p_fieldName.getDeclaringClass() != PreviewEngineResponseVo.class) {
			m_field = "message";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_location")) {
			m_field = "location";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_locationType")) {
			m_field = "locationType";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_errors")) {
			m_field = "errors";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_code")) {
			m_field = "code";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_status")) {
			// These keys use an "s" prefix ("sStatus", "sMessage", "sTS", "sHtml"), so they follow
			// the preview-engine reply's naming, not that of the entries above.
			m_field = "sStatus";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_message")) {
			// Reached only for an m_message declared in PreviewEngineResponseVo, since every other
			// class stops at the earlier m_message branch.
			m_field = "sMessage";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_ts")) {
			// m_ts maps to "sTS", with both trailing letters upper case.
			m_field = "sTS";
		} else if (p_fieldName.getName().equalsIgnoreCase("m_html")) {
			// m_html reads the "sHtml" key of the same reply.
			m_field = "sHtml";
		}
		// The result is either a key from the chain or the unchanged Java name set at the start.
		return m_field;
	}
}
