package ru.weltedex.database.entity

/**
 * Сведения о сертификате препарата.
 */
data class Certificate(
    val id: Long = 0L,

    /**
     * Номер сертификата.
     */
    val source: String,

    /**
     * Id наименования.
     */
    val nameId: Long?,

    /**
     * Id из таблицы Forms (форма выпуска).
     */
    val formId: Long?,

    /**
     * Id из таблицы Drug.
     */
    var drugId: Long?,
)
