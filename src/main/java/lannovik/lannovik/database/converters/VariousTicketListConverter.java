/*
 * Specializes ListOfObjectConverter for VariousTicket elements; the subclass itself holds no
 * logic.
 */
package lannovik.lannovik.database.converters;

import lannovik.lannovik.model.ticket.various.VariousTicket;

public final class VariousTicketListConverter
    extends ListOfObjectConverter<VariousTicket> {
  public static final int $stable = 0;
}
