/*
 * Social media networks as plain enum constants, with no codes attached.
 */
package lannovik.lannovik.aaaredesign.constants.enums

enum class SocialMediaType {
    FACEBOOK,
    INSTAGRAM,
    TIK_TOK;
}
