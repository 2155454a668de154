/*
 * Holds the forms map from a forms reply. Its adapter requires a status value but does not keep
 * it.
 */
package ru.weltedex.network.model;

import java.util.Map;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ResponseAllForms {
    public final Map forms;

    public ResponseAllForms(Map forms) {
        this.forms = forms;
    }
}
