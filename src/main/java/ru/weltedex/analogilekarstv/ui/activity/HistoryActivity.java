/*
 * Shows the saved search history in a vertical list, with a toolbar back arrow and a menu item
 * that clears all entries. onCreate must set the layout and create the HistoryStore before
 * setupToolbar and reloadHistory run, because both look up views and reloadHistory reads the
 * store. reloadHistory rebuilds the adapter from a fresh copy of the store's entries on each call.
 * The clear action empties the store and then calls reloadHistory again, so the list hides. A long
 * press of Back opens MainActivity instead of going back.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.storage.HistoryStore;
import ru.weltedex.analogilekarstv.lists.adapter.HistoryAdapter;

/**
 * Класс просмотра истории поиска
 */
public class HistoryActivity extends AppCompatActivity {

    // Класс хранения данных истории
    private HistoryStore historyStore;
    // Список отображения истории
    private RecyclerView historyList;
    // Сборщик данных истории
    private HistoryAdapter historyAdapter;

    /**
     * Загрузка истории
     */
    public void reloadHistory() {

        // The list field is assigned here rather than in onCreate, so the clear action in
        // onOptionsItemSelected relies on reloadHistory having run first.
        historyList = findViewById(R.id.historyList);
        
        // With zero entries the list is hidden and no adapter is created, so historyAdapter keeps
        // whatever it held before, which is null on the first load.
        if (this.historyStore.size() > 0) {
            
            historyList.setVisibility(View.VISIBLE);

            // The store's entries are copied into a new list, so the adapter does not hold the
            // store's own collection.
            ArrayList data = new ArrayList<>(this.historyStore.getAll());

            this.historyAdapter = new HistoryAdapter(
                data,
                    getApplicationContext()
            );

            // The layout is vertical and not reversed, so entries show top to bottom in the order
            // getAll returns them.
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    this,
                    LinearLayoutManager.VERTICAL,
                    false);
            
            historyList.setLayoutManager(layoutManager);
            historyList.setAdapter(historyAdapter);

        } else {
            historyList.setVisibility(View.GONE);
        }

    }

    /**
     * Установка тулбара
     */
    public void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        
        setSupportActionBar(toolbar);
        
        // The action bar is the toolbar just passed to setSupportActionBar.
        getSupportActionBar().setTitle("История поиска");
        toolbar.setNavigationIcon(R.drawable.arrow);
        // The arrow routes to onBackPressed, so it behaves like the system Back key.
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
     * Функция создания
     *
     * @param savedInstanceState Данные сохраненного состояния при создании
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // The store must exist before reloadHistory and the options menu call its size().
        this.historyStore = new HistoryStore(this);
        this.setupToolbar();
        this.reloadHistory();

    }

    /**
     * Создание для меню
     *
     * @param menu Меню для отображения
     * @return всегда true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_history, menu);
        MenuItem clear = menu.findItem(R.id.clearHistory);
        
        // The clear item is hidden when there is nothing to clear; this uses the store size at the
        // moment the menu is built.
        if (this.historyStore.size() == 0) {
            clear.setVisible(false);
        } else {
            clear.setVisible(true);
        }
        
        return true;
    }

    /**
     * Событие зажатия кнопки
     *
     * @param keyCode Код нажатой кнопки
     * @param event   Событие
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        
        // Only a long press of Back is handled here, by starting MainActivity rather than
        // finishing this screen; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            
            Intent intent = new Intent(this, MainActivity.class);
            this.startActivity(intent);
            return true;
            
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Событие нажатия на пункт меню
     *
     * @param item Пункт меню
     * @return hadSelected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int menuItemId = item.getItemId();

        if (menuItemId == R.id.clearHistory) {
            
            // The store is emptied first, so the reloadHistory call below sees size 0 and hides
            // the list; clearing and notifying the adapter removes the visible rows at once.
            this.historyStore.clear();
            historyList.removeAllViews();
            historyAdapter.clear();
            historyAdapter.notifyDataSetChanged();

            this.reloadHistory();
            return true;
            
        }

        return super.onOptionsItemSelected(item);
    }

}
