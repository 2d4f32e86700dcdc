/*
 * Declares MoreScreen, a class with no fields, methods or constructors beyond the default.
 */
package lannovik.lannovik.aaaredesign.screens;

public class MoreScreen {
}
