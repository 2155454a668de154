/*
 * One class serves two layouts. The public constructor fills only the four instruction-row fields
 * and leaves every reminder-screen field null. inflate builds the reminder screen through the
 * private constructor, which looks up each of its views by id and leaves the row fields null.
 * Callers must read only the fields of the form they built, since the other form's fields hold
 * null.
 */
package ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;

/**
 * View binding of the reminder screen (inflate), and of one instructions row (kind 6: root, arrow,
 * the parent the details go into, title).
 */
public final class ReminderBinding {
    public final View root;
    // instructions row (kind 6)
    public final ImageView arrow;
    public final LinearLayout linearParent;
    public final TextView title;
    // reminder screen
    public View dateLayout, daysLayout, quantityLayout, descriptionLayout;
    public TextView dayText, monthText, daysText, quantityText, descriptionText;
    public CompoundButton reminderSwitch;
    public View saveButton, addTimeButton, multipleTimesIcon;
    public RecyclerView timesRecycler;
    public View frequencySelector, frequencyLayout, multipleTimesCard, scrollView;
    public View frequencyOnce, frequencyTwice, frequencyThreeTimes, frequencyFourTimes;
    public CustomSearchBar searchBar;

    /**
     * Takes row views the caller already found; none of the reminder-screen fields below are
     * touched, so they keep their default null.
     */
    public ReminderBinding(LinearLayout root, ImageView arrow, LinearLayout linearParent, TextView title, int kind) {
        this.root = root;
        this.arrow = arrow;
        this.linearParent = linearParent;
        this.title = title;
    }

    /**
     * Each lookup searches only root's own subtree; an id that is not in the inflated layout
     * leaves its field null instead of throwing.
     */
    private ReminderBinding(View root) {
        this.root = root;
        this.arrow = null;
        this.linearParent = null;
        this.title = null;
        dateLayout = root.findViewById(R.id.dateLayout);
        daysLayout = root.findViewById(R.id.daysLayout);
        quantityLayout = root.findViewById(R.id.quantityLayout);
        descriptionLayout = root.findViewById(R.id.descriptionLayout);
        dayText = root.findViewById(R.id.dayText);
        monthText = root.findViewById(R.id.monthText);
        daysText = root.findViewById(R.id.daysText);
        quantityText = root.findViewById(R.id.quantityText);
        descriptionText = root.findViewById(R.id.descriptionText);
        // findViewById is generic, so assigning to a CompoundButton field inserts a cast; a view
        // of another class under this id throws ClassCastException here. The same holds for
        // timesRecycler and searchBar.
        reminderSwitch = root.findViewById(R.id.reminderSwitch);
        saveButton = root.findViewById(R.id.saveButton);
        addTimeButton = root.findViewById(R.id.addTimeButton);
        multipleTimesIcon = root.findViewById(R.id.multipleTimesIcon);
        timesRecycler = root.findViewById(R.id.timesRecycler);
        frequencySelector = root.findViewById(R.id.frequencySelector);
        frequencyLayout = root.findViewById(R.id.frequencyLayout);
        multipleTimesCard = root.findViewById(R.id.multipleTimesCard);
        scrollView = root.findViewById(R.id.scrollView);
        frequencyOnce = root.findViewById(R.id.frequencyOnce);
        frequencyTwice = root.findViewById(R.id.frequencyTwice);
        frequencyThreeTimes = root.findViewById(R.id.frequencyThreeTimes);
        frequencyFourTimes = root.findViewById(R.id.frequencyFourTimes);
        searchBar = root.findViewById(R.id.searchBar);
    }

    public static ReminderBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false means the root's layout_ attributes
        // from the XML are dropped; the caller attaches the returned root itself.
        return new ReminderBinding(inflater.inflate(R.layout.activity_reminder, null, false));
    }
}
