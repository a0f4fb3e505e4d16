package com.zalrivia.everytime;

/** Build output the code reads (the Android build writes this class); values of this build. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalrivia.everytime";
  public static final String BUILD_TYPE = "release";

  private BuildConfig() {}
}
