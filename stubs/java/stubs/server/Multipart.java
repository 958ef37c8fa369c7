// Stand-in for the form-upload parsing of the share, feedback and crash services: a strict multipart/form-data (RFC 7578) reader.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One part of a multipart/form-data body; parse rejects a body whose closing delimiter is missing. */
final class Multipart {
	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?"), NAME = Pattern.compile("[; ]name=\"?([^\";]*)\"?"),
			FILE = Pattern.compile("filename=\"([^\"]*)\""), TYPE = Pattern.compile("(?im)^Content-Type:\\s*(.+)$");
	final String m_name, m_fileName, m_type;
	final byte[] m_data;

	private Multipart(String p_headers, String p_data) {
		Matcher m_name = NAME.matcher(p_headers), m_file = FILE.matcher(p_headers), m_type = TYPE.matcher(p_headers);
		if (!p_headers.toLowerCase().startsWith("content-disposition: form-data") && !p_headers.toLowerCase().contains("\r\ncontent-disposition: form-data") || !m_name.find()) {
			throw new IllegalArgumentException("multipart part without Content-Disposition: form-data; name");
		}
		this.m_name = m_name.group(1);
		m_fileName = m_file.find() ? m_file.group(1) : null;
		this.m_type = m_type.find() ? m_type.group(1).trim() : null;
		m_data = p_data.getBytes(StandardCharsets.ISO_8859_1);
	}

	String text() {
		return new String(m_data, StandardCharsets.UTF_8);
	}

	static List<Multipart> parse(String p_contentType, byte[] p_body) {
		Matcher m_b = BOUNDARY.matcher(String.valueOf(p_contentType));
		if (!m_b.find()) {
			throw new IllegalArgumentException("multipart body without boundary");
		}
		String m_delimiter = "--" + m_b.group(1), m_body = new String(p_body, StandardCharsets.ISO_8859_1);
		int i = m_body.startsWith(m_delimiter) ? 0 : m_body.indexOf("\r\n" + m_delimiter) + 2;
		List<Multipart> m_parts = new ArrayList<Multipart>();
		while (i >= 2 || i == 0) {
			i += m_delimiter.length();
			if (m_body.startsWith("--", i)) {
				return m_parts;
			}
			int m_headersEnd = m_body.indexOf("\r\n\r\n", i), m_end = m_body.indexOf("\r\n" + m_delimiter, m_headersEnd + 4);
			if (!m_body.startsWith("\r\n", i) || m_headersEnd < i + 2 || m_end < 0) {
				break;
			}
			m_parts.add(new Multipart(m_body.substring(i + 2, m_headersEnd), m_body.substring(m_headersEnd + 4, m_end)));
			i = m_end + 2;
		}
		throw new IllegalArgumentException("multipart body without its closing delimiter --" + m_b.group(1) + "--");
	}
}
