/*
 * Sets ClaimRefundActivity's api and ticketService fields from providers. injectMembers asks each
 * provider for a value on every call and assigns it straight to the package-visible field. The
 * static methods assign one field each, without needing an injector instance.
 */
package ru.syrolia.tickets.ui.view.claimrefund;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;
import ru.syrolia.tickets.services.TicketService;

public final class ClaimRefundActivity_MembersInjector implements MembersInjector<ClaimRefundActivity> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<TicketService> ticketServiceProvider;

  public ClaimRefundActivity_MembersInjector(
      Provider<ApiInterface> apiProvider, Provider<TicketService> ticketServiceProvider) {
    this.apiProvider = apiProvider;
    this.ticketServiceProvider = ticketServiceProvider;
  }

  public static MembersInjector<ClaimRefundActivity> create(
      Provider<ApiInterface> apiProvider, Provider<TicketService> ticketServiceProvider) {
    return new ClaimRefundActivity_MembersInjector(apiProvider, ticketServiceProvider);
  }

  @Override
  public void injectMembers(ClaimRefundActivity instance) {
    // api is set before ticketService; both must be set before the activity calls loadForm.
    injectApi(instance, apiProvider.get());
    injectTicketService(instance, ticketServiceProvider.get());
  }

  public static void injectApi(ClaimRefundActivity instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectTicketService(ClaimRefundActivity instance, TicketService ticketService) {
    instance.ticketService = ticketService;
  }
}
