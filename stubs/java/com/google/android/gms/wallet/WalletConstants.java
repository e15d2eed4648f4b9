package com.google.android.gms.wallet;

/**
 * Stand-in for com.google.android.gms.wallet.WalletConstants (play-services-wallet, which the
 * package registry here does not serve): the Google Pay environment values the app passes to
 * Wallet.WalletOptions.Builder.setEnvironment.
 */
public final class WalletConstants {

    /** The live Google Pay environment, where real cards are charged. */
    public static final int ENVIRONMENT_PRODUCTION = 1;

    private WalletConstants() {
    }
}
