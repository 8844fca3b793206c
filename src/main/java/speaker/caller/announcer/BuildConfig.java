package speaker.caller.announcer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
