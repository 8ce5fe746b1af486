// Stand-in for Firebase Cloud Messaging: there is no messaging server here, so subscribing to a
// topic reaches nobody and no message ever arrives.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    fun subscribeToTopic(topic: String) {}

    companion object {
        /**
         * Returns a new instance on each call, unlike the library's singleton.
         */
        fun getInstance() = FirebaseMessaging()
    }
}
