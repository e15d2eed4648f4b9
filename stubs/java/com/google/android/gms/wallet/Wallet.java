package com.google.android.gms.wallet;

import android.app.Activity;

/**
 * Stand-in for com.google.android.gms.wallet.Wallet (play-services-wallet, which the package
 * registry here does not serve): the entry point that builds a Google Pay client for an
 * activity with the chosen environment. Google Pay is billing and is not rebuilt; the client it
 * hands back is the stand-in PaymentsClient.
 */
public final class Wallet {

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient();
    }

    /** Options of a Google Pay client: the environment it works in. */
    public static final class WalletOptions {

        public final int environment;

        private WalletOptions(Builder builder) {
            this.environment = builder.environment;
        }

        public static final class Builder {

            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }
}
