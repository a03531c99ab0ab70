/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived
 * registers both channels and reads dev_id to choose the tap action and the notification id. It
 * also picks a large icon by night mode. It then passes the data map to createPushNotification and
 * posts the result through showNotification. The alarm field in the data decides whether the
 * high-importance channel is used.
 */
package ru.melritra.pandora.online

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class GoogleMessageService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Channels exist only from API 26; they are registered on every message, and re-creating
        // an existing channel id updates it rather than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationManager = getSystemService(NotificationManager::class.java)



            notificationManager?.createNotificationChannel(
                NotificationChannel(
                    getString(R.string.push_notification_channel_id),
                    getString(R.string.push_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )

            notificationManager?.createNotificationChannel(
                NotificationChannel(
                    getString(R.string.push_alert_notification_channel_id),
                    getString(R.string.push_alert_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }

        remoteMessage.data.isEmpty()

        println("onMessageReceived")
        println(remoteMessage.data)

        val devId = remoteMessage.data["dev_id"]

        // Only a non-empty dev_id gives the notification a tap action that opens MainActivity;
        // otherwise contentIntent stays null and no tap action is set.
        val contentIntent: PendingIntent? = if (devId?.isNotEmpty() == true) {
            val intent = Intent(applicationContext, MainActivity::class.java)
            // Request code 0 for every message, so all taps share one PendingIntent;
            // FLAG_IMMUTABLE is required when targeting API 31 and above.
            PendingIntent.getActivity(
                applicationContext, 0,
                intent, PendingIntent.FLAG_IMMUTABLE
            )
        } else null

        val resources = applicationContext.resources

        // Night mode is read from the service's own configuration
        val index = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        // Only UI_MODE_NIGHT_YES selects the white icon; undefined, no and any other value fall
        // back to notif_large_icon.
        val largeIcon = BitmapFactory.decodeResource(
            resources,
            when (index) {
                Configuration.UI_MODE_NIGHT_UNDEFINED -> R.mipmap.notif_large_icon
                Configuration.UI_MODE_NIGHT_YES -> R.mipmap.notif_large_icon_white
                Configuration.UI_MODE_NIGHT_NO -> R.mipmap.notif_large_icon
                else -> R.mipmap.notif_large_icon
            }
        )

        val pushNotification =
            createPushNotification(remoteMessage.data, largeIcon, contentIntent)

        // dev_id doubles as the notification id, so a newer message for the same device replaces
        // the older one, e.g. dev_id "42" posts as id 42.
        showNotification(
            if (devId?.isNotEmpty() == true) devId.toInt() else DEFAULT_NOTIFICATION_ID,
            pushNotification
        )
    }

    private fun showNotification(notificationId: Int, notification: Notification) {
        val notificationManager = NotificationManagerCompat.from(applicationContext)

        notificationManager.notify(notificationId, notification)
    }


    companion object {
        /**
         * Shared id for messages without dev_id, so each such message overwrites the previous one.
         */
        const val DEFAULT_NOTIFICATION_ID: Int = 0

    }


    private fun createPushNotification(
        data: MutableMap<String, String>,
        largeIcon: Bitmap?,
        contentIntent: PendingIntent?
    ): Notification {
        // title and msg fill the ticker, title and expandable body; a missing key leaves those
        // fields null.
        val title = data["title"]
        val msg = data["msg"]
        val ruleName = data["rule"]
        val dir = data["dir"]
        val alertAddress = data["event_1"]
        val alarm = data["alarm"]


        // Only alarm equal to "1" picks the alert channel; absent or any other value uses the
        // default channel, and both ids must match channels registered in onMessageReceived.
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(
                applicationContext,
                applicationContext.getString(
                    if (alarm == "1") R.string.push_alert_notification_channel_id
                    else
                        R.string.push_notification_channel_id
                )
            )


        builder.setAutoCancel(true)
            .setTicker(title)
            .setContentTitle(title)
            .setContentText(msg)
            .setSmallIcon(R.mipmap.notif_large_icon)
            .setStyle(NotificationCompat.BigTextStyle().bigText(msg))


        // On API 26 and above the channel's sound settings take precedence over this.
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        largeIcon?.let {
            builder.setLargeIcon((it))
        }

        contentIntent?.let {
            builder.setContentIntent(it)
        }

        return builder.build()
    }
}
