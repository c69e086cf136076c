/*
 * Builds an ExoPlayer resource for one media item on a MovieView's texture view, with the
 * builder's own a(). The test then checks the player it made. The main looper is idled so the
 * playlist reaches the player. The player must hold only that item, stay idle, run on the main
 * looper, and is released at the end.
 */
package app.player

import adcache.PlayableInfo
import adcache.VideoSize
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.j_2
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.test.core.app.ApplicationProvider
import com.elvovia.ad.internal.movie.MovieView
import com.elvovia.ad.internal.movie.exoplayer.b_2
import k6.m_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExoPlayerResourceBuilderTest {
    @Test fun buildsAnExoPlayerForTheAdsMovieOnItsTextureView() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val item = j_2(MediaItem.fromUri(Uri.parse("http://127.0.0.1:1/movie.mp4")))
        // A listener that does nothing; this test reads only the player's state, not playback
        // events.
        val view = MovieView(Handler(Looper.getMainLooper()), object : MovieView.Listener {
            override fun onFirstFrame() {}
            override fun onStart() {}
            override fun onStall(stalled: Boolean) {}
            override fun onComplete() {}
        }, TextureView(context))
        val builder = ExoPlayerResourceBuilder(context, m_2(DefaultMediaSourceFactory(context)), view.textureView!!, view, item,
            PlayableInfo(3000L, VideoSize(4000, 8000, 1000, 2000)))
        // A b_2 with no overrides is set as the listener before a() is called.
        builder.listener = object : b_2 {}

        val resource = builder.a()
        // The playlist reaches the player through its playback side's message.
        shadowOf(Looper.getMainLooper()).idle()
        val player = resource.exoPlayer.player
        // The playlist holds exactly the one item the builder was given, read back index by index.
        assertEquals(listOf(item.mediaItem), (0 until player.mediaItemCount).map { player.getMediaItemAt(it) })
        // The player is still idle after building, so building alone does not prepare it.
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertSame(Looper.getMainLooper(), player.applicationLooper)
        // Releasing the player frees its threads and codecs before the next test runs.
        player.release()
    }
}
