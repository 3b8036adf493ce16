package ru.seltetia.mobile;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean HAS_GOOGLE_SERVICES_CONFIG = true;
    public static final boolean IS_EDGE_TO_EDGE_ENABLED = true;
    public static final boolean IS_HERMES_ENABLED = true;
    public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;
    public static final String APPLICATION_ID = "app.seltetia.ru";
    public static final String BUILD_TYPE = "release";
    public static final String REACT_NATIVE_RELEASE_LEVEL = "stable";
    public static final String RUSTORE_PUSH_PROJECT_ID = "YOUR_RUSTORE_PUSH_PROJECT_ID";
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "2.5.5";
}
