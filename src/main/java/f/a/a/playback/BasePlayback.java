package f.a.a.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import f.a.a.exoplayer.ExoPlayback;

/**
 * Base class for MediaSession Playbacks
 * handle Audiofocus and becoming noisy callbacks
 */
public abstract class BasePlayback {
  public final Context appContext;
  public final AudioManager audioManager;
  public final AudioFocusListener focusListener;
  /**
   * Tracks registration of noisyReceiver so it is registered and unregistered only once.
   */
  public boolean registered = false;

  // set when playback was paused because of a transient audio focus loss
  public boolean pausedByFocusLoss = false;

  public BasePlayback(Context context) {
    appContext = context.getApplicationContext();
    audioManager =
        (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    focusListener = new AudioFocusListener();
  }


  /**
   * Does nothing without audio focus. Casts this to ExoPlayback, so only that subclass can use it.
   */
  public final void play() {

    boolean mAudioFocusGranted = false;

    int result = audioManager.requestAudioFocus(focusListener,
        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
      mAudioFocusGranted = true;

    if (mAudioFocusGranted) {
      // Repeated play calls would otherwise register the same receiver more than once.
      if (!registered) {
        appContext.registerReceiver(noisyReceiver, becomingNoisyFilter);
        registered = true;
      }
      ExoPlayback playback = (ExoPlayback) this;
      // Only an existing, non-playing player is resumed; with no player, focus is still held and
      // the receiver stays registered.
      if (playback.player != null && !playback.player.getPlayWhenReady()) {
        playback.player.setPlayWhenReady(true);
        playback.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
        // The isHeld checks keep the reference-counted locks from being acquired twice.
        if (!playback.wifiLock.isHeld())
          playback.wifiLock.acquire();
        if (!playback.wakeLock.isHeld())
          playback.wakeLock.acquire();
      }
    } else return;
  }


  /**
   * Toggles the player: playing becomes paused, paused becomes playing.
   */
  public final void pause() {
    // Focus is kept after a transient loss so the later AUDIOFOCUS_GAIN can resume playback.
    if (!pausedByFocusLoss) {
      audioManager.abandonAudioFocus(focusListener);
    }
    if (registered) {
      appContext.unregisterReceiver(noisyReceiver);
      registered = false;
    }
    ExoPlayback playback = (ExoPlayback) this;
    Log.d("MSIC", " paused");
    if (playback.player != null) {
      // toggles between paused and playing
      int state;
      if (playback.player.getPlayWhenReady()) {
        playback.player.setPlayWhenReady(false);
        state = PlaybackStateCompat.STATE_PAUSED;
      } else {
        // resuming takes the audio focus and the noisy receiver back
        play();
        return;
      }
      playback.updatePlaybackState(state);
    }
  }


  /**
   * STOPPED is reported before the player is torn down, so the notification and service stop
   * first.
   */
  public final void release() {
    // This will abandon our hold on the audio focus. Note that if we're not currently in possession
    // of the audio focus (which will typically be the case if we are paused), this method is
    // harmless: AudioManager will ignore the call gracefully without raising an exception.
    audioManager.abandonAudioFocus(focusListener);
    if (registered) {
      appContext.unregisterReceiver(noisyReceiver);
      registered = false;
    }
    ExoPlayback playback = (ExoPlayback) this;
    playback.updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
    if (playback.player != null) {
      playback.player.stop(false);
      playback.player.release();
      playback.player = null;
    }
    // Releasing an unheld lock throws, so each lock is released only while held.
    if (playback.wakeLock != null && playback.wakeLock.isHeld())
      playback.wakeLock.release();
    if (playback.wifiLock != null && playback.wifiLock.isHeld())
      playback.wifiLock.release();
  }

  public abstract boolean isPlaying();

  public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    @Override
    public void onAudioFocusChange(int focusChange) {
      switch (focusChange) {

        case AudioManager.AUDIOFOCUS_LOSS:
          // lost audio focus for a while:
          audioManager.abandonAudioFocus(this);
          // A permanent loss never resumes, so the transient flag is cleared before releasing.
          pausedByFocusLoss = false;
          release();
          break;

        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
          // lost audio focus but will gain it back soon.
          // Pause playback :
          if (isPlaying()) {
            // Set before pause so pause keeps focus and the next gain resumes.
            pausedByFocusLoss = true;
            pause();
          }
          break;

        case AudioManager.AUDIOFOCUS_GAIN:
          // gained audio focus!
          if (pausedByFocusLoss && !isPlaying()) {
            // Start playing!
            play();
          }
          // Cleared on every gain, so one transient loss resumes playback at most once.
          pausedByFocusLoss = false;
          break;
      }
    }
  }

  public static final IntentFilter becomingNoisyFilter =
      new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

  public final BroadcastReceiver noisyReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            // pause toggles, so without this check becoming noisy while paused would start
            // playback.
            if (isPlaying()) {
              pause();
            }
          }
        }
      };
}
