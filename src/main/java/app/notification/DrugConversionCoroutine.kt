/*
 * Converts a network product into a database drug for a given id, pushing each of its reviews to
 * the repository first. The class wraps the same conversion as a callable object that holds the
 * product and the id.
 */
package app.notification

import app.data.ReminderRepository
import org.json.JSONObject
import ru.weltedex.database.entity.Drug
import ru.weltedex.network.model.Product

suspend fun Product.toDrug(
    userId: Long
): Drug {
    val json = JSONObject(content)
    reviews.forEach { reviews ->
        ReminderRepository.updateDrugInfo(
            nameId,
            userId,
            reviews.review_text,
            reviews.user_name,
            reviews.user_email,
            reviews.review_text
        )
    }
    // The id passed in is stored as formId; costs widen to Double and content is stored as the
    // JSON text built above.
    return Drug(
        productId = productId,
        name = name,
        nameId = nameId,
        formId = userId,
        product = product,
        content = json.toString(),
        activeName = activeName,
        activeId = activeId,
        minCost = cost.toDouble(),
        maxCost = maxCost.toDouble(),
        brandName = brandName,
        brandId = brandId,
        rating = rating,
        picture = picture
    )
}

/** FirstAidDownloader's form of [toDrug]: `DrugConversionCoroutine(product, formId).invoke()`. */
class DrugConversionCoroutine(private val product: Product, private val formId: Long) {
    suspend fun invoke(): Drug = product.toDrug(formId)
}
