/*
 * The platform's notification manager, as the poster uses it.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

internal class PlatformNotifications(context: Context) {
    val system: NotificationManager = context.getSystemService(NotificationManager::class.java)!!

    /** The channel with [id], or null when it does not exist. */
    fun channel(id: String): NotificationChannel? = system.getNotificationChannel(id)

    fun notify(tag: String, id: Int, notification: Notification) {
        system.notify(tag, id, notification)
    }
}
