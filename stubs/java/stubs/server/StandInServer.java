// Stand-in for every remote host the app and its libraries call (YouTube, Google sign-in, preview engine, share, feedback and crash services): one local HTTP(S) server.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80 (address: system property
 * standin.address) and hands each request to the class that stands in for its host. Data come
 * from stubs/data (standin.data), the key from target/stubs/server.jks (standin.keystore,
 * password changeit, alias standin).
 */
public final class StandInServer {
	private static HttpServer m_http;
	private static HttpsServer m_https;
	private static ExecutorService m_pool;
	static YouTubeApi m_api;
	static SignIn m_signIn;
	static YouTubeWeb m_web;
	static Services m_services;

	private StandInServer() {
	}

	/** Starts the server once per JVM; the copy of this class in the system class loader owns it. */
	public static void start() throws Exception {
		if (!delegate("start")) {
			synchronized (StandInServer.class) {
				if (m_http != null) {
					return;
				}
				load();
				m_pool = Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stand-in");
					t.setDaemon(true);
					return t;
				});
				char[] m_pass = "changeit".toCharArray();
				KeyManagerFactory m_kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				m_kmf.init(KeyStore.getInstance(new File(System.getProperty("standin.keystore", "target/stubs/server.jks")), m_pass), m_pass);
				SSLContext m_ssl = SSLContext.getInstance("TLS");
				m_ssl.init(m_kmf.getKeyManagers(), null, null);
				String m_address = System.getProperty("standin.address", "127.0.0.1");
				m_https = HttpsServer.create(new InetSocketAddress(m_address, 443), 0);
				m_https.setHttpsConfigurator(new HttpsConfigurator(m_ssl));
				m_http = HttpServer.create(new InetSocketAddress(m_address, 80), 0);
				for (HttpServer m_server : new HttpServer[] { m_https, m_http }) {
					m_server.createContext("/", StandInServer::handle);
					m_server.setExecutor(m_pool);
					m_server.start();
				}
			}
		}
	}

	/** Stops the server and frees the ports. */
	public static void stop() throws Exception {
		if (!delegate("stop")) {
			synchronized (StandInServer.class) {
				if (m_http != null) {
					m_http.stop(0);
					m_https.stop(0);
					m_pool.shutdownNow();
					m_http = null;
				}
			}
		}
	}

	/** Reloads the data set and forgets every write, token and stored post. */
	public static void reset() throws Exception {
		if (!delegate("reset")) {
			load();
		}
	}

	public static void main(String[] p_args) throws Exception {
		start();
		System.out.println("stand-in server on 127.0.0.1:443 and :80");
		Thread.currentThread().join();
	}

	/** Under Robolectric this class is loaded again by its sandbox; the system loader's copy keeps the one server. */
	private static boolean delegate(String p_method) throws Exception {
		Class<?> m_class;
		try {
			m_class = Class.forName(StandInServer.class.getName(), true, ClassLoader.getSystemClassLoader());
		} catch (ClassNotFoundException p_e) {
			return false;
		}
		if (m_class == StandInServer.class) {
			return false;
		}
		m_class.getMethod(p_method).invoke(null);
		return true;
	}

	private static synchronized void load() throws IOException {
		File m_dir = new File(System.getProperty("standin.data", "stubs/data"));
		JsonObject m_data = Req.parse(new String(Files.readAllBytes(new File(m_dir, "youtube.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		m_signIn = new SignIn(m_data.getAsJsonObject("account").get("email").getAsString());
		m_api = new YouTubeApi(m_data, m_signIn);
		m_web = new YouTubeWeb(m_api);
		m_services = new Services(new String(Files.readAllBytes(new File(m_dir, "prewatch.html").toPath()), StandardCharsets.UTF_8));
	}

	private static void handle(HttpExchange p_ex) {
		Req m_req = null;
		try {
			m_req = new Req(p_ex);
			String m_host = m_req.m_host;
			if (m_host.equals("www.googleapis.com")) {
				m_api.handle(m_req);
			} else if (m_host.equals("accounts.google.com")) {
				m_signIn.handle(m_req);
			} else if (m_host.endsWith("youtube.com") || m_host.equals("i.ytimg.com") || m_host.equals("yt3.ggpht.com") || m_host.equals("youtu.be")) {
				m_web.handle(m_req);
			} else {
				m_services.handle(m_req);
			}
		} catch (Throwable p_t) {
			boolean m_bad = p_t instanceof IllegalArgumentException || p_t instanceof IllegalStateException || p_t instanceof JsonParseException;
			if (m_req != null && !m_req.m_sent) {
				try {
					// Failures answer plain text here, where the real services answer in their own
					// formats, such as JSON errors from the YouTube API.
					m_req.text(m_bad ? 400 : 500, "text/plain", "Bad request: " + p_t.getMessage());
				} catch (IOException p_e) {
					// The client has gone.
				}
			}
			if (!m_bad) {
				p_t.printStackTrace();
			}
		} finally {
			p_ex.close();
		}
	}

	/** One request: host, path, query, body, and the ways to answer it. */
	static final class Req {
		final HttpExchange m_ex;
		final String m_method, m_host, m_path;
		final Map<String, String> m_query;
		final byte[] m_body;
		boolean m_sent;

		Req(HttpExchange p_ex) throws IOException {
			m_ex = p_ex;
			m_method = p_ex.getRequestMethod();
			String m_h = p_ex.getRequestHeaders().getFirst("Host");
			m_host = m_h == null ? "" : m_h.replaceFirst(":\\d+$", "").toLowerCase();
			m_path = p_ex.getRequestURI().getRawPath();
			m_query = form(p_ex.getRequestURI().getRawQuery());
			m_body = p_ex.getRequestBody().readAllBytes();
		}

		/** A query parameter; an empty one counts as absent, as the real services take it. */
		String q(String p_key) {
			String m_value = m_query.get(p_key);
			return m_value == null || m_value.isEmpty() ? null : m_value;
		}

		String header(String p_key) {
			return m_ex.getRequestHeaders().getFirst(p_key);
		}

		String body() {
			return new String(m_body, StandardCharsets.UTF_8);
		}

		void send(int p_code, String p_type, byte[] p_data) throws IOException {
			m_sent = true;
			if (p_type != null) {
				m_ex.getResponseHeaders().set("Content-Type", p_type);
			}
			m_ex.sendResponseHeaders(p_code, p_data == null ? -1 : p_data.length);
			if (p_data != null) {
				m_ex.getResponseBody().write(p_data);
			}
		}

		void text(int p_code, String p_type, String p_text) throws IOException {
			send(p_code, p_type + "; charset=UTF-8", p_text.getBytes(StandardCharsets.UTF_8));
		}

		void json(int p_code, JsonElement p_json) throws IOException {
			text(p_code, "application/json", p_json.toString());
		}

		void redirect(String p_location) throws IOException {
			m_ex.getResponseHeaders().set("Location", p_location);
			send(302, null, null);
		}

		/** Decodes a query string or an x-www-form-urlencoded body (first value of each key wins). */
		static Map<String, String> form(String p_raw) throws UnsupportedEncodingException {
			Map<String, String> m_map = new LinkedHashMap<String, String>();
			if (p_raw != null && p_raw.length() > 0) {
				for (String m_pair : p_raw.split("&")) {
					int i = m_pair.indexOf('=');
					String m_key = URLDecoder.decode(i < 0 ? m_pair : m_pair.substring(0, i), "UTF-8");
					if (!m_map.containsKey(m_key)) {
						m_map.put(m_key, i < 0 ? "" : URLDecoder.decode(m_pair.substring(i + 1), "UTF-8"));
					}
				}
			}
			return m_map;
		}

		/** Parses JSON leniently (the data files carry a comment line). */
		static JsonElement parse(String p_json) {
			return com.google.gson.JsonParser.parseString(p_json);
		}

		static JsonObject obj(Object... p_keyValues) {
			JsonObject m_obj = new JsonObject();
			for (int i = 0; i < p_keyValues.length; i += 2) {
				Object m_v = p_keyValues[i + 1];
				if (m_v instanceof JsonElement) {
					m_obj.add((String) p_keyValues[i], (JsonElement) m_v);
				} else if (m_v instanceof Number) {
					m_obj.addProperty((String) p_keyValues[i], (Number) m_v);
				} else if (m_v instanceof Boolean) {
					m_obj.addProperty((String) p_keyValues[i], (Boolean) m_v);
				} else if (m_v != null) {
					m_obj.addProperty((String) p_keyValues[i], m_v.toString());
				}
			}
			return m_obj;
		}
	}
}
