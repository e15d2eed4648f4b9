package com.fensanix.sdk.model.repository.contacts

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.CustomData
import com.fensanix.sdk.support.builders.ContactInfo

/**
 * Contact details of the client and extra data for the agent. What cannot be sent at once is
 * kept and sent when the client's session starts ([sendPendingContactInfo]).
 */
interface ContactFormRepository {
    val state: ContactFormState

    val observableState: LiveData<ContactFormState>

    /** Contact details given by the host, sent with the next session. */
    fun prepareToSendContactInfo(contactInfo: ContactInfo)

    fun sendCustomData(customData: List<CustomData>)

    /** Contact details the client typed into the form. */
    fun setContactForm(contactForm: ContactForm)

    fun sendPendingContactInfo()

    fun clear()
}

data class ContactFormState(
    val hasSentContactInfo: Boolean = false,
    val contactForm: ContactForm? = null
)
