package app.drug.adapter;

import recycler.BaseViewHolder;

import bindings.CertificateBinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import app.reminder.ActionClickListener;

public final class CertificateViewHolder extends BaseViewHolder {

    public final ImageView image;

    public CertificateViewHolder(CertificateAdapter certificateAdapter, CertificateBinding certificateBinding) {
        super((FrameLayout) certificateBinding.root);
        ImageView imageView = (ImageView) certificateBinding.image;
        this.image = imageView;
        // The listener is attached once per holder, when it is created. Binding a different
        // certificate does not replace it.
        imageView.setOnClickListener(new ActionClickListener(5, this, certificateAdapter));
    }
}
