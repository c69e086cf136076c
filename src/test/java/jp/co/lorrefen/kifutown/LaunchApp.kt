package jp.co.lorrefen.kifutown

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.system.exitProcess

/**
 * Starts the program on Robolectric: launches MainActivity, prints the UI (semantics) tree and writes
 * a screenshot of each screen it passes to target/app-run/. Not matched by Surefire's default
 * includes, so it runs only when asked for: mvn test -Dtest=LaunchApp, or through Launcher.main.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        rule.waitForIdle()
        println("=== splash ===\n" + rule.onAllNodes(isRoot()).printToString())
        rule.activity.saveWindowPng("target/app-run/1-splash.png")
    }
}

/** A plain main() that runs LaunchApp through JUnitCore (for exec:exec@run-app). */
object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val result = JUnitCore.runClasses(LaunchApp::class.java)
        result.failures.forEach { println(it.trace) }
        println("${result.runCount - result.failureCount} passed, ${result.failureCount} failed")
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
