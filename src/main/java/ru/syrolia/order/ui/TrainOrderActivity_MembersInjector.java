/*
 * Fills TrainOrderActivity's injected analytics field. injectMembers asks the provider for a value
 * on each call and hands it to the static setter, which can also be called directly with a ready
 * instance.
 */
package ru.syrolia.order.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.services.TrainAnalitycsService;

public final class TrainOrderActivity_MembersInjector implements MembersInjector<TrainOrderActivity> {
    private final Provider<TrainAnalitycsService> analitycsServiceProvider;

    public TrainOrderActivity_MembersInjector(Provider<TrainAnalitycsService> analitycsServiceProvider) {
        this.analitycsServiceProvider = analitycsServiceProvider;
    }

    public static MembersInjector<TrainOrderActivity> create(Provider<TrainAnalitycsService> analitycsServiceProvider) {
        return new TrainOrderActivity_MembersInjector(analitycsServiceProvider);
    }

    public static void injectAnalitycsService(TrainOrderActivity instance, TrainAnalitycsService analitycsService) {
        // Writes the field directly, which requires analitycsService to be non-private and visible
        // from this package.
        instance.analitycsService = analitycsService;
    }

    @Override
    public void injectMembers(TrainOrderActivity instance) {
        injectAnalitycsService(instance, (TrainAnalitycsService) this.analitycsServiceProvider.get());
    }
}
