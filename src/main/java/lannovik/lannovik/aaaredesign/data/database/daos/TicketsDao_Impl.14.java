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
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity;
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketsToActivationDetails;
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType;
import lannovik.lannovik.database.converters.StringListConverter;

/**
 * Room-backed implementation of TicketsDao. One instance of each converter is held here, so every
 * row read through this instance reuses the same converter objects.
 */
public final class TicketsDao_Impl implements TicketsDao {
  private final StringListConverter __stringListConverter = new StringListConverter();

  private final TicketsToActivationDetailsListTypeConverter __ticketsToActivationDetailsListTypeConverter = new TicketsToActivationDetailsListTypeConverter();

  private final RoomDatabase __db;

  // Reads every row of the VariousTicketEntity table.
  public static List<VariousTicketEntity> readVariousTickets(TicketsDao_Impl impl,
      SQLiteConnection _connection) {
    // The query selects all columns, so columns are found by name below and not by position.
    // Adding or reordering columns in the table does not shift any index. An empty table yields an
    // empty list, not null.
    final String _sql = "SELECT * FROM VariousTicketEntity";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // getColumnIndexOrThrow throws if a column is absent. All lookups run before the first step,
      // so a table that lacks any expected column fails before any row is built and returns no
      // partial list.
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
      final List<VariousTicketEntity> _result = new ArrayList<VariousTicketEntity>();
      // Each step advances one row. The loop ends when step returns false, and the list keeps
      // table order as SQLite returns it.
      while (_stmt.step()) {
        final VariousTicketEntity _item;
        final String _tmpId;
        // Nullable text columns are checked with isNull first, so a SQL NULL becomes a Java null
        // rather than whatever getText would return for it.
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId);
        }
        final VariousTicketType _tmpTicketType;
        if (_stmt.isNull(_columnIndexOfTicketType)) {
          _tmpTicketType = null;
        } else {
          // The enum mapper is called only for non-null text. A NULL ticketType stays null and
          // never reaches the mapper.
          _tmpTicketType = impl.__VariousTicketType_stringToEnum(_stmt.getText(_columnIndexOfTicketType));
        }
        final TranslatableField _tmpName;
        final String _tmp_1;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfName);
        }
        // The converter is called even when the column is NULL, so it receives null in that case.
        // The same applies to discount and description below.
        _tmpName = TranslatableFieldConverter.toTranslatableFieldType(_tmp_1);
        final String _tmpDisplayTicketName;
        if (_stmt.isNull(_columnIndexOfDisplayTicketName)) {
          _tmpDisplayTicketName = null;
        } else {
          _tmpDisplayTicketName = _stmt.getText(_columnIndexOfDisplayTicketName);
        }
        final TranslatableField _tmpDiscount;
        final String _tmp_2;
        if (_stmt.isNull(_columnIndexOfDiscount)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfDiscount);
        }
        _tmpDiscount = TranslatableFieldConverter.toTranslatableFieldType(_tmp_2);
        final String _tmpDisplayDiscount;
        if (_stmt.isNull(_columnIndexOfDisplayDiscount)) {
          _tmpDisplayDiscount = null;
        } else {
          _tmpDisplayDiscount = _stmt.getText(_columnIndexOfDisplayDiscount);
        }
        final TranslatableField _tmpDescription;
        final String _tmp_3;
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfDescription);
        }
        _tmpDescription = TranslatableFieldConverter.toTranslatableFieldType(_tmp_3);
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
        // cityId is read without an isNull check. SQLite returns 0 from an integer read of NULL,
        // so a NULL cityId arrives as 0. The (int) cast keeps only the low 32 bits of the stored
        // long, so 7 stays 7 but 4294967297 becomes 1.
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
        final int _tmp_4;
        // Booleans are stored as integers and any nonzero value means true. For example 1 or 2
        // gives true and 0 gives false. Because there is no isNull check, a NULL also reads as 0
        // and so as false.
        _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsQrCodeGeneratedByMobile));
        _tmpIsQrCodeGeneratedByMobile = _tmp_4 != 0;
        final boolean _tmpIsWarsawTicket;
        final int _tmp_5;
        _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsWarsawTicket));
        _tmpIsWarsawTicket = _tmp_5 != 0;
        final int _tmpValidityType;
        // validityType and qrCodeValidSeconds are plain ints with no null branch, so a NULL reads
        // as 0 here as well.
        _tmpValidityType = (int) (_stmt.getLong(_columnIndexOfValidityType));
        final int _tmpQrCodeValidSeconds;
        _tmpQrCodeValidSeconds = (int) (_stmt.getLong(_columnIndexOfQrCodeValidSeconds));
        final boolean _tmpIsLogoVisible;
        final int _tmp_6;
        _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsLogoVisible));
        _tmpIsLogoVisible = _tmp_6 != 0;
        final String _tmpLogoUrl;
        if (_stmt.isNull(_columnIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl);
        }
        final boolean _tmpIsTicketReturnable;
        final int _tmp_7;
        _tmp_7 = (int) (_stmt.getLong(_columnIndexOfIsTicketReturnable));
        _tmpIsTicketReturnable = _tmp_7 != 0;
        final boolean _tmpShowExtraTimerAfterQrScan;
        final int _tmp_8;
        _tmp_8 = (int) (_stmt.getLong(_columnIndexOfShowExtraTimerAfterQrScan));
        _tmpShowExtraTimerAfterQrScan = _tmp_8 != 0;
        final String _tmpTicketActivatedAt;
        if (_stmt.isNull(_columnIndexOfTicketActivatedAt)) {
          _tmpTicketActivatedAt = null;
        } else {
          _tmpTicketActivatedAt = _stmt.getText(_columnIndexOfTicketActivatedAt);
        }
        final List<String> _tmpActivatedWith;
        final String _tmp_9;
        if (_stmt.isNull(_columnIndexOfActivatedWith)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _stmt.getText(_columnIndexOfActivatedWith);
        }
        // The string-list converter receives null when activatedWith is NULL. Whatever it returns
        // for null is what the entity holds.
        _tmpActivatedWith = impl.__stringListConverter.fromString(_tmp_9);
        final int _tmpCityType;
        _tmpCityType = (int) (_stmt.getLong(_columnIndexOfCityType));
        final boolean _tmpIsActive;
        final int _tmp_10;
        _tmp_10 = (int) (_stmt.getLong(_columnIndexOfIsActive));
        _tmpIsActive = _tmp_10 != 0;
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
        final int _tmp_11;
        _tmp_11 = (int) (_stmt.getLong(_columnIndexOfIsBlocked));
        _tmpIsBlocked = _tmp_11 != 0;
        final String _tmpUhash;
        if (_stmt.isNull(_columnIndexOfUhash)) {
          _tmpUhash = null;
        } else {
          _tmpUhash = _stmt.getText(_columnIndexOfUhash);
        }
        final int _tmpPrice;
        // price is narrowed from long to int the same way as cityId. A NULL price reads as 0.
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
        // purchaseTicketId is the only integer column kept nullable. A NULL stays null, distinct
        // from a stored 0.
        final Integer _tmpPurchaseTicketId;
        if (_stmt.isNull(_columnIndexOfPurchaseTicketId)) {
          _tmpPurchaseTicketId = null;
        } else {
          _tmpPurchaseTicketId = (int) (_stmt.getLong(_columnIndexOfPurchaseTicketId));
        }
        // Arguments are positional and must follow the VariousTicketEntity constructor's parameter
        // order exactly. Several adjacent parameters share a type, such as the many Strings, so a
        // swap would still compile but would store values in the wrong fields.
        _item = new VariousTicketEntity(_tmpId,_tmpTicketType,_tmpName,_tmpDisplayTicketName,_tmpDiscount,_tmpDisplayDiscount,_tmpDescription,_tmpDisplayDescription,_tmpOneTimeTicketData,_tmpPeriodicalTicketData,_tmpValidFrom,_tmpValidTill,_tmpExpirationDate,_tmpExpiringDate,_tmpCityPtaName,_tmpCityId,_tmpDiscountName,_tmpTicketName,_tmpIsQrCodeGeneratedByMobile,_tmpIsWarsawTicket,_tmpValidityType,_tmpQrCodeValidSeconds,_tmpIsLogoVisible,_tmpLogoUrl,_tmpIsTicketReturnable,_tmpShowExtraTimerAfterQrScan,_tmpTicketActivatedAt,_tmpActivatedWith,_tmpCityType,_tmpIsActive,_tmpActiveFrom,_tmpActiveTill,_tmpFromStopName,_tmpFromStopId,_tmpToStopName,_tmpToStopId,_tmpLineId,_tmpIsBlocked,_tmpUhash,_tmpPrice,_tmpQrCodePattern,_tmpLastPurchaseParams,_tmpPurchaseTicketId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement even when a column lookup, converter or
      // constructor throws partway through the rows.
      _stmt.close();
    }
  }

  @Override
  public Object getTicketForActivationById(final int ticketTypeId, final int cityId,
      final Continuation<? super TicketForActivationEntity> $completion) {
    // The read runs on a read-only connection and outside a transaction, and suspends until the
    // lambda returns.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // The order flips here: this method takes ticketTypeId first, but the query helper takes
      // cityId first. Each value is passed by name into the matching slot, so keep the names
      // aligned if either signature changes.
      return queryTicketForActivation(this, cityId, ticketTypeId, _connection);
    }, $completion);
  }

  public static TicketForActivationEntity queryTicketForActivation(TicketsDao_Impl impl,
      int cityId, int ticketTypeId, SQLiteConnection _connection) {
    // Placeholder 1 is cityId and placeholder 2 is ticketTypeId. The bind calls below must keep
    // that order.
    final String _sql = "SELECT * FROM TicketForActivationEntity WHERE cityId =? and ticketTypeId =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Widening int to long is lossless, so a cityId of -1 binds as -1. Bind indexes start at 1.
      long _tmpCityId = (long) cityId;
      _stmt.bindLong(1, _tmpCityId);
      long _tmpTicketTypeId = (long) ticketTypeId;
      _stmt.bindLong(2, _tmpTicketTypeId);
      // Column indexes are resolved after binding but before stepping. A missing column throws
      // before any row is read.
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
      // Only the first matching row is read. If several rows share the same cityId and
      // ticketTypeId, the rest are ignored, and which one comes first is not fixed by the query.
      if (_stmt.step()) {
        final long _tmpId;
        // id is read as a long without a null check, so a NULL id would read as 0.
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final int _tmpCityId_1;
        // The row's own cityId and ticketTypeId are read back from the table rather than copied
        // from the bound arguments.
        _tmpCityId_1 = (int) (_stmt.getLong(_columnIndexOfCityId));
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
        // count has no null branch, so a NULL count becomes 0 and a value outside the int range
        // keeps only its low 32 bits.
        _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
        final int _tmpTicketTypeId_1;
        _tmpTicketTypeId_1 = (int) (_stmt.getLong(_columnIndexOfTicketTypeId));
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
        // These three flags follow the same nonzero-means-true rule, with NULL reading as false.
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
        // The list converter receives null when the column is NULL. Its result is passed through
        // unchanged.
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
        // The constructor takes the columns positionally in the entity's declared order. Note that
        // stop ids come before stop names here, unlike the column lookup order above.
        _result = new TicketForActivationEntity(_tmpId,_tmpCityId_1,_tmpName,_tmpDisplayTicketName,_tmpDiscount,_tmpDisplayDiscount,_tmpDescription,_tmpDisplayDescription,_tmpCount,_tmpTicketTypeId_1,_tmpTicketCityPtaName,_tmpUhash,_tmpDiscountName,_tmpTicketName,_tmpTicketDescription,_tmpIsSideNumberRequired,_tmpIsLineNumberRequired,_tmpIsQrCodeScanRequired,_tmpTicketsToActivationDetailsList,_tmpFromStopId,_tmpToStopId,_tmpFromStopName,_tmpToStopName,_tmpLineId);
      } else {
        // No matching row gives null, so callers of getTicketForActivationById must handle a null
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // The statement is closed on every path, including the null-result path and any exception
      // from a converter.
      _stmt.close();
    }
  }

  @Override
  public Object getTicketForActivationByIdWithStops(final int ticketTypeId, final int cityId,
      final String fromStopId, final String toStopId, final String fromStopName,
      final String toStopName, final String lineId,
      final Continuation<? super TicketForActivationEntity> $completion) {
    // Like the method above, this reads on a read-only connection outside a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // cityId is passed before ticketTypeId, the reverse of this method's own parameter order.
      // The five stop and line strings follow in the order from-id, to-id, from-name, to-name,
      // line.
      return $r8$lambda$H3hi0PrZ7SrgQp6fmJOvqM4Npak(this, cityId, ticketTypeId, fromStopId, toStopId, fromStopName, toStopName, lineId, _connection);
    }, $completion);
  }
}
