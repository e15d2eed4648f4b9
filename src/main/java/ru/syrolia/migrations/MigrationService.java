/*
 * Runs one-off upgrade steps when the app's code version has risen since it was last opened. The
 * constructor injects PreferencesManager and reads the stored version. runMigrations then walks
 * each version number above that, up to App.getCodeVersion(). For each number that has an entry in
 * the step table, it builds the step class, injects it and calls migrate. Steps run in ascending
 * version order, and a failing step is reported to Crashlytics without stopping later ones.
 */
package ru.syrolia.migrations;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;

import javax.inject.Inject;

import ru.syrolia.App;
import ru.syrolia.PreferencesManager;
import ru.syrolia.di.Injector;
import ru.syrolia.migrations.migrations.Migration_50;
import ru.syrolia.migrations.migrations.Migration_65;
import ru.syrolia.migrations.migrations.Migration_74;
import ru.syrolia.migrations.migrations.Migration_92;

public class MigrationService {
    private Injector injector;

    @Inject
    PreferencesManager preferencesManager;

    private int lastAppVersion;

    public MigrationService(Injector injector) {
        this.injector = injector;
        // This must run before the next line, which reads the injected preferencesManager field.
        injector.inject(this);
        this.lastAppVersion = preferencesManager.getLastOpenCodeVersion();
    }

    /**
     * Keys are the code versions at which each step runs. Adding a step needs an entry here and a
     * public no-argument constructor, because runMigrations builds steps by reflection.
     */
    private static HashMap<Integer, Class<? extends MigrationInterface>> loadMigrationClasses() {
        HashMap<Integer, Class<? extends MigrationInterface>> migrations = new HashMap<>();
        migrations.put(50, Migration_50.class);
        migrations.put(65, Migration_65.class);
        migrations.put(74, Migration_74.class);
        migrations.put(92, Migration_92.class);
        return migrations;
    }

    public void runMigrations() {
        int newAppVersion = App.getCodeVersion();
        // An equal or lower version, as on the same build or a downgrade, runs nothing.
        if (newAppVersion <= lastAppVersion) {
            return;
        }
        HashMap<Integer, Class<? extends MigrationInterface>> migrations = loadMigrationClasses();
        int version = lastAppVersion;

        // The pre-increment skips lastAppVersion itself. Going from 60 to 80, this visits 61
        // through 80 and runs only 65 and then 74.
        while (++version <= newAppVersion) {
            if (migrations.containsKey(version)) {
                MigrationInterface migrationInterface;
                try {
                    migrationInterface = migrations.get(version).getConstructor().newInstance();
                    migrationInterface.inject(injector);
                    // Every step receives the whole range, (60, 80) in the example above, not its
                    // own key.
                    migrationInterface.migrate(lastAppVersion, newAppVersion);
                } catch (Exception e) {
                    // This catches reflection failures and any Exception from inject or migrate,
                    // so one broken step does not block the remaining ones.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }
}
