package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;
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
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLineData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLockData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketPurchaseData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketSideData;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketTimerData;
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
}
