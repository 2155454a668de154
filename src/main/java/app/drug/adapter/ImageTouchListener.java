/*
 * Touch callback bound to one CertificatePagerAdapter; CertificatePageHolder attaches one to each
 * page image.
 */
package app.drug.adapter;

import app.widgets.TouchCallback;

public final class ImageTouchListener extends TouchCallback {
    public final CertificatePagerAdapter adapter;

    public ImageTouchListener(CertificatePagerAdapter adapter) {
        this.adapter = adapter;
    }
}
