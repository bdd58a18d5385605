package com.alrotix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brarilor.app.magpie";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "android";
  public static final String FLAVOR_product = "magpie";
  public static final String FLAVOR_channel = "cnapp";
  public static final int VERSION_CODE = 2123111717;
  public static final String VERSION_NAME = "2.0.1";
  public static final int BUILD_NUMBER = 2023120414;
  public static final String RN_INDEX = "index.magpie";
  public static final String API_HOST = "https://api.vendor.example";
  public static final String APP_SECRET = "YOUR_APP_SECRET";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
}
