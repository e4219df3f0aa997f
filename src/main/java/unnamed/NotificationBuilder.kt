/*
 * Collects a notification's parts, then builds the platform notification from them. The icon,
 * `when` and flags are set on `notification` directly and carried into the built one.
 */
package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.drawable.Icon
import android.os.Bundle
import android.widget.RemoteViews

internal class NotificationBuilder(private val context: Context, private val channelId: String) {
    val notification: Notification = Notification()
    var contentView: RemoteViews? = null
    var bigContentView: RemoteViews? = null
    var headsUpContentView: RemoteViews? = null
    var contentTitle: CharSequence? = null
    var contentText: CharSequence? = null
    var timeoutAfter: Long = 0
    var color: Int = Notification.COLOR_DEFAULT
    var contentIntent: PendingIntent? = null
    var showWhen: Boolean = false
    var useChronometer: Boolean = false
    var extras: Bundle? = null
    private var style: Notification.Style? = null
    private val actions = ArrayList<Notification.Action>()

    fun setStyle(style: Notification.Style) {
        this.style = style
    }

    /** Sets [flag] on the notification when [on], and clears it otherwise. */
    fun setFlag(flag: Int, on: Boolean) {
        notification.flags = if (on) notification.flags or flag else notification.flags and flag.inv()
    }

    /** The extras, made on first use. */
    fun requireExtras(): Bundle = extras ?: Bundle().also { extras = it }

    fun addAction(icon: Int, intent: PendingIntent, title: CharSequence) {
        actions += Notification.Action.Builder(Icon.createWithResource(context, icon), title, intent).build()
    }

    fun build(): Notification {
        val builder = Notification.Builder(context, channelId)
            .setSmallIcon(notification.icon)
            .setWhen(notification.`when`)
            .setShowWhen(showWhen)
            .setUsesChronometer(useChronometer)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setCustomContentView(contentView)
            .setCustomBigContentView(bigContentView)
            .setCustomHeadsUpContentView(headsUpContentView)
            .setStyle(style)
            .setColor(color)
            .setContentIntent(contentIntent)
            .setTimeoutAfter(timeoutAfter)
        actions.forEach { builder.addAction(it) }
        extras?.let { builder.addExtras(it) }
        return builder.build().also { it.flags = it.flags or notification.flags }
    }

    companion object {
        /** The longest text a notification keeps; longer text is cut to it. */
        private const val MAX_TEXT_LENGTH = 5 * 1024

        fun limitLength(text: CharSequence): CharSequence =
            if (text.length > MAX_TEXT_LENGTH) text.subSequence(0, MAX_TEXT_LENGTH) else text
    }
}
