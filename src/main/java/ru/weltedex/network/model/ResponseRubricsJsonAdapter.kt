/*
 * Moshi adapter that reads a JSON object into a ResponseRubrics and cannot write one. fromJson
 * matches each key against options, decodes its value with that field's adapter, and uses mask0 to
 * record whether error was given. A complete mask calls the plain constructor. Otherwise it calls
 * the synthetic defaults constructor, which is looked up once and cached in constructorRef.
 */
package ru.weltedex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseRubricsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseRubrics>() {
  /**
   * The order here sets the indices selectName returns, from 0 for status to 3 for error.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "is_update", "rubrics",
      "error")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "is_update")

  private val nullableListOfRubricsAdapter: JsonAdapter<List<Rubrics>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Rubrics::class.java), emptySet(),
      "rubrics")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "error")

  /**
   * Volatile, so another thread sees a cached constructor; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ResponseRubrics>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ResponseRubrics").append(')') }

  override fun fromJson(reader: JsonReader): ResponseRubrics {
    // A set bit marks a defaulted parameter as unset; only bit 3, for error, is cleared.
    var mask0 = -1
    var status: Int? = null
    var isUpdate: Boolean? = null
    var rubrics: List<Rubrics>? = null
    var error: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null throws here, while a missing key is caught after the loop.
        0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        1 -> isUpdate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_update",
            "is_update", reader)
        2 -> {
          // An explicit null or a missing key both leave rubrics null.
          rubrics = nullableListOfRubricsAdapter.fromJson(reader)
        }
        3 -> {
          error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: when error is present, mask0 is 0xfffffff7 and the direct call runs; without it,
    // mask0 stays -1 and the reflective path supplies no_err.
    val result = if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ResponseRubrics(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        is_update = isUpdate ?: throw Util.missingProperty("is_update", "is_update", reader),
        rubrics = rubrics,
        error = error as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ResponseRubrics::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // mask0 tells Kotlin which arguments to replace with defaults, and the trailing null fills
      // the marker slot.
      localConstructor.newInstance(
          status ?: throw Util.missingProperty("status", "status", reader),
          isUpdate ?: throw Util.missingProperty("is_update", "is_update", reader),
          rubrics,
          error,
          mask0,
          null
      )
    }

    // Return the instance
    return result
  }

  // The app only reads these replies; nothing writes them back as JSON.
  override fun toJson(writer: JsonWriter, value: ResponseRubrics?) {
    throw UnsupportedOperationException("ResponseRubricsJsonAdapter is read-only")
  }
}
