/*
 * Starts the app through Host and feeds it push payloads, checking the notification each one
 * posts. A payload with a dev_id and alarm "1" goes to the alert channel and opens MainActivity;
 * one without them uses the default id, the plain channel and no content intent.
 */
package ru.melritra.pandora.online

import flutter.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @Test
    fun aPushPostsItsNotificationOnTheChannelThatItsAlarmFlagChooses() {
        val host = Host {}.start()
        // The id 42 is parsed from the dev_id string.
        val (id, alert) = host.push(mapOf("dev_id" to "42", "title" to "Alarm", "msg" to "Door opened", "alarm" to "1")).single()
        assertEquals(42, id)
        assertEquals("pandora_push_alert", alert.channelId)
        assertEquals("Alarm", alert.extras.getString("android.title"))
        assertEquals("Door opened", alert.extras.getString("android.text"))
        assertEquals(MainActivity::class.java.name, shadowOf(alert.contentIntent).savedIntent.component!!.className)

        // With no dev_id the notification falls back to DEFAULT_NOTIFICATION_ID.
        val (plainId, plain) = host.push(mapOf("title" to "News", "msg" to "Hello")).single()
        assertEquals(GoogleMessageService.DEFAULT_NOTIFICATION_ID, plainId)
        assertEquals("pandora_push", plain.channelId)
        assertNull(plain.contentIntent)
    }
}
