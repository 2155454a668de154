/*
 * Shows a list of certificate images in a RecyclerView and owns a dialog that holds a ViewPager
 * over the same list. Each list entry is a string that is first tried as Base64 image data and, if
 * that fails, loaded as an address passed through toHttps. The dialog, pager and
 * CertificatePagerAdapter are built once in the constructor and shared by every row. Row clicks
 * are wired in CertificateViewHolder, which receives this adapter.
 */
package app.drug.adapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import recycler.FavoriteAdapter;

import app.reminder.DialogDismissListener2;
import app.data.ReminderRepository;
import app.widgets.HackyViewPager;

import util.CursorUtil;

import config.BuildConfig;

import binding.ViewPairBinding;

import c5.Intrinsics;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.internal.measurement.A1_2;

import java.util.List;
import java.util.logging.Logger;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ResourceProvider;

public final class CertificateAdapter extends FavoriteAdapter {

    /**
     * Entries are strings, one per row and one per pager page; the same list object is handed to
     * the pager adapter.
     */
    public final List certificates;
    public final AlertDialog dialog;
    public final CertificatePagerAdapter pagerAdapter;
    public final HackyViewPager pager;
    /**
     * Its value at construction time is passed to CertificatePagerAdapter.
     */
    public boolean secure;

    public CertificateAdapter(Context context, List certificates, boolean z) {
        Intrinsics.checkNotNullParameter("context", context);
        Intrinsics.checkNotNullParameter("certificates", certificates);
        this.certificates = certificates;
        this.secure = z;
        // The pager is the dialog's only content view.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CertificateDialogTheme);
        this.pager = new HackyViewPager(context);
        AlertDialog create = builder.setView(pager).create();
        Intrinsics.checkNotNullExpressionValue("create(...)", create);
        this.dialog = create;
        this.dialog.setOnDismissListener(new DialogDismissListener2(1, this));
        CertificatePagerAdapter certificatePagerAdapter = new CertificatePagerAdapter(context, this.dialog, certificates, this.secure);
        this.pagerAdapter = certificatePagerAdapter;
        pager.setAdapter(certificatePagerAdapter);
        // Keeps two pages on each side of the current one built, so a neighbour is ready when the
        // user swipes.
        pager.setOffscreenPageLimit(2);
        // Puts a 15 dp gap between pages, converted to pixels for this context's density.
        pager.setPageMargin(CursorUtil.dpToPx(context, 15.0f));
        Window window = this.dialog.getWindow();
        // getWindow may return null; when it does, the status-bar colour is not set.
        if (window != null) {
            window.setStatusBarColor(this.dialog.getContext().getColor(R.color.dialog_status_bar));
        }
    }

    @Override
    public final int getItemCount() {
        // The row count follows the live list size, so whoever changes the list must notify the
        // adapter.
        return certificates.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder baseViewHolder, int i) {
        // Relies on onCreateViewHolder, which only creates CertificateViewHolder.
        CertificateViewHolder certificateViewHolder = (CertificateViewHolder) baseViewHolder;
        List list = this.certificates;
        ImageView imageView = certificateViewHolder.image;
        View view = certificateViewHolder.itemView;
        try {
            RequestManager requests = Glide.with(view);
            String str = (String) list.get(i);
            Intrinsics.checkNotNullParameter("source", str);
            // Flag 0 is Base64.DEFAULT, which skips an address's ':' and '.' and need not throw, so
            // an address throws here. Either way IllegalArgumentException goes to the catch.
            if (str.contains("://")) {
                throw new IllegalArgumentException("not base64 data");
            }
            // For a Base64 entry the decoded bytes go straight to Glide as the image model; a
            // malformed string makes decode throw IllegalArgumentException and ends in the catch.
            byte[] decode = Base64.decode(str, 0);
            Intrinsics.checkNotNullExpressionValue("decode(...)", decode);
            requests.load(decode).into(imageView);
        } catch (Exception e) {
            String str2 = "base64 loading ex: " + e.getMessage() + ". Lets try load from https.";
            Intrinsics.checkNotNullParameter("msg", str2);
            // The message goes to ReminderRepository only when a log handler is set, and always to
            // the java.util.logging logger at FINE level.
            if (BuildConfig.logHandler != null) {
                ReminderRepository.logMessage("Certificate", str2);
            }
            Logger logger = Logger.getLogger("Certificate");
            Intrinsics.checkNotNullExpressionValue("getLogger(...)", logger);
            logger.fine(str2);
            Glide.with(view).load(ResourceProvider.reminderRepository.toHttps((String) list.get(i))).into(imageView);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching, as RecyclerView requires; the parent only supplies layout
        // params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_certificate, viewGroup, false);
        int i2 = R.id.imageView;
        ImageView imageView = (ImageView) A1_2.q(inflate, R.id.imageView);
        if (imageView != null) {
            // The binding pairs the root FrameLayout with its image view.
            return new CertificateViewHolder(this, new ViewPairBinding(8, (FrameLayout) inflate, imageView));
        }
        // Reached only when the image view is missing from the layout; the message names its
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }
}
