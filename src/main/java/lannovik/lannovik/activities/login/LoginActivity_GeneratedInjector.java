/*
 * Declares the injection hook that receives a LoginActivity instance.
 */
package lannovik.lannovik.activities.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
