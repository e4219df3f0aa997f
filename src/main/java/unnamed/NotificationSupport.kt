/*
 * Lookups that posting a custom notification needs: the app's manifest meta-data, the tap
 * intents, the notification tags, and props values as JSON.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.service.notification.StatusBarNotification
import org.json.JSONObject

internal object NotificationSupport {
    /** The application's meta-data from its manifest, or null when it has none. */
    fun metaData(context: Context): Bundle? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData

    /** An intent that opens [url] in this app, distinct per [tag]; null without a URL. */
    fun urlIntent(context: Context, tag: String, url: String?): PendingIntent? {
        if (url == null) {
            return null
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName)
        return PendingIntent.getActivity(
            context,
            tag.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }
}

internal object NotificationTags {
    /**
     * The tag of the notification for a name and id. `Uri.encode` escapes `:`, so a name of `a:b`
     * with id `c` gives a tag ending in `a%3Ab:c`, which cannot collide with name `a`, id `b:c`.
     */
    fun tag(name: String, id: String): String =
        "expo_widgets_notification:" + Uri.encode(name) + ":" + Uri.encode(id)

    /** The shown notification for [name] and [id], or null. */
    fun findActive(context: Context, name: String, id: String): StatusBarNotification? {
        val tag = tag(name, id)
        return PlatformNotifications(context).system.activeNotifications
            .firstOrNull { it.tag == tag && it.id == 0 }
    }
}

internal object JsonValues {
    /** [value] as org.json takes it: maps and lists nested as JSON, null as `JSONObject.NULL`. */
    fun toJsonValue(value: Any?): Any? = JSONObject.wrap(value)
}
