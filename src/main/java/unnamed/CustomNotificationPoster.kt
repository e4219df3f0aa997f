/*
 * Renders widget notification state into custom notification views, posts them, and cancels them
 * per name and id. `runCancellable` records the running coroutine job under its `(name, id)` key.
 * `cancel` removes that key, cancels those jobs with `NotificationCancelledException`, and removes
 * the shown notification. `post` does the slow work first: rendering, choosing a channel, icon and
 * color, building intents and extras, and calling `build()`. It then takes the same lock as
 * `cancel` to check that the caller is still active before notifying. A cancel therefore either
 * aborts the post or removes what it just showed.
 */
package unnamed

import android.app.Notification
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import dev.stayontrack.app.R
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import org.json.JSONObject

/**
 * Posts and cancels custom widget notifications, keyed by notification name and id.
 */
internal object CustomNotificationPoster {
    /**
     * This channel is used whenever the options give no `channelId`, and it is created on demand
     * on API 26 and later.
     */
    const val DEFAULT_CHANNEL_ID: String = "expo_widgets_notifications"

    private val renderer: suspend (Context, CustomNotificationState) -> RenderedNotification =
        CustomNotificationRenderer::render

    /** Running operations per `(name, id)`; also used as the lock around posting and cancelling. */
    private val pendingByKey: LinkedHashMap<Pair<String, String>, MutableSet<Job>> = LinkedHashMap()

    /**
     * Cancels every running operation for the key and removes the posted notification.
     */
    fun cancel(
        context: Context,
        name: String,
        id: String,
    ) {
        // Cancelling jobs and removing the notification under the lock that `post` holds for its
        // final notify keeps a post from showing a notification after a completed cancel.
        synchronized(pendingByKey) {
            // The key is removed rather than emptied, so the next `runCancellable` for it starts a
            // fresh set. The custom cause lets `runCancellable` tell this cancel apart from other
            // failures.
            pendingByKey.remove(name to id)?.forEach { it.cancel(NotificationCancelledException()) }
            val notifications = PlatformNotifications(context)
            val tag = NotificationTags.tag(name, id)
            notifications.system.cancel(tag, 0)
        }
    }

    /**
     * Runs [operation] so that [cancel] for the same key aborts it; a cancellation is reported as a
     * [CustomNotificationException].
     */
    suspend fun <T> runCancellable(name: String, id: String, operation: suspend () -> T): T =
        try {
            coroutineScope {
                val key = name to id
                // This is the job of the `coroutineScope`, so cancelling it also cancels whatever
                // `operation` launched inside it.
                val job = coroutineContext.job
                synchronized(pendingByKey) {
                    // Several operations for the same key can run at once. `getOrPut` creates the
                    // set on first use.
                    pendingByKey.getOrPut(key) { LinkedHashSet() }.add(job)
                }
                try {
                    operation()
                } finally {
                    synchronized(pendingByKey) {
                        // This runs whether `operation` returns, throws or is cancelled, so a
                        // finished job is never cancelled later by `cancel`.
                        pendingByKey[key]?.remove(job)
                    }
                }
            }
        } catch (cancelled: NotificationCancelledException) {
            throw CustomNotificationException(
                "The custom notification operation was cancelled before it could be posted.",
                null,
            )
        }

    /**
     * Renders [state] and posts it as a notification. With [onlyIfActive] set, the notification is
     * only posted when one for the same name and id is still shown; returns whether it was posted.
     */
    suspend fun post(context: Context, state: CustomNotificationState, onlyIfActive: Boolean): Boolean {
        val notifications = PlatformNotifications(context)
        // The check runs before rendering, so no views are rendered when notifications are
        // disabled.
        if (!notifications.system.areNotificationsEnabled()) {
            throw NotificationPostException(18)
        }
        val rendered = renderer(context, state)

        val name = state.name
        val props = state.props
        val options = state.options
        var channelId = options.channelId
        val sdkInt = Build.VERSION.SDK_INT
        // Below API 26 there are no notification channels, so the id is only passed to the builder
        // and never checked.
        if (sdkInt < Build.VERSION_CODES.O) {
            if (channelId == null) {
                channelId = DEFAULT_CHANNEL_ID
            }
        } else {
            // An explicit channel must already exist. It is never created here, so a missing one
            // is an error.
            if (channelId != null) {
                if (notifications.channel(channelId) == null) {
                    throw NotificationPostException(
                        "The custom notification could not be posted because the notification " +
                            "channel '$channelId' does not exist. Create the channel first " +
                            "(for example with expo-notifications' setNotificationChannelAsync()) " +
                            "or omit `channelId` to use the default channel.",
                        null,
                    )
                }
            } else {
                // The default channel is created only when missing, named from the app's string
                // resource.
                if (notifications.channel(DEFAULT_CHANNEL_ID) == null) {
                    ChannelSetup.prepare()
                    val channel = ChannelFactory.defaultChannel(
                        context.getString(R.string.expo_widgets_notification_channel_name),
                    )
                    ChannelRegistrar.create(notifications.system, channel)
                }
                channelId = DEFAULT_CHANNEL_ID
            }
        }

        val builder = NotificationBuilder(context, channelId)
        val smallIcon = options.smallIcon
        // `getIdentifier` returns 0 when nothing is found, hence the `takeIf`. The drawable folder
        // is tried first, then mipmap. A name present only in mipmap uses the mipmap id, and a
        // name found in neither throws.
        val iconRes: Int = if (smallIcon != null) {
            context.resources.getIdentifier(smallIcon, "drawable", context.packageName).takeIf { it != 0 }
                ?: context.resources.getIdentifier(smallIcon, "mipmap", context.packageName).takeIf { it != 0 }
                ?: throw NotificationPostException(
                    "The drawable '$smallIcon' passed as `smallIcon` was not found in the app's resources. " +
                        "Add it to the app's res/drawable directory or omit `smallIcon` to use the default icon.",
                    null,
                )
        } else {
            // Without `smallIcon`, the fallbacks are the manifest's default notification icon,
            // then the app icon, then the platform's default app icon.
            NotificationSupport.metaData(context)
                ?.getInt("expo.modules.notifications.default_notification_icon", 0)
                ?.takeIf { it != 0 }
                ?: context.applicationInfo.icon.takeIf { it != 0 }
                ?: android.R.drawable.sym_def_app_icon
        }
        builder.notification.icon = iconRes

        builder.contentView = rendered.content
        val bigContent = rendered.bigContent
        if (bigContent != null) {
            builder.bigContentView = bigContent
        }
        val headsUpContent = rendered.headsUpContent
        if (headsUpContent != null) {
            builder.headsUpContentView = headsUpContent
        }
        builder.setStyle(Notification.DecoratedCustomViewStyle())
        // Each flag is set or cleared from its option, so false values clear it too.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, options.ongoing)
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, options.autoCancel)
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, options.alertOnlyOnce)
        val title = options.title
        if (title != null) {
            builder.contentTitle = NotificationBuilder.limitLength(title)
        }
        val text = options.text
        if (text != null) {
            builder.contentText = NotificationBuilder.limitLength(text)
        }
        val timeoutAfter = options.timeoutAfter
        if (timeoutAfter != null) {
            builder.timeoutAfter = timeoutAfter.toLong()
        }

        val color = options.color
        // An explicit color must parse, or the post fails. The manifest default is looked up as a
        // color resource, and if that lookup fails, no color is set.
        val colorValue: Int? = if (color != null) {
            runCatching { Color.parseColor(color) }.getOrElse {
                throw NotificationPostException(
                    "The value '$color' passed as `color` is not a valid color. Use the #RRGGBB or #AARRGGBB format.",
                    null,
                )
            }
        } else {
            val colorRes = NotificationSupport.metaData(context)
                ?.getInt("expo.modules.notifications.default_notification_color", 0) ?: 0
            if (colorRes == 0) {
                null
            } else {
                runCatching { context.resources.getColor(colorRes, null) }.getOrNull()
            }
        }
        if (colorValue != null) {
            builder.color = colorValue
        }

        // The tap intent is tagged with the name and id. When `urlIntent` returns null, the
        // notification has no content intent.
        val contentIntent = NotificationSupport.urlIntent(
            context,
            NotificationTags.tag(state.name, state.id),
            options.url,
        )
        if (contentIntent != null) {
            builder.contentIntent = contentIntent
        }

        // Only `HabitPomodoro` notifications get a countdown and a control button.
        if (name == "HabitPomodoro") {
            // A running timer counts down to its deadline and offers a play/pause control.
            val deadline = (props?.get("deadline") as? Number)?.toLong()
            if (deadline != null) {
                builder.notification.`when` = deadline
                builder.showWhen = true
                builder.useChronometer = true
                builder.requireExtras().putBoolean(Notification.EXTRA_CHRONOMETER_COUNT_DOWN, true)
            }
            val action = props?.get("action") as? String
            val actionUrl = props?.get("actionUrl") as? String
            // The control is added only when both strings are present and the URL has the widget
            // prefix. It shows a pause icon while a deadline is set and a play icon otherwise.
            if (action != null && actionUrl != null && actionUrl.startsWith("exampleapp://widget/")) {
                val actionIntent = NotificationSupport.urlIntent(
                    context,
                    NotificationTags.tag(state.name, state.id) + ":control",
                    actionUrl,
                )
                if (actionIntent != null) {
                    builder.addAction(
                        if (deadline == null) android.R.drawable.ic_media_play else android.R.drawable.ic_media_pause,
                        actionIntent,
                        action,
                    )
                }
            }
        }

        val extras = Bundle()
        extras.putString("expo.modules.widgets.notification.NAME", name)
        extras.putString("expo.modules.widgets.notification.ID", state.id)
        if (props != null) {
            val json = JSONObject(props.mapValues { JsonValues.toJsonValue(it.value) }).toString()
            extras.putString("expo.modules.widgets.notification.PROPS", json)
        }
        extras.putBundle("expo.modules.widgets.notification.OPTIONS", options.toBundle())
        // The extras are merged into any existing extras, so the countdown flag set through
        // `requireExtras` is kept.
        val existingExtras = builder.extras
        if (existingExtras == null) {
            builder.extras = Bundle(extras)
        } else {
            existingExtras.putAll(extras)
        }
        // The notification is built before taking the lock, so `cancel` is never blocked by
        // rendering or building.
        val notification = builder.build()

        val callerContext = coroutineContext
        return synchronized(pendingByKey) {
            // If `cancel` ran first, this throws and nothing is posted. If `cancel` runs after, it
            // removes the notification posted here.
            callerContext.ensureActive()
            // With `onlyIfActive`, the method returns false without posting when no notification
            // for this name and id is shown.
            if (onlyIfActive && NotificationTags.findActive(context, state.name, state.id) == null) {
                false
            } else {
                notifications.notify(NotificationTags.tag(state.name, state.id), 0, notification)
                true
            }
        }
    }
}
