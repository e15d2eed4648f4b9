package com.vk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.Activity;

import androidx.activity.result.contract.ActivityResultContract;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthenticationResult;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.exceptions.VKAuthException;
import com.vk.dto.common.id.UserId;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.UUID;

/**
 * Stand-in for the VK Android SDK entry point (com.vk.api:android-sdk-core), which the package
 * registry here does not serve. VK sign-in is an outside service that is not rebuilt, so this
 * stand-in does no OAuth: its contract hands back at once a token for a VK user of this device
 * (an id made once and kept in the app's preferences) with a fresh access token, without email or
 * phone, and never starts an activity.
 */
public final class VK {

    private static final String PREFERENCES = "vk_stand_in";
    private static final String KEY_USER_ID = "userId";

    private VK() {
    }

    /** The contract that a fragment or activity registers for VK sign-in. */
    public static ActivityResultContract<Collection<VKScope>, VKAuthenticationResult> getVKAuthActivityResultContract() {
        return new ActivityResultContract<Collection<VKScope>, VKAuthenticationResult>() {
            @Override
            public Intent createIntent(Context context, Collection<VKScope> scopes) {
                // Not reached: getSynchronousResult always answers.
                return new Intent();
            }

            @Override
            public VKAuthenticationResult parseResult(int resultCode, Intent intent) {
                return new VKAuthenticationResult.Failed(new VKAuthException(0,
                        resultCode == Activity.RESULT_CANCELED ? null : "VK sign-in is not available"));
            }

            @Override
            public SynchronousResult<VKAuthenticationResult> getSynchronousResult(Context context, Collection<VKScope> scopes) {
                VKAccessToken token = new VKAccessToken(new UserId(deviceUserId(context)),
                        UUID.randomUUID().toString(), null, null);
                return new SynchronousResult<>(new VKAuthenticationResult.Success(token));
            }
        };
    }

    private static long deviceUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        long id = preferences.getLong(KEY_USER_ID, 0);
        if (id == 0) {
            id = 1 + (new SecureRandom().nextLong() & 0x3fffffffL);
            preferences.edit().putLong(KEY_USER_ID, id).apply();
        }
        return id;
    }
}
