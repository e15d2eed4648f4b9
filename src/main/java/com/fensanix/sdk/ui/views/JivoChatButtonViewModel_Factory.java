/*
 * One factory class serves eight bindings, and the id chosen at construction decides which type
 * get() builds from the two providers. Every branch calls both providers, casts their results to
 * that constructor's parameter types and returns a fresh object. An id outside 1 to 8 is only
 * caught when get() runs.
 */
package com.fensanix.sdk.ui.views;

import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.media.MediaRepository;
import com.fensanix.sdk.model.repository.rating.RatingRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.send.SendMessageRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.push.handler.delegates.TextMessageDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomMessageIdDelegate;
import com.fensanix.sdk.socket.support.DefaultSocketEndpointProvider;
import com.fensanix.sdk.support.async.Schedulers;
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.file.client.ClientFileItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.image.agent.AgentImageItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.image.client.ClientImageItemViewModel;
import com.fensanix.sdk.ui.chat.items.rate.RateItemViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * One factory class for bindings built from two providers, chosen by $r8$classId: 1 the push text
 * message delegate, 2 the socket endpoint provider, 3 the message id socket delegate, 4 to 7 the
 * file and image item view models (agent and media repositories), 8 the rating item view model.
 * Each get() builds a new instance.
 */
public final class JivoChatButtonViewModel_Factory implements Factory {
    // Selects which provided dependency this factory produces
    public final int $r8$classId;

    /**
     * Always supplies the constructor's first argument, for example SharedStorage for ids 2 and 8
     * and AgentRepository for ids 4 to 7.
     */
    public final Provider firstProvider;

    /**
     * Supplies the second argument, for example Schedulers for id 1 and RatingRepository for id 8.
     */
    public final Provider secondProvider;

    /**
     * The id comes last and is not checked here.
     */
    public JivoChatButtonViewModel_Factory(Provider firstProvider, Provider secondProvider, int classId) {
        $r8$classId = classId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        // The providers must match the id. A wrongly typed provider fails with ClassCastException
        // at this call, not at construction.
        switch ($r8$classId) {
            case 1:
                return new TextMessageDelegate((SdkContext) firstProvider.get(), (Schedulers) secondProvider.get());
            case 2:
                return new DefaultSocketEndpointProvider((SdkContext) firstProvider.get(), (SharedStorage) secondProvider.get());
            case 3:
                return new AtomMessageIdDelegate((HistoryRepository) firstProvider.get(), (SendMessageRepository) secondProvider.get());
            case 4:
                return new AgentFileItemViewModel((AgentRepository) firstProvider.get(), (MediaRepository) secondProvider.get());
            case 5:
                return new ClientFileItemViewModel((AgentRepository) firstProvider.get(), (MediaRepository) secondProvider.get());
            case 6:
                return new AgentImageItemViewModel((AgentRepository) firstProvider.get(), (MediaRepository) secondProvider.get());
            case 7:
                return new ClientImageItemViewModel((AgentRepository) firstProvider.get(), (MediaRepository) secondProvider.get());
            case 8:
                return new RateItemViewModel((SharedStorage) firstProvider.get(), (RatingRepository) secondProvider.get());
            default:
                // An unknown id fails here, with the id as the message.
                throw new AssertionError($r8$classId);
        }
    }
}
