/*
 * Holds a rubric's integer id and its name, as built from JSON by RubricsJsonAdapter.
 */
package ru.weltedex.network.model;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class Rubrics {
    public final int id;
    public final String name;

    public Rubrics(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
