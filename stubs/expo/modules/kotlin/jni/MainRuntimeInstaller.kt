/*
 * Stand-in for Expo's native JSI installer, which can't be had here: installing gives a JSI
 * context that records the runtime pointer and executor it was installed on.
 */
package expo.modules.kotlin.jni

import com.facebook.react.bridge.RuntimeExecutor

class JSIContext(val runtimePointer: Long, val runtimeExecutor: RuntimeExecutor)

class MainRuntimeInstaller(val holder: Any) {
  fun install(pointer: Long, runtimeExecutor: RuntimeExecutor): JSIContext = JSIContext(pointer, runtimeExecutor)
}
