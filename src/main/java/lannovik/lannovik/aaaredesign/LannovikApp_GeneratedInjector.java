package lannovik.lannovik.aaaredesign;

/**
 * Injection entry point that the singleton component implements for the application instance.
 */
public interface LannovikApp_GeneratedInjector {
  void injectLannovikApp(LannovikApp lannovikApp);
}
