/*
 * Fills the three injected fields of an OrderRouteFragment from providers. injectMembers calls get
 * on each provider once per call and assigns the result through the static inject methods, which
 * can also set a single field alone.
 */
package ru.syrolia.tickets.ui.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.tickets.repository.TicketRepository;

public final class OrderRouteFragment_MembersInjector implements MembersInjector {
	private final Provider preferencesManagerProvider;
	private final Provider repositoryProvider;
	private final Provider apiProvider;

	/**
	 * Argument order matters: the first provider feeds preferencesManager, the second feeds
	 * repository and the third feeds api. create passes them through in the same order.
	 */
	public OrderRouteFragment_MembersInjector(Provider provider, Provider provider2, Provider provider3) {
		this.preferencesManagerProvider = provider;
		this.repositoryProvider = provider2;
		this.apiProvider = provider3;
	}

	public static MembersInjector create(Provider provider, Provider provider2, Provider provider3) {
		return new OrderRouteFragment_MembersInjector(provider, provider2, provider3);
	}

	public static void injectApi(OrderRouteFragment orderRouteFragment, ApiInterface apiInterface) {
		orderRouteFragment.api = apiInterface;
	}

	public static void injectPreferencesManager(OrderRouteFragment orderRouteFragment, PreferencesManager preferencesManager) {
		orderRouteFragment.preferencesManager = preferencesManager;
	}

	public static void injectRepository(OrderRouteFragment orderRouteFragment, TicketRepository ticketRepository) {
		orderRouteFragment.repository = ticketRepository;
	}

	/**
	 * Untyped entry point; an object that is not an OrderRouteFragment fails the cast with
	 * ClassCastException.
	 */
	public void injectMembers(Object o) {
		injectMembers((OrderRouteFragment) o);
	}

	public void injectMembers(OrderRouteFragment orderRouteFragment) {
		injectPreferencesManager(orderRouteFragment, (PreferencesManager) this.preferencesManagerProvider.get());
		injectRepository(orderRouteFragment, (TicketRepository) this.repositoryProvider.get());
		injectApi(orderRouteFragment, (ApiInterface) this.apiProvider.get());
	}
}
