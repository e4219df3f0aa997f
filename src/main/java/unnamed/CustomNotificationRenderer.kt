/*
 * Renders a custom notification's state into the views that the notification shows.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import dev.stayontrack.app.R

/** The rendered views; the expanded and heads-up views are optional. */
internal class RenderedNotification(
    val content: RemoteViews,
    val bigContent: RemoteViews?,
    val headsUpContent: RemoteViews?,
)

internal object CustomNotificationRenderer {
    /**
     * The content view shows the options' title and text; no expanded or heads-up view is
     * rendered.
     */
    fun render(context: Context, state: CustomNotificationState): RenderedNotification {
        val content = RemoteViews(context.packageName, R.layout.custom_notification)
        content.setTextViewText(R.id.notification_title, state.options.title.orEmpty())
        content.setTextViewText(R.id.notification_text, state.options.text.orEmpty())
        return RenderedNotification(content, null, null)
    }
}
