package app.reminder

import app.data.ReminderRepository
import app.support.AppLog

class QueryInputCoroutine(val index: Int, val query: String) {
  /**
   * Logs the query and a lookup result, then returns a fresh lookup for the same query.
   */
  suspend fun invokeSuspend(): Any? {
    AppLog.log("setOnQueryInputSuspend", query)
    AppLog.log("setOnQueryInputSuspend", ReminderRepository.getNotificationsForDrug(query).toString())
    return ReminderRepository.getNotificationsForDrug(
      query
    )
  }
}
