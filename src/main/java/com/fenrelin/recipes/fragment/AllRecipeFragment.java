/*
 * Shows every recipe category in a RecyclerView and opens that category's recipes when a row is
 * tapped. onCreateView sets up the list and checks connectivity. With Wi-Fi or mobile data it
 * starts JSONParse at once; otherwise it shows a retry button that checks again. JSONParse
 * downloads the category feed into recipeList on a worker thread, and onPostExecute then builds
 * the adapter and wires row taps to SubCatRecipe. A tapped row is mapped by its index into the
 * fixed urls array, so the feed's order and the array's order must agree.
 */
package com.fenrelin.recipes.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrelin.recipes.R;
import com.fenrelin.recipes.adpt.RecyclerListAdapter;
import com.fenrelin.recipes.helper.JSONParser;
import com.fenrelin.recipes.model.Recipe;
import com.fenrelin.recipes.network.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRecipeFragment extends Fragment {

    /**
     * Shared with the background task: it first holds the whole response, then is reused for each
     * element while the loop walks the "entry" array.
     */
    JSONObject jsonobject;
    JSONArray jsonarray;

    RecyclerListAdapter adapter;

    Button ConnButton;
    String urlString;
    TextView ConnText;
    RecyclerView mRecyclerView;

    /**
     * Replaced by a new list on every download. It is filled on the worker thread and handed to
     * the adapter only in onPostExecute, after filling is finished.
     */
    ArrayList<Recipe> recipeList;
    ProgressDialog pDialog;
    LinearLayout mProgressLayout;

    private RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_all_recipes, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Read by JSONParse.doInBackground, so it must be set before any task is started below.
        urlString = "http://recipes.example/recipes/cats.php";
        mProgressLayout = (LinearLayout) rootView.findViewById(R.id.progressBar);

        ConnButton = (Button) rootView.findViewById(R.id.ConnButton);
        ConnText = (TextView) rootView.findViewById(R.id.connection);

        // Wi-Fi and mobile data start the download the same way. The progress layout is left as it
        // is until onPostExecute hides it.
        int conn = NetworkUtil.getConnectivityStatus(getActivity());
        if (conn == NetworkUtil.TYPE_WIFI) {
            new JSONParse().execute();
        } else if (conn == NetworkUtil.TYPE_MOBILE) {
            new JSONParse().execute();
        } else if (conn == NetworkUtil.TYPE_NOT_CONNECTED) {
            // Offline case: the message and retry button replace the progress layout, and no
            // download starts until the button finds a connection.
            ConnText.setVisibility(View.VISIBLE);
            ConnButton.setVisibility(View.VISIBLE);
            mProgressLayout.setVisibility(View.GONE);
            ConnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Connectivity is read again at tap time rather than reusing the earlier
                    // value, because the network may have come back since the view was built.
                    int conn = NetworkUtil.getConnectivityStatus(getActivity());
                    if (conn == NetworkUtil.TYPE_WIFI) {
                        // Before the new download starts, the retry UI is swapped back for the
                        // progress layout, so this tap leaves the screen in the same state as a
                        // normal first load.
                        ConnText.setVisibility(View.GONE);
                        ConnButton.setVisibility(View.GONE);
                        mProgressLayout.setVisibility(View.VISIBLE);
                        new JSONParse().execute();
                    } else if (conn == NetworkUtil.TYPE_MOBILE) {
                        ConnText.setVisibility(View.GONE);
                        ConnButton.setVisibility(View.GONE);
                        mProgressLayout.setVisibility(View.VISIBLE);
                        new JSONParse().execute();
                    } else if (conn == NetworkUtil.TYPE_NOT_CONNECTED) {
                        // Still offline: only a toast appears, and the retry button stays visible
                        // so the user can tap again.
                        Toast.makeText(getActivity(),"Plz Check your Internet Connection",Toast.LENGTH_SHORT).show();
                        mProgressLayout.setVisibility(View.GONE);
                    }

                }
            });

        }

        return rootView;
    }

    // Download JSON file AsyncTask
    private class JSONParse extends AsyncTask<Void, Void, Void> {
        // getActivity() is null once the fragment is detached, so the toast below uses this one
        private FragmentActivity activity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity = getActivity();
        }

        @Override
        protected Void doInBackground(Void... args) {
            // A fresh list on each run, so a retry never appends to entries from an earlier
            // attempt.
            recipeList = new ArrayList<>();
            JSONParser jParser = new JSONParser();
            jsonobject = jParser.getJSONFromUrl(urlString);
            // Parsing is skipped once the fragment is detached, and recipeList then stays empty.
            if (getActivity() != null) {
                try {
                    // Expects a top-level "entry" array whose elements each carry "title" and
                    // "image". A missing key throws JSONException, which ends the loop and keeps
                    // only the recipes added before it. For example, if element 3 lacks "image",
                    // elements 0 to 2 are kept.
                    jsonarray = jsonobject.getJSONArray("entry");

                    // Loop through the feed
                    for (int i = 0; i < jsonarray.length(); i++) {
                        Recipe recipe = new Recipe();
                        jsonobject = jsonarray.getJSONObject(i);

                        recipe.setTitle(jsonobject.getString("title"));

                        recipe.setImage(jsonobject.getString("image"));

                        // Set the JSON Objects into the array
                        recipeList.add(recipe);
                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }

            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "No Internet", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Runs on the main thread after doInBackground returns. A failed or skipped parse
            // therefore yields an adapter over an empty or partial list rather than an error.
            adapter = new RecyclerListAdapter(getActivity(), recipeList);
            mRecyclerView.setAdapter(adapter);
            adapter.SetOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle = new Bundle();
                    SubCatRecipe gridFragment = new SubCatRecipe();
                    // The row position indexes urls directly, so tapping row 3 passes the fourth
                    // entry. The position must be below urls.length, which is 24, and the feed
                    // must list the categories in the same order as the array.
                    bundle.putString("url", urls[position]);
                    gridFragment.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // The new fragment is added on top, and this one is only hidden, not replaced,
                    // so its view and loaded list survive. Adding to the back stack lets Back undo
                    // both steps and show this list again.
                    transaction.add(R.id.content_frame, gridFragment); //id is container id
                    transaction.hide(AllRecipeFragment.this);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

            // Runs whether or not parsing succeeded, so the loading indicator never stays up after
            // the task ends.
            mProgressLayout.setVisibility(View.GONE);
        }

    }

    /**
     * One detail-list URL per category row, in the order the category feed is expected to return
     * them. The click listener in onPostExecute selects from it by position.
     */
    String[] urls = {"http://recipes.example/recipes/recipes.php?cat=BlackBean",
            "http://recipes.example/recipes/recipes.php?cat=Caesar",
            "http://recipes.example/recipes/recipes.php?cat=Carrot",
            "http://recipes.example/recipes/recipes.php?cat=Chicken",
            "http://recipes.example/recipes/recipes.php?cat=Coleslaw",
            "http://recipes.example/recipes/recipes.php?cat=Corn",
            "http://recipes.example/recipes/recipes.php?cat=Egg",
            "http://recipes.example/recipes/recipes.php?cat=Fruits",
            "http://recipes.example/recipes/recipes.php?cat=Greek",
            "http://recipes.example/recipes/recipes.php?cat=Green",
            "http://recipes.example/recipes/recipes.php?cat=GreenBean",
            "http://recipes.example/recipes/recipes.php?cat=Macaroni",
            "http://recipes.example/recipes/recipes.php?cat=Pasta",
            "http://recipes.example/recipes/recipes.php?cat=Potato",
            "http://recipes.example/recipes/recipes.php?cat=Salmon",
            "http://recipes.example/recipes/recipes.php?cat=SeaFood",
            "http://recipes.example/recipes/recipes.php?cat=Shrimp",
            "http://recipes.example/recipes/recipes.php?cat=Spinach",
            "http://recipes.example/recipes/recipes.php?cat=Taco",
            "http://recipes.example/recipes/recipes.php?cat=ThreeBean",
            "http://recipes.example/recipes/recipes.php?cat=Tomato",
            "http://recipes.example/recipes/recipes.php?cat=Tuna",
            "http://recipes.example/recipes/recipes.php?cat=Turkey",
            "http://recipes.example/recipes/recipes.php?cat=WhiteBean"

    };


}
