/*
 * Tests `ExpoModulesInstaller.install` against a React context whose JS runtime pointer the test
 * chooses, with 0 meaning no runtime is up. Results are read from the installer's `RuntimeHolder`,
 * from log lines under the tag "ExpoModulesCore" and from Robolectric's trace sections. The v2
 * half of install is held process-wide in `ExpoModulesV2State.runtime` and
 * `ReactRuntime.attached`, so `resetV2` clears both after each test. `withModules` declares v2
 * modules for the duration of a block.
 */
package unnamed

import com.facebook.react.bridge.JavaScriptContextHolder
import com.facebook.react.bridge.ReactApplicationContext
import io.github.expo.modules.v2.react.Module
import io.github.expo.modules.v2.react.ReactRuntime
import java.io.File
import java.lang.ref.WeakReference
import java.net.URLClassLoader
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTrace

@RunWith(RobolectricTestRunner::class)
class ExpoModulesInstallerTest {
  /**
   * `TimerModule` and `OtherTimerModule` share the name "Timer", which the failure test uses to
   * make registration fail.
   */
  class TimerModule : Module {
    override val name = "Timer"
  }

  class OtherTimerModule : Module {
    override val name = "Timer"
  }

  class HabitsModule : Module {
    override val name = "Habits"
  }

  private fun context(pointer: Long) =
    ReactApplicationContext(RuntimeEnvironment.getApplication(), JavaScriptContextHolder(pointer))

  private fun installer(context: ReactApplicationContext) =
    ExpoModulesInstaller(object : ModuleProvider {}, object : RuntimeConfig {}, WeakReference(context))

  private fun logged(): List<String> = ShadowLog.getLogsForTag("ExpoModulesCore").map { it.msg }

  /** Runs [block] with [modules] declared as the app's v2 modules. */
  private fun withModules(vararg modules: Class<out Module>, block: () -> Unit) {
    // Writes a `ServiceLoader` provider file listing the classes, one per line, in a temporary
    // directory.
    val dir = Files.createTempDirectory("modules").toFile()
    File(dir, "META-INF/services").mkdirs()
    File(dir, "META-INF/services/" + Module::class.java.name).writeText(modules.joinToString("\n") { it.name })
    val thread = Thread.currentThread()
    val original = thread.contextClassLoader
    // `ServiceLoader.load(Class)` searches the thread's context class loader, so a loader over the
    // directory makes `collectModules` find the listed classes.
    thread.contextClassLoader = URLClassLoader(arrayOf(dir.toURI().toURL()), original)
    try {
      block()
    } finally {
      // Restores the loader even if the block throws, so later tests see no declared modules.
      thread.contextClassLoader = original
      dir.deleteRecursively()
    }
  }

  @After
  fun resetV2() {
    ExpoModulesV2State.runtime = null
    ReactRuntime.attached.clear()
  }

  @Test
  fun installInstallsTheJsiInteropOnTheJsRuntime() {
    val context = context(42L)
    val installer = installer(context)

    installer.install()

    val jsiContext = installer.expoRuntime.runtimeHolder.jsiContext!!
    assertEquals(42L, jsiContext.runtimePointer)
    // The JSI context records the pointer passed in, 42, and the executor of the context's
    // catalyst instance.
    assertSame(context.catalystInstance.runtimeExecutor, jsiContext.runtimeExecutor)
    assertEquals(listOf("✅ JSI interop was installed"), logged())
    // Install runs inside one trace section named with the "[ExpoModulesCore] " prefix and closes
    // it again.
    assertTrue(ShadowTrace.getPreviousSections().single().startsWith("[ExpoModulesCore] "))
    assertTrue(ShadowTrace.getCurrentSections().isEmpty())
  }

  @Test
  fun installAgainOnlyWarnsAndKeepsTheJsiContext() {
    val context = context(42L)
    val installer = installer(context)
    installer.install()
    val jsiContext = installer.expoRuntime.runtimeHolder.jsiContext

    // A second install logs a warning and keeps the first JSI context instead of making a new one.
    installer.install()

    assertSame(jsiContext, installer.expoRuntime.runtimeHolder.jsiContext)
    assertEquals("⚠️ JSI interop was already installed", logged().last())
  }

  @Test
  fun installWithoutJsRuntimeLogsTheErrorAndTriesAgainLater() {
    val context = context(0L)
    val installer = installer(context)

    // With pointer 0, each call logs the error and leaves no JSI context, so a later call tries
    // again.
    installer.install()
    installer.install()

    assertNull(installer.expoRuntime.runtimeHolder.jsiContext)
    assertEquals(List(2) { "❌ Cannot install JSI interop - JS runtime pointer is null" }, logged())
  }

  @Test
  fun installAttachesV2OnlyWhenTheAppDeclaresModules() {
    val context = context(42L)
    // Without declared modules, v2 stays unset and nothing is attached.
    installer(context).install()
    assertNull(ExpoModulesV2State.runtime)
    assertTrue(ReactRuntime.attached.isEmpty())

    withModules(TimerModule::class.java, HabitsModule::class.java) {
      // Two installers share the process-wide v2 state, so the second one only warns.
      installer(context).install()
      installer(context).install()
    }

    val runtime = ExpoModulesV2State.runtime!!
    assertSame(context, runtime.context)
    assertEquals(setOf(runtime), ReactRuntime.attached)
    // Modules keep the order of the provider file, "Timer" then "Habits".
    assertEquals(listOf("Timer", "Habits"), runtime.moduleRegistry.modules.keys.toList())
    assertTrue("✅ Expo Modules v2 installed 2 module(s) on globalThis.expo.modules" in logged())
    assertEquals("⚠️ Expo Modules v2 was already installed", logged().last())
  }

  @Test
  fun installClosesTheV2RuntimeWhenAModuleFailsToRegister() {
    val context = context(42L)

    withModules(TimerModule::class.java, OtherTimerModule::class.java) { installer(context).install() }

    // After the duplicate name fails registration, v2 is left unset and detached, and the error is
    // logged.
    assertNull(ExpoModulesV2State.runtime)
    assertTrue(ReactRuntime.attached.isEmpty())
    assertTrue(logged().last().startsWith("❌ Cannot install Expo Modules v2: java.lang.IllegalArgumentException"))
  }
}
