/*
 * One class implements several unrelated callback interfaces: Crashlytics event logging, the log
 * store, the settings transform, Play services result conversion, module version policy and a task
 * continuation. Only selectModule reads classId; each other interface method is a fixed no-op or
 * returns defaults. Static helpers sit beside these: Gson string and reader parsing into a
 * JsonElement, the tab-indicator geometry that updateIndicatorForOffset interpolates between two
 * tabs, a default Crashlytics Settings builder that buildFromJson returns whatever JSON it gets,
 * and a builder for a Google ID sign-in credential bundle. The only state is the per-instance
 * classId and the static singleton field.
 */
package com.google.gson;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.view.NestedScrollingParentHelper;

import coil.size.Size$Companion;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.common.internal.PendingResultUtil$ResultConverter;
import com.google.android.gms.dynamite.DynamiteModule$VersionPolicy;
import com.google.android.gms.dynamite.DynamiteModule$VersionPolicy$IVersions;
import com.google.android.gms.dynamite.DynamiteModule$VersionPolicy$SelectionResult;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout$TabView;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.metadata.FileLogStore;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.Settings$FeatureFlagData;
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;

import okio.Utf8;

import org.json.JSONObject;

public class JsonParser implements StatusExceptionMapper, PendingResultUtil$ResultConverter,
        DynamiteModule$VersionPolicy, Continuation, AnalyticsEventLogger, FileLogStore, SettingsJsonTransform
{
    public static JsonParser singleton;

    // Selects which of the merged behaviours this instance provides
    public int classId;

    public JsonParser(int classId) {
        this.classId = classId;
    }

    /**
     * The second argument is never read. resolveClassId keeps ids 2–8, 16 and 23–28 and maps every
     * other id, including 12, 13 and 14, to 1, so this constructor can never select those
     * selectModule branches.
     */
    public JsonParser(int classId, int ignored) {
        this(resolveClassId(classId));
    }

    /**
     * The no-argument form uses id 20 directly, without passing through resolveClassId.
     */
    public JsonParser() {
        this(20);
    }

    // Ids without a dedicated variant fall back to 1
    private static int resolveClassId(int classId) {
        switch (classId) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 16:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                return classId;
            default:
                return 1;
        }
    }

    public static RectF calculateIndicatorWidthForTab(TabLayout layout, View view) {
        if (view == null) {
            return new RectF();
        }
        // The content-sized indicator is used only when full-width indicators are off and the view
        // is a tab view; any other view gets its full bounds.
        if (!layout.tabIndicatorFullWidth && view instanceof TabLayout$TabView) {
            TabLayout$TabView tabView = (TabLayout$TabView) view;
            int contentWidth = tabView.getContentWidth();
            int contentHeight = tabView.getContentHeight();
            // The indicator is never narrower than 24 dp converted to pixels, even for a tab with
            // very little content.
            int minIndicatorWidth = (int) Utf8.dpToPx(tabView.getContext(), 24);
            int indicatorWidth = contentWidth < minIndicatorWidth ? minIndicatorWidth : contentWidth;
            int left = tabView.getLeft();
            // Example: a tab from left 100 to right 300 and top 0 to bottom 40, with content 60
            // wide and 20 high, gives a center of (200, 20), a half width of 30 and the rectangle
            // (170, 10, 230, 30).
            int centerX = (tabView.getRight() + left) / 2;
            int top = tabView.getTop();
            int centerY = (tabView.getBottom() + top) / 2;
            int halfWidth = indicatorWidth / 2;
            int indicatorTop = centerY - contentHeight / 2;
            int indicatorBottom = contentHeight / 2 + centerY;
            return new RectF(centerX - halfWidth, indicatorTop, halfWidth + centerX, indicatorBottom);
        }
        return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * The companion argument is never used, so every call builds the same defaults apart from the
     * expiry time.
     */
    public static Settings defaultSettings(Size$Companion companion) {
        NestedScrollingParentHelper helper = new NestedScrollingParentHelper(8);
        // In these feature flags only the first flag is on.
        Settings$FeatureFlagData featureFlags = new Settings$FeatureFlagData(true, false, false);
        // Default settings expire one hour from now
        long expiresAtMillis = System.currentTimeMillis() + 3600000;
        return new Settings(expiresAtMillis, helper, featureFlags, 10.0, 1.2, 60);
    }

    public static JsonElement parse(String json) {
        StringReader stringReader = new StringReader(json);
        try {
            JsonReader reader = new JsonReader(stringReader);
            JsonElement element = parseReader(reader);
            // A JsonNull result skips the trailing-content check. For any other value, leftover
            // tokens such as in "1 2" raise a syntax error.
            if (!(element instanceof JsonNull) && reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
            return element;
        }
        catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        }
        catch (IOException e) {
            throw new JsonIOException(e);
        }
        catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public static JsonElement parseReader(JsonReader reader) {
        boolean lenient = reader.isLenient();
        // Parsing always runs in lenient mode. The finally block puts back the caller's own
        // setting even when parsing throws.
        reader.setLenient(true);
        try {
            return Streams.parse(reader);
        }
        catch (StackOverflowError | OutOfMemoryError e) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        }
        finally {
            reader.setLenient(lenient);
        }
    }

    public static final Bundle createSignInWithGoogleBundle(String serverClientId, String hostedDomainFilter, String nonce) {
        Bundle bundle = new Bundle();
        bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_SERVER_CLIENT_ID",
                serverClientId);
        bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_NONCE", nonce);
        bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_HOSTED_DOMAIN_FILTER",
                hostedDomainFilter);
        // Auto-select is always turned on. Only the client id, nonce and hosted-domain filter vary
        // between calls.
        bundle.putBoolean("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_AUTO_SELECT_ENABLED", true);
        bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GOOGLE_ID_TOKEN_SUBTYPE",
                "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL");
        return bundle;
    }

    @Override
    public final Settings buildFromJson(Size$Companion companion, JSONObject settingsJson) {
        // The JSON is ignored, and each call gets a fresh expiry one hour from the time of that
        // call.
        return defaultSettings(companion);
    }

    @Override
    public final void closeLogFile() {}

    @Override
    public final Object convert(Result result) {
        return null;
    }

    @Override
    public final String getLogAsString() {
        return null;
    }

    @Override
    public final void logEvent(Bundle bundle) {
        // Level 3 is Log.DEBUG, so the skip message is written only when debug logging is enabled
        // for this tag. The bundle itself is always dropped.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override
    public final DynamiteModule$VersionPolicy$SelectionResult selectModule(Context context, String moduleId,
            DynamiteModule$VersionPolicy$IVersions versions) {
        int policy = classId;
        int selection = -1;
        int baseVersion = 0;
        switch (policy) {
            // If the remote version is non-zero the local one is never queried. If both are zero,
            // selection keeps whatever the new result object starts with.
            case 12: {
                // Prefer the remote module, fall back to the local one
                DynamiteModule$VersionPolicy$SelectionResult result = new DynamiteModule$VersionPolicy$SelectionResult();
                if ((result.remoteVersion = versions.zzb(context, moduleId, true)) != 0) {
                    result.selection = 1;
                } else if ((result.localVersion = versions.zza(context, moduleId)) != 0) {
                    result.selection = -1;
                }
                return result;
            }
            case 13: {
                // Remote module only
                DynamiteModule$VersionPolicy$SelectionResult result = new DynamiteModule$VersionPolicy$SelectionResult();
                // baseVersion is still 0 here, so an absent remote module gives selection 0.
                result.selection = (result.remoteVersion = versions.zzb(context, moduleId, false)) != 0 ? 1 : baseVersion;
                return result;
            }
            case 14: {
                // Remote module only when strictly newer than the local one
                DynamiteModule$VersionPolicy$SelectionResult result = new DynamiteModule$VersionPolicy$SelectionResult();
                int remoteVersion;
                // zzb is called with false when a local version exists and with true when it does
                // not.
                if ((result.localVersion = versions.zza(context, moduleId)) != 0) {
                    remoteVersion = versions.zzb(context, moduleId, false);
                    result.remoteVersion = remoteVersion;
                } else {
                    remoteVersion = versions.zzb(context, moduleId, true);
                    result.remoteVersion = remoteVersion;
                }
                int localVersion = result.localVersion;
                if (localVersion == 0) {
                    // With neither version present the selection is 0. If only the remote one
                    // exists, baseVersion stays 0 and any positive remote version wins.
                    if (remoteVersion == 0) {
                        selection = 0;
                        result.selection = selection;
                        return result;
                    }
                } else {
                    baseVersion = localVersion;
                }
                // Ties keep the local module: local 5 and remote 5 give -1, while local 5 and
                // remote 6 give 1.
                if (baseVersion < remoteVersion) {
                    selection = 1;
                }
                result.selection = selection;
                return result;
            }
            default: {
                // Remote module when at least as new as the local one
                DynamiteModule$VersionPolicy$SelectionResult result = new DynamiteModule$VersionPolicy$SelectionResult();
                int remoteVersion;
                if ((result.localVersion = versions.zza(context, moduleId)) != 0) {
                    remoteVersion = versions.zzb(context, moduleId, false);
                    result.remoteVersion = remoteVersion;
                } else {
                    remoteVersion = versions.zzb(context, moduleId, true);
                    result.remoteVersion = remoteVersion;
                }
                int localVersion = result.localVersion;
                if (localVersion == 0) {
                    if (remoteVersion == 0) {
                        selection = 0;
                        result.selection = selection;
                        return result;
                    }
                } else {
                    baseVersion = localVersion;
                }
                // Unlike case 14, a tie selects the remote module: local 5 and remote 5 give 1,
                // and local 5 and remote 4 give -1.
                if (remoteVersion >= baseVersion) {
                    selection = 1;
                }
                result.selection = selection;
                return result;
            }
        }
    }

    @Override
    public final Object then(Task task) {
        // A failed task is only logged. The continuation returns null in both outcomes, so nothing
        // further is passed on.
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    public void updateIndicatorForOffset(TabLayout layout, View startView, View endView, float offset, Drawable indicator) {
        RectF startIndicator = calculateIndicatorWidthForTab(layout, startView);
        RectF endIndicator = calculateIndicatorWidthForTab(layout, endView);
        // Only left and right are interpolated; top and bottom are kept from the drawable's
        // current bounds. Example: a start left of 170, an end left of 370 and an offset of 0.5
        // give 270.
        indicator.setBounds(AnimationUtils.lerp((int) startIndicator.left, offset, (int) endIndicator.left),
                indicator.getBounds().top,
                AnimationUtils.lerp((int) startIndicator.right, offset, (int) endIndicator.right),
                indicator.getBounds().bottom);
    }

    @Override
    public final void writeToLog(long timestamp, String message) {}
}
