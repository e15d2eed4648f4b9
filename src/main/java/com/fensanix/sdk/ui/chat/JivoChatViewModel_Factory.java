/*
 * Implements Dagger's Factory for JivoChatViewModel over seventeen Providers. They cover the
 * agent, profile, connection, chat state, history, pagination, send, typing, upload, pending,
 * contact form, unsupported and rating repositories, plus a Transmitter, the concrete logs
 * repository, shared storage and the SdkContext. The constructor only stores them. get resolves
 * all seventeen in field order and passes them to a new view model, so each call yields a separate
 * JivoChatViewModel even when the providers hand back shared dependencies.
 */
package com.fensanix.sdk.ui.chat;

import com.fensanix.sdk.logger.LogsRepositoryImpl;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.chat.ChatStateRepository;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.pagination.PaginationRepository;
import com.fensanix.sdk.model.repository.pending.PendingRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.repository.rating.RatingRepository;
import com.fensanix.sdk.model.repository.send.SendMessageRepository;
import com.fensanix.sdk.model.repository.typing.TypingRepository;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepository;
import com.fensanix.sdk.model.repository.upload.UploadRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.transmitter.Transmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JivoChatViewModel_Factory implements Factory<JivoChatViewModel> {
  /**
   * Each field holds the provider exactly as passed in. Because the fields are final, a factory's
   * wiring cannot change after construction.
   */
  public final Provider<AgentRepository> agentRepositoryProvider;

  public final Provider<ProfileRepository> profileRepositoryProvider;

  public final Provider<ConnectionStateRepository> connectionStateRepositoryProvider;

  public final Provider<ChatStateRepository> chatStateRepositoryProvider;

  public final Provider<HistoryRepository> historyRepositoryProvider;

  public final Provider<PaginationRepository> paginationRepositoryProvider;

  public final Provider<SendMessageRepository> sendMessageRepositoryProvider;

  public final Provider<TypingRepository> typingRepositoryProvider;

  /**
   * Provides a Transmitter from the socket.transmitter package, the one dependency here that is
   * not a repository or storage.
   */
  public final Provider<Transmitter> messageTransmitterProvider;

  /**
   * Typed to the concrete class LogsRepositoryImpl, so that exact type is what the view model
   * receives.
   */
  public final Provider<LogsRepositoryImpl> logsRepositoryProvider;

  public final Provider<UploadRepository> uploadRepositoryProvider;

  public final Provider<SharedStorage> storageProvider;

  public final Provider<SdkContext> sdkContextProvider;

  public final Provider<PendingRepository> pendingRepositoryProvider;

  public final Provider<ContactFormRepository> contactFormRepositoryProvider;

  public final Provider<UnsupportedRepository> unsupportedRepositoryProvider;

  public final Provider<RatingRepository> ratingRepositoryProvider;

  /**
   * Every parameter is declared as Dagger's internal Provider and stored in a
   * javax.inject.Provider field, a type it is assignable to. The order here matches both the field
   * list and the argument order used in get.
   */
  public JivoChatViewModel_Factory(dagger.internal.Provider<AgentRepository> agentRepositoryProvider,
      dagger.internal.Provider<ProfileRepository> profileRepositoryProvider,
      dagger.internal.Provider<ConnectionStateRepository> connectionStateRepositoryProvider,
      dagger.internal.Provider<ChatStateRepository> chatStateRepositoryProvider,
      dagger.internal.Provider<HistoryRepository> historyRepositoryProvider,
      dagger.internal.Provider<PaginationRepository> paginationRepositoryProvider,
      dagger.internal.Provider<SendMessageRepository> sendMessageRepositoryProvider,
      dagger.internal.Provider<TypingRepository> typingRepositoryProvider,
      dagger.internal.Provider<Transmitter> messageTransmitterProvider,
      dagger.internal.Provider<LogsRepositoryImpl> logsRepositoryProvider,
      dagger.internal.Provider<UploadRepository> uploadRepositoryProvider,
      dagger.internal.Provider<SharedStorage> storageProvider,
      dagger.internal.Provider<SdkContext> sdkContextProvider,
      dagger.internal.Provider<PendingRepository> pendingRepositoryProvider,
      dagger.internal.Provider<ContactFormRepository> contactFormRepositoryProvider,
      dagger.internal.Provider<UnsupportedRepository> unsupportedRepositoryProvider,
      dagger.internal.Provider<RatingRepository> ratingRepositoryProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
    this.chatStateRepositoryProvider = chatStateRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.paginationRepositoryProvider = paginationRepositoryProvider;
    this.sendMessageRepositoryProvider = sendMessageRepositoryProvider;
    this.typingRepositoryProvider = typingRepositoryProvider;
    this.messageTransmitterProvider = messageTransmitterProvider;
    this.logsRepositoryProvider = logsRepositoryProvider;
    this.uploadRepositoryProvider = uploadRepositoryProvider;
    this.storageProvider = storageProvider;
    this.sdkContextProvider = sdkContextProvider;
    this.pendingRepositoryProvider = pendingRepositoryProvider;
    this.contactFormRepositoryProvider = contactFormRepositoryProvider;
    this.unsupportedRepositoryProvider = unsupportedRepositoryProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
  }

  @Override
  public JivoChatViewModel get() {
    // Providers are called left to right, each exactly once per get. If any of them throws, the
    // later ones are not asked and no view model is built. The factory keeps no reference to the
    // instances it returns.
    return new JivoChatViewModel(agentRepositoryProvider.get(), profileRepositoryProvider.get(), connectionStateRepositoryProvider.get(), chatStateRepositoryProvider.get(), historyRepositoryProvider.get(), paginationRepositoryProvider.get(), sendMessageRepositoryProvider.get(), typingRepositoryProvider.get(), messageTransmitterProvider.get(), logsRepositoryProvider.get(), uploadRepositoryProvider.get(), storageProvider.get(), sdkContextProvider.get(), pendingRepositoryProvider.get(), contactFormRepositoryProvider.get(), unsupportedRepositoryProvider.get(), ratingRepositoryProvider.get());
  }
}
