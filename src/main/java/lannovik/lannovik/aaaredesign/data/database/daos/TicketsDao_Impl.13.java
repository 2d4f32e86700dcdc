package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.List;

import kotlinx.coroutines.flow.Flow;
import lannovik.lannovik.aaaredesign.data.database.conveters.TranslatableFieldConverter;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity;
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField;
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType;
import lannovik.lannovik.database.converters.StringListConverter;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class TicketsDao_Impl implements TicketsDao {
    private final RoomDatabase __db;

    // A single converter instance belongs to this DAO and is shared by every read through it.
    private final StringListConverter __stringListConverter = new StringListConverter();

    // Reads the various ticket with the given hash, or null when no row matches.
    public static VariousTicketEntity lambda$made$11(TicketsDao_Impl impl, String hash, SQLiteConnection _connection) {
        // The single placeholder is bound at index 1, because SQLite bind indices start at 1, not
        // 0.
        final String _sql = "SELECT * FROM VariousTicketEntity WHERE uhash =?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null hash binds SQL NULL, and "uhash = NULL" is never true in SQL, so a null hash
            // always returns null rather than matching rows whose uhash is NULL.
            if (hash == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, hash);
            }
            // Every column index is looked up by name before any row is stepped. A renamed or
            // dropped column therefore throws here even when no row matches. Because the lookup is
            // by name, SELECT * does not depend on the table's column order.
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
            // Only the first matching row is read. If several rows share a uhash, the rest are
            // ignored, and which one comes first is not fixed because the query has no ORDER BY.
            // With no row, step() returns false and the method returns null.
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
                    // The enum mapper runs only for non-NULL text. A NULL column yields a null
                    // ticket type without calling it.
                    _tmpTicketType = impl.__VariousTicketType_stringToEnum(_tmp);
                }
                final TranslatableField _tmpName;
                final String _tmp_1;
                if (_stmt.isNull(_cursorIndexOfName)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _stmt.getText(_cursorIndexOfName);
                }
                // The converter is called even when the column is NULL, so a null name arrives at
                // toTranslatableFieldType and the converter decides what it becomes. The discount
                // and description columns below follow the same rule.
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
                // cityId is read without a null check. SQLite returns 0 for NULL through getLong,
                // so a NULL city reads as 0. The int cast keeps only the low 32 bits, so a stored
                // 4294967297 reads as 1.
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
                // Booleans are stored as integers, and any nonzero value such as 2 or -1 reads as
                // true. A NULL column reads as 0 and so as false, the same as a stored false.
                _tmpIsQrCodeGeneratedByMobile = _tmp_4 != 0;
                final boolean _tmpIsWarsawTicket;
                final int _tmp_5;
                _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsWarsawTicket));
                _tmpIsWarsawTicket = _tmp_5 != 0;
                final int _tmpValidityType;
                // validityType, and qrCodeValidSeconds below, have no null check, so NULL reads as
                // 0. Values beyond the int range wrap as with cityId.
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
                // The converter always receives the raw text, including null for a NULL column.
                // The list's shape depends on that converter and the format it wrote.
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
                // Price is narrowed to int like the other integer columns. NULL reads as 0, the
                // same as a real zero price.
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
                // purchaseTicketId is the only integer column here checked for NULL, which keeps
                // "no id" apart from 0. The other numeric columns cannot tell the two apart.
                final Integer _tmpPurchaseTicketId;
                if (_stmt.isNull(_cursorIndexOfPurchaseTicketId)) {
                    _tmpPurchaseTicketId = null;
                } else {
                    // The same 32-bit narrowing applies here, but only to non-NULL values.
                    _tmpPurchaseTicketId = (int) (_stmt.getLong(_cursorIndexOfPurchaseTicketId));
                }
                // Arguments are positional and must follow the VariousTicketEntity constructor's
                // parameter order. Many neighbours are Strings, so swapping two of them still
                // compiles and silently stores each value in the other field.
                _result = new VariousTicketEntity(_tmpId,_tmpTicketType,_tmpName,_tmpDisplayTicketName,_tmpDiscount,_tmpDisplayDiscount,_tmpDescription,_tmpDisplayDescription,_tmpOneTimeTicketData,_tmpPeriodicalTicketData,_tmpValidFrom,_tmpValidTill,_tmpExpirationDate,_tmpExpiringDate,_tmpCityPtaName,_tmpCityId,_tmpDiscountName,_tmpTicketName,_tmpIsQrCodeGeneratedByMobile,_tmpIsWarsawTicket,_tmpValidityType,_tmpQrCodeValidSeconds,_tmpIsLogoVisible,_tmpLogoUrl,_tmpIsTicketReturnable,_tmpShowExtraTimerAfterQrScan,_tmpTicketActivatedAt,_tmpActivatedWith,_tmpCityType,_tmpIsActive,_tmpActiveFrom,_tmpActiveTill,_tmpFromStopName,_tmpFromStopId,_tmpToStopName,_tmpToStopId,_tmpLineId,_tmpIsBlocked,_tmpUhash,_tmpPrice,_tmpQrCodePattern,_tmpLastPurchaseParams,_tmpPurchaseTicketId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public Flow<List<VariousTicketEntity>> getAllVariousTicketsFlow() {
        // The flow watches only the VariousTicketEntity table and emits again after writes to it.
        // A query that also read another table would need that name in this array, or changes
        // there would not re-emit. The false argument runs each read outside a transaction.
        return FlowUtil.createFlow(__db, false, new String[] {"VariousTicketEntity"},
                (_connection) -> lambda$made$12(this, _connection));
    }

}
