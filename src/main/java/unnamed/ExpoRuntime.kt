/*
 * The Expo runtime that `ExpoModulesInstaller` installs, and the holder of what it installed.
 */
package unnamed

import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.jni.JSIContext
import java.lang.ref.WeakReference

/** Provides the app's modules; the host hands it in. */
interface ModuleProvider

/** The host's settings for the runtime; the host hands it in. */
interface RuntimeConfig

class ExpoRuntime(
  val moduleProvider: ModuleProvider,
  val runtimeConfig: RuntimeConfig,
  reactContextRef: WeakReference<ReactApplicationContext>,
) {
  val runtimeHolder = RuntimeHolder(reactContextRef)
}

/**
 * Holds the React context weakly and the JSI context once it is installed; `install` locks it.
 */
class RuntimeHolder(val reactContextRef: WeakReference<ReactApplicationContext>) {
  var jsiContext: JSIContext? = null

  fun reactContext(): ReactApplicationContext? = reactContextRef.get()
}
