package com.fenrelin.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrelin.recipes.activities.MainActivity;
import com.fenrelin.recipes.activities.SingleArticleActivity;
import com.fenrelin.recipes.fragment.NVFragment;
import com.fenrelin.recipes.fragment.SubCatRecipe;
import com.fenrelin.recipes.fragment.VegFragment;
import com.fenrelin.recipes.model.Recipe;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.RecipeServer;

/** Runs the app as it joins itself, from MainActivity, against the stand-in recipe server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RecipeServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void startShowsAllCategoriesInTheServersOrder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> titles = titles(currentList(activity));
        assertEquals(24, titles.size());
        assertEquals(List.of("Black Bean Salads", "Caesar Salads", "Carrot Salads"), titles.subList(0, 3));
        assertEquals("White Bean Salads", titles.get(23));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void menuShowsTheVegAndNonVegLists() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_veg);
        List<String> veg = titles(currentList(activity));
        assertTrue(currentFragment(activity) instanceof VegFragment);
        assertEquals(16, veg.size());
        assertEquals("Black Bean Salads", veg.get(0));
        assertEquals("White Bean Salads", veg.get(15));

        shadowOf(activity).clickMenuItem(R.id.menu_non_veg);
        assertTrue(currentFragment(activity) instanceof NVFragment);
        assertEquals(List.of("Chicken Salads", "Egg Salads", "Salmon Salads", "Seafood Salads", "Shrimp Salads",
                "Taco Salads", "Tuna Salads", "Turkey Salads"), titles(currentList(activity)));
    }

    @Test
    public void menuBeforeTheAllListArrivesShowsTheOtherList() throws Exception {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(null);
        shadowOf(activity).clickMenuItem(R.id.menu_veg);
        assertEquals(16, titles(currentList(activity)).size());

        Thread all = new Thread(held.get(0));
        all.start();
        all.join();
        idle();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutConnectionRetryWaitsForTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View retry = activity.findViewById(R.id.ConnButton);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connection).getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        assertEquals("Plz Check your Internet Connection", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        retry.performClick();
        assertEquals(24, titles(currentList(activity)).size());
        assertEquals(View.GONE, retry.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowToast.reset();
        shadowOf(activity).clickMenuItem(R.id.menu_veg);
        idle();
        assertEquals("Plz Check your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryOpensItsRecipeGridAndBackShowsTheList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment list = currentFragment(activity);
        RecyclerView grid = openCarrot(activity);
        assertTrue(list.isHidden());
        View slider = row(grid, 0);
        assertEquals(3, ((ViewPager) slider.findViewById(R.id.pager)).getAdapter().getCount());
        assertNotNull(slider.findViewById(R.id.indicator));
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Carrot Slaw", text(row(grid, 1), R.id.item_text));
        assertEquals("Carrot Raisin Salad", text(row(grid, 3), R.id.item_text));

        activity.onBackPressed();
        idle();
        assertSame(list, currentFragment(activity));
        assertFalse(list.isHidden());
    }

    @Test
    public void cellOpensTheRecipePagesAndUpFinishesThem() {
        SingleArticleActivity pages = openSecondCarrotRecipe();
        ViewPager pager = pages.findViewById(R.id.explore_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        shadowOf(pages).clickMenuItem(android.R.id.home);
        assertTrue(pages.isFinishing());
    }

    @Test
    public void recipePageShowsTheRecipeAndItsImage() {
        SingleArticleActivity pages = openSecondCarrotRecipe();
        View page = page(pages, 1);
        assertEquals("Moroccan Carrots", text(page, R.id.recTitle));
        assertEquals("20 min", text(page, R.id.recTime));
        assertEquals("4", text(page, R.id.recServings));
        assertEquals(" 6 carrots\n1 tsp cumin\n2 tbsp olive oil", text(page, R.id.recIng));
        ImageView image = page.findViewById(R.id.imageView);
        waitFor(() -> image.getDrawable() != null);

        ImageView dummy = page(pages, 0).findViewById(R.id.dummy_imageView);
        assertEquals(View.VISIBLE, dummy.getVisibility());
        assertEquals(R.drawable.salad_no_image, shadowOf(dummy.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pageOfARecipeThatTheServerLacksStaysEmpty() {
        Recipe gone = new Recipe();
        gone.setId("99");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleArticleActivity.class)
                .putExtra("recipes", new ArrayList<>(List.of(gone))).putExtra("position", 0);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SingleArticleActivity pages = Robolectric.buildActivity(SingleArticleActivity.class, intent).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(null);
        idle();
        View page = pages.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.explore_viewpager + ":0").getView();
        assertEquals("", text(page, R.id.recTitle));
    }

    @Test
    public void tabsSwitchBetweenIngredientsAndNutrition() {
        SingleArticleActivity pages = openSecondCarrotRecipe();
        View page = page(pages, 1);
        page.findViewById(R.id.nut_btn).performClick();
        assertEquals(" Calories 120\nFat 7 g", text(page, R.id.recNut));
        assertEquals("", text(page, R.id.recIng));
        page.findViewById(R.id.ing_btn).performClick();
        assertEquals(" 6 carrots\n1 tsp cumin\n2 tbsp olive oil", text(page, R.id.recIng));
        assertEquals("", text(page, R.id.recNut));

        View noNutrition = page(pages, 2);
        noNutrition.findViewById(R.id.nut_btn).performClick();
        assertEquals(" ***No Nutrition Values available", text(noNutrition, R.id.recNut));
    }

    @Test
    public void preparationLoadsTheRecipesPageUntilDone() {
        SingleArticleActivity pages = openSecondCarrotRecipe();
        View page = page(pages, 1);
        page.findViewById(R.id.pre_btn).performClick();
        View progress = page.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, page.findViewById(R.id.webview_layout).getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        WebView webView = page.findViewById(R.id.webview);
        waitFor(() -> shadowOf(webView).getWebChromeClient() != null);
        assertEquals("http://recipes.example/recipes/steps.php?id=4", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    /** Taps the third category of the All list, Carrot, and waits for its grid. */
    static RecyclerView openCarrot(MainActivity activity) {
        row(currentList(activity), 2).performClick();
        RecyclerView grid = currentList(activity);
        assertTrue(currentFragment(activity) instanceof SubCatRecipe);
        return grid;
    }

    /** Taps the second cell of Carrot's grid and starts the activity that this asks for. */
    static SingleArticleActivity openSecondCarrotRecipe() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(openCarrot(activity), 2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(3, ((List<?>) intent.getSerializableExtra("recipes")).size());
        return Robolectric.buildActivity(SingleArticleActivity.class, intent).setup().get();
    }

    /** The view of the recipe page at this position, once its recipe has arrived. */
    static View page(SingleArticleActivity pages, int position) {
        Fragment fragment = pages.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.explore_viewpager + ":" + position);
        View page = fragment.getView();
        waitFor(() -> !text(page, R.id.recTitle).isEmpty());
        return page;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The laid-out row view at this adapter position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Fragment currentFragment(MainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The RecyclerView of the fragment on top of content_frame, once the server's rows are in it. */
    static RecyclerView currentList(MainActivity activity) {
        RecyclerView list = currentFragment(activity).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The titles of the list's laid-out rows, in order. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(row(list, i), R.id.item_text));
        }
        return titles;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the fetches run on AsyncTask threads. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
