package ru.weltedex.database.entity

/**
 * Сведения о сертификате препарата.
 */
data class Certificate(
    var id: Long = 0L,

    /**
     * Номер сертификата.
     */
    var source: String,

    /**
     * Id наименования.
     */
    var nameId: Long?,

    /**
     * Id из таблицы Forms (форма выпуска).
     */
    var formId: Long?,

    /**
     * Id из таблицы Drug.
     */
    var drugId: Long?,
) {
    /**
     * Препарат с id drugId, если он загружен вместе с сертификатом.
     */
    var drug: Drug? = null
}
