/*
 * Turns the data map of a Firebase remote message into PushData and builds a LiveData request that
 * reports a push's delivery. extractData parses the "u" and "notification" entries, each a JSON
 * string, with the shared Moshi instance. It throws IllegalArgumentException when either entry is
 * absent or "u" lacks a true jivosdk flag. createRequest posts the site id, client id and push id
 * through PushApi on the given schedulers and maps the Response to its isOk flag.
 */
package com.fensanix.sdk.push

import com.google.firebase.messaging.RemoteMessage
import com.fensanix.sdk.api.PushApi
import com.fensanix.sdk.model.pojo.push.Notification
import com.fensanix.sdk.model.pojo.push.PushData
import com.fensanix.sdk.model.pojo.push.U
import com.fensanix.sdk.model.pojo.response.Response
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.network.resource.NetworkResource
import com.fensanix.sdk.push.handler.DefaultPushMessageHandler
import com.fensanix.sdk.support.async.Schedulers
import com.squareup.moshi.Moshi
import org.json.JSONObject

internal class RemoteMessageHandler(
    private val parser : Moshi,
    private val handler: DefaultPushMessageHandler,
    private val schedulers: Schedulers,
    private val pushApi: PushApi,
    profileRepository: ProfileRepository,
    historyRepository: HistoryRepository,
){

    fun extractData(message: RemoteMessage): PushData {
        var u: U? = null
        var notification: Notification? = null
        // Data values are strings, so each entry is parsed as JSON text.
        val jsonU = message.data["u"]

        if (jsonU != null) {
            val check = JSONObject(jsonU)

            // The flag is checked before Moshi parsing. A missing or false jivosdk throws here,
            // and malformed JSON makes JSONObject throw.
            if(!check.optBoolean("jivosdk", false)) {
                throw IllegalArgumentException("Field jivosdk has missing")
            }

            u = parser.adapter(U::class.java).fromJson(jsonU)
        }

        val jsonNotification = message.data["notification"]

        if (jsonNotification != null) {
            notification = parser.adapter(Notification::class.java).fromJson(jsonNotification)
        }

        // This also catches a "u" or "notification" value that is the JSON literal null, because
        // fromJson then returns null.
        require(u != null) { "There is no \"u\" field in push message" }
        require(notification != null) { "There is no \"notification\" field in push message" }

        return PushData(u, notification)
    }

    // Only the part of the client id before the first dot is sent.
    private fun createRequest(siteId: String, clientId: String, pushId: String) =
        NetworkResource.Builder<Response, Boolean>(schedulers)
            .createCall { pushApi.postPushDelivery(siteId, clientId.split(".")[0], pushId) }
            .handleResponse { it.isOk }
            .build()
            .asLiveData()
}
