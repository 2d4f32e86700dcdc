package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import lannovik.lannovik.aaaredesign.constants.enums.TicketsSectionType;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.LongTermTicketTypesEntities;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.PopularTicketTypesEntities;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.ShortTermTicketTypesEntities;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.UserPopularTicketTypesEntities;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity;
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketsToActivationDetails;

/**
 * Room DAO implementation: writes run inside a transaction, reads run read-only, and the
 * multi-step methods delegate to the interface's default bodies inside a single transaction.
 */
public final class TicketsDao_Impl implements TicketsDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<TicketTypeEntity> __insertAdapterOfTicketTypeEntity;

  private final EntityInsertAdapter<PopularTicketTypesEntities> __insertAdapterOfPopularTicketTypesEntities;

  private final EntityInsertAdapter<UserPopularTicketTypesEntities> __insertAdapterOfUserPopularTicketTypesEntities;

  private final EntityInsertAdapter<ShortTermTicketTypesEntities> __insertAdapterOfShortTermTicketTypesEntities;

  private final EntityInsertAdapter<LongTermTicketTypesEntities> __insertAdapterOfLongTermTicketTypesEntities;

  private final EntityInsertAdapter<UserPopularTicketTypesEntities> __insertAdapterOfUserPopularTicketTypesEntities_1;

  private final EntityInsertAdapter<VariousTicketEntity> __insertAdapterOfVariousTicketEntity;

  private final EntityInsertAdapter<TicketForActivationEntity> __insertAdapterOfTicketForActivationEntity;

  private final EntityDeleteOrUpdateAdapter<UserPopularTicketTypesEntities> __updateAdapterOfUserPopularTicketTypesEntities;

  private final EntityDeleteOrUpdateAdapter<VariousTicketEntity> __updateAdapterOfVariousTicketEntity;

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
      final Continuation<? super Pair<? extends List<PopularTicketTypesEntities>, ? extends List<ShortTermTicketTypesEntities>>> $completion) {
    // The two lists come from one transaction, so they reflect the same database state.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.getShortTermTicketsWithAllSection(TicketsDao_Impl.this, cityId, __cont), $completion);
  }

  @Override
  public Object getLongTermTicketsWithAllSection(final int cityId,
      final Continuation<? super Pair<? extends List<PopularTicketTypesEntities>, ? extends List<LongTermTicketTypesEntities>>> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.getLongTermTicketsWithAllSection(TicketsDao_Impl.this, cityId, __cont), $completion);
  }

  @Override
  public Object getTicketForSection(final int cityId, final TicketsSectionType ticketType,
      final Continuation<? super Pair<? extends List<PopularTicketTypesEntities>, ? extends List<TicketTypeEntity>>> $completion) {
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
      final Function2<? super List<VariousTicketEntity>, ? super Continuation<? super Unit>, ? extends Object> forEachTicket,
      final Continuation<? super Unit> $completion) {
    // forEachTicket is invoked inside the open transaction, so anything it writes rolls back with
    // the rest. Any suspension it makes keeps the transaction open.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TicketsDao.DefaultImpls.updateUserTicketsList(TicketsDao_Impl.this, ticketList, ticketsToActivate, forEachTicket, __cont), $completion);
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
}
