package app.reminder

import kotlinx.coroutines.CoroutineScope
import ru.weltedex.analogilekarstv.ResourceProvider

/** Opens the database on first use and reads all items from it. */
val loadAllItems: suspend CoroutineScope.() -> Any? = {
    ResourceProvider.getDatabase().appDatabase.itemDao().getAll()
}
