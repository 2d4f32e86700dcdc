package lannovik.lannovik.aaaredesign.data.database.daos;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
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
 * Room DAO implementation for ticket types. Every query here runs on a connection lent by the
 * database, and each column value is mapped back onto TicketTypeEntity and its grouped
 * sub-objects.
 */
public final class TicketsDao_Impl implements TicketsDao {
  /**
   * The database whose connection pool serves every query in this DAO.
   */
  private final RoomDatabase __db;

  /**
   * This is one converter per DAO instance rather than a static helper. The static query methods
   * reach it through their _dao argument, so callers must pass a real instance.
   */
  private final CustomAvailabilityConverter __customAvailabilityConverter = new CustomAvailabilityConverter();

  /**
   * Suspending lookup by city and ticket type. The Object return follows the Kotlin continuation
   * convention: either the suspended marker or the TicketTypeEntity, which may be null.
   */
  @Override
  public Object getTicketEntityByCityAndTicketTicketTypeId(final int cityId, final int ticketTypeId,
      final Continuation<? super TicketTypeEntity> $completion) {
    // The flags ask Room for a read-only connection without opening a transaction. That is enough
    // for a single SELECT, but a write added to this block would need them changed.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // The same connection is handed on, so the query runs inside the connection scope opened
      // here.
      return queryTicketTypeByCityAndTicketTypeId(TicketsDao_Impl.this, cityId, ticketTypeId, _connection);
    }, $completion);
  }

  // Reads the TicketTypeEntity row with the given uniqueTicketId, or null when there is none.
  public static TicketTypeEntity queryTicketTypeByUniqueTicketId(final TicketsDao_Impl _dao,
      final String uniqueTicketId, final SQLiteConnection _connection) {
    // Room will reject this SELECT if it stops naming all the columns looked up below. The
    // equality test never matches NULL in SQL, so a null uniqueTicketId binds NULL, finds no row
    // and yields null.
    final String _sql = "SELECT * FROM TicketTypeEntity WHERE uniqueTicketId =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SQLite parameter indexes start at 1, not 0.
      int _argIndex = 1;
      if (uniqueTicketId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, uniqueTicketId);
      }
      // Each lookup throws if the column is absent from the result. Renaming or dropping a
      // TicketTypeEntity column therefore fails here at query time instead of silently reading the
      // wrong field.
      final int _columnIndexOfTicketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketId");
      final int _columnIndexOfUniqueTicketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uniqueTicketId");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
      final int _columnIndexOfTicketDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketDescription");
      final int _columnIndexOfDisplayTicketDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayTicketDescription");
      final int _columnIndexOfDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discount");
      final int _columnIndexOfDiscountDisplay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discountDisplay");
      final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
      final int _columnIndexOfCityName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityName");
      final int _columnIndexOfCityNameDisplay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityNameDisplay");
      final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
      final int _columnIndexOfHasPromotionPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasPromotionPrice");
      final int _columnIndexOfPromotionPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "promotionPrice");
      final int _columnIndexOfIsPromotionRequiredForPurchase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPromotionRequiredForPurchase");
      final int _columnIndexOfIsPersonalDataRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPersonalDataRequired");
      final int _columnIndexOfIsDocumentIdRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDocumentIdRequired");
      final int _columnIndexOfTicketType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketType");
      final int _columnIndexOfValidationType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validationType");
      final int _columnIndexOfBusQrCodeScanBehavior = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "busQrCodeScanBehavior");
      final int _columnIndexOfFilterParam1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam1");
      final int _columnIndexOfFilterParam1Display = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam1Display");
      final int _columnIndexOfFilterParam2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam2");
      final int _columnIndexOfFilterParam2Display = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam2Display");
      final int _columnIndexOfFilterParam3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam3");
      final int _columnIndexOfFilterParam3Display = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam3Display");
      final int _columnIndexOfFilterParam4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam4");
      final int _columnIndexOfFilterParam4Display = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filterParam4Display");
      final int _columnIndexOfIsReducePriceByStopPossible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isReducePriceByStopPossible");
      final int _columnIndexOfTotalValidationTimeInMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "totalValidationTimeInMinutes");
      final int _columnIndexOfMaxTicketCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxTicketCount");
      final int _columnIndexOfIsVisibleForPurchase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isVisibleForPurchase");
      final int _columnIndexOfListOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listOrder");
      final int _columnIndexOfShouldChangeCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shouldChangeCity");
      final int _columnIndexOfShowInCityAlternateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showInCityAlternateId");
      final int _columnIndexOfIsSideNumberRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSideNumberRequired");
      final int _columnIndexOfIsSidePickRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSidePickRequired");
      final int _columnIndexOfIsSideNumberNumericOnly = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSideNumberNumericOnly");
      final int _columnIndexOfInputOption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inputOption");
      final int _columnIndexOfIsLineNumberRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLineNumberRequired");
      final int _columnIndexOfIsLinePickRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLinePickRequired");
      final int _columnIndexOfIsLineNumberNumericOnly = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLineNumberNumericOnly");
      final int _columnIndexOfLineNumberCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineNumberCount");
      final int _columnIndexOfMaxLineLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maxLineLength");
      final int _columnIndexOfHasAllLineDefinedInCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasAllLineDefinedInCity");
      final int _columnIndexOfLineBucketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineBucketId");
      final int _columnIndexOfLines = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lines");
      final int _columnIndexOfIsPaymentDismissLockCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPaymentDismissLockCity");
      final int _columnIndexOfIsPaymentTimerIsVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPaymentTimerIsVisible");
      final int _columnIndexOfIsPaymentTimerLockCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPaymentTimerLockCity");
      final int _columnIndexOfIsNotSuccessfulPaymentLockCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isNotSuccessfulPaymentLockCity");
      final int _columnIndexOfPaymentValidityTimeSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paymentValidityTimeSeconds");
      final int _columnIndexOfTimeForChoosePaymentMethodSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeForChoosePaymentMethodSeconds");
      final int _columnIndexOfTimerBlockingSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timerBlockingSeconds");
      final int _columnIndexOfPaymentDismissBlockingSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paymentDismissBlockingSeconds");
      final int _columnIndexOfNotSuccessfulPaymentBlockingSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notSuccessfulPaymentBlockingSeconds");
      final int _columnIndexOfMinimalDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minimalDate");
      final int _columnIndexOfMaximalDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maximalDate");
      final int _columnIndexOfCalendarViewType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarViewType");
      final int _columnIndexOfCalculationType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calculationType");
      final int _columnIndexOfCalculationValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calculationValue");
      final int _columnIndexOfHasValidFromDelay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasValidFromDelay");
      final int _columnIndexOfValidDelayTimeMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validDelayTimeMinutes");
      final int _columnIndexOfDefaultValidFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "defaultValidFrom");
      final int _columnIndexOfDefaultValidTill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "defaultValidTill");
      final int _columnIndexOfCustomAvailability = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customAvailability");
      final TicketTypeEntity _result;
      // Only the first row is read. No ORDER BY is given, so if several rows share a
      // uniqueTicketId, whichever SQLite returns first wins.
      if (_stmt.step()) {
        final long _tmpTicketId;
        // This read has no NULL check. The primary key is expected to be present, and a NULL would
        // come back as 0.
        _tmpTicketId = _stmt.getLong(_columnIndexOfTicketId);
        final String _tmpUniqueTicketId;
        if (_stmt.isNull(_columnIndexOfUniqueTicketId)) {
          _tmpUniqueTicketId = null;
        } else {
          _tmpUniqueTicketId = _stmt.getText(_columnIndexOfUniqueTicketId);
        }
        final TranslatableField _tmpName;
        final String _tmp;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getText(_columnIndexOfName);
        }
        // The raw text, possibly null, goes straight to the converter. The same pattern repeats
        // for every TranslatableField column.
        _tmpName = TranslatableFieldConverter.toTranslatableFieldType(_tmp);
        final String _tmpDisplayName;
        if (_stmt.isNull(_columnIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
        }
        final TranslatableField _tmpTicketDescription;
        final String _tmp_1;
        if (_stmt.isNull(_columnIndexOfTicketDescription)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfTicketDescription);
        }
        _tmpTicketDescription = TranslatableFieldConverter.toTranslatableFieldType(_tmp_1);
        final String _tmpDisplayTicketDescription;
        if (_stmt.isNull(_columnIndexOfDisplayTicketDescription)) {
          _tmpDisplayTicketDescription = null;
        } else {
          _tmpDisplayTicketDescription = _stmt.getText(_columnIndexOfDisplayTicketDescription);
        }
        final TranslatableField _tmpDiscount;
        final String _tmp_2;
        if (_stmt.isNull(_columnIndexOfDiscount)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfDiscount);
        }
        _tmpDiscount = TranslatableFieldConverter.toTranslatableFieldType(_tmp_2);
        final String _tmpDiscountDisplay;
        if (_stmt.isNull(_columnIndexOfDiscountDisplay)) {
          _tmpDiscountDisplay = null;
        } else {
          _tmpDiscountDisplay = _stmt.getText(_columnIndexOfDiscountDisplay);
        }
        final int _tmpCityId;
        // Narrowing from long keeps only the low 32 bits. For example, a stored 4294967297 becomes
        // 1, so ids must stay within int range.
        _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
        final TranslatableField _tmpCityName;
        final String _tmp_3;
        if (_stmt.isNull(_columnIndexOfCityName)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfCityName);
        }
        _tmpCityName = TranslatableFieldConverter.toTranslatableFieldType(_tmp_3);
        final String _tmpCityNameDisplay;
        if (_stmt.isNull(_columnIndexOfCityNameDisplay)) {
          _tmpCityNameDisplay = null;
        } else {
          _tmpCityNameDisplay = _stmt.getText(_columnIndexOfCityNameDisplay);
        }
        final double _tmpPrice;
        // Price is a non-null double, so a NULL column reads as 0.0 and cannot be told apart from
        // a free ticket.
        _tmpPrice = _stmt.getDouble(_columnIndexOfPrice);
        final boolean _tmpHasPromotionPrice;
        final int _tmp_4;
        // Booleans are stored as integers, and any non-zero value counts as true, so 2 reads as
        // true. The int cast comes first, so 4294967296 truncates to 0 and reads as false.
        _tmp_4 = (int) (_stmt.getLong(_columnIndexOfHasPromotionPrice));
        _tmpHasPromotionPrice = _tmp_4 != 0;
        final double _tmpPromotionPrice;
        _tmpPromotionPrice = _stmt.getDouble(_columnIndexOfPromotionPrice);
        final boolean _tmpIsPromotionRequiredForPurchase;
        final int _tmp_5;
        _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsPromotionRequiredForPurchase));
        _tmpIsPromotionRequiredForPurchase = _tmp_5 != 0;
        final boolean _tmpIsPersonalDataRequired;
        final int _tmp_6;
        _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsPersonalDataRequired));
        _tmpIsPersonalDataRequired = _tmp_6 != 0;
        final boolean _tmpIsDocumentIdRequired;
        final int _tmp_7;
        _tmp_7 = (int) (_stmt.getLong(_columnIndexOfIsDocumentIdRequired));
        _tmpIsDocumentIdRequired = _tmp_7 != 0;
        final int _tmpTicketType;
        // The type codes below are kept as plain ints with no range check. Unknown values pass
        // through unchanged.
        _tmpTicketType = (int) (_stmt.getLong(_columnIndexOfTicketType));
        final int _tmpValidationType;
        _tmpValidationType = (int) (_stmt.getLong(_columnIndexOfValidationType));
        final int _tmpBusQrCodeScanBehavior;
        _tmpBusQrCodeScanBehavior = (int) (_stmt.getLong(_columnIndexOfBusQrCodeScanBehavior));
        final TranslatableField _tmpFilterParam1;
        final String _tmp_8;
        if (_stmt.isNull(_columnIndexOfFilterParam1)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _stmt.getText(_columnIndexOfFilterParam1);
        }
        _tmpFilterParam1 = TranslatableFieldConverter.toTranslatableFieldType(_tmp_8);
        final String _tmpFilterParam1Display;
        if (_stmt.isNull(_columnIndexOfFilterParam1Display)) {
          _tmpFilterParam1Display = null;
        } else {
          _tmpFilterParam1Display = _stmt.getText(_columnIndexOfFilterParam1Display);
        }
        final TranslatableField _tmpFilterParam2;
        final String _tmp_9;
        if (_stmt.isNull(_columnIndexOfFilterParam2)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _stmt.getText(_columnIndexOfFilterParam2);
        }
        _tmpFilterParam2 = TranslatableFieldConverter.toTranslatableFieldType(_tmp_9);
        final String _tmpFilterParam2Display;
        if (_stmt.isNull(_columnIndexOfFilterParam2Display)) {
          _tmpFilterParam2Display = null;
        } else {
          _tmpFilterParam2Display = _stmt.getText(_columnIndexOfFilterParam2Display);
        }
        final TranslatableField _tmpFilterParam3;
        final String _tmp_10;
        if (_stmt.isNull(_columnIndexOfFilterParam3)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _stmt.getText(_columnIndexOfFilterParam3);
        }
        _tmpFilterParam3 = TranslatableFieldConverter.toTranslatableFieldType(_tmp_10);
        final String _tmpFilterParam3Display;
        if (_stmt.isNull(_columnIndexOfFilterParam3Display)) {
          _tmpFilterParam3Display = null;
        } else {
          _tmpFilterParam3Display = _stmt.getText(_columnIndexOfFilterParam3Display);
        }
        final TranslatableField _tmpFilterParam4;
        final String _tmp_11;
        if (_stmt.isNull(_columnIndexOfFilterParam4)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _stmt.getText(_columnIndexOfFilterParam4);
        }
        _tmpFilterParam4 = TranslatableFieldConverter.toTranslatableFieldType(_tmp_11);
        final String _tmpFilterParam4Display;
        if (_stmt.isNull(_columnIndexOfFilterParam4Display)) {
          _tmpFilterParam4Display = null;
        } else {
          _tmpFilterParam4Display = _stmt.getText(_columnIndexOfFilterParam4Display);
        }
        final boolean _tmpIsReducePriceByStopPossible;
        final int _tmp_12;
        _tmp_12 = (int) (_stmt.getLong(_columnIndexOfIsReducePriceByStopPossible));
        _tmpIsReducePriceByStopPossible = _tmp_12 != 0;
        final double _tmpTotalValidationTimeInMinutes;
        // Read as a double, so fractional minutes such as 1.5 survive.
        _tmpTotalValidationTimeInMinutes = _stmt.getDouble(_columnIndexOfTotalValidationTimeInMinutes);
        final int _tmpMaxTicketCount;
        _tmpMaxTicketCount = (int) (_stmt.getLong(_columnIndexOfMaxTicketCount));
        final boolean _tmpIsVisibleForPurchase;
        final int _tmp_13;
        _tmp_13 = (int) (_stmt.getLong(_columnIndexOfIsVisibleForPurchase));
        _tmpIsVisibleForPurchase = _tmp_13 != 0;
        final int _tmpListOrder;
        _tmpListOrder = (int) (_stmt.getLong(_columnIndexOfListOrder));
        final boolean _tmpShouldChangeCity;
        final int _tmp_14;
        _tmp_14 = (int) (_stmt.getLong(_columnIndexOfShouldChangeCity));
        _tmpShouldChangeCity = _tmp_14 != 0;
        // This is the only top-level nullable Integer. NULL stays null here, whereas the int
        // columns around it turn NULL into 0.
        final Integer _tmpShowInCityAlternateId;
        if (_stmt.isNull(_columnIndexOfShowInCityAlternateId)) {
          _tmpShowInCityAlternateId = null;
        } else {
          _tmpShowInCityAlternateId = (int) (_stmt.getLong(_columnIndexOfShowInCityAlternateId));
        }
        final TicketSideData _tmpTicketSideData;
        // The side group becomes null only when all four of its columns are NULL. If any one is
        // set, the NULL ones are read with getLong and come back as false or 0 instead of null.
        if (_stmt.isNull(_columnIndexOfIsSideNumberRequired) && _stmt.isNull(_columnIndexOfIsSidePickRequired) && _stmt.isNull(_columnIndexOfIsSideNumberNumericOnly) && _stmt.isNull(_columnIndexOfInputOption)) {
          _tmpTicketSideData = null;
        } else {
          final boolean _tmpIsSideNumberRequired;
          final int _tmp_15;
          _tmp_15 = (int) (_stmt.getLong(_columnIndexOfIsSideNumberRequired));
          _tmpIsSideNumberRequired = _tmp_15 != 0;
          final boolean _tmpIsSidePickRequired;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfIsSidePickRequired));
          _tmpIsSidePickRequired = _tmp_16 != 0;
          final boolean _tmpIsSideNumberNumericOnly;
          final int _tmp_17;
          _tmp_17 = (int) (_stmt.getLong(_columnIndexOfIsSideNumberNumericOnly));
          _tmpIsSideNumberNumericOnly = _tmp_17 != 0;
          final int _tmpInputOption;
          _tmpInputOption = (int) (_stmt.getLong(_columnIndexOfInputOption));
          _tmpTicketSideData = new TicketSideData(_tmpIsSideNumberRequired,_tmpIsSidePickRequired,_tmpIsSideNumberNumericOnly,_tmpInputOption);
        }
        final TicketLineData _tmpTicketLineData;
        // The line group likewise collapses to null only when all eight columns are NULL. A row
        // with just lineBucketId set still builds TicketLineData with false flags and zero counts.
        if (_stmt.isNull(_columnIndexOfIsLineNumberRequired) && _stmt.isNull(_columnIndexOfIsLinePickRequired) && _stmt.isNull(_columnIndexOfIsLineNumberNumericOnly) && _stmt.isNull(_columnIndexOfLineNumberCount) && _stmt.isNull(_columnIndexOfMaxLineLength) && _stmt.isNull(_columnIndexOfHasAllLineDefinedInCity) && _stmt.isNull(_columnIndexOfLineBucketId) && _stmt.isNull(_columnIndexOfLines)) {
          _tmpTicketLineData = null;
        } else {
          final boolean _tmpIsLineNumberRequired;
          final int _tmp_18;
          _tmp_18 = (int) (_stmt.getLong(_columnIndexOfIsLineNumberRequired));
          _tmpIsLineNumberRequired = _tmp_18 != 0;
          final boolean _tmpIsLinePickRequired;
          final int _tmp_19;
          _tmp_19 = (int) (_stmt.getLong(_columnIndexOfIsLinePickRequired));
          _tmpIsLinePickRequired = _tmp_19 != 0;
          final boolean _tmpIsLineNumberNumericOnly;
          final int _tmp_20;
          _tmp_20 = (int) (_stmt.getLong(_columnIndexOfIsLineNumberNumericOnly));
          _tmpIsLineNumberNumericOnly = _tmp_20 != 0;
          final int _tmpLineNumberCount;
          _tmpLineNumberCount = (int) (_stmt.getLong(_columnIndexOfLineNumberCount));
          final int _tmpMaxLineLength;
          _tmpMaxLineLength = (int) (_stmt.getLong(_columnIndexOfMaxLineLength));
          final boolean _tmpHasAllLineDefinedInCity;
          final int _tmp_21;
          _tmp_21 = (int) (_stmt.getLong(_columnIndexOfHasAllLineDefinedInCity));
          _tmpHasAllLineDefinedInCity = _tmp_21 != 0;
          final int _tmpLineBucketId;
          _tmpLineBucketId = (int) (_stmt.getLong(_columnIndexOfLineBucketId));
          final List<CityLine> _tmpLines;
          final String _tmp_22;
          // Here lines may be NULL even though the group exists. The converter then receives null.
          if (_stmt.isNull(_columnIndexOfLines)) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _stmt.getText(_columnIndexOfLines);
          }
          _tmpLines = CityEntityListTypeConverter.toCityLineListType(_tmp_22);
          _tmpTicketLineData = new TicketLineData(_tmpIsLineNumberRequired,_tmpIsLinePickRequired,_tmpIsLineNumberNumericOnly,_tmpLineNumberCount,_tmpMaxLineLength,_tmpHasAllLineDefinedInCity,_tmpLineBucketId,_tmpLines);
        }
        final TicketLockData _tmpTicketLockData;
        // The lock group follows the same all-NULL rule. A partly filled row reads its missing
        // flags as false.
        if (_stmt.isNull(_columnIndexOfIsPaymentDismissLockCity) && _stmt.isNull(_columnIndexOfIsPaymentTimerIsVisible) && _stmt.isNull(_columnIndexOfIsPaymentTimerLockCity) && _stmt.isNull(_columnIndexOfIsNotSuccessfulPaymentLockCity)) {
          _tmpTicketLockData = null;
        } else {
          final boolean _tmpIsPaymentDismissLockCity;
          final int _tmp_23;
          _tmp_23 = (int) (_stmt.getLong(_columnIndexOfIsPaymentDismissLockCity));
          _tmpIsPaymentDismissLockCity = _tmp_23 != 0;
          final boolean _tmpIsPaymentTimerIsVisible;
          final int _tmp_24;
          _tmp_24 = (int) (_stmt.getLong(_columnIndexOfIsPaymentTimerIsVisible));
          _tmpIsPaymentTimerIsVisible = _tmp_24 != 0;
          final boolean _tmpIsPaymentTimerLockCity;
          final int _tmp_25;
          _tmp_25 = (int) (_stmt.getLong(_columnIndexOfIsPaymentTimerLockCity));
          _tmpIsPaymentTimerLockCity = _tmp_25 != 0;
          final boolean _tmpIsNotSuccessfulPaymentLockCity;
          final int _tmp_26;
          _tmp_26 = (int) (_stmt.getLong(_columnIndexOfIsNotSuccessfulPaymentLockCity));
          _tmpIsNotSuccessfulPaymentLockCity = _tmp_26 != 0;
          _tmpTicketLockData = new TicketLockData(_tmpIsPaymentDismissLockCity,_tmpIsPaymentTimerIsVisible,_tmpIsPaymentTimerLockCity,_tmpIsNotSuccessfulPaymentLockCity);
        }
        final TicketTimerData _tmpTicketTimerData;
        // Unlike the other groups, every timer field is a nullable Integer. A partly filled row
        // keeps its NULLs instead of turning them into 0.
        if (_stmt.isNull(_columnIndexOfPaymentValidityTimeSeconds) && _stmt.isNull(_columnIndexOfTimeForChoosePaymentMethodSeconds) && _stmt.isNull(_columnIndexOfTimerBlockingSeconds) && _stmt.isNull(_columnIndexOfPaymentDismissBlockingSeconds) && _stmt.isNull(_columnIndexOfNotSuccessfulPaymentBlockingSeconds)) {
          _tmpTicketTimerData = null;
        } else {
          // Each timer value is narrowed from long to int, so values past int range wrap as with
          // cityId.
          final Integer _tmpPaymentValidityTimeSeconds;
          if (_stmt.isNull(_columnIndexOfPaymentValidityTimeSeconds)) {
            _tmpPaymentValidityTimeSeconds = null;
          } else {
            _tmpPaymentValidityTimeSeconds = (int) (_stmt.getLong(_columnIndexOfPaymentValidityTimeSeconds));
          }
          final Integer _tmpTimeForChoosePaymentMethodSeconds;
          if (_stmt.isNull(_columnIndexOfTimeForChoosePaymentMethodSeconds)) {
            _tmpTimeForChoosePaymentMethodSeconds = null;
          } else {
            _tmpTimeForChoosePaymentMethodSeconds = (int) (_stmt.getLong(_columnIndexOfTimeForChoosePaymentMethodSeconds));
          }
          final Integer _tmpTimerBlockingSeconds;
          if (_stmt.isNull(_columnIndexOfTimerBlockingSeconds)) {
            _tmpTimerBlockingSeconds = null;
          } else {
            _tmpTimerBlockingSeconds = (int) (_stmt.getLong(_columnIndexOfTimerBlockingSeconds));
          }
          final Integer _tmpPaymentDismissBlockingSeconds;
          if (_stmt.isNull(_columnIndexOfPaymentDismissBlockingSeconds)) {
            _tmpPaymentDismissBlockingSeconds = null;
          } else {
            _tmpPaymentDismissBlockingSeconds = (int) (_stmt.getLong(_columnIndexOfPaymentDismissBlockingSeconds));
          }
          final Integer _tmpNotSuccessfulPaymentBlockingSeconds;
          if (_stmt.isNull(_columnIndexOfNotSuccessfulPaymentBlockingSeconds)) {
            _tmpNotSuccessfulPaymentBlockingSeconds = null;
          } else {
            _tmpNotSuccessfulPaymentBlockingSeconds = (int) (_stmt.getLong(_columnIndexOfNotSuccessfulPaymentBlockingSeconds));
          }
          _tmpTicketTimerData = new TicketTimerData(_tmpPaymentValidityTimeSeconds,_tmpTimeForChoosePaymentMethodSeconds,_tmpTimerBlockingSeconds,_tmpPaymentDismissBlockingSeconds,_tmpNotSuccessfulPaymentBlockingSeconds);
        }
        final TicketPurchaseData _tmpTicketPurchaseData;
        // The purchase group needs all ten columns NULL to become null. Otherwise
        // calendarViewType, calculationType and hasValidFromDelay read NULL as 0 or false, while
        // the date texts, calculationValue and validDelayTimeMinutes keep null.
        if (_stmt.isNull(_columnIndexOfMinimalDate) && _stmt.isNull(_columnIndexOfMaximalDate) && _stmt.isNull(_columnIndexOfCalendarViewType) && _stmt.isNull(_columnIndexOfCalculationType) && _stmt.isNull(_columnIndexOfCalculationValue) && _stmt.isNull(_columnIndexOfHasValidFromDelay) && _stmt.isNull(_columnIndexOfValidDelayTimeMinutes) && _stmt.isNull(_columnIndexOfDefaultValidFrom) && _stmt.isNull(_columnIndexOfDefaultValidTill) && _stmt.isNull(_columnIndexOfCustomAvailability)) {
          _tmpTicketPurchaseData = null;
        } else {
          final String _tmpMinimalDate;
          if (_stmt.isNull(_columnIndexOfMinimalDate)) {
            _tmpMinimalDate = null;
          } else {
            _tmpMinimalDate = _stmt.getText(_columnIndexOfMinimalDate);
          }
          final String _tmpMaximalDate;
          if (_stmt.isNull(_columnIndexOfMaximalDate)) {
            _tmpMaximalDate = null;
          } else {
            _tmpMaximalDate = _stmt.getText(_columnIndexOfMaximalDate);
          }
          final int _tmpCalendarViewType;
          _tmpCalendarViewType = (int) (_stmt.getLong(_columnIndexOfCalendarViewType));
          final int _tmpCalculationType;
          _tmpCalculationType = (int) (_stmt.getLong(_columnIndexOfCalculationType));
          final Integer _tmpCalculationValue;
          if (_stmt.isNull(_columnIndexOfCalculationValue)) {
            _tmpCalculationValue = null;
          } else {
            _tmpCalculationValue = (int) (_stmt.getLong(_columnIndexOfCalculationValue));
          }
          final boolean _tmpHasValidFromDelay;
          final int _tmp_27;
          _tmp_27 = (int) (_stmt.getLong(_columnIndexOfHasValidFromDelay));
          _tmpHasValidFromDelay = _tmp_27 != 0;
          final Double _tmpValidDelayTimeMinutes;
          if (_stmt.isNull(_columnIndexOfValidDelayTimeMinutes)) {
            _tmpValidDelayTimeMinutes = null;
          } else {
            // A nullable Double, so fractional delays are kept and a missing delay stays distinct
            // from 0.0.
            _tmpValidDelayTimeMinutes = _stmt.getDouble(_columnIndexOfValidDelayTimeMinutes);
          }
          final String _tmpDefaultValidFrom;
          if (_stmt.isNull(_columnIndexOfDefaultValidFrom)) {
            _tmpDefaultValidFrom = null;
          } else {
            _tmpDefaultValidFrom = _stmt.getText(_columnIndexOfDefaultValidFrom);
          }
          final String _tmpDefaultValidTill;
          if (_stmt.isNull(_columnIndexOfDefaultValidTill)) {
            _tmpDefaultValidTill = null;
          } else {
            _tmpDefaultValidTill = _stmt.getText(_columnIndexOfDefaultValidTill);
          }
          final String _tmp_28;
          if (_stmt.isNull(_columnIndexOfCustomAvailability)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _stmt.getText(_columnIndexOfCustomAvailability);
          }
          final CustomAvailability _tmpCustomAvailability;
          // The static method has no this, so the instance converter is reached through _dao. A
          // null _dao fails here, and only for rows that have a purchase group.
          _tmpCustomAvailability = _dao.__customAvailabilityConverter.toCustomAvailability(_tmp_28);
          _tmpTicketPurchaseData = new TicketPurchaseData(_tmpMinimalDate,_tmpMaximalDate,_tmpCalendarViewType,_tmpCalculationType,_tmpCalculationValue,_tmpHasValidFromDelay,_tmpValidDelayTimeMinutes,_tmpDefaultValidFrom,_tmpDefaultValidTill,_tmpCustomAvailability);
        }
        // The argument order follows the TicketTypeEntity constructor, not the column order. The
        // five grouped objects sit between isDocumentIdRequired and ticketType. Reordering
        // constructor parameters means reordering these arguments, and same-typed neighbours such
        // as the filter pairs would swap silently.
        _result = new TicketTypeEntity(_tmpTicketId,_tmpUniqueTicketId,_tmpName,_tmpDisplayName,_tmpTicketDescription,_tmpDisplayTicketDescription,_tmpDiscount,_tmpDiscountDisplay,_tmpCityId,_tmpCityName,_tmpCityNameDisplay,_tmpPrice,_tmpHasPromotionPrice,_tmpPromotionPrice,_tmpIsPromotionRequiredForPurchase,_tmpIsPersonalDataRequired,_tmpIsDocumentIdRequired,_tmpTicketSideData,_tmpTicketLineData,_tmpTicketLockData,_tmpTicketTimerData,_tmpTicketPurchaseData,_tmpTicketType,_tmpValidationType,_tmpBusQrCodeScanBehavior,_tmpFilterParam1,_tmpFilterParam1Display,_tmpFilterParam2,_tmpFilterParam2Display,_tmpFilterParam3,_tmpFilterParam3Display,_tmpFilterParam4,_tmpFilterParam4Display,_tmpIsReducePriceByStopPossible,_tmpTotalValidationTimeInMinutes,_tmpMaxTicketCount,_tmpIsVisibleForPurchase,_tmpListOrder,_tmpShouldChangeCity,_tmpShowInCityAlternateId);
      } else {
        // An empty result is not an error. Callers receive null and must handle it.
        _result = null;
      }
      return _result;
    } finally {
      // The statement is closed on every path, including when a column lookup or a converter
      // throws. Otherwise the prepared statement would stay held on the lent connection.
      _stmt.close();
    }
  }

}
