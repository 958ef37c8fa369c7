// Stand-in for YouTube's web hosts (www.youtube.com, img.youtube.com, i.ytimg.com, yt3.ggpht.com, youtu.be): watch pages, get_video_info, streams, thumbnails and storyboard sheets.
package stubs.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntUnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.server.StandInServer.Req;

import static stubs.server.StandInServer.Req.obj;
import static stubs.server.YouTubeApi.s;

/**
 * A watch page keeps its player config on one line holding url_encoded_fmt_stream_map and
 * storyboard_spec ("&lt;sheet url with $L, $N&gt;|w#h#frames#columns#rows#intervalMs#M$M"). Images
 * are generated: a thumbnail is one colour per video or channel, a storyboard sheet a 5x5 grid of
 * 160x90 frames, each frame its own colour. A video's "sheetStatus" ({"sheet": status}) answers
 * those sheets with that status and no image.
 */
final class YouTubeWeb {
	private static final int COLUMNS = 5, ROWS = 5, FRAME_W = 160, FRAME_H = 90;
	/** itag, mime type, quality: the 3gpp ones are those youtube/VideoAlgo prefers; 22 only for hd videos. */
	private static final String[][] FORMATS = { { "22", "video/mp4; codecs=\"avc1.64001F, mp4a.40.2\"", "hd720" },
			{ "18", "video/mp4; codecs=\"avc1.42001E, mp4a.40.2\"", "medium" }, { "36", "video/3gpp; codecs=\"mp4v.20.3, mp4a.40.2\"", "small" },
			{ "17", "video/3gpp; codecs=\"mp4v.20.3, mp4a.40.2\"", "small" } };
	private static final Pattern THUMB = Pattern.compile("/vi/([\\w-]+)/(\\w+)\\.jpg"), SHEET = Pattern.compile("/sb/([\\w-]+)/storyboard3_L0/M(\\d+)\\.jpg"),
			AVATAR = Pattern.compile("/(UC[\\w-]+)/s(\\d+)/photo\\.jpg");
	private final YouTubeApi m_api;

	YouTubeWeb(YouTubeApi p_api) {
		m_api = p_api;
	}

	void handle(Req p_req) throws IOException {
		String m_path = p_req.m_path;
		JsonObject m_v = m_api.m_videos.get(p_req.m_host.equals("youtu.be") ? m_path.substring(1) : m_path.equals("/get_video_info") ? p_req.q("video_id") : p_req.q(m_path.equals("/watch") ? "v" : "id"));
		Matcher m_thumb = THUMB.matcher(m_path), m_sheet = SHEET.matcher(m_path), m_avatar = AVATAR.matcher(m_path);
		if (p_req.m_host.equals("youtu.be") && m_v != null) {
			p_req.redirect("https://www.youtube.com/watch?v=" + s(m_v, "id"));
		} else if (m_path.equals("/watch")) {
			p_req.text(200, "text/html", m_v == null ? "<!DOCTYPE html>\n<html><head><title>YouTube</title></head>\n<body><h1>Video unavailable</h1></body></html>\n"
					: "<!DOCTYPE html>\n<html><head><title>" + html(s(m_v, "title")) + " - YouTube</title></head>\n<body><div id=\"player\"></div>\n"
							+ "<script>var ytplayer = ytplayer || {};ytplayer.config = " + obj("args", obj("video_id", s(m_v, "id"), "title", s(m_v, "title"),
									"length_seconds", String.valueOf(seconds(m_v)), "url_encoded_fmt_stream_map", streams(m_v), "storyboard_spec", storyboard(m_v)))
							+ ";</script>\n<h1 id=\"eow-title\">" + html(s(m_v, "title")) + "</h1>\n<p id=\"eow-description\">" + html(s(m_v, "desc")) + "</p>\n</body></html>\n");
		} else if (m_path.equals("/get_video_info")) {
			p_req.text(200, "application/x-www-form-urlencoded", m_v == null ? "status=fail&errorcode=100&reason=" + enc("This video does not exist.")
					: "status=ok&video_id=" + s(m_v, "id") + "&title=" + enc(s(m_v, "title")) + "&author=" + enc(s(m_api.m_channels.get(s(m_v, "ch")), "title"))
							+ "&length_seconds=" + seconds(m_v) + "&view_count=" + s(m_v, "views") + "&thumbnail_url=" + enc("https://i.ytimg.com/vi/" + s(m_v, "id") + "/default.jpg")
							+ "&url_encoded_fmt_stream_map=" + enc(streams(m_v)) + (storyboard(m_v) == null ? "" : "&storyboard_spec=" + enc(storyboard(m_v))));
		} else if (m_path.equals("/videoplayback") && m_v != null && streams(m_v).contains("itag=" + p_req.q("itag") + "&")) {
			// A Range header is ignored and every request gets the same short reply, whereas
			// YouTube's stream servers answer a range request with 206 and only that part.
			boolean m_3gp = p_req.q("itag").matches("36|17");
			// An ftyp box and an empty mdat box: the start of an MP4 or 3GP file; the media stand-in reads the length.
			p_req.m_ex.getResponseHeaders().set("X-Duration-Ms", String.valueOf(seconds(m_v) * 1000));
			p_req.send(200, m_3gp ? "video/3gpp" : "video/mp4", ("\0\0\0\u0018ftyp" + (m_3gp ? "3gp4" : "mp42") + "\0\0\0\0isommp42\0\0\0\bmdat").getBytes(StandardCharsets.ISO_8859_1));
		} else if (m_thumb.matches() && m_api.m_videos.containsKey(m_thumb.group(1))) {
			int[] m_size = size(m_thumb.group(2));
			int m_colour = colour(m_thumb.group(1), 0);
			p_req.send(m_size == null ? 404 : 200, "image/jpeg", m_size == null ? new byte[0] : jpeg(m_size[0], m_size[1], m_size[0], m_size[1], p_i -> m_colour));
		} else if (m_sheet.matches() && m_api.m_videos.containsKey(m_sheet.group(1)) && storyboard(m_api.m_videos.get(m_sheet.group(1))) != null) {
			String m_id = m_sheet.group(1);
			int m_first = Integer.parseInt(m_sheet.group(2)) * COLUMNS * ROWS, m_count = frames(m_api.m_videos.get(m_id));
			JsonObject m_fails = m_api.m_videos.get(m_id).getAsJsonObject("sheetStatus");
			if (m_first >= m_count || m_fails != null && m_fails.has(m_sheet.group(2))) {
				p_req.send(m_first >= m_count ? 404 : m_fails.get(m_sheet.group(2)).getAsInt(), "image/jpeg", new byte[0]);
			} else {
				int m_rows = Math.min(ROWS, (m_count - m_first + COLUMNS - 1) / COLUMNS);
				p_req.send(200, "image/jpeg", jpeg(COLUMNS * FRAME_W, m_rows * FRAME_H, FRAME_W, FRAME_H, p_i -> colour(m_id, m_first + p_i + 1)));
			}
		} else if (m_avatar.matches() && m_api.m_channels.containsKey(m_avatar.group(1))) {
			int m_size = Math.min(800, Integer.parseInt(m_avatar.group(2))), m_colour = colour(m_avatar.group(1), 0);
			p_req.send(200, "image/jpeg", jpeg(m_size, m_size, m_size, m_size, p_i -> m_colour));
		} else if (p_req.m_host.equals("i.ytimg.com") && m_path.equals("/img/no_thumbnail.jpg")) {
			p_req.send(200, "image/jpeg", jpeg(120, 90, 120, 90, p_i -> 0x808080));
		} else {
			p_req.text(404, "text/plain", "Not Found");
		}
	}

	/** The stream map: comma-separated form-encoded entries whose urls name /videoplayback on this host. */
	private static String streams(JsonObject p_v) {
		List<String> m_list = new ArrayList<String>();
		for (String[] m_f : FORMATS) {
			if (!m_f[0].equals("22") || "hd".equals(s(p_v, "def"))) {
				String m_url = "https://www.youtube.com/videoplayback?id=" + s(p_v, "id") + "&itag=" + m_f[0] + "&dur=" + seconds(p_v) + ".000&mime=" + enc(m_f[1].split(";")[0]);
				m_list.add("itag=" + m_f[0] + "&url=" + enc(m_url) + "&sig=" + Integer.toHexString((s(p_v, "id") + m_f[0]).hashCode()) + "&type=" + enc(m_f[1]) + "&quality=" + m_f[2]);
			}
		}
		return String.join(",", m_list);
	}

	/** One level of frames, a multiple of the row length, about one every two seconds and 50 at most; null for a video marked "storyboard": false. */
	private static String storyboard(JsonObject p_v) {
		if (p_v.has("storyboard") && !p_v.get("storyboard").getAsBoolean()) {
			return null;
		}
		return "https://i.ytimg.com/sb/" + s(p_v, "id") + "/storyboard3_L$L/$N.jpg|" + FRAME_W + "#" + FRAME_H + "#" + frames(p_v) + "#" + COLUMNS + "#" + ROWS
				+ "#" + Math.round(seconds(p_v) * 1000.0 / frames(p_v)) + "#M$M";
	}

	private static int frames(JsonObject p_v) {
		return (int) Math.min(50, Math.max(COLUMNS, COLUMNS * Math.ceil(seconds(p_v) / 10.0)));
	}

	static long seconds(JsonObject p_v) {
		return Duration.parse(s(p_v, "dur")).getSeconds();
	}

	private static int[] size(String p_name) {
		switch (p_name) {
		case "default": case "1": case "2": case "3": return new int[] { 120, 90 };
		case "mqdefault": return new int[] { 320, 180 };
		case "hqdefault": case "0": return new int[] { 480, 360 };
		case "sddefault": return new int[] { 640, 480 };
		case "maxresdefault": return new int[] { 1280, 720 };
		default: return null;
		}
	}

	/** A colour of its own for each id, and for each frame number after 0. */
	private static int colour(String p_id, int p_frame) {
		return Color.HSBtoRGB((Math.abs(p_id.hashCode()) % 360) / 360f + p_frame * 0.618034f, 0.65f, p_frame % 2 == 0 ? 0.9f : 0.6f) & 0xFFFFFF;
	}

	/** A JPEG of cells filled row by row with p_colour(cell index). */
	static byte[] jpeg(int p_width, int p_height, int p_cellW, int p_cellH, IntUnaryOperator p_colour) throws IOException {
		BufferedImage m_image = new BufferedImage(p_width, p_height, BufferedImage.TYPE_INT_RGB);
		int[] m_row = new int[p_width];
		for (int y = 0; y < p_height; y++) {
			for (int x = 0; x < p_width; x++) {
				m_row[x] = p_colour.applyAsInt((y / p_cellH) * (p_width / p_cellW) + x / p_cellW);
			}
			m_image.setRGB(0, y, p_width, 1, m_row, 0, p_width);
		}
		ByteArrayOutputStream m_out = new ByteArrayOutputStream();
		ImageIO.write(m_image, "jpg", m_out);
		return m_out.toByteArray();
	}

	static String enc(String p_text) {
		return URLEncoder.encode(p_text, StandardCharsets.UTF_8);
	}

	static String html(String p_text) {
		return p_text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
