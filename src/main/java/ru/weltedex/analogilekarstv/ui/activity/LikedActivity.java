/*
 * Shows the user's favorite medicines from a FavoriteStore, or a text view saying the list is
 * empty. onCreate finds both views and creates the store before calling setupToolbar and
 * reloadLiked. reloadLiked reads the store and decides which of the two views is visible. The
 * options menu has a clear item, shown only when the store has entries, and selecting it clears
 * the adapter when one exists.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.storage.FavoriteStore;
import ru.weltedex.analogilekarstv.lists.adapter.LikedAdapter;

/**
 * Активность с любимыми препаратами
 * пользователя
 */
public class LikedActivity extends AppCompatActivity {

    // Список отображения добавленных в любимые
    private RecyclerView likedList;
    // Данные для отображения
    private FavoriteStore likedStore;
    // Адаптер
    private LikedAdapter likedAdapter;
    // Информация об отсутствии любимых при пустом списке
    private TextView emptyView;

    /**
     * Создание списка любимых
     */
    public void reloadLiked() {

        // After this method exactly one of emptyView and likedList is visible: the list when the
        // store has entries, the text otherwise.
        if (this.likedStore.size() > 0) {

            // The list returned by getAll goes to the adapter as is, without a copy.
            ArrayList data = this.likedStore.getAll();
            
            emptyView.setVisibility(View.GONE);
            likedList.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    this,
                    LinearLayoutManager.VERTICAL,
                    false
            );

            // The adapter gets the application context rather than this activity.
            this.likedAdapter = new LikedAdapter(getApplicationContext(), data);

            likedList.setLayoutManager(layoutManager);
            likedList.setAdapter(likedAdapter);
            
        } else {

            emptyView.setVisibility(View.VISIBLE);
            likedList.setVisibility(View.GONE);
            
        }
        
    }

    /**
     * Настроить тулбар
     */
    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.likedToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Моя аптечка");
        toolbar.setNavigationIcon(R.drawable.arrow);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Событие нажатия на кнопку назад
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Создание активности
     *
     * @param savedInstanceState Данные сохраненного состояния при создании
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liked);

        // Both views and the store are set up before reloadLiked, which uses all three.
        this.likedList = findViewById(R.id.likedList);
        this.emptyView = findViewById(R.id.emptyView);
        this.likedStore = new FavoriteStore(this);

        this.setupToolbar();
        this.reloadLiked();

    }

    /**
     * Строитель меню
     *
     * @param menu Меню для отображения
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Get the menu inflater
        getMenuInflater().inflate(R.menu.menu_liked, menu);
        MenuItem clear = menu.findItem(R.id.clearLiked);
        // Visibility follows the store size at the moment the menu is built.
        if (this.likedStore.size() == 0) {
            clear.setVisible(false);
        } else {

            clear.setVisible(true);

        }
        return true;

    }

    /**
     * Событие нажатия на пункт меню
     *
     * @param item Пункт меню
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int menuItemId = item.getItemId();

        if (menuItemId == R.id.clearLiked) {

            // The adapter stays null until reloadLiked finds at least one favorite, so this check
            // skips the clear when the list started empty.
            if (this.likedAdapter != null) {

                this.likedAdapter.clear();
                
            }

            // Returns true to mark the item as handled, whether or not an adapter existed.
            return true;
            
        }

        return super.onOptionsItemSelected(item);
    }

}
