/*
 * Single-argument function whose kind selects between posting search suggestions and three SQLite
 * lookups on the captured query string. Kind 0 takes a map of form lists, keeps the first entry of
 * each, and posts them to DrugRepository.searchSuggests if the query is still the latest. Kinds 1
 * and 2 read HISTORY rows and any higher kind reads NAMES rows, each through a statement prepared
 * on the passed connection and closed in a finally block before returning. Exceptions from any
 * branch reach the caller unchanged through rethrow.
 */
package app.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import kotlin.collections.CollectionsKt;

import config.BuildConfig;

import dbutil.CursorUtil;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import logging.AppLog;

import c5.Intrinsics;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import ru.weltedex.database.entity.History;
import ru.weltedex.database.entity.Names;

public final class DatabaseQueryFunction implements Function1 {
    public final int kind;
    public final String query;

    public DatabaseQueryFunction(String str, int i) {
        this.kind = i;
        this.query = str;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    Map map = (Map) obj;
                    Intrinsics.checkNotNullParameter("map", map);
                    String message = "map of forms: " + map;
                    Intrinsics.checkNotNullParameter("msg", message);
                    if (BuildConfig.logWriter != null) {
                        ReminderRepository.logMessage("Repository", message);
                    }
                    Logger logger = Logger.getLogger("Repository");
                    Intrinsics.checkNotNullExpressionValue("getLogger(...)", logger);
                    logger.fine(message);
                    ArrayList arrayList = new ArrayList();
                    Iterator it = map.keySet().iterator();
                    while (it.hasNext()) {
                        List list = (List) map.get((String) it.next());
                        if (list != null) {
                            // CollectionsKt.first throws NoSuchElementException on an empty list,
                            // so every non-null value in the map must hold at least one element;
                            // null values are skipped. Example: {tablets=[a, b], syrup=[c]} yields
                            // [a, c] in the map's key order.
                            arrayList.add(CollectionsKt.first(list));
                        }
                    }
                    String countMessage = "formsCount: " + arrayList.size();
                    Intrinsics.checkNotNullParameter("msg", countMessage);
                    if (BuildConfig.logWriter != null) {
                        ReminderRepository.logMessage("Repository", countMessage);
                    }
                    AppLog.fine("Repository", "getLogger(...)", countMessage);
                    // Suggestions computed for an older query are discarded: the list is posted
                    // only when this query still equals DrugRepository.lastQuery.
                    if (this.query.equals(DrugRepository.lastQuery)) {
                        DrugRepository.searchSuggests.postValue(arrayList);
                    }
                    return Unit.INSTANCE;
                case 1:
                    String value = this.query;
                    SQLiteConnection _connection = (SQLiteConnection) obj;
                    Intrinsics.checkNotNullParameter("_connection", _connection);
                    SQLiteStatement statement = _connection.prepare("SELECT * FROM HISTORY WHERE \"QUERY\" = ? LIMIT 1");
                    try {
                        // The exact = match with LIMIT 1 yields at most one History, or null when
                        // step finds no row.
                        statement.bindText(1, value);
                        int idIndex = CursorUtil.columnIndexOf(statement, "_id");
                        int queryIndex = CursorUtil.columnIndexOf(statement, "QUERY");
                        if (!statement.step()) {
                            return null;
                        }
                        long id = statement.getLong(idIndex);
                        String text = statement.getText(queryIndex);
                        return new History(id, text);
                    } finally {
                        statement.close();
                    }
                case 2:
                    String value2 = this.query;
                    SQLiteConnection _connection2 = (SQLiteConnection) obj;
                    Intrinsics.checkNotNullParameter("_connection", _connection2);
                    // The query is bound as a parameter and wrapped in % on the SQL side, so it is
                    // matched as a substring. Any % or _ inside the query still acts as a LIKE
                    // wildcard, and SQLite's default LIKE ignores ASCII case, so "asp" matches
                    // "Aspirin".
                    SQLiteStatement statement2 = _connection2.prepare("SELECT * FROM HISTORY WHERE \"QUERY\" LIKE '%' || ? || '%'");
                    try {
                        statement2.bindText(1, value2);
                        int idIndex2 = CursorUtil.columnIndexOf(statement2, "_id");
                        int queryIndex2 = CursorUtil.columnIndexOf(statement2, "QUERY");
                        ArrayList arrayList2 = new ArrayList();
                        while (statement2.step()) {
                            long id2 = statement2.getLong(idIndex2);
                            String text2 = statement2.getText(queryIndex2);
                            arrayList2.add(new History(id2, text2));
                        }
                        return arrayList2;
                    } finally {
                        statement2.close();
                    }
                // Every kind other than 0, 1 and 2 lands here and searches NAMES by substring,
                // returning an empty list rather than null when nothing matches.
                default:
                    String value3 = this.query;
                    SQLiteConnection _connection3 = (SQLiteConnection) obj;
                    Intrinsics.checkNotNullParameter("_connection", _connection3);
                    SQLiteStatement statement3 = _connection3.prepare("SELECT * FROM NAMES WHERE NAME LIKE '%' || ? || '%'");
                    try {
                        statement3.bindText(1, value3);
                        int idIndex3 = CursorUtil.columnIndexOf(statement3, "_id");
                        int nameIndex = CursorUtil.columnIndexOf(statement3, "NAME");
                        ArrayList arrayList3 = new ArrayList();
                        while (statement3.step()) {
                            long id3 = statement3.getLong(idIndex3);
                            String text3 = statement3.getText(nameIndex);
                            arrayList3.add(new Names(id3, text3));
                        }
                        return arrayList3;
                    } finally {
                        statement3.close();
                    }
            }
        } catch (Throwable thrown) {
            // Any Throwable is handed to rethrow, which throws it as is. The throw keyword here
            // only satisfies the compiler, since rethrow never returns normally.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from the statement calls unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
