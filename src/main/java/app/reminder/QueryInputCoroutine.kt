/*
 * Saves the string passed to invoke as query, logs it together with its database suggestions, and
 * returns the suggestions for that query.
 */
package app.reminder

import app.data.ReminderRepository
import logging.AppLog

class QueryInputCoroutine(val index: Int, var query: String) : suspend (String) -> Any? {
  constructor(arity: Int, completion: Any?, index: Int) : this(index, "")

  /**
   * query is overwritten on every call and is shared by the log lines and the lookup below.
   */
  override suspend fun invoke(p1: String): Any? { query = p1; return invokeSuspend() }

  suspend fun invokeSuspend(): Any? {
    AppLog.log("setOnQueryInputSuspend", query)
    // The database is queried twice per call, once for this log line and once for the returned
    // value.
    AppLog.log("setOnQueryInputSuspend", ReminderRepository.database.getSuggestions(query).toString())
    return ReminderRepository.database.getSuggestions(
      query
    )
  }
}
