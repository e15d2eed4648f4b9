/*
 * Decides at startup whether to show what changed since the last opened code version, and if so
 * shows it. The static isNeedShow compares the stored version with App.getCodeVersion. On a change
 * it calls initCurrentVersion, which clears two databases, resets the alarm duration, stores the
 * new version and runs migrations. It then uses hasNewChangelog to start this activity with the
 * old version as an extra. The activity joins changelog_N.html assets, newest first, into one HTML
 * page in a WebView, and the next button, back press or an empty page all lead to MainActivity.
 */
package ru.syrolia.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import dravolix.activity.BaseActivity;
import dravolix.helpers.CFileHelper;

import ru.syrolia.App;
import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.users.AccountType;
import ru.syrolia.di.Injector;
import ru.syrolia.migrations.MigrationService;

public class WelcomeActivity extends BaseActivity {
    /**
     * Version whose changelog counts only for RZD accounts, both in hasNewChangelog and in
     * showChangelog.
     */
    public static final int ALL_WITH_COMISSION_VERSION = 94;
    private static final String EXTRA_PREVIOUS_VERSION = "previousVersion";

    @BindView(R.id.web)
    WebView webView;

    @BindView(R.id.nextButton)
    Button nextButton;

    @Inject
    PreferencesManager preferencesManager;

    @Inject
    AccountService accountService;

    /**
     * Stores the current code version once MigrationService has read the old one, before the
     * migrations run. Every exception here is swallowed.
     */
    public static void initCurrentVersion(Context context, PreferencesManager preferencesManager) {
        // If any step throws, the remaining steps are skipped; when that happens before the
        // version is saved, isNeedShow sees a mismatch again on the next start and repeats this.
        try {
            context.deleteDatabase("rzd.mp3");
            context.deleteDatabase("rzd.db");
            preferencesManager.setAlarmDuration("30");

            App application = (App) context.getApplicationContext();
            Injector injector = application.getInjector();

            // MigrationService reads the stored (old) version when built, so the new one is stored
            // only after that.
            MigrationService migrationService = new MigrationService(injector);
            preferencesManager.setLastOpenCodeVersion(App.getCodeVersion());
            migrationService.runMigrations();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when it has started this activity; it returns false for an unchanged
     * version, a new installation, or when no version above the old one has a usable changelog.
     */
    public static boolean isNeedShow(final Context context, PreferencesManager preferencesManager, AccountService accountService) {
        int currentVersion = App.getCodeVersion();
        int lastOpenCodeVersion = preferencesManager.getLastOpenCodeVersion();
        if (currentVersion == lastOpenCodeVersion) {
            return false;
        }

        // A stored version of 0 with none of the listed files counts as a new install, so the
        // version is saved but no changelog is shown.
        if (isNewInstallation(context, lastOpenCodeVersion)) {
            initCurrentVersion(context, preferencesManager);
            return false;
        }

        // Runs before the changelog check, so the stored version is already the current one when
        // WelcomeActivity starts; the old value reaches it through the intent extra.
        initCurrentVersion(context, preferencesManager);

        if (hasNewChangelog(context, lastOpenCodeVersion, currentVersion, accountService)) {
            Intent welcomeIntent = new Intent(context, WelcomeActivity.class);
            welcomeIntent.putExtra(EXTRA_PREVIOUS_VERSION, lastOpenCodeVersion);
            context.startActivity(welcomeIntent);
            return true;
        }

        return false;
    }

    public static boolean isNewInstallation(Context applicationContext, int lastOpenCodeVersion) {
        // Any non-zero stored version means the app was opened before.
        if (lastOpenCodeVersion != 0) {
            return false;
        }

        try {
            // Any one of these files marks an earlier user whose version was never stored; an
            // error while checking falls through to true.
            if (CFileHelper.fileExist(applicationContext, "searchTrainHistory")) {
                return false;
            }

            if (CFileHelper.fileExist(applicationContext, "orders2.json")) {
                return false;
            }

            if (CFileHelper.fileExist(applicationContext, "orders.json")) {
                return false;
            }

            if (CFileHelper.fileExist(applicationContext, "routes.json")) {
                return false;
            }
        } catch (Throwable t) {
        }

        return true;
    }

    @OnClick(R.id.nextButton)
    public void close(View v) {
        startMainActivity();
    }

    @Override
    public void onBackPressed() {
        startMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(R.layout.welcome, savedInstanceState);
        // Injection must come before showChangelog, which reads accountService.
        getInjector().inject(this);
        setTitle(R.string.welcome_title_changelog);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayUseLogoEnabled(true);
        }

        showChangelog();
    }

    private static boolean hasNewChangelog(Context context, int lastOpenCodeVersion, int currentVersion, AccountService accountService) {
        // Walks down from the current version to just above the old one and stops at the first
        // usable asset, e.g. old 92 and current 95 check 95, 94, 93; an exception while reading
        // one version only skips it.
        for (int version = currentVersion; version > lastOpenCodeVersion; version--) {
            try {
                String changelogText = CFileHelper.readStringFromAssets(context, "changelog_" + version + ".html");
                // Version 94 counts only for RZD accounts, matching the skip in showChangelog.
                if (!TextUtils.isEmpty(changelogText)
                        && (version != ALL_WITH_COMISSION_VERSION || accountService.getAccountType() == AccountType.RZD)) {
                    return true;
                }
            } catch (Exception ignore) {
            }
        }
        return false;
    }

    public void showChangelog() {
        // Defaults to 0 when the extra is missing, so every version down to 1 is tried.
        int previousVersion = getIntent().getIntExtra(EXTRA_PREVIOUS_VERSION, 0);
        int version = App.getCodeVersion();

        String changelog = "";

        // Newest first. For example, previous 92 and current 95 give 95, then 93, because 94 is
        // skipped unless the account type is RZD.
        for (int i = version; i > previousVersion; i--) {
            if (i == ALL_WITH_COMISSION_VERSION && accountService.getAccountType() != AccountType.RZD) {
                //версия с введением комиссии
                continue;
            }

            try {
                String str = CFileHelper.readStringFromAssets(this, "changelog_" + i + ".html");
                // The dashed divider is added only once some text has been gathered, so none comes
                // before the first entry.
                if (!TextUtils.isEmpty(changelog)) {
                    changelog += "<div style=\"border-bottom: 1px dashed #333333\"></div>";
                }
                changelog += str;
            } catch (Exception e) {
            }
        }

        // Nothing was gathered, e.g. every read failed, so it moves on rather than showing an
        // empty page.
        if (TextUtils.isEmpty(changelog)) {
            startMainActivity();
            return;
        }

        webView.loadDataWithBaseURL("", changelog, "text/html", "UTF-8", "");
    }

    public void startMainActivity() {
        // finish removes this screen, so going back from MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }
}
