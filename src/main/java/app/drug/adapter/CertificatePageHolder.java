/*
 * Wraps one certificate page: it keeps the FrameLayout root, which CertificatePagerAdapter uses to
 * add, remove and match the page, and the zoomable image, to which it attaches an
 * ImageTouchListener for the adapter.
 */
package app.drug.adapter;

import android.view.View;
import android.widget.FrameLayout;

import binding.ViewPairBinding;

import ru.weltedex.analogilekarstv.views.TouchImageView;

public final class CertificatePageHolder {
    public final View root;
    public final TouchImageView imageView;

    public CertificatePageHolder(CertificatePagerAdapter listener, ViewPairBinding holder) {
        FrameLayout root = (FrameLayout) holder.primary;
        c5.i_2.d("getRoot(...)", root);
        this.root = root;
        this.imageView = (TouchImageView) holder.secondary;
        this.imageView.setOnTouch(new ImageTouchListener(listener));
    }

}
