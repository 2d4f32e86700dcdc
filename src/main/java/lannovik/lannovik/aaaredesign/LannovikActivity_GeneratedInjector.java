package lannovik.lannovik.aaaredesign;

/**
 * Injection entry point that the activity component implements for the launcher activity.
 */
public interface LannovikActivity_GeneratedInjector {
  void injectLannovikActivity(LannovikActivity lannovikActivity);
}
