package com.fenrelin.recipes.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.fenrelin.recipes.R;
import com.fenrelin.recipes.fragment.AllRecipeFragment;
import com.fenrelin.recipes.fragment.NVFragment;
import com.fenrelin.recipes.fragment.VegFragment;

/**
 * The launcher: a toolbar over content_frame, which holds one of the category lists. The lists
 * add their subcategories into content_frame too.
 */
public class MainActivity extends AppCompatActivity {

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (savedInstanceState == null) {
            showList(new AllRecipeFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_all:
                showList(new AllRecipeFragment());
                return true;
            case R.id.menu_veg:
                showList(new VegFragment());
                return true;
            case R.id.menu_non_veg:
                showList(new NVFragment());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** Puts the list into content_frame, first popping any subcategory so that Back leaves none behind. */
    private void showList(Fragment list) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.content_frame, list).commit();
    }
}
