/*
 * Shows one article screen with a back button, a header, a date line, an image and a scrollable
 * body text. onCreate checks that each of these views exists, along with the error layout and the
 * scroll view. It stores the five views it fills in a ComponentContainer. It then writes fixed
 * header, date and body strings and a drawable into them, and wires the back button to
 * ClickDispatcher variant 3. No intent extras are read, so every launch shows the same content.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import ui.holder.ComponentContainer;

import c5.i_2;

import com.google.android.gms.internal.measurement.A1_2;

import app.reminder.ClickDispatcher;

import ru.weltedex.analogilekarstv.R;

import common.ErrorLayout;

/**
 * Extends the platform Activity directly, unlike the two HostActivity screens.
 */
public final class FullArticle extends Activity {
    /**
     * From the casts below: primary is the back ImageButton, secondary the header, tertiary the
     * date, quaternary the image and fallback the body TextView.
     */
    public ComponentContainer binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View rootView = getLayoutInflater().inflate(R.layout.activity_fullarticle, null, false);
        // missingId tracks the lookup in progress so that the final exception names the first
        // missing view.
        int missingId = R.id.fullarticle_back;
        ImageButton imageButton = (ImageButton) A1_2.q(rootView, R.id.fullarticle_back);
        if (imageButton != null) {
            missingId = R.id.fullarticle_header;
            TextView textView = (TextView) A1_2.q(rootView, R.id.fullarticle_header);
            if (textView != null) {
                missingId = R.id.fullarticle_header_date;
                TextView textView2 = (TextView) A1_2.q(rootView, R.id.fullarticle_header_date);
                if (textView2 != null) {
                    missingId = R.id.fullarticle_image;
                    ImageView imageView = (ImageView) A1_2.q(rootView, R.id.fullarticle_image);
                    if (imageView != null) {
                        missingId = R.id.layout_error;
                        View errorView = A1_2.q(rootView, R.id.layout_error);
                        if (errorView != null) {
                            // The bound error layout is discarded; this line and the scroll-view
                            // check below only require both views to be present in the layout.
                            ErrorLayout.bind(errorView);
                            missingId = R.id.fullarticle_scroll;
                            if (((ScrollView) A1_2.q(rootView, R.id.fullarticle_scroll)) != null) {
                                missingId = R.id.fullarticle_text;
                                TextView textView3 = (TextView) A1_2.q(rootView, R.id.fullarticle_text);
                                if (textView3 != null) {
                                    // The root is cast to FrameLayout here, so the layout's
                                    // top-level view must be a FrameLayout for this cast to work.
                                    this.binding = new ComponentContainer((FrameLayout) rootView, imageButton, textView, textView2, imageView, textView3, 3);
                                    setContentView(rootView);
                                    ComponentContainer componentContainer = this.binding;
                                    if (componentContainer != null) {
                                        ((ImageButton) componentContainer.primary).setOnClickListener(new ClickDispatcher(3, this));
                                        ComponentContainer componentContainer2 = this.binding;
                                        if (componentContainer2 == null) {
                                            i_2.l("binding");
                                            throw null;
                                        }
                                        ((TextView) componentContainer2.secondary).setText("Заголовок");
                                        ComponentContainer componentContainer3 = this.binding;
                                        if (componentContainer3 == null) {
                                            i_2.l("binding");
                                            throw null;
                                        }
                                        ((TextView) componentContainer3.tertiary).setText("32 марта 2020");
                                        ComponentContainer componentContainer4 = this.binding;
                                        if (componentContainer4 == null) {
                                            i_2.l("binding");
                                            throw null;
                                        }
                                        ((ImageView) componentContainer4.quaternary).setImageResource(R.drawable.ic_img);
                                        ComponentContainer componentContainer5 = this.binding;
                                        if (componentContainer5 == null) {
                                            i_2.l("binding");
                                            throw null;
                                        }
                                        ((TextView) componentContainer5.fallback).setText("Длинный текст\n длинный текст длинный текст, nдлинный текст\nДлинный\nтекст\n длинный\n текст\n' длинный\n текст, \nдлинный текстДлинный\nтекст\n длинный\n текст\n' длинный\n текст, \nдлинный текстДлинный\nтекст\n длинный\n текст\n' длинный\n текст, \nдлинный текстДлинный\nтекст\n длинный\n текст\n' длинный\n текст, \nдлинный текст");
                                        return;
                                    }
                                    i_2.l("binding");
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only if one of the seven lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
