/*
 * Sets the two injected fields of a ProcessingFragment from providers. The constructor or create
 * stores both providers. injectMembers takes a fresh value from each one on every call. The
 * inherited debug field is set through BaseProcessingFragment_MembersInjector, and the
 * package-private gatelineApi field is assigned directly.
 */
package ru.syrolia.order.payment.card.processors.gateline;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.debug.DebugService;
import ru.syrolia.order.payment.BaseProcessingFragment_MembersInjector;
import ru.syrolia.order.payment.card.processors.gateline.api.GatelineApi;

public final class ProcessingFragment_MembersInjector implements MembersInjector<ProcessingFragment> {
  private final Provider<DebugService> debugProvider;

  private final Provider<GatelineApi> gatelineApiProvider;

  public ProcessingFragment_MembersInjector(Provider<DebugService> debugProvider,
      Provider<GatelineApi> gatelineApiProvider) {
    this.debugProvider = debugProvider;
    this.gatelineApiProvider = gatelineApiProvider;
  }

  public static MembersInjector<ProcessingFragment> create(Provider<DebugService> debugProvider,
      Provider<GatelineApi> gatelineApiProvider) {
    return new ProcessingFragment_MembersInjector(debugProvider, gatelineApiProvider);
  }

  @Override
  public void injectMembers(ProcessingFragment instance) {
    // The base class's field is filled first, then this class's own field.
    BaseProcessingFragment_MembersInjector.injectDebug(instance, debugProvider.get());
    injectGatelineApi(instance, gatelineApiProvider.get());
  }

  public static void injectGatelineApi(ProcessingFragment instance, GatelineApi gatelineApi) {
    instance.gatelineApi = gatelineApi;
  }
}
