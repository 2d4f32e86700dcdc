/*
 * Declares an empty abstract class with no members or behavior.
 */
package lannovik.lannovik.fragments.settings.moreSettings

abstract class MoreSettingsPresenterExternalSyntheticApiModelOutline1 {
}
