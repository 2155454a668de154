package jsonutil;

import com.squareup.moshi.internal.Util;

import java.lang.annotation.Annotation;
import java.util.Set;

/**
 * Moshi's Util.NO_ANNOTATIONS under the name app.data.ResponseCallback uses.
 */
public final class JsonUtil {
    public static final Set<Annotation> NO_ANNOTATIONS = Util.NO_ANNOTATIONS;

    private JsonUtil() {
    }
}
