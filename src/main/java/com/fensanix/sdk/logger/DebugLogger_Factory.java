/*
 * On each get, builds one of fifteen objects that each need a single dependency, chosen by the id
 * fixed at construction. The one provider is read inside the chosen branch and cast to the type
 * that branch needs. So whoever creates the factory must pair the id with a matching provider: a
 * wrong pairing fails with ClassCastException only when get runs, and ids outside 0 to 14 throw
 * AssertionError.
 */
package com.fensanix.sdk.logger;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.rating.RatingRepository;
import com.fensanix.sdk.model.repository.typing.TypingRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.handler.delegates.AtomMeUrlPathDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomMessageAckDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomRateDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomUserDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomUserNameDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomUserPhotoDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomUserTitleDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomUserTypingDelegate;
import com.fensanix.sdk.socket.handler.delegates.StatusMeUrlPathDelegate;
import com.fensanix.sdk.support.async.Schedulers;
import com.fensanix.sdk.ui.chat.items.message.text.agent.AgentTextItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.text.client.ClientTextItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.uploading.file.UploadingFileItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.uploading.image.UploadingImageItemViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * One factory class for every binding built from a single provider, chosen by $r8$classId: 0
 * DebugLogger, 1 LogsRepositoryImpl, 2 to 10 socket message delegates, 11 to 14 chat item view
 * models built from the agent repository. Each get() builds a new instance.
 */
public final class DebugLogger_Factory implements Factory {
    // Selects which provided dependency this factory produces
    public final int $r8$classId;

    /**
     * Untyped so that one field serves every branch; what it must supply depends on $r8$classId.
     */
    public final Provider provider;

    /**
     * The id is final, so an instance builds the same kind of object on every call.
     */
    public DebugLogger_Factory(Provider provider, int classId) {
        $r8$classId = classId;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch ($r8$classId) {
            case 0:
                // The provider here must yield a LogsRepositoryImpl, the type that case 1 builds.
                return new DebugLogger((LogsRepositoryImpl) provider.get());
            case 1:
                return new LogsRepositoryImpl((Schedulers) provider.get());
            case 2:
                // Cases 2 and 10 are the only branches that read SharedStorage.
                return new AtomMeUrlPathDelegate((SharedStorage) provider.get());
            case 3:
                return new AtomMessageAckDelegate((HistoryRepository) provider.get());
            case 4:
                return new AtomRateDelegate((RatingRepository) provider.get());
            case 5:
                // Cases 5 to 8 all need an AgentRepository; whether they share one instance
                // depends on the provider passed in.
                return new AtomUserDelegate((AgentRepository) provider.get());
            case 6:
                return new AtomUserNameDelegate((AgentRepository) provider.get());
            case 7:
                return new AtomUserPhotoDelegate((AgentRepository) provider.get());
            case 8:
                return new AtomUserTitleDelegate((AgentRepository) provider.get());
            case 9:
                return new AtomUserTypingDelegate((TypingRepository) provider.get());
            case 10:
                return new StatusMeUrlPathDelegate((SharedStorage) provider.get());
            case 11:
                // Cases 11 to 14 all take an AgentRepository, including the client and uploading
                // items, not only the agent's.
                return new AgentTextItemViewModel((AgentRepository) provider.get());
            case 12:
                return new ClientTextItemViewModel((AgentRepository) provider.get());
            case 13:
                return new UploadingFileItemViewModel((AgentRepository) provider.get());
            case 14:
                return new UploadingImageItemViewModel((AgentRepository) provider.get());
            default:
                // Reached only with an id outside 0 to 14, and the error carries that id.
                throw new AssertionError($r8$classId);
        }
    }
}
