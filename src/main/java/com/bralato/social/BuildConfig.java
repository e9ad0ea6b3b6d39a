package com.bralato.social;

/** Build settings that the code reads; Gradle would generate this class. */
public final class BuildConfig {
  public static final String BUILD_TYPE = "debug";
}
