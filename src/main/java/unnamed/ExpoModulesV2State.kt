/*
 * The process-wide state of Expo Modules v2: the runtime it was installed on, and the modules to
 * install.
 */
package unnamed

import io.github.expo.modules.v2.react.Module
import io.github.expo.modules.v2.react.ReactRuntime
import java.util.ServiceLoader

object ExpoModulesV2State {
  val lock = Any()

  /** The runtime the modules were installed on; null until v2 is installed. */
  var runtime: ReactRuntime? = null

  /** The modules that the app declares as services of [Module]. */
  fun collectModules(): List<Module> = ServiceLoader.load(Module::class.java).toList()
}
