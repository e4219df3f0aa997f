/*
 * Expo core's logging to Android's log, and the names of its trace sections.
 */
package unnamed

import android.util.Log

enum class LogLevel {
  Info,
  Warn,
  Error,
}

class ExpoLogger(private val tag: String) {
  fun log(level: LogLevel, message: String, throwable: Throwable?) {
    when (level) {
      LogLevel.Info -> Log.i(tag, message, throwable)
      LogLevel.Warn -> Log.w(tag, message, throwable)
      LogLevel.Error -> Log.e(tag, message, throwable)
    }
  }

  fun error(message: String) {
    log(LogLevel.Error, message, null)
  }
}

object ExpoCoreLog {
  val logger = ExpoLogger("ExpoModulesCore")
}

object TraceNames {
  /** The platform refuses trace section names longer than this. */
  private const val MAX_SECTION_NAME_LENGTH = 127

  fun sectionName(name: String): String = name.take(MAX_SECTION_NAME_LENGTH)
}
