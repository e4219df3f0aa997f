/*
 * What a widget asks to show as a custom notification: its name and id, the props it renders,
 * and the options that `CustomNotificationPoster.post` applies to the notification.
 */
package unnamed

import android.os.Bundle

internal data class CustomNotificationState(
    val name: String,
    val id: String,
    val props: Map<String, Any?>?,
    val options: CustomNotificationOptions,
)

/**
 * The options of a custom notification; a `null` leaves that part of the notification unset.
 */
internal data class CustomNotificationOptions(
    val channelId: String? = null,
    val smallIcon: String? = null,
    val ongoing: Boolean = false,
    val autoCancel: Boolean = false,
    val alertOnlyOnce: Boolean = false,
    val title: String? = null,
    val text: String? = null,
    val timeoutAfter: Double? = null,
    val color: String? = null,
    val url: String? = null,
) {
    /** The options' values under their own names; unset ones are left out. */
    fun toBundle(): Bundle = Bundle().apply {
        channelId?.let { putString("channelId", it) }
        smallIcon?.let { putString("smallIcon", it) }
        putBoolean("ongoing", ongoing)
        putBoolean("autoCancel", autoCancel)
        putBoolean("alertOnlyOnce", alertOnlyOnce)
        title?.let { putString("title", it) }
        text?.let { putString("text", it) }
        timeoutAfter?.let { putDouble("timeoutAfter", it) }
        color?.let { putString("color", it) }
        url?.let { putString("url", it) }
    }
}
