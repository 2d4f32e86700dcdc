package lannovik.lannovik.aaaredesign.data.database.daos;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.LongTermTicketTypesEntities;
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity;

public final class TicketsDao_Impl implements TicketsDao {
    private final RoomDatabase __db;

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
                connection -> $r8$lambda$KnfE8K_8V7pcVKK7ErWEnIfcBsE(this, sql, uniqueTicketIds, connection),
                continuation);
    }
}
