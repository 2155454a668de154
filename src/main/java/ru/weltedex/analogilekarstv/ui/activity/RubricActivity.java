/*
 * Shows the drugs of one rubric. The intent carries the rubric id and name: the name becomes the
 * toolbar title and the id goes to a RubricLoader. The loader reports back through a
 * RubricCallback, which hands a loaded list to showRubrics or a message to showToast. onCreate
 * sends its own launch intent through onNewIntent, so a first start and a later intent to an
 * existing instance follow the same path.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.loader.RubricLoader;
import ru.weltedex.analogilekarstv.lists.adapter.RubricAdapter;

/**
 * Загрузка препаратов из рубрики
 */
public class RubricActivity extends AppCompatActivity {

    /**
     * Отобразить список рубрик
     *
     * @param rubrics Список рубрик
     */
    public void showRubrics(ArrayList rubrics) {

        // Each time results arrive, a new layout manager and adapter replace the earlier ones.
        RecyclerView rubricList = findViewById(R.id.rubricList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RubricAdapter rubricAdapter = new RubricAdapter(rubrics);
        
        rubricList.setLayoutManager(layoutManager);
        rubricList.setAdapter(rubricAdapter);
        
    }

    /**
     * Загрзить рубрики
     *
     * @param groupId Id рубрики
     */
    public void loadRubric(int groupId) {

        // A new loader is made for each request, and its callback keeps a reference to this
        // activity.
        RubricLoader loader = new RubricLoader(groupId);

        loader.load(new RubricCallback(this));

    }

    /**
     * Отобразить всплывающее сообщение
     *
     * @param message текст сообщения
     */
    public void showToast(String message) {
        
        // The custom message layout supplies the toast's view, and its toastMessage text is filled
        // with the message.
        View layout = getLayoutInflater().inflate(
                R.layout.message, findViewById(R.id.toastLayout));
        
        TextView textView = layout.findViewById(R.id.toastMessage);
        textView.setText(message);

        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
        
    }

    /**
     * Настроить тулбар
     */
    public void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.rubricToolbar);
        
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.arrow);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        
    }

    /**
     * Создание активности
     *
     * @param savedInstanceState Данные сохраненного состояния при создании
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rubric);
        this.setupToolbar();
        // Title and loading are handled in onNewIntent, so the launch intent goes through it too.
        this.onNewIntent(getIntent());
    }

    /**
     * Событие при новом интенте
     *
     * @param intent Интент с данными
     */
    @Override
    protected void onNewIntent(Intent intent) {
        
        // Without an id extra nothing is loaded and the title stays unset.
        if (intent.hasExtra("id")) {
            
            // The title is set only when an action bar exists.
            if (this.getSupportActionBar() != null) {
                
                this.getSupportActionBar().setTitle(intent.getStringExtra("name"));
                
            }

            // getIntExtra returns the fallback 0 if the id extra is not an int.
            this.loadRubric(intent.getIntExtra("id", 0));
            
        }
        
        super.onNewIntent(intent);
        
    }
    
}
