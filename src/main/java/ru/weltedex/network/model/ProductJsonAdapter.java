/*
 * Moshi adapter that turns one JSON object into a Product with sixteen properties. Of these,
 * maxCost and partner_link have defaults, active_name and brand_name may be null, and all others
 * are required and non-null. fromJson records in a bit mask which defaulted keys were present. If
 * both were present it calls the public constructor directly. Otherwise it uses the reflective
 * defaults constructor, passing the mask, and caches that constructor in constructorCache. The
 * read runs inside a try block, and every throwable is rethrown unchanged through rethrow.
 */
package ru.weltedex.network.model;

import kotlin.collections.EmptySet;

import c5.Intrinsics;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class ProductJsonAdapter extends JsonAdapter {
  /**
   * Shared by the four long keys: product_id, name_id, active_id and brand_id.
   */
  public final JsonAdapter longAdapter;

  public final JsonAdapter stringAdapter;

  public final JsonAdapter contentMapAdapter;

  public final JsonAdapter floatAdapter;

  /**
   * Created the same way as stringAdapter. What differs is in fromJson: keys read through this
   * adapter skip the null check, so a JSON null stays null.
   */
  public final JsonAdapter nullableStringAdapter;

  public final JsonAdapter certificatesListAdapter;

  public final JsonAdapter intAdapter;

  public final JsonAdapter reviewsListAdapter;

  /**
   * Volatile, so threads see a published constructor. Two threads racing on first use may both
   * look it up, which is harmless because they find the same constructor.
   */
  public volatile Constructor constructorCache;

  public final Options fieldOptions =
      Options.of("product_id",
      "name",
      "name_id",
      "product",
      "content",
      "picture",
      "cost",
      "maxCost",
      "active_name",
      "active_id",
      "certificates",
      "brand_name",
      "brand_id",
      "rating",
      "reviews",
      "partner_link");

  public ProductJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter("moshi", moshi);
    EmptySet noAnnotations = EmptySet.INSTANCE;
    this.longAdapter = moshi.adapter(Long.TYPE, noAnnotations, "product_id");
    this.stringAdapter = moshi.adapter(String.class, noAnnotations, "name");
    // content is read as a Map of String to String. Any other value shape fails inside that
    // adapter.
    Type contentType = Types.newParameterizedType(Map.class, String.class, String.class);
    this.contentMapAdapter = moshi.adapter(contentType, noAnnotations, "content");
    this.floatAdapter = moshi.adapter(Float.TYPE, noAnnotations, "cost");
    this.nullableStringAdapter = moshi.adapter(String.class, noAnnotations, "active_name");
    Type certificatesType = Types.newParameterizedType(List.class, String.class);
    this.certificatesListAdapter = moshi.adapter(certificatesType, noAnnotations, "certificates");
    this.intAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "rating");
    Type reviewsType = Types.newParameterizedType(List.class, Reviews.class);
    this.reviewsListAdapter = moshi.adapter(reviewsType, noAnnotations, "reviews");
  }

  @Override
  public final Object fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter("reader", reader);
      // Placeholder only. If maxCost is absent, its mask bit stays set and Product's default
      // replaces this 0.0 in the reflective call.
      Float maxCost = 0.0F;
      reader.beginObject();
      // Bits of properties that were read; cleared bits mean the default is not used
      int mask = -1;
      Long product_id = null;
      String name = null;
      Long name_id = null;
      String product = null;
      Map content = null;
      String picture = null;
      Float cost = null;
      String active_name = null;
      Long active_id = null;
      List certificates = null;
      String brand_name = null;
      Long brand_id = null;
      Integer rating = null;
      List reviews = null;
      String partner_link = null;

      while (reader.hasNext()) {
        switch (reader.selectName(this.fieldOptions)) {
          case 0:
            product_id = (Long) this.longAdapter.fromJson(reader);
            if (product_id == null) {
              throw Util.unexpectedNull("product_id", "product_id", reader);
            }
            break;
          case 1:
            name = (String) this.stringAdapter.fromJson(reader);
            if (name == null) {
              throw Util.unexpectedNull("name", "name", reader);
            }
            break;
          case 2:
            name_id = (Long) this.longAdapter.fromJson(reader);
            if (name_id == null) {
              throw Util.unexpectedNull("name_id", "name_id", reader);
            }
            break;
          case 3:
            product = (String) this.stringAdapter.fromJson(reader);
            if (product == null) {
              throw Util.unexpectedNull("product", "product", reader);
            }
            break;
          case 4:
            content = (Map) this.contentMapAdapter.fromJson(reader);
            if (content == null) {
              throw Util.unexpectedNull("content", "content", reader);
            }
            break;
          case 5:
            picture = (String) this.stringAdapter.fromJson(reader);
            if (picture == null) {
              throw Util.unexpectedNull("picture", "picture", reader);
            }
            break;
          case 6:
            cost = (Float) this.floatAdapter.fromJson(reader);
            if (cost == null) {
              throw Util.unexpectedNull("cost", "cost", reader);
            }
            break;
          case 7:
            maxCost = (Float) this.floatAdapter.fromJson(reader);
            if (maxCost == null) {
              throw Util.unexpectedNull("maxCost", "maxCost", reader);
            }
            // Clears bit 7 (0x80, value 128), matching maxCost's index in fieldOptions, to mark
            // its value as supplied.
            mask &= ~0x80;
            break;
          case 8:
            // No null check, so an explicit null, like an absent key, gives a null active_name.
            // This field has no default bit.
            active_name = (String) this.nullableStringAdapter.fromJson(reader);
            break;
          case 9:
            active_id = (Long) this.longAdapter.fromJson(reader);
            if (active_id == null) {
              throw Util.unexpectedNull("active_id", "active_id", reader);
            }
            break;
          case 10:
            certificates = (List) this.certificatesListAdapter.fromJson(reader);
            if (certificates == null) {
              throw Util.unexpectedNull("certificates", "certificates", reader);
            }
            break;
          case 11:
            brand_name = (String) this.nullableStringAdapter.fromJson(reader);
            break;
          case 12:
            brand_id = (Long) this.longAdapter.fromJson(reader);
            if (brand_id == null) {
              throw Util.unexpectedNull("brand_id", "brand_id", reader);
            }
            break;
          case 13:
            rating = (Integer) this.intAdapter.fromJson(reader);
            if (rating == null) {
              throw Util.unexpectedNull("rating", "rating", reader);
            }
            break;
          case 14:
            reviews = (List) this.reviewsListAdapter.fromJson(reader);
            if (reviews == null) {
              throw Util.unexpectedNull("reviews", "reviews", reader);
            }
            break;
          case 15:
            // The bit is cleared even when the value is JSON null. An explicit null therefore
            // reaches Product as null, while an absent key leaves bit 15 set and takes Product's
            // default.
            partner_link = (String) this.nullableStringAdapter.fromJson(reader);
            mask &= ~0x8000;
            break;
          case -1:
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();

      // Both maxCost and partner_link were read: no defaults needed
      if (mask == -32897) {
        if (product_id == null) {
          throw Util.missingProperty("product_id", "product_id", reader);
        }
        if (name == null) {
          throw Util.missingProperty("name", "name", reader);
        }
        if (name_id == null) {
          throw Util.missingProperty("name_id", "name_id", reader);
        }
        if (product == null) {
          throw Util.missingProperty("product", "product", reader);
        }
        if (content == null) {
          throw Util.missingProperty("content", "content", reader);
        }
        if (picture == null) {
          throw Util.missingProperty("picture", "picture", reader);
        }
        if (cost == null) {
          throw Util.missingProperty("cost", "cost", reader);
        }
        if (active_id == null) {
          throw Util.missingProperty("active_id", "active_id", reader);
        }
        if (certificates == null) {
          throw Util.missingProperty("certificates", "certificates", reader);
        }
        if (brand_id == null) {
          throw Util.missingProperty("brand_id", "brand_id", reader);
        }
        if (rating == null) {
          throw Util.missingProperty("rating", "rating", reader);
        }
        if (reviews == null) {
          throw Util.missingProperty("reviews", "reviews", reader);
        }
        // On this path both maxCost and partner_link were read, so no default is needed and the
        // direct constructor is used.
        return new Product(product_id,
                name,
                name_id,
                product,
                content,
                picture,
                cost,
                maxCost,
                active_name,
                active_id,
                certificates,
                brand_name,
                brand_id,
                rating,
                reviews,
                partner_link);
      }

      // Reached when maxCost or partner_link was absent. For example, JSON with maxCost but no
      // partner_link leaves mask at -1 & ~0x80 = -129, so partner_link falls back to Product's
      // default.
      Constructor constructor = this.constructorCache;
      if (constructor == null) {
        // 18 slots: the sixteen properties in fieldOptions order, then the int mask at slot 16,
        // then the constructor marker type at slot 17. The types must match Product's defaults
        // constructor exactly or getDeclaredConstructor throws.
        Class[] productTypes = new Class[18];
        productTypes[0] = Long.TYPE;
        productTypes[1] = String.class;
        productTypes[2] = Long.TYPE;
        productTypes[3] = String.class;
        productTypes[4] = Map.class;
        productTypes[5] = String.class;
        productTypes[6] = Float.TYPE;
        productTypes[7] = Float.TYPE;
        productTypes[8] = String.class;
        productTypes[9] = Long.TYPE;
        productTypes[10] = List.class;
        productTypes[11] = String.class;
        productTypes[12] = Long.TYPE;
        productTypes[13] = Integer.TYPE;
        productTypes[14] = List.class;
        productTypes[15] = String.class;
        productTypes[16] = Integer.TYPE;
        productTypes[17] = Util.DEFAULT_CONSTRUCTOR_MARKER;
        constructor = Product.class.getDeclaredConstructor(productTypes);
        this.constructorCache = constructor;
        Intrinsics.checkNotNullExpressionValue("also(...)", constructor);
      }

      // The required keys are checked again here, after the constructor lookup. This path can
      // still fail on a missing required key.
      if (product_id == null) {
        throw Util.missingProperty("product_id", "product_id", reader);
      }
      if (name == null) {
        throw Util.missingProperty("name", "name", reader);
      }
      if (name_id == null) {
        throw Util.missingProperty("name_id", "name_id", reader);
      }
      if (product == null) {
        throw Util.missingProperty("product", "product", reader);
      }
      if (content == null) {
        throw Util.missingProperty("content", "content", reader);
      }
      if (picture == null) {
        throw Util.missingProperty("picture", "picture", reader);
      }
      if (cost == null) {
        throw Util.missingProperty("cost", "cost", reader);
      }
      if (active_id == null) {
        throw Util.missingProperty("active_id", "active_id", reader);
      }
      if (certificates == null) {
        throw Util.missingProperty("certificates", "certificates", reader);
      }
      if (brand_id == null) {
        throw Util.missingProperty("brand_id", "brand_id", reader);
      }
      if (rating == null) {
        throw Util.missingProperty("rating", "rating", reader);
      }
      if (reviews == null) {
        throw Util.missingProperty("reviews", "reviews", reader);
      }
      // Passes the mask as the seventeenth argument and null for the marker. Arguments whose bit
      // is still set are replaced by Product's defaults.
      Object created = constructor.newInstance(product_id, name, name_id, product, content, picture, cost, maxCost,
              active_name, active_id, certificates, brand_name, brand_id, rating, reviews, partner_link, mask, null);
      Intrinsics.checkNotNullExpressionValue("newInstance(...)", created);
      return (Product) created;
    } catch (Throwable thrown) {
      // Catches everything, including IOException from the reader and the reflective exceptions,
      // and rethrows it as is, because this fromJson declares no checked exceptions.
      throw rethrow(thrown);
    }
  }

  @Override
  public final String toString() {
    // 29 is the exact result length: 20 for GeneratedJsonAdapter, plus 7 for Product, plus 2 for
    // the brackets.
    StringBuilder builder = new StringBuilder(29).append("GeneratedJsonAdapter").append('(');
    builder.append("Product");
    builder.append(')');
    return builder.toString();
  }

  // Rethrows any throwable, checked ones included, without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased at runtime, so the original throwable is thrown without
    // any wrapping. The declared RuntimeException return only lets callers write "throw
    // rethrow(...)".
    throw (T) thrown;
  }

  // The app only reads these replies; nothing writes them back as JSON.
  @Override
  public final void toJson(JsonWriter writer, Object value) {
    throw new UnsupportedOperationException("ProductJsonAdapter is read-only");
  }
}
