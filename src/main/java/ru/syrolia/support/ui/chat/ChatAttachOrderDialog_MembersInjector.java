/*
 * Fills the two @Inject fields of a ChatAttachOrderDialog from Dagger providers. create only
 * stores the providers. Each injectMembers call takes one value from each provider and writes it
 * through the static setters, the repository first and the preferences second.
 */
package ru.syrolia.support.ui.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.tickets.repository.TicketRepository;

/**
 * Dagger members injector for ChatAttachOrderDialog. It writes the fields directly, so they must
 * not be private.
 */
public final class ChatAttachOrderDialog_MembersInjector implements MembersInjector<ChatAttachOrderDialog> {
  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  public ChatAttachOrderDialog_MembersInjector(Provider<TicketRepository> ticketRepositoryProvider,
      Provider<PreferencesManager> preferencesProvider) {
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ChatAttachOrderDialog> create(
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<PreferencesManager> preferencesProvider) {
    return new ChatAttachOrderDialog_MembersInjector(ticketRepositoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ChatAttachOrderDialog instance) {
    // Each call asks the provider again. Whether that gives a new instance depends on the
    // binding's scope.
    injectTicketRepository(instance, ticketRepositoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Static so that a component can set the field with a value it already holds, without going
   * through a provider.
   */
  public static void injectTicketRepository(ChatAttachOrderDialog instance,
      TicketRepository ticketRepository) {
    instance.ticketRepository = ticketRepository;
  }

  public static void injectPreferences(ChatAttachOrderDialog instance,
      PreferencesManager preferences) {
    instance.preferences = preferences;
  }
}
