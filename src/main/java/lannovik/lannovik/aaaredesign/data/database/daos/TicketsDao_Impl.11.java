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
 * Room DAO implementation for TicketsDao that runs its queries through __db. The single
 * StringListConverter below is shared by every row mapped through this instance.
 */
public final class TicketsDao_Impl implements TicketsDao {
  private final RoomDatabase __db;

  /**
   * Reached from the static row mapper through its __dao argument, so every call reuses this one
   * converter instead of creating a new one per row.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  @Override
  public VariousTicketEntity getVariousTicketByIdSimple(final String id) {
    // Blocks the calling thread until the read finishes. The true/false flags ask for a read-only
    // connection with no transaction, which is enough for a single SELECT.
    return DBUtil.performBlocking(__db, true, false,
        (_connection) -> $r8$lambda$b76odYUuVexoU8PYK5H3LAaJWtM(this, id, _connection));
  }

  /**
   * Reads the various ticket row with the given id and maps its columns onto a
   * VariousTicketEntity; returns null when no row matches.
   */
  public static VariousTicketEntity $r8$lambda$me0zWj9DLhos5rYdfHKvnSY9eK8(
      final TicketsDao_Impl __dao, final String id, final SQLiteConnection _connection) {
    // A null id is bound as SQL NULL. Because "id = NULL" is never true in SQL, a null id matches
    // no row and the method returns null rather than throwing.
    final String _sql = "SELECT * FROM VariousTicketEntity WHERE id =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SQLite bind indices start at 1, not 0.
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, id);
      }
      // All column indices are looked up once, before stepping. With SELECT *, any column renamed
      // or dropped from the table makes this throw before a row is read, so the names here must
      // match the table schema.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfTicketType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketType");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfDisplayTicketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayTicketName");
      final int _columnIndexOfDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discount");
      final int _columnIndexOfDisplayDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayDiscount");
      final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
      final int _columnIndexOfDisplayDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayDescription");
      final int _columnIndexOfOneTimeTicketData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "oneTimeTicketData");
      final int _columnIndexOfPeriodicalTicketData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "periodicalTicketData");
      final int _columnIndexOfValidFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validFrom");
      final int _columnIndexOfValidTill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validTill");
      final int _columnIndexOfExpirationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expirationDate");
      final int _columnIndexOfExpiringDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiringDate");
      final int _columnIndexOfCityPtaName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityPtaName");
      final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
      final int _columnIndexOfDiscountName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discountName");
      final int _columnIndexOfTicketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketName");
      final int _columnIndexOfIsQrCodeGeneratedByMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isQrCodeGeneratedByMobile");
      final int _columnIndexOfIsWarsawTicket = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isWarsawTicket");
      final int _columnIndexOfValidityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validityType");
      final int _columnIndexOfQrCodeValidSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrCodeValidSeconds");
      final int _columnIndexOfIsLogoVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLogoVisible");
      final int _columnIndexOfLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logoUrl");
      final int _columnIndexOfIsTicketReturnable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTicketReturnable");
      final int _columnIndexOfShowExtraTimerAfterQrScan = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showExtraTimerAfterQrScan");
      final int _columnIndexOfTicketActivatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketActivatedAt");
      final int _columnIndexOfActivatedWith = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activatedWith");
      final int _columnIndexOfCityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityType");
      final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
      final int _columnIndexOfActiveFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activeFrom");
      final int _columnIndexOfActiveTill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activeTill");
      final int _columnIndexOfFromStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fromStopName");
      final int _columnIndexOfFromStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fromStopId");
      final int _columnIndexOfToStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toStopName");
      final int _columnIndexOfToStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toStopId");
      final int _columnIndexOfLineId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineId");
      final int _columnIndexOfIsBlocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBlocked");
      final int _columnIndexOfUhash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uhash");
      final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
      final int _columnIndexOfQrCodePattern = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrCodePattern");
      final int _columnIndexOfLastPurchaseParams = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPurchaseParams");
      final int _columnIndexOfPurchaseTicketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseTicketId");
      final VariousTicketEntity _result;
      // Only the first row returned is mapped, and any further rows are ignored. When step() finds
      // no row, the result is null.
      if (_stmt.step()) {
        final String _tmpId;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId);
        }
        final VariousTicketType _tmpTicketType;
        if (_stmt.isNull(_columnIndexOfTicketType)) {
          _tmpTicketType = null;
        } else {
          // A NULL ticketType stays null and the enum converter is never called. Only non-null
          // text reaches it.
          _tmpTicketType = __dao.__VariousTicketType_stringToEnum(_stmt.getText(_columnIndexOfTicketType));
        }
        final TranslatableField _tmpName;
        final String _tmp;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getText(_columnIndexOfName);
        }
        // Unlike ticketType, the converter is called even when the column is NULL, so
        // TranslatableFieldConverter decides what a missing name becomes. The same applies to
        // discount and description.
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
        final String _tmpOneTimeTicketData;
        if (_stmt.isNull(_columnIndexOfOneTimeTicketData)) {
          _tmpOneTimeTicketData = null;
        } else {
          _tmpOneTimeTicketData = _stmt.getText(_columnIndexOfOneTimeTicketData);
        }
        final String _tmpPeriodicalTicketData;
        if (_stmt.isNull(_columnIndexOfPeriodicalTicketData)) {
          _tmpPeriodicalTicketData = null;
        } else {
          _tmpPeriodicalTicketData = _stmt.getText(_columnIndexOfPeriodicalTicketData);
        }
        final String _tmpValidFrom;
        if (_stmt.isNull(_columnIndexOfValidFrom)) {
          _tmpValidFrom = null;
        } else {
          _tmpValidFrom = _stmt.getText(_columnIndexOfValidFrom);
        }
        final String _tmpValidTill;
        if (_stmt.isNull(_columnIndexOfValidTill)) {
          _tmpValidTill = null;
        } else {
          _tmpValidTill = _stmt.getText(_columnIndexOfValidTill);
        }
        final String _tmpExpirationDate;
        if (_stmt.isNull(_columnIndexOfExpirationDate)) {
          _tmpExpirationDate = null;
        } else {
          _tmpExpirationDate = _stmt.getText(_columnIndexOfExpirationDate);
        }
        final String _tmpExpiringDate;
        if (_stmt.isNull(_columnIndexOfExpiringDate)) {
          _tmpExpiringDate = null;
        } else {
          _tmpExpiringDate = _stmt.getText(_columnIndexOfExpiringDate);
        }
        final String _tmpCityPtaName;
        if (_stmt.isNull(_columnIndexOfCityPtaName)) {
          _tmpCityPtaName = null;
        } else {
          _tmpCityPtaName = _stmt.getText(_columnIndexOfCityPtaName);
        }
        final int _tmpCityId;
        // cityId has no NULL check. SQLite returns 0 for a NULL column read as an integer, so a
        // missing city reads as 0. The cast keeps only the low 32 bits, so 4294967297 becomes 1.
        _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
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
        final boolean _tmpIsQrCodeGeneratedByMobile;
        final int _tmp_3;
        // Booleans are stored as integers, and any nonzero value counts as true, so 2 reads as
        // true. The value is cast to int before the test, so 4294967296 truncates to 0 and reads
        // as false. A NULL reads as 0, which gives false.
        _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsQrCodeGeneratedByMobile));
        _tmpIsQrCodeGeneratedByMobile = _tmp_3 != 0;
        final boolean _tmpIsWarsawTicket;
        final int _tmp_4;
        _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsWarsawTicket));
        _tmpIsWarsawTicket = _tmp_4 != 0;
        final int _tmpValidityType;
        // validityType and qrCodeValidSeconds are non-nullable ints, so NULL reads as 0 and values
        // outside the int range are truncated.
        _tmpValidityType = (int) (_stmt.getLong(_columnIndexOfValidityType));
        final int _tmpQrCodeValidSeconds;
        _tmpQrCodeValidSeconds = (int) (_stmt.getLong(_columnIndexOfQrCodeValidSeconds));
        final boolean _tmpIsLogoVisible;
        final int _tmp_5;
        _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsLogoVisible));
        _tmpIsLogoVisible = _tmp_5 != 0;
        final String _tmpLogoUrl;
        if (_stmt.isNull(_columnIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl);
        }
        final boolean _tmpIsTicketReturnable;
        final int _tmp_6;
        _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsTicketReturnable));
        _tmpIsTicketReturnable = _tmp_6 != 0;
        final boolean _tmpShowExtraTimerAfterQrScan;
        final int _tmp_7;
        _tmp_7 = (int) (_stmt.getLong(_columnIndexOfShowExtraTimerAfterQrScan));
        _tmpShowExtraTimerAfterQrScan = _tmp_7 != 0;
        final String _tmpTicketActivatedAt;
        if (_stmt.isNull(_columnIndexOfTicketActivatedAt)) {
          _tmpTicketActivatedAt = null;
        } else {
          _tmpTicketActivatedAt = _stmt.getText(_columnIndexOfTicketActivatedAt);
        }
        final String _tmpActivatedWith;
        if (_stmt.isNull(_columnIndexOfActivatedWith)) {
          _tmpActivatedWith = null;
        } else {
          _tmpActivatedWith = _stmt.getText(_columnIndexOfActivatedWith);
        }
        final List<String> _tmpActivatedWith_1;
        // The raw text, which may be null, is handed to the shared StringListConverter. What a
        // NULL activatedWith turns into is decided there.
        _tmpActivatedWith_1 = __dao.__stringListConverter.fromString(_tmpActivatedWith);
        final int _tmpCityType;
        // cityType follows the same rule as cityId: a NULL column reads as 0.
        _tmpCityType = (int) (_stmt.getLong(_columnIndexOfCityType));
        final boolean _tmpIsActive;
        final int _tmp_8;
        _tmp_8 = (int) (_stmt.getLong(_columnIndexOfIsActive));
        _tmpIsActive = _tmp_8 != 0;
        final String _tmpActiveFrom;
        if (_stmt.isNull(_columnIndexOfActiveFrom)) {
          _tmpActiveFrom = null;
        } else {
          _tmpActiveFrom = _stmt.getText(_columnIndexOfActiveFrom);
        }
        final String _tmpActiveTill;
        if (_stmt.isNull(_columnIndexOfActiveTill)) {
          _tmpActiveTill = null;
        } else {
          _tmpActiveTill = _stmt.getText(_columnIndexOfActiveTill);
        }
        final String _tmpFromStopName;
        if (_stmt.isNull(_columnIndexOfFromStopName)) {
          _tmpFromStopName = null;
        } else {
          _tmpFromStopName = _stmt.getText(_columnIndexOfFromStopName);
        }
        final String _tmpFromStopId;
        if (_stmt.isNull(_columnIndexOfFromStopId)) {
          _tmpFromStopId = null;
        } else {
          _tmpFromStopId = _stmt.getText(_columnIndexOfFromStopId);
        }
        final String _tmpToStopName;
        if (_stmt.isNull(_columnIndexOfToStopName)) {
          _tmpToStopName = null;
        } else {
          _tmpToStopName = _stmt.getText(_columnIndexOfToStopName);
        }
        final String _tmpToStopId;
        if (_stmt.isNull(_columnIndexOfToStopId)) {
          _tmpToStopId = null;
        } else {
          _tmpToStopId = _stmt.getText(_columnIndexOfToStopId);
        }
        final String _tmpLineId;
        if (_stmt.isNull(_columnIndexOfLineId)) {
          _tmpLineId = null;
        } else {
          _tmpLineId = _stmt.getText(_columnIndexOfLineId);
        }
        final boolean _tmpIsBlocked;
        final int _tmp_9;
        _tmp_9 = (int) (_stmt.getLong(_columnIndexOfIsBlocked));
        _tmpIsBlocked = _tmp_9 != 0;
        final String _tmpUhash;
        if (_stmt.isNull(_columnIndexOfUhash)) {
          _tmpUhash = null;
        } else {
          _tmpUhash = _stmt.getText(_columnIndexOfUhash);
        }
        final int _tmpPrice;
        // price is a plain int, so a NULL price is indistinguishable from a price of 0.
        _tmpPrice = (int) (_stmt.getLong(_columnIndexOfPrice));
        final String _tmpQrCodePattern;
        if (_stmt.isNull(_columnIndexOfQrCodePattern)) {
          _tmpQrCodePattern = null;
        } else {
          _tmpQrCodePattern = _stmt.getText(_columnIndexOfQrCodePattern);
        }
        final String _tmpLastPurchaseParams;
        if (_stmt.isNull(_columnIndexOfLastPurchaseParams)) {
          _tmpLastPurchaseParams = null;
        } else {
          _tmpLastPurchaseParams = _stmt.getText(_columnIndexOfLastPurchaseParams);
        }
        // purchaseTicketId is the only integer column kept nullable. NULL maps to null rather than
        // 0, so callers can tell "no purchase id" apart from an id of 0.
        final Integer _tmpPurchaseTicketId;
        if (_stmt.isNull(_columnIndexOfPurchaseTicketId)) {
          _tmpPurchaseTicketId = null;
        } else {
          _tmpPurchaseTicketId = (int) (_stmt.getLong(_columnIndexOfPurchaseTicketId));
        }
        // Arguments are passed by position, and many neighbours are Strings or ints of the same
        // type. Swapping two of them still compiles and silently puts data in the wrong field, so
        // this order must follow the VariousTicketEntity constructor exactly.
        _result = new VariousTicketEntity(_tmpId,_tmpTicketType,_tmpName,_tmpDisplayTicketName,_tmpDiscount,_tmpDisplayDiscount,_tmpDescription,_tmpDisplayDescription,_tmpOneTimeTicketData,_tmpPeriodicalTicketData,_tmpValidFrom,_tmpValidTill,_tmpExpirationDate,_tmpExpiringDate,_tmpCityPtaName,_tmpCityId,_tmpDiscountName,_tmpTicketName,_tmpIsQrCodeGeneratedByMobile,_tmpIsWarsawTicket,_tmpValidityType,_tmpQrCodeValidSeconds,_tmpIsLogoVisible,_tmpLogoUrl,_tmpIsTicketReturnable,_tmpShowExtraTimerAfterQrScan,_tmpTicketActivatedAt,_tmpActivatedWith_1,_tmpCityType,_tmpIsActive,_tmpActiveFrom,_tmpActiveTill,_tmpFromStopName,_tmpFromStopId,_tmpToStopName,_tmpToStopId,_tmpLineId,_tmpIsBlocked,_tmpUhash,_tmpPrice,_tmpQrCodePattern,_tmpLastPurchaseParams,_tmpPurchaseTicketId);
      } else {
        // No matching row, including the case of a null id, gives a null result, which callers
        // must handle.
        _result = null;
      }
      return _result;
    } finally {
      // The statement is closed on every path, including when a column lookup or a converter
      // throws partway through mapping.
      _stmt.close();
    }
  }

}
