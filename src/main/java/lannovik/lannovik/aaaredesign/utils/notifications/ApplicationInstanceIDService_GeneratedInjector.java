/*
 * Declares the single method that injects an ApplicationInstanceIDService's dependencies.
 */
package lannovik.lannovik.aaaredesign.utils.notifications;

public interface ApplicationInstanceIDService_GeneratedInjector {
  void injectApplicationInstanceIDService(ApplicationInstanceIDService applicationInstanceIDService);
}
