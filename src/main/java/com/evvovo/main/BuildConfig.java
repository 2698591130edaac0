package com.evvovo.main;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.exampleapps.cornerstore";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cornerstore";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "1.0.5";
  public static final String Tenant = "exampleapps_cornerstore";
}
