/*
 * Receives Firebase Cloud Messaging callbacks and logs them. A refreshed token is handed to
 * sendRegistrationToServer. Each incoming message logs its sender, any data payload and any
 * notification body.
 */
package torritec.photoframes.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // Only the refresh event is logged, never the token value.
        Log.d(TAG, "Refreshed token")
        sendRegistrationToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The !! makes a message whose from is null throw here, before anything else is logged.
        Log.d(TAG, "From: " + remoteMessage.from!!)

        // Data is logged only when the payload map has at least one entry.
        if (remoteMessage.data.size > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
        }

        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.notification!!.body)
        }
    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    private fun sendRegistrationToServer(token: String?) {
    }

    companion object {
        const val TAG = "MyFirebaseMsgService"
    }
}
