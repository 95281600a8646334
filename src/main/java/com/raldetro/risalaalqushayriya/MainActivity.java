/*
 * Shows the main_menu string array as a list and, on a tap, marks that row in the adapter and
 * starts the screen for it, passing the row's text as the "title" extra. Row 0 opens Page, row 7
 * opens Pages with no category, and row 8 opens Author. Every other row opens Pages with its own
 * index as "cat", so a tap on row 4 sends cat=4.
 */
package com.raldetro.risalaalqushayriya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: lists the intro, the six categories, the links and the author, and opens the
 * section of the tapped row. The row last opened gets the favourite icon.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept after onCreate so that onItemClick can read the tapped row's text for the title extra.
     */
    String[] itemsOfListView;
    private MyAdapterOop_text adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        itemsOfListView = getResources().getStringArray(R.array.main_menu);
        // No row has been opened yet, so none is marked.
        adapter = new MyAdapterOop_text(this, itemsOfListView, -1);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The mark is set before the new screen starts, so it is already in place when the user
        // comes back. Without notifyDataSetChanged, rows already on screen would keep their old
        // icons until redrawn.
        adapter.selectedItem = position;
        adapter.notifyDataSetChanged();

        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(this, Page.class);
                break;
            case 7:
                // Without "cat", Pages shows the links list.
                intent = new Intent(this, Pages.class);
                break;
            case 8:
                intent = new Intent(this, Author.class);
                break;
            default:
                intent = new Intent(this, Pages.class);
                intent.putExtra("cat", position);
                break;
        }
        // The index comes from the same array the adapter was built from, so it is always in
        // range.
        intent.putExtra("title", itemsOfListView[position]);
        startActivity(intent);
    }
}
