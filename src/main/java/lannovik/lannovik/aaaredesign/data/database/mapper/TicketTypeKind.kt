/*
 * Three ticket type kinds: user popular, short term, long term.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

enum class TicketTypeKind { UserPopular, ShortTerm, LongTerm }
