package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** The RecyclerView adapter base of the app's lists. */
public abstract class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int itemCount() {
        return getItemCount();
    }
}
