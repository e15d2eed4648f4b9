/*
 * Builds ClearUseCase instances by implementing Dagger's Factory over thirteen Providers, one for
 * each constructor argument. The constructor only stores the providers, and nothing is resolved
 * until get is called. Each get call asks every provider for a value in constructor order and
 * passes the results straight to a new ClearUseCase. One factory therefore yields a fresh wrapper
 * per call, while whether the underlying repositories are shared depends on how each provider was
 * bound.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearUseCase_Factory implements Factory<ClearUseCase> {
  /**
   * Supplies the SdkContext argument. It is resolved on every get call along with the other
   * providers.
   */
  public final Provider<SdkContext> sdkContextProvider;

  public final Provider<SharedStorage> storageProvider;

  public final Provider<AgentRepository> agentRepositoryProvider;

  public final Provider<ChatStateRepository> chatStateRepositoryProvider;

  public final Provider<HistoryRepository> historyRepositoryProvider;

  public final Provider<PaginationRepository> paginationRepositoryProvider;

  public final Provider<ProfileRepository> profileRepositoryProvider;

  public final Provider<SendMessageRepository> sendMessageRepositoryProvider;

  public final Provider<TypingRepository> typingRepositoryProvider;

  public final Provider<UploadRepository> uploadRepositoryProvider;

  public final Provider<PendingRepository> pendingRepositoryProvider;

  public final Provider<ContactFormRepository> contactFormRepositoryProvider;

  public final Provider<RatingRepository> ratingRepositoryProvider;

  /**
   * Parameter order mirrors ClearUseCase's constructor. Every dependency there has a distinct
   * type, so reordering the arguments in get would fail to compile instead of wiring the wrong
   * repository. Only the rating provider is declared as Dagger's internal Provider, and it is kept
   * in the same javax.inject.Provider field type as the others.
   */
  public ClearUseCase_Factory(Provider<SdkContext> sdkContextProvider,
      Provider<SharedStorage> storageProvider,
      Provider<AgentRepository> agentRepositoryProvider,
      Provider<ChatStateRepository> chatStateRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<PaginationRepository> paginationRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SendMessageRepository> sendMessageRepositoryProvider,
      Provider<TypingRepository> typingRepositoryProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<PendingRepository> pendingRepositoryProvider,
      Provider<ContactFormRepository> contactFormRepositoryProvider,
      dagger.internal.Provider<RatingRepository> ratingRepositoryProvider) {
    this.sdkContextProvider = sdkContextProvider;
    this.storageProvider = storageProvider;
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.chatStateRepositoryProvider = chatStateRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.paginationRepositoryProvider = paginationRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.sendMessageRepositoryProvider = sendMessageRepositoryProvider;
    this.typingRepositoryProvider = typingRepositoryProvider;
    this.uploadRepositoryProvider = uploadRepositoryProvider;
    this.pendingRepositoryProvider = pendingRepositoryProvider;
    this.contactFormRepositoryProvider = contactFormRepositoryProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
  }

  @Override
  public ClearUseCase get() {
    // Java evaluates these arguments left to right, so providers are queried in field order. If
    // one throws, the later ones are not called and no ClearUseCase is created.
    return new ClearUseCase(sdkContextProvider.get(), storageProvider.get(), agentRepositoryProvider.get(), chatStateRepositoryProvider.get(), historyRepositoryProvider.get(), paginationRepositoryProvider.get(), profileRepositoryProvider.get(), sendMessageRepositoryProvider.get(), typingRepositoryProvider.get(), uploadRepositoryProvider.get(), pendingRepositoryProvider.get(), contactFormRepositoryProvider.get(), ratingRepositoryProvider.get());
  }
}
