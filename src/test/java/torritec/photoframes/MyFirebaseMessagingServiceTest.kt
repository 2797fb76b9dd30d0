/*
 * Feeds MyFirebaseMessagingService a data message, a notification message and a token refresh,
 * then checks the exact messages it logged under its TAG, in that order.
 */
package torritec.photoframes

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import torritec.photoframes.fcm.MyFirebaseMessagingService

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @Test
    fun messagesAndRefreshedTokenAreLogged() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // Any key other than from goes into the message's data map, which is logged as
            // {offer=new frames}.
            putString("from", "backend")
            putString("offer", "new frames")
        }))
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "backend")
            // Setting gcm.n.e to 1 marks the bundle as a notification, and gcm.n.body gives its
            // body. These gcm.n. keys are kept out of the data map.
            putString("gcm.n.e", "1")
            putString("gcm.n.body", "New frames are in")
        }))
        service.onNewToken("secret-token")
        // The token itself is never expected in the log, only the words Refreshed token.
        assertEquals(listOf(
            "From: backend", "Message data payload: {offer=new frames}",
            "From: backend", "Message Notification Body: New frames are in",
            "Refreshed token"
        ), ShadowLog.getLogsForTag(MyFirebaseMessagingService.TAG).map { it.msg })
    }
}
