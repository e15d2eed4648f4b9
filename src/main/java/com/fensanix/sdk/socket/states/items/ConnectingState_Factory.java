/*
 * Creates ConnectingState instances for dependency injection, holding one Provider per constructor
 * parameter. The providers are fixed in the constructor and only read when get is called.
 */
package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.socket.support.ReconnectStrategy;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ConnectingState. Each get() builds a new state from the current provider
 * results.
 */
public final class ConnectingState_Factory implements Factory<ConnectingState> {
  /**
   * Public final fields set once in the constructor; nothing here checks them for null.
   */
  public final Provider<ServiceStateContext> stateContextProvider;

  public final Provider<JivoWebSocketService> serviceProvider;

  public final Provider<ReconnectStrategy> reconnectStrategyProvider;

  public final Provider<ConnectionStateRepository> connectionStateRepositoryProvider;

  public final Provider<AgentRepository> agentRepositoryProvider;

  public final Provider<ContactFormRepository> contactFormRepositoryProvider;

  public ConnectingState_Factory(Provider<ServiceStateContext> stateContextProvider,
      Provider<JivoWebSocketService> serviceProvider,
      Provider<ReconnectStrategy> reconnectStrategyProvider,
      Provider<ConnectionStateRepository> connectionStateRepositoryProvider,
      Provider<AgentRepository> agentRepositoryProvider,
      Provider<ContactFormRepository> contactFormRepositoryProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.reconnectStrategyProvider = reconnectStrategyProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.contactFormRepositoryProvider = contactFormRepositoryProvider;
  }

  @Override
  public ConnectingState get() {
    // The arguments follow ConnectingState's constructor order. All six types differ, so a
    // misordering fails to compile. Because every dependency is fetched again on each call, each
    // state picks up whatever the providers currently return.
    return new ConnectingState(stateContextProvider.get(), serviceProvider.get(), reconnectStrategyProvider.get(), connectionStateRepositoryProvider.get(), agentRepositoryProvider.get(), contactFormRepositoryProvider.get());
  }
}
