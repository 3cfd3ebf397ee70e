package com.fenrelin.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.fenrelin.recipes.adpt.RecyclerGridAdapter;
import com.fenrelin.recipes.model.Recipe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerGridAdapterTest {

    @Test
    public void sliderSpansTheGridAndCellsShowRecipesShiftedByOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ArrayList<Recipe> recipes = new ArrayList<>();
        for (String title : new String[]{"Soup", "Stew", "Pie"}) {
            Recipe recipe = new Recipe();
            recipe.setTitle(title);
            recipe.setImage("");
            recipes.add(recipe);
        }
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        RecyclerGridAdapter adapter = new RecyclerGridAdapter(activity, recipes);
        recyclerView.setAdapter(adapter);
        List<Integer> clicked = new ArrayList<>();
        adapter.SetOnItemClickListener((view, position) -> clicked.add(position));

        assertEquals(4, adapter.getItemCount());
        View slider = MainActivityTest.row(recyclerView, 0);
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) slider.getLayoutParams()).isFullSpan());
        assertEquals(3, ((ViewPager) slider.findViewById(R.id.pager)).getAdapter().getCount());
        for (int row = 1; row <= 3; row++) {
            assertEquals(recipes.get(row - 1).getTitle(), MainActivityTest.text(MainActivityTest.row(recyclerView, row), R.id.item_text));
        }
        MainActivityTest.row(recyclerView, 2).performClick();
        assertEquals(List.of(2), clicked);
    }
}
