package com.fenrenex.mashary

import android.app.Notification
import android.app.NotificationManager
import android.media.MediaPlayer
import android.os.Looper.getMainLooper
import android.widget.ListView
import com.fenrenex.mashary.activity.*
import com.fenrenex.mashary.model.Settings.RepeatMode.*
import com.fenrenex.mashary.service.PlayingService
import com.fenrenex.mashary.utils.SettingsService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Robolectric.buildService
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    // Taps the first category's track at position from the launcher, and starts the service.
    private fun play(position: Int): PlayingService {
        for (n in 1..3) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://example.com/r$n.mp3"), ShadowMediaPlayer.MediaInfo(1000, 0))
        val launcher = buildActivity(SubCategoryListActivity::class.java).setup().get()
        launcher.findViewById<ListView>(R.id.track_list_view).performItemClick(null, 0, 0)
        val tracks = buildActivity(TrackListActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        tracks.findViewById<ListView>(R.id.track_list_view).performItemClick(null, position, 0)
        return buildService(PlayingService::class.java, shadowOf(tracks).nextStartedService).create().startCommand(0, 0).get()
    }

    private val PlayingService.notification get() = shadowOf(this).lastForegroundNotification

    private val PlayingService.playing get() = (PlayingService::class.java.getDeclaredField("player").apply { isAccessible = true }.get(this) as MediaPlayer).isPlaying

    // Sends a button's broadcast, or the delete one, and hands the service what NotificationBroadcast starts.
    private fun PlayingService.press(button: String?): String? {
        (notification!!.actions.firstOrNull { it.title == button }?.actionIntent ?: notification!!.deleteIntent).send()
        shadowOf(getMainLooper()).idle()
        onStartCommand(shadowOf(getApplication()).nextStartedService, 0, 0)
        shadowOf(getMainLooper()).idle()
        return notification?.extras?.getString(Notification.EXTRA_TITLE)
    }

    @Test
    fun tappedTrackPlaysAndNotificationButtonsControlIt() {
        val service = play(1)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, service.getSystemService(NotificationManager::class.java).getNotificationChannel(service.packageName).importance)
        assertEquals("Recitation 2", service.press("Pause"))
        assertFalse(service.playing)
        assertEquals(listOf("Previous", "Play", "Next"), service.notification!!.actions.map { it.title })
        assertEquals("Recitation 3", service.press("Next"))
        assertEquals("Recitation 1", service.press("Next"))
        assertEquals("Recitation 3", service.press("Previous"))
        assertTrue(service.playing)
        service.press(null)
        assertTrue(shadowOf(service).isStoppedBySelf && shadowOf(service).isForegroundStopped)
    }

    @Test
    fun trackEndFollowsSavedSettings() {
        val service = play(1)
        val settings = SettingsService().load()
        for ((mode, next) in listOf(REPEAT_ONE to 1, REPEAT_ALL to 2, REPEAT_ALL to 0, REPEAT_NONE to 1, REPEAT_NONE to 2, REPEAT_NONE to 2)) {
            settings.apply { playingRepeatMode = mode.value }.save()
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(next, PlayerActivity.TRACK_POSITION)
        }
        // Stopped after the last track; with shuffle on, the replayed one goes on to another.
        assertFalse(service.playing)
        settings.apply { isPlayingShuffle = true }.save()
        service.press("Play")
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(service.playing)
    }
}
