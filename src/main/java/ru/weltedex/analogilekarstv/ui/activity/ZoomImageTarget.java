/*
 * Glide target for the zoom overlay: the superclass sets the bitmap on the wrapped view, the
 * static zoom image receives it too, its zoom is reset for the new picture, and the spinner shown
 * by showImageZoom is hidden.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

final class ZoomImageTarget extends BitmapImageViewTarget {

    ZoomImageTarget(final ImageView activity) {
        super(activity);
    }

    @Override
    public void onResourceReady(
            final Bitmap resource,
            final Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
        DrugsActivity.zoomImage.setImageBitmap(resource);
        DrugsActivity.zoomImage.resetZoom();
        DrugsActivity.zoomProgress.setVisibility(View.GONE);
    }
}
