/*
 * Creates the playback notification channel and builds a playback notification from the media
 * session's metadata and state. The constructor creates the channel, which buildNotification
 * relies on from API 26 up, so construct the helper before building.
 */
package in.parmsoft.mal.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import in.parmsoft.mal.R;

/**
 * Builds the playback notification (station, stream title, logo) on the service's own channel.
 */
public class NotificationHelper {
    /**
     * The channel and the API 26+ builder both use this id; from API 26, a notification posted
     * under an id with no channel is not shown.
     */
    public static final String CHANNEL_ID = "playback";
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel with an existing id does not
        // duplicate it, so several helpers still leave one channel. Low importance posts without
        // sound.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public Notification buildNotification(MediaMetadataCompat metadata, PlaybackStateCompat state, MediaSessionCompat.Token token) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // The artist entry becomes the title and the title entry the text; PlaybackTest expects
        // the station name and the ICY stream title there. Ongoing is set only in STATE_PLAYING,
        // so a paused or stopped notification can be dismissed.
        return builder.setSmallIcon(R.drawable.logo)
                .setContentTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
                .setContentText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                .setOngoing(state.getState() == PlaybackStateCompat.STATE_PLAYING)
                .build();
    }
}
