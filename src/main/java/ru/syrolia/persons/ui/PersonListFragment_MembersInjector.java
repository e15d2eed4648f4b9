/*
 * Injects PersonListFragment's person repository. The value comes from the given provider, and a
 * new get() call is made each time injectMembers runs. The static helper writes the fragment's
 * package-visible field directly.
 */
package ru.syrolia.persons.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.persons.PersonRepository;

public final class PersonListFragment_MembersInjector implements MembersInjector<PersonListFragment> {
  private final Provider<PersonRepository> personRepositoryProvider;

  public PersonListFragment_MembersInjector(Provider<PersonRepository> personRepositoryProvider) {
    this.personRepositoryProvider = personRepositoryProvider;
  }

  public static MembersInjector<PersonListFragment> create(
      Provider<PersonRepository> personRepositoryProvider) {
    return new PersonListFragment_MembersInjector(personRepositoryProvider);
  }

  @Override
  public void injectMembers(PersonListFragment instance) {
    injectPersonRepository(instance, personRepositoryProvider.get());
  }

  public static void injectPersonRepository(PersonListFragment instance,
      PersonRepository personRepository) {
    instance.personRepository = personRepository;
  }
}
