/*
 * Upgrade step for code version 50. It records the account type preference when access data is
 * present, then removes a stored orders file.
 */
package ru.syrolia.migrations.migrations;

import android.app.Application;

import javax.inject.Inject;

import dravolix.helpers.CFileHelper;

import ru.syrolia.PreferencesManager;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.users.AccountType;
import ru.syrolia.di.Injector;
import ru.syrolia.migrations.MigrationInterface;

public class Migration_50 implements MigrationInterface {
    @Inject
    AccountService accountService;

    @Inject
    PreferencesManager preferencesManager;

    @Inject
    Application application;

    @Override
    public void inject(Injector injector) {
        injector.inject(this);
    }

    @Override
    public void migrate(int oldVersion, int newVersion) {
        // Only a non-null getRzdAccess() sets ACCOUNT_TYPE, stored as the enum constant's name
        // string. This part is outside the try, so an exception here reaches MigrationService and
        // skips the deletion below.
        if (accountService.getRzdAccess() != null) {
            preferencesManager.setPreference(
                    "ACCOUNT_TYPE",
                    AccountType.RZD.name()
            );
        }
        // Any Throwable from the deletion is swallowed, so deletion problems never fail this step.
        try {
            CFileHelper.deleteFile(application, "orders2.json");
        } catch (Throwable ignored) {}
    }
}
