/*
 * Receives the bitmap Glide loads for the product photo requested in showDrug and puts it into the
 * activity's drugImage, where buildDrugRecord later reads it.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class ImageTarget extends SimpleTarget<Bitmap> {
    final DrugsActivity activity;

    ImageTarget(DrugsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        activity.drugImage.setImageBitmap(resource);
    }
}
