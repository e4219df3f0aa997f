/*
 * Stand-in for Expo Modules v2 on React Native, whose native library can't be had here: a runtime
 * attached to a React context, with a registry that keeps its modules by name.
 */
package io.github.expo.modules.v2.react

import com.facebook.react.bridge.ReactApplicationContext

/** A v2 module, registered under its name. */
interface Module {
  val name: String
}

object ExpoModulesV2React {
  /** The native library is loaded here in the app; the stand-in has none to load. */
  fun ensureLoaded() {
  }
}

class ModuleRegistry {
  val modules = LinkedHashMap<String, Module>()

  /** Two modules may not share a name. */
  fun register(module: Module) {
    require(module.name !in modules) { "A module named '${module.name}' is already registered" }
    modules[module.name] = module
  }
}

class ReactRuntime private constructor(val context: ReactApplicationContext) {
  val moduleRegistry = ModuleRegistry()

  fun close() {
    attached.remove(this)
  }

  companion object {
    /** The runtimes attached and not yet closed. */
    val attached = LinkedHashSet<ReactRuntime>()

    fun attach(context: ReactApplicationContext): ReactRuntime = ReactRuntime(context).also { attached.add(it) }
  }
}
