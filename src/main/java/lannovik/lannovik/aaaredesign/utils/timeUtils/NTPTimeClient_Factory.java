/*
 * Builds NTPTimeClient objects, which take no dependencies.
 */
package lannovik.lannovik.aaaredesign.utils.timeUtils;

import dagger.internal.Provider;

public final class NTPTimeClient_Factory implements Provider<NTPTimeClient> {
  @Override
  public NTPTimeClient get() {
    return newInstance();
  }

  public static NTPTimeClient_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NTPTimeClient newInstance() {
    return new NTPTimeClient();
  }

  /**
   * This holder is loaded on the first create() call and makes one shared factory lazily and
   * thread-safely. get() still returns a new client every time.
   */
  private static final class InstanceHolder {
    static final NTPTimeClient_Factory INSTANCE = new NTPTimeClient_Factory();
  }
}
