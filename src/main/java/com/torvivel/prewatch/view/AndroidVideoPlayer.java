/*
 * Plays a streamed video inside an overlay window that a bound Android service adds through
 * WindowManager. onCreate builds the window, inflates the layout and wires the listeners.
 * surfaceCreated then calls playVideo, which resets the player and prepares it asynchronously.
 * onPrepared seeks, starts playback and launches the progress thread in run(). Bound clients call
 * the public methods to replace the source, dock, float or hide the window. Flags such as
 * isFinished, m_pausing, m_isError, m_shouldStop and m_shouldChangeVideoQuality are shared between
 * the UI callbacks and that thread, so their order of setting and clearing decides what the
 * overlay and seek bar show.
 */
package com.torvivel.prewatch.view;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.prewatch.R;
import com.torvivel.prewatch.common.PreWatchConstant;
import com.torvivel.prewatch.core.CommonUtils;

import java.io.IOException;
import java.util.Random;

public class AndroidVideoPlayer extends Service implements Callback, OnPreparedListener,
        OnCompletionListener, Runnable {
    SurfaceView m_surfaceView;
    Context m_context;
    /**
     * Resume position in seconds, read from shared preferences in onCreate; onPrepared multiplies
     * it by 1000 before seeking.
     */
    int m_seekPosition;
    /**
     * Duration in milliseconds; it also bounds the progress loop in run().
     */
    private int m_total = 0;
    /**
     * Brightness on a 0 to 10 scale, stored as a float so it can be divided by 10 to give a window
     * brightness.
     */
    private float m_brightnessValue = 0;
    /**
     * Volume in STREAM_MUSIC steps; it starts at the current stream volume and is limited by the
     * volume bar's max.
     */
    private int m_volumeValue = 0;
    int m_curBrightness = 0;
    WindowManager.LayoutParams windowParams;
    private float varHeight;
    /**
     * m_shouldStop is set while the user drags the seek bar and keeps the progress thread from
     * overwriting the thumb; m_isSeeked tells that thread the drag ended so it can clear
     * m_shouldStop.
     */
    private boolean m_isTap = false;
    private boolean m_isSeeked = false;
    private boolean m_shouldStop = false;
    boolean m_pausing = false;
    private SeekBar m_skbrLength = null;
    SurfaceHolder m_surfaceHolder;
    private ViewGroup mView;
    private TextView m_txtTotalTime, m_txtCurrTime, m_txtLoading;
    ProgressBar m_progressBar;
    private RelativeLayout m_Videolayout, m_brightlayout, m_volumeLayout, m_rlVolumeProgessbarContainer,
            m_rlBrightnessProgessbarContainer;
    /**
     * Static pause overlay: visible while paused or after completion, and clicking it toggles
     * pause or replays.
     */
    static RelativeLayout m_rlPauseOverlay;
    private int m_hours, m_minutes, m_seconds, m_currentPosition;
    static MediaPlayer m_mediaPlayer;
    /**
     * Set by onCompletion or showLoadingProgress, cleared on replay and in onPrepared; it ends the
     * progress loop and is also onUnbind's result.
     */
    private boolean isFinished;
    int actionBarHeight = 0;
    /**
     * Millisecond position saved by replayVideo; onPrepared seeks to it only while
     * m_shouldChangeVideoQuality is true.
     */
    private int m_currentSeekPositionForVideoQuality;
    private boolean m_shouldChangeVideoQuality = false;
    private WindowManager m_windowManager;
    private LinearLayout m_parentlayout;
    private LayoutInflater inflater;
    private boolean isFloatable;
    private AudioManager audioManager;
    private boolean isLandscape;
    private ImageView m_ivControlerImage;
    private TextView m_tvCurrentValue;
    private ProgressBar m_pgbrVolumeProgressbar, m_pgbrBrightnessProgressbar;
    /**
     * While true, onCompletion leaves the pause overlay hidden; run() clears it each time a
     * prepared video starts.
     */
    private boolean m_isError;
    /**
     * Once playNewvideo sets this, playVideo uses it instead of the URL in preferences for every
     * later call.
     */
    private String m_newUrl;
    /**
     * Window offset and raw touch point captured on ACTION_DOWN; drag moves are measured against
     * them.
     */
    private int initialX;
    private int initialY;
    private float initialTouchX;
    private float initialTouchY;
    private View m_helpView = null;
    private ImageView m_ivHelpImage = null;
    private ImageView m_ivCloseHelp = null;
    private SharedPreferences m_preference;
    private ImageView m_ivClose;

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate() {
        super.onCreate();
        m_context = this;
        m_windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // TYPE_PHONE makes the view a system overlay. FLAG_NOT_FOCUSABLE lets key input go to
        // whatever window lies beneath it.
        windowParams = new WindowManager.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_PHONE,
                LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGB_888);
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Starts as a full-width strip of fixed height; resizePlayer and onConfigurationChanged
        // later reapply these same portrait values.
        windowParams.height = getResources().getDimensionPixelSize(
                R.dimen.floating_height);
        windowParams.width = CommonUtils.getWidth(m_context);
        TypedValue tv = new TypedValue();
        // Places the window just below the action bar; if the theme does not resolve the
        // attribute, actionBarHeight stays 0 and the window sits at the top.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    getResources().getDisplayMetrics());
        }
        windowParams.y = actionBarHeight;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup) inflater.inflate(
                R.layout.service_video_player_layout, null);
        m_surfaceView = (SurfaceView) mView
                .findViewById(R.id.spl_svSurfaceView);
        m_surfaceView.setOnTouchListener(m_onTouchListener);
        m_surfaceHolder = m_surfaceView.getHolder();
        m_surfaceHolder.addCallback(this);
        m_surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Default 0 means playback starts from the beginning when no position was saved.
        m_seekPosition = AppSetting.getIntSharedPref(m_context,
                PreWatchConstant.VIDEO_CURRENT_POSITION, 0);
        m_txtLoading = (TextView) mView
                .findViewById(R.id.spl_tvVideoLoadingText);
        m_ivClose = (ImageView) mView.findViewById(R.id.spl_ivClosePlayer);
        m_progressBar = (ProgressBar) mView
                .findViewById(R.id.spl_pgbrProgressBar);
        m_skbrLength = (SeekBar) mView.findViewById(R.id.spl_skbrLength);
        m_parentlayout = (LinearLayout) mView
                .findViewById(R.id.spl_llMainContainer);
        m_Videolayout = (RelativeLayout) mView
                .findViewById(R.id.spl_rlPlayerContainer);
        m_brightlayout = (RelativeLayout) mView
                .findViewById(R.id.spl_inBrightnessProgessbarContainer);
        m_volumeLayout = (RelativeLayout) mView
                .findViewById(R.id.spl_inVolumeProgessbarContainer);
        m_txtCurrTime = (TextView) mView
                .findViewById(R.id.spl_tvCompletionTime);
        // The time fields are still 0 here, so both labels read 00:00:00 until onPrepared fills
        // them.
        m_txtCurrTime.setText(addZero(m_hours) + ":" + addZero(m_minutes)
                + ":" + addZero(m_seconds));
        m_txtTotalTime = (TextView) mView.findViewById(R.id.spl_tvTotalTime);
        m_txtTotalTime.setText(addZero(m_hours) + ":" + addZero(m_minutes)
                + ":" + addZero(m_seconds));
        m_rlPauseOverlay = (RelativeLayout) mView.findViewById(R.id.spl_rlPauseAudio);
        m_ivControlerImage = (ImageView) mView
                .findViewById(R.id.spl_ivControlerImage);
        m_tvCurrentValue = (TextView) mView
                .findViewById(R.id.spl_tvCurrentValue);
        m_rlVolumeProgessbarContainer = (RelativeLayout) mView
                .findViewById(R.id.spl_inVolumeProgessbarContainer);
        m_rlBrightnessProgessbarContainer = (RelativeLayout) mView
                .findViewById(R.id.spl_inBrightnessProgessbarContainer);
        m_pgbrVolumeProgressbar = (ProgressBar) mView
                .findViewById(R.id.vpl_pgbrVolumeProgressbar);
        m_pgbrBrightnessProgressbar = (ProgressBar) mView
                .findViewById(R.id.bpl_pgbrBrightnessProgressbar);

        m_helpView = mView.findViewById(R.id.spl_inHelpLayout);
        m_preference = PreferenceManager.getDefaultSharedPreferences(this);
        m_ivHelpImage = (ImageView) mView.findViewById(R.id.vphl_ivHelpImage);
        m_ivCloseHelp = (ImageView) mView.findViewById(R.id.vphl_ivCloseHelp);
        // The help overlay stays visible on each start until its close button writes false to this
        // preference.
        if (m_preference.getBoolean("IsFirstTimeVideo", true)) {

            m_helpView.setVisibility(View.VISIBLE);
        } else {
            m_helpView.setVisibility(View.GONE);
        }
        m_ivCloseHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                m_helpView.setVisibility(View.GONE);
                m_preference.edit()
                        .putBoolean("IsFirstTimeVideo", false).commit();
            }
        });

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int m_maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int m_curVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        //get current brightness level
        m_curBrightness = AppSetting.getIntSharedPref(m_context, PreWatchConstant.BRIGHTNESS_VALUE, 5);
        m_brightnessValue = m_curBrightness;
        m_volumeValue = m_curVolume;
        if (m_curBrightness == 0) {
            windowParams.screenBrightness = 0.1f;
        } else if (m_curBrightness == 10) {
            windowParams.screenBrightness = 1.0f;
        } else {
            windowParams.screenBrightness = m_curBrightness / 10.0f;
        }
        // The bar's max is the stream's max, so a bar step and a setStreamVolume step are the same
        // unit.
        m_pgbrVolumeProgressbar.setMax(m_maxVolume);
        // Shared by both touch listeners; a tap it recognises as a single tap toggles pause and
        // the drag and swipe handling are skipped.
        m_gestureDetector = new GestureDetector(new MyGestureDetector());

        // The player must exist before the window is added, because surfaceCreated uses it once
        // the surface appears.
        m_mediaPlayer = new MediaPlayer();
        m_windowManager.addView(mView, windowParams);
        m_mediaPlayer
                .setOnSeekCompleteListener(new OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        // Clears the quality-change flag after the restoring seek, so later
                        // prepares seek to m_seekPosition again.
                        if (m_shouldChangeVideoQuality) {
                            m_shouldChangeVideoQuality = false;
                            m_currentSeekPositionForVideoQuality = 0;
                        }
                    }
                });
        m_mediaPlayer.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Only IO and system error codes in extra show the cannot-play message; m_isError
                // then keeps onCompletion from showing the pause overlay.
                if (extra == MediaPlayer.MEDIA_ERROR_IO
                        || extra == MediaPlayer.MEDIA_ERROR_SYSTEM) {
                    m_isError = true;

                    try {
                        if (!HttpConnection.isNetConnected()) {
                            m_progressBar.setVisibility(View.GONE);
                            m_txtLoading.setVisibility(View.VISIBLE);
                            m_txtLoading
                                    .setText(getString(R.string.msg_video_cant_play));
                            m_txtLoading.setTextColor(getResources().getColor(
                                    R.color.backgroud_color));
                            m_surfaceView.setBackgroundColor(Color.BLACK);
                        } else {

                            m_rlPauseOverlay.setVisibility(View.INVISIBLE);
                            m_progressBar.setVisibility(View.GONE);
                            m_txtLoading.setVisibility(View.VISIBLE);
                            m_txtLoading
                                    .setText(getString(R.string.msg_video_cant_play));
                            m_txtLoading.setTextColor(getResources().getColor(
                                    R.color.backgroud_color));
                            m_surfaceView.setBackgroundColor(Color.BLACK);
                        }
                    } catch (Exception e) {
                        CustomLogHandler.printErrorlog(e);
                    }

                }
                if (m_mediaPlayer != null) {
                    m_mediaPlayer.stop();
                }
                // Returning false leaves the error unhandled, so MediaPlayer also calls
                // onCompletion, which resets the player and sets isFinished.
                return false;

            }
        });

        try {
            m_Videolayout.setOnTouchListener(new View.OnTouchListener() {
                // Aliases windowParams rather than copying it, so drag offsets persist into every
                // later updateViewLayout call.
                private WindowManager.LayoutParams paramsF = windowParams;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!m_gestureDetector.onTouchEvent(event)) {
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:
                                initialX = paramsF.x;
                                initialY = paramsF.y;
                                initialTouchX = event.getRawX();
                                initialTouchY = event.getRawY();
                                varHeight = 0;
                                break;

                            case MotionEvent.ACTION_MOVE:
                                // Dragging moves the window only after makeVideoFloating or
                                // changedToLandscape has set isFloatable.
                                if (isFloatable) {
                                    // The finger delta is subtracted. Under the BOTTOM|RIGHT
                                    // gravity set by makeVideoFloating, offsets count from the
                                    // right and bottom edges, so the window follows the finger.
                                    // Example: moving 30 px right from x = 0 gives x = -30.
                                    paramsF.x = initialX
                                            - (int) (event.getRawX() - initialTouchX);
                                    paramsF.y = initialY
                                            - (int) (event.getRawY() - initialTouchY);
                                    m_windowManager.updateViewLayout(
                                            m_parentlayout, paramsF);

                                }
                                break;

                            default:
                                break;
                        }
                    }
                    // Always consumes the event so this view keeps receiving the rest of the
                    // gesture.
                    return true;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        m_skbrLength.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                m_isSeeked = true;
                if (m_mediaPlayer != null) {
                    if (seekBar.getProgress() > 0) {
                        // Progress is in milliseconds because onPrepared sets the bar's max to the
                        // duration.
                        m_mediaPlayer.seekTo(seekBar.getProgress());
                    } else {
                        m_mediaPlayer.seekTo(0);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses the progress thread's updates so the thumb stays where the user drags it.
                m_shouldStop = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Splits milliseconds into clock fields, with hours wrapping at 24. Example:
                // 3725000 gives 3725 s, which displays as 01:02:05.
                m_seconds = (progress / 1000) % 60;
                m_minutes = (progress / (60 * 1000)) % 60;
                m_hours = (progress / (60 * 60 * 1000)) % 24;
                m_txtCurrTime.setText(addZero(m_hours) + ":"
                        + addZero(m_minutes) + ":" + addZero(m_seconds));
            }
        });

        m_rlPauseOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After completion the player has been reset, so replaying goes through playVideo
                // to set the data source again, starting from 0.
                if (!isFinished) {
                    if (m_pausing) {
                        m_pausing = false;
                        m_mediaPlayer.start();
                        m_rlPauseOverlay.setVisibility(View.INVISIBLE);
                    } else {
                        m_pausing = true;
                        m_mediaPlayer.pause();
                        m_rlPauseOverlay.setVisibility(View.VISIBLE);
                    }
                } else {
                    m_seekPosition = 0;
                    m_progressBar.setVisibility(View.VISIBLE);
                    m_rlPauseOverlay.setVisibility(View.INVISIBLE);
                    playVideo();
                    isFinished = false;
                }
            }
        });
        m_mediaPlayer
                .setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        // Scales the buffered percentage to the bar's millisecond range,
                        // multiplying first so integer division keeps precision. Example: max
                        // 200000 and 40% give 80000.
                        m_skbrLength.setSecondaryProgress(m_skbrLength.getMax()
                                * percent / 100);
                    }
                });
        m_ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the service through the instance held in PreWatchConstant.mService, then
                // clears it so a second tap does nothing.
                if (PreWatchConstant.mService != null) {
                    PreWatchConstant.mService.stopService();
                    PreWatchConstant.mService = null;

                }
            }
        });

    }

    // Vertical swipes on the right half change the volume, on the left half the brightness
    OnTouchListener m_onTouchListener = new OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                boolean value = true;
                float x = event.getX();
                float y = event.getY();

                // A single tap confirmed by the detector toggles pause and ends handling here.
                if (m_gestureDetector != null) {
                    if (m_gestureDetector.onTouchEvent(event)) {
                        return true;
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // m_downY is the anchor for vertical steps; it moves to the current y
                        // after each step.
                        m_downY = event.getY();
                        m_isTap = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves on the right half of the screen width drive volume and moves
                        // elsewhere drive brightness. A 5 px threshold separates a swipe from a
                        // tap and only picks which bar is shown.
                        if ((x > CommonUtils.getWidth(m_context) / 2)
                                && Math.abs(y - m_downY) >= 5) {

                            m_isTap = false;
                            m_ivControlerImage.setVisibility(View.VISIBLE);
                            m_tvCurrentValue.setVisibility(View.VISIBLE);
                            m_ivControlerImage
                                    .setBackgroundResource(R.drawable.ic_media_volume_on);
                            m_rlVolumeProgessbarContainer
                                    .setVisibility(View.VISIBLE);
                            m_rlBrightnessProgessbarContainer
                                    .setVisibility(View.GONE);
                            m_pgbrVolumeProgressbar.setProgress(m_volumeValue);
                        } else if (Math.abs(y - m_downY) >= 5) {

                            m_isTap = false;
                            m_ivControlerImage.setVisibility(View.VISIBLE);
                            m_tvCurrentValue.setVisibility(View.VISIBLE);
                            m_ivControlerImage
                                    .setBackgroundResource(R.drawable.ic_media_brightness);
                            m_rlBrightnessProgessbarContainer
                                    .setVisibility(View.VISIBLE);
                            m_rlVolumeProgessbarContainer
                                    .setVisibility(View.GONE);
                            m_pgbrBrightnessProgressbar
                                    .setProgress((int) m_brightnessValue);

                        }
                        // An upward move of more than 20 px from the anchor is one step up, and
                        // resetting the anchor means each further step needs another 20 px.
                        // Example: down at 300 and now at 275 gives -25, so one step with a new
                        // anchor of 275.
                        if ((y - m_downY) < -20) {
                            m_downY = event.getY();
                            // Brightness reaches the window only when the value is above 0, so the
                            // window is never set to zero brightness.
                            float sValue = m_brightnessValue / 10;
                            if (m_rlVolumeProgessbarContainer.isShown()) {
                                // The current value is applied and shown first and incremented
                                // afterwards. Starting at 4, this step sets volume 4 and leaves
                                // m_volumeValue at 5 for the next step.
                                if (m_volumeValue <= m_pgbrVolumeProgressbar
                                        .getMax()) {
                                    if (m_volumeValue == 0) {
                                        m_ivControlerImage
                                                .setBackgroundResource(R.drawable.ic_media_volume_muted);
                                    } else {
                                        m_ivControlerImage
                                                .setBackgroundResource(R.drawable.ic_media_volume_on);
                                    }
                                    m_pgbrVolumeProgressbar
                                            .setProgress(m_volumeValue);
                                    audioManager.setStreamVolume(
                                            AudioManager.STREAM_MUSIC,
                                            m_volumeValue, 0);
                                                                    m_tvCurrentValue.setText(String
                                                                            .valueOf(m_volumeValue));
                                    m_volumeValue++;

                                }

                            } else if (m_rlBrightnessProgessbarContainer
                                    .isShown())

                                if (m_brightnessValue <= m_pgbrBrightnessProgressbar
                                        .getMax()) {
                                    m_pgbrBrightnessProgressbar
                                            .setProgress((int) m_brightnessValue);
                                    if (sValue > 0) {
                                        windowParams.screenBrightness = m_brightnessValue / 10;
                                        m_windowManager.updateViewLayout(
                                                m_parentlayout, windowParams);
                                    }

                                    // Persists the brightness so the next onCreate restores it.
                                    AppSetting.setIntSharedPref(m_context,
                                            PreWatchConstant.BRIGHTNESS_VALUE, (int) m_brightnessValue);

                                    m_tvCurrentValue.setText(String
                                            .valueOf((int) m_brightnessValue));
                                    m_brightnessValue++;
                                }
                        } else if ((y - m_downY) > 20) {
                            m_downY = event.getY();
                            float sValue = m_brightnessValue / 10;
                            if (m_rlVolumeProgessbarContainer.isShown()) {

                                // Volume is decremented before being applied and cannot go below
                                // 0; reaching 0 switches to the muted icon.
                                if (m_volumeValue > 0) {
                                    m_volumeValue = m_volumeValue - 1;
                                    if (m_volumeValue == 0) {
                                        m_ivControlerImage
                                                .setBackgroundResource(R.drawable.ic_media_volume_muted);
                                    } else {
                                        m_ivControlerImage
                                                .setBackgroundResource(R.drawable.ic_media_volume_on);
                                    }
                                    m_pgbrVolumeProgressbar
                                            .setProgress(m_volumeValue);
                                    audioManager.setStreamVolume(
                                            AudioManager.STREAM_MUSIC,
                                            m_volumeValue, 0);
                                    m_tvCurrentValue.setText(String
                                            .valueOf(m_volumeValue));
                                }

                            } else if (m_rlBrightnessProgessbarContainer
                                    .isShown())

                                if (m_brightnessValue >= 0) {
                                    m_pgbrBrightnessProgressbar
                                            .setProgress((int) m_brightnessValue);
                                    if (sValue > 0) {
                                        windowParams.screenBrightness = m_brightnessValue / 10;
                                        m_windowManager.updateViewLayout(
                                                m_parentlayout, windowParams);

                                    }

                                    AppSetting.setIntSharedPref(m_context,
                                            PreWatchConstant.BRIGHTNESS_VALUE, (int) m_brightnessValue);

                                    m_tvCurrentValue.setText(String
                                            .valueOf((int) m_brightnessValue));
                                    m_brightnessValue--;
                                }
                        }
                        // Move events report false, unlike ACTION_DOWN, which reports true.
                        value = false;
                        break;

                    case MotionEvent.ACTION_UP:
                        if (m_isTap) {
                            m_isTap = false;
                        }
                        // Lifting the finger hides both level indicators whichever one was shown.
                        m_rlVolumeProgessbarContainer.setVisibility(View.GONE);
                        m_rlBrightnessProgessbarContainer
                                .setVisibility(View.GONE);
                        m_tvCurrentValue.setVisibility(View.GONE);
                        m_ivControlerImage.setVisibility(View.GONE);
                        value = false;
                        break;
                    default:
                        value = false;
                        break;
                }
                return value;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    };
    private float m_downY;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Playback starts only once the surface exists, because the player needs a display to
        // render to.
        m_mediaPlayer.setDisplay(m_surfaceHolder);
        playVideo();
    }

    /**
     * Resets the player, sets the stream, completion listener and data source, and calls
     * prepareAsync so that onPrepared continues the sequence. The three catches only log, leaving
     * the player idle.
     */
    private void playVideo() {
        try {
            m_pausing = false;

            // The player is reset whatever its state (playing, paused, prepared or finished) so
            // that setDataSource is accepted.
            if (m_mediaPlayer != null) {

                m_mediaPlayer.reset();
            }
            if (m_mediaPlayer != null)
                m_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (m_mediaPlayer != null)
                m_mediaPlayer.setOnCompletionListener(AndroidVideoPlayer.this);
            // An empty or missing URL in preferences skips setDataSource and prepare, so nothing
            // plays and the loading indicator stays.
            String m_videoUrl = AppSetting.getStringSharedPref(m_context,
                    PreWatchConstant.VIDEO_URL_FLOAT, "");
            CustomLogHandler.printDebuglog("", "=========after=========" + m_videoUrl);
            if (m_videoUrl != null && !m_videoUrl.equalsIgnoreCase("")) {
                if (m_newUrl != null) {
                    m_mediaPlayer.setDataSource(m_newUrl);
                } else {
                    m_mediaPlayer.setDataSource(m_videoUrl);
                }

                m_mediaPlayer.setOnPreparedListener(AndroidVideoPlayer.this);
                // Asynchronous preparation keeps the UI thread free; onPrepared continues on
                // completion.
                m_mediaPlayer.prepareAsync();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // onPrepared fills both time labels with the duration, sizes the seek bar in milliseconds,
        // seeks to the right position and starts playback along with a new progress thread.
        if (m_rlPauseOverlay.getVisibility() == View.VISIBLE) {
            m_rlPauseOverlay.setVisibility(View.INVISIBLE);
        }
        m_txtLoading.setVisibility(View.GONE);
        m_progressBar.setVisibility(View.GONE);
        m_total = m_mediaPlayer.getDuration();
        m_seconds = (m_mediaPlayer.getDuration() / 1000) % 60;
        m_minutes = ((m_mediaPlayer.getDuration() / (60 * 1000)) % 60);
        m_hours = ((m_mediaPlayer.getDuration() / (60 * 60 * 1000)) % 24);
        // The current-time label also shows the duration until the seek bar's change listener
        // overwrites it.
        m_txtCurrTime.setText(addZero(m_hours) + ":" + addZero(m_minutes) + ":"
                + addZero(m_seconds));
        m_seconds = (m_total / 1000) % 60;
        m_minutes = ((m_total / (60 * 1000)) % 60);
        m_hours = ((m_total / (60 * 60 * 1000)) % 24);
        m_txtTotalTime.setText(addZero(m_hours) + ":" + addZero(m_minutes)
                + ":" + addZero(m_seconds));

        m_skbrLength.setProgress(0);
        // The bar counts milliseconds, so positions from the player can be copied into it without
        // conversion.
        m_skbrLength.setMax(m_mediaPlayer.getDuration());
        // A new progress thread starts on every prepare; it runs until the position reaches
        // m_total or the video completes.
        isFinished = false;
        m_thread = new Thread(this);
        // A quality switch restores the saved millisecond position, or 0 if it is past the new
        // duration. Otherwise m_seekPosition in seconds is converted, so 90 seeks to 90000 ms.
        if (m_shouldChangeVideoQuality) {
            if (m_currentSeekPositionForVideoQuality > m_total) {
                m_mediaPlayer.seekTo(0);
                m_currentPosition = 0;
            } else {
                m_mediaPlayer.seekTo(m_currentSeekPositionForVideoQuality);
            }
        } else {
            m_mediaPlayer.seekTo(m_seekPosition * 1000);
        }
        // The player starts before the thread so the thread's wait-for-playing loop ends after its
        // first poll.
        m_mediaPlayer.start();
        m_thread.start();

        // Clears the black background set during loading or errors so the video shows through.
        m_surfaceView.setBackgroundColor(Color.TRANSPARENT);

    }

    private Thread m_thread;
    private GestureDetector m_gestureDetector;

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reset at completion, so replay must set the data source again (see the m_rlPauseOverlay click
        // handler).
        if (m_mediaPlayer != null) {
            m_mediaPlayer.reset();
        }

        isFinished = true;
        // m_isError stays true after an error, replayVideo or showLoadingProgress, so in those
        // cases the replay overlay is not offered.
        if (!m_isError) {
            m_rlPauseOverlay.setVisibility(View.VISIBLE);

        }
    }

    public static void floatingVal(boolean value) {
    }

    /**
     * Returned from onBind so in-process clients can reach this instance through LocalBinder.
     */
    private final IBinder mBinder = new LocalBinder();
    private final Random mGenerator = new Random();

    /**
     * Binder that hands clients this service instance.
     */
    public class LocalBinder extends Binder {
        AndroidVideoPlayer getService() {
            return AndroidVideoPlayer.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /** method for clients */
    public int getRandomNumber() {
        // Gives a value from 0 to 99 inclusive.
        return mGenerator.nextInt(100);
    }

    /**
     * Reloads from url at the current position. It marks m_isError so no replay overlay appears
     * and saves the position for onPrepared, which seeks back to it only if
     * m_shouldChangeVideoQuality was set. The URL is not stored, so a later playVideo goes back to
     * m_newUrl or the preference URL.
     */
    public void replayVideo(String url) {
        m_isError = true;

        m_rlPauseOverlay.setVisibility(View.INVISIBLE);

        m_progressBar.setVisibility(View.VISIBLE);
        m_txtLoading.setVisibility(View.VISIBLE);
        m_txtLoading
                .setText(getString(R.string.video_quality_change_loading_text));
        if (m_mediaPlayer != null)
            m_currentPosition = m_mediaPlayer.getCurrentPosition();
        m_currentSeekPositionForVideoQuality = m_currentPosition;
        if (m_mediaPlayer != null) {
            // Stop then reset returns the player to the idle state that setDataSource requires.
            m_mediaPlayer.stop();
            m_mediaPlayer.reset();
        }
        if (m_mediaPlayer != null)
            m_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            if (m_mediaPlayer != null)
                m_mediaPlayer.setOnCompletionListener(AndroidVideoPlayer.this);
            try {
                if (m_mediaPlayer != null) {
                    m_mediaPlayer.setDataSource(url);
                    m_mediaPlayer.prepareAsync();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceAsColor")
    public void playNewvideo(String url) {
        m_newUrl = url;
        playVideo();
    }

    @SuppressLint("ResourceAsColor")
    public void showLoadingProgress() {
        if (m_mediaPlayer != null && m_mediaPlayer.isPlaying()) {
            m_mediaPlayer.reset();
            isFinished = true;
            m_isError = true;
        }
        m_seekPosition = 0;
        m_shouldChangeVideoQuality = false;
        m_txtLoading.setVisibility(View.INVISIBLE);
        m_rlPauseOverlay.setVisibility(View.INVISIBLE);
        m_surfaceView.setBackgroundColor(Color.BLACK);
        m_progressBar.setVisibility(View.VISIBLE);

    }

    /**
     * Docks the player as a full-width window again and clears FLAG_NOT_TOUCHABLE set by
     * changePlayerSize. It restores the surface's swipe listener that makeVideoFloating removed.
     */
    public void resizePlayer() {
        m_ivClose.setVisibility(View.INVISIBLE);
        m_skbrLength.setVisibility(View.VISIBLE);
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
        if (isLandscape) {
            // Landscape height is the screen height minus the time label and action bar. Example:
            // 1080 - (40 + 112) gives 928.
            windowParams.height = CommonUtils.getHeight(m_context)
                    - (m_txtCurrTime.getHeight() + actionBarHeight);
            windowParams.y = actionBarHeight;

        } else {
            windowParams.y = actionBarHeight;
            windowParams.height = getResources().getDimensionPixelSize(
                    R.dimen.floating_height);
        }
        windowParams.width = CommonUtils.getWidth(m_context);
        m_surfaceView
                .setOnTouchListener(m_onTouchListener);
        m_windowManager.updateViewLayout(m_parentlayout, windowParams);
    }

    public void changePlayerSize() {
        // The window lets every touch pass through to what lies beneath; setting the quality flag
        // makes the next prepare restore the saved position.
        windowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_NOT_TOUCHABLE;
        m_windowManager.updateViewLayout(m_parentlayout, windowParams);
        m_shouldChangeVideoQuality = true;
    }

    public void changePlayerSizeAddtoPlayList() {
        m_skbrLength.setVisibility(View.INVISIBLE);
        m_shouldChangeVideoQuality = true;
        // Zero width and height leave nothing of the window to see, while playback and its state
        // carry on.
        windowParams.height = 0;
        windowParams.width = 0;
        windowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        m_windowManager.updateViewLayout(m_parentlayout, windowParams);
    }

    public void setCloseButtonVisibility() {
        m_ivClose.setVisibility(View.VISIBLE);
    }

    /**
     * Shrinks the player to a small bottom-right window with no seek bar. Removing the surface
     * listener turns off volume and brightness swipes, and isFloatable lets m_Videolayout drags
     * move the window.
     */
    public void makeVideoFloating() {
        m_skbrLength.setVisibility(View.INVISIBLE);
        windowParams.height = (int) getResources().getDimension(
                R.dimen.port_floating_height);
        windowParams.width = (int) getResources().getDimension(
                R.dimen.port_floating_width);
        windowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        m_surfaceView.setOnTouchListener(null);
        m_windowManager.updateViewLayout(m_parentlayout, windowParams);
        isFloatable = true;
    }

    public void changedToLandscape() {
        // Resets the drag offsets so the window returns to its gravity origin before dragging is
        // allowed.
        windowParams.x = 0;
        windowParams.y = 0;
        m_windowManager.updateViewLayout(m_parentlayout, windowParams);
        isFloatable = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            if (m_mediaPlayer != null) {
                m_mediaPlayer.getVideoHeight();
            }
            if (m_mediaPlayer != null) {
                m_mediaPlayer.getVideoWidth();
            }
            // Landscape fills the width and the height left below the action bar; portrait
            // restores the fixed-height strip and keeps the current y.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true;
                windowParams.width = CommonUtils.getWidth(m_context);

                windowParams.height = CommonUtils.getHeight(m_context)
                        - (m_txtCurrTime.getHeight() + actionBarHeight);
                windowParams.y = actionBarHeight;

            }

            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                isLandscape = false;

                windowParams.width = CommonUtils.getWidth(m_context);
                windowParams.height = getResources().getDimensionPixelSize(
                        R.dimen.floating_height);
            }

            m_windowManager.updateViewLayout(m_parentlayout, windowParams);

            // Exceptions from the layout update or the super call are caught and ignored.
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
        }

    }

    /**
     * Single taps are confirmed only once the double-tap timeout passes; each one flips between
     * paused and playing and shows the overlay while paused. Unlike the overlay click, it does not
     * check isFinished.
     */
    public class MyGestureDetector extends SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (m_pausing) {
                m_pausing = false;
                m_mediaPlayer.start();
                m_rlPauseOverlay.setVisibility(View.INVISIBLE);
            } else {
                m_pausing = true;
                m_mediaPlayer.pause();
                m_rlPauseOverlay.setVisibility(View.VISIBLE);
            }
            return true;
        }
    }

    /**
     * Pads one-digit values to two characters: 7 becomes "07", while 12 stays "12".
     */
    private String addZero(int time) {
        String value;
        if (time > 9) {
            value = String.valueOf(time);
        } else {
            value = "0" + String.valueOf(time);
        }
        return value;
    }

    /**
     * Background progress loop: waits for playback to start, then every second copies the position
     * to the seek bar until it reaches the duration or the video completes. It runs off the UI
     * thread and only calls SeekBar.setProgress.
     */
    @Override
    public void run() {
        // Re-reads the duration because this thread may start after m_total was last set.
        m_total = m_mediaPlayer.getDuration();
        // Clearing here lets a normal completion of this playback show the replay overlay.
        m_isError = false;
        // Polls each second until playback starts, and stops polling if the player finishes first.
        while (m_mediaPlayer != null && !m_mediaPlayer.isPlaying() && !isFinished) {
            try {
                Thread.sleep(1000);

            } catch (Exception e) {
                CustomLogHandler.printErrorlog(e);
            }
        }
        while (m_mediaPlayer != null && m_currentPosition < m_total) {
            try {
                m_currentPosition = m_mediaPlayer.getCurrentPosition();
                // A negative position, or a completion (its reset reads 0), forces the loop to end.
                if (m_currentPosition < 0 || isFinished) {
                    m_currentPosition = m_total + 1;
                }
                Thread.sleep(1000);

            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                break;
            }
            // Skips the update while the user drags, so the thumb is not pulled back.
            if (!m_shouldStop) {
                m_skbrLength.setProgress(m_currentPosition);
            }
            // After the user releases the bar, updates resume on the next pass.
            if (m_isSeeked) {
                m_isSeeked = false;
                m_shouldStop = false;
            }
        }
        // Once the loop ends at or past the duration, including a forced end, the bar returns to 0
        // and the position is reset for the next thread.
        if (m_currentPosition >= m_total) {
            m_currentPosition = 0;
            m_skbrLength.setProgress(m_currentPosition);
        }
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // Returning isFinished means the system calls onRebind on a later bind only if playback
        // had finished.
        PreWatchConstant.m_isUnbind = true;

        return isFinished;

    }

    public void stopService() {
        // Removes the overlay window, clears the unbind flag, stops the service and stops the
        // player.
        m_windowManager.removeView(m_parentlayout);
        PreWatchConstant.m_isUnbind = false;
        stopSelf();
        m_mediaPlayer.stop();
    }

    public void setHelpViewVisibility() {
        // Hides the help overlay without writing the preference, so it appears again on the next
        // onCreate.
        m_helpView.setVisibility(View.INVISIBLE);
    }
}
