/*
 * Decodes a JSON object into Drugs for Moshi by mapping snake_case keys to properties. fromJson
 * reads keys in any order into locals and records in a bitmask which defaulted properties arrived.
 * If all six arrived it calls the primary constructor. Otherwise it calls Kotlin's synthetic
 * default-arguments constructor, found by reflection and cached in constructorRef. Writing Drugs
 * back to JSON is rejected.
 */
package ru.weltedex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DrugsJsonAdapter(moshi: Moshi) : JsonAdapter<Drugs>() {

    /**
     * selectName returns a key's position in this list, so case 0 is name through case 9 is
     * isHistory; reordering the list means reordering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "name_id", "max_cost", "min_cost", "form_id", "brand_name", "picture", "brand_id", "rating", "isHistory")

    private val nameAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nameIdAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, setOf(), "name_id")

    /**
     * Shared by max_cost and min_cost.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, setOf(), "max_cost")

    /**
     * Shared by brand_name and picture; a JSON null for either is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "brand_name")

    /**
     * Shared by brand_id and rating.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, setOf(), "brand_id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(), "isHistory")


    /**
     * Handle on the synthetic constructor, looked up on the first object missing an optional key
     * and reused afterwards; volatile so other threads see it once set.
     */
    @Volatile
    private var constructorRef: Constructor<Drugs>? = null

    override fun toString(): String {
        return StringBuilder(27).append("GeneratedJsonAdapter").append('(').append("Drugs").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): Drugs {
        reader.beginObject()

        // For the six defaulted properties these placeholders reach Drugs only if their key was
        // read, since the mask otherwise makes the constructor substitute the declared default.
        var name: String? = null
        var nameId: Long? = null
        var maxCost: Float? = null
        var minCost: Float? = null
        var formId = 0L
        var brandName: String? = null
        var picture: String? = null
        var brandId: Int = 0
        var rating: Int = 0
        var isHistory = false

        // All bits start set; reading an optional key clears its bit, from 0x10 for formId,
        // parameter 4, up to 0x200 for isHistory, parameter 9. Bits 0 to 3 belong to required
        // parameters and are never cleared.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Only name accepts an explicit JSON null; every other key throws
                    // unexpectedNull on one.
                    name = nameAdapter.fromJson(reader)
                }
                1 -> {
                    nameId = nameIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name_id", "name_id", reader)
                }
                2 -> {
                    maxCost = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("max_cost", "max_cost", reader)
                }
                3 -> {
                    minCost = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("min_cost", "min_cost", reader)
                }
                4 -> {
                    formId = nameIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("form_id", "form_id", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    brandName =  stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("brand_name", "brand_name", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    picture =  stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("picture", "picture", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    brandId =  intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("brand_id", "brand_id", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    rating =  intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rating", "rating", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    isHistory =  booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isHistory", "isHistory", reader)
                    mask = mask and 0x200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // all optional properties present: call the primary constructor directly
        if (mask == 0xfffffc0f.toInt()) {
            // The casts on brandName and picture hold because their bits are cleared only after a
            // non-null read.
            return Drugs(
                name = name,
                nameId = nameId ?: throw Util.missingProperty("name_id", "name_id", reader),
                maxCost = maxCost ?: throw Util.missingProperty("max_cost", "max_cost", reader),
                minCost = minCost ?: throw Util.missingProperty("min_cost", "min_cost", reader),
                formId = formId,
                brandName = brandName as String,
                picture = picture as String,
                brandId = brandId,
                rating = rating,
                isHistory = isHistory)

        } else {
            // The synthetic constructor takes the ten properties, then the mask as an Int, then a
            // marker argument passed as null.
            @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorRef ?:
            Drugs::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // Example: an object with name, name_id, max_cost, min_cost and rating leaves mask
            // 0xfffffeff, so formId gets -1L rather than the local 0L, and brandName and picture
            // get empty strings instead of null. A missing name_id, max_cost or min_cost throws
            // missingProperty in either branch.
            return localConstructor.newInstance(
                name,
                nameId ?: throw Util.missingProperty("name_id", "name_id", reader),
                maxCost ?: throw Util.missingProperty("max_cost", "max_cost", reader),
                minCost ?: throw Util.missingProperty("min_cost", "min_cost", reader),
                formId,
                brandName,
                picture,
                brandId,
                rating,
                isHistory,
                mask,
                null
            )
        }

    }

    // The app only reads these replies; nothing writes them back as JSON.
    override fun toJson(writer: JsonWriter, value: Drugs?) {
        throw UnsupportedOperationException("DrugsJsonAdapter is read-only")
    }
}
