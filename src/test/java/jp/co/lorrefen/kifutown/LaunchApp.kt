package jp.co.lorrefen.kifutown

import android.Manifest
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the program on Robolectric as a first-time user: launches MainActivity against the server
 * stand-in and the ad servers' stand-in (StandInRule starts both and points the app's settings at
 * them, so a raffle draw's rewarded ad loads as in any test), prints the UI (semantics) tree of each screen it passes and writes a screenshot of each
 * to target/app-run/. Not matched by Surefire's default includes, so it runs only when asked for:
 * mvn test -Dtest=LaunchApp, or through Launcher.main.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private var shot = 0
    private var events = 0

    /** Prints the screen's tree, the analytics events logged since the last screen, and writes the topmost window (a dialog over the screen, if any). */
    private fun screen(name: String) {
        rule.waitForIdle()
        val roots = rule.onAllNodes(isRoot())
        println("=== $name ===\n" + roots.printToString())
        ShadowLog.getLogsForTag("EventHelper").drop(events).also { events += it.size }.forEach { println("analytics: ${it.msg}") }
        val image = roots[roots.fetchSemanticsNodes().size - 1].captureToImage().asAndroidBitmap()
        val out = File("target/app-run/${++shot}-$name.png").apply { parentFile.mkdirs() }
        out.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath} ${image.width}x${image.height}")
    }

    private fun tap(text: String) {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(text).performClick()
    }

    @Test
    fun run() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        screen("splash")
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("利用規約ページへ")).fetchSemanticsNodes().isNotEmpty() }
        screen("terms")
        tap("利用規約ページへ")
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("次へ")).fetchSemanticsNodes().isNotEmpty() }
        screen("onboarding-1")
        tap("次へ")
        screen("onboarding-2")
        tap("次へ")
        screen("intro")
        tap("次へ")
        screen("push")
        tap("sampleappをはじめる")
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("お知らせの受け方")).fetchSemanticsNodes().isEmpty() }
        rule.mainClock.advanceTimeBy(2_000)
        screen("home")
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
