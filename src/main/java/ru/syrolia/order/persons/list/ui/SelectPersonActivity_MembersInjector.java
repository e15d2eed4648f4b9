/*
 * Fills the three @Inject fields of SelectPersonActivity for Dagger. create wraps one Provider per
 * dependency, and injectMembers takes an instance from each and assigns it through the static
 * inject methods. The fields are written directly, which is why they are package-private rather
 * than private. onCreate calls getInjector().inject(this) right after super.onCreate, so the
 * fields are set before the repository subscription.
 */
package ru.syrolia.order.persons.list.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.persons.PersonRepository;

public final class SelectPersonActivity_MembersInjector implements MembersInjector<SelectPersonActivity> {
    private final Provider<PersonRepository> repositoryProvider;
    private final Provider<CurrentOrder> currentOrderProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;

    public SelectPersonActivity_MembersInjector(Provider<PersonRepository> repositoryProvider, Provider<CurrentOrder> currentOrderProvider, Provider<PreferencesManager> preferencesManagerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.currentOrderProvider = currentOrderProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
    }

    public static MembersInjector<SelectPersonActivity> create(Provider<PersonRepository> repositoryProvider, Provider<CurrentOrder> currentOrderProvider, Provider<PreferencesManager> preferencesManagerProvider) {
        return new SelectPersonActivity_MembersInjector(repositoryProvider, currentOrderProvider, preferencesManagerProvider);

    }

    @Override
    public void injectMembers(SelectPersonActivity instance) {
        // Each get returns whatever the binding's scope yields, a shared instance or a new one;
        // the three assignments are independent, so their order has no effect.
        injectRepository(instance, repositoryProvider.get());
        injectCurrentOrder(instance, currentOrderProvider.get());
        injectPreferencesManager(instance, preferencesManagerProvider.get());
    }

    public static void injectRepository(SelectPersonActivity instance, PersonRepository repository) {
        instance.repository = repository;
    }

    public static void injectCurrentOrder(SelectPersonActivity instance, CurrentOrder currentOrder) {
        instance.currentOrder = currentOrder;
    }

    public static void injectPreferencesManager(SelectPersonActivity instance, PreferencesManager preferencesManager) {
        instance.preferencesManager = preferencesManager;
    }
}
