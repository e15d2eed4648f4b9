package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.usecase.UpdatePushTokenUseCase
import javax.inject.Provider

/**
 * The server tells the client its id: the session has started, so the push token and any waiting
 * contact info are sent.
 */
class AtomMeIdDelegate(
    private val profileRepository: ProfileRepository,
    private val updatePushTokenUseCaseProvider: Provider<UpdatePushTokenUseCase>,
    private val schedulers: Schedulers,
    private val contactFormRepository: ContactFormRepository
) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) {
        val id = message.data ?: return
        profileRepository.setId(id)
        schedulers.ui.execute { updatePushTokenUseCaseProvider.get().execute() }
        contactFormRepository.sendPendingContactInfo()
    }
}
