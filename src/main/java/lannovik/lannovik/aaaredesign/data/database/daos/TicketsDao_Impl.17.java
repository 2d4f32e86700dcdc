package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import lannovik.lannovik.aaaredesign.data.database.conveters.TicketsToActivationDetailsListTypeConverter;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketsToActivationDetails;
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType;

/**
 * Room DAO implementation for tickets: runs SQL update and delete statements for tickets and
 * their activation data, and maps the ticket-type enum to and from strings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketsDao_Impl implements TicketsDao {
  private final RoomDatabase __db;

  private final TicketsToActivationDetailsListTypeConverter __ticketsToActivationDetailsListTypeConverter =
      new TicketsToActivationDetailsListTypeConverter();

  @Override
  public Object incrementOrdersRecentlyBoughtTicketsBelowCurrent(final int cityId,
      final int order, final Continuation<? super Unit> $completion) {
    // Runs as a suspending write (not read-only) inside a transaction, so a failing statement
    // leaves no partial change.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Makes room at the top of a city's list: every row ranked below the given order moves down
      // one place. For example, with orders 0, 1, 2 and order = 3 they become 1, 2, 3, leaving 0
      // free. `order` is quoted because ORDER is an SQL keyword.
      final String _sql = "UPDATE UserPopularTicketTypesEntities SET `order` = `order` + 1 WHERE cityId = ? AND `order` < ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, cityId);
        _stmt.bindLong(2, order);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        // Closing in finally releases the statement even when step() throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object removeOldRecentlyBoughtTickets(final int cityId,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Keeps only rows with an order below 5 for the city. After the shift above, a row pushed
      // from 4 to 5 is dropped here.
      final String _sql = "DELETE FROM UserPopularTicketTypesEntities WHERE cityId = ? AND `order` >= 5";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, cityId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateTicketDisplayName(final String displayName, final String discountDisplay,
      final String cityNameDisplay, final String filterParam1Display,
      final String filterParam2Display, final String filterParam3Display,
      final String filterParam4Display, final String uniqueTicketId,
      final Continuation<? super Unit> $completion) {
    // Same transactional write mode as every other statement in this class.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE TicketTypeEntity SET displayName = ?, discountDisplay = ?, cityNameDisplay = ?, filterParam1Display = ?, filterParam2Display = ?, filterParam3Display = ?, filterParam4Display = ? WHERE uniqueTicketId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument writes SQL NULL into the column rather than being skipped.
        if (displayName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayName);
        }
        _argIndex = 2;
        if (discountDisplay == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, discountDisplay);
        }
        _argIndex = 3;
        if (cityNameDisplay == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cityNameDisplay);
        }
        _argIndex = 4;
        if (filterParam1Display == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filterParam1Display);
        }
        _argIndex = 5;
        if (filterParam2Display == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filterParam2Display);
        }
        _argIndex = 6;
        if (filterParam3Display == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filterParam3Display);
        }
        _argIndex = 7;
        if (filterParam4Display == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filterParam4Display);
        }
        _argIndex = 8;
        // A null id binds NULL, and NULL = NULL is never true in SQL, so no row is updated.
        if (uniqueTicketId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, uniqueTicketId);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearVariousTickets(final Continuation<? super Unit> $completion) {
    // Removes every row in the table; there is no filter.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM VariousTicketEntity";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateVariousTicketTranslationData(final String displayTicketName,
      final String displayDiscount, final String displayDescription, final String id,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The line breaks and indentation are part of the string only and do not change the
      // statement.
      final String _sql = "\n       UPDATE VariousTicketEntity\n        SET displayTicketName = ?, \n            displayDiscount = ?, \n            displayDescription = ? \n        WHERE id = ?\n   ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (displayTicketName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayTicketName);
        }
        _argIndex = 2;
        if (displayDiscount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayDiscount);
        }
        _argIndex = 3;
        if (displayDescription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayDescription);
        }
        _argIndex = 4;
        // With a null id the WHERE clause matches nothing, so the call updates no row.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateTicketForActivationData(final String displayTicketName,
      final String displayDiscount, final String displayDescription, final long id,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "\n       UPDATE TicketForActivationEntity\n       SET displayTicketName = ?, displayDiscount = ?, displayDescription = ?\n       WHERE id = ?\n   ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (displayTicketName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayTicketName);
        }
        _argIndex = 2;
        if (displayDiscount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayDiscount);
        }
        _argIndex = 3;
        if (displayDescription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayDescription);
        }
        _argIndex = 4;
        // The id is a primitive long, so it is always bound as a number and never as NULL.
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Updates every row for the city and ticket type, whatever its stop and line values.
  @Override
  public Object updateTicketForActivationCount(final int count, final int cityId,
      final int ticketTypeId, final List<TicketsToActivationDetails> ticketsToActivationDetailsList,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The binding order must follow the placeholders: count, list, cityId, then ticketTypeId.
      final String _sql = "UPDATE TicketForActivationEntity SET count=?, ticketsToActivationDetailsList = ? WHERE cityId =? and ticketTypeId =?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, count);
        _argIndex = 2;
        // The list is stored as a single text column. If the converter returns null, the column is
        // set to NULL.
        final String _tmp = __ticketsToActivationDetailsListTypeConverter.mapListToString(ticketsToActivationDetailsList);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, cityId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, ticketTypeId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Narrows the update to rows whose stop and line fields equal the given values.
  @Override
  public Object updateTicketForActivationCountWithStops(final int count, final int cityId,
      final int ticketTypeId, final String fromStopId, final String fromStopName,
      final String toStopId, final String toStopName, final String lineId,
      final List<TicketsToActivationDetails> ticketsToActivationDetailsList,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Placeholders 1–2 set values and 3–9 filter rows. The indices below must follow this order.
      final String _sql = "\n        UPDATE TicketForActivationEntity SET count=?, ticketsToActivationDetailsList = ?\n        WHERE cityId =? AND ticketTypeId =?\n        AND fromStopId =? AND fromStopName =? \n        AND toStopId =? AND toStopName =?\n        AND lineId =?\n    ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, count);
        _argIndex = 2;
        final String _tmp = __ticketsToActivationDetailsListTypeConverter.mapListToString(ticketsToActivationDetailsList);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, cityId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, ticketTypeId);
        _argIndex = 5;
        // A null stop or line value binds NULL, and `= NULL` matches no row. Rows whose stop
        // columns are NULL are therefore never updated through this method.
        if (fromStopId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fromStopId);
        }
        _argIndex = 6;
        if (fromStopName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fromStopName);
        }
        _argIndex = 7;
        if (toStopId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, toStopId);
        }
        _argIndex = 8;
        if (toStopName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, toStopName);
        }
        _argIndex = 9;
        if (lineId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lineId);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The first parameter is bound to ticketTypeId, the second to cityId.
  @Override
  public Object deleteTicketForActivationById(final int ticketTypeId, final int cityId,
      final Continuation<? super Unit> $completion) {
    // Deletes every row for the pair, including all stop and line variants.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM TicketForActivationEntity WHERE cityId =? and ticketTypeId =?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Bound in SQL order (cityId first), not in parameter order.
        _stmt.bindLong(1, cityId);
        _stmt.bindLong(2, ticketTypeId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The first parameter is bound to ticketTypeId, the second to cityId.
  @Override
  public Object deleteTicketForActivationByIdWithStops(final int ticketTypeId, final int cityId,
      final String fromStopId, final String fromStopName, final String toStopId,
      final String toStopName, final String lineId, final Continuation<? super Unit> $completion) {
    // Deletes only the row variants whose five stop and line fields all equal the given values.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "\n        DELETE FROM TicketForActivationEntity\n        WHERE cityId =? AND ticketTypeId =?\n        AND fromStopId =? AND fromStopName =? \n        AND toStopId =? AND toStopName =?\n        AND lineId =?\n    ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // cityId fills the first placeholder even though ticketTypeId is the first parameter.
        _stmt.bindLong(_argIndex, cityId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, ticketTypeId);
        _argIndex = 3;
        // A null value here makes the WHERE clause false, so nothing is deleted.
        if (fromStopId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fromStopId);
        }
        _argIndex = 4;
        if (fromStopName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fromStopName);
        }
        _argIndex = 5;
        if (toStopId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, toStopId);
        }
        _argIndex = 6;
        if (toStopName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, toStopName);
        }
        _argIndex = 7;
        if (lineId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lineId);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearTicketForActivationForCity(final int cityId, final int ticketTypeId,
      final Continuation<? super Unit> $completion) {
    // Removes all rows for this city and ticket type, regardless of stops.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM TicketForActivationEntity WHERE cityId =? AND ticketTypeId=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, cityId);
        _stmt.bindLong(2, ticketTypeId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearTicketsForActivation(final Continuation<? super Unit> $completion) {
    // Empties the whole table.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM TicketForActivationEntity";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The list is empty because the only type converter is created directly in this class, so none
  // has to be supplied when the database is built.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The stored text must equal the constant name exactly. Renaming a constant makes rows written
  // earlier unreadable through the reverse mapping.
  private String __VariousTicketType_enumToString(final VariousTicketType _value) {
    // Switching on a null value throws NullPointerException before any case is reached.
    switch (_value) {
      case OneTimeTicket: return "OneTimeTicket";
      case PeriodicalTicket: return "PeriodicalTicket";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Accepts only the two exact, case-sensitive names. Any other stored text throws
  // IllegalArgumentException, and null throws NullPointerException.
  private VariousTicketType __VariousTicketType_stringToEnum(final String _value) {
    switch (_value) {
      case "OneTimeTicket": return VariousTicketType.OneTimeTicket;
      case "PeriodicalTicket": return VariousTicketType.PeriodicalTicket;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
