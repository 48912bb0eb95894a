package app.build;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.disallow.corpus.honest";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 39513;
  public static final String VERSION_NAME = "3.95.13";
}
