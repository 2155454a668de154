package ru.weltedex.analogilekarstv.network;

import java.util.HashMap;

import ru.weltedex.analogilekarstv.util.ApiClient;

/** A search query left over while a card loaded: posted to the older search (api/drugs/search) in the background. */
public class PendingRequest {
    private static final String SEARCH_URL = "https://api2.analogs.example/api/drugs/search";

    public PendingRequest(int nameId, String query) {
        HashMap<String, String> params = new HashMap<>();
        params.put("query", query);
        new Thread(() -> new ApiClient().request(SEARCH_URL, "POST", params)).start();
    }
}
