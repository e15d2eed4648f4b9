/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.fensanix.sdk.di;

public interface JivoSdkComponent {
}
