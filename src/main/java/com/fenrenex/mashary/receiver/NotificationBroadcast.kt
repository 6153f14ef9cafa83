package com.fenrenex.mashary.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fenrenex.mashary.service.PlayingService

// Hands each action of the playing notification's buttons on to PlayingService.
class NotificationBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        context.startService(Intent(context, PlayingService::class.java).setAction(intent.action))
    }
}
