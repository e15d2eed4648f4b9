package com.fensanix.sdk.api

/**
 * Telemetry endpoint of the SDK. The graph creates it, and no call is made through it yet.
 */
interface TelemetryApi
