package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.pagination.PaginationRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.handler.delegates.AtomMeHistoryDelegate;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase;
import com.fensanix.sdk.ui.chat.items.contacts.ContactFormItemViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

// Shared factory: $r8$classId selects which object get() builds from the three providers.
public final class StoppedState_Factory implements Factory {
  /**
   * Selects the branch of get(): 0 builds StoppedState, 1 AtomMeHistoryDelegate, 2
   * LoadConfigState, 3 ContactFormItemViewModel. The field names fit only case 0.
   */
  public final int $r8$classId;

  public final Provider stateContextProvider;

  public final Provider serviceProvider;

  public final Provider sdkContextProvider;

  public StoppedState_Factory(Provider stateContextProvider, Provider serviceProvider,
      Provider sdkContextProvider, int classId) {
    $r8$classId = classId;
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.sdkContextProvider = sdkContextProvider;
  }

  @Override
  public final Object get() {
    switch ($r8$classId) {
      case 0:
        return new StoppedState((ServiceStateContext) stateContextProvider.get(),
            (JivoWebSocketService) serviceProvider.get(), (SdkContext) sdkContextProvider.get());
      // Slots are read by position: history, pagination, transmitter.
      case 1:
        return new AtomMeHistoryDelegate((HistoryRepository) stateContextProvider.get(),
            (PaginationRepository) serviceProvider.get(), (Transmitter) sdkContextProvider.get());
      case 2:
        return new LoadConfigState((ServiceStateContext) stateContextProvider.get(),
            (JivoWebSocketService) serviceProvider.get(), (SdkConfigUseCase) sdkContextProvider.get());
      // Slots are read by position: storage, contact form repository, agent repository.
      case 3:
        return new ContactFormItemViewModel((SharedStorage) stateContextProvider.get(),
            (ContactFormRepository) serviceProvider.get(), (AgentRepository) sdkContextProvider.get());
      default:
        throw new AssertionError($r8$classId);
    }
  }
}
