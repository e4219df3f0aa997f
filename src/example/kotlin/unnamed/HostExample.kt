/*
 * The start: plays the host's part on Robolectric's Android. It installs the Expo modules as
 * React Native does once its JS runtime is up, then posts and cancels the custom notification
 * read from a JSON file (`-Dnotification=FILE`, else the sample beside it) as the widgets module
 * does for a JS call, and prints what the notification manager shows.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import com.facebook.react.bridge.JavaScriptContextHolder
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HostExample {
  @Test
  fun run() {
    ShadowLog.stream = System.out
    val app = RuntimeEnvironment.getApplication()
    val reactContext = ReactApplicationContext(app, JavaScriptContextHolder(0x7f3a2c10L))
    ExpoModulesInstaller(object : ModuleProvider {}, object : RuntimeConfig {}, WeakReference(reactContext)).install()

    val file = File(System.getProperty("notification") ?: "src/example/habit-pomodoro.json")
    val json = JSONObject(file.readText())
    val options = json.optJSONObject("options") ?: JSONObject()
    val state = CustomNotificationState(
      json.getString("name"),
      json.getString("id"),
      json.optJSONObject("props")?.let { plain(it) as Map<String, Any?> },
      CustomNotificationOptions(
        channelId = text(options, "channelId"),
        smallIcon = text(options, "smallIcon"),
        ongoing = options.optBoolean("ongoing"),
        autoCancel = options.optBoolean("autoCancel"),
        alertOnlyOnce = options.optBoolean("alertOnlyOnce"),
        title = text(options, "title"),
        text = text(options, "text"),
        timeoutAfter = options.optDouble("timeoutAfter").takeIf { !it.isNaN() },
        color = text(options, "color"),
        url = text(options, "url"),
      ),
    )
    println("post ${file.path}")
    try {
      runBlocking { CustomNotificationPoster.post(app, state, false) }
    } catch (error: NotificationPostException) {
      println("post refused: ${error.message}")
    }

    val manager = app.getSystemService(NotificationManager::class.java)!!
    for (shown in manager.activeNotifications) {
      val notification = shown.notification
      val extras = notification.extras
      println("tag: ${shown.tag}")
      println("channel: ${notification.channelId}")
      println("title: ${extras.getCharSequence(Notification.EXTRA_TITLE)}")
      println("text: ${extras.getCharSequence(Notification.EXTRA_TEXT)}")
      println("when: ${notification.`when`}")
      println("chronometer: ${extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER)}, counting down: ${extras.getBoolean(Notification.EXTRA_CHRONOMETER_COUNT_DOWN)}")
      println("actions: ${notification.actions?.map { it.title }.orEmpty()}")
      for (key in listOf("NAME", "ID", "PROPS")) {
        println("$key: ${extras.getString("expo.modules.widgets.notification.$key")}")
      }
    }
    CustomNotificationPoster.cancel(app, state.name, state.id)
    println("after cancel: ${manager.activeNotifications.size} notification(s) shown")
  }

  /** A string option, or null when it is missing. */
  private fun text(json: JSONObject, key: String): String? = if (json.isNull(key)) null else json.getString(key)

  /** JSON as the plain maps, lists and values that the widgets module hands on. */
  private fun plain(value: Any?): Any? = when (value) {
    is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
    is JSONArray -> List(value.length()) { plain(value.get(it)) }
    JSONObject.NULL -> null
    else -> value
  }
}
