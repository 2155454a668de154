/*
 * Helpers for inspecting a screen during a test. capture draws the window's root view into an ARGB
 * bitmap of the same size, and save writes a bitmap to a path as PNG. dump prints the view tree as
 * indented text, one line per view.
 */
package ru.weltedex.analogilekarstv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/** Screenshot and view-tree helpers (need @GraphicsMode(NATIVE) on the test for real pixels). */
public final class Screens {
    private Screens() {}

    public static Bitmap capture(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the root has not been laid out yet and its width or height is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File save(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        // Creates missing parent folders. The path is made absolute first so that a bare file name
        // still has a parent folder.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static String dump(View v) {
        StringBuilder sb = new StringBuilder();
        dump(v, 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            String name;
            // An id with no resource entry name, such as a generated one, prints as ?.
            try { name = v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { name = "?"; }
            sb.append(" id=").append(v.getId()).append(" (").append(name).append(')');
        }
        // Position inside the parent, then width x height.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        // Visibility is printed as its int value, and only when it is not VISIBLE.
        if (v.getVisibility() != View.VISIBLE) sb.append(" visibility=").append(v.getVisibility());
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
