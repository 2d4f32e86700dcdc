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
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity;
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField;
import lannovik.lannovik.aaaredesign.domain.model.city.CityLine;
import lannovik.lannovik.aaaredesign.domain.model.tickets.CustomAvailability;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLineData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLockData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketPurchaseData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketSideData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketTimerData;

/**
 * Room DAO implementation for TicketsDao. Every read maps columns by name to TicketTypeEntity or
 * VariousTicketEntity and closes its statement before returning.
 */
public final class TicketsDao_Impl implements TicketsDao {
  private final RoomDatabase __db;
  /**
   * One converter instance is created per DAO and reused by every query that reads
   * customAvailability.
   */
  private final CustomAvailabilityConverter __customAvailabilityConverter = new CustomAvailabilityConverter();

  /*
   * Reads the single TicketTypeEntity row for the given city and ticket id,
   * or returns null when there is no such row.
   */
  public static TicketTypeEntity $r8$lambda$g_DEnHgFy2MHAajBZvxqqLTY3l4(TicketsDao_Impl impl, int cityId, int ticketId,
      SQLiteConnection _connection) {
    // Placeholders are 1-based and bound by position: 1 is cityId and 2 is ticketId. Swapping the
    // bind calls or the order of the WHERE terms would return no row, or the wrong one, without
    // any error.
    final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM TicketTypeEntity WHERE cityId =? AND ticketId =?");
    TicketTypeEntity _result;
    try {
      _stmt.bindLong(1, cityId);
      _stmt.bindLong(2, ticketId);
      // Each lookup throws if the column is missing from the result set, before any row is read.
      // Because the query uses SELECT *, renaming or dropping a column in TicketTypeEntity without
      // a matching schema change fails here on every call.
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
      // step() returns false when no row matches, and _result then stays null. Only the first
      // matching row is read. Any further rows with the same cityId and ticketId are ignored.
      final boolean _hasRow = _stmt.step();
      _result = null;
      if (_hasRow) {
        final long _tmpTicketId = _stmt.getLong(_columnIndexOfTicketId);
        final String _tmpUniqueTicketId = _stmt.isNull(_columnIndexOfUniqueTicketId) ? null : _stmt.getText(_columnIndexOfUniqueTicketId);
        // Translatable columns pass null to the converter when the column is NULL. The converter,
        // not this method, decides what an empty field looks like.
        final TranslatableField _tmpName = TranslatableFieldConverter.toTranslatableFieldType(_stmt.isNull(_columnIndexOfName)
            ? null : _stmt.getText(_columnIndexOfName));
        final String _tmpDisplayName = _stmt.isNull(_columnIndexOfDisplayName) ? null : _stmt.getText(_columnIndexOfDisplayName);
        final TranslatableField _tmpTicketDescription = TranslatableFieldConverter.toTranslatableFieldType(_stmt.isNull(_columnIndexOfTicketDescription)
            ? null : _stmt.getText(_columnIndexOfTicketDescription));
        final String _tmpDisplayTicketDescription = _stmt.isNull(_columnIndexOfDisplayTicketDescription) ? null : _stmt.getText(_columnIndexOfDisplayTicketDescription);
        final TranslatableField _tmpDiscount = TranslatableFieldConverter.toTranslatableFieldType(_stmt.isNull(_columnIndexOfDiscount)
            ? null : _stmt.getText(_columnIndexOfDiscount));
        final String _tmpDiscountDisplay = _stmt.isNull(_columnIndexOfDiscountDisplay) ? null : _stmt.getText(_columnIndexOfDiscountDisplay);
        // The cast to int keeps only the low 32 bits and never throws. A stored 4294967297 comes
        // back as cityId 1. The same narrowing applies to every (int) getLong read below.
        final int _tmpCityId = (int) _stmt.getLong(_columnIndexOfCityId);
        final TranslatableField _tmpCityName = TranslatableFieldConverter.toTranslatableFieldType(_stmt.isNull(_columnIndexOfCityName)
            ? null : _stmt.getText(_columnIndexOfCityName));
        final String _tmpCityNameDisplay = _stmt.isNull(_columnIndexOfCityNameDisplay) ? null : _stmt.getText(_columnIndexOfCityNameDisplay);
        // price and promotionPrice are non-null doubles. A NULL column becomes 0.0, which cannot
        // be told apart from a zero price.
        final double _tmpPrice = _stmt.getDouble(_columnIndexOfPrice);
        // Booleans are stored as integers, and any non-zero value counts as true. The long is
        // narrowed to int before the test, so a stored 4294967296 (2^32) becomes 0 and reads as
        // false.
        final boolean _tmpHasPromotionPrice = (int) _stmt.getLong(_columnIndexOfHasPromotionPrice) != 0;
        final double _tmpPromotionPrice = _stmt.getDouble(_columnIndexOfPromotionPrice);
        final boolean _tmpIsPromotionRequiredForPurchase = (int) _stmt.getLong(_columnIndexOfIsPromotionRequiredForPurchase) != 0;
        final boolean _tmpIsPersonalDataRequired = (int) _stmt.getLong(_columnIndexOfIsPersonalDataRequired) != 0;
        final boolean _tmpIsDocumentIdRequired = (int) _stmt.getLong(_columnIndexOfIsDocumentIdRequired) != 0;
        final int _tmpTicketType = (int) _stmt.getLong(_columnIndexOfTicketType);
        final int _tmpValidationType = (int) _stmt.getLong(_columnIndexOfValidationType);
        final int _tmpBusQrCodeScanBehavior = (int) _stmt.getLong(_columnIndexOfBusQrCodeScanBehavior);
        final TranslatableField _tmpFilterParam1 = TranslatableFieldConverter.toTranslatableFieldType(_stmt.isNull(_columnIndexOfFilterParam1)
            ? null : _stmt.getText(_columnIndexOfFilterParam1));
        final String _tmpFilterParam1Display = _stmt.isNull(_columnIndexOfFilterParam1Display) ? null : _stmt.getText(_columnIndexOfFilterParam1Display);
        final TranslatableField _tmpFilterParam2 = TranslatableFieldConverter.toTranslatableFieldType(_stmt.isNull(_columnIndexOfFilterParam2)
            ? null : _stmt.getText(_columnIndexOfFilterParam2));
        final String _tmpFilterParam2Display = _stmt.isNull(_columnIndexOfFilterParam2Display) ? null : _stmt.getText(_columnIndexOfFilterParam2Display);
        final TranslatableField _tmpFilterParam3 = TranslatableFieldConverter.toTranslatableFieldType(_stmt.isNull(_columnIndexOfFilterParam3)
            ? null : _stmt.getText(_columnIndexOfFilterParam3));
        final String _tmpFilterParam3Display = _stmt.isNull(_columnIndexOfFilterParam3Display) ? null : _stmt.getText(_columnIndexOfFilterParam3Display);
        final TranslatableField _tmpFilterParam4 = TranslatableFieldConverter.toTranslatableFieldType(_stmt.isNull(_columnIndexOfFilterParam4)
            ? null : _stmt.getText(_columnIndexOfFilterParam4));
        final String _tmpFilterParam4Display = _stmt.isNull(_columnIndexOfFilterParam4Display) ? null : _stmt.getText(_columnIndexOfFilterParam4Display);
        final boolean _tmpIsReducePriceByStopPossible = (int) _stmt.getLong(_columnIndexOfIsReducePriceByStopPossible) != 0;
        // Read as a double, so fractional minutes such as 1.5 are kept. A NULL column gives 0.0.
        final double _tmpTotalValidationTimeInMinutes = _stmt.getDouble(_columnIndexOfTotalValidationTimeInMinutes);
        // maxTicketCount is a non-null int, so a NULL column reads as 0.
        final int _tmpMaxTicketCount = (int) _stmt.getLong(_columnIndexOfMaxTicketCount);
        final boolean _tmpIsVisibleForPurchase = (int) _stmt.getLong(_columnIndexOfIsVisibleForPurchase) != 0;
        final int _tmpListOrder = (int) _stmt.getLong(_columnIndexOfListOrder);
        final boolean _tmpShouldChangeCity = (int) _stmt.getLong(_columnIndexOfShouldChangeCity) != 0;
        // showInCityAlternateId is kept as a nullable Integer, so a NULL column stays null and is
        // not turned into 0, unlike listOrder and maxTicketCount above.
        final Integer _tmpShowInCityAlternateId = _stmt.isNull(_columnIndexOfShowInCityAlternateId) ? null
            : Integer.valueOf((int) _stmt.getLong(_columnIndexOfShowInCityAlternateId));
        // An embedded object is null only when all of its columns are null.
        final TicketSideData _tmpSideData;
        // When any one of these four columns holds a value, the other three are still read with
        // getLong, and SQLite returns 0 for a NULL column. A row that has only inputOption set
        // therefore gives a TicketSideData with all three flags false rather than a null side
        // group.
        if (_stmt.isNull(_columnIndexOfIsSideNumberRequired) && (_stmt.isNull(_columnIndexOfIsSidePickRequired)
            && (_stmt.isNull(_columnIndexOfIsSideNumberNumericOnly) && _stmt.isNull(_columnIndexOfInputOption)))) {
          _tmpSideData = null;
        } else {
          final boolean _tmpSideData_isSideNumberRequired = (int) _stmt.getLong(_columnIndexOfIsSideNumberRequired) != 0;
          final boolean _tmpSideData_isSidePickRequired = (int) _stmt.getLong(_columnIndexOfIsSidePickRequired) != 0;
          final boolean _tmpSideData_isSideNumberNumericOnly = (int) _stmt.getLong(_columnIndexOfIsSideNumberNumericOnly) != 0;
          final int _tmpSideData_inputOption = (int) _stmt.getLong(_columnIndexOfInputOption);
          _tmpSideData = new TicketSideData(_tmpSideData_isSideNumberRequired,_tmpSideData_isSidePickRequired,_tmpSideData_isSideNumberNumericOnly,_tmpSideData_inputOption);
        }
        final TicketLineData _tmpLineData;
        // The line group spans eight columns, including the lines text. A row with only
        // lineBucketId set gives a TicketLineData with every flag false and both counts 0.
        if (_stmt.isNull(_columnIndexOfIsLineNumberRequired) && (_stmt.isNull(_columnIndexOfIsLinePickRequired)
            && (_stmt.isNull(_columnIndexOfIsLineNumberNumericOnly) && (_stmt.isNull(_columnIndexOfLineNumberCount)
            && (_stmt.isNull(_columnIndexOfMaxLineLength) && (_stmt.isNull(_columnIndexOfHasAllLineDefinedInCity)
            && (_stmt.isNull(_columnIndexOfLineBucketId) && _stmt.isNull(_columnIndexOfLines)))))))) {
          _tmpLineData = null;
        } else {
          final boolean _tmpLineData_isLineNumberRequired = (int) _stmt.getLong(_columnIndexOfIsLineNumberRequired) != 0;
          final boolean _tmpLineData_isLinePickRequired = (int) _stmt.getLong(_columnIndexOfIsLinePickRequired) != 0;
          final boolean _tmpLineData_isLineNumberNumericOnly = (int) _stmt.getLong(_columnIndexOfIsLineNumberNumericOnly) != 0;
          final int _tmpLineData_lineNumberCount = (int) _stmt.getLong(_columnIndexOfLineNumberCount);
          final int _tmpLineData_maxLineLength = (int) _stmt.getLong(_columnIndexOfMaxLineLength);
          final boolean _tmpLineData_hasAllLineDefinedInCity = (int) _stmt.getLong(_columnIndexOfHasAllLineDefinedInCity) != 0;
          final int _tmpLineData_lineBucketId = (int) _stmt.getLong(_columnIndexOfLineBucketId);
          // The lines column is the only non-scalar part of the line group. The converter receives
          // null when the column is NULL, and its result is passed straight into TicketLineData.
          final List<CityLine> _tmpLineData_lines = CityEntityListTypeConverter.toCityLineListType(_stmt.isNull(_columnIndexOfLines)
              ? null : _stmt.getText(_columnIndexOfLines));
          _tmpLineData = new TicketLineData(_tmpLineData_isLineNumberRequired,_tmpLineData_isLinePickRequired,_tmpLineData_isLineNumberNumericOnly,_tmpLineData_lineNumberCount,_tmpLineData_maxLineLength,_tmpLineData_hasAllLineDefinedInCity,_tmpLineData_lineBucketId,_tmpLineData_lines);
        }
        final TicketLockData _tmpLockData;
        // Like the side group, the lock group turns NULL flags into false once any one of its four
        // columns is set.
        if (_stmt.isNull(_columnIndexOfIsPaymentDismissLockCity) && (_stmt.isNull(_columnIndexOfIsPaymentTimerIsVisible)
            && (_stmt.isNull(_columnIndexOfIsPaymentTimerLockCity) && _stmt.isNull(_columnIndexOfIsNotSuccessfulPaymentLockCity)))) {
          _tmpLockData = null;
        } else {
          final boolean _tmpLockData_isPaymentDismissLockCity = (int) _stmt.getLong(_columnIndexOfIsPaymentDismissLockCity) != 0;
          final boolean _tmpLockData_isPaymentTimerIsVisible = (int) _stmt.getLong(_columnIndexOfIsPaymentTimerIsVisible) != 0;
          final boolean _tmpLockData_isPaymentTimerLockCity = (int) _stmt.getLong(_columnIndexOfIsPaymentTimerLockCity) != 0;
          final boolean _tmpLockData_isNotSuccessfulPaymentLockCity = (int) _stmt.getLong(_columnIndexOfIsNotSuccessfulPaymentLockCity) != 0;
          _tmpLockData = new TicketLockData(_tmpLockData_isPaymentDismissLockCity,_tmpLockData_isPaymentTimerIsVisible,_tmpLockData_isPaymentTimerLockCity,_tmpLockData_isNotSuccessfulPaymentLockCity);
        }
        final TicketTimerData _tmpTimerData;
        if (_stmt.isNull(_columnIndexOfPaymentValidityTimeSeconds) && (_stmt.isNull(_columnIndexOfTimeForChoosePaymentMethodSeconds)
            && (_stmt.isNull(_columnIndexOfTimerBlockingSeconds)
            && (_stmt.isNull(_columnIndexOfPaymentDismissBlockingSeconds) && _stmt.isNull(_columnIndexOfNotSuccessfulPaymentBlockingSeconds))))) {
          _tmpTimerData = null;
        } else {
          // Unlike the side and lock groups, each timer field is read into a nullable Integer, so
          // a single NULL column stays null inside a non-null TicketTimerData. A row with only
          // timerBlockingSeconds = 30 yields a TicketTimerData of (null, null, 30, null, null).
          final Integer _tmpTimerData_paymentValidityTimeSeconds = _stmt.isNull(_columnIndexOfPaymentValidityTimeSeconds) ? null
              : Integer.valueOf((int) _stmt.getLong(_columnIndexOfPaymentValidityTimeSeconds));
          final Integer _tmpTimerData_timeForChoosePaymentMethodSeconds = _stmt.isNull(_columnIndexOfTimeForChoosePaymentMethodSeconds) ? null
              : Integer.valueOf((int) _stmt.getLong(_columnIndexOfTimeForChoosePaymentMethodSeconds));
          final Integer _tmpTimerData_timerBlockingSeconds = _stmt.isNull(_columnIndexOfTimerBlockingSeconds) ? null
              : Integer.valueOf((int) _stmt.getLong(_columnIndexOfTimerBlockingSeconds));
          final Integer _tmpTimerData_paymentDismissBlockingSeconds = _stmt.isNull(_columnIndexOfPaymentDismissBlockingSeconds) ? null
              : Integer.valueOf((int) _stmt.getLong(_columnIndexOfPaymentDismissBlockingSeconds));
          final Integer _tmpTimerData_notSuccessfulPaymentBlockingSeconds = _stmt.isNull(_columnIndexOfNotSuccessfulPaymentBlockingSeconds) ? null
              : Integer.valueOf((int) _stmt.getLong(_columnIndexOfNotSuccessfulPaymentBlockingSeconds));
          _tmpTimerData = new TicketTimerData(_tmpTimerData_paymentValidityTimeSeconds,_tmpTimerData_timeForChoosePaymentMethodSeconds,_tmpTimerData_timerBlockingSeconds,_tmpTimerData_paymentDismissBlockingSeconds,_tmpTimerData_notSuccessfulPaymentBlockingSeconds);
        }
        final TicketPurchaseData _tmpPurchaseData;
        // The purchase group spans ten columns. A row whose only non-NULL value is
        // customAvailability still builds a TicketPurchaseData, with hasValidFromDelay false and
        // both type fields 0.
        if (_stmt.isNull(_columnIndexOfMinimalDate) && (_stmt.isNull(_columnIndexOfMaximalDate)
            && (_stmt.isNull(_columnIndexOfCalendarViewType) && (_stmt.isNull(_columnIndexOfCalculationType)
            && (_stmt.isNull(_columnIndexOfCalculationValue) && (_stmt.isNull(_columnIndexOfHasValidFromDelay)
            && (_stmt.isNull(_columnIndexOfValidDelayTimeMinutes) && (_stmt.isNull(_columnIndexOfDefaultValidFrom)
            && (_stmt.isNull(_columnIndexOfDefaultValidTill) && _stmt.isNull(_columnIndexOfCustomAvailability)))))))))) {
          _tmpPurchaseData = null;
        } else {
          final String _tmpPurchaseData_minimalDate = _stmt.isNull(_columnIndexOfMinimalDate) ? null : _stmt.getText(_columnIndexOfMinimalDate);
          final String _tmpPurchaseData_maximalDate = _stmt.isNull(_columnIndexOfMaximalDate) ? null : _stmt.getText(_columnIndexOfMaximalDate);
          // calendarViewType and calculationType are plain ints. If the purchase group exists only
          // because another column such as minimalDate is set, a NULL here is read as 0, and 0
          // cannot be told apart from a stored 0.
          final int _tmpPurchaseData_calendarViewType = (int) _stmt.getLong(_columnIndexOfCalendarViewType);
          final int _tmpPurchaseData_calculationType = (int) _stmt.getLong(_columnIndexOfCalculationType);
          final Integer _tmpPurchaseData_calculationValue = _stmt.isNull(_columnIndexOfCalculationValue) ? null
              : Integer.valueOf((int) _stmt.getLong(_columnIndexOfCalculationValue));
          final boolean _tmpPurchaseData_hasValidFromDelay = (int) _stmt.getLong(_columnIndexOfHasValidFromDelay) != 0;
          // validDelayTimeMinutes is the only nullable Double in the purchase group. A NULL stays
          // null even when hasValidFromDelay is true.
          final Double _tmpPurchaseData_validDelayTimeMinutes = _stmt.isNull(_columnIndexOfValidDelayTimeMinutes) ? null
              : Double.valueOf(_stmt.getDouble(_columnIndexOfValidDelayTimeMinutes));
          final String _tmpPurchaseData_defaultValidFrom = _stmt.isNull(_columnIndexOfDefaultValidFrom) ? null : _stmt.getText(_columnIndexOfDefaultValidFrom);
          final String _tmpPurchaseData_defaultValidTill = _stmt.isNull(_columnIndexOfDefaultValidTill) ? null : _stmt.getText(_columnIndexOfDefaultValidTill);
          final String _tmpCustomAvailabilityText = _stmt.isNull(_columnIndexOfCustomAvailability) ? null : _stmt.getText(_columnIndexOfCustomAvailability);
          // This conversion goes through the converter instance held by impl, not a static call,
          // so every row read by this DAO shares that one object. The text passed in is null when
          // the column is NULL. What comes back for null depends on CustomAvailabilityConverter.
          final CustomAvailability _tmpPurchaseData_customAvailability = impl.__customAvailabilityConverter.toCustomAvailability(_tmpCustomAvailabilityText);
          _tmpPurchaseData = new TicketPurchaseData(_tmpPurchaseData_minimalDate,_tmpPurchaseData_maximalDate,_tmpPurchaseData_calendarViewType,_tmpPurchaseData_calculationType,_tmpPurchaseData_calculationValue,_tmpPurchaseData_hasValidFromDelay,_tmpPurchaseData_validDelayTimeMinutes,_tmpPurchaseData_defaultValidFrom,_tmpPurchaseData_defaultValidTill,_tmpPurchaseData_customAvailability);
        }
        // Arguments are matched to the TicketTypeEntity constructor by position, not by name. The
        // five embedded groups sit between isDocumentIdRequired and ticketType here, which differs
        // from the column order above. Reordering the constructor parameters without changing this
        // call will silently swap values of the same type.
        _result = new TicketTypeEntity(_tmpTicketId, _tmpUniqueTicketId, _tmpName, _tmpDisplayName, _tmpTicketDescription,
            _tmpDisplayTicketDescription, _tmpDiscount, _tmpDiscountDisplay, _tmpCityId, _tmpCityName, _tmpCityNameDisplay,
            _tmpPrice, _tmpHasPromotionPrice, _tmpPromotionPrice, _tmpIsPromotionRequiredForPurchase,
            _tmpIsPersonalDataRequired, _tmpIsDocumentIdRequired, _tmpSideData, _tmpLineData, _tmpLockData, _tmpTimerData,
            _tmpPurchaseData, _tmpTicketType, _tmpValidationType, _tmpBusQrCodeScanBehavior, _tmpFilterParam1,
            _tmpFilterParam1Display, _tmpFilterParam2, _tmpFilterParam2Display, _tmpFilterParam3, _tmpFilterParam3Display,
            _tmpFilterParam4, _tmpFilterParam4Display, _tmpIsReducePriceByStopPossible, _tmpTotalValidationTimeInMinutes,
            _tmpMaxTicketCount, _tmpIsVisibleForPurchase, _tmpListOrder, _tmpShouldChangeCity, _tmpShowInCityAlternateId);
      }
    } finally {
      // The statement is closed on both the normal path and when a lookup, conversion or
      // constructor throws. The connection itself is not closed here.
      _stmt.close();
    }
    return _result;
  }

  @Override
  public Object getAllVariousTickets(final Continuation<? super List<VariousTicketEntity>> $completion) {
    // The read runs on a read-only connection and outside a transaction. The Object return follows
    // the Kotlin suspend convention: it is either the finished list or the coroutine suspension
    // marker, and the list is then delivered through $completion.
    return DBUtil.performSuspending(__db, true, false,
        (_connection) -> $r8$lambda$obnv3BmRui0Xe4mkLz0CM1VfwnQ(this, _connection), $completion);
  }
}
