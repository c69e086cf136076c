/*
 * Starts ARActivity under Robolectric with an ARConfiguration and an ARObject that points at a
 * small model file, then walks one user path. The model spins in the 3D view, the mode switch
 * moves it into the AR scene, the photo button flashes and saves a PNG, and the close button
 * finishes the activity. Each step waits on the main looper through waitUntil, because loading,
 * spinning and saving finish over several frames.
 */
package jp.obnotia.vamp.ar

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import bus.ItemConsumer
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.SceneView
import com.google.ar.sceneform.rendering.ModelRenderable
import model.ARConfiguration
import model.CloseEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/** The AR viewer as an ad starts it, on the Sceneform and ARCore stand-in (stubs/sceneform). */
@RunWith(RobolectricTestRunner::class)
class ARActivityTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Polls condition for up to 10 s, advancing the main looper 16 ms per turn and sleeping 5 ms
     * so work on other threads can progress.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
    }

    @Test
    fun theModelSpinsIn3DIsPlacedInARIsPhotographedAndTheViewerCloses() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // With storage mounted, the capture can write under the external storage directory checked
        // below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The three bytes only give the file some content; the test compares the renderable's
        // source with this URI.
        val model = File.createTempFile("model", ".sfb").apply { writeBytes(byteArrayOf(1, 2, 3)) }.toURI().toString()
        val closed = mutableListOf<CloseEvent>()
        // Collects every CloseEvent posted from here on so the end of the test can count them.
        ItemConsumer.getInstance().subscribe(CloseEvent::class.java) { closed += it }
        val activity = Robolectric.buildActivity(ARActivity::class.java,
            Intent(context, ARActivity::class.java)
                .putExtra("jp.obnotia.vamp.ar.ARConfigurationKey", ARConfiguration())
                .putExtra("jp.obnotia.vamp.ar.ARObjectKey", ARObject(model))
        ).setup().get()

        // 3D: the model is read from its URL and turns once about the vertical axis (to 360°).
        val modelScene = (activity.sceneView.sceneView as SceneView).scene
        waitUntil { modelScene.children.isNotEmpty() }
        val spinning = modelScene.children.single()
        assertEquals(model, (spinning.renderable as ModelRenderable).source.toString())
        assertEquals(1f, spinning.worldScale.x, 1e-6f)
        // A turn of θ about an axis has quaternion w = cos(θ/2), which is 0 at 180° and -1 at
        // 360°, so w below -0.999 means the turn is nearly complete.
        waitUntil { spinning.worldRotation.w < -0.999f }

        // AR: the model leaves the 3D view and is put 0.5 m in front of the tracking camera.
        activity.modeSwitch.performClick()
        assertTrue(modelScene.children.isEmpty())
        val arScene = (activity.arSceneView.surfaceView as ArSceneView).scene
        waitUntil { arScene.children.isNotEmpty() }
        // A z of -0.5 is half a metre along the camera's forward -z direction.
        assertEquals(-0.5f, arScene.children.single().worldPosition.z, 1e-6f)

        // The capture button flashes the screen and saves the AR view as a PNG.
        val children = activity.rootLayout.childCount
        activity.photoButton.performClick()
        // The one extra child while the photo is taken is the flash view; it is gone again once
        // the PNG exists.
        assertEquals(children + 1, activity.rootLayout.childCount)
        val folder = File(Environment.getExternalStorageDirectory(), "vamp_ar")
        // listFiles returns null until the folder exists, hence orEmpty; a PNG of zero length does
        // not count.
        waitUntil { folder.listFiles().orEmpty().any { it.name.endsWith(".png") && it.length() > 0 } }
        assertEquals(children, activity.rootLayout.childCount)

        activity.topContainer.findViewWithTag<View>("close_button").performClick()
        assertTrue(activity.isFinishing)
        // Closing posts exactly one CloseEvent.
        assertEquals(1, closed.size)
    }
}
