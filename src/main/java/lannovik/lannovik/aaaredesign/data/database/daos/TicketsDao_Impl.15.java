package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import lannovik.lannovik.aaaredesign.data.database.conveters.TicketsToActivationDetailsListTypeConverter;
import lannovik.lannovik.aaaredesign.data.database.conveters.TranslatableFieldConverter;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity;
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketsToActivationDetails;

/*
 * Room DAO implementation that reads ticket-for-activation rows: a single-row lookup by
 * city, ticket type, stops and line, and full or per-city list queries.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class TicketsDao_Impl implements TicketsDao {
  // Database every query here runs against. Each query borrows a connection from it through
  // DBUtil.performSuspending.
  private final RoomDatabase __db;

  // One converter instance per DAO, shared by every row read. The single-row lookup and the full
  // list both decode the JSON-like activation details through it.
  private final TicketsToActivationDetailsListTypeConverter __ticketsToActivationDetailsListTypeConverter = new TicketsToActivationDetailsListTypeConverter();

  // Query body for the single-row lookup; returns null when no row matches.
  public static TicketForActivationEntity $r8$lambda$H3hi0PrZ7SrgQp6fmJOvqM4Npak(final TicketsDao_Impl impl,
      final int cityId, final int ticketTypeId, final String fromStopId, final String fromStopName,
      final String toStopId, final String toStopName, final String lineId, final SQLiteConnection _connection) {
    // Each "=?" comparison uses SQL equality, and NULL never equals NULL. A null stop or line
    // argument therefore matches no row at all, so the lookup returns null even when a stored row
    // also has NULL there.
    final String _sql = "\n        SELECT * FROM TicketForActivationEntity \n        WHERE cityId =? AND ticketTypeId =?\n        AND fromStopId =? AND fromStopName =? \n        AND toStopId =? AND toStopName =?\n        AND lineId =?\n    ";
    // The statement is closed in the finally block below. It is released even when a column lookup
    // or a converter throws partway through.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Placeholders are 1-based and follow the WHERE clause order: cityId, ticketTypeId,
      // fromStopId, fromStopName, toStopId, toStopName, lineId. Reordering the SQL without
      // renumbering these binds silently compares the wrong columns.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cityId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, ticketTypeId);
      _argIndex = 3;
      // Nullable text arguments are bound as SQL NULL rather than as text. Because of the equality
      // rule above, such a call can only come back empty.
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
      // Column positions are resolved by name once, before stepping. A renamed or dropped column
      // makes getColumnIndexOrThrow fail here on every call, not just when a row exists.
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
      final TicketForActivationEntity _result;
      // Only the first row stepped is read. If several rows share the same seven key values, the
      // rest are ignored, and SQLite picks which one comes first because there is no ORDER BY.
      if (_stmt.step()) {
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final int _tmpCityId;
        // Integer columns are read as 64-bit and narrowed to int. A stored value outside the int
        // range wraps; for example, 4294967297 becomes 1.
        _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
        final TranslatableField _tmpName;
        final String _tmp;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getText(_columnIndexOfName);
        }
        // Stored as text and turned into a TranslatableField by the shared static converter. The
        // name, discount and description columns all take this path.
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
        // count uses the same narrowing from long to int as cityId.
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
        // Flags are stored as integers. Any non-zero value reads as true, so 2 or -1 also mean
        // required.
        _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsSideNumberRequired));
        _tmpIsSideNumberRequired = _tmp_3 != 0;
        final boolean _tmpIsLineNumberRequired;
        final int _tmp_4;
        _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsLineNumberRequired));
        _tmpIsLineNumberRequired = _tmp_4 != 0;
        final boolean _tmpIsQrCodeScanRequired;
        final int _tmp_5;
        _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsQrCodeScanRequired));
        _tmpIsQrCodeScanRequired = _tmp_5 != 0;
        final List<TicketsToActivationDetails> _tmpTicketsToActivationDetailsList;
        final String _tmp_6;
        if (_stmt.isNull(_columnIndexOfTicketsToActivationDetailsList)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfTicketsToActivationDetailsList);
        }
        // The activation details list is the only field decoded through the per-instance
        // converter. For that reason this method takes the DAO instance as its first argument.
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
        // The entity constructor takes stop fields in the order fromStopId, toStopId,
        // fromStopName, toStopName, which differs from the WHERE clause order. Keep this argument
        // list aligned with the entity, not with the query.
        _result = new TicketForActivationEntity(_tmpId,_tmpCityId,_tmpName,_tmpDisplayTicketName,_tmpDiscount,_tmpDisplayDiscount,_tmpDescription,_tmpDisplayDescription,_tmpCount,_tmpTicketTypeId,_tmpTicketCityPtaName,_tmpUhash,_tmpDiscountName,_tmpTicketName,_tmpTicketDescription,_tmpIsSideNumberRequired,_tmpIsLineNumberRequired,_tmpIsQrCodeScanRequired,_tmpTicketsToActivationDetailsList,_tmpFromStopId,_tmpToStopId,_tmpFromStopName,_tmpToStopName,_tmpLineId);
      } else {
        // No matching row yields null rather than an exception. Callers must handle the absent
        // case.
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  @Override
  public Object getAllTicketForActivation(
      final Continuation<? super List<TicketForActivationEntity>> $completion) {
    // Runs as a read-only operation outside a transaction. The second and third arguments select
    // that mode, and the result is delivered through the continuation.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> lambda$made$13(this, _connection), $completion);
  }

  // Reads every row of the table with no filter and no ORDER BY. The list order is whatever SQLite
  // returns.
  public static List<TicketForActivationEntity> lambda$made$13(final TicketsDao_Impl impl,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM TicketForActivationEntity";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Same name-based column resolution as the single-row lookup. Both readers must change
      // together when the entity gains or loses a column.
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
      // Starts empty and stays empty for an empty table. This query never returns null.
      final List<TicketForActivationEntity> _result = new ArrayList<TicketForActivationEntity>();
      // Each step maps one row with exactly the same rules as the single-row lookup: NULL text
      // stays null, integers are narrowed and flags are non-zero tests.
      while (_stmt.step()) {
        final TicketForActivationEntity _item;
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final int _tmpCityId;
        // Narrowed from long to int, so out-of-range values wrap as described for the single-row
        // lookup.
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
        // Non-zero stored integers read as true for each of the three requirement flags.
        _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsSideNumberRequired));
        _tmpIsSideNumberRequired = _tmp_3 != 0;
        final boolean _tmpIsLineNumberRequired;
        final int _tmp_4;
        _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsLineNumberRequired));
        _tmpIsLineNumberRequired = _tmp_4 != 0;
        final boolean _tmpIsQrCodeScanRequired;
        final int _tmp_5;
        _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsQrCodeScanRequired));
        _tmpIsQrCodeScanRequired = _tmp_5 != 0;
        final List<TicketsToActivationDetails> _tmpTicketsToActivationDetailsList;
        final String _tmp_6;
        if (_stmt.isNull(_columnIndexOfTicketsToActivationDetailsList)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfTicketsToActivationDetailsList);
        }
        // Decoded through the per-instance converter, so this reader also needs the DAO instance.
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
        // Argument order must match the entity constructor, with stop ids before stop names, as in
        // the single-row lookup.
        _item = new TicketForActivationEntity(_tmpId,_tmpCityId,_tmpName,_tmpDisplayTicketName,_tmpDiscount,_tmpDisplayDiscount,_tmpDescription,_tmpDisplayDescription,_tmpCount,_tmpTicketTypeId,_tmpTicketCityPtaName,_tmpUhash,_tmpDiscountName,_tmpTicketName,_tmpTicketDescription,_tmpIsSideNumberRequired,_tmpIsLineNumberRequired,_tmpIsQrCodeScanRequired,_tmpTicketsToActivationDetailsList,_tmpFromStopId,_tmpToStopId,_tmpFromStopName,_tmpToStopName,_tmpLineId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement even when mapping a row throws. In that case the
      // partially built list is discarded.
      _stmt.close();
    }
  }

  @Override
  public Object getAllTicketForActivationForCity(final int cityId,
      final Continuation<? super List<TicketForActivationEntity>> $completion) {
    // Read-only and non-transactional like the full list, filtered by cityId. The city id is
    // captured into the block so it is bound when the block runs on the borrowed connection.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> lambda$made$14(this, cityId, _connection), $completion);
  }
}
