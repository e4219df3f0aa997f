/*
 * Tests on Robolectric's Android that `CustomNotificationPoster.post` turns a widget's state into
 * a shown notification, refuses what it cannot show, and that `cancel` removes the notification
 * and stops running work for the same name and id. Each test builds a state with `pomodoro`, whose
 * name and id stay fixed while props and options vary. It posts the state with `post`, then reads
 * the result back from the notification manager. No test clears the manager or its channels.
 */
package unnamed

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import dev.stayontrack.app.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomNotificationPosterTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(NotificationManager::class.java)!!
    /**
     * The options every state starts from; tests derive variants with `copy`, so only the changed
     * field differs from this case.
     */
    private val options = CustomNotificationOptions(
        ongoing = true,
        title = "Read",
        text = "20 pages",
        color = "#FF8800",
        url = "exampleapp://habit/read",
    )

    private fun pomodoro(props: Map<String, Any?>, options: CustomNotificationOptions = this.options) =
        CustomNotificationState("HabitPomodoro", "read", props, options)

    /**
     * `post` is a suspend call, so this blocks until it finishes and returns its Boolean, which
     * tells whether a notification was posted.
     */
    private fun post(state: CustomNotificationState, onlyIfActive: Boolean = false) =
        runBlocking { CustomNotificationPoster.post(context, state, onlyIfActive) }

    @Test
    fun postShowsThePomodoroCountdownWithItsPauseControl() {
        // The deadline is reused below as the notification's `when`, and the action's label and
        // URL become its button.
        val props = mapOf("deadline" to 1_900_000_000_000L, "action" to "Pause", "actionUrl" to "exampleapp://widget/pause")

        // With no `channelId` in the options, the check at 541 expects the default channel
        // `expo_widgets_notifications`, named "Widget notifications".
        assertTrue(post(pomodoro(props)))

        val shown = manager.activeNotifications.single()
        // Neither the name nor the id holds a character that `Uri.encode` escapes, so the tag is
        // the plain prefix, name and id joined by colons.
        assertEquals("expo_widgets_notification:HabitPomodoro:read", shown.tag)
        val notification = shown.notification
        assertEquals("expo_widgets_notifications", notification.channelId)
        assertEquals("Widget notifications", manager.getNotificationChannel(notification.channelId).name)
        // The deadline 1_900_000_000_000 comes back unchanged as `when`, and the chronometer
        // counts down towards it.
        assertEquals(1_900_000_000_000L, notification.`when`)
        val extras = notification.extras
        assertTrue(extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER))
        assertTrue(extras.getBoolean(Notification.EXTRA_CHRONOMETER_COUNT_DOWN))
        val action = notification.actions.single()
        assertEquals("Pause", action.title)
        // With "Pause" as the action, the button uses the platform's pause icon; the next test,
        // with "Start" and no deadline, expects the play icon.
        assertEquals(android.R.drawable.ic_media_pause, action.getIcon().resId)
        // `savedIntent` exposes the intent inside the `PendingIntent`, so the button opens the
        // `actionUrl` and a tap on the body opens the options' `url`.
        assertEquals("exampleapp://widget/pause", shadowOf(action.actionIntent).savedIntent.dataString)
        assertEquals("exampleapp://habit/read", shadowOf(notification.contentIntent).savedIntent.dataString)
        assertEquals("HabitPomodoro", extras.getString("expo.modules.widgets.notification.NAME"))
        assertEquals("read", extras.getString("expo.modules.widgets.notification.ID"))
        // Props are stored as one JSON string, and the options as a Bundle under their own names.
        val json = JSONObject(extras.getString("expo.modules.widgets.notification.PROPS")!!)
        assertEquals(1_900_000_000_000L, json.getLong("deadline"))
        assertEquals("Read", extras.getBundle("expo.modules.widgets.notification.OPTIONS")!!.getString("title"))
        assertEquals("Read", extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("20 pages", extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The colour string is expected parsed as `Color.parseColor` parses it.
        assertEquals(Color.parseColor("#FF8800"), notification.color)
        // `ongoing = true` sets the ongoing flag, while the default `autoCancel = false` leaves
        // auto-cancel clear.
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(0, notification.flags and Notification.FLAG_AUTO_CANCEL)
        assertEquals(Notification.DecoratedCustomViewStyle::class.java.name, extras.getString(Notification.EXTRA_TEMPLATE))
        // Inflating the `RemoteViews` into a throwaway parent checks the text that the renderer
        // set.
        val content = notification.contentView.apply(context, FrameLayout(context))
        assertEquals("Read", content.findViewById<TextView>(R.id.notification_title)!!.text.toString())
        assertEquals("20 pages", content.findViewById<TextView>(R.id.notification_text)!!.text.toString())
    }

    @Test
    fun postWithoutDeadlineShowsThePlayControlAndNoCountdown() {
        post(pomodoro(mapOf("action" to "Start", "actionUrl" to "exampleapp://widget/start")))

        val notification = manager.activeNotifications.single().notification
        assertFalse(notification.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER))
        assertEquals(android.R.drawable.ic_media_play, notification.actions.single().getIcon().resId)
    }

    @Test
    fun postRefusesWhatItCannotShowAndPostsNothing() {
        // Each refusal throws `NotificationPostException` with a message naming the cause;
        // notifications are enabled again before the remaining cases.
        shadowOf(manager).setNotificationsEnabled(false)
        assertRefused("notifications are disabled", pomodoro(emptyMap()))
        shadowOf(manager).setNotificationsEnabled(true)
        assertRefused("channel 'alarms' does not exist", pomodoro(emptyMap(), options.copy(channelId = "alarms")))
        assertRefused("drawable 'no_such_icon'", pomodoro(emptyMap(), options.copy(smallIcon = "no_such_icon")))
        assertRefused("'nope' passed as `color`", pomodoro(emptyMap(), options.copy(color = "nope")))

        // With `onlyIfActive` and nothing shown, `post` returns false instead of throwing, and
        // still posts nothing.
        assertFalse(post(pomodoro(emptyMap()), onlyIfActive = true))
        assertTrue(manager.activeNotifications.isEmpty())
    }

    /**
     * The message doubles as the failure text, and each refusal must also leave no notification
     * shown.
     */
    private fun assertRefused(message: String, state: CustomNotificationState) {
        val error = assertThrows(NotificationPostException::class.java) { post(state) }
        assertTrue(error.message, error.message!!.contains(message))
        assertTrue(manager.activeNotifications.isEmpty())
    }

    @Test
    fun postOnAnExistingChannelAndOnlyIfActiveReplacesTheShownOne() {
        // A named channel must exist beforehand; at 582, a missing one is refused rather than
        // created.
        manager.createNotificationChannel(NotificationChannel("habits", "Habits", NotificationManager.IMPORTANCE_LOW))
        post(pomodoro(emptyMap(), options.copy(channelId = "habits")))

        // The same name and id give the same tag, so this call replaces the shown notification,
        // and `onlyIfActive` finds it and returns true.
        assertTrue(post(pomodoro(emptyMap(), options.copy(channelId = "habits", text = "10 pages")), onlyIfActive = true))

        val notification = manager.activeNotifications.single().notification
        assertEquals("habits", notification.channelId)
        assertEquals("10 pages", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun cancelRemovesTheShownNotification() {
        post(pomodoro(emptyMap()))
        // The same id under another name gives another tag, so cancelling "HabitPomodoro" must
        // leave this one shown.
        post(CustomNotificationState("HabitStreak", "read", null, options))

        CustomNotificationPoster.cancel(context, "HabitPomodoro", "read")

        assertEquals("expo_widgets_notification:HabitStreak:read", manager.activeNotifications.single().tag)
    }

    @Test
    fun cancelAbortsTheRunningOperationsOfItsKeyOnly() = runBlocking {
        val cancelled = async {
            // `awaitCancellation` never returns by itself, so only `cancel` can end this block;
            // `runCatching` keeps the failure for the check at 629.
            runCatching { CustomNotificationPoster.runCancellable("HabitPomodoro", "read") { awaitCancellation() } }
        }
        val gate = CompletableDeferred<String>()
        // The gate keeps the other key's operation suspended, so it is still running when `cancel`
        // is called.
        val other = async { CustomNotificationPoster.runCancellable("HabitPomodoro", "write") { gate.await() } }
        // Lets both `async` blocks start and reach their suspension points on the single
        // `runBlocking` thread before `cancel` runs.
        yield()

        CustomNotificationPoster.cancel(context, "HabitPomodoro", "read")

        // The cancelled caller sees a `CustomNotificationException`.
        assertTrue(cancelled.await().exceptionOrNull() is CustomNotificationException)
        assertTrue(other.isActive)
        gate.complete("done")
        assertEquals("done", other.await())
    }
}
