/*
 * Row holder for a certificate image: it takes the root and the image from the binding and sets a
 * click listener on the image that receives both this holder and the owning adapter.
 */
package app.drug.adapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import binding.ViewPairBinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import app.reminder.ActionClickListener;

public final class CertificateViewHolder extends ViewHolder {

    public final ImageView image;

    public CertificateViewHolder(CertificateAdapter certificateAdapter, ViewPairBinding certificateBinding) {
        super((FrameLayout) certificateBinding.primary);
        ImageView imageView = (ImageView) certificateBinding.secondary;
        this.image = imageView;
        imageView.setOnClickListener(new ActionClickListener(5, this, certificateAdapter));
    }
}
