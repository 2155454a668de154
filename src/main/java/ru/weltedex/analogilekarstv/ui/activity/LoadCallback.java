/*
 * Passes DrugLoader results back to DrugsActivity: on success it fills the screen and then closes
 * the progress dialog; on failure it closes the dialog, toasts the error and leaves through
 * onBackPressed.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import ru.weltedex.analogilekarstv.network.DrugLoadListener;
import ru.weltedex.analogilekarstv.model.DrugInfo;

class LoadCallback implements DrugLoadListener {
    final DrugsActivity activity;

    LoadCallback(DrugsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadError(String error) {
        activity.progressDialog.dismiss();
        activity.showToast(error);
        activity.onBackPressed();
    }

    @Override
    public void onDrugLoaded(DrugInfo drugInfo) {
        activity.showDrug(drugInfo);
        activity.progressDialog.dismiss();
    }
}
