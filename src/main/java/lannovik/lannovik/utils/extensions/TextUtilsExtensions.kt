/*
 * String normalizers for matching text and for parsing money amounts.
 */
package lannovik.lannovik.utils.extensions

/**
 * Lowercasing first means only the lowercase Polish letters need mapping.
 */
fun String.removePolish() = this.lowercase().replace("ą".toRegex(), "a")
    .replace("ę".toRegex(), "e")
    .replace("ó".toRegex(), "o")
    .replace("ś".toRegex(), "s")
    .replace("ł".toRegex(), "l")
    .replace("[żź]".toRegex(), "z")
    .replace("ć".toRegex(), "c")
    .replace("ń".toRegex(), "n")

fun String.removeSpecialCharacters() = this.lowercase()
    .replace("/", "")
    .replace("-", "")
    .replace(".", "")

/**
 * Removes separators and the currency mark and keeps all digits, so both "12,50 zł" and "12.50 zl"
 * become 1250. Any other character left over makes toInt throw.
 */
fun String.convertMoneyToValue(): Int {
    return this.replace(".", "")
        .replace("zł", "")
        .replace(" ", "")
        .replace("zl", "")
        .replace(",", "")
        .replace(".", "").toInt()
}

fun String.spaceCount() = this.count { it.isWhitespace() }
