/*
 * An empty internal abstract class; its body declares no members.
 */
package lannovik.lannovik.activities.welcome

internal abstract class WelcomeActivityPresenterExternalSyntheticApiModelOutline1 {
}
