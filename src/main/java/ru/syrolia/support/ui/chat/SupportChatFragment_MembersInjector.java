/*
 * Fills SupportChatFragment's three @Inject fields from providers given at construction.
 * injectMembers calls get() once on each provider for each fragment, then assigns the account
 * service, the API and the preferences manager in that order through static setters. Other code
 * can also call these setters directly. The Object overload casts its argument and delegates to
 * the typed overload.
 */
package ru.syrolia.support.ui.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiInterface;

public final class SupportChatFragment_MembersInjector implements MembersInjector {
    private final Provider accountServiceProvider;
    private final Provider apiProvider;
    private final Provider preferencesManagerProvider;

    /**
     * The providers are expected in the order account service, API, preferences manager. Passing
     * them in a different order makes the casts in injectMembers throw ClassCastException.
     */
    public SupportChatFragment_MembersInjector(Provider provider, Provider provider2, Provider provider3) {
        this.accountServiceProvider = provider;
        this.apiProvider = provider2;
        this.preferencesManagerProvider = provider3;
    }

    public static MembersInjector create(Provider provider, Provider provider2, Provider provider3) {
        return new SupportChatFragment_MembersInjector(provider, provider2, provider3);
    }

    public static void injectAccountService(SupportChatFragment supportChatFragment, AccountService accountService) {
        supportChatFragment.accountService = accountService;
    }

    public static void injectApi(SupportChatFragment supportChatFragment, ApiInterface apiInterface) {
        supportChatFragment.api = apiInterface;
    }

    public static void injectPreferencesManager(SupportChatFragment supportChatFragment, PreferencesManager preferencesManager) {
        supportChatFragment.preferencesManager = preferencesManager;
    }

    public void injectMembers(Object obj) {
        injectMembers((SupportChatFragment) obj);
    }

    public void injectMembers(SupportChatFragment supportChatFragment) {
        injectAccountService(supportChatFragment, (AccountService) this.accountServiceProvider.get());
        injectApi(supportChatFragment, (ApiInterface) this.apiProvider.get());
        injectPreferencesManager(supportChatFragment, (PreferencesManager) this.preferencesManagerProvider.get());
    }
}
