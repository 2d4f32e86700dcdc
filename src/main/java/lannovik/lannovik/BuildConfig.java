package lannovik.lannovik;

/** The build's constants (what Android's build would generate). */
public final class BuildConfig {
    public static final String APPLICATION_ID = "lannovik.lannovik";
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_MODE = false;

    /**
     * The setting that points the program at the backend stand-in (stubs/backend): the system property
     * {@code lannovik.backend}, e.g. {@code http://127.0.0.1:8080}. Unset, every URL stays the one the code names.
     */
    public static final String BACKEND_PROPERTY = "lannovik.backend";

    /** {@code url} with its scheme and host replaced by the {@code lannovik.backend} setting, when that is set. */
    public static String backendUrl(String url) {
        String host = System.getProperty(BACKEND_PROPERTY);
        if (host == null || host.isEmpty() || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        int pathStart = schemeEnd < 0 ? -1 : url.indexOf('/', schemeEnd + 3);
        String path = pathStart < 0 ? "/" : url.substring(pathStart);
        return (host.endsWith("/") ? host.substring(0, host.length() - 1) : host) + path;
    }

    private BuildConfig() {
    }
}
