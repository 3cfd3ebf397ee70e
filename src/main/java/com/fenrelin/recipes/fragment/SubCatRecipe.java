/*
 * Shows a two-column staggered grid of recipes loaded from the URL handed in through the fragment
 * arguments under "url". onCreateView finds the views, installs the layout manager, reads the URL
 * and starts a background task that downloads JSON and turns each element of its "entry" array
 * into a Recipe with title, image and id. The task's UI-thread completion step binds that list to
 * a RecyclerGridAdapter, hides the progress layout and wires taps to open SingleArticleActivity.
 * recipeList is the shared state: built on the worker thread, then read by the adapter and the
 * click handler.
 */
package com.fenrelin.recipes.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrelin.recipes.R;
import com.fenrelin.recipes.activities.SingleArticleActivity;
import com.fenrelin.recipes.adpt.RecyclerGridAdapter;
import com.fenrelin.recipes.helper.JSONParser;
import com.fenrelin.recipes.model.Recipe;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCatRecipe extends Fragment {

    ProgressDialog mProgressDialog;
    ViewPager pager;
    RecyclerView recyclerGridView;
    JSONObject jsonobject;
    JSONArray jsonarray;
    ArrayList<Recipe> recipeList;
    int currentPage;
    static Context activity_context;
    private static final int MIN_ITEMS_COUNT = 1;
    RecyclerGridAdapter adapter;
    Timer swipeTimer;
    String url;
    LinearLayout mProgressLayout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.subcatrecipe, container,
                false);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        recyclerGridView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Tells RecyclerView its own size does not depend on adapter contents, so item changes
        // need not trigger a full relayout.
        recyclerGridView.setHasFixedSize(true);
        mProgressLayout=(LinearLayout)rootView.findViewById(R.id.progressBar);
        // Installs the layout manager before any adapter exists, so the grid can lay out as soon
        // as onPostExecute attaches one.
        setUpView();
        // The caller must supply an arguments Bundle with "url"; without arguments getArguments()
        // returns null and this line throws.
        url = getArguments().getString("url");
        new JSONParse().execute();
        return rootView;

    }

    private void setUpView() {
        // Two spans, scrolling vertically; each column stacks on its own, so tiles of different
        // heights leave no row gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerGridView.setLayoutManager(layoutManager);
    }

    // DownloadJSON AsyncTask
    private class JSONParse extends AsyncTask<String, Void, JSONObject> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected JSONObject doInBackground(String... params) {
            // Create an array
            recipeList = new ArrayList<Recipe>();
            // Retrieve JSON Objects from the given URL address
            JSONParser jParser = new JSONParser();
            // The jsonobject field first holds the whole response and is then overwritten by each
            // entry in the loop, so the value returned is the last entry, or the full response
            // when "entry" is empty.
            jsonobject = jParser.getJSONFromUrl(url);
            // If the fragment was detached during the download, parsing is skipped and recipeList
            // stays empty.
            if(getActivity() != null) {
                try {
                    // Locate the array name in JSON
                    JSONArray jsonarray = jsonobject.getJSONArray("entry");

                    for (int i = 0; i < jsonarray.length(); i++) {
                            Recipe recipe = new Recipe();
                            jsonobject = jsonarray.getJSONObject(i);
                            recipe.setTitle(jsonobject.getString("title"));
                            recipe.setImage(jsonobject.getString("image"));
                            recipe.setId(jsonobject.getString("id"));
                            recipeList.add(recipe);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return jsonobject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
           // Runs on the UI thread after doInBackground has finished, so recipeList is complete
           // here.
           adapter=new RecyclerGridAdapter(getActivity(), recipeList);
            recyclerGridView.setAdapter(adapter);
            mProgressLayout.setVisibility(View.GONE);
            adapter.SetOnItemClickListener(new RecyclerGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), SingleArticleActivity.class);
                    // The whole list travels to the detail screen through the Serializable
                    // overload of putExtra, so every Recipe in it must be serializable.
                    intent.putExtra("recipes",recipeList);
                    intent.putExtra("position", position-1);
                    startActivity(intent);
                }
            });
}
}}
