package com.torvivel.framework.media;

import android.content.Context;
import android.media.MediaPlayer;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.log.CustomLogHandler;

/**
 * This class consists of the functions realted to the audio files
 * 
 */
public class AudioPlay {

	private Context m_context;

	// Used to play the Audio files
	private MediaPlayer m_mediaPlayer;

	// determines whether the Audio file is played repeatedly
	private boolean m_isLooping;

	private String m_audioFilePath;
	// Tag used for the log messages
	private static final String TAG = AudioPlay.class.getSimpleName();

	/**
	 * Constructor:Initializes the variables
	 * @param p_context
	 * @param p_audioFilePath
	 * @param p_isLooping
	 */
	public AudioPlay(Context p_context, String p_audioFilePath,
			boolean p_isLooping) {
		m_context = p_context;
		m_isLooping = p_isLooping;
		m_audioFilePath = p_audioFilePath;
	}

	/**
	 * This function plays the audio songs
	 * @throws CustomException
	 */
	public void start() throws CustomException {
		try {

			// Checks that an audio path was given
			if (m_audioFilePath == null) {
				CustomLogHandler.printDebuglog(TAG,
						"Error in startAudio() funtion. Audio path is null");
				// A null path and a blank path are reported with different AppConstant messages.
				throw new CustomException(
						AppConstant.INVALID_AUDIO_FILE,
						ExceptionConstants.CUSTOM_ERROR_CODE);

			}

			if (m_audioFilePath.trim().length() <= 0) {
				
				CustomLogHandler.printDebuglog(TAG,
						"Error in startAudio() funtion. Audio path is wrong");
				
				throw new CustomException(
						AppConstant.ERROR_IN_AUDIO_PLAYING,
						ExceptionConstants.CUSTOM_ERROR_CODE);

			}

			// Creates an instance of Mediaplayer
			m_mediaPlayer = new MediaPlayer();

			// Gives the path of the audio file
			m_mediaPlayer.setDataSource(m_audioFilePath);

			// Once the path is set up and playing the audio song

			m_mediaPlayer.prepare();

			// Looping is set after playback starts; a clip that ends before this line will not
			// repeat.
			m_mediaPlayer.start();

			// Flag to indicate the songs the looping
			m_mediaPlayer.setLooping(m_isLooping);

		} catch (CustomException c) {
			throw c;
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG
					+ " Error in start() of AudioPlay", t);
		}

	}

	/**
	 * This fucntion is used to stop the current audio played.
	 * 
	 */
	public void stop() throws CustomException {
		try {
			if (m_mediaPlayer != null) {
				// reset() runs only when playing; release() runs in every case, and the field is
				// then nulled so stop() can be called again.
				if (m_mediaPlayer.isPlaying()) {
					m_mediaPlayer.stop();
					m_mediaPlayer.reset();
				}
				m_mediaPlayer.release();
				m_mediaPlayer = null;
			}
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG
					+ " Error in stop() of AudioPlay", t);
		}
	}

	/**
	 * This function used to pause the song while playing
	 * @throws CustomException 
	 */
	public void pause() throws CustomException {
		try {
			if (m_mediaPlayer != null && m_mediaPlayer.isPlaying()) {
				m_mediaPlayer.pause();
			}
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG
					+ " Error in pause() of AudioPlay", t);
		}
	}

	/**
	 *  This function used to resume the paused song.
	 *	@throws CustomException 
	 */
	public void resume() throws CustomException {
		try {
			if (m_mediaPlayer != null) {
				// Calls start() with no isPlaying() check, so resuming while playing also goes
				// through start().
				m_mediaPlayer.start();
			}
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG
					+ " Error in resume() of AudioPlay", t);
		}
	}
}
