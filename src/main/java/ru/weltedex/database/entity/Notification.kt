package ru.weltedex.database.entity

import android.util.SparseBooleanArray

/**
 * Сведения, необходимые для установки периодичности оповещения для
 * принимаемого лекарства.
 */
data class Notification (
    val id: Long = 0L,
    /**
     * Id лекарства.
     */
    val drugId: Long?,
    /**
     * является ли оповещение активным
     */
    var isEnabled: Boolean,
    /**
     * Значение для отображения в списке.
     */
    val title: String?,
    /**
     * Количество приёма.
     */
    var quantity: Double?,
    /**
     * Прочие пометки к оповещению.
     */
    var description: String?,
    /**
     * Дата последнего приёма.
     */
    var lastMedicationDay: Long?,
    /**
     * Является ли название уникальным.
     */
    var isUniqueName: Boolean,
    /**
     * Дни недели, в которые установлено оповещение.
     * Ключом означается день недели, начиная с 1, где 1 - понедельник (см. константы ниже).
     */
    var listOfDays: SparseBooleanArray?
) {
    /**
     * Day keys for listOfDays, Monday first, 1 to 7. Unlike java.util.Calendar, where Sunday is 1
     * and Monday is 2, so Calendar day values are not valid keys here as they are.
     */
    companion object {
        const val MON = 1
        const val TUES = 2
        const val WED = 3
        const val THURS = 4
        const val FRI = 5
        const val SAT = 6
        /**
         * Sunday is last, so SUN is 7, never 0.
         */
        const val SUN = 7
    }
}
