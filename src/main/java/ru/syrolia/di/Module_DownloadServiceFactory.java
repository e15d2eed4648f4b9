/*
 * Supplies DownloadService by first asking the AccountService provider for an account service,
 * then passing it to Module.downloadService on each get. Both the instance get and the static
 * downloadService method run the same null check on the result.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.syrolia.account.AccountService;
import ru.syrolia.api.download.DownloadService;

public final class Module_DownloadServiceFactory implements Factory<DownloadService> {
  private final Module module;

  private final Provider<AccountService> accountServiceProvider;

  public Module_DownloadServiceFactory(Module module,
      Provider<AccountService> accountServiceProvider) {
    this.module = module;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public DownloadService get() {
    // The account service is resolved at every get, not once when the factory is constructed.
    return downloadService(module, accountServiceProvider.get());
  }

  public static Module_DownloadServiceFactory create(Module module,
      Provider<AccountService> accountServiceProvider) {
    return new Module_DownloadServiceFactory(module, accountServiceProvider);
  }

  public static DownloadService downloadService(Module instance, AccountService accountService) {
    DownloadService downloadService = instance.downloadService(accountService);
    // Rejects a null result with NullPointerException.
    Preconditions.checkNotNullFromProvides(downloadService);
    return downloadService;
  }
}
