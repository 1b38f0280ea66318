package com.lannedor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.adachina.adahealth";
  public static final String BUILD_TYPE = "productionrelease";
  public static final String FLAVOR = "A01";
  public static final int VERSION_CODE = 2010010193;
  public static final String VERSION_NAME = "3.1.1";
}
