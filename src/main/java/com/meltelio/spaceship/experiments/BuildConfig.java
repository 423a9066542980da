package com.meltelio.spaceship.experiments;

public class BuildConfig {
  public static final String CPU_FILTERS = "armv7,x86";
  public static final boolean DEBUG = false;
  public static final int EXOPACKAGE_FLAGS = 0;
  public static final boolean HAS_COMPILED_JS = true;
  public static final boolean IS_DOWNLOADABLE_APP_MODULES_ENABLED = false;
  public static final boolean IS_DOWNLOADABLE_STRINGS_ENABLED = false;
  public static final boolean IS_EXOPACKAGE = false;
  public static final boolean IS_INTERNAL_BUILD = false;
  public static final boolean IS_STRING_ASSETS_ENABLED = false;
  public static final String KEYSTORE_TYPE = "prod";
  public static final String[] LOCALES;

  static {
    String[] locales = new String[14];
    locales[0] = "de";
    locales[1] = "en";
    locales[2] = "es";
    locales[3] = "fb";
    locales[4] = "fil";
    locales[5] = "fr";
    locales[6] = "hi";
    locales[7] = "in";
    locales[8] = "ja";
    locales[9] = "ko";
    locales[10] = "pt";
    locales[11] = "ru";
    locales[12] = "tl";
    locales[13] = "vi";
    LOCALES = locales;
  }

  private BuildConfig() {
  }
}
