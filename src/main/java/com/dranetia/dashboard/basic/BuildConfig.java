package com.dranetia.dashboard.basic;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.astanapos.dashboard";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Astana";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.100.6";
  public static final String PARTNER_ID = "1959";
}
