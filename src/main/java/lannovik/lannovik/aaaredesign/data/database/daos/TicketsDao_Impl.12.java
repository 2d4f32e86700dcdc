package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.List;
import lannovik.lannovik.aaaredesign.data.database.conveters.TranslatableFieldConverter;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity;
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField;
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType;
import lannovik.lannovik.database.converters.StringListConverter;

/**
 * Reads ticket rows through the RoomDatabase held in __db. Text columns are mapped to domain types
 * with TranslatableFieldConverter, the StringListConverter instance and the enum helper on this
 * object.
 */
public final class TicketsDao_Impl implements TicketsDao {
  private final StringListConverter __stringListConverter = new StringListConverter();

  private final RoomDatabase __db;

  // Reads the various ticket with the given id, or returns null when there is none.
  public static VariousTicketEntity selectVariousTicketById(final TicketsDao_Impl impl, final String id,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM VariousTicketEntity WHERE id =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A NULL id is bound as SQL NULL, and "id = NULL" is never true in SQLite. A null id
      // therefore always ends in a null result, never in an exception.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, id);
      }
      // Column indices are resolved once, before any row is read. If a column named here is
      // missing from the table, the lookup throws, so a rename in the entity must be matched in
      // these names.
      final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _cursorIndexOfTicketType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketType");
      final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _cursorIndexOfDisplayTicketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayTicketName");
      final int _cursorIndexOfDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discount");
      final int _cursorIndexOfDisplayDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayDiscount");
      final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
      final int _cursorIndexOfDisplayDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayDescription");
      final int _cursorIndexOfOneTimeTicketData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "oneTimeTicketData");
      final int _cursorIndexOfPeriodicalTicketData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "periodicalTicketData");
      final int _cursorIndexOfValidFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validFrom");
      final int _cursorIndexOfValidTill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validTill");
      final int _cursorIndexOfExpirationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expirationDate");
      final int _cursorIndexOfExpiringDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiringDate");
      final int _cursorIndexOfCityPtaName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityPtaName");
      final int _cursorIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
      final int _cursorIndexOfDiscountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discountName");
      final int _cursorIndexOfTicketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketName");
      final int _cursorIndexOfIsQrCodeGeneratedByMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isQrCodeGeneratedByMobile");
      final int _cursorIndexOfIsWarsawTicket = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isWarsawTicket");
      final int _cursorIndexOfValidityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validityType");
      final int _cursorIndexOfQrCodeValidSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrCodeValidSeconds");
      final int _cursorIndexOfIsLogoVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLogoVisible");
      final int _cursorIndexOfLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logoUrl");
      final int _cursorIndexOfIsTicketReturnable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTicketReturnable");
      final int _cursorIndexOfShowExtraTimerAfterQrScan = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showExtraTimerAfterQrScan");
      final int _cursorIndexOfTicketActivatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketActivatedAt");
      final int _cursorIndexOfActivatedWith = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activatedWith");
      final int _cursorIndexOfCityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityType");
      final int _cursorIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
      final int _cursorIndexOfActiveFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activeFrom");
      final int _cursorIndexOfActiveTill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activeTill");
      final int _cursorIndexOfFromStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fromStopName");
      final int _cursorIndexOfFromStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fromStopId");
      final int _cursorIndexOfToStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toStopName");
      final int _cursorIndexOfToStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toStopId");
      final int _cursorIndexOfLineId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineId");
      final int _cursorIndexOfIsBlocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBlocked");
      final int _cursorIndexOfUhash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uhash");
      final int _cursorIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
      final int _cursorIndexOfQrCodePattern = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrCodePattern");
      final int _cursorIndexOfLastPurchaseParams = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPurchaseParams");
      final int _cursorIndexOfPurchaseTicketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseTicketId");
      final VariousTicketEntity _result;
      // At most one row is consumed. If several rows share the id, only the first one SQLite
      // returns is mapped and the rest are ignored.
      if (_stmt.step()) {
        final String _tmpId;
        if (_stmt.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _stmt.getText(_cursorIndexOfId);
        }
        final VariousTicketType _tmpTicketType;
        if (_stmt.isNull(_cursorIndexOfTicketType)) {
          _tmpTicketType = null;
        } else {
          final String _tmp;
          _tmp = _stmt.getText(_cursorIndexOfTicketType);
          // The stored text is turned into the enum only when the column is non-NULL. A NULL
          // ticketType reaches the entity as null without calling the helper.
          _tmpTicketType = impl.__VariousTicketType_stringToEnum(_tmp);
        }
        final TranslatableField _tmpName;
        final String _tmp_1;
        if (_stmt.isNull(_cursorIndexOfName)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _stmt.getText(_cursorIndexOfName);
        }
        // The converter is called even when the column is NULL, so it alone decides what a missing
        // name maps to. The same holds for discount, description and activatedWith.
        _tmpName = TranslatableFieldConverter.toTranslatableFieldType(_tmp_1);
        final String _tmpDisplayTicketName;
        if (_stmt.isNull(_cursorIndexOfDisplayTicketName)) {
          _tmpDisplayTicketName = null;
        } else {
          _tmpDisplayTicketName = _stmt.getText(_cursorIndexOfDisplayTicketName);
        }
        final TranslatableField _tmpDiscount;
        final String _tmp_2;
        if (_stmt.isNull(_cursorIndexOfDiscount)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _stmt.getText(_cursorIndexOfDiscount);
        }
        _tmpDiscount = TranslatableFieldConverter.toTranslatableFieldType(_tmp_2);
        final String _tmpDisplayDiscount;
        if (_stmt.isNull(_cursorIndexOfDisplayDiscount)) {
          _tmpDisplayDiscount = null;
        } else {
          _tmpDisplayDiscount = _stmt.getText(_cursorIndexOfDisplayDiscount);
        }
        final TranslatableField _tmpDescription;
        final String _tmp_3;
        if (_stmt.isNull(_cursorIndexOfDescription)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _stmt.getText(_cursorIndexOfDescription);
        }
        _tmpDescription = TranslatableFieldConverter.toTranslatableFieldType(_tmp_3);
        final String _tmpDisplayDescription;
        if (_stmt.isNull(_cursorIndexOfDisplayDescription)) {
          _tmpDisplayDescription = null;
        } else {
          _tmpDisplayDescription = _stmt.getText(_cursorIndexOfDisplayDescription);
        }
        final String _tmpOneTimeTicketData;
        if (_stmt.isNull(_cursorIndexOfOneTimeTicketData)) {
          _tmpOneTimeTicketData = null;
        } else {
          _tmpOneTimeTicketData = _stmt.getText(_cursorIndexOfOneTimeTicketData);
        }
        final String _tmpPeriodicalTicketData;
        if (_stmt.isNull(_cursorIndexOfPeriodicalTicketData)) {
          _tmpPeriodicalTicketData = null;
        } else {
          _tmpPeriodicalTicketData = _stmt.getText(_cursorIndexOfPeriodicalTicketData);
        }
        final String _tmpValidFrom;
        if (_stmt.isNull(_cursorIndexOfValidFrom)) {
          _tmpValidFrom = null;
        } else {
          _tmpValidFrom = _stmt.getText(_cursorIndexOfValidFrom);
        }
        final String _tmpValidTill;
        if (_stmt.isNull(_cursorIndexOfValidTill)) {
          _tmpValidTill = null;
        } else {
          _tmpValidTill = _stmt.getText(_cursorIndexOfValidTill);
        }
        final String _tmpExpirationDate;
        if (_stmt.isNull(_cursorIndexOfExpirationDate)) {
          _tmpExpirationDate = null;
        } else {
          _tmpExpirationDate = _stmt.getText(_cursorIndexOfExpirationDate);
        }
        final String _tmpExpiringDate;
        if (_stmt.isNull(_cursorIndexOfExpiringDate)) {
          _tmpExpiringDate = null;
        } else {
          _tmpExpiringDate = _stmt.getText(_cursorIndexOfExpiringDate);
        }
        final String _tmpCityPtaName;
        if (_stmt.isNull(_cursorIndexOfCityPtaName)) {
          _tmpCityPtaName = null;
        } else {
          _tmpCityPtaName = _stmt.getText(_cursorIndexOfCityPtaName);
        }
        final int _tmpCityId;
        // No null check is done here, so a NULL cityId reads as 0 through getLong. The narrowing
        // cast keeps only the low 32 bits, so a stored 4294967297 becomes 1.
        _tmpCityId = (int) (_stmt.getLong(_cursorIndexOfCityId));
        final String _tmpDiscountName;
        if (_stmt.isNull(_cursorIndexOfDiscountName)) {
          _tmpDiscountName = null;
        } else {
          _tmpDiscountName = _stmt.getText(_cursorIndexOfDiscountName);
        }
        final String _tmpTicketName;
        if (_stmt.isNull(_cursorIndexOfTicketName)) {
          _tmpTicketName = null;
        } else {
          _tmpTicketName = _stmt.getText(_cursorIndexOfTicketName);
        }
        final boolean _tmpIsQrCodeGeneratedByMobile;
        final int _tmp_4;
        _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsQrCodeGeneratedByMobile));
        // Flags are stored as integers and any non-zero value counts as true, so 2 or -1 read as
        // true. A NULL column reads as 0 and becomes false. The same rule applies to every boolean
        // column below.
        _tmpIsQrCodeGeneratedByMobile = _tmp_4 != 0;
        final boolean _tmpIsWarsawTicket;
        final int _tmp_5;
        _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsWarsawTicket));
        _tmpIsWarsawTicket = _tmp_5 != 0;
        final int _tmpValidityType;
        _tmpValidityType = (int) (_stmt.getLong(_cursorIndexOfValidityType));
        final int _tmpQrCodeValidSeconds;
        _tmpQrCodeValidSeconds = (int) (_stmt.getLong(_cursorIndexOfQrCodeValidSeconds));
        final boolean _tmpIsLogoVisible;
        final int _tmp_6;
        _tmp_6 = (int) (_stmt.getLong(_cursorIndexOfIsLogoVisible));
        _tmpIsLogoVisible = _tmp_6 != 0;
        final String _tmpLogoUrl;
        if (_stmt.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _stmt.getText(_cursorIndexOfLogoUrl);
        }
        final boolean _tmpIsTicketReturnable;
        final int _tmp_7;
        _tmp_7 = (int) (_stmt.getLong(_cursorIndexOfIsTicketReturnable));
        _tmpIsTicketReturnable = _tmp_7 != 0;
        final boolean _tmpShowExtraTimerAfterQrScan;
        final int _tmp_8;
        _tmp_8 = (int) (_stmt.getLong(_cursorIndexOfShowExtraTimerAfterQrScan));
        _tmpShowExtraTimerAfterQrScan = _tmp_8 != 0;
        final String _tmpTicketActivatedAt;
        if (_stmt.isNull(_cursorIndexOfTicketActivatedAt)) {
          _tmpTicketActivatedAt = null;
        } else {
          _tmpTicketActivatedAt = _stmt.getText(_cursorIndexOfTicketActivatedAt);
        }
        final List<String> _tmpActivatedWith;
        final String _tmp_9;
        if (_stmt.isNull(_cursorIndexOfActivatedWith)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _stmt.getText(_cursorIndexOfActivatedWith);
        }
        // activatedWith is kept as one text column, and the list is rebuilt from it by the
        // instance-held converter on every read.
        _tmpActivatedWith = impl.__stringListConverter.fromString(_tmp_9);
        final int _tmpCityType;
        _tmpCityType = (int) (_stmt.getLong(_cursorIndexOfCityType));
        final boolean _tmpIsActive;
        final int _tmp_10;
        _tmp_10 = (int) (_stmt.getLong(_cursorIndexOfIsActive));
        _tmpIsActive = _tmp_10 != 0;
        final String _tmpActiveFrom;
        if (_stmt.isNull(_cursorIndexOfActiveFrom)) {
          _tmpActiveFrom = null;
        } else {
          _tmpActiveFrom = _stmt.getText(_cursorIndexOfActiveFrom);
        }
        final String _tmpActiveTill;
        if (_stmt.isNull(_cursorIndexOfActiveTill)) {
          _tmpActiveTill = null;
        } else {
          _tmpActiveTill = _stmt.getText(_cursorIndexOfActiveTill);
        }
        final String _tmpFromStopName;
        if (_stmt.isNull(_cursorIndexOfFromStopName)) {
          _tmpFromStopName = null;
        } else {
          _tmpFromStopName = _stmt.getText(_cursorIndexOfFromStopName);
        }
        final String _tmpFromStopId;
        if (_stmt.isNull(_cursorIndexOfFromStopId)) {
          _tmpFromStopId = null;
        } else {
          _tmpFromStopId = _stmt.getText(_cursorIndexOfFromStopId);
        }
        final String _tmpToStopName;
        if (_stmt.isNull(_cursorIndexOfToStopName)) {
          _tmpToStopName = null;
        } else {
          _tmpToStopName = _stmt.getText(_cursorIndexOfToStopName);
        }
        final String _tmpToStopId;
        if (_stmt.isNull(_cursorIndexOfToStopId)) {
          _tmpToStopId = null;
        } else {
          _tmpToStopId = _stmt.getText(_cursorIndexOfToStopId);
        }
        final String _tmpLineId;
        if (_stmt.isNull(_cursorIndexOfLineId)) {
          _tmpLineId = null;
        } else {
          _tmpLineId = _stmt.getText(_cursorIndexOfLineId);
        }
        final boolean _tmpIsBlocked;
        final int _tmp_11;
        _tmp_11 = (int) (_stmt.getLong(_cursorIndexOfIsBlocked));
        _tmpIsBlocked = _tmp_11 != 0;
        final String _tmpUhash;
        if (_stmt.isNull(_cursorIndexOfUhash)) {
          _tmpUhash = null;
        } else {
          _tmpUhash = _stmt.getText(_cursorIndexOfUhash);
        }
        final int _tmpPrice;
        // Price is narrowed from a 64-bit column to int. Values beyond int range wrap rather than
        // fail, for example 2147483648 reads as -2147483648.
        _tmpPrice = (int) (_stmt.getLong(_cursorIndexOfPrice));
        final String _tmpQrCodePattern;
        if (_stmt.isNull(_cursorIndexOfQrCodePattern)) {
          _tmpQrCodePattern = null;
        } else {
          _tmpQrCodePattern = _stmt.getText(_cursorIndexOfQrCodePattern);
        }
        final String _tmpLastPurchaseParams;
        if (_stmt.isNull(_cursorIndexOfLastPurchaseParams)) {
          _tmpLastPurchaseParams = null;
        } else {
          _tmpLastPurchaseParams = _stmt.getText(_cursorIndexOfLastPurchaseParams);
        }
        // This is the only integer column read as a nullable Integer. A NULL stays null here
        // rather than turning into 0 like cityId, price and the other int columns.
        final Integer _tmpPurchaseTicketId;
        if (_stmt.isNull(_cursorIndexOfPurchaseTicketId)) {
          _tmpPurchaseTicketId = null;
        } else {
          _tmpPurchaseTicketId = (int) (_stmt.getLong(_cursorIndexOfPurchaseTicketId));
        }
        // Arguments are matched to the constructor by position only. Many neighbours are plain
        // Strings, so swapping two of them still compiles and silently stores values in the wrong
        // fields.
        _result = new VariousTicketEntity(_tmpId,_tmpTicketType,_tmpName,_tmpDisplayTicketName,_tmpDiscount,_tmpDisplayDiscount,_tmpDescription,_tmpDisplayDescription,_tmpOneTimeTicketData,_tmpPeriodicalTicketData,_tmpValidFrom,_tmpValidTill,_tmpExpirationDate,_tmpExpiringDate,_tmpCityPtaName,_tmpCityId,_tmpDiscountName,_tmpTicketName,_tmpIsQrCodeGeneratedByMobile,_tmpIsWarsawTicket,_tmpValidityType,_tmpQrCodeValidSeconds,_tmpIsLogoVisible,_tmpLogoUrl,_tmpIsTicketReturnable,_tmpShowExtraTimerAfterQrScan,_tmpTicketActivatedAt,_tmpActivatedWith,_tmpCityType,_tmpIsActive,_tmpActiveFrom,_tmpActiveTill,_tmpFromStopName,_tmpFromStopId,_tmpToStopName,_tmpToStopId,_tmpLineId,_tmpIsBlocked,_tmpUhash,_tmpPrice,_tmpQrCodePattern,_tmpLastPurchaseParams,_tmpPurchaseTicketId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The statement is closed on every path, including when a column lookup or a converter
      // throws. Without this, a failure while mapping would leave the prepared statement open on
      // the connection.
      _stmt.close();
    }
  }

  @Override
  public VariousTicketEntity getVariousTicketByUhash(final String uhash) {
    // The lookup runs synchronously on the calling thread. It is flagged read-only and is not
    // wrapped in a transaction, so it must not be used to write rows.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> lambda$made$11(this, uhash, _connection));
  }
}
