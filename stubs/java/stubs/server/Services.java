// Stand-in for the app's own back ends: preview engine, share service and its pages, feedback web page, appassist feedback API (feedback-api.example) and crash reports (crashreports.example).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StandInServer.Req;

import static stubs.server.StandInServer.Req.obj;
import static stubs.server.YouTubeApi.s;
import static stubs.server.YouTubeWeb.html;

/**
 * Every POST these hosts take is stored as {"id", "path", "fields", "files"} (multipart parts,
 * form fields or a JSON body; values that are JSON are kept as JSON; files as name, type, size)
 * and a GET of any path ending in /received on the same host lists what that host stored.
 */
final class Services {
	private final String m_template, m_ts;
	/** Host to the posts it stored. */
	private final Map<String, JsonArray> m_received = new HashMap<String, JsonArray>();
	/** "host/id/part" to an uploaded file's {type, bytes}. */
	private final Map<String, Object[]> m_files = new HashMap<String, Object[]>();

	Services(String p_template) {
		m_template = p_template;
		Matcher m_ts = Pattern.compile("<meta name=\"sTS\" content=\"(\\d+)\"").matcher(p_template);
		this.m_ts = m_ts.find() ? m_ts.group(1) : "0";
	}

	synchronized void handle(Req p_req) throws IOException {
		String m_host = p_req.m_host, m_path = p_req.m_path, m_call = p_req.m_method + " " + m_path;
		Matcher m_share = Pattern.compile("GET /share/(\\d+)(/image)?").matcher(m_call);
		if (m_call.startsWith("GET ") && m_path.endsWith("/received")) {
			p_req.json(200, m_received.containsKey(m_host) ? m_received.get(m_host) : new JsonArray());
		} else if (m_host.equals("preview-engine.example") && m_call.equals("POST /ws/prewatch/preview_engine")) {
			JsonElement m_sent = Req.parse(p_req.body()).getAsJsonObject().get("sTS");
			long m_client;
			try {
				m_client = Long.parseLong(m_sent.getAsString());
			} catch (RuntimeException p_e) {
				m_client = -1;
			}
			boolean m_newer = m_client < Long.parseLong(m_ts);
			p_req.json(200, obj("sStatus", m_newer ? "1" : "0", "sMessage", m_newer ? "Preview engine updated" : "Preview engine is up to date",
					"sTS", m_ts, "sHtml", m_newer ? m_template : null));
		} else if (m_host.equals("share-service.example") && m_call.equals("POST /ws/prewatch/add_vid_info")) {
			JsonObject m_record = store(p_req);
			if (!m_record.getAsJsonObject("fields").has("webdata") || !m_record.getAsJsonObject("fields").get("webdata").isJsonObject()) {
				p_req.json(400, obj("sStatus", "0", "sMessage", "webdata (a JSON object) is missing"));
			} else {
				p_req.json(200, obj("sStatus", "1", "sMessage", "Video shared", "share_url", "https://share-service.example/share/" + m_record.get("id")));
			}
		} else if (m_host.equals("share-service.example") && m_share.matches() && Integer.parseInt(m_share.group(1)) <= size(m_host) && Integer.parseInt(m_share.group(1)) > 0) {
			String m_id = m_share.group(1);
			Object[] m_image = m_files.get(m_host + "/" + m_id + "/vid_image");
			JsonObject m_data = m_received.get(m_host).get(Integer.parseInt(m_id) - 1).getAsJsonObject().getAsJsonObject("fields").getAsJsonObject("webdata");
			if (m_share.group(2) != null) {
				p_req.send(m_image == null ? 404 : 200, m_image == null ? "text/plain" : (String) m_image[0], m_image == null ? new byte[0] : (byte[]) m_image[1]);
				return;
			}
			long m_time = (long) Double.parseDouble(s(m_data, "time").isEmpty() ? "0" : s(m_data, "time"));
			// The app sends title and description URL-encoded inside the JSON.
			String m_vid = s(m_data, "vid"), m_at = m_time / 60 + ":" + String.format("%02d", m_time % 60), m_title = html(URLDecoder.decode(s(m_data, "vid_title"), StandardCharsets.UTF_8));
			p_req.text(200, "text/html", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + m_title + "</title>\n"
					+ "<meta property=\"og:title\" content=\"" + m_title + "\"></head>\n<body>\n<h1>" + m_title + "</h1>\n"
					+ "<img id=\"frame\" src=\"" + (m_image != null ? "/share/" + m_id + "/image" : "https://i.ytimg.com/vi/" + html(m_vid) + "/hqdefault.jpg") + "\" alt=\"frame at " + m_at + "\">\n"
					+ "<p id=\"description\">" + html(URLDecoder.decode(s(m_data, "vid_desc"), StandardCharsets.UTF_8)) + "</p>\n<p>Watch from <a id=\"watch\" href=\"https://www.youtube.com/watch?v=" + html(m_vid)
					+ "&amp;t=" + m_time + "s\">" + m_at + "</a></p>\n<p id=\"shared-from\">Shared from " + html(s(m_data, "bund_identifire")) + "</p>\n</body></html>\n");
		} else if (m_host.equals("www.feedback.example") && m_call.equals("GET /app-feedback/")) {
			p_req.text(200, "text/html", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>App feedback</title>\n<script type=\"text/javascript\">\n"
					+ "// set_info(appName, deviceInfo, platform): the app calls it after each load; the values go back to the server, which stores them.\n"
					+ "function set_info(appName, deviceInfo, platform) {\n\tvar x = new XMLHttpRequest();\n\tx.open('POST', '/app-feedback/received', false);\n"
					+ "\tx.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
					+ "\tx.send('app_name=' + encodeURIComponent(appName) + '&device_info=' + encodeURIComponent(deviceInfo) + '&platform=' + encodeURIComponent(platform));\n"
					+ "\treturn x.status;\n}\n</script></head>\n<body><h1>Tell us what you think</h1><p>Your feedback reaches the app's makers with your device details.</p></body></html>\n");
		} else if (m_call.startsWith("POST ") && (m_host.equals("www.feedback.example") && m_path.equals("/app-feedback/received")
				|| m_host.equals("feedback-api.example") && m_path.startsWith("/services/")
				|| m_host.equals("crashreports.example") && m_path.equals("/services/crash_log_android/send"))) {
			p_req.json(200, obj("sStatus", "1", "id", store(p_req).get("id").getAsString(), "msg", "Saved", "sMessage", "Saved"));
		} else {
			p_req.text(404, "text/plain", "Not Found");
		}
	}

	/** Stores a post's fields and files under its host and returns the record. */
	private JsonObject store(Req p_req) {
		String m_type = String.valueOf(p_req.header("Content-Type")).toLowerCase(), m_body = p_req.body();
		JsonObject m_fields = new JsonObject(), m_files = new JsonObject();
		String m_id = String.valueOf(size(p_req.m_host) + 1);
		if (m_type.startsWith("multipart/form-data")) {
			for (Multipart m_part : Multipart.parse(p_req.header("Content-Type"), p_req.m_body)) {
				if (m_part.m_fileName == null) {
					m_fields.add(m_part.m_name, value(m_part.text()));
				} else {
					m_files.add(m_part.m_name, obj("filename", m_part.m_fileName, "contentType", m_part.m_type, "size", m_part.m_data.length));
					this.m_files.put(p_req.m_host + "/" + m_id + "/" + m_part.m_name, new Object[] { m_part.m_type, m_part.m_data });
				}
			}
		} else if (m_type.contains("json") || m_body.trim().startsWith("{")) {
			m_fields.add("body", value(m_body));
		} else {
			// The crash sender posts webdata=<JSON> without URL-encoding the JSON.
			Matcher m_raw = Pattern.compile("(?s)(\\w+)=(\\{.*\\})\\s*").matcher(m_body);
			try {
				Map<String, String> m_form = m_raw.matches() ? Map.of(m_raw.group(1), m_raw.group(2)) : Req.form(m_body);
				m_form.forEach((p_k, p_v) -> m_fields.add(p_k, value(p_v)));
			} catch (IOException p_e) {
				throw new IllegalArgumentException(p_e);
			}
		}
		JsonObject m_record = obj("id", Integer.valueOf(m_id), "path", p_req.m_path, "contentType", p_req.header("Content-Type"), "fields", m_fields, "files", m_files, "secure", p_req.m_ex instanceof HttpsExchange);
		m_received.computeIfAbsent(p_req.m_host, p_h -> new JsonArray()).add(m_record);
		return m_record;
	}

	private int size(String p_host) {
		return m_received.containsKey(p_host) ? m_received.get(p_host).size() : 0;
	}

	/** A value that is a JSON object or array stays JSON; anything else is kept as text. */
	private static JsonElement value(String p_text) {
		String m_t = p_text.trim();
		if (m_t.startsWith("{") || m_t.startsWith("[")) {
			try {
				return Req.parse(m_t);
			} catch (RuntimeException p_e) {
				// Not JSON after all.
			}
		}
		return new JsonPrimitive(p_text);
	}
}
