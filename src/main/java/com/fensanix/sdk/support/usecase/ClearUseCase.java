/*
 * Bundles shared storage with eleven chat-related repositories so they can be passed around as one
 * object. The constructor stores each dependency in a public final field, and the class has no
 * methods, so any use of these references happens in code that reads the fields directly. Because
 * the fields are final, the set of repositories an instance sees is fixed once it is built.
 */
package com.fensanix.sdk.support.usecase;

import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.chat.ChatStateRepository;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.pagination.PaginationRepository;
import com.fensanix.sdk.model.repository.pending.PendingRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.repository.rating.RatingRepository;
import com.fensanix.sdk.model.repository.send.SendMessageRepository;
import com.fensanix.sdk.model.repository.typing.TypingRepository;
import com.fensanix.sdk.model.repository.upload.UploadRepository;
import com.fensanix.sdk.model.storage.SharedStorage;

public final class ClearUseCase {
    /**
     * Holds the same SharedStorage reference the constructor received. Plain assignment does not
     * copy it, so changes made through it are seen by every other holder of that instance.
     */
    public final SharedStorage storage;
    public final AgentRepository agentRepository;
    public final ChatStateRepository chatStateRepository;
    public final HistoryRepository historyRepository;
    public final PaginationRepository paginationRepository;
    public final ProfileRepository profileRepository;
    public final SendMessageRepository sendMessageRepository;
    public final TypingRepository typingRepository;
    public final UploadRepository uploadRepository;
    public final PendingRepository pendingRepository;
    public final ContactFormRepository contactFormRepository;
    public final RatingRepository ratingRepository;

    /**
     * Expects its arguments in exactly this order, which ClearUseCase_Factory.get follows. No
     * argument is checked for null, so a null dependency only shows up when a caller later uses
     * that field.
     */
    public ClearUseCase(
            SdkContext sdkContext,
            SharedStorage storage,
            AgentRepository agentRepository,
            ChatStateRepository chatStateRepository,
            HistoryRepository historyRepository,
            PaginationRepository paginationRepository,
            ProfileRepository profileRepository,
            SendMessageRepository sendMessageRepository,
            TypingRepository typingRepository,
            UploadRepository uploadRepository,
            PendingRepository pendingRepository,
            ContactFormRepository contactFormRepository,
            RatingRepository ratingRepository
    ) {
        this.storage = storage;
        this.agentRepository = agentRepository;
        this.chatStateRepository = chatStateRepository;
        this.historyRepository = historyRepository;
        this.paginationRepository = paginationRepository;
        this.profileRepository = profileRepository;
        this.sendMessageRepository = sendMessageRepository;
        this.typingRepository = typingRepository;
        this.uploadRepository = uploadRepository;
        this.pendingRepository = pendingRepository;
        this.contactFormRepository = contactFormRepository;
        // The rating repository is assigned last. After this line every field is set, and none can
        // change.
        this.ratingRepository = ratingRepository;
    }
}
