/*
 * Runs each TicketsDao query against the RoomDatabase given to the constructor. It binds
 * parameters by hand and maps result columns to the model classes. Every method goes through
 * DBUtil.performBlocking, which blocks the calling thread: writes run in a transaction that is not
 * read-only, and reads run read-only without one. Inserts use one EntityInsertAdapter per entity,
 * built once in the constructor. The other methods prepare their statement on the connection and
 * close it in a finally block, even when stepping or mapping throws. List and object columns are
 * stored as text produced by the three converters.
 */
package lannovik.lannovik.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lannovik.lannovik.database.converters.CityWithFiltersConverter;
import lannovik.lannovik.database.converters.StringListConverter;
import lannovik.lannovik.database.converters.TicketResponseTypeConverter;
import lannovik.lannovik.database.entities.RecentlyStop;
import lannovik.lannovik.model.filters.CityWithFilters;
import lannovik.lannovik.model.filters.CityWithFiltersPerLang;
import lannovik.lannovik.model.ticket.BlockedTicketsList;
import lannovik.lannovik.model.ticket.purchased.TicketResponse;
import lannovik.lannovik.model.ticket.purchased.TicketResponsesPerLang;

/**
 * Written by hand in the shape of Room 2.7's generated Java code for TicketsDao.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class TicketsDao_Impl implements TicketsDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<BlockedTicketsList> __insertAdapterOfBlockedTicketsList;

  // One converter instance is shared by the block-list adapter and getBlockedTicketsIds, so the id
  // list is written and read back in the same text format.
  private final StringListConverter __stringListConverter = new StringListConverter();

  private final EntityInsertAdapter<TicketResponsesPerLang> __insertAdapterOfTicketResponsesPerLang;

  private final EntityInsertAdapter<CityWithFiltersPerLang> __insertAdapterOfCityWithFiltersPerLang;

  private final EntityInsertAdapter<RecentlyStop> __insertAdapterOfRecentlyStop;

  // Builds the four insert adapters up front. Each supplies its INSERT statement and a bind method
  // that fills the ? slots from the entity's getters, numbered from 1 in column order.
  public TicketsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBlockedTicketsList = new EntityInsertAdapter<BlockedTicketsList>() {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that clashes on a key is deleted and the new one is stored in its
        // place.
        return "INSERT OR REPLACE INTO `blocked_tickets` (`id`,`blockedTicketsList`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BlockedTicketsList entity) {
        // A null id is bound as SQL NULL, because unboxing it for bindLong would throw a
        // NullPointerException.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindText(2, __stringListConverter.fromArrayList(entity.getBlockedTicketsList()));
      }
    };
    this.__insertAdapterOfTicketResponsesPerLang = new EntityInsertAdapter<TicketResponsesPerLang>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TicketResponsesPerLang` (`lang`,`ticketResponse`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TicketResponsesPerLang entity) {
        statement.bindText(1, entity.getLang());
        statement.bindText(2, TicketResponseTypeConverter.fromTicketResponseType(entity.getTicketResponse()));
      }
    };
    this.__insertAdapterOfCityWithFiltersPerLang = new EntityInsertAdapter<CityWithFiltersPerLang>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CityWithFiltersPerLang` (`language`,`cityWithFilters`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CityWithFiltersPerLang entity) {
        statement.bindText(1, entity.getLanguage());
        final String _tmp;
        // A missing filter object is stored as NULL rather than passed to the converter. The
        // converter's output is checked again below, so a null string also becomes NULL.
        // getCityWithFilter turns NULL back into null.
        if (entity.getCityWithFilters() == null) {
          _tmp = null;
        } else {
          _tmp = CityWithFiltersConverter.fromCityWithFiltersType(entity.getCityWithFilters());
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
      }
    };
    // With OR ABORT, a clash on a key makes the insert throw instead of replacing the row. For
    // example, a stop with id 7 is stored under key 7, and the insert fails if 7 is already taken.
    this.__insertAdapterOfRecentlyStop = new EntityInsertAdapter<RecentlyStop>() {
      @Override
      @NonNull
      protected String createQuery() {
        // id 0 is bound as NULL, so SQLite assigns the next key.
        return "INSERT OR ABORT INTO `recentlystop` (`stopName`,`lastSelected`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RecentlyStop entity) {
        if (entity.getMtStopName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getMtStopName());
        }
        if (entity.getLastSelected() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getLastSelected());
        }
        statement.bindLong(3, entity.getId());
      }
    };
  }

  @Override
  public void insertBlockList(final BlockedTicketsList blockedTicketsList) {
    // The flags are read-only false and transaction true, the same pattern used by every method
    // that writes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfBlockedTicketsList.insert(_connection, blockedTicketsList);
      return null;
    });
  }

  @Override
  public void insertTicketResponse(final List<TicketResponsesPerLang> ticketResponses) {
    // The whole list is inserted in one transaction, so a failure part-way through rolls back the
    // rows this call had already written.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTicketResponsesPerLang.insert(_connection, ticketResponses);
      return null;
    });
  }

  @Override
  public void saveCityWithFilter(final List<CityWithFiltersPerLang> citiesWithFilters) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCityWithFiltersPerLang.insert(_connection, citiesWithFilters);
      return null;
    });
  }

  @Override
  public void insertRecentlyStop(final RecentlyStop recentlyStop) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfRecentlyStop.insert(_connection, recentlyStop);
      return null;
    });
  }

  @Override
  public void removeCurrentBlockedList() {
    final String _sql = "DELETE FROM blocked_tickets";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // DELETE returns no rows, so one step runs it to completion.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public BlockedTicketsList getBlockedTicketsIds() {
    final String _sql = "SELECT * FROM blocked_tickets";
    // Reads pass read-only true and no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name, and a missing column throws, so the mapping does not
        // depend on the column order of SELECT *.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfBlockedTicketsList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "blockedTicketsList");
        final BlockedTicketsList _result;
        // Only the first row is read; null when nothing is stored.
        if (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            // The stored integer is read as a long and narrowed to int to fit BlockedTicketsList's
            // Integer id.
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          // The text is parsed back into the id list by the same converter that wrote it.
          final List<String> _tmpBlockedTicketsList = __stringListConverter.fromString(_stmt.getText(_columnIndexOfBlockedTicketsList));
          _result = new BlockedTicketsList(_tmpId, _tmpBlockedTicketsList);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<TicketResponsesPerLang> getTicketResponse() {
    final String _sql = "SELECT * FROM TicketResponsesPerLang";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfLang = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lang");
        final int _columnIndexOfTicketResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketResponse");
        final List<TicketResponsesPerLang> _result = new ArrayList<TicketResponsesPerLang>();
        // Each row becomes one entry. With no rows stored, the result is an empty list, never
        // null.
        while (_stmt.step()) {
          final String _tmpLang = _stmt.getText(_columnIndexOfLang);
          final TicketResponse _tmpTicketResponse = TicketResponseTypeConverter.toTicketResponseType(_stmt.getText(_columnIndexOfTicketResponse));
          _result.add(new TicketResponsesPerLang(_tmpLang, _tmpTicketResponse));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public TicketResponsesPerLang getTicketResponseForCurrentLanguage(final String lang) {
    final String _sql = "SELECT * FROM TicketResponsesPerLang WHERE lang = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null language is bound as NULL. Because lang = NULL is never true in SQL, no row
        // matches and the method returns null.
        if (lang == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lang);
        }
        final int _columnIndexOfLang = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lang");
        final int _columnIndexOfTicketResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketResponse");
        final TicketResponsesPerLang _result;
        // Only the first matching row is mapped; with no match the result is null.
        if (_stmt.step()) {
          final String _tmpLang = _stmt.getText(_columnIndexOfLang);
          final TicketResponse _tmpTicketResponse = TicketResponseTypeConverter.toTicketResponseType(_stmt.getText(_columnIndexOfTicketResponse));
          _result = new TicketResponsesPerLang(_tmpLang, _tmpTicketResponse);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public CityWithFiltersPerLang getCityWithFilter(final String language) {
    final String _sql = "SELECT * FROM CityWithFiltersPerLang WHERE language = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (language == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, language);
        }
        final int _columnIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        final int _columnIndexOfCityWithFilters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityWithFilters");
        final CityWithFiltersPerLang _result;
        if (_stmt.step()) {
          final String _tmpLanguage = _stmt.getText(_columnIndexOfLanguage);
          final CityWithFilters _tmpCityWithFilters;
          // A NULL filters column maps to a null CityWithFilters instead of being passed to the
          // converter.
          if (_stmt.isNull(_columnIndexOfCityWithFilters)) {
            _tmpCityWithFilters = null;
          } else {
            _tmpCityWithFilters = CityWithFiltersConverter.toCityWithFiltersType(_stmt.getText(_columnIndexOfCityWithFilters));
          }
          _result = new CityWithFiltersPerLang(_tmpLanguage, _tmpCityWithFilters);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<RecentlyStop> getRecentlyStops() {
    final String _sql = "SELECT * FROM recentlystop";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfMtStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopName");
        final int _columnIndexOfLastSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSelected");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final List<RecentlyStop> _result = new ArrayList<RecentlyStop>();
        while (_stmt.step()) {
          final String _tmpMtStopName;
          if (_stmt.isNull(_columnIndexOfMtStopName)) {
            _tmpMtStopName = null;
          } else {
            _tmpMtStopName = _stmt.getText(_columnIndexOfMtStopName);
          }
          final String _tmpLastSelected;
          if (_stmt.isNull(_columnIndexOfLastSelected)) {
            _tmpLastSelected = null;
          } else {
            _tmpLastSelected = _stmt.getText(_columnIndexOfLastSelected);
          }
          // The constructor takes only the name and the last selection, so the id is set
          // afterwards from the id column.
          final RecentlyStop _item = new RecentlyStop(_tmpMtStopName, _tmpLastSelected);
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Updates every row whose stopName equals the argument. A null stopName matches no row, because
  // stopName = NULL is never true, so nothing changes. A null lastSelected sets the column to NULL
  // on the matched rows.
  @Override
  public void updateLastSelectedName(final String lastSelected, final String stopName) {
    final String _sql = "UPDATE recentlystop SET lastSelected = ? WHERE stopName = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (lastSelected == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lastSelected);
        }
        _argIndex = 2;
        if (stopName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stopName);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list: the string-list converter is created in the field above, and the other
  // two converters are called statically.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
