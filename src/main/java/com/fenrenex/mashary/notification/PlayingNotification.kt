/*
 * Builds and posts the foreground notification for PlayingService, with previous, play or pause,
 * and next buttons. The track title, its category cover and the paused flag come from
 * PlayerActivity's static TRACK_LIST, TRACK_POSITION and TRACK_PAUSED, so those must be set before
 * createPlayingNotification is called. Every button, and dismissing the notification, sends a
 * broadcast to NotificationBroadcast carrying a PlayingService NOTIFY_* action. Each call rebuilds
 * the notification from scratch and reposts it under the same foreground id, replacing the one
 * already shown.
 */
package com.fenrenex.mashary.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.fenrenex.mashary.R
import com.fenrenex.mashary.activity.PlayerActivity
import com.fenrenex.mashary.receiver.NotificationBroadcast
import com.fenrenex.mashary.service.PlayingService
import com.fenrenex.mashary.utils.TrackService
import com.fenrenex.mashary.utils.UtilFunctions

import java.io.IOException

class PlayingNotification(service: PlayingService) {

    private val service: Service

    /**
     * All five PendingIntents use request code 0, but their actions differ, so the system treats
     * them as separate intents rather than handing back one shared PendingIntent.
     */
    private val playIntent: Intent
    private val playPendingIntent: PendingIntent
    private val pauseIntent: Intent
    private val pausePendingIntent: PendingIntent
    private val nextIntent: Intent
    private val nextPendingIntent: PendingIntent
    private val previousIntent: Intent
    private val previousPendingIntent: PendingIntent
    private val deleteIntent: Intent
    private val deletePendingIntent: PendingIntent

    /**
     * The channel id is the package name; the channel is created on first read if the manager
     * lacks it. getNotificationChannel needs API 26, so this is read only behind the Oreo check in
     * createPlayingNotification.
     */
    private val notificationChannel: String
        get() {
            val channelName: String
            channelName = service.packageName

            val notificationManager =
                    service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (notificationManager.getNotificationChannel(channelName) == null)
                createNotificationChannel(channelName)

            return channelName
        }

    /**
     * Each intent targets NotificationBroadcast with its own action; on Oreo and later it also
     * carries a notification id extra of 0.
     */
    init {
        playIntent = Intent(service, NotificationBroadcast::class.java)
        playIntent.action = PlayingService.NOTIFY_PLAY
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            playIntent.putExtra(
                "android.intent.extra.NOTIFICATION_ID",
                0
            )
        playPendingIntent =
                PendingIntent.getBroadcast(service, 0, playIntent, 0)

        pauseIntent = Intent(service, NotificationBroadcast::class.java)
        pauseIntent.action = PlayingService.NOTIFY_PAUSE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            pauseIntent.putExtra(
                "android.intent.extra.NOTIFICATION_ID",
                0
            )
        pausePendingIntent =
                PendingIntent.getBroadcast(service, 0, pauseIntent, 0)

        nextIntent = Intent(service, NotificationBroadcast::class.java)
        nextIntent.action = PlayingService.NOTIFY_NEXT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            nextIntent.putExtra(
                "android.intent.extra.NOTIFICATION_ID",
                0
            )
        nextPendingIntent =
                PendingIntent.getBroadcast(service, 0, nextIntent, 0)

        previousIntent =
                Intent(service, NotificationBroadcast::class.java)
        previousIntent.action = PlayingService.NOTIFY_PREVIOUS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            previousIntent.putExtra(
                "android.intent.extra.NOTIFICATION_ID",
                0
            )
        previousPendingIntent = PendingIntent.getBroadcast(
            service,
            0,
            previousIntent,
            0
        )

        deleteIntent = Intent(service, NotificationBroadcast::class.java)
        deleteIntent.action = PlayingService.NOTIFY_DELETE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            deleteIntent.putExtra(
                "android.intent.extra.NOTIFICATION_ID",
                0
            )
        deletePendingIntent =
                PendingIntent.getBroadcast(service, 0, deleteIntent, 0)

        // The intents above were built from the constructor parameter, so the field can safely be
        // assigned after them.
        this.service = service
        // Written into the companion object, so every instance shares this value and each new
        // instance overwrites it.
        currentVersionSupportBigNotification = UtilFunctions.currentVersionSupportBigNotification()
    }

    /**
     * Throws if TRACK_POSITION is outside TRACK_LIST, if the track's categoryId is null, or if
     * getCategory gives nothing for first() to return.
     */
    fun createPlayingNotification() {
        val title = PlayerActivity.TRACK_LIST[PlayerActivity.TRACK_POSITION].title
        var channelId = ""
        val notificationManager =
                service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val assetManager = service.assets

        val trackService = TrackService()
        val trackCategory = trackService.getCategory(
            PlayerActivity.TRACK_LIST[PlayerActivity.TRACK_POSITION].categoryId!!
        ).first()

        val drawable: Drawable?
        var coverBitmap: Bitmap
        try {
            // The cover path uses the parent category when there is one: parentId 5 gives
            // "category/5.jpg", and a null parentId with id_2 12 gives "category/12.jpg". A
            // missing asset raises IOException and falls back to the logo drawable.
            val inputStream =
                    assetManager.open(
                        "category/" + (if (trackCategory.parentId != null) trackCategory.parentId else trackCategory.id_2) + ".jpg"
                    )
            coverBitmap = inputStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            drawable =
                    ContextCompat.getDrawable(service.applicationContext, R.drawable.logo)
            coverBitmap = (drawable as BitmapDrawable).bitmap
        }

        // Below Oreo, channelId stays empty, and NotificationCompat ignores it there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) channelId = notificationChannel

        // Notification Builder
        val notificationBuilder = NotificationCompat.Builder(service, channelId)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(coverBitmap)
                .setOngoing(false)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setChannelId(channelId)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDeleteIntent(deletePendingIntent)
                .addAction(
                    R.drawable.ic_previous, service.getString(R.string.previous),
                    previousPendingIntent
                )
                .setStyle(androidx.media.app.NotificationCompat.MediaStyle())

        // While playback is paused, the middle button offers play, sending NOTIFY_PLAY; otherwise
        // it offers pause, sending NOTIFY_PAUSE.
        if (PlayerActivity.TRACK_PAUSED)
            notificationBuilder.addAction(
                R.drawable.ic_play, service.getString(R.string.play),
                playPendingIntent
            )
        else
            notificationBuilder.addAction(
                R.drawable.ic_pause, service.getString(R.string.pause),
                pausePendingIntent
            )

        notificationBuilder.addAction(
            R.drawable.ic_next, service.getString(R.string.next),
            nextPendingIntent
        )

        val notification = notificationBuilder.build()
        notification.flags = notification.flags or Notification.FLAG_FOREGROUND_SERVICE

        // Android Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = service.getString(R.string.app_name)
            val notificationChannel =
                    NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_HIGH
                    )
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationBuilder.setChannelId(channelId)
            notificationManager.createNotificationChannel(
                notificationChannel
            )
        }

        // Reusing id 999 on every call makes each new build replace the posted notification
        // instead of adding another.
        service.startForeground(999, notification)
    }

    /**
     * Creates the "Player" channel at high importance with lights turned off; it is reached only
     * from the notificationChannel getter.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(id: String) {
        val name = "Player"
        val nc = NotificationChannel(
            id, name,
            NotificationManager.IMPORTANCE_HIGH
        )
        nc.enableLights(false)
        val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(nc)
    }

    companion object {
        private var currentVersionSupportBigNotification: Boolean = false
    }
}
