/*
 * Names the two permission steps a modal can show: notifications or alarms.
 */
package lannovik.lannovik.aaaredesign.components.modals

enum class PermissionModalStep {
    NOTIFICATIONS,
    ALARMS
}
