/*
 * Kinds of notification component, numbered like the codes that NotificationBase.componentType
 * decodes.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

enum class NotificationComponentType(type: Int) {
    TITLE(10),
    DATE(20),
    SUBTITLE(30),
    IMAGE(40),
    CONTENT(50),
    BUTTON(60),
    PRIMARY_BUTTON(70)
}
