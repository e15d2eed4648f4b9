/*
 * Sets the api field of a CardInputFragment from a Dagger provider; each injectMembers call takes
 * one value from the provider and writes it directly into the fragment.
 */
package ru.syrolia.order.payment.card.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.api.ApiInterface;

public final class CardInputFragment_MembersInjector implements MembersInjector<CardInputFragment> {
  private final Provider<ApiInterface> apiProvider;

  public CardInputFragment_MembersInjector(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CardInputFragment> create(Provider<ApiInterface> apiProvider) {
    return new CardInputFragment_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CardInputFragment instance) {
    // Whether get returns a new or shared ApiInterface depends on how the provider is bound.
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(CardInputFragment instance, ApiInterface api) {
    // Writes the field directly, so api must stay non-private and in this package.
    instance.api = api;
  }
}
