/*
 * Fixes ListOfObjectConverter's element type to TicketActivation and adds no logic of its own.
 */
package lannovik.lannovik.database.converters;

import lannovik.lannovik.model.ticket.activation.TicketActivation;

public final class TicketActivationListConverter
    extends ListOfObjectConverter<TicketActivation> {
  public static final int $stable = 0;
}
