package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import lannovik.lannovik.aaaredesign.data.database.conveters.TicketsToActivationDetailsListTypeConverter;
import lannovik.lannovik.aaaredesign.data.database.conveters.TranslatableFieldConverter;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity;
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketsToActivationDetails;

/**
 * Room-generated implementations of ticket queries and deletions keyed by city.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class TicketsDao_Impl implements TicketsDao {
  private final RoomDatabase __db;

  private final TicketsToActivationDetailsListTypeConverter __ticketsToActivationDetailsListTypeConverter = new TicketsToActivationDetailsListTypeConverter();

  @Override
  public Flow<TicketForActivationEntity> getTicketForActivationByIdForCity(final int id,
      final int cityId) {
    // The lambda passes cityId first and id second, so the id argument lands in the ticketTypeId
    // parameter. It is matched against the ticketTypeId column, not the id column. The flow
    // re-runs the query whenever TicketForActivationEntity is invalidated, and the second argument
    // keeps the read outside a transaction.
    return FlowUtil.createFlow(__db, false, new String[] {"TicketForActivationEntity"},
        _connection -> $r8$lambda$phHRP_FKrq2bLJ6gZIcerNZZbYg(this, cityId, id, _connection));
  }

  // Maps at most one row. If several rows share the city and ticket type, only the first one
  // SQLite returns is used, and with no ORDER BY that choice is unspecified.
  public static TicketForActivationEntity $r8$lambda$phHRP_FKrq2bLJ6gZIcerNZZbYg(
      final TicketsDao_Impl impl, final int cityId, final int ticketTypeId,
      final SQLiteConnection _connection) {
    // Stays null when no row matches, so flow collectors receive null rather than an exception.
    TicketForActivationEntity _result = null;
    final String _sql = "SELECT * FROM TicketForActivationEntity WHERE cityId =? AND ticketTypeId =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Bind order must follow the placeholders in _sql: cityId fills the first ?, ticketTypeId
      // the second.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cityId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, ticketTypeId);
      // Column indexes are resolved once, before stepping. A column missing from the SELECT *
      // result throws here, before any row is read.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfDisplayTicketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayTicketName");
      final int _columnIndexOfDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discount");
      final int _columnIndexOfDisplayDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayDiscount");
      final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
      final int _columnIndexOfDisplayDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayDescription");
      final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "count");
      final int _columnIndexOfTicketTypeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketTypeId");
      final int _columnIndexOfTicketCityPtaName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketCityPtaName");
      final int _columnIndexOfUhash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uhash");
      final int _columnIndexOfDiscountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discountName");
      final int _columnIndexOfTicketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketName");
      final int _columnIndexOfTicketDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketDescription");
      final int _columnIndexOfIsSideNumberRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSideNumberRequired");
      final int _columnIndexOfIsLineNumberRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLineNumberRequired");
      final int _columnIndexOfIsQrCodeScanRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isQrCodeScanRequired");
      final int _columnIndexOfTicketsToActivationDetailsList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketsToActivationDetailsList");
      final int _columnIndexOfFromStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fromStopId");
      final int _columnIndexOfToStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toStopId");
      final int _columnIndexOfFromStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fromStopName");
      final int _columnIndexOfToStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toStopName");
      final int _columnIndexOfLineId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineId");
      if (_stmt.step()) {
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final int _tmpCityId;
        // The stored long is narrowed to int, so values outside the int range wrap instead of
        // failing.
        _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
        final TranslatableField _tmpName;
        final String _tmp;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getText(_columnIndexOfName);
        }
        // The converter receives null whenever the column is NULL, so it decides what a missing
        // translatable value becomes.
        _tmpName = TranslatableFieldConverter.toTranslatableFieldType(_tmp);
        final String _tmpDisplayTicketName;
        if (_stmt.isNull(_columnIndexOfDisplayTicketName)) {
          _tmpDisplayTicketName = null;
        } else {
          _tmpDisplayTicketName = _stmt.getText(_columnIndexOfDisplayTicketName);
        }
        final TranslatableField _tmpDiscount;
        final String _tmp_1;
        if (_stmt.isNull(_columnIndexOfDiscount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfDiscount);
        }
        _tmpDiscount = TranslatableFieldConverter.toTranslatableFieldType(_tmp_1);
        final String _tmpDisplayDiscount;
        if (_stmt.isNull(_columnIndexOfDisplayDiscount)) {
          _tmpDisplayDiscount = null;
        } else {
          _tmpDisplayDiscount = _stmt.getText(_columnIndexOfDisplayDiscount);
        }
        final TranslatableField _tmpDescription;
        final String _tmp_2;
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfDescription);
        }
        _tmpDescription = TranslatableFieldConverter.toTranslatableFieldType(_tmp_2);
        final String _tmpDisplayDescription;
        if (_stmt.isNull(_columnIndexOfDisplayDescription)) {
          _tmpDisplayDescription = null;
        } else {
          _tmpDisplayDescription = _stmt.getText(_columnIndexOfDisplayDescription);
        }
        final int _tmpCount;
        _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
        final int _tmpTicketTypeId;
        _tmpTicketTypeId = (int) (_stmt.getLong(_columnIndexOfTicketTypeId));
        final String _tmpTicketCityPtaName;
        if (_stmt.isNull(_columnIndexOfTicketCityPtaName)) {
          _tmpTicketCityPtaName = null;
        } else {
          _tmpTicketCityPtaName = _stmt.getText(_columnIndexOfTicketCityPtaName);
        }
        final String _tmpUhash;
        if (_stmt.isNull(_columnIndexOfUhash)) {
          _tmpUhash = null;
        } else {
          _tmpUhash = _stmt.getText(_columnIndexOfUhash);
        }
        final String _tmpDiscountName;
        if (_stmt.isNull(_columnIndexOfDiscountName)) {
          _tmpDiscountName = null;
        } else {
          _tmpDiscountName = _stmt.getText(_columnIndexOfDiscountName);
        }
        final String _tmpTicketName;
        if (_stmt.isNull(_columnIndexOfTicketName)) {
          _tmpTicketName = null;
        } else {
          _tmpTicketName = _stmt.getText(_columnIndexOfTicketName);
        }
        final String _tmpTicketDescription;
        if (_stmt.isNull(_columnIndexOfTicketDescription)) {
          _tmpTicketDescription = null;
        } else {
          _tmpTicketDescription = _stmt.getText(_columnIndexOfTicketDescription);
        }
        final boolean _tmpIsSideNumberRequired;
        final int _tmp_3;
        _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsSideNumberRequired));
        // Any nonzero integer reads as true. A NULL column reads through getLong as 0 and so
        // becomes false.
        _tmpIsSideNumberRequired = _tmp_3 != 0;
        final boolean _tmpIsLineNumberRequired;
        final int _tmp_4;
        _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsLineNumberRequired));
        _tmpIsLineNumberRequired = _tmp_4 != 0;
        final boolean _tmpIsQrCodeScanRequired;
        final int _tmp_5;
        _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsQrCodeScanRequired));
        _tmpIsQrCodeScanRequired = _tmp_5 != 0;
        final String _tmp_6;
        if (_stmt.isNull(_columnIndexOfTicketsToActivationDetailsList)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfTicketsToActivationDetailsList);
        }
        final List<TicketsToActivationDetails> _tmpTicketsToActivationDetailsList;
        // The converter instance held by this DAO is shared by every mapped row. It receives null
        // for a NULL column.
        _tmpTicketsToActivationDetailsList = impl.__ticketsToActivationDetailsListTypeConverter.mapStringToList(_tmp_6);
        final String _tmpFromStopId;
        if (_stmt.isNull(_columnIndexOfFromStopId)) {
          _tmpFromStopId = null;
        } else {
          _tmpFromStopId = _stmt.getText(_columnIndexOfFromStopId);
        }
        final String _tmpToStopId;
        if (_stmt.isNull(_columnIndexOfToStopId)) {
          _tmpToStopId = null;
        } else {
          _tmpToStopId = _stmt.getText(_columnIndexOfToStopId);
        }
        final String _tmpFromStopName;
        if (_stmt.isNull(_columnIndexOfFromStopName)) {
          _tmpFromStopName = null;
        } else {
          _tmpFromStopName = _stmt.getText(_columnIndexOfFromStopName);
        }
        final String _tmpToStopName;
        if (_stmt.isNull(_columnIndexOfToStopName)) {
          _tmpToStopName = null;
        } else {
          _tmpToStopName = _stmt.getText(_columnIndexOfToStopName);
        }
        final String _tmpLineId;
        if (_stmt.isNull(_columnIndexOfLineId)) {
          _tmpLineId = null;
        } else {
          _tmpLineId = _stmt.getText(_columnIndexOfLineId);
        }
        _result = new TicketForActivationEntity(_tmpId,_tmpCityId,_tmpName,_tmpDisplayTicketName,_tmpDiscount,_tmpDisplayDiscount,_tmpDescription,_tmpDisplayDescription,_tmpCount,_tmpTicketTypeId,_tmpTicketCityPtaName,_tmpUhash,_tmpDiscountName,_tmpTicketName,_tmpTicketDescription,_tmpIsSideNumberRequired,_tmpIsLineNumberRequired,_tmpIsQrCodeScanRequired,_tmpTicketsToActivationDetailsList,_tmpFromStopId,_tmpToStopId,_tmpFromStopName,_tmpToStopName,_tmpLineId);
      }
    } finally {
      // Closing in finally releases the statement even when binding, a converter or the
      // constructor throws.
      _stmt.close();
    }
    return _result;
  }

  @Override
  public Object deleteTicketsForCity(final int cityId,
      final Continuation<? super Unit> $completion) {
    // The arguments run the delete as a write inside a transaction and suspend until it completes.
    return DBUtil.performSuspending(__db, false, true,
        _connection -> $r8$lambda$tbekMDBB3d7D4RXaRMJZ3rGpIdg(cityId, _connection), $completion);
  }

  public static Unit $r8$lambda$tbekMDBB3d7D4RXaRMJZ3rGpIdg(final int cityId,
      final SQLiteConnection _connection) {
    // The same cityId is bound to both placeholders, so rows are removed whether the city is their
    // own or their alternate one.
    final String _sql = "DELETE FROM TicketTypeEntity WHERE cityId =? OR showInCityAlternateId =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cityId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, cityId);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  @Override
  public Object deleteTicketsForCity(final int cityId, final Integer originCityId,
      final Continuation<? super Unit> $completion) {
    // Runs as a write inside a transaction and suspends until the delete completes.
    return DBUtil.performSuspending(__db, false, true,
        _connection -> $r8$lambda$pYB1VeNOK5R_RjNxCtwPotcn16Y(cityId, originCityId, _connection),
        $completion);
  }

  public static Unit $r8$lambda$pYB1VeNOK5R_RjNxCtwPotcn16Y(final int cityId,
      final Integer originCityId, final SQLiteConnection _connection) {
    // Under SQL comparison rules, a row whose showInCityAlternateId is NULL never satisfies !=, so
    // such rows survive. When originCityId is null, no row matches at all and nothing is deleted.
    final String _sql = "DELETE FROM TicketTypeEntity WHERE cityId =? AND showInCityAlternateId !=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cityId);
      _argIndex = 2;
      // A null originCityId is bound as SQL NULL instead of being unboxed, which avoids a
      // NullPointerException.
      if (originCityId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, originCityId);
      }
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  @Override
  public Object getUniqueTicketIdForTicketsWithCanBeInDifferentCity(
      final Continuation<? super List<String>> $completion) {
    // Runs as a read-only query without a transaction.
    return DBUtil.performSuspending(__db, true, false,
        _connection -> lambda$made$15(_connection), $completion);
  }

  public static List lambda$made$15(final SQLiteConnection _connection) {
    // Only rows with shouldChangeCity stored as exactly 1 and a non-NULL alternate city qualify.
    final String _sql = "SELECT uniqueTicketId FROM TicketTypeEntity WHERE shouldChangeCity = 1 and showInCityAlternateId IS NOT NULL";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Returns an empty list when nothing matches. A NULL uniqueTicketId still adds a null entry,
      // so the list may contain nulls.
      final List<String> _result = new ArrayList<String>();
      while (_stmt.step()) {
        final String _item;
        // Column 0 is uniqueTicketId, the only column selected.
        if (_stmt.isNull(0)) {
          _item = null;
        } else {
          _item = _stmt.getText(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  @Override
  public Object clearPopularTicketsForCity(final int cityId,
      final Continuation<? super Unit> $completion) {
    // Runs as a write inside a transaction. Deleting for a city with no rows is a no-op.
    return DBUtil.performSuspending(__db, false, true,
        _connection -> $r8$lambda$fdRCKxOXIXr301Taqg6fKyj8D1I(cityId, _connection), $completion);
  }

  public static Unit $r8$lambda$fdRCKxOXIXr301Taqg6fKyj8D1I(final int cityId,
      final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM PopularTicketTypesEntities WHERE cityId =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cityId);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  @Override
  public Object clearUserRecentlyBoughtTicketsForCity(final int cityId,
      final Continuation<? super Unit> $completion) {
    // Runs as a write inside a transaction. Deleting for a city with no rows is a no-op.
    return DBUtil.performSuspending(__db, false, true,
        _connection -> $r8$lambda$SohHfVQSWUr6OlErKCP0bkmJfFE(cityId, _connection), $completion);
  }

  public static Unit $r8$lambda$SohHfVQSWUr6OlErKCP0bkmJfFE(final int cityId,
      final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM UserPopularTicketTypesEntities WHERE cityId =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cityId);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  @Override
  public Object removeUserRecentlyBoughtTicketsForCityWhichNotExistInTariffMore(final int cityId,
      final List<String> tariffIds, final Continuation<? super Unit> $completion) {
    // One placeholder per tariff id in the NOT IN list
    final StringBuilder _stringBuilder = new StringBuilder();
    // The SQL text is built on the calling thread, before the transaction starts. The number of
    // placeholders is therefore fixed by tariffIds.size() at this moment.
    _stringBuilder.append("DELETE FROM UserPopularTicketTypesEntities WHERE cityId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ticketId NOT IN (");
    final int _inputSize = tariffIds.size();
    // For example, three tariff ids give "NOT IN (?,?,?)". An empty list gives "NOT IN ()", which
    // SQLite accepts as always true for NOT IN, so every row for the city is deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final String _sql = _stringBuilder.append(")").toString();
    // The list must not change size between building _sql and binding. Otherwise the bound values
    // no longer line up with the placeholders.
    return DBUtil.performSuspending(__db, false, true,
        _connection -> $r8$lambda$bItoYZlQfI5N68MR6dAwl6hz9TY(_sql, cityId, tariffIds, _connection),
        $completion);
  }

  public static Unit $r8$lambda$bItoYZlQfI5N68MR6dAwl6hz9TY(final String _sql, final int cityId,
      final List<String> tariffIds, final SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // cityId always takes index 1, so the tariff ids start at index 2.
      _stmt.bindLong(_argIndex, cityId);
      _argIndex = 2;
      // Each id is bound in list order to consecutive indexes. For example, ids "a" and "b" go to
      // indexes 2 and 3.
      for (String _item : tariffIds) {
        // A null id is bound as SQL NULL. Under NOT IN rules, a NULL in the list makes the test
        // NULL for every non-matching row, so nothing is deleted.
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  @Override
  public Object clearShortTermTicketsForCity(final int cityId,
      final Continuation<? super Unit> $completion) {
    // Runs as a write inside a transaction. Deleting for a city with no rows is a no-op.
    return DBUtil.performSuspending(__db, false, true,
        _connection -> lambda$made$16(cityId, _connection), $completion);
  }

  public static Unit lambda$made$16(final int cityId, final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM ShortTermTicketTypesEntities WHERE cityId =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cityId);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  @Override
  public Object clearLongTermTicketsForCity(final int cityId,
      final Continuation<? super Unit> $completion) {
    // Runs as a write inside a transaction. Deleting for a city with no rows is a no-op.
    return DBUtil.performSuspending(__db, false, true,
        _connection -> $r8$lambda$hQ9lSE599TBJR4QGkzoavtQOoOA(cityId, _connection), $completion);
  }

  public static Unit $r8$lambda$hQ9lSE599TBJR4QGkzoavtQOoOA(final int cityId,
      final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM LongTermTicketTypesEntities WHERE cityId =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cityId);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  @Override
  public Object incrementAllOrdersRecentlyBoughtTicketsForCity(final int cityId,
      final Continuation<? super Unit> $completion) {
    // Runs as a write inside a transaction and suspends until it completes.
    return DBUtil.performSuspending(__db, false, true,
        _connection -> $r8$lambda$gyorUHrtR2DEXKnv5pEMepvI0ic(cityId, _connection), $completion);
  }

  // Maps every TicketForActivationEntity row for the city, with the same column handling as the
  // single-row query above. Without an ORDER BY, row order is whatever SQLite returns.
  public static List lambda$made$14(final TicketsDao_Impl impl, final int cityId,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM TicketForActivationEntity WHERE cityId =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cityId);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfDisplayTicketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayTicketName");
      final int _columnIndexOfDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discount");
      final int _columnIndexOfDisplayDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayDiscount");
      final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
      final int _columnIndexOfDisplayDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayDescription");
      final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "count");
      final int _columnIndexOfTicketTypeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketTypeId");
      final int _columnIndexOfTicketCityPtaName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketCityPtaName");
      final int _columnIndexOfUhash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uhash");
      final int _columnIndexOfDiscountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discountName");
      final int _columnIndexOfTicketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketName");
      final int _columnIndexOfTicketDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketDescription");
      final int _columnIndexOfIsSideNumberRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSideNumberRequired");
      final int _columnIndexOfIsLineNumberRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLineNumberRequired");
      final int _columnIndexOfIsQrCodeScanRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isQrCodeScanRequired");
      final int _columnIndexOfTicketsToActivationDetailsList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketsToActivationDetailsList");
      final int _columnIndexOfFromStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fromStopId");
      final int _columnIndexOfToStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toStopId");
      final int _columnIndexOfFromStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fromStopName");
      final int _columnIndexOfToStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toStopName");
      final int _columnIndexOfLineId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineId");
      // Stays empty when the city has no rows. Callers get an empty list, never null.
      final List<TicketForActivationEntity> _result = new ArrayList<TicketForActivationEntity>();
      // Each step yields one row, and each row builds a new entity. Duplicate rows therefore
      // produce duplicate entities.
      while (_stmt.step()) {
        final TicketForActivationEntity _item;
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final int _tmpCityId;
        // Narrowed from long to int, so out-of-range values wrap.
        _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
        final TranslatableField _tmpName;
        final String _tmp;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getText(_columnIndexOfName);
        }
        _tmpName = TranslatableFieldConverter.toTranslatableFieldType(_tmp);
        final String _tmpDisplayTicketName;
        if (_stmt.isNull(_columnIndexOfDisplayTicketName)) {
          _tmpDisplayTicketName = null;
        } else {
          _tmpDisplayTicketName = _stmt.getText(_columnIndexOfDisplayTicketName);
        }
        final TranslatableField _tmpDiscount;
        final String _tmp_1;
        if (_stmt.isNull(_columnIndexOfDiscount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfDiscount);
        }
        _tmpDiscount = TranslatableFieldConverter.toTranslatableFieldType(_tmp_1);
        final String _tmpDisplayDiscount;
        if (_stmt.isNull(_columnIndexOfDisplayDiscount)) {
          _tmpDisplayDiscount = null;
        } else {
          _tmpDisplayDiscount = _stmt.getText(_columnIndexOfDisplayDiscount);
        }
        final TranslatableField _tmpDescription;
        final String _tmp_2;
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfDescription);
        }
        _tmpDescription = TranslatableFieldConverter.toTranslatableFieldType(_tmp_2);
        final String _tmpDisplayDescription;
        if (_stmt.isNull(_columnIndexOfDisplayDescription)) {
          _tmpDisplayDescription = null;
        } else {
          _tmpDisplayDescription = _stmt.getText(_columnIndexOfDisplayDescription);
        }
        final int _tmpCount;
        _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
        final int _tmpTicketTypeId;
        _tmpTicketTypeId = (int) (_stmt.getLong(_columnIndexOfTicketTypeId));
        final String _tmpTicketCityPtaName;
        if (_stmt.isNull(_columnIndexOfTicketCityPtaName)) {
          _tmpTicketCityPtaName = null;
        } else {
          _tmpTicketCityPtaName = _stmt.getText(_columnIndexOfTicketCityPtaName);
        }
        final String _tmpUhash;
        if (_stmt.isNull(_columnIndexOfUhash)) {
          _tmpUhash = null;
        } else {
          _tmpUhash = _stmt.getText(_columnIndexOfUhash);
        }
        final String _tmpDiscountName;
        if (_stmt.isNull(_columnIndexOfDiscountName)) {
          _tmpDiscountName = null;
        } else {
          _tmpDiscountName = _stmt.getText(_columnIndexOfDiscountName);
        }
        final String _tmpTicketName;
        if (_stmt.isNull(_columnIndexOfTicketName)) {
          _tmpTicketName = null;
        } else {
          _tmpTicketName = _stmt.getText(_columnIndexOfTicketName);
        }
        final String _tmpTicketDescription;
        if (_stmt.isNull(_columnIndexOfTicketDescription)) {
          _tmpTicketDescription = null;
        } else {
          _tmpTicketDescription = _stmt.getText(_columnIndexOfTicketDescription);
        }
        final boolean _tmpIsSideNumberRequired;
        final int _tmp_3;
        _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsSideNumberRequired));
        // Nonzero means true. NULL reads as 0 and becomes false.
        _tmpIsSideNumberRequired = _tmp_3 != 0;
        final boolean _tmpIsLineNumberRequired;
        final int _tmp_4;
        _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsLineNumberRequired));
        _tmpIsLineNumberRequired = _tmp_4 != 0;
        final boolean _tmpIsQrCodeScanRequired;
        final int _tmp_5;
        _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsQrCodeScanRequired));
        _tmpIsQrCodeScanRequired = _tmp_5 != 0;
        final String _tmp_6;
        if (_stmt.isNull(_columnIndexOfTicketsToActivationDetailsList)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfTicketsToActivationDetailsList);
        }
        final List<TicketsToActivationDetails> _tmpTicketsToActivationDetailsList;
        // One converter instance handles every row. It receives null for a NULL column.
        _tmpTicketsToActivationDetailsList = impl.__ticketsToActivationDetailsListTypeConverter.mapStringToList(_tmp_6);
        final String _tmpFromStopId;
        if (_stmt.isNull(_columnIndexOfFromStopId)) {
          _tmpFromStopId = null;
        } else {
          _tmpFromStopId = _stmt.getText(_columnIndexOfFromStopId);
        }
        final String _tmpToStopId;
        if (_stmt.isNull(_columnIndexOfToStopId)) {
          _tmpToStopId = null;
        } else {
          _tmpToStopId = _stmt.getText(_columnIndexOfToStopId);
        }
        final String _tmpFromStopName;
        if (_stmt.isNull(_columnIndexOfFromStopName)) {
          _tmpFromStopName = null;
        } else {
          _tmpFromStopName = _stmt.getText(_columnIndexOfFromStopName);
        }
        final String _tmpToStopName;
        if (_stmt.isNull(_columnIndexOfToStopName)) {
          _tmpToStopName = null;
        } else {
          _tmpToStopName = _stmt.getText(_columnIndexOfToStopName);
        }
        final String _tmpLineId;
        if (_stmt.isNull(_columnIndexOfLineId)) {
          _tmpLineId = null;
        } else {
          _tmpLineId = _stmt.getText(_columnIndexOfLineId);
        }
        _item = new TicketForActivationEntity(_tmpId,_tmpCityId,_tmpName,_tmpDisplayTicketName,_tmpDiscount,_tmpDisplayDiscount,_tmpDescription,_tmpDisplayDescription,_tmpCount,_tmpTicketTypeId,_tmpTicketCityPtaName,_tmpUhash,_tmpDiscountName,_tmpTicketName,_tmpTicketDescription,_tmpIsSideNumberRequired,_tmpIsLineNumberRequired,_tmpIsQrCodeScanRequired,_tmpTicketsToActivationDetailsList,_tmpFromStopId,_tmpToStopId,_tmpFromStopName,_tmpToStopName,_tmpLineId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement even if mapping a later row throws partway
      // through.
      _stmt.close();
    }
  }
}
