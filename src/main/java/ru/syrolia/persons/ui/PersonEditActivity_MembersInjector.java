/*
 * Sets the three injected fields of PersonEditActivity: the person repository, the current order
 * and the preferences manager. create wraps the three providers. Each call to injectMembers takes
 * one fresh value from each provider and assigns them through the static helpers, in the order
 * repository, order, preferences. The helpers write the activity's package-visible fields directly
 * and can also be called alone to set one field.
 */
package ru.syrolia.persons.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.persons.PersonRepository;

public final class PersonEditActivity_MembersInjector implements MembersInjector<PersonEditActivity> {
  private final Provider<PersonRepository> personRepositoryProvider;

  private final Provider<CurrentOrder> currentOrderProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  public PersonEditActivity_MembersInjector(Provider<PersonRepository> personRepositoryProvider,
      Provider<CurrentOrder> currentOrderProvider,
      Provider<PreferencesManager> preferencesProvider) {
    this.personRepositoryProvider = personRepositoryProvider;
    this.currentOrderProvider = currentOrderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<PersonEditActivity> create(
      Provider<PersonRepository> personRepositoryProvider,
      Provider<CurrentOrder> currentOrderProvider,
      Provider<PreferencesManager> preferencesProvider) {
    return new PersonEditActivity_MembersInjector(personRepositoryProvider, currentOrderProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(PersonEditActivity instance) {
    // get() is called on every injection, so the provider decides whether instances are shared.
    injectPersonRepository(instance, personRepositoryProvider.get());
    injectCurrentOrder(instance, currentOrderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPersonRepository(PersonEditActivity instance,
      PersonRepository personRepository) {
    instance.personRepository = personRepository;
  }

  public static void injectCurrentOrder(PersonEditActivity instance, CurrentOrder currentOrder) {
    instance.currentOrder = currentOrder;
  }

  public static void injectPreferences(PersonEditActivity instance,
      PreferencesManager preferences) {
    instance.preferences = preferences;
  }
}
