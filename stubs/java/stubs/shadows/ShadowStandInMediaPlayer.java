// Stands in for the media player's network source: a stream URL plays with the duration its server states.
package stubs.shadows;

import android.media.MediaPlayer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * MediaPlayer shadow for http(s) data sources that Robolectric has no media info for: it asks the
 * source's server (a GET whose reply header X-Duration-Ms gives the length in milliseconds) and
 * registers that duration with ShadowMediaPlayer.addMediaInfo. A source the server does not
 * serve fails in prepare with MEDIA_ERROR_IO, as a real player reports it.
 * Name it in robolectric.properties: shadows=stubs.shadows.ShadowStandInMediaPlayer
 */
@Implements(MediaPlayer.class)
public class ShadowStandInMediaPlayer extends ShadowMediaPlayer {

	/** Header giving the stream's duration in milliseconds. */
	public static final String DURATION_HEADER = "X-Duration-Ms";

	private boolean m_unavailable;

	@Implementation
	protected void setDataSource(String p_path) throws IOException {
		DataSource m_source = DataSource.toDataSource(p_path);
		m_unavailable = false;
		if (getMediaInfo(m_source) == null && p_path.startsWith("http")) {
			// The GET runs here, on the calling thread, while a real player reaches the network
			// only during prepare.
			int m_duration = askDuration(p_path);
			if (m_duration < 0) {
				m_unavailable = true;
				setState(State.INITIALIZED);
				return;
			}
			addMediaInfo(m_source, new MediaInfo(m_duration, 0));
		}
		super.setDataSource(p_path);
	}

	@Implementation
	protected void prepareAsync() {
		if (!m_unavailable) {
			super.prepareAsync();
			return;
		}
		setState(State.PREPARING);
		postEvent((p_player, p_shadow) -> p_shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN,
				MediaPlayer.MEDIA_ERROR_IO));
	}

	/** Duration the stream's server states, or -1 when it does not serve the stream. */
	private static int askDuration(String p_url) {
		try {
			HttpURLConnection m_conn = (HttpURLConnection) new URL(p_url).openConnection();
			try {
				String m_duration = m_conn.getResponseCode() == 200 ? m_conn.getHeaderField(DURATION_HEADER) : null;
				return m_duration == null ? -1 : Integer.parseInt(m_duration.trim());
			} finally {
				m_conn.disconnect();
			}
		} catch (IOException | NumberFormatException p_e) {
			return -1;
		}
	}
}
