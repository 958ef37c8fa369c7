// Stand-in for Google's OAuth 2.0 endpoints at https://accounts.google.com/o/oauth2/ (auth, token, revoke) for the data set's one test account.
package stubs.server;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.server.StandInServer.Req;

import static stubs.server.StandInServer.Req.obj;

/**
 * auth answers at once with a redirect carrying a one-time code (or error=access_denied when
 * login_hint names anyone but the test account); token trades a code or a refresh token for an
 * access token good for an hour; revoke ends a grant (its refresh and access tokens). refuse_next,
 * a control for tests, makes the next auth refused as if the user had declined.
 */
final class SignIn {
	private static final long LIFETIME = 3600;
	private final String m_email;
	/** One-time code to the redirect_uri it was issued for. */
	private final Map<String, String> m_codes = new HashMap<String, String>();
	/** Access token to {refresh token, expiry in ms}. */
	private final Map<String, String[]> m_access = new HashMap<String, String[]>();
	private final Set<String> m_refresh = new HashSet<String>();
	/** Set by refuse_next, cleared by the next auth. */
	private boolean m_refuseNext;

	SignIn(String p_email) {
		m_email = p_email;
	}

	synchronized void handle(Req p_req) throws IOException {
		String m_call = p_req.m_path.replaceFirst("^/o/oauth2/", "");
		Map<String, String> m_args = p_req.m_method.equals("POST") ? Req.form(p_req.body()) : p_req.m_query;
		m_args.putAll(p_req.m_query);
		if (m_call.equals("refuse_next")) {
			m_refuseNext = true;
			p_req.json(200, obj());
		} else if (m_call.equals("auth")) {
			String m_redirect = m_args.get("redirect_uri"), m_hint = m_args.get("login_hint");
			if (m_redirect == null || m_args.get("client_id") == null || m_args.get("scope") == null) {
				p_req.text(400, "text/html", "<html><body><h1>400. That's an error.</h1><p>Error: invalid_request</p></body></html>");
				return;
			}
			boolean m_refused = m_refuseNext || m_hint != null && !m_hint.equalsIgnoreCase(m_email);
			m_refuseNext = false;
			String m_answer = !"code".equals(m_args.get("response_type")) ? "error=unsupported_response_type"
					: m_refused ? "error=access_denied" : "code=" + code(m_redirect);
			String m_state = m_args.get("state");
			// Redirects at once, unlike Google, which first shows its sign-in and consent pages.
			p_req.redirect(m_redirect + (m_redirect.contains("?") ? "&" : "?") + m_answer + (m_state == null ? "" : "&state=" + URLEncoder.encode(m_state, "UTF-8")));
		} else if (m_call.equals("token") && p_req.m_method.equals("POST")) {
			// No client_id or client_secret is checked, unlike Google's token endpoint, which
			// refuses a request without them.
			String m_grant = m_args.get("grant_type"), m_grantToken;
			if ("authorization_code".equals(m_grant)) {
				// Codes here stay good until used; Google's expire within minutes.
				String m_redirect = m_codes.remove(String.valueOf(m_args.get("code")));
				if (m_redirect == null || m_args.containsKey("redirect_uri") && !m_redirect.equals(m_args.get("redirect_uri"))) {
					p_req.json(400, obj("error", "invalid_grant", "error_description", "Bad Request"));
					return;
				}
				m_grantToken = "1/" + UUID.randomUUID();
				m_refresh.add(m_grantToken);
			} else if ("refresh_token".equals(m_grant) && m_refresh.contains(m_args.get("refresh_token"))) {
				m_grantToken = m_args.get("refresh_token");
			} else {
				p_req.json(400, obj("error", "refresh_token".equals(m_grant) ? "invalid_grant" : "unsupported_grant_type"));
				return;
			}
			String m_token = "ya29." + UUID.randomUUID().toString().replace("-", "");
			m_access.put(m_token, new String[] { m_grantToken, String.valueOf(System.currentTimeMillis() + LIFETIME * 1000) });
			p_req.json(200, obj("access_token", m_token, "token_type", "Bearer", "expires_in", LIFETIME,
					"refresh_token", "authorization_code".equals(m_grant) ? m_grantToken : null));
		} else if (m_call.equals("revoke")) {
			String m_token = String.valueOf(m_args.get("token"));
			String m_grant = m_refresh.contains(m_token) ? m_token : m_access.containsKey(m_token) ? m_access.get(m_token)[0] : null;
			if (m_grant == null) {
				p_req.json(400, obj("error", "invalid_token", "error_description", "Token expired or revoked"));
				return;
			}
			m_refresh.remove(m_grant);
			m_access.values().removeIf(p_a -> p_a[0].equals(m_grant));
			p_req.json(200, obj());
		} else {
			p_req.text(404, "text/plain", "Not Found");
		}
	}

	/** Whether an access token was issued here, is not revoked and has not expired. */
	synchronized boolean valid(String p_token) {
		String[] m_a = m_access.get(p_token);
		return m_a != null && Long.parseLong(m_a[1]) > System.currentTimeMillis();
	}

	private String code(String p_redirect) {
		String m_code = "4/" + UUID.randomUUID().toString().replace("-", "");
		m_codes.put(m_code, p_redirect);
		return m_code;
	}
}
