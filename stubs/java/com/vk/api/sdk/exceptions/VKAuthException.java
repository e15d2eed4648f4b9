package com.vk.api.sdk.exceptions;

/**
 * Stand-in for the VK SDK's sign-in error (com.vk.api:android-sdk-core, not served by the registry
 * here): the web view error code (0 when none) and the sign-in error text (null when cancelled).
 */
public class VKAuthException extends Exception {
    private final int webViewError;
    private final String authError;

    public VKAuthException(int webViewError, String authError) {
        super(authError);
        this.webViewError = webViewError;
        this.authError = authError;
    }

    public int getWebViewError() {
        return webViewError;
    }

    public String getAuthError() {
        return authError;
    }
}
