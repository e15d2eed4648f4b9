/*
 * Handles Firebase push messages and token changes for the chat SDK, and turns off the visibility
 * checks so the code can reach the SDK's internal dependency component. For each message it takes
 * the parser, schedulers, push API and repositories from that component and builds a
 * RemoteMessageHandler to parse the payload. Messages that fail to parse or are meant for another
 * client are dropped. Otherwise it marks history as unread, queues a delivery report on the UI
 * executor and passes the data to a push handler. Both callbacks do nothing while the SDK
 * component is null, so Jivo.init must run before they have any effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.syrolia.support.ui.chat

import com.google.firebase.messaging.RemoteMessage
import com.fensanix.sdk.Jivo
import com.fensanix.sdk.api.PushApi
import com.fensanix.sdk.di.DaggerJivoSdkComponent
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.pojo.push.PushData
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.push.RemoteMessageHandler
import com.fensanix.sdk.push.handler.DefaultPushMessageHandler
import com.fensanix.sdk.push.handler.delegates.TextMessageDelegate
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.async.SchedulersImpl
import com.fensanix.sdk.support.usecase.UpdatePushTokenUseCase
import com.squareup.moshi.Moshi
import java.util.Collections
import ru.syrolia.common.fcm.FcmListenerInterface

class ChatPushService : FcmListenerInterface {
    override fun onMessageReceived(message: RemoteMessage) {
        // A null component means the SDK is not initialised yet, so the push is dropped without
        // parsing.
        val jivoSdkComponent = Jivo.getJivoSdkComponent() ?: return
        val component = jivoSdkComponent as DaggerJivoSdkComponent
        val moshi: Moshi = component.provideParserProvider.get() as Moshi
        // The delegate map holds a single entry, keyed "JV_MESSAGE", which is backed by a text
        // message delegate.
        val pushMessageHandler = DefaultPushMessageHandler(
            Collections.singletonMap(
                "JV_MESSAGE", TextMessageDelegate(
                    component.provideSdkContextProvider.get() as SdkContext,
                    component.provideSchedulersProvider.get() as Schedulers
                )
            )
        )
        val schedulers: Schedulers = component.provideSchedulersProvider.get() as Schedulers
        val pushApi: PushApi = component.providePushApiProvider.get() as PushApi
        val profileRepository: ProfileRepository = component.provideProfileRepositoryProvider.get() as ProfileRepository
        val historyRepository: HistoryRepository = component.provideHistoryRepositoryProvider.get() as HistoryRepository
        val remoteMessageHandler: RemoteMessageHandler =
            RemoteMessageHandler(
                moshi,
                pushMessageHandler,
                schedulers,
                pushApi,
                profileRepository,
                historyRepository
            )
        val data: PushData
        // Extract push data (in case of parse error/missing data we ignore message)
        data = try {
            remoteMessageHandler.extractData(message)
        } catch (e: Exception) {
            return
        }
        // The user field is split on ":" into the sender type and client id, so "client:123.abc"
        // gives "client" and "123.abc". The delivery report later sends only the part of the id
        // before the first dot, "123".
        val fromInfo = data.u.user.split(":")
        val userType = fromInfo[0]
        val clientId = fromInfo[1]
        val pushId = data.u.pushId
        // Unknown message for another user? Ignore it
        if (!profileRepository.isMe(clientId)) {
            Jivo.w("Push for another user, clientId = $clientId, pushId = $pushId")
            return
        }

        // Save information about unread messages, report the delivery to the chat server on the UI
        // thread (where LiveData is observed) and let the push handler process this push right now
        historyRepository.setHasUnreadMessages(true)
        (schedulers as SchedulersImpl).ui
            .execute { pushApi.postPushDelivery(Jivo.storage.siteId, clientId.split(".")[0], pushId).observeForever {} }
        // This runs after the delivery report is queued. Exceptions are swallowed so that a
        // handler failure never escapes the Firebase callback.
        try {
            pushMessageHandler.handle(data)
        } catch (ignored: Exception) {
            // Failures of the push handler are ignored
        }
    }

    override fun onNewToken(token: String) {
        val jivoSdkComponent = Jivo.getJivoSdkComponent() ?: return
        // The token is stored only when it changes. Clearing hasSentPushToken marks it as not yet
        // reported, and the use case then sends it.
        if (Jivo.storage.pushToken != token) {
            Jivo.storage.pushToken = token
            Jivo.storage.hasSentPushToken = false
            ((jivoSdkComponent as DaggerJivoSdkComponent).updatePushTokenUseCaseProvider.get() as UpdatePushTokenUseCase).execute()
        }
    }
}
