/*
 * Declares an empty class with no members or behaviour.
 */
package lannovik.lannovik.aaaredesign.utils.extensions

class NavControllerExtensions
