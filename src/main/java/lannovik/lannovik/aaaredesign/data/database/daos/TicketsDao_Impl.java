package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import lannovik.lannovik.aaaredesign.constants.enums.TicketsSectionType;
import lannovik.lannovik.aaaredesign.data.database.conveters.CityEntityListTypeConverter;
import lannovik.lannovik.aaaredesign.data.database.conveters.CustomAvailabilityConverter;
import lannovik.lannovik.aaaredesign.data.database.conveters.TicketsToActivationDetailsListTypeConverter;
import lannovik.lannovik.aaaredesign.data.database.conveters.TranslatableFieldConverter;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.LongTermTicketTypesEntities;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.PopularTicketTypesEntities;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.ShortTermTicketTypesEntities;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.UserPopularTicketTypesEntities;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity;
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField;
import lannovik.lannovik.aaaredesign.domain.model.city.CityLine;
import lannovik.lannovik.aaaredesign.domain.model.tickets.CustomAvailability;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLineData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLockData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketPurchaseData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketSideData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketTimerData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketsToActivationDetails;
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType;
import lannovik.lannovik.database.converters.StringListConverter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketsDao_Impl implements TicketsDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<TicketTypeEntity> __insertAdapterOfTicketTypeEntity;

  private final EntityInsertAdapter<PopularTicketTypesEntities> __insertAdapterOfPopularTicketTypesEntities;

  private final EntityInsertAdapter<UserPopularTicketTypesEntities> __insertAdapterOfUserPopularTicketTypesEntities;

  private final EntityInsertAdapter<ShortTermTicketTypesEntities> __insertAdapterOfShortTermTicketTypesEntities;

  private final EntityInsertAdapter<LongTermTicketTypesEntities> __insertAdapterOfLongTermTicketTypesEntities;

  // This is a second insert adapter for UserPopularTicketTypesEntities. It has the same columns as
  // the first and differs only in its conflict strategy, ABORT instead of REPLACE.
  private final EntityInsertAdapter<UserPopularTicketTypesEntities> __insertAdapterOfUserPopularTicketTypesEntities_1;

  private final EntityInsertAdapter<VariousTicketEntity> __insertAdapterOfVariousTicketEntity;

  private final EntityInsertAdapter<TicketForActivationEntity> __insertAdapterOfTicketForActivationEntity;

  private final EntityDeleteOrUpdateAdapter<UserPopularTicketTypesEntities> __updateAdapterOfUserPopularTicketTypesEntities;

  private final EntityDeleteOrUpdateAdapter<VariousTicketEntity> __updateAdapterOfVariousTicketEntity;

  // These converter instances are created once with the DAO and reused by every bind call.
  // TranslatableFieldConverter and CityEntityListTypeConverter are called statically instead.
  private final CustomAvailabilityConverter __customAvailabilityConverter = new CustomAvailabilityConverter();

  private final StringListConverter __stringListConverter = new StringListConverter();

  private final TicketsToActivationDetailsListTypeConverter __ticketsToActivationDetailsListTypeConverter = new TicketsToActivationDetailsListTypeConverter();

  // Each adapter is built once per DAO. Each one pairs a statement text with a bind method whose
  // parameter indexes must match that text's placeholders one to one.
  public TicketsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTicketTypeEntity = new EntityInsertAdapter<TicketTypeEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TicketTypeEntity entity) {
        // ticketId is bound unconditionally as a number and becomes the key that OR REPLACE
        // matches against.
        statement.bindLong(1, entity.getTicketId());
        if (entity.getUniqueTicketId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUniqueTicketId());
        }
        // The translatable field is converted through the static TranslatableFieldConverter. When
        // that returns null the column gets NULL, and its plain display text is kept in the next
        // column independently.
        final String _tmp = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getName());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDisplayName());
        }
        final String _tmp_1 = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getTicketDescription());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
        if (entity.getDisplayTicketDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDisplayTicketDescription());
        }
        final String _tmp_2 = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getDiscount());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp_2);
        }
        if (entity.getDiscountDisplay() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDiscountDisplay());
        }
        statement.bindLong(9, entity.getCityId());
        final String _tmp_3 = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getCityName());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmp_3);
        }
        if (entity.getCityNameDisplay() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getCityNameDisplay());
        }
        // Price and promotion price are stored as REAL values, for example 4.4, and are never NULL
        // because they are bound unconditionally.
        statement.bindDouble(12, entity.getPrice());
        // SQLite has no boolean type, so every flag in these adapters is stored as 1 for true and
        // 0 for false.
        final int _tmp_4 = entity.getHasPromotionPrice() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        statement.bindDouble(14, entity.getPromotionPrice());
        final int _tmp_5 = entity.isPromotionRequiredForPurchase() ? 1 : 0;
        statement.bindLong(15, _tmp_5);
        final int _tmp_6 = entity.isPersonalDataRequired() ? 1 : 0;
        statement.bindLong(16, _tmp_6);
        final int _tmp_7 = entity.isDocumentIdRequired() ? 1 : 0;
        statement.bindLong(17, _tmp_7);
        statement.bindLong(18, entity.getTicketType());
        statement.bindLong(19, entity.getValidationType());
        statement.bindLong(20, entity.getBusQrCodeScanBehavior());
        final String _tmp_8 = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getFilterParam1());
        if (_tmp_8 == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, _tmp_8);
        }
        if (entity.getFilterParam1Display() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getFilterParam1Display());
        }
        final String _tmp_9 = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getFilterParam2());
        if (_tmp_9 == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, _tmp_9);
        }
        if (entity.getFilterParam2Display() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getFilterParam2Display());
        }
        final String _tmp_10 = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getFilterParam3());
        if (_tmp_10 == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, _tmp_10);
        }
        if (entity.getFilterParam3Display() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getFilterParam3Display());
        }
        final String _tmp_11 = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getFilterParam4());
        if (_tmp_11 == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, _tmp_11);
        }
        if (entity.getFilterParam4Display() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getFilterParam4Display());
        }
        final int _tmp_12 = entity.isReducePriceByStopPossible() ? 1 : 0;
        statement.bindLong(29, _tmp_12);
        // The total validation time is stored as a REAL, so a fractional value such as 7.5 minutes
        // is kept as it is.
        statement.bindDouble(30, entity.getTotalValidationTimeInMinutes());
        statement.bindLong(31, entity.getMaxTicketCount());
        final int _tmp_13 = entity.isVisibleForPurchase() ? 1 : 0;
        statement.bindLong(32, _tmp_13);
        statement.bindLong(33, entity.getListOrder());
        final int _tmp_14 = entity.getShouldChangeCity() ? 1 : 0;
        statement.bindLong(34, _tmp_14);
        // showInCityAlternateId is a nullable number. It is checked before bindLong because
        // unboxing a null there would throw NullPointerException.
        if (entity.getShowInCityAlternateId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, entity.getShowInCityAlternateId());
        }
        // The embedded side data occupies columns 36 to 39. When the whole object is null, each of
        // those columns is bound to NULL explicitly rather than skipped. A reset statement keeps
        // its earlier bindings, so when one prepared statement serves several entities, a skipped
        // index would carry the previous entity's value.
        final TicketSideData _tmpTicketSideData = entity.getTicketSideData();
        if (_tmpTicketSideData != null) {
          final int _tmp_15 = _tmpTicketSideData.isSideNumberRequired() ? 1 : 0;
          statement.bindLong(36, _tmp_15);
          final int _tmp_16 = _tmpTicketSideData.isSidePickRequired() ? 1 : 0;
          statement.bindLong(37, _tmp_16);
          final int _tmp_17 = _tmpTicketSideData.isSideNumberNumericOnly() ? 1 : 0;
          statement.bindLong(38, _tmp_17);
          statement.bindLong(39, _tmpTicketSideData.getInputOption());
        } else {
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
        }
        // The line data occupies columns 40 to 47. The lines list is turned into one text value by
        // CityEntityListTypeConverter. A null result from it stores NULL in column 47 even though
        // the other line columns hold values.
        final TicketLineData _tmpTicketLineData = entity.getTicketLineData();
        if (_tmpTicketLineData != null) {
          final int _tmp_18 = _tmpTicketLineData.isLineNumberRequired() ? 1 : 0;
          statement.bindLong(40, _tmp_18);
          final int _tmp_19 = _tmpTicketLineData.isLinePickRequired() ? 1 : 0;
          statement.bindLong(41, _tmp_19);
          final int _tmp_20 = _tmpTicketLineData.isLineNumberNumericOnly() ? 1 : 0;
          statement.bindLong(42, _tmp_20);
          statement.bindLong(43, _tmpTicketLineData.getLineNumberCount());
          statement.bindLong(44, _tmpTicketLineData.getMaxLineLength());
          final int _tmp_21 = _tmpTicketLineData.getHasAllLineDefinedInCity() ? 1 : 0;
          statement.bindLong(45, _tmp_21);
          statement.bindLong(46, _tmpTicketLineData.getLineBucketId());
          final String _tmp_22 = CityEntityListTypeConverter.fromCityLineListType(_tmpTicketLineData.getLines());
          if (_tmp_22 == null) {
            statement.bindNull(47);
          } else {
            statement.bindText(47, _tmp_22);
          }
        } else {
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
          statement.bindNull(45);
          statement.bindNull(46);
          statement.bindNull(47);
        }
        // The lock flags occupy columns 48 to 51. They are stored as 1 or 0 when the object exists
        // and as NULL when it is absent, so a missing lock object stays distinguishable from one
        // whose flags are all false.
        final TicketLockData _tmpTicketLockData = entity.getTicketLockData();
        if (_tmpTicketLockData != null) {
          final int _tmp_23 = _tmpTicketLockData.isPaymentDismissLockCity() ? 1 : 0;
          statement.bindLong(48, _tmp_23);
          final int _tmp_24 = _tmpTicketLockData.isPaymentTimerIsVisible() ? 1 : 0;
          statement.bindLong(49, _tmp_24);
          final int _tmp_25 = _tmpTicketLockData.isPaymentTimerLockCity() ? 1 : 0;
          statement.bindLong(50, _tmp_25);
          final int _tmp_26 = _tmpTicketLockData.isNotSuccessfulPaymentLockCity() ? 1 : 0;
          statement.bindLong(51, _tmp_26);
        } else {
          statement.bindNull(48);
          statement.bindNull(49);
          statement.bindNull(50);
          statement.bindNull(51);
        }
        // Each timer value is a nullable number checked on its own. Columns 52 to 56 can therefore
        // be partly NULL even when timer data exists, and all five are NULL when it is missing.
        final TicketTimerData _tmpTicketTimerData = entity.getTicketTimerData();
        if (_tmpTicketTimerData != null) {
          if (_tmpTicketTimerData.getPaymentValidityTimeSeconds() == null) {
            statement.bindNull(52);
          } else {
            statement.bindLong(52, _tmpTicketTimerData.getPaymentValidityTimeSeconds());
          }
          if (_tmpTicketTimerData.getTimeForChoosePaymentMethodSeconds() == null) {
            statement.bindNull(53);
          } else {
            statement.bindLong(53, _tmpTicketTimerData.getTimeForChoosePaymentMethodSeconds());
          }
          if (_tmpTicketTimerData.getTimerBlockingSeconds() == null) {
            statement.bindNull(54);
          } else {
            statement.bindLong(54, _tmpTicketTimerData.getTimerBlockingSeconds());
          }
          if (_tmpTicketTimerData.getPaymentDismissBlockingSeconds() == null) {
            statement.bindNull(55);
          } else {
            statement.bindLong(55, _tmpTicketTimerData.getPaymentDismissBlockingSeconds());
          }
          if (_tmpTicketTimerData.getNotSuccessfulPaymentBlockingSeconds() == null) {
            statement.bindNull(56);
          } else {
            statement.bindLong(56, _tmpTicketTimerData.getNotSuccessfulPaymentBlockingSeconds());
          }
        } else {
          statement.bindNull(52);
          statement.bindNull(53);
          statement.bindNull(54);
          statement.bindNull(55);
          statement.bindNull(56);
        }
        // The purchase data occupies columns 57 to 66. When the object exists, calendarViewType
        // and calculationType are always bound as numbers, while the dates, calculationValue, the
        // delay and customAvailability may each be NULL individually.
        final TicketPurchaseData _tmpTicketPurchaseData = entity.getTicketPurchaseData();
        if (_tmpTicketPurchaseData != null) {
          if (_tmpTicketPurchaseData.getMinimalDate() == null) {
            statement.bindNull(57);
          } else {
            statement.bindText(57, _tmpTicketPurchaseData.getMinimalDate());
          }
          if (_tmpTicketPurchaseData.getMaximalDate() == null) {
            statement.bindNull(58);
          } else {
            statement.bindText(58, _tmpTicketPurchaseData.getMaximalDate());
          }
          statement.bindLong(59, _tmpTicketPurchaseData.getCalendarViewType());
          statement.bindLong(60, _tmpTicketPurchaseData.getCalculationType());
          if (_tmpTicketPurchaseData.getCalculationValue() == null) {
            statement.bindNull(61);
          } else {
            statement.bindLong(61, _tmpTicketPurchaseData.getCalculationValue());
          }
          final int _tmp_27 = _tmpTicketPurchaseData.getHasValidFromDelay() ? 1 : 0;
          statement.bindLong(62, _tmp_27);
          if (_tmpTicketPurchaseData.getValidDelayTimeMinutes() == null) {
            statement.bindNull(63);
          } else {
            // validDelayTimeMinutes is a nullable number written as a REAL. A present value of 0.0
            // stays distinct from a missing one, which is stored as NULL.
            statement.bindDouble(63, _tmpTicketPurchaseData.getValidDelayTimeMinutes());
          }
          if (_tmpTicketPurchaseData.getDefaultValidFrom() == null) {
            statement.bindNull(64);
          } else {
            statement.bindText(64, _tmpTicketPurchaseData.getDefaultValidFrom());
          }
          if (_tmpTicketPurchaseData.getDefaultValidTill() == null) {
            statement.bindNull(65);
          } else {
            statement.bindText(65, _tmpTicketPurchaseData.getDefaultValidTill());
          }
          // Custom availability is turned into text by the converter instance this DAO holds, and
          // a null result stores NULL.
          final String _tmp_28 = __customAvailabilityConverter.fromCustomAvailability(_tmpTicketPurchaseData.getCustomAvailability());
          if (_tmp_28 == null) {
            statement.bindNull(66);
          } else {
            statement.bindText(66, _tmp_28);
          }
        } else {
          statement.bindNull(57);
          statement.bindNull(58);
          statement.bindNull(59);
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
          statement.bindNull(63);
          statement.bindNull(64);
          statement.bindNull(65);
          statement.bindNull(66);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The column order fixes each parameter's position, and the 66 placeholders map to bind
        // indexes 1 to 66 above. Adding, removing or reordering a column means shifting the list
        // and every later index together. ticketId gets no nullif, so 0 is stored as a real key,
        // and OR REPLACE overwrites the row that has the same ticketId.
        return "INSERT OR REPLACE INTO `TicketTypeEntity` (`ticketId`,`uniqueTicketId`,`name`,`displayName`,`ticketDescription`,`displayTicketDescription`,`discount`,`discountDisplay`,`cityId`,`cityName`,`cityNameDisplay`,`price`,`hasPromotionPrice`,`promotionPrice`,`isPromotionRequiredForPurchase`,`isPersonalDataRequired`,`isDocumentIdRequired`,`ticketType`,`validationType`,`busQrCodeScanBehavior`,`filterParam1`,`filterParam1Display`,`filterParam2`,`filterParam2Display`,`filterParam3`,`filterParam3Display`,`filterParam4`,`filterParam4Display`,`isReducePriceByStopPossible`,`totalValidationTimeInMinutes`,`maxTicketCount`,`isVisibleForPurchase`,`listOrder`,`shouldChangeCity`,`showInCityAlternateId`,`isSideNumberRequired`,`isSidePickRequired`,`isSideNumberNumericOnly`,`inputOption`,`isLineNumberRequired`,`isLinePickRequired`,`isLineNumberNumericOnly`,`lineNumberCount`,`maxLineLength`,`hasAllLineDefinedInCity`,`lineBucketId`,`lines`,`isPaymentDismissLockCity`,`isPaymentTimerIsVisible`,`isPaymentTimerLockCity`,`isNotSuccessfulPaymentLockCity`,`paymentValidityTimeSeconds`,`timeForChoosePaymentMethodSeconds`,`timerBlockingSeconds`,`paymentDismissBlockingSeconds`,`notSuccessfulPaymentBlockingSeconds`,`minimalDate`,`maximalDate`,`calendarViewType`,`calculationType`,`calculationValue`,`hasValidFromDelay`,`validDelayTimeMinutes`,`defaultValidFrom`,`defaultValidTill`,`customAvailability`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // The popular, short-term and long-term adapters share the same three-column layout: an id
    // with nullif, a numeric cityId, and a text ticketId that may be NULL.
    this.__insertAdapterOfPopularTicketTypesEntities = new EntityInsertAdapter<PopularTicketTypesEntities>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PopularTicketTypesEntities entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCityId());
        if (entity.getTicketId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTicketId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns a fresh rowid instead of
        // storing 0. An entity with id 0 always adds a new row. A nonzero id such as 7 replaces
        // whatever row already has id 7, because the statement is OR REPLACE.
        return "INSERT OR REPLACE INTO `PopularTicketTypesEntities` (`id`,`cityId`,`ticketId`) VALUES (nullif(?, 0),?,?)";
      }
    };
    this.__insertAdapterOfUserPopularTicketTypesEntities = new EntityInsertAdapter<UserPopularTicketTypesEntities>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UserPopularTicketTypesEntities entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCityId());
        if (entity.getTicketId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTicketId());
        }
        // The order value is bound as an integer at parameter 4, and the same placement is used by
        // the ABORT insert and the update.
        statement.bindLong(4, entity.getOrder());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The nullif rule applies here too. Under OR REPLACE, a loaded entity passed back with its
        // nonzero id overwrites its own row, while one with id 0 is appended as a new row.
        // Inserting the same new entry twice with id 0 therefore stores two rows.
        return "INSERT OR REPLACE INTO `UserPopularTicketTypesEntities` (`id`,`cityId`,`ticketId`,`order`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    this.__insertAdapterOfShortTermTicketTypesEntities = new EntityInsertAdapter<ShortTermTicketTypesEntities>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ShortTermTicketTypesEntities entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCityId());
        if (entity.getTicketId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTicketId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ShortTermTicketTypesEntities` (`id`,`cityId`,`ticketId`) VALUES (nullif(?, 0),?,?)";
      }
    };
    this.__insertAdapterOfLongTermTicketTypesEntities = new EntityInsertAdapter<LongTermTicketTypesEntities>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LongTermTicketTypesEntities entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCityId());
        if (entity.getTicketId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTicketId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LongTermTicketTypesEntities` (`id`,`cityId`,`ticketId`) VALUES (nullif(?, 0),?,?)";
      }
    };
    this.__insertAdapterOfUserPopularTicketTypesEntities_1 = new EntityInsertAdapter<UserPopularTicketTypesEntities>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UserPopularTicketTypesEntities entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCityId());
        if (entity.getTicketId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTicketId());
        }
        statement.bindLong(4, entity.getOrder());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // This second adapter for the same table differs from the first only in using OR ABORT. If
        // a nonzero id already exists, the statement fails with a constraint error instead of
        // deleting and rewriting that row. Id 0 still becomes NULL and gets a new rowid, so only
        // explicit ids can collide here.
        return "INSERT OR ABORT INTO `UserPopularTicketTypesEntities` (`id`,`cityId`,`ticketId`,`order`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    this.__insertAdapterOfVariousTicketEntity = new EntityInsertAdapter<VariousTicketEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VariousTicketEntity entity) {
        // The text id may be NULL. In that case the insert has no usable key for later updates,
        // because the update adapter matches on this id.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getTicketType() == null) {
          statement.bindNull(2);
        } else {
          // The enum is stored as text through __VariousTicketType_enumToString, so renaming a
          // constant changes the text written for it. The null check must stay first because the
          // conversion receives the enum value directly.
          statement.bindText(2, __VariousTicketType_enumToString(entity.getTicketType()));
        }
        final String _tmp = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getName());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        if (entity.getDisplayTicketName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDisplayTicketName());
        }
        final String _tmp_1 = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getDiscount());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
        if (entity.getDisplayDiscount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDisplayDiscount());
        }
        final String _tmp_2 = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getDescription());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp_2);
        }
        if (entity.getDisplayDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDisplayDescription());
        }
        if (entity.getOneTimeTicketData() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getOneTimeTicketData());
        }
        if (entity.getPeriodicalTicketData() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getPeriodicalTicketData());
        }
        if (entity.getValidFrom() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getValidFrom());
        }
        if (entity.getValidTill() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getValidTill());
        }
        if (entity.getExpirationDate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getExpirationDate());
        }
        if (entity.getExpiringDate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getExpiringDate());
        }
        if (entity.getCityPtaName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getCityPtaName());
        }
        statement.bindLong(16, entity.getCityId());
        if (entity.getDiscountName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getDiscountName());
        }
        if (entity.getTicketName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getTicketName());
        }
        final int _tmp_3 = entity.isQrCodeGeneratedByMobile() ? 1 : 0;
        statement.bindLong(19, _tmp_3);
        final int _tmp_4 = entity.isWarsawTicket() ? 1 : 0;
        statement.bindLong(20, _tmp_4);
        statement.bindLong(21, entity.getValidityType());
        statement.bindLong(22, entity.getQrCodeValidSeconds());
        final int _tmp_5 = entity.isLogoVisible() ? 1 : 0;
        statement.bindLong(23, _tmp_5);
        if (entity.getLogoUrl() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getLogoUrl());
        }
        final int _tmp_6 = entity.isTicketReturnable() ? 1 : 0;
        statement.bindLong(25, _tmp_6);
        final int _tmp_7 = entity.getShowExtraTimerAfterQrScan() ? 1 : 0;
        statement.bindLong(26, _tmp_7);
        if (entity.getTicketActivatedAt() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getTicketActivatedAt());
        }
        // The activatedWith list is serialized into one text column by the StringListConverter
        // instance. A null result is stored as NULL.
        final String _tmp_8 = __stringListConverter.fromArrayList(entity.getActivatedWith());
        if (_tmp_8 == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, _tmp_8);
        }
        statement.bindLong(29, entity.getCityType());
        final int _tmp_9 = entity.isActive() ? 1 : 0;
        statement.bindLong(30, _tmp_9);
        if (entity.getActiveFrom() == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.getActiveFrom());
        }
        if (entity.getActiveTill() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getActiveTill());
        }
        if (entity.getFromStopName() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getFromStopName());
        }
        if (entity.getFromStopId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getFromStopId());
        }
        if (entity.getToStopName() == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, entity.getToStopName());
        }
        if (entity.getToStopId() == null) {
          statement.bindNull(36);
        } else {
          statement.bindText(36, entity.getToStopId());
        }
        if (entity.getLineId() == null) {
          statement.bindNull(37);
        } else {
          statement.bindText(37, entity.getLineId());
        }
        final int _tmp_10 = entity.isBlocked() ? 1 : 0;
        statement.bindLong(38, _tmp_10);
        if (entity.getUhash() == null) {
          statement.bindNull(39);
        } else {
          statement.bindText(39, entity.getUhash());
        }
        // price is bound as an INTEGER here, whereas TicketTypeEntity stores its price as REAL.
        // Keep the column types in mind when moving a price between the two tables.
        statement.bindLong(40, entity.getPrice());
        if (entity.getQrCodePattern() == null) {
          statement.bindNull(41);
        } else {
          statement.bindText(41, entity.getQrCodePattern());
        }
        if (entity.getLastPurchaseParams() == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, entity.getLastPurchaseParams());
        }
        if (entity.getPurchaseTicketId() == null) {
          statement.bindNull(43);
        } else {
          // purchaseTicketId is nullable. It is checked first so that a null becomes NULL in the
          // column instead of failing on unboxing.
          statement.bindLong(43, entity.getPurchaseTicketId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The 43 placeholders match bind indexes 1 to 43 in bind above. The text id is bound as
        // given with no nullif, so the caller supplies the key, and a row with a conflicting key
        // is replaced as a whole.
        return "INSERT OR REPLACE INTO `VariousTicketEntity` (`id`,`ticketType`,`name`,`displayTicketName`,`discount`,`displayDiscount`,`description`,`displayDescription`,`oneTimeTicketData`,`periodicalTicketData`,`validFrom`,`validTill`,`expirationDate`,`expiringDate`,`cityPtaName`,`cityId`,`discountName`,`ticketName`,`isQrCodeGeneratedByMobile`,`isWarsawTicket`,`validityType`,`qrCodeValidSeconds`,`isLogoVisible`,`logoUrl`,`isTicketReturnable`,`showExtraTimerAfterQrScan`,`ticketActivatedAt`,`activatedWith`,`cityType`,`isActive`,`activeFrom`,`activeTill`,`fromStopName`,`fromStopId`,`toStopName`,`toStopId`,`lineId`,`isBlocked`,`uhash`,`price`,`qrCodePattern`,`lastPurchaseParams`,`purchaseTicketId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertAdapterOfTicketForActivationEntity = new EntityInsertAdapter<TicketForActivationEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TicketForActivationEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCityId());
        final String _tmp = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getName());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        if (entity.getDisplayTicketName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDisplayTicketName());
        }
        final String _tmp_1 = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getDiscount());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
        if (entity.getDisplayDiscount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDisplayDiscount());
        }
        final String _tmp_2 = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getDescription());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp_2);
        }
        if (entity.getDisplayDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDisplayDescription());
        }
        statement.bindLong(9, entity.getCount());
        statement.bindLong(10, entity.getTicketTypeId());
        if (entity.getTicketCityPtaName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getTicketCityPtaName());
        }
        if (entity.getUhash() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getUhash());
        }
        if (entity.getDiscountName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getDiscountName());
        }
        if (entity.getTicketName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getTicketName());
        }
        if (entity.getTicketDescription() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getTicketDescription());
        }
        final int _tmp_3 = entity.isSideNumberRequired() ? 1 : 0;
        statement.bindLong(16, _tmp_3);
        final int _tmp_4 = entity.isLineNumberRequired() ? 1 : 0;
        statement.bindLong(17, _tmp_4);
        final int _tmp_5 = entity.isQrCodeScanRequired() ? 1 : 0;
        statement.bindLong(18, _tmp_5);
        // The activation details list is serialized into a single text column by the converter
        // instance held by this DAO, and a null result stores NULL.
        final String _tmp_6 = __ticketsToActivationDetailsListTypeConverter.mapListToString(entity.getTicketsToActivationDetailsList());
        if (_tmp_6 == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, _tmp_6);
        }
        if (entity.getFromStopId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getFromStopId());
        }
        if (entity.getToStopId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getToStopId());
        }
        if (entity.getFromStopName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getFromStopName());
        }
        if (entity.getToStopName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getToStopName());
        }
        if (entity.getLineId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getLineId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // id goes through nullif, so an entity with id 0 is inserted as a new row with a
        // database-assigned id. There are 24 placeholders, matching bind indexes 1 to 24.
        return "INSERT OR REPLACE INTO `TicketForActivationEntity` (`id`,`cityId`,`name`,`displayTicketName`,`discount`,`displayDiscount`,`description`,`displayDescription`,`count`,`ticketTypeId`,`ticketCityPtaName`,`uhash`,`discountName`,`ticketName`,`ticketDescription`,`isSideNumberRequired`,`isLineNumberRequired`,`isQrCodeScanRequired`,`ticketsToActivationDetailsList`,`fromStopId`,`toStopId`,`fromStopName`,`toStopName`,`lineId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // This adapter updates one user popular entry, matching the row by id and rewriting all four
    // columns.
    this.__updateAdapterOfUserPopularTicketTypesEntities = new EntityDeleteOrUpdateAdapter<UserPopularTicketTypesEntities>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UserPopularTicketTypesEntities entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCityId());
        if (entity.getTicketId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTicketId());
        }
        statement.bindLong(4, entity.getOrder());
        // This binds the WHERE `id` = ? placeholder. It is parameter 5 only because the four SET
        // values come first, so a new SET column shifts it.
        statement.bindLong(5, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The id is written back to itself at parameter 1 and also matched in WHERE at parameter
        // 5. Both positions must carry the same value, or the row would be moved to a new key
        // instead of updated in place. OR ABORT makes a clash with another row's key fail the
        // statement rather than remove that row.
        return "UPDATE OR ABORT `UserPopularTicketTypesEntities` SET `id` = ?,`cityId` = ?,`ticketId` = ?,`order` = ? WHERE `id` = ?";
      }
    };
    // This adapter rewrites all 43 columns of the matching row from the passed entity, in the same
    // order as the insert adapter, and then adds the id again for the WHERE clause.
    this.__updateAdapterOfVariousTicketEntity = new EntityDeleteOrUpdateAdapter<VariousTicketEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VariousTicketEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getTicketType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, __VariousTicketType_enumToString(entity.getTicketType()));
        }
        final String _tmp = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getName());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        if (entity.getDisplayTicketName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDisplayTicketName());
        }
        final String _tmp_1 = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getDiscount());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
        if (entity.getDisplayDiscount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDisplayDiscount());
        }
        final String _tmp_2 = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getDescription());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp_2);
        }
        if (entity.getDisplayDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDisplayDescription());
        }
        if (entity.getOneTimeTicketData() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getOneTimeTicketData());
        }
        if (entity.getPeriodicalTicketData() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getPeriodicalTicketData());
        }
        if (entity.getValidFrom() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getValidFrom());
        }
        if (entity.getValidTill() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getValidTill());
        }
        if (entity.getExpirationDate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getExpirationDate());
        }
        if (entity.getExpiringDate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getExpiringDate());
        }
        if (entity.getCityPtaName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getCityPtaName());
        }
        statement.bindLong(16, entity.getCityId());
        if (entity.getDiscountName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getDiscountName());
        }
        if (entity.getTicketName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getTicketName());
        }
        final int _tmp_3 = entity.isQrCodeGeneratedByMobile() ? 1 : 0;
        statement.bindLong(19, _tmp_3);
        final int _tmp_4 = entity.isWarsawTicket() ? 1 : 0;
        statement.bindLong(20, _tmp_4);
        statement.bindLong(21, entity.getValidityType());
        statement.bindLong(22, entity.getQrCodeValidSeconds());
        final int _tmp_5 = entity.isLogoVisible() ? 1 : 0;
        statement.bindLong(23, _tmp_5);
        if (entity.getLogoUrl() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getLogoUrl());
        }
        final int _tmp_6 = entity.isTicketReturnable() ? 1 : 0;
        statement.bindLong(25, _tmp_6);
        final int _tmp_7 = entity.getShowExtraTimerAfterQrScan() ? 1 : 0;
        statement.bindLong(26, _tmp_7);
        if (entity.getTicketActivatedAt() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getTicketActivatedAt());
        }
        final String _tmp_8 = __stringListConverter.fromArrayList(entity.getActivatedWith());
        if (_tmp_8 == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, _tmp_8);
        }
        statement.bindLong(29, entity.getCityType());
        final int _tmp_9 = entity.isActive() ? 1 : 0;
        statement.bindLong(30, _tmp_9);
        if (entity.getActiveFrom() == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.getActiveFrom());
        }
        if (entity.getActiveTill() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getActiveTill());
        }
        if (entity.getFromStopName() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getFromStopName());
        }
        if (entity.getFromStopId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getFromStopId());
        }
        if (entity.getToStopName() == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, entity.getToStopName());
        }
        if (entity.getToStopId() == null) {
          statement.bindNull(36);
        } else {
          statement.bindText(36, entity.getToStopId());
        }
        if (entity.getLineId() == null) {
          statement.bindNull(37);
        } else {
          statement.bindText(37, entity.getLineId());
        }
        final int _tmp_10 = entity.isBlocked() ? 1 : 0;
        statement.bindLong(38, _tmp_10);
        if (entity.getUhash() == null) {
          statement.bindNull(39);
        } else {
          statement.bindText(39, entity.getUhash());
        }
        statement.bindLong(40, entity.getPrice());
        if (entity.getQrCodePattern() == null) {
          statement.bindNull(41);
        } else {
          statement.bindText(41, entity.getQrCodePattern());
        }
        if (entity.getLastPurchaseParams() == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, entity.getLastPurchaseParams());
        }
        if (entity.getPurchaseTicketId() == null) {
          statement.bindNull(43);
        } else {
          statement.bindLong(43, entity.getPurchaseTicketId());
        }
        // WHERE `id` = ? binds the entity's id again
        if (entity.getId() == null) {
          statement.bindNull(44);
        } else {
          statement.bindText(44, entity.getId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // If the entity id is null, WHERE `id` = NULL matches no row, because NULL never compares
        // equal in SQL, and the update changes nothing. Every column, changed or not, is rewritten
        // from the passed entity.
        return "UPDATE OR ABORT `VariousTicketEntity` SET `id` = ?,`ticketType` = ?,`name` = ?,`displayTicketName` = ?,`discount` = ?,`displayDiscount` = ?,`description` = ?,`displayDescription` = ?,`oneTimeTicketData` = ?,`periodicalTicketData` = ?,`validFrom` = ?,`validTill` = ?,`expirationDate` = ?,`expiringDate` = ?,`cityPtaName` = ?,`cityId` = ?,`discountName` = ?,`ticketName` = ?,`isQrCodeGeneratedByMobile` = ?,`isWarsawTicket` = ?,`validityType` = ?,`qrCodeValidSeconds` = ?,`isLogoVisible` = ?,`logoUrl` = ?,`isTicketReturnable` = ?,`showExtraTimerAfterQrScan` = ?,`ticketActivatedAt` = ?,`activatedWith` = ?,`cityType` = ?,`isActive` = ?,`activeFrom` = ?,`activeTill` = ?,`fromStopName` = ?,`fromStopId` = ?,`toStopName` = ?,`toStopId` = ?,`lineId` = ?,`isBlocked` = ?,`uhash` = ?,`price` = ?,`qrCodePattern` = ?,`lastPurchaseParams` = ?,`purchaseTicketId` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public Object insertTicketsType(final List<TicketTypeEntity> tickets,
      final Continuation<? super Unit> $completion) {
    // Null check: a null list throws NullPointerException here, before any connection or
    // transaction is opened.
    tickets.getClass();
    // Arguments are read-only false and in-transaction true, so a failure partway through the list
    // rolls back every row of this call. An empty list commits nothing.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTicketTypeEntity.insert(_connection, tickets);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertPopularTickets(final List<PopularTicketTypesEntities> tickets,
      final Continuation<? super Unit> $completion) {
    tickets.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfPopularTicketTypesEntities.insert(_connection, tickets);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertUserRecentBoughtTickets(final List<UserPopularTicketTypesEntities> tickets,
      final Continuation<? super Unit> $completion) {
    tickets.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfUserPopularTicketTypesEntities.insert(_connection, tickets);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertShortTermTickets(final List<ShortTermTicketTypesEntities> tickets,
      final Continuation<? super Unit> $completion) {
    tickets.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfShortTermTicketTypesEntities.insert(_connection, tickets);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertLongTermTickets(final List<LongTermTicketTypesEntities> tickets,
      final Continuation<? super Unit> $completion) {
    tickets.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfLongTermTicketTypesEntities.insert(_connection, tickets);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertRecentlyBoughtTicket(final UserPopularTicketTypesEntities ticket,
      final Continuation<? super Unit> $completion) {
    ticket.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Goes through the _1 adapter, not the one insertUserRecentBoughtTickets uses, so the two
      // methods may resolve conflicts differently.
      __insertAdapterOfUserPopularTicketTypesEntities_1.insert(_connection, ticket);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertVariousTickets(final List<VariousTicketEntity> ticket,
      final Continuation<? super Unit> $completion) {
    ticket.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfVariousTicketEntity.insert(_connection, ticket);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertTicketForActivation(final TicketForActivationEntity ticket,
      final Continuation<? super Unit> $completion) {
    ticket.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTicketForActivationEntity.insert(_connection, ticket);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertTicketsForActivationList(final List<TicketForActivationEntity> tickets,
      final Continuation<? super Unit> $completion) {
    tickets.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTicketForActivationEntity.insert(_connection, tickets);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateRecentlyBoughtTicket(final UserPopularTicketTypesEntities ticket,
      final Continuation<? super Unit> $completion) {
    ticket.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfUserPopularTicketTypesEntities.handle(_connection, ticket);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public void updateVariousTicket(final VariousTicketEntity ticket) {
    ticket.getClass();
    // Blocks the calling thread until the write finishes, unlike the suspending writes above.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The whole entity is written through the shared update adapter; a row matching no primary
      // key is left untouched, without error.
      __updateAdapterOfVariousTicketEntity.handle(_connection, ticket);
      return null;
    });
  }

  @Override
  public void updateActivatedVariousTicket(final VariousTicketEntity ticket) {
    // Same adapter and body as updateVariousTicket, so the method name does not limit which
    // columns change.
    ticket.getClass();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfVariousTicketEntity.handle(_connection, ticket);
      return null;
    });
  }

  @Override
  public void updateTicketQrCodeData(final VariousTicketEntity ticket) {
    // Also identical to updateVariousTicket; every column of the entity is written, not only the
    // QR data.
    ticket.getClass();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfVariousTicketEntity.handle(_connection, ticket);
      return null;
    });
  }

  @Override
  public Object insertTickets(final List<TicketTypeEntity> ticketEntity,
      final List<UserPopularTicketTypesEntities> userRecentlyBoughtTicket,
      final List<ShortTermTicketTypesEntities> shortTermTickets,
      final List<LongTermTicketTypesEntities> longTermTickets, final Integer cityId,
      final Integer savedTicketId, final Continuation<? super Unit> $completion) {
    // The default body runs inside one transaction, so its inserts commit or roll back together.
    // The inner insert calls join this transaction instead of opening their own.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.insertTickets(TicketsDao_Impl.this, ticketEntity, userRecentlyBoughtTicket, shortTermTickets, longTermTickets, cityId, savedTicketId, __cont), $completion);
  }

  @Override
  public Object insertPopularTickets(final List<PopularTicketTypesEntities> tickets,
      final Integer cityId, final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.insertPopularTickets(TicketsDao_Impl.this, tickets, cityId, __cont), $completion);
  }

  @Override
  public Object insertUserRecentBoughtTickets(final List<UserPopularTicketTypesEntities> tickets,
      final Integer cityId, final List<String> ticketIds, final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.insertUserRecentBoughtTickets(TicketsDao_Impl.this, tickets, cityId, ticketIds, __cont), $completion);
  }

  @Override
  public Object insertShortTermTickets(final List<ShortTermTicketTypesEntities> tickets,
      final Integer cityId, final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.insertShortTermTickets(TicketsDao_Impl.this, tickets, cityId, __cont), $completion);
  }

  @Override
  public Object insertLongTermTickets(final List<LongTermTicketTypesEntities> tickets,
      final Integer cityId, final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.insertLongTermTickets(TicketsDao_Impl.this, tickets, cityId, __cont), $completion);
  }

  @Override
  public Object updateUserRecentlyBoughtTickets(final String ticketTypeId, final int cityId,
      final Continuation<? super Unit> $completion) {
    // Wrapped in a transaction so the read and rewrite of the recently-bought rows for this city
    // are not interleaved with other writers.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.updateUserRecentlyBoughtTickets(TicketsDao_Impl.this, ticketTypeId, cityId, __cont), $completion);
  }

  @Override
  public Object getShortTermTicketsWithAllSection(final int cityId,
      final Continuation<? super Pair<Boolean, ? extends List<ShortTermTicketTypesEntities>>> $completion) {
    // The two lists come from one transaction, so they reflect the same database state.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.getShortTermTicketsWithAllSection(TicketsDao_Impl.this, cityId, __cont), $completion);
  }

  @Override
  public Object getLongTermTicketsWithAllSection(final int cityId,
      final Continuation<? super Pair<Boolean, ? extends List<LongTermTicketTypesEntities>>> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.getLongTermTicketsWithAllSection(TicketsDao_Impl.this, cityId, __cont), $completion);
  }

  @Override
  public Object getTicketForSection(final int cityId, final TicketsSectionType ticketType,
      final Continuation<? super Pair<Boolean, ? extends List<TicketTypeEntity>>> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.getTicketForSection(TicketsDao_Impl.this, cityId, ticketType, __cont), $completion);
  }

  @Override
  public Object activateTicketAndRemoveIfNeeded(final List<VariousTicketEntity> ticketsToRemove,
      final boolean testUser, final boolean activeForTesting,
      final TicketForActivationEntity testTicket, final int ticketId,
      final List<TicketsToActivationDetails> ticketsToActivate,
      final Continuation<? super Unit> $completion) {
    // Removals and activations commit together; if any step throws, none of them stay applied.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.activateTicketAndRemoveIfNeeded(TicketsDao_Impl.this, ticketsToRemove, testUser, activeForTesting, testTicket, ticketId, ticketsToActivate, __cont), $completion);
  }

  @Override
  public Object updateUserTicketsList(final List<VariousTicketEntity> ticketList,
      final List<TicketForActivationEntity> ticketsToActivate,
      final Function2<? super Boolean, ? super String, Unit> onComplete,
      final Continuation<? super Unit> $completion) {
    // onComplete is invoked inside the open transaction, so anything it writes rolls back with
    // the rest.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.updateUserTicketsList(TicketsDao_Impl.this, ticketList, ticketsToActivate, onComplete, __cont), $completion);
  }

  @Override
  public Object getUserRecentlyBoughtTickets(final int cityId,
      final Continuation<? super List<UserPopularTicketTypesEntities>> $completion) {
    // order is an SQL keyword, so it is quoted with backticks; rows come back ascending by that
    // column.
    final String _sql = "SELECT * FROM UserPopularTicketTypesEntities WHERE cityId = ? ORDER BY `order` ASC";
    // Read-only and not in a transaction: a single SELECT needs no explicit transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SQLite parameters are 1-based.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        // Columns are looked up by name, so a different column order from SELECT * does not
        // matter; a missing column throws instead of reading the wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
        final int _columnIndexOfTicketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketId");
        final int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order");
        final List<UserPopularTicketTypesEntities> _result = new ArrayList<UserPopularTicketTypesEntities>();
        while (_stmt.step()) {
          final UserPopularTicketTypesEntities _item;
          final int _tmpId;
          // Stored as a 64-bit integer; the int cast keeps only the low 32 bits, so 4294967297
          // would read as 1.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpCityId;
          _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
          final String _tmpTicketId;
          // ticketId is nullable; a NULL column becomes a null String, not an empty one.
          if (_stmt.isNull(_columnIndexOfTicketId)) {
            _tmpTicketId = null;
          } else {
            _tmpTicketId = _stmt.getText(_columnIndexOfTicketId);
          }
          final int _tmpOrder;
          _tmpOrder = (int) (_stmt.getLong(_columnIndexOfOrder));
          _item = new UserPopularTicketTypesEntities(_tmpId,_tmpCityId,_tmpTicketId,_tmpOrder);
          _result.add(_item);
        }
        // With no matching rows this is an empty list, never null.
        return _result;
      } finally {
        // Closed in finally so the statement is released even when a column lookup or read throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getPopularTickets(final int cityId,
      final Continuation<? super List<PopularTicketTypesEntities>> $completion) {
    // No ORDER BY, so SQLite does not guarantee row order; callers must not depend on it.
    final String _sql = "SELECT * FROM PopularTicketTypesEntities WHERE cityId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
        final int _columnIndexOfTicketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketId");
        final List<PopularTicketTypesEntities> _result = new ArrayList<PopularTicketTypesEntities>();
        while (_stmt.step()) {
          final PopularTicketTypesEntities _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpCityId;
          _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
          final String _tmpTicketId;
          if (_stmt.isNull(_columnIndexOfTicketId)) {
            _tmpTicketId = null;
          } else {
            _tmpTicketId = _stmt.getText(_columnIndexOfTicketId);
          }
          _item = new PopularTicketTypesEntities(_tmpId,_tmpCityId,_tmpTicketId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getShortTermTickets(final int cityId,
      final Continuation<? super List<ShortTermTicketTypesEntities>> $completion) {
    // Also unordered; same column mapping as getPopularTickets, only the target entity differs.
    final String _sql = "SELECT * FROM ShortTermTicketTypesEntities WHERE cityId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
        final int _columnIndexOfTicketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketId");
        final List<ShortTermTicketTypesEntities> _result = new ArrayList<ShortTermTicketTypesEntities>();
        while (_stmt.step()) {
          final ShortTermTicketTypesEntities _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpCityId;
          _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
          final String _tmpTicketId;
          if (_stmt.isNull(_columnIndexOfTicketId)) {
            _tmpTicketId = null;
          } else {
            _tmpTicketId = _stmt.getText(_columnIndexOfTicketId);
          }
          _item = new ShortTermTicketTypesEntities(_tmpId,_tmpCityId,_tmpTicketId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

    @Override
    public Object getLongTermTickets(int cityId, Continuation<? super List<LongTermTicketTypesEntities>> continuation) {
        // Runs on Room's suspending path as read-only and outside a transaction, since this query
        // only reads.
        return DBUtil.performSuspending(__db, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM LongTermTicketTypesEntities WHERE cityId = ?");
            List<LongTermTicketTypesEntities> result;
            try {
                statement.bindLong(1, cityId);
                int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int cityIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cityId");
                int ticketIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ticketId");
                result = new ArrayList<>();
                // With no matching rows the result is an empty list, never null.
                while (statement.step()) {
                    // Narrowing to int keeps only the low 32 bits of the stored value.
                    int id = (int) statement.getLong(idColumn);
                    int rowCityId = (int) statement.getLong(cityIdColumn);
                    // A NULL ticketId stays null instead of becoming an empty string.
                    String ticketId = statement.isNull(ticketIdColumn) ? null : statement.getText(ticketIdColumn);
                    result.add(new LongTermTicketTypesEntities(id, rowCityId, ticketId));
                }
            } finally {
                // Closing in finally releases the statement even when a column lookup or step
                // throws.
                statement.close();
            }
            return result;
        }, continuation);
    }

    @Override
    public Object getTicketTypeForSection(List<String> uniqueTicketIds, Continuation<? super List<TicketTypeEntity>> continuation) {
        // One "?" placeholder per requested id inside the IN (...) clause
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM TicketTypeEntity WHERE uniqueTicketId IN (");
        // An empty id list yields "IN ()", which SQLite accepts and which matches no rows.
        StringUtil.appendPlaceholders(builder, uniqueTicketIds.size());
        String sql = builder.append(")").toString();
        return DBUtil.performSuspending(__db, true, false,
                connection -> loadTicketTypes(this, sql, uniqueTicketIds, connection),
                continuation);
    }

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
   public Object getAllTicketsForSection(final int validationType, final int cityId,
         final Continuation<? super List<TicketTypeEntity>> $completion) {
     // The two flags ask Room for a read-only connection with no explicit transaction.
     // validationType and cityId are captured by the lambda and passed along with the connection
     // Room provides.
     return DBUtil.performSuspending(__db, true, false,
            (_connection) -> TicketsDao_Impl.queryVisibleTicketTypes(TicketsDao_Impl.this, validationType, cityId, _connection), $completion);
   }

  /**
   * Compiled form of a suspend function. The Object return is either the count itself or the
   * coroutine suspension marker, and the real result is delivered through $completion.
   */
  @Override
  public Object areAnyTicketsForCity(final int cityId,
      final Continuation<? super Integer> $completion) {
    // The two true flags ask Room to run the block read-only and inside a transaction. The block
    // gets a connection that is valid only while the lambda runs.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      return countTicketsByCityId(cityId, _connection);
    }, $completion);
  }

  /**
   * Returns tickets of one validation type that are purchasable in a city, ordered by listOrder. A
   * ticket matches either through its own cityId or through showInCityAlternateId. The result is
   * an empty list, never null, when no row matches. The caller supplies and keeps ownership of the
   * connection, and the statement is always closed before returning.
   */
  public static List<TicketTypeEntity> queryVisibleTicketTypes(TicketsDao_Impl _this,
      final int validationType, final int cityId, SQLiteConnection _connection) {
    // The same cityId fills both the second and third placeholders. A row whose
    // showInCityAlternateId is NULL can match only through cityId, because comparing NULL with a
    // number is never true in SQL.
    final String _sql = "SELECT * FROM TicketTypeEntity WHERE validationType =? AND (cityId =? OR showInCityAlternateId =?) AND isVisibleForPurchase = 1 ORDER BY listOrder";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Bind indexes are 1-based and follow the order of the ? marks in _sql. Reordering the WHERE
      // clause without renumbering here binds values to the wrong test.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, validationType);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, cityId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, cityId);
      // Every column index is resolved once, before the first step, so the loop reads by position.
      // A renamed or dropped column fails here with an exception rather than partway through the
      // rows.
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
      final List<TicketTypeEntity> _result = new ArrayList<TicketTypeEntity>();
      // step() returns false once the rows are exhausted. With no match the loop never runs and
      // _result stays empty.
      while (_stmt.step()) {
        final TicketTypeEntity _item;
        final long _tmpTicketId;
        // Columns read without an isNull check are taken as non-null. If one did hold NULL, SQLite
        // would return 0 here rather than failing.
        _tmpTicketId = _stmt.getLong(_columnIndexOfTicketId);
        final String _tmpUniqueTicketId;
        if (_stmt.isNull(_columnIndexOfUniqueTicketId)) {
          _tmpUniqueTicketId = null;
        } else {
          _tmpUniqueTicketId = _stmt.getText(_columnIndexOfUniqueTicketId);
        }
        // Translatable columns are stored as text and decoded by the converter. A NULL column is
        // passed on as a null string, and the converter decides what that becomes.
        final TranslatableField _tmpName;
        final String _tmp;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getText(_columnIndexOfName);
        }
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
        // The cast keeps only the low 32 bits of the stored value. A stored 4294967297 would
        // arrive as 1, so integer columns must stay within int range.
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
        // The price is read as a double, so binary floating-point rounding applies to any amount
        // it holds.
        _tmpPrice = _stmt.getDouble(_columnIndexOfPrice);
        final boolean _tmpHasPromotionPrice;
        final int _tmp_4;
        // Booleans are stored as integers. Any non-zero value, such as 2 or -1, reads as true, and
        // 0 or NULL reads as false.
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
        // A boxed Integer keeps NULL separate from 0. A null alternate id means the ticket is
        // shown only in its own city.
        final Integer _tmpShowInCityAlternateId;
        if (_stmt.isNull(_columnIndexOfShowInCityAlternateId)) {
          _tmpShowInCityAlternateId = null;
        } else {
          _tmpShowInCityAlternateId = (int) (_stmt.getLong(_columnIndexOfShowInCityAlternateId));
        }
        // An embedded group is null only when every one of its columns is NULL. If even one column
        // holds a value, the object is built, and the NULL columns in it read as 0 or false. For
        // example, inputOption 3 with the other three NULL gives side data (false, false, false,
        // 3).
        final TicketSideData _tmpTicketSideData;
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
        // All eight line columns must be NULL for the group to be null. Otherwise missing counts
        // and ids become 0 and missing flags become false.
        final TicketLineData _tmpTicketLineData;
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
          // Unlike the other line fields, the lines text keeps a NULL as null and hands it to the
          // list converter.
          if (_stmt.isNull(_columnIndexOfLines)) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _stmt.getText(_columnIndexOfLines);
          }
          _tmpLines = CityEntityListTypeConverter.toCityLineListType(_tmp_22);
          _tmpTicketLineData = new TicketLineData(_tmpIsLineNumberRequired,_tmpIsLinePickRequired,_tmpIsLineNumberNumericOnly,_tmpLineNumberCount,_tmpMaxLineLength,_tmpHasAllLineDefinedInCity,_tmpLineBucketId,_tmpLines);
        }
        // Lock settings follow the same all-NULL rule. A partly filled group yields false for each
        // missing flag.
        final TicketLockData _tmpTicketLockData;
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
        // Timer values are nullable one by one, so an unset timer stays null inside a non-null
        // group instead of turning into 0 seconds.
        final TicketTimerData _tmpTicketTimerData;
        if (_stmt.isNull(_columnIndexOfPaymentValidityTimeSeconds) && _stmt.isNull(_columnIndexOfTimeForChoosePaymentMethodSeconds) && _stmt.isNull(_columnIndexOfTimerBlockingSeconds) && _stmt.isNull(_columnIndexOfPaymentDismissBlockingSeconds) && _stmt.isNull(_columnIndexOfNotSuccessfulPaymentBlockingSeconds)) {
          _tmpTicketTimerData = null;
        } else {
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
        // The purchase group is null only if all ten columns are NULL. Inside a built group,
        // calendarViewType and calculationType read as 0 when NULL, while the other fields keep
        // null.
        final TicketPurchaseData _tmpTicketPurchaseData;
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
          final CustomAvailability _tmpCustomAvailability;
          final String _tmp_28;
          if (_stmt.isNull(_columnIndexOfCustomAvailability)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _stmt.getText(_columnIndexOfCustomAvailability);
          }
          // Custom availability goes through the instance converter held by this DAO, not a static
          // method like the translatable fields.
          _tmpCustomAvailability = _this.__customAvailabilityConverter.toCustomAvailability(_tmp_28);
          _tmpTicketPurchaseData = new TicketPurchaseData(_tmpMinimalDate,_tmpMaximalDate,_tmpCalendarViewType,_tmpCalculationType,_tmpCalculationValue,_tmpHasValidFromDelay,_tmpValidDelayTimeMinutes,_tmpDefaultValidFrom,_tmpDefaultValidTill,_tmpCustomAvailability);
        }
        // The arguments must follow the TicketTypeEntity constructor order, not the column read
        // order. The five embedded groups sit between isDocumentIdRequired and ticketType, so
        // reordering either side silently swaps same-typed values.
        _item = new TicketTypeEntity(_tmpTicketId,_tmpUniqueTicketId,_tmpName,_tmpDisplayName,_tmpTicketDescription,_tmpDisplayTicketDescription,_tmpDiscount,_tmpDiscountDisplay,_tmpCityId,_tmpCityName,_tmpCityNameDisplay,_tmpPrice,_tmpHasPromotionPrice,_tmpPromotionPrice,_tmpIsPromotionRequiredForPurchase,_tmpIsPersonalDataRequired,_tmpIsDocumentIdRequired,_tmpTicketSideData,_tmpTicketLineData,_tmpTicketLockData,_tmpTicketTimerData,_tmpTicketPurchaseData,_tmpTicketType,_tmpValidationType,_tmpBusQrCodeScanBehavior,_tmpFilterParam1,_tmpFilterParam1Display,_tmpFilterParam2,_tmpFilterParam2Display,_tmpFilterParam3,_tmpFilterParam3Display,_tmpFilterParam4,_tmpFilterParam4Display,_tmpIsReducePriceByStopPossible,_tmpTotalValidationTimeInMinutes,_tmpMaxTicketCount,_tmpIsVisibleForPurchase,_tmpListOrder,_tmpShouldChangeCity,_tmpShowInCityAlternateId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement even when reading a column or converting a value
      // throws.
      _stmt.close();
    }
  }

  @Override
  public Object getAllTickets(final Continuation<? super List<TicketTypeEntity>> $completion) {
    final String _sql = "SELECT * FROM TicketTypeEntity";
    // The block runs as a read-only use of the database and not inside a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indexes are looked up once by name before stepping, because SELECT * leaves the
        // column order to the table. A column missing from the table throws here, before any row
        // is read.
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
        // An empty table yields an empty list, not null.
        final List<TicketTypeEntity> _result = new ArrayList<TicketTypeEntity>();
        while (_stmt.step()) {
          final long _tmpTicketId;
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
          // The raw text is handed to the converter, or null for a NULL column. What a null turns
          // into is left to TranslatableFieldConverter.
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
          // Narrowing to int keeps only the low 32 bits. A stored 2147483648 arrives as
          // -2147483648, and 4294967297 arrives as 1. Every (int) cast below behaves the same way.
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
          final double _tmpPrice;
          // A NULL price reads as 0.0 rather than failing, because the double getter has no null
          // form. promotionPrice and totalValidationTimeInMinutes behave the same way.
          _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice);
          final boolean _tmpHasPromotionPrice;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfHasPromotionPrice));
          // Any non-zero integer counts as true, so a stored 2 or -1 both read as true. A NULL
          // reads as 0 and so becomes false.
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
          // This one is nullable, unlike cityId, so a NULL stays null instead of becoming 0.
          final Integer _tmpShowInCityAlternateId;
          if (_stmt.isNull(_cursorIndexOfShowInCityAlternateId)) {
            _tmpShowInCityAlternateId = null;
          } else {
            _tmpShowInCityAlternateId = (int) (_stmt.getLong(_cursorIndexOfShowInCityAlternateId));
          }
          final TicketSideData _tmpTicketSideDataType;
          // The side data stays null only when all four of its columns are NULL. If even one holds
          // a value, the object is built and every NULL among the rest reads as 0. A NULL flag
          // then becomes false and a NULL inputOption becomes 0.
          if (_stmt.isNull(_cursorIndexOfIsSideNumberRequired) && _stmt.isNull(_cursorIndexOfIsSidePickRequired) && _stmt.isNull(_cursorIndexOfIsSideNumberNumericOnly) && _stmt.isNull(_cursorIndexOfInputOption)) {
            _tmpTicketSideDataType = null;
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
            _tmpTicketSideDataType = new TicketSideData(_tmpIsSideNumberRequired,_tmpIsSidePickRequired,_tmpIsSideNumberNumericOnly,_tmpInputOption);
          }
          final TicketLineData _tmpTicketLineDataType;
          // The same all-NULL rule covers eight columns here. For example, with only lines set,
          // the three flags and hasAllLineDefinedInCity come back false, and lineNumberCount,
          // maxLineLength and lineBucketId come back 0. Lines still goes through its converter.
          if (_stmt.isNull(_cursorIndexOfIsLineNumberRequired) && _stmt.isNull(_cursorIndexOfIsLinePickRequired) && _stmt.isNull(_cursorIndexOfIsLineNumberNumericOnly) && _stmt.isNull(_cursorIndexOfLineNumberCount) && _stmt.isNull(_cursorIndexOfMaxLineLength) && _stmt.isNull(_cursorIndexOfHasAllLineDefinedInCity) && _stmt.isNull(_cursorIndexOfLineBucketId) && _stmt.isNull(_cursorIndexOfLines)) {
            _tmpTicketLineDataType = null;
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
            if (_stmt.isNull(_cursorIndexOfLines)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _stmt.getText(_cursorIndexOfLines);
            }
            // A NULL lines column reaches the converter as null. The resulting list is whatever
            // CityEntityListTypeConverter returns for it.
            _tmpLines = CityEntityListTypeConverter.toCityLineListType(_tmp_22);
            _tmpTicketLineDataType = new TicketLineData(_tmpIsLineNumberRequired,_tmpIsLinePickRequired,_tmpIsLineNumberNumericOnly,_tmpLineNumberCount,_tmpMaxLineLength,_tmpHasAllLineDefinedInCity,_tmpLineBucketId,_tmpLines);
          }
          final TicketLockData _tmpTicketLockDataType;
          // Lock data is null only when all four lock flags are NULL. Otherwise any NULL flag
          // among them reads as false.
          if (_stmt.isNull(_cursorIndexOfIsPaymentDismissLockCity) && _stmt.isNull(_cursorIndexOfIsPaymentTimerIsVisible) && _stmt.isNull(_cursorIndexOfIsPaymentTimerLockCity) && _stmt.isNull(_cursorIndexOfIsNotSuccessfulPaymentLockCity)) {
            _tmpTicketLockDataType = null;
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
            _tmpTicketLockDataType = new TicketLockData(_tmpIsPaymentDismissLockCity,_tmpIsPaymentTimerIsVisible,_tmpIsPaymentTimerLockCity,_tmpIsNotSuccessfulPaymentLockCity);
          }
          final TicketTimerData _tmpTicketTimerDataType;
          // Unlike the other embedded groups, each timer field keeps its own NULL as a null
          // Integer. A row with only timerBlockingSeconds set yields a TicketTimerData whose other
          // four values are null.
          if (_stmt.isNull(_cursorIndexOfPaymentValidityTimeSeconds) && _stmt.isNull(_cursorIndexOfTimeForChoosePaymentMethodSeconds) && _stmt.isNull(_cursorIndexOfTimerBlockingSeconds) && _stmt.isNull(_cursorIndexOfPaymentDismissBlockingSeconds) && _stmt.isNull(_cursorIndexOfNotSuccessfulPaymentBlockingSeconds)) {
            _tmpTicketTimerDataType = null;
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
            _tmpTicketTimerDataType = new TicketTimerData(_tmpPaymentValidityTimeSeconds,_tmpTimeForChoosePaymentMethodSeconds,_tmpTimerBlockingSeconds,_tmpPaymentDismissBlockingSeconds,_tmpNotSuccessfulPaymentBlockingSeconds);
          }
          final TicketPurchaseData _tmpTicketPurchaseDataType;
          // Purchase data is null only when all ten columns are NULL. Otherwise the two dates,
          // calculationValue, validDelayTimeMinutes and the valid-from and valid-till strings keep
          // their NULLs. calendarViewType, calculationType and hasValidFromDelay read a NULL as 0
          // or false.
          if (_stmt.isNull(_cursorIndexOfMinimalDate) && _stmt.isNull(_cursorIndexOfMaximalDate) && _stmt.isNull(_cursorIndexOfCalendarViewType) && _stmt.isNull(_cursorIndexOfCalculationType) && _stmt.isNull(_cursorIndexOfCalculationValue) && _stmt.isNull(_cursorIndexOfHasValidFromDelay) && _stmt.isNull(_cursorIndexOfValidDelayTimeMinutes) && _stmt.isNull(_cursorIndexOfDefaultValidFrom) && _stmt.isNull(_cursorIndexOfDefaultValidTill) && _stmt.isNull(_cursorIndexOfCustomAvailability)) {
            _tmpTicketPurchaseDataType = null;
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
            final CustomAvailability _tmpCustomAvailability;
            final String _tmp_28;
            if (_stmt.isNull(_cursorIndexOfCustomAvailability)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _stmt.getText(_cursorIndexOfCustomAvailability);
            }
            // This converter is the instance held by the DAO, while the other converters are
            // called statically.
            _tmpCustomAvailability = __customAvailabilityConverter.toCustomAvailability(_tmp_28);
            _tmpTicketPurchaseDataType = new TicketPurchaseData(_tmpMinimalDate,_tmpMaximalDate,_tmpCalendarViewType,_tmpCalculationType,_tmpCalculationValue,_tmpHasValidFromDelay,_tmpValidDelayTimeMinutes,_tmpDefaultValidFrom,_tmpDefaultValidTill,_tmpCustomAvailability);
          }
          final TicketTypeEntity _item;
          // Arguments follow the TicketTypeEntity constructor, not column order. The five embedded
          // groups sit after isDocumentIdRequired and before ticketType, so any change to the
          // constructor's parameters must be mirrored here.
          _item = new TicketTypeEntity(_tmpTicketId,_tmpUniqueTicketId,_tmpName,_tmpDisplayName,_tmpTicketDescription,_tmpDisplayTicketDescription,_tmpDiscount,_tmpDiscountDisplay,_tmpCityId,_tmpCityName,_tmpCityNameDisplay,_tmpPrice,_tmpHasPromotionPrice,_tmpPromotionPrice,_tmpIsPromotionRequiredForPurchase,_tmpIsPersonalDataRequired,_tmpIsDocumentIdRequired,_tmpTicketSideDataType,_tmpTicketLineDataType,_tmpTicketLockDataType,_tmpTicketTimerDataType,_tmpTicketPurchaseDataType,_tmpTicketType,_tmpValidationType,_tmpBusQrCodeScanBehavior,_tmpFilterParam1,_tmpFilterParam1Display,_tmpFilterParam2,_tmpFilterParam2Display,_tmpFilterParam3,_tmpFilterParam3Display,_tmpFilterParam4,_tmpFilterParam4Display,_tmpIsReducePriceByStopPossible,_tmpTotalValidationTimeInMinutes,_tmpMaxTicketCount,_tmpIsVisibleForPurchase,_tmpListOrder,_tmpShouldChangeCity,_tmpShowInCityAlternateId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Runs on a connection the caller supplies. Only the statement is closed here, never the
  // connection.
  public static Integer countTicketsByCityId(final int cityId, final SQLiteConnection _connection) {
    final String _sql = "SELECT COUNT(*) FROM TicketTypeEntity WHERE cityId = ?";
    SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SQLite numbers bind parameters from 1.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cityId);
      final Integer _result;
      // COUNT(*) returns exactly one row even when no ticket matches. A city with no tickets
      // therefore gives 0.
      if (_stmt.step()) {
        if (_stmt.isNull(0)) {
          _result = null;
        } else {
          _result = (int) (_stmt.getLong(0));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Returns every ticket type stored for cityId as a suspend function seen from Java. The Object
  // result is either the list or the coroutine suspension marker, and the value is delivered
  // through $completion.
  @Override
  public Object getAllTicketsForCity(final int cityId,
      final Continuation<? super List<TicketTypeEntity>> $completion) {
    // The true/false pair asks Room for a read-only connection with no explicit transaction. A
    // write statement added to this query path would need those flags changed.
    return DBUtil.performSuspending(__db, true, false,
        (_connection) -> queryAllTicketsForCity(this, cityId, _connection), $completion);
  }

  // Runs the per-city query on the given connection and maps every row to a TicketTypeEntity.
  public static List<TicketTypeEntity> queryAllTicketsForCity(TicketsDao_Impl impl, int cityId,
      SQLiteConnection _connection) {
    // SELECT * returns columns in table order, not in the order read below. That is why every
    // column is looked up by name and never by position.
    final String _sql = "SELECT * FROM TicketTypeEntity WHERE cityId =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SQLite bind indexes start at 1, not 0. cityId widens from int to long without loss.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cityId);
      // All column indexes are resolved once, before the first row is read, and reused for every
      // row. If the table lacks any of these names, getColumnIndexOrThrow throws and nothing is
      // returned.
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
      // A city with no stored tickets yields an empty list, never null.
      final List<TicketTypeEntity> _result = new ArrayList<TicketTypeEntity>();
      while (_stmt.step()) {
        final TicketTypeEntity _item;
        final long _tmpTicketId;
        // ticketId, cityId, price and the other primitive columns are read without a NULL check.
        // Under SQLite's conversion rules a NULL in them comes back as 0 or 0.0.
        _tmpTicketId = _stmt.getLong(_cursorIndexOfTicketId);
        final String _tmpUniqueTicketId;
        // Nullable text is tested with isNull first, so a SQL NULL stays a Java null rather than
        // being turned into text.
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
        // The converter is called even when the column is NULL, so toTranslatableFieldType must
        // accept a null argument.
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
        // The narrowing cast keeps only the low 32 bits. A stored 4294967297 becomes 1, so values
        // must stay within the int range.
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
        final double _tmpPrice;
        _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice);
        final boolean _tmpHasPromotionPrice;
        final int _tmp_4;
        _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfHasPromotionPrice));
        // Booleans are stored as integers and any nonzero value counts as true. A stored 2
        // therefore reads as true, and a NULL reads as false.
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
        final Integer _tmpShowInCityAlternateId;
        // showInCityAlternateId is a nullable Integer, so NULL is kept as null instead of
        // collapsing to 0.
        if (_stmt.isNull(_cursorIndexOfShowInCityAlternateId)) {
          _tmpShowInCityAlternateId = null;
        } else {
          _tmpShowInCityAlternateId = (int) (_stmt.getLong(_cursorIndexOfShowInCityAlternateId));
        }
        final TicketSideData _tmpSideData;
        // TicketSideData is left null only when all four of its columns are NULL. If any one is
        // set, the object is built, and the NULL members become false or 0. For example,
        // inputOption 3 with the other three NULL gives (false, false, false, 3).
        if (_stmt.isNull(_cursorIndexOfIsSideNumberRequired) && _stmt.isNull(_cursorIndexOfIsSidePickRequired) && _stmt.isNull(_cursorIndexOfIsSideNumberNumericOnly) && _stmt.isNull(_cursorIndexOfInputOption)) {
          _tmpSideData = null;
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
          _tmpSideData = new TicketSideData(_tmpIsSideNumberRequired,_tmpIsSidePickRequired,_tmpIsSideNumberNumericOnly,_tmpInputOption);
        }
        final TicketLineData _tmpLineData;
        // TicketLineData follows the same rule across eight columns. A non-null lines value alone
        // is enough to build the object, with the required/pick/numeric flags false and the counts
        // and bucket id at 0.
        if (_stmt.isNull(_cursorIndexOfIsLineNumberRequired) && _stmt.isNull(_cursorIndexOfIsLinePickRequired) && _stmt.isNull(_cursorIndexOfIsLineNumberNumericOnly) && _stmt.isNull(_cursorIndexOfLineNumberCount) && _stmt.isNull(_cursorIndexOfMaxLineLength) && _stmt.isNull(_cursorIndexOfHasAllLineDefinedInCity) && _stmt.isNull(_cursorIndexOfLineBucketId) && _stmt.isNull(_cursorIndexOfLines)) {
          _tmpLineData = null;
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
          if (_stmt.isNull(_cursorIndexOfLines)) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _stmt.getText(_cursorIndexOfLines);
          }
          // This can pass null to toCityLineListType when lines is NULL but another line column is
          // set.
          _tmpLines = CityEntityListTypeConverter.toCityLineListType(_tmp_22);
          _tmpLineData = new TicketLineData(_tmpIsLineNumberRequired,_tmpIsLinePickRequired,_tmpIsLineNumberNumericOnly,_tmpLineNumberCount,_tmpMaxLineLength,_tmpHasAllLineDefinedInCity,_tmpLineBucketId,_tmpLines);
        }
        final TicketLockData _tmpLockData;
        // TicketLockData is null only when all four lock flags are NULL. Otherwise each NULL flag
        // reads as false.
        if (_stmt.isNull(_cursorIndexOfIsPaymentDismissLockCity) && _stmt.isNull(_cursorIndexOfIsPaymentTimerIsVisible) && _stmt.isNull(_cursorIndexOfIsPaymentTimerLockCity) && _stmt.isNull(_cursorIndexOfIsNotSuccessfulPaymentLockCity)) {
          _tmpLockData = null;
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
          _tmpLockData = new TicketLockData(_tmpIsPaymentDismissLockCity,_tmpIsPaymentTimerIsVisible,_tmpIsPaymentTimerLockCity,_tmpIsNotSuccessfulPaymentLockCity);
        }
        final TicketTimerData _tmpTimerData;
        // Unlike the other groups, every timer member is a nullable Integer and keeps its own
        // null. The object is built whenever at least one of the five columns has a value.
        if (_stmt.isNull(_cursorIndexOfPaymentValidityTimeSeconds) && _stmt.isNull(_cursorIndexOfTimeForChoosePaymentMethodSeconds) && _stmt.isNull(_cursorIndexOfTimerBlockingSeconds) && _stmt.isNull(_cursorIndexOfPaymentDismissBlockingSeconds) && _stmt.isNull(_cursorIndexOfNotSuccessfulPaymentBlockingSeconds)) {
          _tmpTimerData = null;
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
          _tmpTimerData = new TicketTimerData(_tmpPaymentValidityTimeSeconds,_tmpTimeForChoosePaymentMethodSeconds,_tmpTimerBlockingSeconds,_tmpPaymentDismissBlockingSeconds,_tmpNotSuccessfulPaymentBlockingSeconds);
        }
        final TicketPurchaseData _tmpPurchaseData;
        // TicketPurchaseData is null only when all ten columns are NULL. Once it is built, a NULL
        // calendarViewType, calculationType or hasValidFromDelay reads as 0 or false. The dates,
        // calculationValue, validDelayTimeMinutes and customAvailability keep their nulls.
        if (_stmt.isNull(_cursorIndexOfMinimalDate) && _stmt.isNull(_cursorIndexOfMaximalDate) && _stmt.isNull(_cursorIndexOfCalendarViewType) && _stmt.isNull(_cursorIndexOfCalculationType) && _stmt.isNull(_cursorIndexOfCalculationValue) && _stmt.isNull(_cursorIndexOfHasValidFromDelay) && _stmt.isNull(_cursorIndexOfValidDelayTimeMinutes) && _stmt.isNull(_cursorIndexOfDefaultValidFrom) && _stmt.isNull(_cursorIndexOfDefaultValidTill) && _stmt.isNull(_cursorIndexOfCustomAvailability)) {
          _tmpPurchaseData = null;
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
          final CustomAvailability _tmpCustomAvailability;
          final String _tmp_28;
          if (_stmt.isNull(_cursorIndexOfCustomAvailability)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _stmt.getText(_cursorIndexOfCustomAvailability);
          }
          // The instance converter is used here, not a static one, and it may receive null when
          // customAvailability is NULL.
          _tmpCustomAvailability = impl.__customAvailabilityConverter.toCustomAvailability(_tmp_28);
          _tmpPurchaseData = new TicketPurchaseData(_tmpMinimalDate,_tmpMaximalDate,_tmpCalendarViewType,_tmpCalculationType,_tmpCalculationValue,_tmpHasValidFromDelay,_tmpValidDelayTimeMinutes,_tmpDefaultValidFrom,_tmpDefaultValidTill,_tmpCustomAvailability);
        }
        // The constructor arguments are positional and must match the TicketTypeEntity constructor
        // exactly. The five embedded objects come right after isDocumentIdRequired, ahead of
        // ticketType, which differs from the order the columns are read. Swapping two arguments of
        // the same type would still compile and would silently mix up the fields.
        _item = new TicketTypeEntity(_tmpTicketId,_tmpUniqueTicketId,_tmpName,_tmpDisplayName,_tmpTicketDescription,_tmpDisplayTicketDescription,_tmpDiscount,_tmpDiscountDisplay,_tmpCityId,_tmpCityName,_tmpCityNameDisplay,_tmpPrice,_tmpHasPromotionPrice,_tmpPromotionPrice,_tmpIsPromotionRequiredForPurchase,_tmpIsPersonalDataRequired,_tmpIsDocumentIdRequired,_tmpSideData,_tmpLineData,_tmpLockData,_tmpTimerData,_tmpPurchaseData,_tmpTicketType,_tmpValidationType,_tmpBusQrCodeScanBehavior,_tmpFilterParam1,_tmpFilterParam1Display,_tmpFilterParam2,_tmpFilterParam2Display,_tmpFilterParam3,_tmpFilterParam3Display,_tmpFilterParam4,_tmpFilterParam4Display,_tmpIsReducePriceByStopPossible,_tmpTotalValidationTimeInMinutes,_tmpMaxTicketCount,_tmpIsVisibleForPurchase,_tmpListOrder,_tmpShouldChangeCity,_tmpShowInCityAlternateId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement on every exit, including a missing column or a
      // converter throwing partway through the rows.
      _stmt.close();
    }
  }

  // Looks up one ticket type by its uniqueTicketId, using the same read-only mode with no explicit
  // transaction as getAllTicketsForCity.
  @Override
  public Object getTicketByUniqueId(final String uniqueTicketId,
      final Continuation<? super TicketTypeEntity> $completion) {
    return DBUtil.performSuspending(__db, true, false,
        (_connection) -> queryTicketTypeByUniqueTicketId(this, uniqueTicketId, _connection), $completion);
  }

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
      return queryTicketEntityByCityAndTicketTypeId(TicketsDao_Impl.this, cityId, ticketTypeId, _connection);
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

  /*
   * Reads the single TicketTypeEntity row for the given city and ticket id,
   * or returns null when there is no such row.
   */
  public static TicketTypeEntity queryTicketEntityByCityAndTicketTypeId(TicketsDao_Impl impl, int cityId, int ticketId,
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
        (_connection) -> __readAllVariousTickets(this, _connection), $completion);
  }

  @Override
  @NonNull
  public Flow<VariousTicketEntity> getVariousTicketById(@NonNull final String ticketId) {
    // The table name array decides when the flow re-runs: any write to VariousTicketEntity re-runs
    // the lookup and emits again, and writes to other tables do not. If the lookup starts reading
    // another table, add that table here or its changes will not be emitted. The false means the
    // lookup is not wrapped in a transaction.
    return FlowUtil.createFlow(__db, false, new String[] {
        "VariousTicketEntity"}, (_connection) -> {
      return queryVariousTicketById(TicketsDao_Impl.this, ticketId, _connection);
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

  @Override
  public VariousTicketEntity getVariousTicketByIdSimple(final String id) {
    // Blocks the calling thread until the read finishes. The true/false flags ask for a read-only
    // connection with no transaction, which is enough for a single SELECT.
    return DBUtil.performBlocking(__db, true, false,
        (_connection) -> selectVariousTicketById(this, id, _connection));
  }

  /**
   * Reads the various ticket row with the given id and maps its columns onto a
   * VariousTicketEntity; returns null when no row matches.
   */
  public static VariousTicketEntity queryVariousTicketById(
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
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryVariousTicketByUhash(this, uhash, _connection));
  }

    // Reads the various ticket with the given hash, or null when no row matches.
    public static VariousTicketEntity queryVariousTicketByUhash(TicketsDao_Impl impl, String hash, SQLiteConnection _connection) {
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
                (_connection) -> readVariousTickets(this, _connection));
    }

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
      return queryTicketForActivationByIdWithStops(this, cityId, ticketTypeId, fromStopId, toStopId, fromStopName, toStopName, lineId, _connection);
    }, $completion);
  }

  // Query body for the single-row lookup; returns null when no row matches.
  public static TicketForActivationEntity queryTicketForActivationByIdWithStops(final TicketsDao_Impl impl,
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
    return DBUtil.performSuspending(__db, true, false, (_connection) -> queryAllTicketsForActivation(this, _connection), $completion);
  }

  // Reads every row of the table with no filter and no ORDER BY. The list order is whatever SQLite
  // returns.
  public static List<TicketForActivationEntity> queryAllTicketsForActivation(final TicketsDao_Impl impl,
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
    return DBUtil.performSuspending(__db, true, false, (_connection) -> queryTicketsForActivationForCity(this, cityId, _connection), $completion);
  }

  @Override
  public Flow<TicketForActivationEntity> getTicketForActivationByIdForCity(final int id,
      final int cityId) {
    // The lambda passes cityId first and id second, so the id argument lands in the ticketTypeId
    // parameter. It is matched against the ticketTypeId column, not the id column. The flow
    // re-runs the query whenever TicketForActivationEntity is invalidated, and the second argument
    // keeps the read outside a transaction.
    return FlowUtil.createFlow(__db, false, new String[] {"TicketForActivationEntity"},
        _connection -> queryTicketForActivationByIdForCity(this, cityId, id, _connection));
  }

  // Maps at most one row. If several rows share the city and ticket type, only the first one
  // SQLite returns is used, and with no ORDER BY that choice is unspecified.
  public static TicketForActivationEntity queryTicketForActivationByIdForCity(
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
        _connection -> runDeleteTicketsForCity(cityId, _connection), $completion);
  }

  public static Unit runDeleteTicketsForCity(final int cityId,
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
        _connection -> runDeleteTicketsForCityExceptOrigin(cityId, originCityId, _connection),
        $completion);
  }

  public static Unit runDeleteTicketsForCityExceptOrigin(final int cityId,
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
        _connection -> queryUniqueTicketIdsOfTicketsThatCanChangeCity(_connection), $completion);
  }

  public static List<String> queryUniqueTicketIdsOfTicketsThatCanChangeCity(final SQLiteConnection _connection) {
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
        _connection -> runClearPopularTicketsForCity(cityId, _connection), $completion);
  }

  public static Unit runClearPopularTicketsForCity(final int cityId,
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
        _connection -> runClearUserRecentlyBoughtTicketsForCity(cityId, _connection), $completion);
  }

  public static Unit runClearUserRecentlyBoughtTicketsForCity(final int cityId,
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
        _connection -> runRemoveUserRecentlyBoughtTicketsNotInTariff(_sql, cityId, tariffIds, _connection),
        $completion);
  }

  public static Unit runRemoveUserRecentlyBoughtTicketsNotInTariff(final String _sql, final int cityId,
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
        _connection -> runClearShortTermTicketsForCity(cityId, _connection), $completion);
  }

  public static Unit runClearShortTermTicketsForCity(final int cityId, final SQLiteConnection _connection) {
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
        _connection -> runClearLongTermTicketsForCity(cityId, _connection), $completion);
  }

  public static Unit runClearLongTermTicketsForCity(final int cityId,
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
        _connection -> runIncrementAllOrdersRecentlyBoughtTicketsForCity(cityId, _connection), $completion);
  }

  // Moves every recently-bought row of the city one place down, making room for a new first
  // entry.
  public static Unit runIncrementAllOrdersRecentlyBoughtTicketsForCity(final int cityId,
      final SQLiteConnection _connection) {
    final String _sql = "UPDATE UserPopularTicketTypesEntities SET `order` = `order` + 1 WHERE cityId = ?";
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

  // Maps every TicketForActivationEntity row for the city, with the same column handling as the
  // single-row query above. Without an ORDER BY, row order is whatever SQLite returns.
  public static List<TicketForActivationEntity> queryTicketsForActivationForCity(final TicketsDao_Impl impl, final int cityId,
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


  @Override
  public Object incrementOrdersRecentlyBoughtTicketsBelowCurrent(final int cityId,
      final int order, final Continuation<? super Unit> $completion) {
    // Runs as a suspending write (not read-only) inside a transaction, so a failing statement
    // leaves no partial change.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Makes room at the top of a city's list: every row ranked below the given order moves down
      // one place. For example, with orders 0, 1, 2 and order = 3 they become 1, 2, 3, leaving 0
      // free. `order` is quoted because ORDER is an SQL keyword.
      final String _sql = "UPDATE UserPopularTicketTypesEntities SET `order` = `order` + 1 WHERE cityId = ? AND `order` < ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, cityId);
        _stmt.bindLong(2, order);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        // Closing in finally releases the statement even when step() throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object removeOldRecentlyBoughtTickets(final int cityId,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Keeps only rows with an order below 5 for the city. After the shift above, a row pushed
      // from 4 to 5 is dropped here.
      final String _sql = "DELETE FROM UserPopularTicketTypesEntities WHERE cityId = ? AND `order` >= 5";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, cityId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateTicketDisplayName(final String displayName, final String discountDisplay,
      final String cityNameDisplay, final String filterParam1Display,
      final String filterParam2Display, final String filterParam3Display,
      final String filterParam4Display, final String uniqueTicketId,
      final Continuation<? super Unit> $completion) {
    // Same transactional write mode as every other statement in this class.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE TicketTypeEntity SET displayName = ?, discountDisplay = ?, cityNameDisplay = ?, filterParam1Display = ?, filterParam2Display = ?, filterParam3Display = ?, filterParam4Display = ? WHERE uniqueTicketId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument writes SQL NULL into the column rather than being skipped.
        if (displayName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayName);
        }
        _argIndex = 2;
        if (discountDisplay == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, discountDisplay);
        }
        _argIndex = 3;
        if (cityNameDisplay == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cityNameDisplay);
        }
        _argIndex = 4;
        if (filterParam1Display == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filterParam1Display);
        }
        _argIndex = 5;
        if (filterParam2Display == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filterParam2Display);
        }
        _argIndex = 6;
        if (filterParam3Display == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filterParam3Display);
        }
        _argIndex = 7;
        if (filterParam4Display == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filterParam4Display);
        }
        _argIndex = 8;
        // A null id binds NULL, and NULL = NULL is never true in SQL, so no row is updated.
        if (uniqueTicketId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, uniqueTicketId);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearVariousTickets(final Continuation<? super Unit> $completion) {
    // Removes every row in the table; there is no filter.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM VariousTicketEntity";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateVariousTicketTranslationData(final String displayTicketName,
      final String displayDiscount, final String displayDescription, final String id,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The line breaks and indentation are part of the string only and do not change the
      // statement.
      final String _sql = "\n       UPDATE VariousTicketEntity\n        SET displayTicketName = ?, \n            displayDiscount = ?, \n            displayDescription = ? \n        WHERE id = ?\n   ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (displayTicketName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayTicketName);
        }
        _argIndex = 2;
        if (displayDiscount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayDiscount);
        }
        _argIndex = 3;
        if (displayDescription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayDescription);
        }
        _argIndex = 4;
        // With a null id the WHERE clause matches nothing, so the call updates no row.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateTicketForActivationData(final String displayTicketName,
      final String displayDiscount, final String displayDescription, final long id,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "\n       UPDATE TicketForActivationEntity\n       SET displayTicketName = ?, displayDiscount = ?, displayDescription = ?\n       WHERE id = ?\n   ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (displayTicketName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayTicketName);
        }
        _argIndex = 2;
        if (displayDiscount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayDiscount);
        }
        _argIndex = 3;
        if (displayDescription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayDescription);
        }
        _argIndex = 4;
        // The id is a primitive long, so it is always bound as a number and never as NULL.
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Updates every row for the city and ticket type, whatever its stop and line values.
  @Override
  public Object updateTicketForActivationCount(final int count, final int cityId,
      final int ticketTypeId, final List<TicketsToActivationDetails> ticketsToActivationDetailsList,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The binding order must follow the placeholders: count, list, cityId, then ticketTypeId.
      final String _sql = "UPDATE TicketForActivationEntity SET count=?, ticketsToActivationDetailsList = ? WHERE cityId =? and ticketTypeId =?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, count);
        _argIndex = 2;
        // The list is stored as a single text column. If the converter returns null, the column is
        // set to NULL.
        final String _tmp = __ticketsToActivationDetailsListTypeConverter.mapListToString(ticketsToActivationDetailsList);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, cityId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, ticketTypeId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Narrows the update to rows whose stop and line fields equal the given values.
  @Override
  public Object updateTicketForActivationCountWithStops(final int count, final int cityId,
      final int ticketTypeId, final String fromStopId, final String fromStopName,
      final String toStopId, final String toStopName, final String lineId,
      final List<TicketsToActivationDetails> ticketsToActivationDetailsList,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Placeholders 1–2 set values and 3–9 filter rows. The indices below must follow this order.
      final String _sql = "\n        UPDATE TicketForActivationEntity SET count=?, ticketsToActivationDetailsList = ?\n        WHERE cityId =? AND ticketTypeId =?\n        AND fromStopId =? AND fromStopName =? \n        AND toStopId =? AND toStopName =?\n        AND lineId =?\n    ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, count);
        _argIndex = 2;
        final String _tmp = __ticketsToActivationDetailsListTypeConverter.mapListToString(ticketsToActivationDetailsList);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, cityId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, ticketTypeId);
        _argIndex = 5;
        // A null stop or line value binds NULL, and `= NULL` matches no row. Rows whose stop
        // columns are NULL are therefore never updated through this method.
        if (fromStopId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fromStopId);
        }
        _argIndex = 6;
        if (fromStopName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fromStopName);
        }
        _argIndex = 7;
        if (toStopId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, toStopId);
        }
        _argIndex = 8;
        if (toStopName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, toStopName);
        }
        _argIndex = 9;
        if (lineId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lineId);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The first parameter is bound to ticketTypeId, the second to cityId.
  @Override
  public Object deleteTicketForActivationById(final int ticketTypeId, final int cityId,
      final Continuation<? super Unit> $completion) {
    // Deletes every row for the pair, including all stop and line variants.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM TicketForActivationEntity WHERE cityId =? and ticketTypeId =?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Bound in SQL order (cityId first), not in parameter order.
        _stmt.bindLong(1, cityId);
        _stmt.bindLong(2, ticketTypeId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The first parameter is bound to ticketTypeId, the second to cityId.
  @Override
  public Object deleteTicketForActivationByIdWithStops(final int ticketTypeId, final int cityId,
      final String fromStopId, final String fromStopName, final String toStopId,
      final String toStopName, final String lineId, final Continuation<? super Unit> $completion) {
    // Deletes only the row variants whose five stop and line fields all equal the given values.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "\n        DELETE FROM TicketForActivationEntity\n        WHERE cityId =? AND ticketTypeId =?\n        AND fromStopId =? AND fromStopName =? \n        AND toStopId =? AND toStopName =?\n        AND lineId =?\n    ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // cityId fills the first placeholder even though ticketTypeId is the first parameter.
        _stmt.bindLong(_argIndex, cityId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, ticketTypeId);
        _argIndex = 3;
        // A null value here makes the WHERE clause false, so nothing is deleted.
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
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearTicketForActivationForCity(final int cityId, final int ticketTypeId,
      final Continuation<? super Unit> $completion) {
    // Removes all rows for this city and ticket type, regardless of stops.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM TicketForActivationEntity WHERE cityId =? AND ticketTypeId=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, cityId);
        _stmt.bindLong(2, ticketTypeId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearTicketsForActivation(final Continuation<? super Unit> $completion) {
    // Empties the whole table.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM TicketForActivationEntity";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The list is empty because the only type converter is created directly in this class, so none
  // has to be supplied when the database is built.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The stored text must equal the constant name exactly. Renaming a constant makes rows written
  // earlier unreadable through the reverse mapping.
  private String __VariousTicketType_enumToString(final VariousTicketType _value) {
    // Switching on a null value throws NullPointerException before any case is reached.
    switch (_value) {
      case OneTimeTicket: return "OneTimeTicket";
      case PeriodicalTicket: return "PeriodicalTicket";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Accepts only the two exact, case-sensitive names. Any other stored text throws
  // IllegalArgumentException, and null throws NullPointerException.
  private VariousTicketType __VariousTicketType_stringToEnum(final String _value) {
    switch (_value) {
      case "OneTimeTicket": return VariousTicketType.OneTimeTicket;
      case "PeriodicalTicket": return VariousTicketType.PeriodicalTicket;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
