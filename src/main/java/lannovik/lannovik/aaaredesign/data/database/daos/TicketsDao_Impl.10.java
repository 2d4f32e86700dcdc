package lannovik.lannovik.aaaredesign.data.database.daos;
import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;
import lannovik.lannovik.aaaredesign.data.database.conveters.TranslatableFieldConverter;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity;
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField;
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType;
import lannovik.lannovik.database.converters.StringListConverter;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class TicketsDao_Impl implements TicketsDao {
  private final StringListConverter __stringListConverter = new StringListConverter();

  private final RoomDatabase __db;

  @Override
  @NonNull
  public Flow<VariousTicketEntity> getVariousTicketById(@NonNull final String ticketId) {
    // The table name array decides when the flow re-runs: any write to VariousTicketEntity re-runs
    // the lookup and emits again, and writes to other tables do not. If the lookup starts reading
    // another table, add that table here or its changes will not be emitted. The false means the
    // lookup is not wrapped in a transaction.
    return FlowUtil.createFlow(__db, false, new String[] {
        "VariousTicketEntity"}, (_connection) -> {
      return __findVariousTicketById(TicketsDao_Impl.this, ticketId, (SQLiteConnection) _connection);
    });
  }

  // Reads every row of VariousTicketEntity into one entity each. An empty table gives an empty
  // list, never null. There is no ORDER BY, so callers must not rely on row order. The DAO is
  // passed in so this static method can use its list converter.
  public static List<VariousTicketEntity> __readAllVariousTickets(final TicketsDao_Impl __TicketsDao_Impl,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM VariousTicketEntity";
    // The connection belongs to the caller; only the statement prepared here is owned and closed
    // by this method.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Columns are located by name rather than position, so column order in the table does not
      // matter. Every name listed must exist, though, or the lookup throws before any row is read.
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
      // The column is named lastPurchaseParams even though the local is LastPurchasedParam. Only
      // the quoted string has to match the table.
      final int _columnIndexOfLastPurchasedParam = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPurchaseParams");
      final int _columnIndexOfPurchaseTicketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseTicketId");
      final List<VariousTicketEntity> _result = new ArrayList<VariousTicketEntity>();
      // step() returns false once the rows run out, which ends the loop without a separate count.
      while (_stmt.step()) {
        final VariousTicketEntity _item;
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
          // A NULL ticketType stays null and is never handed to the enum mapper.
          _tmpTicketType = __TicketsDao_Impl.__VariousTicketType_stringToEnum(_stmt.getText(_columnIndexOfTicketType));
        }
        final TranslatableField _tmpName;
        final String _tmp;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getText(_columnIndexOfName);
        }
        // The raw text, null included, goes straight to the converter, so NULL handling for name
        // is left to the converter rather than done here.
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
        // This and the other non-null integers are read without an isNull check. The long is
        // narrowed to int, which keeps only the low 32 bits: 4294967297 would become 1.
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
        _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsQrCodeGeneratedByMobile));
        // Booleans are stored as integers, and any non-zero value counts as true: 2 reads as true,
        // 0 as false.
        _tmpIsQrCodeGeneratedByMobile = _tmp_3 != 0;
        final boolean _tmpIsWarsawTicket;
        final int _tmp_4;
        _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsWarsawTicket));
        _tmpIsWarsawTicket = _tmp_4 != 0;
        final int _tmpValidityType;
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
        final List<String> _tmpActivatedWith;
        final String _tmp_8;
        if (_stmt.isNull(_columnIndexOfActivatedWith)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _stmt.getText(_columnIndexOfActivatedWith);
        }
        // activatedWith is stored as a single text value and split into a list by the DAO's
        // converter. A NULL column is passed through to that converter as null.
        _tmpActivatedWith = __TicketsDao_Impl.__stringListConverter.fromString(_tmp_8);
        final int _tmpCityType;
        _tmpCityType = (int) (_stmt.getLong(_columnIndexOfCityType));
        final boolean _tmpIsActive;
        final int _tmp_9;
        _tmp_9 = (int) (_stmt.getLong(_columnIndexOfIsActive));
        _tmpIsActive = _tmp_9 != 0;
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
        final int _tmp_10;
        _tmp_10 = (int) (_stmt.getLong(_columnIndexOfIsBlocked));
        _tmpIsBlocked = _tmp_10 != 0;
        final String _tmpUhash;
        if (_stmt.isNull(_columnIndexOfUhash)) {
          _tmpUhash = null;
        } else {
          _tmpUhash = _stmt.getText(_columnIndexOfUhash);
        }
        final int _tmpPrice;
        // price is narrowed to int the same way as cityId, so a stored value must fit in 32 bits.
        _tmpPrice = (int) (_stmt.getLong(_columnIndexOfPrice));
        final String _tmpQrCodePattern;
        if (_stmt.isNull(_columnIndexOfQrCodePattern)) {
          _tmpQrCodePattern = null;
        } else {
          _tmpQrCodePattern = _stmt.getText(_columnIndexOfQrCodePattern);
        }
        final String _tmpLastPurchasedParam;
        if (_stmt.isNull(_columnIndexOfLastPurchasedParam)) {
          _tmpLastPurchasedParam = null;
        } else {
          _tmpLastPurchasedParam = _stmt.getText(_columnIndexOfLastPurchasedParam);
        }
        // purchaseTicketId is the only integer read as a nullable Integer. A NULL here stays null
        // instead of becoming a number, so callers can tell "not set" from 0.
        final Integer _tmpPurchaseTicketId;
        if (_stmt.isNull(_columnIndexOfPurchaseTicketId)) {
          _tmpPurchaseTicketId = null;
        } else {
          _tmpPurchaseTicketId = (int) (_stmt.getLong(_columnIndexOfPurchaseTicketId));
        }
        // The arguments are positional and must follow the parameter order of
        // VariousTicketEntity's constructor. Several neighbours share a type (String, int,
        // boolean), so a swap compiles and silently puts values in the wrong fields.
        _item = new VariousTicketEntity(_tmpId,_tmpTicketType,_tmpName,_tmpDisplayTicketName,_tmpDiscount,_tmpDisplayDiscount,_tmpDescription,_tmpDisplayDescription,_tmpOneTimeTicketData,_tmpPeriodicalTicketData,_tmpValidFrom,_tmpValidTill,_tmpExpirationDate,_tmpExpiringDate,_tmpCityPtaName,_tmpCityId,_tmpDiscountName,_tmpTicketName,_tmpIsQrCodeGeneratedByMobile,_tmpIsWarsawTicket,_tmpValidityType,_tmpQrCodeValidSeconds,_tmpIsLogoVisible,_tmpLogoUrl,_tmpIsTicketReturnable,_tmpShowExtraTimerAfterQrScan,_tmpTicketActivatedAt,_tmpActivatedWith,_tmpCityType,_tmpIsActive,_tmpActiveFrom,_tmpActiveTill,_tmpFromStopName,_tmpFromStopId,_tmpToStopName,_tmpToStopId,_tmpLineId,_tmpIsBlocked,_tmpUhash,_tmpPrice,_tmpQrCodePattern,_tmpLastPurchasedParam,_tmpPurchaseTicketId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement even when a column lookup or a converter throws
      // partway through the rows.
      _stmt.close();
    }
  }
}
