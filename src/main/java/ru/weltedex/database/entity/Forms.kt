package ru.weltedex.database.entity

/**
 * Класс содержит только id и значение формы выпуска.
 */
data class Forms(
        val id: Long,

        val form: String
)
