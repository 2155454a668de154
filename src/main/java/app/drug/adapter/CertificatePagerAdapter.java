/*
 * Pages through certificate images inside an AlertDialog, one zoomable TouchImageView per entry of
 * the certificates list, loading each with Glide. instantiateItem inflates a page, wraps it in a
 * CertificatePageHolder, starts the image load, stores the image view in pageViews at its position
 * and returns the holder as the page key. destroyItem empties that slot, clears the Glide request
 * in cached mode and removes the root. The cached flag chooses how an entry is read: as Base64
 * image bytes with a URL fallback, or as a URL alone.
 */
package app.drug.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.google.android.gms.internal.measurement.A1_2;

import java.util.List;
import java.util.logging.Logger;

import app.data.ReminderRepository;
import logging.AppLog;
import binding.ViewPairBinding;
import config.BuildConfig;
import util.CursorUtil;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.views.TouchImageView;

public final class CertificatePagerAdapter extends PagerAdapter {

    public final Context context;
    public final AlertDialog dialog;
    /**
     * Entries are cast to String: URLs, or Base64 image data when cached is true.
     */
    public final List certificates;
    /**
     * Sized once from the list in the constructor; a page position past that original size would
     * be out of range here.
     */
    public final TouchImageView[] pageViews;
    /**
     * Not final, but only read at page creation and destruction, so a change affects only pages
     * built or destroyed afterwards.
     */
    public boolean cached;

    public CertificatePagerAdapter(Context context, AlertDialog dialog, List certificates, boolean cached) {
        c5.i_2.e("context", context);
        c5.i_2.e("certificates", certificates);
        this.context = context;
        this.dialog = dialog;
        this.certificates = certificates;
        this.cached = cached;
        this.pageViews = new TouchImageView[certificates.size()];
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        c5.i_2.e("object", object);
        this.pageViews[position] = null;
        // Only cached-mode pages have their Glide request cleared here; uncached pages are just
        // detached.
        if (this.cached) {
            Context context = this.context;
            if (CursorUtil.isContextValid(context)) {
                RequestManager d = Glide.with(context);

                TouchImageView touchImageView = ((CertificatePageHolder) object).imageView;
                d.getClass();
                d.clear(touchImageView);
            }
        }
        container.removeView(((CertificatePageHolder) object).root);
    }

    @Override
    public final int getCount() {
        return certificates.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        RequestManager nm;
        Context context = this.context;
        // Inflated without attaching; the root is added to the container at the end of
        // instantiateItem.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pager_certificate_dialog, container, false);

        TouchImageView pageImg = (TouchImageView) A1_2.q(itemView, R.id.tiv);

        // A layout without R.id.tiv fails at once, with that resource name in the message.
        if (pageImg == null) {
            String missingId = itemView.getResources().getResourceName(R.id.tiv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ViewPairBinding holder = new ViewPairBinding(8, (FrameLayout) itemView, pageImg);
        CertificatePageHolder phr = new CertificatePageHolder(this, holder);

        boolean cached = this.cached;
        List certificates = this.certificates;
        TouchImageView pageImage = phr.imageView;

            // cached pages hold Base64 image data; if decoding fails the URL is loaded instead
            loading: {
                // Uncached: the entry is a URL, rewritten by ReminderRepository.toHttps before
                // Glide loads it.
                if (!cached) {
                    if (CursorUtil.isContextValid(context)) {
                        nm = Glide.with(context);
                        ReminderRepository repo = ResourceProvider.repository;
                        nm.load(ReminderRepository.toHttps((String) certificates.get(position))).into(pageImage);
                    }
                    if (BuildConfig.logTag != null)
                        ReminderRepository.logMessage("PageCertificateAdapter", "load from URL");
                } else
                    try {
                        // Cached: the entry should be Base64 image bytes; any exception here, from
                        // the address check or from Base64.decode on bad input, drops into the
                        // catch and the entry is loaded as a URL instead.
                        if (CursorUtil.isContextValid(context)) {
                            nm = Glide.with(context);
                            String source = (String) certificates.get(position);
                            c5.i_2.e("source", source);
                            // Flag 0 is Base64.DEFAULT, which need not throw for an address, so
                            // an address throws here. The catch then loads it as a URL.
                            if (source.contains("://")) {
                                throw new IllegalArgumentException("not base64 data");
                            }
                            byte[] url = Base64.decode(source, 0);
                            c5.i_2.d("decode(...)", url);
                            nm.load(url).into(pageImage);
                        }
                        if (BuildConfig.logTag != null)
                            ReminderRepository.logMessage("PageCertificateAdapter", "load from DB");
                        Logger logger = Logger.getLogger("PageCertificateAdapter");
                        c5.i_2.d("getLogger(...)", logger);
                        logger.fine("load from DB");
                        // Leaves the labelled block so the URL log below runs only on the two URL
                        // paths. For example, a cached entry containing "://" throws, loads
                        // through the catch and reaches that log, while a valid Base64 entry ends
                        // here.
                        break loading;
                    } catch (Exception e) {
                        if (CursorUtil.isContextValid(context)) {
                            nm = Glide.with(context);
                            ReminderRepository repo = ResourceProvider.repository;
                            nm.load(ReminderRepository.toHttps((String) certificates.get(position))).into(pageImage);
                        }
                        if (BuildConfig.logTag != null)
                            ReminderRepository.logMessage("PageCertificateAdapter", "load from URL");
                    }
                AppLog.log("PageCertificateAdapter", "getLogger(...)", "load from URL");
            }
        // Recorded after the load starts; destroyItem nulls the slot again, so only instantiated
        // pages hold a view.
        this.pageViews[position] = pageImage;
        container.addView(phr.root);
        return phr;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        c5.i_2.e("view", view);
        c5.i_2.e("object", object);
        // The page key is the holder, so a view matches only its own holder's root.
        return ((CertificatePageHolder) object).root == view;
    }
}
