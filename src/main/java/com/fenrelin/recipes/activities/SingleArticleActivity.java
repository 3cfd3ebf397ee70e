/*
 * Shows a swipeable pager of recipe detail pages that opens on the recipe picked by the launching
 * intent. onCreate reads the recipe list and start index from the intent extras "recipes" and
 * "position". It hands the list to a pager adapter that builds one FinalPageFragment per recipe,
 * and it makes the toolbar's up button act like back.
 */
package com.fenrelin.recipes.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.fenrelin.recipes.R;
import com.fenrelin.recipes.fragment.FinalPageFragment;
import com.fenrelin.recipes.model.Recipe;

import java.util.ArrayList;

public class SingleArticleActivity extends AppCompatActivity {

    private ArrayList<Recipe> articles;
    private MyFragmentPagerAdapter mMyFragmentPagerAdapter;
    private ViewPager mPager;
    private int mPos;

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singlearticle_pager);
        // The cast to ArrayList<Recipe> is unchecked. If the extra is absent, articles is null and
        // the adapter's getCount throws when the pager asks for its page count.
        articles = (ArrayList<Recipe>) getIntent().getSerializableExtra("recipes");
        // getInt returns 0 when "position" is missing, so the pager opens on the first recipe.
        // getExtras itself returns null if the intent carries no extras at all.
        mPos = getIntent().getExtras().getInt("position");
        mPager = (ViewPager) findViewById(R.id.explore_viewpager);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar must run before getSupportActionBar, which returns null until a bar
        // is installed.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), articles);
        mPager.setAdapter(mMyFragmentPagerAdapter);
        // The current item is set after the adapter because a ViewPager with no adapter has no
        // pages to select. ViewPager clamps an index past the end to the last page, so with 10
        // recipes, position 3 opens the fourth page and position 12 opens the tenth.
        mPager.setCurrentItem(mPos);
        mPager.setOnPageChangeListener(new
                                               ViewPager.OnPageChangeListener() {
                                                   @Override
                                                   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                   }

                                                   @Override
                                                   public void onPageSelected(int position) {

                                                   }

                                                   @Override
                                                   public void onPageScrollStateChanged(int state) {

                                                   }
                                               }

        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled in onCreate. It goes back like the system
            // back key, and returning true marks the item as handled.
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * Static, so it holds no reference to the activity. FragmentPagerAdapter keeps each fragment
     * it creates in the FragmentManager, so getItem runs only when no fragment exists yet for that
     * index.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Recipe> recipesList = new ArrayList<Recipe>();
int hdValue;
        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Recipe> recipes) {
            super(fm);
            recipesList = recipes;
        }

        @Override
        public Fragment getItem(int index) {
            // Each fragment receives the whole list plus its own index and picks its recipe
            // itself.
            return FinalPageFragment.newInstance(recipesList, index);
        }

        @Override
        public int getCount() {
            // One page per recipe, and an empty list gives zero pages.
            return recipesList.size();
        }
    }
}
