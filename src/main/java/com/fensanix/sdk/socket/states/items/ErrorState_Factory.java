/*
 * Builds one of five dependency objects on each get() call from the same five slots: the socket
 * error state, the connected state, the history use case, the push-token use case or the socket
 * message handler. The first constructor takes five providers and a caller-chosen id. The second
 * constructor fixes the id at 4 and puts a module object in the last slot. get() reads the id,
 * resolves the slots that branch needs and passes the results to the chosen constructor. Nothing
 * is cached, so every call resolves the providers again and returns a new object.
 */
package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.api.PushApi;
import com.fensanix.sdk.api.SdkApi;
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.handler.SocketMessageHandler;
import com.fensanix.sdk.socket.handler.delegates.FallbackDelegate;
import com.fensanix.sdk.socket.obfuscate.ReleaseMessageObfuscator;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.socket.support.ReconnectStrategy;
import com.fensanix.sdk.support.async.Schedulers;
import com.fensanix.sdk.support.usecase.HistoryUseCase;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase;
import com.fensanix.sdk.support.usecase.UpdatePushTokenUseCase;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

// Shared factory: $r8$classId selects which object get() builds from the five providers.
public final class ErrorState_Factory implements Factory {
  /**
   * Picks the branch of get(): 0 builds the error state, 1 the connected state, 2 the history use
   * case, 3 the push-token use case, and any other value the socket message handler.
   */
  public final int $r8$classId;

  /**
   * The slot names fit case 0 only. In the other branches this slot yields a service, an
   * SdkContext or the delegates map.
   */
  public final Provider stateContextProvider;

  public final Provider serviceProvider;

  /**
   * Yields the SdkConfigUseCase in case 0, the Moshi parser in case 1 and the default branch, the
   * SdkApi in case 2 and SharedStorage in case 3.
   */
  public final Provider sdkConfigUseCaseProvider;

  public final Provider reconnectStrategyProvider;

  /**
   * Typed Object because the second constructor stores a SocketMessageHandlerModule here rather
   * than a Provider.
   */
  public final Object connectionStateRepositoryProvider;

  /**
   * classId should be 0 to 3 here. The default branch casts this slot to
   * SocketMessageHandlerModule, and that cast throws ClassCastException for a Provider that is not
   * one.
   */
  public ErrorState_Factory(
      Provider stateContextProvider,
      Provider serviceProvider,
      Provider sdkConfigUseCaseProvider,
      Provider reconnectStrategyProvider,
      Provider connectionStateRepositoryProvider,
      int classId) {
    $r8$classId = classId;
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.sdkConfigUseCaseProvider = sdkConfigUseCaseProvider;
    this.reconnectStrategyProvider = reconnectStrategyProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
  }

  /**
   * Used for the message handler. The id is fixed at 4, so get() always takes its default branch
   * and reads the module straight from the last slot. The Dagger internal Provider parameter is
   * assignable to the javax field type.
   */
  public ErrorState_Factory(
      SocketMessageHandlerModule connectionStateRepositoryProvider,
      Provider stateContextProvider,
      Provider serviceProvider,
      dagger.internal.Provider sdkConfigUseCaseProvider,
      Provider reconnectStrategyProvider) {
    $r8$classId = 4;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.sdkConfigUseCaseProvider = sdkConfigUseCaseProvider;
    this.reconnectStrategyProvider = reconnectStrategyProvider;
  }

  @Override
  public final Object get() {
    // Each branch calls get() on the slots it needs, in slot order, so every call of this method
    // triggers those provider calls again.
    int classId = $r8$classId;
    Provider reconnectStrategyProvider = this.reconnectStrategyProvider;
    Provider sdkConfigUseCaseProvider = this.sdkConfigUseCaseProvider;
    Provider serviceProvider = this.serviceProvider;
    Provider stateContextProvider = this.stateContextProvider;
    Object connectionStateRepositoryProvider = this.connectionStateRepositoryProvider;
    switch (classId) {
      case 0: {
        ServiceStateContext context = (ServiceStateContext) stateContextProvider.get();
        JivoWebSocketService service = (JivoWebSocketService) serviceProvider.get();
        SdkConfigUseCase scuc = (SdkConfigUseCase) sdkConfigUseCaseProvider.get();
        ReconnectStrategy strategy = (ReconnectStrategy) reconnectStrategyProvider.get();
        // The fifth slot is declared Object, so cases 0 to 3 must cast it back to Provider before
        // resolving it.
        ConnectionStateRepository repository =
            (ConnectionStateRepository) ((Provider) connectionStateRepositoryProvider).get();
        return new ErrorState(context, service, scuc, strategy, repository);
      }
      case 1: {
        // Here the slot named for the state context supplies a service object, so the constructor
        // gets two service values. The remaining slots give the Moshi parser, the connection-state
        // repository and the agent repository.
        JivoWebSocketService stateContextService = (JivoWebSocketService) stateContextProvider.get();
        JivoWebSocketService service = (JivoWebSocketService) serviceProvider.get();
        Moshi moshi = (Moshi) sdkConfigUseCaseProvider.get();
        ConnectionStateRepository connectionStateRepository =
            (ConnectionStateRepository) reconnectStrategyProvider.get();
        AgentRepository agentRepository =
            (AgentRepository) ((Provider) connectionStateRepositoryProvider).get();
        return new ConnectedState(stateContextService, service, moshi, connectionStateRepository, agentRepository);
      }
      case 2: {
        SdkContext context = (SdkContext) stateContextProvider.get();
        Schedulers schedulers = (Schedulers) serviceProvider.get();
        SdkApi api = (SdkApi) sdkConfigUseCaseProvider.get();
        SharedStorage storage = (SharedStorage) reconnectStrategyProvider.get();
        HistoryRepository repository =
            (HistoryRepository) ((Provider) connectionStateRepositoryProvider).get();
        return new HistoryUseCase(context, schedulers, api, storage, repository);
      }
      case 3: {
        SdkContext context = (SdkContext) stateContextProvider.get();
        Schedulers schedulers = (Schedulers) serviceProvider.get();
        SharedStorage storage = (SharedStorage) sdkConfigUseCaseProvider.get();
        PushApi api = (PushApi) reconnectStrategyProvider.get();
        ProfileRepository repository =
            (ProfileRepository) ((Provider) connectionStateRepositoryProvider).get();
        return new UpdatePushTokenUseCase(context, schedulers, storage, api, repository);
      }
      default: {
        // The module slot is used as is, not resolved, because the second constructor stores the
        // module object itself there.
        SocketMessageHandlerModule companion = (SocketMessageHandlerModule) connectionStateRepositoryProvider;
        Map map = (Map) stateContextProvider.get();
        FallbackDelegate delegate = (FallbackDelegate) serviceProvider.get();
        Moshi moshi = (Moshi) sdkConfigUseCaseProvider.get();
        ReleaseMessageObfuscator obfuscator = (ReleaseMessageObfuscator) reconnectStrategyProvider.get();
        // getClass() throws NullPointerException when the module slot is null. By this point the
        // four providers have already been resolved.
        companion.getClass();
        // A provider that returns null fails here, under the named parameter, rather than inside
        // the handler constructor.
        Intrinsics.checkNotNullParameter(map, "delegates");
        Intrinsics.checkNotNullParameter(delegate, "fallbackDelegate");
        Intrinsics.checkNotNullParameter(moshi, "parser");
        Intrinsics.checkNotNullParameter(obfuscator, "messageObfuscator");
        return new SocketMessageHandler(map, delegate, moshi, obfuscator);
      }
    }
  }
}
