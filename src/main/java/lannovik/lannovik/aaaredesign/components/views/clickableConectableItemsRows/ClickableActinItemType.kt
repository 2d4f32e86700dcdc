/*
 * Names three action item kinds, click, switch and info, as constants.
 */
package lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows

enum class ClickableActinItemType {
	CLICK_ITEM,
	SWITCH_ITEM,
	INFO_ITEM
}
