/*
 * Injector for LannovikApplication; SingletonC implements this interface.
 */
package lannovik.lannovik;

public interface LannovikApplication_GeneratedInjector {
  void injectLannovikApplication(LannovikApplication lannovikApplication);
}
