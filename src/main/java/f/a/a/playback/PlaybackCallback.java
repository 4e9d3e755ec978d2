/*
 * Empty base type; ExoPlayback casts its instance to MusicService.ServiceCallback.
 */
package f.a.a.playback;

public abstract class PlaybackCallback {
}
