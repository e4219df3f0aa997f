/*
 * Stand-in for React Native's application context, its JS context holder and its catalyst
 * instance: React Native is the host and can't run here. Only the members that the project calls.
 */
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

/** Holds the pointer to the JS runtime; 0 while the runtime isn't up. */
class JavaScriptContextHolder(private val pointer: Long) {
  fun get(): Long = pointer
}

/** Runs work on the JS thread of the runtime. */
class RuntimeExecutor

class CatalystInstance {
  val runtimeExecutor = RuntimeExecutor()
}

class ReactApplicationContext(
  base: Context,
  val javaScriptContextHolder: JavaScriptContextHolder?,
) : ContextWrapper(base) {
  val catalystInstance = CatalystInstance()
}
