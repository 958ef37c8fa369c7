// Stand-in for the YouTube Data API v3 at https://www.googleapis.com/youtube/v3/ : lists, search, paging and the test account's writes, from stubs/data/youtube.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.Req;

import static stubs.server.StandInServer.Req.obj;

/**
 * Keeps the data set and the state that writes change: playlist entries, the account's
 * subscriptions and ratings. Lists page with maxResults (default 5, at most 50) and pageToken;
 * lookups by id do not page. Each resource carries only the parts asked for.
 */
final class YouTubeApi {
	private static final String YOUTUBE_CHANNEL = "UCBR8-60-B28hp2BmDPdntcQ";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	private final JsonObject m_data;
	private final SignIn m_signIn;
	final Map<String, JsonObject> m_videos = new LinkedHashMap<String, JsonObject>();
	final Map<String, JsonObject> m_channels = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> m_playlists = new LinkedHashMap<String, JsonObject>();
	/** Playlist id to its entries {itemId, videoId, addedAt}; uploads playlists are built from the videos. */
	private final Map<String, List<String[]>> m_items = new HashMap<String, List<String[]>>();
	/** The account's subscriptions {id, channelId, at}. */
	private final List<String[]> m_subscriptions = new ArrayList<String[]>();
	private final Map<String, String> m_ratings = new HashMap<String, String>();
	private final JsonObject m_account;
	private final String m_me;

	/** An API error answered as {"error":{"errors":[…],"code":"<code>","message":…}}. */
	static final class ApiError extends RuntimeException {
		final int m_code;
		final String m_reason;

		ApiError(int p_code, String p_reason, String p_message) {
			super(p_message);
			m_code = p_code;
			m_reason = p_reason;
		}
	}

	YouTubeApi(JsonObject p_data, SignIn p_signIn) {
		m_data = p_data;
		m_signIn = p_signIn;
		m_account = p_data.getAsJsonObject("account");
		m_me = s(m_account, "channel");
		for (String m_kind : new String[] { "videos", "channels", "playlists" }) {
			for (JsonElement m_e : p_data.getAsJsonArray(m_kind)) {
				JsonObject m_o = m_e.getAsJsonObject();
				(m_kind.equals("videos") ? m_videos : m_kind.equals("channels") ? m_channels : m_playlists).put(s(m_o, "id"), m_o);
			}
		}
		for (JsonObject m_p : m_playlists.values()) {
			List<String[]> m_list = new ArrayList<String[]>();
			for (JsonElement m_v : m_p.getAsJsonArray("items")) {
				m_list.add(entry(s(m_p, "id"), m_v.getAsString(), s(m_p, "at")));
			}
			m_items.put(s(m_p, "id"), m_list);
		}
		for (JsonElement m_c : m_account.getAsJsonArray("subscriptions")) {
			m_subscriptions.add(new String[] { id("sub", m_c.getAsString()), m_c.getAsString(), s(m_channels.get(m_me), "at") });
		}
		for (String[] m_e : m_items.get(s(m_account, "likes"))) {
			m_ratings.put(m_e[1], "like");
		}
	}

	synchronized void handle(Req p_req) throws IOException {
		try {
			// No API key is required here; the real API refuses a call that has neither a key nor
			// a token.
			String m_call = p_req.m_method + " " + p_req.m_path.replaceFirst("^/youtube/v3/", "");
			if (m_call.equals("POST playlistItems")) {
				p_req.json(200, insertItem(p_req));
			} else if (m_call.equals("POST subscriptions")) {
				p_req.json(200, subscribe(p_req));
			} else if (m_call.equals("DELETE subscriptions")) {
				mine(p_req);
				if (!m_subscriptions.removeIf(p_s -> p_s[0].equals(p_req.q("id")))) {
					throw new ApiError(404, "subscriptionNotFound", "Subscription not found.");
				}
				p_req.send(204, null, null);
			} else if (m_call.equals("POST videos/rate")) {
				rate(p_req);
				p_req.send(204, null, null);
			} else if (m_call.startsWith("GET ")) {
				p_req.json(200, list(p_req, m_call.substring(4)));
			} else {
				throw new ApiError(404, "notFound", "Not Found");
			}
		} catch (ApiError p_e) {
			JsonArray m_errors = new JsonArray();
			m_errors.add(obj("domain", "youtube.api", "reason", p_e.m_reason, "message", p_e.getMessage()));
			// The code is a string here; the real API sends it as a number.
			p_req.json(p_e.m_code, obj("error", obj("errors", m_errors, "code", String.valueOf(p_e.m_code), "message", p_e.getMessage())));
		} catch (NumberFormatException | IllegalStateException | NullPointerException p_e) {
			throw new IllegalArgumentException(p_e.toString(), p_e);
		}
	}

	/** GET lists: each returns its kind, its items and whether it pages. */
	private JsonObject list(Req p_req, String p_resource) {
		String m_ids = p_req.q("id");
		List<JsonObject> m_out = new ArrayList<JsonObject>();
		boolean m_paged = m_ids == null;
		String m_kind = p_resource.replaceFirst("ies$", "y").replaceFirst("s$", "");
		String m_user = user(p_req);
		if (p_resource.equals("videos")) {
			if (m_ids != null) {
				for (String m_id : split(m_ids)) {
					if (m_videos.containsKey(m_id)) {
						m_out.add(video(m_videos.get(m_id)));
					}
				}
			} else if ("mostPopular".equals(p_req.q("chart"))) {
				String m_region = p_req.q("regionCode") == null ? "US" : p_req.q("regionCode");
				String m_category = p_req.q("videoCategoryId");
				for (JsonObject m_v : m_videos.values()) {
					if (m_v.getAsJsonArray("regions").contains(new JsonPrimitive(m_region)) && (m_category == null || m_category.equals(s(m_v, "cat")))) {
						m_out.add(video(m_v));
					}
				}
				m_out.sort(Comparator.comparing((JsonObject p_o) -> Long.valueOf(s(p_o.getAsJsonObject("statistics"), "viewCount"))).reversed());
			} else {
				throw new ApiError(400, "missingRequiredParameter", "No filter selected.");
			}
		} else if (p_resource.equals("channels")) {
			// forUsername is not read here, so such a call lists only the ids asked for; the real
			// API looks the name up.
			String m_category = p_req.q("categoryId");
			for (JsonObject m_c : m_channels.values()) {
				if ("true".equals(p_req.q("mine")) ? s(m_c, "id").equals(mine(p_req)) : m_category != null && m_c.getAsJsonArray("guide").contains(new JsonPrimitive(m_category))) {
					m_out.add(channel(m_c, m_user));
				}
			}
			if (m_ids != null) {
				for (String m_id : split(m_ids)) {
					if (m_channels.containsKey(m_id)) {
						m_out.add(channel(m_channels.get(m_id), m_user));
					}
				}
			}
		} else if (p_resource.equals("playlists")) {
			String m_owner = "true".equals(p_req.q("mine")) ? mine(p_req) : p_req.q("channelId");
			for (String m_id : m_ids != null ? split(m_ids) : new ArrayList<String>(m_playlists.keySet())) {
				JsonObject m_p = playlist(m_id);
				if (m_p != null && (m_ids != null || m_id.startsWith("PL") && s(m_p, "ch").equals(m_owner))) {
					m_out.add(playlistResource(m_p));
				}
			}
		} else if (p_resource.equals("playlistItems")) {
			String m_id = p_req.q("playlistId");
			JsonObject m_p = m_id == null ? null : playlist(m_id);
			if (m_p == null) {
				throw new ApiError(404, "playlistNotFound", "Playlist not found.");
			}
			if ((m_id.startsWith("WL") || m_id.startsWith("HL")) && !s(m_p, "ch").equals(m_user)) {
				throw new ApiError(403, "playlistItemsNotAccessible", "Not authorized to read this playlist.");
			}
			for (String[] m_e : items(m_id)) {
				m_out.add(item(m_p, m_e, m_out.size()));
			}
		} else if (p_resource.equals("subscriptions")) {
			// Only mine=true is taken here; the real API also lists by channelId or id.
			if (!"true".equals(p_req.q("mine"))) {
				throw new ApiError(400, "missingRequiredParameter", "No filter selected.");
			}
			mine(p_req);
			String m_for = p_req.q("forChannelId");
			for (String[] m_s : m_subscriptions) {
				if (m_for == null || split(m_for).contains(m_s[1])) {
					m_out.add(subscription(m_s));
				}
			}
		} else if (p_resource.equals("search")) {
			m_out = search(p_req);
		} else if (p_resource.equals("activities")) {
			m_out = activities("true".equals(p_req.q("mine")) ? mine(p_req) : p_req.q("channelId"));
		} else if (p_resource.equals("videoCategories") || p_resource.equals("guideCategories") || p_resource.equals("i18nRegions")) {
			m_paged = false;
			// regionCode is ignored here and every category in the data set answers; the real
			// API's categories depend on the region.
			for (JsonElement m_e : m_data.getAsJsonArray(p_resource)) {
				JsonArray m_a = m_e.getAsJsonArray();
				String m_id = m_a.get(0).getAsString();
				if (m_ids == null || split(m_ids).contains(m_id)) {
					JsonObject m_snippet = p_resource.equals("i18nRegions") ? obj("gl", m_id, "name", m_a.get(1).getAsString())
							: obj("channelId", YOUTUBE_CHANNEL, "title", m_a.get(1).getAsString(), "assignable", m_a.size() > 2 ? m_a.get(2) : null);
					m_out.add(obj("kind", "youtube#" + m_kind, "etag", etag(m_id), "id", m_id, "snippet", m_snippet));
				}
			}
		} else {
			throw new ApiError(404, "notFound", "Not Found");
		}
		return page(p_req, m_kind, m_out, m_paged);
	}

	private JsonObject page(Req p_req, String p_kind, List<JsonObject> p_items, boolean p_paged) {
		String m_part = p_req.q("part");
		if (m_part == null) {
			throw new ApiError(400, "required", "Required parameter: part");
		}
		int m_total = p_items.size(), m_from = 0, m_max = m_total;
		if (p_paged) {
			m_max = p_req.q("maxResults") == null ? 5 : Math.max(0, Math.min(50, Integer.parseInt(p_req.q("maxResults"))));
			String m_token = p_req.q("pageToken");
			if (m_token != null && m_token.length() > 0) {
				String m_t = new String(Base64.getUrlDecoder().decode(m_token), StandardCharsets.UTF_8);
				if (!m_t.startsWith("page.")) {
					throw new ApiError(400, "invalidPageToken", "Invalid page token.");
				}
				m_from = Integer.parseInt(m_t.substring(5));
			}
		}
		JsonArray m_array = new JsonArray();
		for (JsonObject m_item : p_items.subList(Math.min(m_from, m_total), Math.min(m_from + m_max, m_total))) {
			m_array.add(only(m_part, m_item));
		}
		return obj("kind", "youtube#" + p_kind + "ListResponse", "etag", etag(m_array.toString()),
				"nextPageToken", m_from + m_max < m_total ? id("page", m_from + m_max) : null,
				"prevPageToken", m_from > 0 ? id("page", Math.max(0, m_from - m_max)) : null,
				"pageInfo", obj("totalResults", m_total, "resultsPerPage", m_max), "items", m_array);
	}

	private List<JsonObject> search(Req p_req) {
		String[] m_terms = p_req.q("q") == null ? new String[0] : p_req.q("q").toLowerCase().trim().split("\\s+");
		List<String> m_types = split(p_req.q("type") == null ? "video,channel,playlist" : p_req.q("type"));
		List<JsonObject> m_hits = new ArrayList<JsonObject>();
		List<JsonObject> m_all = new ArrayList<JsonObject>(m_videos.values());
		m_all.addAll(m_channels.values());
		m_all.addAll(m_playlists.values());
		for (JsonObject m_o : m_all) {
			String m_type = m_videos.containsValue(m_o) ? "video" : m_channels.containsValue(m_o) ? "channel" : "playlist";
			String m_text = (s(m_o, "title") + " " + s(m_o, "desc") + " " + s(m_o, "description") + " " + s(m_channels.get(s(m_o, "ch")), "title")).toLowerCase();
			boolean m_hit = m_types.contains(m_type) && (!m_type.equals("playlist") || s(m_o, "id").startsWith("PL")) && filter(p_req, m_type, m_o);
			for (String m_term : m_terms) {
				m_hit &= m_text.contains(m_term);
			}
			if (m_hit) {
				m_o.addProperty("_type", m_type);
				m_hits.add(m_o);
			}
		}
		String m_order = p_req.q("order") == null ? "relevance" : p_req.q("order");
		// Relevance here counts the query terms in the title, and ties keep data-set order;
		// YouTube ranks by its own measure.
		Comparator<JsonObject> m_cmp = m_order.equals("date") ? Comparator.comparing(p_o -> s(p_o, "at"))
				: m_order.equals("title") ? Comparator.comparing(p_o -> s(p_o, "title").toLowerCase())
				: m_order.equals("relevance") ? Comparator.comparing(p_o -> Arrays.stream(m_terms).filter(s(p_o, "title").toLowerCase()::contains).count())
				: Comparator.comparing(p_o -> n(p_o, m_order.equals("rating") ? "likes" : m_order.equals("videoCount") ? "_videos" : "views"));
		m_hits.sort(m_order.equals("title") ? m_cmp : m_cmp.reversed());
		List<JsonObject> m_out = new ArrayList<JsonObject>();
		for (JsonObject m_o : m_hits) {
			String m_type = m_o.remove("_type").getAsString(), m_id = s(m_o, "id");
			String m_channel = m_type.equals("channel") ? m_id : s(m_o, "ch");
			m_out.add(obj("kind", "youtube#searchResult", "etag", etag(m_id), "id", obj("kind", "youtube#" + m_type, m_type + "Id", m_id),
					"snippet", obj("publishedAt", s(m_o, "at"), "channelId", m_channel, "title", s(m_o, "title"),
							"description", m_type.equals("channel") ? s(m_o, "description") : s(m_o, "desc"),
							"thumbnails", m_type.equals("video") ? videoThumbs(m_o) : m_type.equals("channel") ? channelThumbs(m_id) : playlistThumbs(m_id),
							"channelTitle", s(m_channels.get(m_channel), "title"), "liveBroadcastContent", "none")));
		}
		return m_out;
	}

	/**
	 * The search filters the app sends: video filters keep only matching videos, channelType only shows,
	 * regionCode the videos seen in that region (one listed for no region is charted nowhere but seen
	 * everywhere), relatedToVideoId the other videos of that video's category or channel.
	 */
	private boolean filter(Req p_req, String p_type, JsonObject p_o) {
		boolean m_ok = true;
		for (Map.Entry<String, String> m_f : p_req.m_query.entrySet()) {
			String m_key = m_f.getKey(), m_value = m_f.getValue();
			if (m_key.equals("channelType")) {
				m_ok &= !p_type.equals("channel") || m_value.equals("any");
			} else if (m_key.equals("regionCode")) {
				JsonArray m_regions = p_type.equals("video") ? p_o.getAsJsonArray("regions") : new JsonArray();
				m_ok &= m_regions.isEmpty() || m_regions.contains(new JsonPrimitive(m_value));
			} else if (m_key.equals("relatedToVideoId")) {
				JsonObject m_to = m_videos.get(m_value);
				m_ok &= p_type.equals("video") && m_to != null && m_to != p_o && (s(m_to, "cat").equals(s(p_o, "cat")) || s(m_to, "ch").equals(s(p_o, "ch")));
			} else if (m_key.matches("video(CategoryId|Duration|Definition|Dimension|Caption|Type)") && !m_value.equals("any")) {
				// A video filter here just drops other types; the real API refuses such a search
				// unless type is video.
				m_ok &= p_type.equals("video");
				if (m_ok) {
					long m_secs = Duration.parse(s(p_o, "dur")).getSeconds();
					// videoType other than any matches nothing here; the real API filters by it.
					m_ok = m_key.equals("videoCategoryId") ? m_value.equals(s(p_o, "cat"))
							: m_key.equals("videoDuration") ? m_value.equals(m_secs < 240 ? "short" : m_secs <= 1200 ? "medium" : "long")
							: m_key.equals("videoDefinition") ? m_value.equals(opt(p_o, "def", "sd").equals("hd") ? "high" : "standard")
							: m_key.equals("videoDimension") ? m_value.equals(opt(p_o, "dim", "2d"))
							: m_key.equals("videoCaption") ? m_value.equals(opt(p_o, "caption", "false").equals("true") ? "closedCaption" : "none")
							: false;
				}
			}
		}
		return m_ok;
	}

	private List<JsonObject> activities(String p_channel) {
		List<JsonObject> m_out = new ArrayList<JsonObject>();
		for (JsonObject m_v : uploads(p_channel)) {
			m_out.add(activity(p_channel, m_v, s(m_v, "at"), "upload", obj("upload", obj("videoId", s(m_v, "id")))));
		}
		for (JsonObject m_p : m_playlists.values()) {
			if (s(m_p, "id").startsWith("PL") && s(m_p, "ch").equals(p_channel)) {
				for (String[] m_e : m_items.get(s(m_p, "id"))) {
					m_out.add(activity(p_channel, m_videos.get(m_e[1]), m_e[2], "playlistItem", obj("playlistItem",
							obj("resourceId", obj("kind", "youtube#video", "videoId", m_e[1]), "playlistId", s(m_p, "id"), "playlistItemId", m_e[0]))));
				}
			}
		}
		m_out.sort(Comparator.comparing((JsonObject p_a) -> p_a.getAsJsonObject("snippet").get("publishedAt").getAsString()).reversed());
		return m_out;
	}

	private JsonObject activity(String p_channel, JsonObject p_video, String p_at, String p_type, JsonObject p_details) {
		return obj("kind", "youtube#activity", "etag", etag(p_type + p_at), "id", id(p_type, p_at + s(p_video, "id")),
				"snippet", obj("publishedAt", p_at, "channelId", p_channel, "title", s(p_video, "title"), "description", s(p_video, "desc"),
						"thumbnails", videoThumbs(p_video), "channelTitle", s(m_channels.get(p_channel), "title"), "type", p_type),
				"contentDetails", p_details);
	}

	private JsonObject insertItem(Req p_req) {
		String m_user = mine(p_req);
		JsonObject m_snippet = StandInServer.Req.parse(p_req.body()).getAsJsonObject().getAsJsonObject("snippet");
		String m_id = s(m_snippet, "playlistId"), m_video = s(m_snippet.getAsJsonObject("resourceId"), "videoId");
		JsonObject m_p = playlist(m_id);
		if (m_p == null) {
			throw new ApiError(404, "playlistNotFound", "Playlist not found.");
		}
		if (!s(m_p, "ch").equals(m_user) || m_id.startsWith("UU")) {
			throw new ApiError(403, "playlistItemsNotAccessible", "Not authorized to change this playlist.");
		}
		if (!m_videos.containsKey(m_video)) {
			throw new ApiError(404, "videoNotFound", "Video not found.");
		}
		List<String[]> m_list = m_items.get(m_id);
		if (m_list.stream().anyMatch(p_e -> p_e[1].equals(m_video))) {
			throw new ApiError(403, "videoAlreadyInPlaylist", "The video is already in the playlist.");
		}
		String[] m_entry = entry(m_id, m_video, now());
		int m_at = m_snippet.has("position") ? Math.min(m_snippet.get("position").getAsInt(), m_list.size()) : m_list.size();
		m_list.add(m_at, m_entry);
		return only(String.valueOf(p_req.q("part")), item(m_p, m_entry, m_at));
	}

	private JsonObject subscribe(Req p_req) {
		String m_user = mine(p_req);
		JsonObject m_snippet = StandInServer.Req.parse(p_req.body()).getAsJsonObject().getAsJsonObject("snippet");
		String m_channel = s(m_snippet.getAsJsonObject("resourceId"), "channelId");
		if (!m_channels.containsKey(m_channel)) {
			throw new ApiError(404, "publisherNotFound", "Channel not found.");
		}
		if (m_channel.equals(m_user)) {
			throw new ApiError(400, "subscriptionForbidden", "You cannot subscribe to your own channel.");
		}
		if (m_subscriptions.stream().anyMatch(p_s -> p_s[1].equals(m_channel))) {
			throw new ApiError(400, "subscriptionDuplicate", "Subscription already exists.");
		}
		String[] m_s = { id("sub", m_channel), m_channel, now() };
		m_subscriptions.add(m_s);
		return only(String.valueOf(p_req.q("part")), subscription(m_s));
	}

	/** videos/rate: like, dislike or none; counts and the likes playlist follow. */
	private void rate(Req p_req) {
		mine(p_req);
		String m_id = p_req.q("id"), m_rating = p_req.q("rating");
		JsonObject m_v = m_videos.get(m_id);
		if (m_v == null) {
			throw new ApiError(404, "videoNotFound", "Video not found.");
		}
		if (!Arrays.asList("like", "dislike", "none").contains(m_rating)) {
			throw new ApiError(400, "invalidRating", "Invalid rating.");
		}
		String m_old = m_ratings.remove(m_id);
		if (m_old != null) {
			m_v.addProperty(m_old + "s", n(m_v, m_old + "s") - 1);
		}
		List<String[]> m_likes = m_items.get(s(m_account, "likes"));
		m_likes.removeIf(p_e -> p_e[1].equals(m_id));
		if (!m_rating.equals("none")) {
			m_ratings.put(m_id, m_rating);
			m_v.addProperty(m_rating + "s", n(m_v, m_rating + "s") + 1);
			if (m_rating.equals("like")) {
				m_likes.add(0, entry(s(m_account, "likes"), m_id, now()));
			}
		}
	}

	// ---- resources

	private JsonObject video(JsonObject p_v) {
		String m_id = s(p_v, "id");
		return obj("kind", "youtube#video", "etag", etag(m_id + p_v), "id", m_id,
				"snippet", obj("publishedAt", s(p_v, "at"), "channelId", s(p_v, "ch"), "title", s(p_v, "title"), "description", s(p_v, "desc"),
						"thumbnails", videoThumbs(p_v), "channelTitle", s(m_channels.get(s(p_v, "ch")), "title"), "categoryId", s(p_v, "cat"),
						"liveBroadcastContent", "none"),
				"contentDetails", obj("duration", s(p_v, "dur"), "dimension", opt(p_v, "dim", "2d"), "definition", opt(p_v, "def", "sd"),
						"caption", opt(p_v, "caption", "false"), "licensedContent", true),
				"statistics", obj("viewCount", s(p_v, "views"), "likeCount", s(p_v, "likes"), "dislikeCount", s(p_v, "dislikes"),
						"favoriteCount", String.valueOf(items(s(m_account, "favorites")).stream().filter(p_e -> p_e[1].equals(m_id)).count()),
						"commentCount", s(p_v, "comments")));
	}

	private JsonObject channel(JsonObject p_c, String p_user) {
		String m_id = s(p_c, "id");
		List<JsonObject> m_uploads = uploads(m_id);
		JsonObject m_related = obj("uploads", "UU" + m_id.substring(2));
		if (m_id.equals(m_me)) {
			for (String m_key : m_id.equals(p_user) ? new String[] { "likes", "favorites", "watchHistory", "watchLater" } : new String[] { "likes", "favorites" }) {
				m_related.addProperty(m_key, s(m_account, m_key));
			}
		}
		boolean m_subscribed = m_subscriptions.stream().anyMatch(p_s -> p_s[1].equals(m_id));
		return obj("kind", "youtube#channel", "etag", etag(m_id + m_uploads.size() + m_subscribed), "id", m_id,
				"snippet", obj("title", s(p_c, "title"), "description", s(p_c, "description"), "publishedAt", s(p_c, "at"), "thumbnails", channelThumbs(m_id)),
				"contentDetails", obj("relatedPlaylists", m_related),
				"statistics", obj("viewCount", String.valueOf(m_uploads.stream().mapToLong(p_v -> n(p_v, "views")).sum()), "commentCount", "0",
						"subscriberCount", String.valueOf(n(p_c, "subscribers") + (m_subscribed ? 1 : 0)), "hiddenSubscriberCount", false,
						"videoCount", String.valueOf(m_uploads.size())));
	}

	private JsonObject playlistResource(JsonObject p_p) {
		String m_id = s(p_p, "id");
		return obj("kind", "youtube#playlist", "etag", etag(m_id + items(m_id).size()), "id", m_id,
				"snippet", obj("publishedAt", s(p_p, "at"), "channelId", s(p_p, "ch"), "title", s(p_p, "title"), "description", s(p_p, "desc"),
						"thumbnails", playlistThumbs(m_id), "channelTitle", s(m_channels.get(s(p_p, "ch")), "title")),
				"contentDetails", obj("itemCount", items(m_id).size()));
	}

	private JsonObject item(JsonObject p_p, String[] p_e, int p_position) {
		JsonObject m_v = m_videos.get(p_e[1]);
		return obj("kind", "youtube#playlistItem", "etag", etag(p_e[0] + p_position), "id", p_e[0],
				"snippet", obj("publishedAt", p_e[2], "channelId", s(p_p, "ch"), "title", s(m_v, "title"), "description", s(m_v, "desc"),
						"thumbnails", videoThumbs(m_v), "channelTitle", s(m_channels.get(s(p_p, "ch")), "title"), "playlistId", s(p_p, "id"),
						"position", p_position, "resourceId", obj("kind", "youtube#video", "videoId", p_e[1])),
				"contentDetails", obj("videoId", p_e[1]));
	}

	private JsonObject subscription(String[] p_s) {
		JsonObject m_c = m_channels.get(p_s[1]);
		return obj("kind", "youtube#subscription", "etag", etag(p_s[0]), "id", p_s[0],
				"snippet", obj("publishedAt", p_s[2], "title", s(m_c, "title"), "description", s(m_c, "description"),
						"resourceId", obj("kind", "youtube#channel", "channelId", p_s[1]), "channelId", m_me, "thumbnails", channelThumbs(p_s[1])),
				"contentDetails", obj("totalItemCount", uploads(p_s[1]).size(), "newItemCount", 0, "activityType", "all"));
	}

	private static JsonObject videoThumbs(JsonObject p_v) {
		String m_base = "https://i.ytimg.com/vi/" + s(p_v, "id") + "/";
		return obj("default", thumb(m_base + "default.jpg", 120, 90), "medium", thumb(m_base + "mqdefault.jpg", 320, 180),
				"high", thumb(m_base + "hqdefault.jpg", 480, 360), "standard", thumb(m_base + "sddefault.jpg", 640, 480),
				"maxres", opt(p_v, "def", "sd").equals("hd") ? thumb(m_base + "maxresdefault.jpg", 1280, 720) : null);
	}

	private static JsonObject channelThumbs(String p_id) {
		return obj("default", thumb("https://yt3.ggpht.com/" + p_id + "/s88/photo.jpg", 88, 88),
				"medium", thumb("https://yt3.ggpht.com/" + p_id + "/s240/photo.jpg", 240, 240),
				"high", thumb("https://yt3.ggpht.com/" + p_id + "/s800/photo.jpg", 800, 800));
	}

	private JsonObject playlistThumbs(String p_id) {
		List<String[]> m_list = items(p_id);
		if (m_list.isEmpty()) {
			JsonObject m_none = thumb("https://i.ytimg.com/img/no_thumbnail.jpg", 120, 90);
			return obj("default", m_none, "medium", m_none, "high", m_none);
		}
		return videoThumbs(m_videos.get(m_list.get(0)[1]));
	}

	private static JsonObject thumb(String p_url, int p_width, int p_height) {
		return obj("url", p_url, "width", p_width, "height", p_height);
	}

	// ---- state helpers

	/** A stored playlist, or the uploads playlist ("UU…") of a known channel. */
	JsonObject playlist(String p_id) {
		JsonObject m_c = p_id.startsWith("UU") ? m_channels.get("UC" + p_id.substring(2)) : null;
		return m_c != null ? obj("id", p_id, "ch", s(m_c, "id"), "title", "Uploads from " + s(m_c, "title"), "desc", "", "at", s(m_c, "at"))
				: m_playlists.get(p_id);
	}

	private List<String[]> items(String p_id) {
		if (p_id.startsWith("UU")) {
			List<String[]> m_list = new ArrayList<String[]>();
			for (JsonObject m_v : uploads("UC" + p_id.substring(2))) {
				m_list.add(entry(p_id, s(m_v, "id"), s(m_v, "at")));
			}
			return m_list;
		}
		return m_items.containsKey(p_id) ? m_items.get(p_id) : new ArrayList<String[]>();
	}

	/** A channel's videos, newest first. */
	List<JsonObject> uploads(String p_channel) {
		List<JsonObject> m_list = new ArrayList<JsonObject>();
		for (JsonObject m_v : m_videos.values()) {
			if (s(m_v, "ch").equals(p_channel)) {
				m_list.add(m_v);
			}
		}
		m_list.sort(Comparator.comparing((JsonObject p_v) -> s(p_v, "at")).reversed());
		return m_list;
	}

	/** The account the request's token (Bearer header or access_token) belongs to; null without one; 401 for a token not issued, revoked or expired. */
	private String user(Req p_req) {
		String m_token = p_req.q("access_token"), m_header = p_req.header("Authorization");
		if (m_header != null && m_header.startsWith("Bearer ") && m_header.trim().length() > 6) {
			m_token = m_header.substring(7).trim();
		}
		if (m_token == null || m_token.isEmpty()) {
			return null;
		}
		if (!m_signIn.valid(m_token)) {
			throw new ApiError(401, "authError", "Invalid Credentials");
		}
		return m_me;
	}

	private String mine(Req p_req) {
		String m_user = user(p_req);
		if (m_user == null) {
			throw new ApiError(401, "authError", "Invalid Credentials");
		}
		return m_user;
	}

	/** Keeps only the parts asked for. */
	private static JsonObject only(String p_part, JsonObject p_resource) {
		// Unknown part names are ignored here; the real API answers 400 for them.
		List<String> m_keep = split("kind,etag,id," + p_part);
		p_resource.keySet().removeIf(p_key -> !m_keep.contains(p_key));
		return p_resource;
	}

	private long n(JsonObject p_o, String p_key) {
		if (p_key.equals("_videos")) {
			return uploads(s(p_o, "id")).size();
		}
		return p_o.has(p_key) ? p_o.get(p_key).getAsLong() : 0;
	}

	private static String[] entry(String p_playlist, String p_video, String p_at) {
		return new String[] { id(p_playlist, p_video), p_video, p_at };
	}

	/** Opaque ids and page tokens. */
	private static String id(String p_a, Object p_b) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString((p_a + "." + p_b).getBytes(StandardCharsets.UTF_8));
	}

	private static String etag(String p_seed) {
		return "\"" + Integer.toHexString(p_seed.hashCode()) + "\"";
	}

	private static String now() {
		return ZonedDateTime.now(ZoneOffset.UTC).format(TIME);
	}

	private static List<String> split(String p_csv) {
		return Arrays.asList(p_csv.split(","));
	}

	static String s(JsonObject p_o, String p_key) {
		return p_o != null && p_o.has(p_key) ? p_o.get(p_key).getAsString() : "";
	}

	private static String opt(JsonObject p_o, String p_key, String p_default) {
		return p_o.has(p_key) ? p_o.get(p_key).getAsString() : p_default;
	}
}
