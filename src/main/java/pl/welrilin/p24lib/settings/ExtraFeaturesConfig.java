package pl.welrilin.p24lib.settings;

import pl.welrilin.p24lib.a.f;

abstract public class ExtraFeaturesConfig {

    private static String remoteConfigUrl;

    public static String getRemoteConfigUrl() {
        // The field is private and never assigned in this class, so this returns null.
        return remoteConfigUrl;
    }

    /**
     * Determines which features are started
     *
     * @return feature configuration id, always null
     */
    public static f getFeatureConfigId() {
        return null;
    }

}
