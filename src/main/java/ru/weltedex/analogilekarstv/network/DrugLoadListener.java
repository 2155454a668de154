package ru.weltedex.analogilekarstv.network;

import ru.weltedex.analogilekarstv.model.DrugInfo;

/** The result of a DrugLoader, on the main thread. */
public interface DrugLoadListener {

    void onLoadError(String error);

    void onDrugLoaded(DrugInfo drugInfo);
}
