package lannovik.lannovik.aaaredesign.data.database.daos;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import lannovik.lannovik.aaaredesign.data.database.conveters.CityEntityListTypeConverter;
import lannovik.lannovik.aaaredesign.data.database.conveters.CustomAvailabilityConverter;
import lannovik.lannovik.aaaredesign.data.database.conveters.TranslatableFieldConverter;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity;
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField;
import lannovik.lannovik.aaaredesign.domain.model.city.CityLine;
import lannovik.lannovik.aaaredesign.domain.model.tickets.CustomAvailability;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLineData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLockData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketPurchaseData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketSideData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketTimerData;

/**
 * Room data access object for ticket types. Every read goes through a connection handed out by
 * Room, and rows are mapped by column name rather than position, so the SELECT may list its
 * columns in any order as long as every name below is present.
 */
public final class TicketsDao_Impl implements TicketsDao {
   /**
    * Held per instance rather than called statically, unlike the other converters, so the static
    * loader below reaches it through the _this argument. Sharing one instance means it is reused
    * for every row of every query.
    */
   private final CustomAvailabilityConverter __customAvailabilityConverter = new CustomAvailabilityConverter();
   /**
    * The database whose connections the suspending queries borrow; it is passed to
    * DBUtil.performSuspending.
    */
   private final RoomDatabase __db;

    // Binds each parameter as text (or NULL) and maps every row to a TicketTypeEntity;
    // embedded groups become null when all of their columns are NULL.
    public static List<TicketTypeEntity> loadTicketTypes(TicketsDao_Impl _this, String sql, List<String> params, SQLiteConnection _connection) {
        // The statement is owned by this method and is closed in the finally block. That covers a
        // failed bind, a missing column or a converter exception, so an error never leaves a
        // prepared statement open on the connection.
        final SQLiteStatement _stmt = _connection.prepare(sql);
        try {
            // SQLite bind indexes start at 1, not 0. The first list element fills the first
            // placeholder, and each later element fills the next one in order. The list length
            // must match the number of placeholders in sql.
            int _argIndex = 1;
            for (String param : params) {
                // A null element is bound as SQL NULL. Under SQL comparison rules, a "column = ?"
                // test against NULL matches no rows.
                if (param == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, param);
                }
                _argIndex++;
            }
            // Every index is resolved once, before the first step. Any name the query does not
            // return throws here instead of producing a half-filled entity. Renaming a column in
            // the entity or the query therefore fails on the first call rather than silently.
            final int _cursorIndexOfTicketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketId");
            final int _cursorIndexOfUniqueTicketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uniqueTicketId");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
            final int _cursorIndexOfTicketDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketDescription");
            final int _cursorIndexOfDisplayTicketDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayTicketDescription");
            final int _cursorIndexOfDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discount");
            final int _cursorIndexOfDiscountDisplay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discountDisplay");
            final int _cursorIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
            final int _cursorIndexOfCityName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityName");
            final int _cursorIndexOfCityNameDisplay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityNameDisplay");
            final int _cursorIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
            final int _cursorIndexOfHasPromotionPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasPromotionPrice");
            final int _cursorIndexOfPromotionPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "promotionPrice");
            final int _cursorIndexOfIsPromotionRequiredForPurchase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPromotionRequiredForPurchase");
            final int _cursorIndexOfIsPersonalDataRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPersonalDataRequired");
            final int _cursorIndexOfIsDocumentIdRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDocumentIdRequired");
            final int _cursorIndexOfTicketType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketType");
            final int _cursorIndexOfValidationType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validationType");
            final int _cursorIndexOfBusQrCodeScanBehavior = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "busQrCodeScanBehavior");
            final int _cursorIndexOfFilterParam1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam1");
            final int _cursorIndexOfFilterParam1Display = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam1Display");
            final int _cursorIndexOfFilterParam2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam2");
            final int _cursorIndexOfFilterParam2Display = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam2Display");
            final int _cursorIndexOfFilterParam3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam3");
            final int _cursorIndexOfFilterParam3Display = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam3Display");
            final int _cursorIndexOfFilterParam4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam4");
            final int _cursorIndexOfFilterParam4Display = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam4Display");
            final int _cursorIndexOfIsReducePriceByStopPossible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isReducePriceByStopPossible");
            final int _cursorIndexOfTotalValidationTimeInMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "totalValidationTimeInMinutes");
            final int _cursorIndexOfMaxTicketCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxTicketCount");
            final int _cursorIndexOfIsVisibleForPurchase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isVisibleForPurchase");
            final int _cursorIndexOfListOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listOrder");
            final int _cursorIndexOfShouldChangeCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shouldChangeCity");
            final int _cursorIndexOfShowInCityAlternateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showInCityAlternateId");
            final int _cursorIndexOfIsSideNumberRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSideNumberRequired");
            final int _cursorIndexOfIsSidePickRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSidePickRequired");
            final int _cursorIndexOfIsSideNumberNumericOnly = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSideNumberNumericOnly");
            final int _cursorIndexOfInputOption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inputOption");
            final int _cursorIndexOfIsLineNumberRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLineNumberRequired");
            final int _cursorIndexOfIsLinePickRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLinePickRequired");
            final int _cursorIndexOfIsLineNumberNumericOnly = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLineNumberNumericOnly");
            final int _cursorIndexOfLineNumberCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineNumberCount");
            final int _cursorIndexOfMaxLineLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxLineLength");
            final int _cursorIndexOfHasAllLineDefinedInCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasAllLineDefinedInCity");
            final int _cursorIndexOfLineBucketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineBucketId");
            final int _cursorIndexOfLines = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lines");
            final int _cursorIndexOfIsPaymentDismissLockCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPaymentDismissLockCity");
            final int _cursorIndexOfIsPaymentTimerIsVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPaymentTimerIsVisible");
            final int _cursorIndexOfIsPaymentTimerLockCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPaymentTimerLockCity");
            final int _cursorIndexOfIsNotSuccessfulPaymentLockCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isNotSuccessfulPaymentLockCity");
            final int _cursorIndexOfPaymentValidityTimeSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paymentValidityTimeSeconds");
            final int _cursorIndexOfTimeForChoosePaymentMethodSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeForChoosePaymentMethodSeconds");
            final int _cursorIndexOfTimerBlockingSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timerBlockingSeconds");
            final int _cursorIndexOfPaymentDismissBlockingSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paymentDismissBlockingSeconds");
            final int _cursorIndexOfNotSuccessfulPaymentBlockingSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notSuccessfulPaymentBlockingSeconds");
            final int _cursorIndexOfMinimalDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minimalDate");
            final int _cursorIndexOfMaximalDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maximalDate");
            final int _cursorIndexOfCalendarViewType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarViewType");
            final int _cursorIndexOfCalculationType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calculationType");
            final int _cursorIndexOfCalculationValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calculationValue");
            final int _cursorIndexOfHasValidFromDelay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasValidFromDelay");
            final int _cursorIndexOfValidDelayTimeMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validDelayTimeMinutes");
            final int _cursorIndexOfDefaultValidFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "defaultValidFrom");
            final int _cursorIndexOfDefaultValidTill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "defaultValidTill");
            final int _cursorIndexOfCustomAvailability = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customAvailability");
            // A query with no matching rows returns this empty list, never null.
            final List<TicketTypeEntity> _result = new ArrayList<TicketTypeEntity>();
            // step() returns false after the last row, so each pass of the loop maps exactly one
            // row.
            while (_stmt.step()) {
                final long _tmpTicketId;
                // Primitive fields are read without an isNull check. If the column held NULL,
                // SQLite's conversion rules would yield 0 here, and 0.0 for the double reads.
                _tmpTicketId = _stmt.getLong(_cursorIndexOfTicketId);
                final String _tmpUniqueTicketId;
                if (_stmt.isNull(_cursorIndexOfUniqueTicketId)) {
                  _tmpUniqueTicketId = null;
                } else {
                  _tmpUniqueTicketId = _stmt.getText(_cursorIndexOfUniqueTicketId);
                }
                final TranslatableField _tmpName;
                final String _tmp;
                if (_stmt.isNull(_cursorIndexOfName)) {
                  _tmp = null;
                } else {
                  _tmp = _stmt.getText(_cursorIndexOfName);
                }
                // The converter receives null whenever the column is NULL; whatever it returns for
                // null becomes the field value.
                _tmpName = TranslatableFieldConverter.toTranslatableFieldType(_tmp);
                final String _tmpDisplayName;
                if (_stmt.isNull(_cursorIndexOfDisplayName)) {
                  _tmpDisplayName = null;
                } else {
                  _tmpDisplayName = _stmt.getText(_cursorIndexOfDisplayName);
                }
                final TranslatableField _tmpTicketDescription;
                final String _tmp_1;
                if (_stmt.isNull(_cursorIndexOfTicketDescription)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _stmt.getText(_cursorIndexOfTicketDescription);
                }
                _tmpTicketDescription = TranslatableFieldConverter.toTranslatableFieldType(_tmp_1);
                final String _tmpDisplayTicketDescription;
                if (_stmt.isNull(_cursorIndexOfDisplayTicketDescription)) {
                  _tmpDisplayTicketDescription = null;
                } else {
                  _tmpDisplayTicketDescription = _stmt.getText(_cursorIndexOfDisplayTicketDescription);
                }
                final TranslatableField _tmpDiscount;
                final String _tmp_2;
                if (_stmt.isNull(_cursorIndexOfDiscount)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _stmt.getText(_cursorIndexOfDiscount);
                }
                _tmpDiscount = TranslatableFieldConverter.toTranslatableFieldType(_tmp_2);
                final String _tmpDiscountDisplay;
                if (_stmt.isNull(_cursorIndexOfDiscountDisplay)) {
                  _tmpDiscountDisplay = null;
                } else {
                  _tmpDiscountDisplay = _stmt.getText(_cursorIndexOfDiscountDisplay);
                }
                final int _tmpCityId;
                // The long is narrowed to int by dropping its high 32 bits. For example, a stored
                // 4294967297 becomes 1. Every other (int) cast in this method narrows the same
                // way.
                _tmpCityId = (int) (_stmt.getLong(_cursorIndexOfCityId));
                final TranslatableField _tmpCityName;
                final String _tmp_3;
                if (_stmt.isNull(_cursorIndexOfCityName)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _stmt.getText(_cursorIndexOfCityName);
                }
                _tmpCityName = TranslatableFieldConverter.toTranslatableFieldType(_tmp_3);
                final String _tmpCityNameDisplay;
                if (_stmt.isNull(_cursorIndexOfCityNameDisplay)) {
                  _tmpCityNameDisplay = null;
                } else {
                  _tmpCityNameDisplay = _stmt.getText(_cursorIndexOfCityNameDisplay);
                }
                // A NULL price would read as 0.0, so a missing price cannot be told apart from a
                // price of zero.
                final double _tmpPrice;
                _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice);
                final boolean _tmpHasPromotionPrice;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfHasPromotionPrice));
                // Booleans are stored as integers, and any nonzero value counts as true, so both 1
                // and 2 read as true. The narrowing to int happens before the comparison, so a
                // stored 4294967296 truncates to 0 and reads as false.
                _tmpHasPromotionPrice = _tmp_4 != 0;
                final double _tmpPromotionPrice;
                _tmpPromotionPrice = _stmt.getDouble(_cursorIndexOfPromotionPrice);
                final boolean _tmpIsPromotionRequiredForPurchase;
                final int _tmp_5;
                _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsPromotionRequiredForPurchase));
                _tmpIsPromotionRequiredForPurchase = _tmp_5 != 0;
                final boolean _tmpIsPersonalDataRequired;
                final int _tmp_6;
                _tmp_6 = (int) (_stmt.getLong(_cursorIndexOfIsPersonalDataRequired));
                _tmpIsPersonalDataRequired = _tmp_6 != 0;
                final boolean _tmpIsDocumentIdRequired;
                final int _tmp_7;
                _tmp_7 = (int) (_stmt.getLong(_cursorIndexOfIsDocumentIdRequired));
                _tmpIsDocumentIdRequired = _tmp_7 != 0;
                final int _tmpTicketType;
                _tmpTicketType = (int) (_stmt.getLong(_cursorIndexOfTicketType));
                final int _tmpValidationType;
                _tmpValidationType = (int) (_stmt.getLong(_cursorIndexOfValidationType));
                final int _tmpBusQrCodeScanBehavior;
                _tmpBusQrCodeScanBehavior = (int) (_stmt.getLong(_cursorIndexOfBusQrCodeScanBehavior));
                final TranslatableField _tmpFilterParam1;
                final String _tmp_8;
                if (_stmt.isNull(_cursorIndexOfFilterParam1)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _stmt.getText(_cursorIndexOfFilterParam1);
                }
                _tmpFilterParam1 = TranslatableFieldConverter.toTranslatableFieldType(_tmp_8);
                final String _tmpFilterParam1Display;
                if (_stmt.isNull(_cursorIndexOfFilterParam1Display)) {
                  _tmpFilterParam1Display = null;
                } else {
                  _tmpFilterParam1Display = _stmt.getText(_cursorIndexOfFilterParam1Display);
                }
                final TranslatableField _tmpFilterParam2;
                final String _tmp_9;
                if (_stmt.isNull(_cursorIndexOfFilterParam2)) {
                  _tmp_9 = null;
                } else {
                  _tmp_9 = _stmt.getText(_cursorIndexOfFilterParam2);
                }
                _tmpFilterParam2 = TranslatableFieldConverter.toTranslatableFieldType(_tmp_9);
                final String _tmpFilterParam2Display;
                if (_stmt.isNull(_cursorIndexOfFilterParam2Display)) {
                  _tmpFilterParam2Display = null;
                } else {
                  _tmpFilterParam2Display = _stmt.getText(_cursorIndexOfFilterParam2Display);
                }
                final TranslatableField _tmpFilterParam3;
                final String _tmp_10;
                if (_stmt.isNull(_cursorIndexOfFilterParam3)) {
                  _tmp_10 = null;
                } else {
                  _tmp_10 = _stmt.getText(_cursorIndexOfFilterParam3);
                }
                _tmpFilterParam3 = TranslatableFieldConverter.toTranslatableFieldType(_tmp_10);
                final String _tmpFilterParam3Display;
                if (_stmt.isNull(_cursorIndexOfFilterParam3Display)) {
                  _tmpFilterParam3Display = null;
                } else {
                  _tmpFilterParam3Display = _stmt.getText(_cursorIndexOfFilterParam3Display);
                }
                final TranslatableField _tmpFilterParam4;
                final String _tmp_11;
                if (_stmt.isNull(_cursorIndexOfFilterParam4)) {
                  _tmp_11 = null;
                } else {
                  _tmp_11 = _stmt.getText(_cursorIndexOfFilterParam4);
                }
                _tmpFilterParam4 = TranslatableFieldConverter.toTranslatableFieldType(_tmp_11);
                final String _tmpFilterParam4Display;
                if (_stmt.isNull(_cursorIndexOfFilterParam4Display)) {
                  _tmpFilterParam4Display = null;
                } else {
                  _tmpFilterParam4Display = _stmt.getText(_cursorIndexOfFilterParam4Display);
                }
                final boolean _tmpIsReducePriceByStopPossible;
                final int _tmp_12;
                _tmp_12 = (int) (_stmt.getLong(_cursorIndexOfIsReducePriceByStopPossible));
                _tmpIsReducePriceByStopPossible = _tmp_12 != 0;
                // This is a primitive double, while validDelayTimeMinutes further down is a
                // nullable Double. A NULL here therefore becomes 0.0 instead of null.
                final double _tmpTotalValidationTimeInMinutes;
                _tmpTotalValidationTimeInMinutes = _stmt.getDouble(_cursorIndexOfTotalValidationTimeInMinutes);
                final int _tmpMaxTicketCount;
                _tmpMaxTicketCount = (int) (_stmt.getLong(_cursorIndexOfMaxTicketCount));
                final boolean _tmpIsVisibleForPurchase;
                final int _tmp_13;
                _tmp_13 = (int) (_stmt.getLong(_cursorIndexOfIsVisibleForPurchase));
                _tmpIsVisibleForPurchase = _tmp_13 != 0;
                final int _tmpListOrder;
                _tmpListOrder = (int) (_stmt.getLong(_cursorIndexOfListOrder));
                final boolean _tmpShouldChangeCity;
                final int _tmp_14;
                _tmp_14 = (int) (_stmt.getLong(_cursorIndexOfShouldChangeCity));
                _tmpShouldChangeCity = _tmp_14 != 0;
                // Unlike cityId, this column keeps NULL as null, so "absent" stays distinct from
                // 0.
                final Integer _tmpShowInCityAlternateId;
                if (_stmt.isNull(_cursorIndexOfShowInCityAlternateId)) {
                  _tmpShowInCityAlternateId = null;
                } else {
                  _tmpShowInCityAlternateId = (int) (_stmt.getLong(_cursorIndexOfShowInCityAlternateId));
                }
                final TicketSideData _tmpTicketSideData;
                // The side group becomes null only when all four of its columns are NULL. If even
                // one of them has a value, the group is built, and its NULL members are then read
                // as false or 0 because they are primitives.
                if (_stmt.isNull(_cursorIndexOfIsSideNumberRequired) && _stmt.isNull(_cursorIndexOfIsSidePickRequired) && _stmt.isNull(_cursorIndexOfIsSideNumberNumericOnly) && _stmt.isNull(_cursorIndexOfInputOption)) {
                  _tmpTicketSideData = null;
                } else {
                  final boolean _tmpIsSideNumberRequired;
                  final int _tmp_15;
                  _tmp_15 = (int) (_stmt.getLong(_cursorIndexOfIsSideNumberRequired));
                  _tmpIsSideNumberRequired = _tmp_15 != 0;
                  final boolean _tmpIsSidePickRequired;
                  final int _tmp_16;
                  _tmp_16 = (int) (_stmt.getLong(_cursorIndexOfIsSidePickRequired));
                  _tmpIsSidePickRequired = _tmp_16 != 0;
                  final boolean _tmpIsSideNumberNumericOnly;
                  final int _tmp_17;
                  _tmp_17 = (int) (_stmt.getLong(_cursorIndexOfIsSideNumberNumericOnly));
                  _tmpIsSideNumberNumericOnly = _tmp_17 != 0;
                  final int _tmpInputOption;
                  _tmpInputOption = (int) (_stmt.getLong(_cursorIndexOfInputOption));
                  _tmpTicketSideData = new TicketSideData(_tmpIsSideNumberRequired,_tmpIsSidePickRequired,_tmpIsSideNumberNumericOnly,_tmpInputOption);
                }
                final TicketLineData _tmpTicketLineData;
                // The line group needs all eight of its columns to be NULL before it becomes null.
                // A row with only lines set still yields a TicketLineData, with zeroed counts and
                // false flags.
                if (_stmt.isNull(_cursorIndexOfIsLineNumberRequired) && _stmt.isNull(_cursorIndexOfIsLinePickRequired) && _stmt.isNull(_cursorIndexOfIsLineNumberNumericOnly) && _stmt.isNull(_cursorIndexOfLineNumberCount) && _stmt.isNull(_cursorIndexOfMaxLineLength) && _stmt.isNull(_cursorIndexOfHasAllLineDefinedInCity) && _stmt.isNull(_cursorIndexOfLineBucketId) && _stmt.isNull(_cursorIndexOfLines)) {
                  _tmpTicketLineData = null;
                } else {
                  final boolean _tmpIsLineNumberRequired;
                  final int _tmp_18;
                  _tmp_18 = (int) (_stmt.getLong(_cursorIndexOfIsLineNumberRequired));
                  _tmpIsLineNumberRequired = _tmp_18 != 0;
                  final boolean _tmpIsLinePickRequired;
                  final int _tmp_19;
                  _tmp_19 = (int) (_stmt.getLong(_cursorIndexOfIsLinePickRequired));
                  _tmpIsLinePickRequired = _tmp_19 != 0;
                  final boolean _tmpIsLineNumberNumericOnly;
                  final int _tmp_20;
                  _tmp_20 = (int) (_stmt.getLong(_cursorIndexOfIsLineNumberNumericOnly));
                  _tmpIsLineNumberNumericOnly = _tmp_20 != 0;
                  final int _tmpLineNumberCount;
                  _tmpLineNumberCount = (int) (_stmt.getLong(_cursorIndexOfLineNumberCount));
                  final int _tmpMaxLineLength;
                  _tmpMaxLineLength = (int) (_stmt.getLong(_cursorIndexOfMaxLineLength));
                  final boolean _tmpHasAllLineDefinedInCity;
                  final int _tmp_21;
                  _tmp_21 = (int) (_stmt.getLong(_cursorIndexOfHasAllLineDefinedInCity));
                  _tmpHasAllLineDefinedInCity = _tmp_21 != 0;
                  final int _tmpLineBucketId;
                  _tmpLineBucketId = (int) (_stmt.getLong(_cursorIndexOfLineBucketId));
                  final List<CityLine> _tmpLines;
                  final String _tmp_22;
                  // Within a non-null line group, lines can still be NULL. In that case the
                  // converter is handed null.
                  if (_stmt.isNull(_cursorIndexOfLines)) {
                    _tmp_22 = null;
                  } else {
                    _tmp_22 = _stmt.getText(_cursorIndexOfLines);
                  }
                  _tmpLines = CityEntityListTypeConverter.toCityLineListType(_tmp_22);
                  _tmpTicketLineData = new TicketLineData(_tmpIsLineNumberRequired,_tmpIsLinePickRequired,_tmpIsLineNumberNumericOnly,_tmpLineNumberCount,_tmpMaxLineLength,_tmpHasAllLineDefinedInCity,_tmpLineBucketId,_tmpLines);
                }
                final TicketLockData _tmpTicketLockData;
                // The lock group follows the same all-NULL rule. A single non-NULL flag produces
                // an object in which the other three flags read as false.
                if (_stmt.isNull(_cursorIndexOfIsPaymentDismissLockCity) && _stmt.isNull(_cursorIndexOfIsPaymentTimerIsVisible) && _stmt.isNull(_cursorIndexOfIsPaymentTimerLockCity) && _stmt.isNull(_cursorIndexOfIsNotSuccessfulPaymentLockCity)) {
                  _tmpTicketLockData = null;
                } else {
                  final boolean _tmpIsPaymentDismissLockCity;
                  final int _tmp_23;
                  _tmp_23 = (int) (_stmt.getLong(_cursorIndexOfIsPaymentDismissLockCity));
                  _tmpIsPaymentDismissLockCity = _tmp_23 != 0;
                  final boolean _tmpIsPaymentTimerIsVisible;
                  final int _tmp_24;
                  _tmp_24 = (int) (_stmt.getLong(_cursorIndexOfIsPaymentTimerIsVisible));
                  _tmpIsPaymentTimerIsVisible = _tmp_24 != 0;
                  final boolean _tmpIsPaymentTimerLockCity;
                  final int _tmp_25;
                  _tmp_25 = (int) (_stmt.getLong(_cursorIndexOfIsPaymentTimerLockCity));
                  _tmpIsPaymentTimerLockCity = _tmp_25 != 0;
                  final boolean _tmpIsNotSuccessfulPaymentLockCity;
                  final int _tmp_26;
                  _tmp_26 = (int) (_stmt.getLong(_cursorIndexOfIsNotSuccessfulPaymentLockCity));
                  _tmpIsNotSuccessfulPaymentLockCity = _tmp_26 != 0;
                  _tmpTicketLockData = new TicketLockData(_tmpIsPaymentDismissLockCity,_tmpIsPaymentTimerIsVisible,_tmpIsPaymentTimerLockCity,_tmpIsNotSuccessfulPaymentLockCity);
                }
                final TicketTimerData _tmpTicketTimerData;
                // The timer group is null when all five second counts are NULL. Its members are
                // nullable Integers, so inside a built group each missing value stays null instead
                // of becoming 0.
                if (_stmt.isNull(_cursorIndexOfPaymentValidityTimeSeconds) && _stmt.isNull(_cursorIndexOfTimeForChoosePaymentMethodSeconds) && _stmt.isNull(_cursorIndexOfTimerBlockingSeconds) && _stmt.isNull(_cursorIndexOfPaymentDismissBlockingSeconds) && _stmt.isNull(_cursorIndexOfNotSuccessfulPaymentBlockingSeconds)) {
                  _tmpTicketTimerData = null;
                } else {
                  final Integer _tmpPaymentValidityTimeSeconds;
                  if (_stmt.isNull(_cursorIndexOfPaymentValidityTimeSeconds)) {
                    _tmpPaymentValidityTimeSeconds = null;
                  } else {
                    _tmpPaymentValidityTimeSeconds = (int) (_stmt.getLong(_cursorIndexOfPaymentValidityTimeSeconds));
                  }
                  final Integer _tmpTimeForChoosePaymentMethodSeconds;
                  if (_stmt.isNull(_cursorIndexOfTimeForChoosePaymentMethodSeconds)) {
                    _tmpTimeForChoosePaymentMethodSeconds = null;
                  } else {
                    _tmpTimeForChoosePaymentMethodSeconds = (int) (_stmt.getLong(_cursorIndexOfTimeForChoosePaymentMethodSeconds));
                  }
                  final Integer _tmpTimerBlockingSeconds;
                  if (_stmt.isNull(_cursorIndexOfTimerBlockingSeconds)) {
                    _tmpTimerBlockingSeconds = null;
                  } else {
                    _tmpTimerBlockingSeconds = (int) (_stmt.getLong(_cursorIndexOfTimerBlockingSeconds));
                  }
                  final Integer _tmpPaymentDismissBlockingSeconds;
                  if (_stmt.isNull(_cursorIndexOfPaymentDismissBlockingSeconds)) {
                    _tmpPaymentDismissBlockingSeconds = null;
                  } else {
                    _tmpPaymentDismissBlockingSeconds = (int) (_stmt.getLong(_cursorIndexOfPaymentDismissBlockingSeconds));
                  }
                  final Integer _tmpNotSuccessfulPaymentBlockingSeconds;
                  if (_stmt.isNull(_cursorIndexOfNotSuccessfulPaymentBlockingSeconds)) {
                    _tmpNotSuccessfulPaymentBlockingSeconds = null;
                  } else {
                    _tmpNotSuccessfulPaymentBlockingSeconds = (int) (_stmt.getLong(_cursorIndexOfNotSuccessfulPaymentBlockingSeconds));
                  }
                  _tmpTicketTimerData = new TicketTimerData(_tmpPaymentValidityTimeSeconds,_tmpTimeForChoosePaymentMethodSeconds,_tmpTimerBlockingSeconds,_tmpPaymentDismissBlockingSeconds,_tmpNotSuccessfulPaymentBlockingSeconds);
                }
                final TicketPurchaseData _tmpTicketPurchaseData;
                // The purchase group needs all ten columns to be NULL before it becomes null.
                // Within a built group, calendarViewType and calculationType are primitives, so
                // NULL becomes 0. The dates, calculationValue, validDelayTimeMinutes and the
                // availability text keep their NULLs.
                if (_stmt.isNull(_cursorIndexOfMinimalDate) && _stmt.isNull(_cursorIndexOfMaximalDate) && _stmt.isNull(_cursorIndexOfCalendarViewType) && _stmt.isNull(_cursorIndexOfCalculationType) && _stmt.isNull(_cursorIndexOfCalculationValue) && _stmt.isNull(_cursorIndexOfHasValidFromDelay) && _stmt.isNull(_cursorIndexOfValidDelayTimeMinutes) && _stmt.isNull(_cursorIndexOfDefaultValidFrom) && _stmt.isNull(_cursorIndexOfDefaultValidTill) && _stmt.isNull(_cursorIndexOfCustomAvailability)) {
                  _tmpTicketPurchaseData = null;
                } else {
                  final String _tmpMinimalDate;
                  if (_stmt.isNull(_cursorIndexOfMinimalDate)) {
                    _tmpMinimalDate = null;
                  } else {
                    _tmpMinimalDate = _stmt.getText(_cursorIndexOfMinimalDate);
                  }
                  final String _tmpMaximalDate;
                  if (_stmt.isNull(_cursorIndexOfMaximalDate)) {
                    _tmpMaximalDate = null;
                  } else {
                    _tmpMaximalDate = _stmt.getText(_cursorIndexOfMaximalDate);
                  }
                  final int _tmpCalendarViewType;
                  _tmpCalendarViewType = (int) (_stmt.getLong(_cursorIndexOfCalendarViewType));
                  final int _tmpCalculationType;
                  _tmpCalculationType = (int) (_stmt.getLong(_cursorIndexOfCalculationType));
                  final Integer _tmpCalculationValue;
                  if (_stmt.isNull(_cursorIndexOfCalculationValue)) {
                    _tmpCalculationValue = null;
                  } else {
                    _tmpCalculationValue = (int) (_stmt.getLong(_cursorIndexOfCalculationValue));
                  }
                  final boolean _tmpHasValidFromDelay;
                  final int _tmp_27;
                  _tmp_27 = (int) (_stmt.getLong(_cursorIndexOfHasValidFromDelay));
                  _tmpHasValidFromDelay = _tmp_27 != 0;
                  final Double _tmpValidDelayTimeMinutes;
                  if (_stmt.isNull(_cursorIndexOfValidDelayTimeMinutes)) {
                    _tmpValidDelayTimeMinutes = null;
                  } else {
                    _tmpValidDelayTimeMinutes = _stmt.getDouble(_cursorIndexOfValidDelayTimeMinutes);
                  }
                  final String _tmpDefaultValidFrom;
                  if (_stmt.isNull(_cursorIndexOfDefaultValidFrom)) {
                    _tmpDefaultValidFrom = null;
                  } else {
                    _tmpDefaultValidFrom = _stmt.getText(_cursorIndexOfDefaultValidFrom);
                  }
                  final String _tmpDefaultValidTill;
                  if (_stmt.isNull(_cursorIndexOfDefaultValidTill)) {
                    _tmpDefaultValidTill = null;
                  } else {
                    _tmpDefaultValidTill = _stmt.getText(_cursorIndexOfDefaultValidTill);
                  }
                  final String _tmp_28;
                  if (_stmt.isNull(_cursorIndexOfCustomAvailability)) {
                    _tmp_28 = null;
                  } else {
                    _tmp_28 = _stmt.getText(_cursorIndexOfCustomAvailability);
                  }
                  final CustomAvailability _tmpCustomAvailability;
                  // The availability converter runs only when the purchase group exists. Inside an
                  // existing group, it can still be passed null when its own column is NULL.
                  _tmpCustomAvailability = _this.__customAvailabilityConverter.toCustomAvailability(_tmp_28);
                  _tmpTicketPurchaseData = new TicketPurchaseData(_tmpMinimalDate,_tmpMaximalDate,_tmpCalendarViewType,_tmpCalculationType,_tmpCalculationValue,_tmpHasValidFromDelay,_tmpValidDelayTimeMinutes,_tmpDefaultValidFrom,_tmpDefaultValidTill,_tmpCustomAvailability);
                }
                // The argument order must match the TicketTypeEntity constructor, and it differs
                // from the column order above. The five groups come right after
                // isDocumentIdRequired and before ticketType. Many neighbouring arguments share a
                // type (int or boolean), so swapping two of them still compiles but fills the
                // wrong fields.
                _result.add(new TicketTypeEntity(_tmpTicketId,_tmpUniqueTicketId,_tmpName,_tmpDisplayName,_tmpTicketDescription,_tmpDisplayTicketDescription,_tmpDiscount,_tmpDiscountDisplay,_tmpCityId,_tmpCityName,_tmpCityNameDisplay,_tmpPrice,_tmpHasPromotionPrice,_tmpPromotionPrice,_tmpIsPromotionRequiredForPurchase,_tmpIsPersonalDataRequired,_tmpIsDocumentIdRequired,_tmpTicketSideData,_tmpTicketLineData,_tmpTicketLockData,_tmpTicketTimerData,_tmpTicketPurchaseData,_tmpTicketType,_tmpValidationType,_tmpBusQrCodeScanBehavior,_tmpFilterParam1,_tmpFilterParam1Display,_tmpFilterParam2,_tmpFilterParam2Display,_tmpFilterParam3,_tmpFilterParam3Display,_tmpFilterParam4,_tmpFilterParam4Display,_tmpIsReducePriceByStopPossible,_tmpTotalValidationTimeInMinutes,_tmpMaxTicketCount,_tmpIsVisibleForPurchase,_tmpListOrder,_tmpShouldChangeCity,_tmpShowInCityAlternateId));
            }
            return _result;
        } finally {
            // This runs on success and on every exception path, so the statement is released
            // exactly once per call.
            _stmt.close();
        }
    }

   /**
    * This is the Java form of a suspending call. The returned Object is either the finished list
    * or the coroutine-suspended marker, and the list is delivered through $completion.
    */
   @Override
   public Object getAllTicketsForSection(final int cityId, final int pageNumber,
         final Continuation<? super List<TicketTypeEntity>> $completion) {
     // The two flags ask Room for a read-only connection with no explicit transaction. cityId and
     // pageNumber are captured by the lambda and passed along with the connection Room provides.
     return DBUtil.performSuspending(__db, true, false,
            (_connection) -> TicketsDao_Impl.$r8$lambda$IX6QRYSdyoNSGAYCBoDBtLzyzuE(TicketsDao_Impl.this, cityId, pageNumber, _connection), $completion);
   }
}
