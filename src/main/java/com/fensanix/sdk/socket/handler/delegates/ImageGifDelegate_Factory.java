/*
 * Builds ImageGifDelegate instances for dependency injection by pulling nine dependencies from
 * stored providers. The constructor only saves the providers and an int selector, and all the work
 * happens in get(). That method resolves eight repositories and services, checks each for null,
 * passes them to the ImageGifDelegate constructor, then sets the storage field from the ninth
 * provider. The switch on the selector has ten branches that run the same steps, so every call
 * returns a new ImageGifDelegate whatever the selector holds. Any failure from a provider, a cast
 * or a null check ends the call before a delegate is returned.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.di.modules.DbModule_ProvideSdkDbFactory;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.chat.ChatStateRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.pagination.PaginationRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.repository.typing.TypingRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.push.handler.DefaultPushMessageHandler;
import com.fensanix.sdk.socket.transmitter.Transmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements Dagger's raw Factory, so get() returns Object and callers cast the result. Instances
 * hold no mutable state after construction: each get() call reads the same final fields, so its
 * outcome depends only on what the providers return at that time.
 */
public final class ImageGifDelegate_Factory implements Factory {
  /**
   * Selector read by the switch in get(). Values 0 through 8 match a case and every other int
   * reaches default. All branches build the delegate identically, so the value has no effect on
   * the returned object.
   */
  public final int classId;
  /**
   * The only provider that get() reads through this; the others are first copied to locals. Its
   * result must be a non-null ChatStateRepository.
   */
  public final Provider chatStateRepositoryProvider;
  public final Provider profileRepositoryProvider;
  public final Provider historyRepositoryProvider;
  public final Provider paginationRepositoryProvider;
  public final Provider typingRepositoryProvider;
  /**
   * Supplies the Transmitter passed as the sixth constructor argument. Its null check reports the
   * name messageTransmitter rather than the field name.
   */
  public final Provider messageTransmitterProvider;
  /**
   * Filled from a DbModule_ProvideSdkDbFactory argument, unlike the other providers. get() casts
   * whatever it returns to DefaultPushMessageHandler, so a result of a different type fails with
   * ClassCastException.
   */
  public final Provider handlerProvider;
  public final Provider agentRepositoryProvider;
  /**
   * Resolved last in get(), after the delegate exists. Its result goes straight into the storage
   * field without a null check, so a null here produces a delegate with null storage rather than
   * an exception.
   */
  public final Provider storageProvider;

  /**
   * Stores the nine providers and the selector without calling any of them, so building the
   * factory has no side effects on the dependencies. The int comes last, after the providers. The
   * dagger.internal.Provider and DbModule_ProvideSdkDbFactory parameters are kept in
   * javax.inject.Provider fields, which compiles only because they are assignable to that type.
   */
  public ImageGifDelegate_Factory(dagger.internal.Provider chatStateRepositoryProvider, dagger.internal.Provider profileRepositoryProvider, dagger.internal.Provider historyRepositoryProvider, dagger.internal.Provider paginationRepositoryProvider, dagger.internal.Provider typingRepositoryProvider, dagger.internal.Provider messageTransmitterProvider, DbModule_ProvideSdkDbFactory handlerProvider, dagger.internal.Provider agentRepositoryProvider, dagger.internal.Provider storageProvider, int i) {
    // No range check is made: negative or large values are accepted and later fall to the default
    // branch.
    this.classId = i;
    this.chatStateRepositoryProvider = chatStateRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.paginationRepositoryProvider = paginationRepositoryProvider;
    this.typingRepositoryProvider = typingRepositoryProvider;
    this.messageTransmitterProvider = messageTransmitterProvider;
    // The factory argument is held as a plain Provider, and its get() is not called until this
    // factory's get() runs.
    this.handlerProvider = handlerProvider;
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Creates one ImageGifDelegate per call. Providers are asked in a fixed order: chat state,
   * profile, history, pagination, typing, transmitter, handler and agent, with storage last after
   * construction. All eight get() calls happen before any null check, so their side effects occur
   * even when a later check throws. With a selector of 3, for example, control enters case 3,
   * resolves the eight values, checks them, constructs the delegate, sets storage and returns it.
   */
  @Override
  public final Object get() {
    // Copies the selector and eight providers into locals shared by all branches.
    // chatStateRepositoryProvider is instead read from the field in each branch.
    int i = this.classId;
    Provider agentRepositoryProvider = this.agentRepositoryProvider;
    Provider typingRepositoryProvider = this.typingRepositoryProvider;
    Provider messageTransmitterProvider = this.messageTransmitterProvider;
    Provider handlerProvider = this.handlerProvider;
    Provider storageProvider = this.storageProvider;
    Provider paginationRepositoryProvider = this.paginationRepositoryProvider;
    Provider historyRepositoryProvider = this.historyRepositoryProvider;
    Provider profileRepositoryProvider = this.profileRepositoryProvider;
    // The ten branches, cases 0 to 8 and default, differ only in local variable names. Each ends
    // with return, so there is no fall-through and no path leaves the switch without returning or
    // throwing.
    switch (i) {
      case 0:
        // Resolution order matters only through the providers' own side effects: chat state first,
        // then profile, history, pagination, typing, transmitter, handler and agent. A provider
        // that throws stops the call before later providers are asked.
        ChatStateRepository chatStateRepository = (ChatStateRepository) this.chatStateRepositoryProvider.get();
        ProfileRepository profileRepository = (ProfileRepository) profileRepositoryProvider.get();
        HistoryRepository historyRepository = (HistoryRepository) historyRepositoryProvider.get();
        PaginationRepository paginationRepository = (PaginationRepository) paginationRepositoryProvider.get();
        TypingRepository typingRepository = (TypingRepository) typingRepositoryProvider.get();
        Transmitter transmitter = (Transmitter) messageTransmitterProvider.get();
        // A result of another type throws ClassCastException at this cast, before any null check
        // runs. A null result passes the cast and is caught by the check below.
        DefaultPushMessageHandler defaultPushMessageHandler = (DefaultPushMessageHandler) handlerProvider.get();
        AgentRepository agentRepository = (AgentRepository) agentRepositoryProvider.get();
        // Checks run in constructor argument order after all values are fetched. Kotlin's
        // Intrinsics.checkNotNullParameter throws on null with the quoted name in its message, so
        // the first null among the eight decides the reported name. For example, if both history
        // and agent are null, the error names historyRepository.
        Intrinsics.checkNotNullParameter(chatStateRepository, "chatStateRepository");
        Intrinsics.checkNotNullParameter(profileRepository, "profileRepository");
        Intrinsics.checkNotNullParameter(historyRepository, "historyRepository");
        Intrinsics.checkNotNullParameter(paginationRepository, "paginationRepository");
        Intrinsics.checkNotNullParameter(typingRepository, "typingRepository");
        // The reported names differ from the local names here: a null transmitter is reported as
        // messageTransmitter and a null push handler as handler.
        Intrinsics.checkNotNullParameter(transmitter, "messageTransmitter");
        Intrinsics.checkNotNullParameter(defaultPushMessageHandler, "handler");
        Intrinsics.checkNotNullParameter(agentRepository, "agentRepository");
        // A new delegate is created on each call. Whether its repositories are shared with other
        // delegates depends on what the providers return, not on this factory.
        ImageGifDelegate imageGifDelegate = new ImageGifDelegate(chatStateRepository, profileRepository, historyRepository, paginationRepository, typingRepository, transmitter, defaultPushMessageHandler, agentRepository);
        // Storage is set as a field after construction instead of being passed in, so this factory
        // has not set it while the ImageGifDelegate constructor runs. It also skips the null check
        // applied to the other eight dependencies.
        imageGifDelegate.storage = (SharedStorage) storageProvider.get();
        // The caller receives the delegate as Object through the Factory interface.
        return imageGifDelegate;
      // Selector 1 runs the same fetch, check, construct and assign steps as case 0 with renamed
      // locals, yielding a separate delegate object each time get() is called.
      case 1:
        ChatStateRepository chatStateRepository2 = (ChatStateRepository) this.chatStateRepositoryProvider.get();
        ProfileRepository profileRepository2 = (ProfileRepository) profileRepositoryProvider.get();
        HistoryRepository historyRepository2 = (HistoryRepository) historyRepositoryProvider.get();
        PaginationRepository paginationRepository2 = (PaginationRepository) paginationRepositoryProvider.get();
        TypingRepository typingRepository2 = (TypingRepository) typingRepositoryProvider.get();
        Transmitter transmitter2 = (Transmitter) messageTransmitterProvider.get();
        DefaultPushMessageHandler defaultPushMessageHandler2 = (DefaultPushMessageHandler) handlerProvider.get();
        AgentRepository agentRepository2 = (AgentRepository) agentRepositoryProvider.get();
        Intrinsics.checkNotNullParameter(chatStateRepository2, "chatStateRepository");
        Intrinsics.checkNotNullParameter(profileRepository2, "profileRepository");
        Intrinsics.checkNotNullParameter(historyRepository2, "historyRepository");
        Intrinsics.checkNotNullParameter(paginationRepository2, "paginationRepository");
        Intrinsics.checkNotNullParameter(typingRepository2, "typingRepository");
        Intrinsics.checkNotNullParameter(transmitter2, "messageTransmitter");
        Intrinsics.checkNotNullParameter(defaultPushMessageHandler2, "handler");
        Intrinsics.checkNotNullParameter(agentRepository2, "agentRepository");
        ImageGifDelegate imageGifDelegate2 = new ImageGifDelegate(chatStateRepository2, profileRepository2, historyRepository2, paginationRepository2, typingRepository2, transmitter2, defaultPushMessageHandler2, agentRepository2);
        imageGifDelegate2.storage = (SharedStorage) storageProvider.get();
        return imageGifDelegate2;
      // Selector 2 behaves exactly like the branches above. A change to how the delegate is built
      // has to be made in all ten branches to keep them consistent.
      case 2:
        ChatStateRepository chatStateRepository3 = (ChatStateRepository) this.chatStateRepositoryProvider.get();
        ProfileRepository profileRepository3 = (ProfileRepository) profileRepositoryProvider.get();
        HistoryRepository historyRepository3 = (HistoryRepository) historyRepositoryProvider.get();
        PaginationRepository paginationRepository3 = (PaginationRepository) paginationRepositoryProvider.get();
        TypingRepository typingRepository3 = (TypingRepository) typingRepositoryProvider.get();
        Transmitter transmitter3 = (Transmitter) messageTransmitterProvider.get();
        DefaultPushMessageHandler defaultPushMessageHandler3 = (DefaultPushMessageHandler) handlerProvider.get();
        AgentRepository agentRepository3 = (AgentRepository) agentRepositoryProvider.get();
        Intrinsics.checkNotNullParameter(chatStateRepository3, "chatStateRepository");
        Intrinsics.checkNotNullParameter(profileRepository3, "profileRepository");
        Intrinsics.checkNotNullParameter(historyRepository3, "historyRepository");
        Intrinsics.checkNotNullParameter(paginationRepository3, "paginationRepository");
        Intrinsics.checkNotNullParameter(typingRepository3, "typingRepository");
        Intrinsics.checkNotNullParameter(transmitter3, "messageTransmitter");
        Intrinsics.checkNotNullParameter(defaultPushMessageHandler3, "handler");
        Intrinsics.checkNotNullParameter(agentRepository3, "agentRepository");
        ImageGifDelegate imageGifDelegate3 = new ImageGifDelegate(chatStateRepository3, profileRepository3, historyRepository3, paginationRepository3, typingRepository3, transmitter3, defaultPushMessageHandler3, agentRepository3);
        imageGifDelegate3.storage = (SharedStorage) storageProvider.get();
        return imageGifDelegate3;
      // Selector 3 runs identical steps. Here too, the storage provider is queried only after the
      // other eight dependencies pass their checks and the constructor returns.
      case 3:
        ChatStateRepository chatStateRepository4 = (ChatStateRepository) this.chatStateRepositoryProvider.get();
        ProfileRepository profileRepository4 = (ProfileRepository) profileRepositoryProvider.get();
        HistoryRepository historyRepository4 = (HistoryRepository) historyRepositoryProvider.get();
        PaginationRepository paginationRepository4 = (PaginationRepository) paginationRepositoryProvider.get();
        TypingRepository typingRepository4 = (TypingRepository) typingRepositoryProvider.get();
        Transmitter transmitter4 = (Transmitter) messageTransmitterProvider.get();
        DefaultPushMessageHandler defaultPushMessageHandler4 = (DefaultPushMessageHandler) handlerProvider.get();
        AgentRepository agentRepository4 = (AgentRepository) agentRepositoryProvider.get();
        Intrinsics.checkNotNullParameter(chatStateRepository4, "chatStateRepository");
        Intrinsics.checkNotNullParameter(profileRepository4, "profileRepository");
        Intrinsics.checkNotNullParameter(historyRepository4, "historyRepository");
        Intrinsics.checkNotNullParameter(paginationRepository4, "paginationRepository");
        Intrinsics.checkNotNullParameter(typingRepository4, "typingRepository");
        Intrinsics.checkNotNullParameter(transmitter4, "messageTransmitter");
        Intrinsics.checkNotNullParameter(defaultPushMessageHandler4, "handler");
        Intrinsics.checkNotNullParameter(agentRepository4, "agentRepository");
        ImageGifDelegate imageGifDelegate4 = new ImageGifDelegate(chatStateRepository4, profileRepository4, historyRepository4, paginationRepository4, typingRepository4, transmitter4, defaultPushMessageHandler4, agentRepository4);
        imageGifDelegate4.storage = (SharedStorage) storageProvider.get();
        return imageGifDelegate4;
      // Selector 4 runs identical steps. If the chat state provider returns null, the remaining
      // seven providers are still called before the check for chatStateRepository throws.
      case 4:
        ChatStateRepository chatStateRepository5 = (ChatStateRepository) this.chatStateRepositoryProvider.get();
        ProfileRepository profileRepository5 = (ProfileRepository) profileRepositoryProvider.get();
        HistoryRepository historyRepository5 = (HistoryRepository) historyRepositoryProvider.get();
        PaginationRepository paginationRepository5 = (PaginationRepository) paginationRepositoryProvider.get();
        TypingRepository typingRepository5 = (TypingRepository) typingRepositoryProvider.get();
        Transmitter transmitter5 = (Transmitter) messageTransmitterProvider.get();
        DefaultPushMessageHandler defaultPushMessageHandler5 = (DefaultPushMessageHandler) handlerProvider.get();
        AgentRepository agentRepository5 = (AgentRepository) agentRepositoryProvider.get();
        Intrinsics.checkNotNullParameter(chatStateRepository5, "chatStateRepository");
        Intrinsics.checkNotNullParameter(profileRepository5, "profileRepository");
        Intrinsics.checkNotNullParameter(historyRepository5, "historyRepository");
        Intrinsics.checkNotNullParameter(paginationRepository5, "paginationRepository");
        Intrinsics.checkNotNullParameter(typingRepository5, "typingRepository");
        Intrinsics.checkNotNullParameter(transmitter5, "messageTransmitter");
        Intrinsics.checkNotNullParameter(defaultPushMessageHandler5, "handler");
        Intrinsics.checkNotNullParameter(agentRepository5, "agentRepository");
        ImageGifDelegate imageGifDelegate5 = new ImageGifDelegate(chatStateRepository5, profileRepository5, historyRepository5, paginationRepository5, typingRepository5, transmitter5, defaultPushMessageHandler5, agentRepository5);
        imageGifDelegate5.storage = (SharedStorage) storageProvider.get();
        return imageGifDelegate5;
      // Selector 5 runs identical steps. Calls share no state besides the providers themselves.
      case 5:
        ChatStateRepository chatStateRepository6 = (ChatStateRepository) this.chatStateRepositoryProvider.get();
        ProfileRepository profileRepository6 = (ProfileRepository) profileRepositoryProvider.get();
        HistoryRepository historyRepository6 = (HistoryRepository) historyRepositoryProvider.get();
        PaginationRepository paginationRepository6 = (PaginationRepository) paginationRepositoryProvider.get();
        TypingRepository typingRepository6 = (TypingRepository) typingRepositoryProvider.get();
        Transmitter transmitter6 = (Transmitter) messageTransmitterProvider.get();
        DefaultPushMessageHandler defaultPushMessageHandler6 = (DefaultPushMessageHandler) handlerProvider.get();
        AgentRepository agentRepository6 = (AgentRepository) agentRepositoryProvider.get();
        Intrinsics.checkNotNullParameter(chatStateRepository6, "chatStateRepository");
        Intrinsics.checkNotNullParameter(profileRepository6, "profileRepository");
        Intrinsics.checkNotNullParameter(historyRepository6, "historyRepository");
        Intrinsics.checkNotNullParameter(paginationRepository6, "paginationRepository");
        Intrinsics.checkNotNullParameter(typingRepository6, "typingRepository");
        Intrinsics.checkNotNullParameter(transmitter6, "messageTransmitter");
        Intrinsics.checkNotNullParameter(defaultPushMessageHandler6, "handler");
        Intrinsics.checkNotNullParameter(agentRepository6, "agentRepository");
        ImageGifDelegate imageGifDelegate6 = new ImageGifDelegate(chatStateRepository6, profileRepository6, historyRepository6, paginationRepository6, typingRepository6, transmitter6, defaultPushMessageHandler6, agentRepository6);
        imageGifDelegate6.storage = (SharedStorage) storageProvider.get();
        return imageGifDelegate6;
      // Selector 6 runs identical steps. An exception from the ImageGifDelegate constructor
      // propagates out of get(), and storageProvider is then never called.
      case 6:
        ChatStateRepository chatStateRepository7 = (ChatStateRepository) this.chatStateRepositoryProvider.get();
        ProfileRepository profileRepository7 = (ProfileRepository) profileRepositoryProvider.get();
        HistoryRepository historyRepository7 = (HistoryRepository) historyRepositoryProvider.get();
        PaginationRepository paginationRepository7 = (PaginationRepository) paginationRepositoryProvider.get();
        TypingRepository typingRepository7 = (TypingRepository) typingRepositoryProvider.get();
        Transmitter transmitter7 = (Transmitter) messageTransmitterProvider.get();
        DefaultPushMessageHandler defaultPushMessageHandler7 = (DefaultPushMessageHandler) handlerProvider.get();
        AgentRepository agentRepository7 = (AgentRepository) agentRepositoryProvider.get();
        Intrinsics.checkNotNullParameter(chatStateRepository7, "chatStateRepository");
        Intrinsics.checkNotNullParameter(profileRepository7, "profileRepository");
        Intrinsics.checkNotNullParameter(historyRepository7, "historyRepository");
        Intrinsics.checkNotNullParameter(paginationRepository7, "paginationRepository");
        Intrinsics.checkNotNullParameter(typingRepository7, "typingRepository");
        Intrinsics.checkNotNullParameter(transmitter7, "messageTransmitter");
        Intrinsics.checkNotNullParameter(defaultPushMessageHandler7, "handler");
        Intrinsics.checkNotNullParameter(agentRepository7, "agentRepository");
        ImageGifDelegate imageGifDelegate7 = new ImageGifDelegate(chatStateRepository7, profileRepository7, historyRepository7, paginationRepository7, typingRepository7, transmitter7, defaultPushMessageHandler7, agentRepository7);
        imageGifDelegate7.storage = (SharedStorage) storageProvider.get();
        return imageGifDelegate7;
      // Selector 7 runs identical steps, reading the same providers as every other branch.
      case 7:
        ChatStateRepository chatStateRepository8 = (ChatStateRepository) this.chatStateRepositoryProvider.get();
        ProfileRepository profileRepository8 = (ProfileRepository) profileRepositoryProvider.get();
        HistoryRepository historyRepository8 = (HistoryRepository) historyRepositoryProvider.get();
        PaginationRepository paginationRepository8 = (PaginationRepository) paginationRepositoryProvider.get();
        TypingRepository typingRepository8 = (TypingRepository) typingRepositoryProvider.get();
        Transmitter transmitter8 = (Transmitter) messageTransmitterProvider.get();
        DefaultPushMessageHandler defaultPushMessageHandler8 = (DefaultPushMessageHandler) handlerProvider.get();
        AgentRepository agentRepository8 = (AgentRepository) agentRepositoryProvider.get();
        Intrinsics.checkNotNullParameter(chatStateRepository8, "chatStateRepository");
        Intrinsics.checkNotNullParameter(profileRepository8, "profileRepository");
        Intrinsics.checkNotNullParameter(historyRepository8, "historyRepository");
        Intrinsics.checkNotNullParameter(paginationRepository8, "paginationRepository");
        Intrinsics.checkNotNullParameter(typingRepository8, "typingRepository");
        Intrinsics.checkNotNullParameter(transmitter8, "messageTransmitter");
        Intrinsics.checkNotNullParameter(defaultPushMessageHandler8, "handler");
        Intrinsics.checkNotNullParameter(agentRepository8, "agentRepository");
        ImageGifDelegate imageGifDelegate8 = new ImageGifDelegate(chatStateRepository8, profileRepository8, historyRepository8, paginationRepository8, typingRepository8, transmitter8, defaultPushMessageHandler8, agentRepository8);
        imageGifDelegate8.storage = (SharedStorage) storageProvider.get();
        return imageGifDelegate8;
      // Selector 8, the last explicit case, runs identical steps.
      case 8:
        ChatStateRepository chatStateRepository9 = (ChatStateRepository) this.chatStateRepositoryProvider.get();
        ProfileRepository profileRepository9 = (ProfileRepository) profileRepositoryProvider.get();
        HistoryRepository historyRepository9 = (HistoryRepository) historyRepositoryProvider.get();
        PaginationRepository paginationRepository9 = (PaginationRepository) paginationRepositoryProvider.get();
        TypingRepository typingRepository9 = (TypingRepository) typingRepositoryProvider.get();
        Transmitter transmitter9 = (Transmitter) messageTransmitterProvider.get();
        DefaultPushMessageHandler defaultPushMessageHandler9 = (DefaultPushMessageHandler) handlerProvider.get();
        AgentRepository agentRepository9 = (AgentRepository) agentRepositoryProvider.get();
        Intrinsics.checkNotNullParameter(chatStateRepository9, "chatStateRepository");
        Intrinsics.checkNotNullParameter(profileRepository9, "profileRepository");
        Intrinsics.checkNotNullParameter(historyRepository9, "historyRepository");
        Intrinsics.checkNotNullParameter(paginationRepository9, "paginationRepository");
        Intrinsics.checkNotNullParameter(typingRepository9, "typingRepository");
        Intrinsics.checkNotNullParameter(transmitter9, "messageTransmitter");
        Intrinsics.checkNotNullParameter(defaultPushMessageHandler9, "handler");
        Intrinsics.checkNotNullParameter(agentRepository9, "agentRepository");
        ImageGifDelegate imageGifDelegate9 = new ImageGifDelegate(chatStateRepository9, profileRepository9, historyRepository9, paginationRepository9, typingRepository9, transmitter9, defaultPushMessageHandler9, agentRepository9);
        imageGifDelegate9.storage = (SharedStorage) storageProvider.get();
        return imageGifDelegate9;
      // Every int outside 0 to 8 lands here, for example -1, 9 or Integer.MAX_VALUE. The steps are
      // the same, so no selector value causes an error on its own.
      default:
        ChatStateRepository chatStateRepository10 = (ChatStateRepository) this.chatStateRepositoryProvider.get();
        ProfileRepository profileRepository10 = (ProfileRepository) profileRepositoryProvider.get();
        HistoryRepository historyRepository10 = (HistoryRepository) historyRepositoryProvider.get();
        PaginationRepository paginationRepository10 = (PaginationRepository) paginationRepositoryProvider.get();
        TypingRepository typingRepository10 = (TypingRepository) typingRepositoryProvider.get();
        Transmitter transmitter10 = (Transmitter) messageTransmitterProvider.get();
        DefaultPushMessageHandler defaultPushMessageHandler10 = (DefaultPushMessageHandler) handlerProvider.get();
        AgentRepository agentRepository10 = (AgentRepository) agentRepositoryProvider.get();
        Intrinsics.checkNotNullParameter(chatStateRepository10, "chatStateRepository");
        Intrinsics.checkNotNullParameter(profileRepository10, "profileRepository");
        Intrinsics.checkNotNullParameter(historyRepository10, "historyRepository");
        Intrinsics.checkNotNullParameter(paginationRepository10, "paginationRepository");
        Intrinsics.checkNotNullParameter(typingRepository10, "typingRepository");
        Intrinsics.checkNotNullParameter(transmitter10, "messageTransmitter");
        Intrinsics.checkNotNullParameter(defaultPushMessageHandler10, "handler");
        Intrinsics.checkNotNullParameter(agentRepository10, "agentRepository");
        ImageGifDelegate imageGifDelegate10 = new ImageGifDelegate(chatStateRepository10, profileRepository10, historyRepository10, paginationRepository10, typingRepository10, transmitter10, defaultPushMessageHandler10, agentRepository10);
        imageGifDelegate10.storage = (SharedStorage) storageProvider.get();
        // Returned like every other branch. No code follows the switch, so this return ends the
        // last reachable path.
        return imageGifDelegate10;
    }
  }
}
