/*
 * Moshi adapter that turns one JSON object into an AnalogsCard. The constructor takes a String
 * adapter and an int adapter from the Moshi instance. fromJson matches each key against
 * fieldOptions, stores the value in a nullable local, and after the object closes checks that all
 * ten keys were seen before calling the constructor. Unknown keys are skipped. A JSON null for any
 * known key, or a missing key, throws. Writing is not supported.
 */
package ru.weltedex.network.model;

import kotlin.collections.EmptySet;

import c5.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import java.io.IOException;

public final class AnalogsCardJsonAdapter extends JsonAdapter {
  /**
   * Shared by all four string keys. The name passed at creation only labels the adapter; null
   * checks for each key are done in fromJson.
   */
  public final JsonAdapter stringAdapter;

  /**
   * Built for the primitive int type but returns a boxed Integer, which is why the locals below
   * are Integer and start out null.
   */
  public final JsonAdapter intAdapter;

  /**
   * A key's position in this list is its case label in fromJson. For example, analog_cost is at
   * index 7 and handled by case 7, so reordering the list without the switch mixes up fields.
   */
  public final Options fieldOptions =
      Options.of("expensive_image",
      "expensive_name",
      "expensive_cost",
      "expensive_rating",
      "expensive_id",
      "analog_image",
      "analog_name",
      "analog_cost",
      "analog_rating",
      "analog_id");

  public AnalogsCardJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter("moshi", moshi);
    EmptySet noAnnotations = EmptySet.INSTANCE;
    this.stringAdapter = moshi.adapter(String.class, noAnnotations, "expensive_image");
    this.intAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "expensive_cost");
  }

  @Override
  public final Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter("reader", reader);
    reader.beginObject();
    // Null here means "not seen yet". The checks after the loop rely on this to tell a missing key
    // from a read value.
    String expensive_image = null;
    String expensive_name = null;
    Integer expensive_cost = null;
    Integer expensive_rating = null;
    Integer expensive_id = null;
    String analog_image = null;
    String analog_name = null;
    Integer analog_cost = null;
    Integer analog_rating = null;
    Integer analog_id = null;

    while(reader.hasNext()) {
      // selectName returns the index of a known key or -1 for any other. If a key appears twice,
      // the later value overwrites the earlier one.
      switch (reader.selectName(this.fieldOptions)) {
        case 0:
          expensive_image = (String)this.stringAdapter.fromJson(reader);
          // An explicit JSON null fails here as an unexpected null, which is a different error
          // from a key that is absent.
          if (expensive_image == null) {
            throw Util.unexpectedNull("expensive_image", "expensive_image", reader);
          }
          break;
        case 1:
          expensive_name = (String)this.stringAdapter.fromJson(reader);
          if (expensive_name == null) {
            throw Util.unexpectedNull("expensive_name", "expensive_name", reader);
          }
          break;
        case 2:
          expensive_cost = (Integer)this.intAdapter.fromJson(reader);
          if (expensive_cost == null) {
            throw Util.unexpectedNull("expensive_cost", "expensive_cost", reader);
          }
          break;
        case 3:
          expensive_rating = (Integer)this.intAdapter.fromJson(reader);
          if (expensive_rating == null) {
            throw Util.unexpectedNull("expensive_rating", "expensive_rating", reader);
          }
          break;
        case 4:
          expensive_id = (Integer)this.intAdapter.fromJson(reader);
          if (expensive_id == null) {
            throw Util.unexpectedNull("expensive_id", "expensive_id", reader);
          }
          break;
        case 5:
          analog_image = (String)this.stringAdapter.fromJson(reader);
          if (analog_image == null) {
            throw Util.unexpectedNull("analog_image", "analog_image", reader);
          }
          break;
        case 6:
          analog_name = (String)this.stringAdapter.fromJson(reader);
          if (analog_name == null) {
            throw Util.unexpectedNull("analog_name", "analog_name", reader);
          }
          break;
        case 7:
          analog_cost = (Integer)this.intAdapter.fromJson(reader);
          if (analog_cost == null) {
            throw Util.unexpectedNull("analog_cost", "analog_cost", reader);
          }
          break;
        case 8:
          analog_rating = (Integer)this.intAdapter.fromJson(reader);
          if (analog_rating == null) {
            throw Util.unexpectedNull("analog_rating", "analog_rating", reader);
          }
          break;
        case 9:
          analog_id = (Integer)this.intAdapter.fromJson(reader);
          if (analog_id == null) {
            throw Util.unexpectedNull("analog_id", "analog_id", reader);
          }
          break;
        // The name is still pending when selectName returns -1. skipName consumes it, then
        // skipValue drops its value of any shape, so extra server fields are ignored.
        case -1:
          reader.skipName();
          reader.skipValue();
      }
    }

    // The object is closed before validation. Keys are then checked in constructor order, so only
    // the first gap is reported: an object lacking both expensive_cost and analog_id reports
    // expensive_cost.
    reader.endObject();
    String propertyName;
    if (expensive_image == null) {
      propertyName = "expensive_image";
      throw Util.missingProperty(propertyName, propertyName, reader);
    } else if (expensive_name == null) {
      propertyName = "expensive_name";
      throw Util.missingProperty(propertyName, propertyName, reader);
    } else if (expensive_cost == null) {
      propertyName = "expensive_cost";
      throw Util.missingProperty(propertyName, propertyName, reader);
    } else {
      // Unboxing is safe here because the null branch above has already thrown.
      int expensiveCost = expensive_cost;
      if (expensive_rating == null) {
        propertyName = "expensive_rating";
        throw Util.missingProperty(propertyName, propertyName, reader);
      } else {
        int expensiveRating = expensive_rating;
        if (expensive_id == null) {
          propertyName = "expensive_id";
          throw Util.missingProperty(propertyName, propertyName, reader);
        } else {
          int expensiveId = expensive_id;
          if (analog_image == null) {
            propertyName = "analog_image";
            throw Util.missingProperty(propertyName, propertyName, reader);
          } else if (analog_name == null) {
            propertyName = "analog_name";
            throw Util.missingProperty(propertyName, propertyName, reader);
          } else if (analog_cost == null) {
            propertyName = "analog_cost";
            throw Util.missingProperty(propertyName, propertyName, reader);
          } else {
            int analogCost = analog_cost;
            if (analog_rating == null) {
              propertyName = "analog_rating";
              throw Util.missingProperty(propertyName, propertyName, reader);
            } else {
              int analogRating = analog_rating;
              if (analog_id == null) {
                propertyName = "analog_id";
                throw Util.missingProperty(propertyName, propertyName, reader);
              } else {
                // analog_id is still a boxed Integer. It is auto-unboxed into the int parameter
                // and cannot be null, because of the check just above.
                return new AnalogsCard(
                        expensive_image,
                        expensive_name,
                        expensiveCost,
                        expensiveRating,
                        expensiveId,
                        analog_image,
                        analog_name,
                        analogCost,
                        analogRating,
                        analog_id);
              }
            }
          }
        }
      }
    }
  }

  @Override
  public final String toString() {
    // 33 is the exact length of the result: 20 for GeneratedJsonAdapter, plus 11 for AnalogsCard,
    // plus 2 for the brackets.
    StringBuilder builder = new StringBuilder(33).append("GeneratedJsonAdapter").append('(');
    builder.append("AnalogsCard");
    builder.append(')');
    return builder.toString();
  }

  // The app only reads these replies; nothing writes them back as JSON.
  @Override
  public final void toJson(JsonWriter writer, Object value) {
    throw new UnsupportedOperationException("AnalogsCardJsonAdapter is read-only");
  }
}
