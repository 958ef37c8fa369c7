// Stands in for the WebView's browser engine: loads pages over http(s), runs their scripts with Rhino, calls the WebViewClient; draws nothing.
package stubs.shadows;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * WebView shadow that loads for real. loadUrl fetches http(s) pages, offering each redirect to
 * WebViewClient.shouldOverrideUrlLoading first; loadData and loadDataWithBaseURL take the page as
 * given. Each page gets a fresh Rhino scope in which its inline scripts run, holding the objects
 * of addJavascriptInterface (only their @JavascriptInterface methods), window and a synchronous
 * XMLHttpRequest, but no DOM; javascript: URLs and evaluateJavascript run in that scope. Fetches and scripts run in call order on the view's
 * engine thread, as on a renderer; client callbacks are posted to the main looper.
 * Name it in robolectric.properties: shadows=stubs.shadows.ShadowStandInWebView
 */
@Implements(value = WebView.class)
public class ShadowStandInWebView extends ShadowWebView {

	private static final String TAG = "StandInWebView";
	private static final Pattern SCRIPT = Pattern.compile("<script\\b([^>]*)>(.*?)</script>",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern ESCAPES = Pattern.compile("(%[0-9A-Fa-f]{2})+");
	/** A page's XMLHttpRequest, synchronous whatever open() asks, over the Java function http(). */
	private static final String XHR = "(function (http) { function XMLHttpRequest() { this.readyState = 0; this.status = 0; this.responseText = ''; this.h = {}; }\n"
			+ "XMLHttpRequest.prototype.open = function (m, u) { this.m = m; this.u = u; this.readyState = 1; };\n"
			+ "XMLHttpRequest.prototype.setRequestHeader = function (n, v) { this.h[n] = String(v); };\n"
			+ "XMLHttpRequest.prototype.send = function (b) { var r = http(this.m, this.u, this.h, b == null ? null : String(b));\n"
			+ "this.status = r[0]; this.responseText = r[1]; this.readyState = 4;\n"
			+ "if (this.onreadystatechange) this.onreadystatechange(); if (this.onload) this.onload(); };\n"
			+ "this.XMLHttpRequest = XMLHttpRequest; })";

	/** One engine thread per view, ended when idle. */
	private final ExecutorService m_engine = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), p_r -> {
				Thread m_thread = new Thread(p_r, TAG);
				m_thread.setDaemon(true);
				return m_thread;
			});
	private final Map<String, Object> m_interfaces = new ConcurrentHashMap<>();
	/** Scope and address of the current page; touched on the engine thread only. */
	private ScriptableObject m_scope;
	private String m_pageUrl = "about:blank";

	@Implementation
	protected void loadUrl(String p_url, Map<String, String> p_headers) {
		if (p_url.startsWith("javascript:")) {
			// As in Chromium, a javascript: URL is percent-decoded before it runs.
			String m_script = unescape(p_url.substring("javascript:".length()));
			m_engine.execute(() -> run(m_script, false));
			return;
		}
		super.loadUrl(p_url, p_headers);
		m_engine.execute(() -> fetch(p_url, p_headers));
	}

	@Implementation
	protected void loadDataWithBaseURL(String p_baseUrl, String p_data, String p_mimeType,
			String p_encoding, String p_historyUrl) {
		super.loadDataWithBaseURL(p_baseUrl, p_data, p_mimeType, p_encoding, p_historyUrl);
		m_engine.execute(() -> show(p_baseUrl != null ? p_baseUrl : "about:blank", p_data));
	}

	@Implementation
	protected void loadData(String p_data, String p_mimeType, String p_encoding) {
		super.loadData(p_data, p_mimeType, p_encoding);
		String m_page = "base64".equals(p_encoding)
				? new String(Base64.getDecoder().decode(p_data), StandardCharsets.UTF_8) : unescape(p_data);
		m_engine.execute(() -> show("data:" + p_mimeType + "," + p_data, m_page));
	}

	@Implementation
	protected void evaluateJavascript(String p_script, ValueCallback<String> p_callback) {
		super.evaluateJavascript(p_script, p_callback);
		m_engine.execute(() -> {
			String m_json = run(p_script, true);
			if (p_callback != null) {
				onMain(() -> p_callback.onReceiveValue(m_json == null ? "null" : m_json));
			}
		});
	}

	@Implementation
	protected void addJavascriptInterface(Object p_object, String p_name) {
		super.addJavascriptInterface(p_object, p_name);
		m_interfaces.put(p_name, p_object);
	}

	/** Fetches a page without following redirects; a redirect not taken by the client is fetched next. */
	private void fetch(String p_url, Map<String, String> p_headers) {
		try {
			URLConnection m_conn = new URL(p_url).openConnection();
			if (p_headers != null) {
				for (Map.Entry<String, String> m_header : p_headers.entrySet()) {
					m_conn.setRequestProperty(m_header.getKey(), m_header.getValue());
				}
			}
			InputStream m_in;
			if (m_conn instanceof HttpURLConnection) {
				HttpURLConnection m_http = (HttpURLConnection) m_conn;
				m_http.setInstanceFollowRedirects(false);
				int m_status = m_http.getResponseCode();
				String m_location = m_http.getHeaderField("Location");
				if (m_status / 100 == 3 && m_location != null) {
					String m_next = new URL(new URL(p_url), m_location).toString();
					onMain(() -> {
						WebViewClient m_client = getWebViewClient();
						if (m_client == null || !m_client.shouldOverrideUrlLoading((WebView) realView, m_next)) {
							m_engine.execute(() -> fetch(m_next, null));
						}
					});
					return;
				}
				// Error pages are shown like any other page.
				m_in = m_status >= 400 ? m_http.getErrorStream() : m_http.getInputStream();
			} else {
				m_in = m_conn.getInputStream();
			}
			Matcher m_charset = Pattern.compile("charset=\"?([^\";]+)").matcher(String.valueOf(m_conn.getContentType()));
			byte[] m_body = m_in == null ? new byte[0] : m_in.readAllBytes();
			// The charset comes only from the Content-Type header; a meta charset in the page is
			// not read, as a browser would.
			show(p_url, new String(m_body, m_charset.find() ? Charset.forName(m_charset.group(1).trim()) : StandardCharsets.UTF_8));
		} catch (IOException | RuntimeException p_e) {
			Log.w(TAG, "cannot load " + p_url, p_e);
			onMain(() -> {
				WebViewClient m_client = getWebViewClient();
				if (m_client != null) {
					// Every failure, parse errors included, is reported as ERROR_CONNECT, where a
					// real WebView gives codes such as ERROR_HOST_LOOKUP or ERROR_TIMEOUT.
					m_client.onReceivedError((WebView) realView, WebViewClient.ERROR_CONNECT, p_e.toString(), p_url);
					m_client.onPageFinished((WebView) realView, p_url);
				}
			});
		}
	}

	/** Starts a new document: a fresh scope, its inline scripts run in order, then the page is finished. */
	private void show(String p_url, String p_page) {
		onMain(() -> {
			if (getWebViewClient() != null) {
				getWebViewClient().onPageStarted((WebView) realView, p_url, null);
			}
		});
		m_scope = null;
		m_pageUrl = p_url;
		Matcher m_script = SCRIPT.matcher(p_page);
		while (m_script.find()) {
			String m_attributes = m_script.group(1).toLowerCase();
			// Scripts with a src are skipped, where a real page fetches and runs them.
			if (!m_attributes.contains("src=") && (!m_attributes.contains("type=") || m_attributes.contains("javascript"))) {
				run(m_script.group(2), false);
			}
		}
		onMain(() -> {
			if (getWebViewClient() != null) {
				getWebViewClient().onPageFinished((WebView) realView, p_url);
			}
		});
	}

	/** Runs a script in the page's scope; returns its value as JSON when asked, else null. */
	private String run(String p_script, boolean p_asJson) {
		if (!getSettings().getJavaScriptEnabled()) {
			return null;
		}
		Context m_cx = Context.enter();
		try {
			m_cx.setOptimizationLevel(-1);
			m_cx.setLanguageVersion(Context.VERSION_ES6);
			if (m_scope == null) {
				m_scope = m_cx.initSafeStandardObjects();
				// The scope has no document, location or setTimeout, all of which a real page has.
				m_scope.put("window", m_scope, m_scope);
				((Function) m_cx.evaluateString(m_scope, XHR, TAG, 1, null)).call(m_cx, m_scope, m_scope,
						new Object[] { new LambdaFunction(m_scope, "http", 4, this::http) });
				for (Map.Entry<String, Object> m_entry : m_interfaces.entrySet()) {
					m_scope.put(m_entry.getKey(), m_scope, bridge(m_cx, m_entry.getValue()));
				}
			}
			Object m_result = m_cx.evaluateString(m_scope, p_script, TAG, 1, null);
			Object m_json = p_asJson ? NativeJSON.stringify(m_cx, m_scope, m_result, null, null) : null;
			return m_json instanceof CharSequence ? m_json.toString() : null;
		} catch (RuntimeException p_e) {
			// Like an uncaught error in the page's console: the page goes on.
			Log.w(TAG, "Uncaught " + p_e, p_e);
			return null;
		} finally {
			Context.exit();
		}
	}

	/** http(method, url, headers, body) of XMLHttpRequest: [status, text], status 0 when unreachable. */
	private Object http(Context p_cx, Scriptable p_scope, Scriptable p_this, Object[] p_args) {
		try {
			// No same-origin or CORS check is made, though a real page's XMLHttpRequest is bound
			// by both.
			HttpURLConnection m_conn = (HttpURLConnection) new URL(new URL(m_pageUrl), Context.toString(p_args[1])).openConnection();
			m_conn.setRequestMethod(Context.toString(p_args[0]).toUpperCase());
			Scriptable m_headers = (Scriptable) p_args[2];
			for (Object m_name : m_headers.getIds()) {
				m_conn.setRequestProperty(m_name.toString(), Context.toString(m_headers.get(m_name.toString(), m_headers)));
			}
			if (p_args[3] instanceof CharSequence) {
				m_conn.setDoOutput(true);
				m_conn.getOutputStream().write(p_args[3].toString().getBytes(StandardCharsets.UTF_8));
			}
			int m_status = m_conn.getResponseCode();
			InputStream m_in = m_status >= 400 ? m_conn.getErrorStream() : m_conn.getInputStream();
			return p_cx.newArray(p_scope, new Object[] { m_status, m_in == null ? "" : new String(m_in.readAllBytes(), StandardCharsets.UTF_8) });
		} catch (IOException | ClassCastException p_e) {
			return p_cx.newArray(p_scope, new Object[] { 0, "" });
		}
	}

	/** A JS object whose functions call the @JavascriptInterface methods of p_object. */
	private Scriptable bridge(Context p_cx, Object p_object) {
		Scriptable m_js = p_cx.newObject(m_scope);
		for (Method m_method : p_object.getClass().getMethods()) {
			if (!m_method.isAnnotationPresent(JavascriptInterface.class)) {
				continue;
			}
			m_method.setAccessible(true);
			Class<?>[] m_types = m_method.getParameterTypes();
			m_js.put(m_method.getName(), m_js, new LambdaFunction(m_scope, m_method.getName(), m_types.length,
					(p_c, p_scope, p_this, p_args) -> {
						Object[] m_args = new Object[m_types.length];
						for (int i = 0; i < m_types.length; i++) {
							m_args[i] = Context.jsToJava(i < p_args.length ? p_args[i] : Undefined.instance, m_types[i]);
						}
						try {
							return Context.javaToJS(m_method.invoke(p_object, m_args), p_scope);
						} catch (ReflectiveOperationException p_e) {
							throw Context.throwAsScriptRuntimeEx(p_e);
						}
					}));
		}
		return m_js;
	}

	private static String unescape(String p_text) {
		Matcher m_matcher = ESCAPES.matcher(p_text);
		StringBuffer m_out = new StringBuffer();
		while (m_matcher.find()) {
			m_matcher.appendReplacement(m_out,
					Matcher.quoteReplacement(URLDecoder.decode(m_matcher.group(), StandardCharsets.UTF_8)));
		}
		return m_matcher.appendTail(m_out).toString();
	}

	private static void onMain(Runnable p_runnable) {
		new Handler(Looper.getMainLooper()).post(p_runnable);
	}
}
