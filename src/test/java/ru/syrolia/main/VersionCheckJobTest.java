/*
 * Tests the version check MainActivity runs on start, against the last code version stored in
 * preferences. A fresh install stores the current version and stays. The same version keeps the
 * histories. An upgrade from 60 runs the migration steps above 60: it clears both histories and
 * the HTTP cache but keeps orders2.json. It then starts WelcomeActivity and finishes MainActivity.
 */
package ru.syrolia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.main.JobTestSupport.startMain;

import java.io.File;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dravolix.CHistory;
import ru.syrolia.App;
import ru.syrolia.PreferencesManager;
import ru.syrolia.StandIns;

/** WelcomeActivity.isNeedShow as MainActivity runs it on every start, with MigrationService behind it. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckJobTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    /**
     * Reads the preferences through the application's injector, where the tests set and check the
     * last code version.
     */
    private static PreferencesManager preferences() {
        return ((App) RuntimeEnvironment.getApplication()).getInjector().preferencesManager();
    }

    /**
     * Adds one entry to each history store that the migration clears.
     */
    private static void histories() {
        new CHistory<>(RuntimeEnvironment.getApplication(), "searchTrainHistory").add(JobTestSupport.moscowToPetersburg());
        new CHistory<>(RuntimeEnvironment.getApplication(), "stationHistory").add(new ru.syrolia.models.Station(2000000, "Москва"));
    }

    @Test
    public void newInstallStoresTheVersionAndStaysOnTheMainScreen() {
        // No version is stored yet, so this is a new install.
        MainActivity activity = startMain();
        assertFalse(activity.isFinishing());
        assertEquals(App.getCodeVersion(), preferences().getLastOpenCodeVersion());
        // No activity is started: the welcome screen is skipped.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sameVersionKeepsTheHistories() {
        preferences().setLastOpenCodeVersion(App.getCodeVersion());
        histories();
        MainActivity activity = startMain();
        assertFalse(activity.isFinishing());
        // The one search added in histories() is still there.
        assertEquals(1, new CHistory<>(activity, "searchTrainHistory").getData().size());
    }

    @Test
    public void upgradeRunsTheMigrationStepsAboveTheOldVersionAndShowsTheNewChangelog() throws IOException {
        // Version 60 lies between step 50 and steps 74 and 92, so the migration runs only some of
        // its steps.
        preferences().setLastOpenCodeVersion(60);
        histories();
        // Creates an empty file; only whether it still exists is checked afterwards.
        RuntimeEnvironment.getApplication().openFileOutput("orders2.json", 0).close();
        File httpCache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "http_cache/entries");
        // mkdirs returns false for a directory that already exists, so the assert also checks that
        // the cache starts absent.
        assertTrue(httpCache.mkdirs());

        MainActivity activity = startMain();
        // changelog_<current>.html lies above the old version: the welcome screen shows it instead.
        assertTrue(activity.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(App.getCodeVersion(), preferences().getLastOpenCodeVersion());
        // Steps 74 (histories) and 92 (HTTP cache) ran; step 50 (orders2.json) lies below version 60.
        assertTrue(new CHistory<>(activity, "searchTrainHistory").getData().isEmpty());
        assertTrue(new CHistory<>(activity, "stationHistory").getData().isEmpty());
        // The whole http_cache directory is gone, not just its entries folder.
        assertFalse(httpCache.getParentFile().exists());
        assertTrue(activity.getFileStreamPath("orders2.json").exists());
    }
}
