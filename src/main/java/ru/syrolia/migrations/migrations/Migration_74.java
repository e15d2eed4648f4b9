/*
 * Upgrade step for code version 74. It deletes two history files through CFileHelper and ignores
 * any Throwable.
 */
package ru.syrolia.migrations.migrations;

import android.app.Application;

import javax.inject.Inject;

import dravolix.helpers.CFileHelper;

import ru.syrolia.di.Injector;
import ru.syrolia.migrations.MigrationInterface;

public class Migration_74 implements MigrationInterface {
    @Inject
    Application application;

    @Override
    public void inject(Injector injector) {
        injector.inject(this);
    }

    @Override
    public void migrate(int oldVersion, int newVersion) {
        try {
            // Both deletions share one try, so if the first throws, the second is skipped.
            CFileHelper.deleteFile(application, "searchTrainHistory");
            CFileHelper.deleteFile(application, "stationHistory");
        } catch (Throwable ignored) {}
    }
}
