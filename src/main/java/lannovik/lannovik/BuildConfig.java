package lannovik.lannovik;

/** The build's constants (what Android's build would generate). */
public final class BuildConfig {
    public static final String APPLICATION_ID = "lannovik.lannovik";
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_MODE = false;

    private BuildConfig() {
    }
}
