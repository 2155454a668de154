package app.reminder

import kotlinx.coroutines.CoroutineScope
import ru.weltedex.analogilekarstv.ResourceProvider

/** Opens the database on first use and reads all items from it. */
val loadAllItems: suspend CoroutineScope.() -> Any? = {
    ResourceProvider.getDatabase().target.getHistoryDao().search("")
}

class DatabaseInitCoroutine(arity: Int, completion: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? = loadAllItems(p1)
}
