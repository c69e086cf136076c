package jp.obnotia.vamp.ar

import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.test.core.app.ApplicationProvider
import ar.prirarel.ModeSwitchButton
import bus.ItemConsumer
import model.ARConfiguration
import model.CloseEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** No Sceneform or ARCore on this class path: the viewer takes the paths its code has for that. */
@RunWith(RobolectricTestRunner::class)
class ARActivityTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun register() {
        shadowOf(context.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ARActivity::class.java.name
            packageName = context.packageName
        })
    }

    private fun start() = Robolectric.buildActivity(ARActivity::class.java,
        Intent(context, ARActivity::class.java)
            .putExtra("jp.obnotia.vamp.ar.ARConfigurationKey", ARConfiguration())
            .putExtra("jp.obnotia.vamp.ar.ARObjectKey", ARObject("file:///android_asset/model.sfb"))
    ).create().get()

    @Test
    fun withoutSceneformTheViewerClosesAndPostsCloseEvent() {
        val closed = mutableListOf<CloseEvent>()
        ItemConsumer.getInstance().subscribe(CloseEvent::class.java) { closed += it }
        val activity = start()
        assertEquals("file:///android_asset/model.sfb", activity.arObject.modelUrl)
        assertNotNull(activity.configuration)
        assertNull(activity.sceneView)
        assertTrue(activity.isFinishing)
        assertEquals(1, closed.size)
    }

    @Test
    fun withoutARCoreTheSessionSetupLatchesItsFailure() {
        val activity = start()
        activity.setupArSession()
        assertTrue(activity.sessionInitFailed)
    }

    @Test
    fun modeSwitchTogglesBetween3DAndAR() {
        val modes = mutableListOf<String>()
        val button = ModeSwitchButton(context, 2f)
        button.listener = ModeSwitchButton.Listener { modes += it }
        button.performClick()
        assertEquals("AR", button.currentMode)
        button.performClick()
        assertEquals(listOf("AR", "3D"), modes)
        assertEquals("3D", button.currentMode)
    }
}
