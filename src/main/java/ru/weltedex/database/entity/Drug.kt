package ru.weltedex.database.entity

/**
 * Информация о лекарственном средстве.
 */
data class Drug(
    val id: Long = 0L,
    val productId: Long?,
    /**
     * Наименование препарата.
     */
    val name: String?,
    /**
     * Id наименования.
     */
    val nameId: Long?,
    /**
     * Id из таблицы Forms (форма выпуска).
     */
    val formId: Long?,
    val product: String?,
    /**
     * Строка, содержащая информацию о составе препарата.
     */
    val content: String?,
    /**
     * Название действующего вещества.
     */
    val activeName: String?,
    /**
     * Id действующего вещества.
     */
    val activeId: Long?,
    /**
     * Минимальное значение стоимости препарата.
     */
    var minCost: Double?,
    /**
     * Максимальное значение стоимости препарата.
     */
    var maxCost: Double?,
    /**
     * Наименование бренда.
     */
    val brandName: String?,
    /**
     * Id бренда.
     */
    val brandId: Long?,
    val rating: Int?,
    /**
     * Uri изображения препарата.
     */
    val picture: String?
)
