/*
 * Gives the older history screen the HISTORY table's queries. Every call reads the rows through
 * the DAO's search with an empty string.
 */
package ru.weltedex.analogilekarstv.storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.data.queries.HistoryDao;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.database.entity.History;

/** The search history (HISTORY table) for the older history screen: the queries, newest first. */
public class HistoryStore {

    public HistoryStore(Context context) {
    }

    private HistoryDao dao() {
        return ResourceProvider.INSTANCE.getDatabase().getTarget().getHistoryDao();
    }

    public int size() {
        return dao().search("").size();
    }

    public List<String> getAll() {
        ArrayList<String> queries = new ArrayList<>();
        for (History history : dao().search("")) {
            // Inserting each query at the front reverses the DAO's order: rows a, b, c come back
            // as c, b, a.
            queries.add(0, history.getQuery());
        }
        return queries;
    }

    public void clear() {
        for (History history : dao().search("")) {
            // Deletes the rows one at a time, with one DAO call for each.
            dao().delete(history);
        }
    }
}
