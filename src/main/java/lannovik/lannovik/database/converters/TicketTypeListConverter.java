/*
 * Specializes ListOfObjectConverter for TicketType elements without adding any logic.
 */
package lannovik.lannovik.database.converters;

import lannovik.lannovik.model.TicketType;

public final class TicketTypeListConverter
    extends ListOfObjectConverter<TicketType> {
  public static final int $stable = 0;
}
