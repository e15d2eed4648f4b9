package ru.syrolia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.syrolia";
  public static final String BUILD_TYPE = "release";
  public static final String API_HOST = "https://api-host.example";
  public static final String QUASAVIA_PUBLIC_KEY = "QUASAVIA_PUBLIC_KEY_PLACEHOLDER";
  public static final String GATELINE_HOST = "https://checkout.gateline.ru";
  public static final int GOOGLE_PAY_PAYMENTS_ENVIRONMENT = 1;
  public static final int REMOTE_CONFIG_REFRESH_TIME = 3600;
  public static final int VERSION_CODE = 40502;
  public static final String VERSION_NAME = "4.5.2";
}
