/*
 * The errors of posting and cancelling custom notifications.
 */
package unnamed

import java.util.concurrent.CancellationException

/** The cause with which `CustomNotificationPoster.cancel` cancels running operations. */
internal class NotificationCancelledException : CancellationException()

internal class CustomNotificationException(message: String, cause: Throwable?) : Exception(message, cause)

internal class NotificationPostException(message: String, cause: Throwable?) : Exception(message, cause) {
    /** Used when notifications are disabled for the app. */
    constructor(@Suppress("UNUSED_PARAMETER") reason: Int) : this(
        "The custom notification could not be posted because notifications are disabled for this app.",
        null,
    )
}
