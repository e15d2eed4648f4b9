/*
 * Builds a TicketsDownloadService by passing a PreferencesManager and a DownloadService, both
 * taken from providers, to the module's ticketDownloadService. get resolves preferences first and
 * the download service second. The static method then makes the module call and rejects a null
 * result.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.download.DownloadService;
import ru.syrolia.tickets.services.TicketsDownloadService;

public final class Module_TicketDownloadServiceFactory
    implements Factory<TicketsDownloadService> {
  private final Module module;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<DownloadService> downloadServiceProvider;

  public Module_TicketDownloadServiceFactory(
      Module module,
      Provider<PreferencesManager> preferencesProvider,
      Provider<DownloadService> downloadServiceProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.downloadServiceProvider = downloadServiceProvider;
  }

  @Override
  public TicketsDownloadService get() {
    // Both dependencies are resolved on every get call, in argument order. If the preferences
    // provider throws, the download service provider is never asked and the module is not called.
    return ticketDownloadService(
        module, preferencesProvider.get(), downloadServiceProvider.get());
  }

  public static Module_TicketDownloadServiceFactory create(
      Module module,
      Provider<PreferencesManager> preferencesProvider,
      Provider<DownloadService> downloadServiceProvider) {
    return new Module_TicketDownloadServiceFactory(
        module, preferencesProvider, downloadServiceProvider);
  }

  public static TicketsDownloadService ticketDownloadService(
      Module module, PreferencesManager preferences, DownloadService downloadService) {
    TicketsDownloadService service = module.ticketDownloadService(preferences, downloadService);
    // A null service from the module becomes a NullPointerException here rather than at first use.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
