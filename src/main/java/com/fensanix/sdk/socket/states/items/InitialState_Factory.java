/*
 * Builds one of three objects on each get() call from four injected providers: the socket initial
 * state, an AtomMeIdDelegate or the disconnected state. The id given to the constructor picks the
 * branch. The slot names fit the initial state, and the other branches read the same slots as
 * different types. Nothing is cached, so every call resolves the providers again and returns a new
 * object.
 */
package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.handler.delegates.AtomMeIdDelegate;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.socket.support.ReconnectStrategy;
import com.fensanix.sdk.support.async.Schedulers;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

// Shared factory: $r8$classId selects which object get() builds from the four providers.
public final class InitialState_Factory implements Factory {
  /**
   * 0 builds the initial state, 1 the AtomMeIdDelegate, and any other value the disconnected
   * state.
   */
  public final int $r8$classId;

  public final Provider stateContextProvider;

  public final Provider serviceProvider;

  public final Provider connectionStateRepositoryProvider;

  public final Provider sdkConfigUseCaseProvider;

  public InitialState_Factory(Provider stateContextProvider,
      Provider serviceProvider,
      Provider connectionStateRepositoryProvider,
      Provider sdkConfigUseCaseProvider,
      int classId) {
    $r8$classId = classId;
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
    this.sdkConfigUseCaseProvider = sdkConfigUseCaseProvider;
  }

  @Override
  public final Object get() {
    int classId = $r8$classId;
    Provider sdkConfigUseCaseProvider = this.sdkConfigUseCaseProvider;
    Provider connectionStateRepositoryProvider = this.connectionStateRepositoryProvider;
    Provider serviceProvider = this.serviceProvider;
    Provider stateContextProvider = this.stateContextProvider;
    switch (classId) {
      case 0: {
        ServiceStateContext context = (ServiceStateContext) stateContextProvider.get();
        JivoWebSocketService service = (JivoWebSocketService) serviceProvider.get();
        ConnectionStateRepository repository =
            (ConnectionStateRepository) connectionStateRepositoryProvider.get();
        SdkConfigUseCase scuc = (SdkConfigUseCase) sdkConfigUseCaseProvider.get();
        return new InitialState(context, service, repository, scuc);
      }
      case 1: {
        // For this delegate the state-context slot yields the profile repository, the
        // connection-state slot the Schedulers, and the sdk-config slot the contact form
        // repository.
        ProfileRepository profileRepository = (ProfileRepository) stateContextProvider.get();
        Schedulers schedulers = (Schedulers) connectionStateRepositoryProvider.get();
        ContactFormRepository contactFormRepository =
            (ContactFormRepository) sdkConfigUseCaseProvider.get();
        // serviceProvider is passed as the Provider itself rather than its value, so this branch
        // never calls its get().
        return new AtomMeIdDelegate(profileRepository, serviceProvider, schedulers, contactFormRepository);
      }
      default: {
        ServiceStateContext context = (ServiceStateContext) stateContextProvider.get();
        JivoWebSocketService service = (JivoWebSocketService) serviceProvider.get();
        // The slot names shift here: the connection-state slot supplies the ReconnectStrategy, and
        // the sdk-config slot supplies the connection-state repository.
        ReconnectStrategy strategy = (ReconnectStrategy) connectionStateRepositoryProvider.get();
        ConnectionStateRepository repository =
            (ConnectionStateRepository) sdkConfigUseCaseProvider.get();
        return new DisconnectedState(context, service, strategy, repository);
      }
    }
  }
}
