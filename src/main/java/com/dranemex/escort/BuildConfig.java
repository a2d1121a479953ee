package com.dranemex.escort;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.dranemex.escort";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "3.1.9";
  public static final String UMENG_ID = "baidu";
  public static final int ENVIRONMENT = 2;
}
