/*
 * Keeps the client's contact details and the host's custom data as JSON in shared storage until
 * each can be handed to the transmitter, so nothing is lost while the socket is down. Each entry
 * point writes its JSON first and then calls sendPendingContactInfo, which a later call can use to
 * retry. Custom data is removed from storage once sent; contact details stay stored, and a flag
 * records that they went out. The state tells whether contacts with content were sent and holds
 * the last form the client filled in.
 */
package com.fensanix.sdk.model.repository.contacts

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.CustomData
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.socket.transmitter.Transmitter
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.builders.ContactInfo
import com.fensanix.sdk.support.vm.StateLiveData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContactFormRepositoryImpl(
    private val schedulers: Schedulers,
    private val storage: SharedStorage,
    moshi: Moshi,
    private val transmitter: Transmitter
) : ContactFormRepository {
    private val mapAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
    )
    private val listAdapter: JsonAdapter<List<Map<String, String>>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        )
    )

    /**
     * Declared after the adapters because its initializer calls hasContacts, which needs
     * mapAdapter. Contacts count as sent at start only if the flag is stored and at least one
     * stored field is non-blank.
     */
    @Volatile
    override var state: ContactFormState =
        ContactFormState(hasSentContactInfo = storage.hasSentContactInfo && hasContacts(storage.contactInfo))
        private set

    /**
     * Created after state so the LiveData starts with the restored value.
     */
    private val stateLiveData = StateLiveData(state)

    override val observableState: LiveData<ContactFormState> get() = stateLiveData

    @Synchronized
    override fun prepareToSendContactInfo(contactInfo: ContactInfo) {
        storage.contactInfo = mapAdapter.toJson(
            mapOf(
                FIELD_NAME to contactInfo.name,
                FIELD_EMAIL to contactInfo.email,
                FIELD_PHONE to contactInfo.phone,
                FIELD_DESCRIPTION to contactInfo.description
            )
        )
        // Resetting the flag makes sendPendingContactInfo send the new details even if older ones
        // already went out.
        storage.hasSentContactInfo = false
        update(state.copy(hasSentContactInfo = false))
        sendPendingContactInfo()
    }

    override fun sendCustomData(customData: List<CustomData>) {
        val fields = customData.map {
            mapOf(
                FIELD_CONTENT to it.content,
                FIELD_TITLE to it.title,
                FIELD_KEY to it.key,
                FIELD_LINK to it.link
            )
        }
        // Replaces any custom data not yet sent instead of adding to it.
        storage.customData = listAdapter.toJson(fields)
        sendPendingContactInfo()
    }

    @Synchronized
    override fun setContactForm(contactForm: ContactForm) {
        // The form has no description field, so a description stored earlier by the host is
        // dropped.
        storage.contactInfo = mapAdapter.toJson(
            mapOf(
                FIELD_NAME to contactForm.name,
                FIELD_EMAIL to contactForm.email,
                FIELD_PHONE to contactForm.phone
            )
        )
        storage.hasSentContactInfo = false
        update(state.copy(contactForm = contactForm, hasSentContactInfo = false))
        sendPendingContactInfo()
    }

    @Synchronized
    override fun sendPendingContactInfo() {
        val customData = storage.customData
        // Custom data stays in storage until the transmitter accepts it, so a refused send is
        // tried again on the next call.
        if (customData.isNotEmpty() && transmitter.sendMessage(SocketMessage(type = TYPE_CUSTOM_DATA, data = customData))) {
            storage.customData = ""
        }
        val json = storage.contactInfo
        // Either there is nothing to send or these details already went out. Custom data above is
        // handled on its own, whatever happens here.
        if (json.isEmpty() || storage.hasSentContactInfo) {
            return
        }
        if (transmitter.sendMessage(SocketMessage(type = TYPE_CONTACT_INFO, data = json))) {
            storage.hasSentContactInfo = true
            // Empty contacts (the host clearing them) leave the client still to be asked for them.
            update(state.copy(hasSentContactInfo = hasContacts(json)))
        }
    }

    /**
     * Example: stored fields of a typed name with an empty email and phone give true; blank
     * strings in all three give false.
     */
    private fun hasContacts(json: String): Boolean =
        json.isNotEmpty() && mapAdapter.fromJson(json).orEmpty().values.any { it.isNotBlank() }

    /**
     * Wipes the stored contacts, the custom data and the flag, so nothing is sent until new
     * details arrive.
     */
    override fun clear() {
        storage.contactInfo = ""
        storage.customData = ""
        storage.hasSentContactInfo = false
        update(ContactFormState())
    }

    @Synchronized
    private fun update(newState: ContactFormState) {
        state = newState
        stateLiveData.setValue(newState)
    }

    private companion object {
        const val TYPE_CONTACT_INFO = "atom/me.contacts"
        const val TYPE_CUSTOM_DATA = "atom/me.custom_data"
        const val FIELD_NAME = "name"
        const val FIELD_EMAIL = "email"
        const val FIELD_PHONE = "phone"
        const val FIELD_DESCRIPTION = "description"
        const val FIELD_CONTENT = "content"
        const val FIELD_TITLE = "title"
        const val FIELD_KEY = "key"
        const val FIELD_LINK = "link"
    }
}
