/*
 * Makes and registers the default channel of widget notifications.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager

internal object ChannelSetup {
    /** Runs before the default channel is made; the platform's channels need no set-up. */
    fun prepare() {
    }
}

internal object ChannelFactory {
    /** The channel that `post` uses when the options give no `channelId`. */
    fun defaultChannel(name: String): NotificationChannel =
        NotificationChannel(CustomNotificationPoster.DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)
}

internal object ChannelRegistrar {
    fun create(manager: NotificationManager, channel: NotificationChannel) {
        manager.createNotificationChannel(channel)
    }
}
