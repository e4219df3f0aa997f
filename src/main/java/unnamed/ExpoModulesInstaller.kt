/*
 * Installs Expo's JSI interop onto the React Native runtime at most once, then installs the Expo
 * Modules v2 modules. `install` locks the shared runtime holder and checks `jsiContext`. It then
 * takes the JS runtime pointer from the React context and stores the result of
 * `MainRuntimeInstaller`. Next it installs v2 under a global lock, using
 * `ExpoModulesV2State.runtime` as the installed marker. Every failure is logged rather than
 * thrown.
 */
package unnamed

import android.os.Trace
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.jni.MainRuntimeInstaller
import io.github.expo.modules.v2.react.ExpoModulesV2React
import io.github.expo.modules.v2.react.ReactRuntime
import java.lang.ref.WeakReference

class ExpoModulesInstaller(
  moduleProvider: ModuleProvider,
  runtimeConfig: RuntimeConfig,
  reactContextRef: WeakReference<ReactApplicationContext>,
) {

  /**
   * This is built once per installer, and its `runtimeHolder` is the lock object that `install`
   * uses.
   */
  val expoRuntime = ExpoRuntime(
    moduleProvider,
    runtimeConfig,
    reactContextRef,
  )

  fun install() {
    val holder = expoRuntime.runtimeHolder
    // Locking the holder stops two concurrent calls from both installing: the second one sees a
    // non-null `jsiContext` and only warns.
    synchronized(holder) {
      if (holder.jsiContext != null) {
        ExpoCoreLog.logger.log(LogLevel.Warn, "⚠️ JSI interop was already installed", null)
      } else {
        // The trace section is always closed in the `finally`, even when installation throws.
        Trace.beginSection(TraceNames.sectionName("[ExpoModulesCore] $holder.install"))
        try {
          try {
            // If the weakly held context has been collected, or its context holder is null,
            // nothing is installed and nothing is logged.
            val context = holder.reactContextRef.get()
            if (context != null) {
              val javaScriptContextHolder = context.javaScriptContextHolder
              if (javaScriptContextHolder != null) {
                // A zero pointer means the JS runtime is not available yet.
                val pointer = javaScriptContextHolder.get().takeIf { it != 0L }
                if (pointer == null) {
                  ExpoCoreLog.logger.error("❌ Cannot install JSI interop - JS runtime pointer is null")
                } else {
                  val installer = MainRuntimeInstaller(holder)
                  val runtimeExecutor = context.catalystInstance.runtimeExecutor
                  // `jsiContext` is assigned only after `install` returns, so a throw leaves it
                  // unchanged and a later `install` tries again.
                  holder.jsiContext = installer.install(pointer, runtimeExecutor)
                  ExpoCoreLog.logger.log(LogLevel.Info, "✅ JSI interop was installed", null)
                }
              }
            }
          } catch (throwable: Throwable) {
            ExpoCoreLog.logger.log(LogLevel.Error, "❌ Cannot install JSI interop: $throwable", throwable)
          }
        } finally {
          Trace.endSection()
        }
      }
    }
    // The v2 step runs after the holder lock is released, whether or not the JSI step succeeded,
    // and stops only when `reactContext()` returns null.
    val context = holder.reactContext() ?: return
    installExpoModulesV2(context)
  }

  /**
   * Installs the Expo Modules v2 modules onto `globalThis.expo.modules`. Does nothing when v2
   * was already installed. Failures are only logged.
   */
  private fun installExpoModulesV2(context: ReactApplicationContext) {
    synchronized(ExpoModulesV2State.lock) {
      if (ExpoModulesV2State.runtime != null) {
        ExpoCoreLog.logger.log(LogLevel.Warn, "⚠️ Expo Modules v2 was already installed", null)
        return
      }
      val modules = try {
        ExpoModulesV2State.collectModules()
      } catch (throwable: Throwable) {
        ExpoCoreLog.logger.log(LogLevel.Error, "❌ Cannot collect Expo Modules v2 modules: $throwable", throwable)
        return
      }
      // With no modules, no runtime is attached and `runtime` stays null, so a later call collects
      // again.
      if (modules.isEmpty()) {
        return
      }
      try {
        ExpoModulesV2React.ensureLoaded()
        // If registering any module throws, the attached runtime is closed and the error is
        // rethrown to the outer catch, so no half-registered runtime is kept.
        val runtime = ReactRuntime.attach(context)
        try {
          val registry = runtime.moduleRegistry
          modules.forEach { registry.register(it) }
        } catch (throwable: Throwable) {
          runtime.close()
          throw throwable
        }
        // The runtime is stored only after every module has registered, which marks v2 as
        // installed.
        ExpoModulesV2State.runtime = runtime
        ExpoCoreLog.logger.log(
          LogLevel.Info,
          "✅ Expo Modules v2 installed ${modules.size} module(s) on globalThis.expo.modules",
          null,
        )
      } catch (throwable: Throwable) {
        ExpoCoreLog.logger.log(LogLevel.Error, "❌ Cannot install Expo Modules v2: $throwable", throwable)
      }
    }
  }

}
