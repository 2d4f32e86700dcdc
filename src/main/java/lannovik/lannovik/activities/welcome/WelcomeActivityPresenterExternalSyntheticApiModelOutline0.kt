/*
 * An empty internal abstract class with no members or behaviour.
 */
package lannovik.lannovik.activities.welcome

internal abstract class WelcomeActivityPresenterExternalSyntheticApiModelOutline0
