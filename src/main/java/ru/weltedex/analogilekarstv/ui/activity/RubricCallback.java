/*
 * Forwards RubricLoader results to a RubricActivity: loaded rubrics go to showRubrics and messages
 * go to showToast.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.loader.RubricLoader.LoadCallback;

class RubricCallback implements LoadCallback {

    final RubricActivity activity;

    RubricCallback (RubricActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRubricsLoaded(ArrayList rubrics) {
        activity.showRubrics(rubrics);
    }

    @Override
    public void onMessage(String message) {
        activity.showToast(message);
    }

}
