/*
 * Upgrade step for code version 65. It calls clearRzdAccess when the account has a known type
 * other than AccountType.RZD.
 */
package ru.syrolia.migrations.migrations;

import javax.inject.Inject;

import ru.syrolia.PreferencesManager;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.users.AccountType;
import ru.syrolia.di.Injector;
import ru.syrolia.migrations.MigrationInterface;

public class Migration_65 implements MigrationInterface {
    @Inject
    AccountService accountService;

    @Inject
    PreferencesManager preferencesManager;

    @Override
    public void inject(Injector injector) {
        injector.inject(this);
    }

    @Override
    public void migrate(int oldVersion, int newVersion) {
        try {
            AccountType accountType = accountService.getAccountType();
            // A null account type leaves the data untouched. Everything sits in a try that catches
            // Throwable, so this step never throws to MigrationService.
            if (accountType != null && accountType != AccountType.RZD) {
                preferencesManager.clearRzdAccess();
            }
        } catch (Throwable ignored) {}
    }
}
