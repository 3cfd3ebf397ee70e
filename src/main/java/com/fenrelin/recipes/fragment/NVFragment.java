/*
 * Lists the recipe categories of the feed selected by the type=nv query and opens one category's
 * recipes when a row is tapped. onCreateView sets up the RecyclerView and, with Wi-Fi or mobile
 * data, starts JSONParse, which downloads the feed into nvList on a worker thread. onPostExecute
 * hands the list to RecyclerListAdapter. It also maps each tapped row by index into the urls array
 * and passes that URL to SubCatRecipe.
 */
package com.fenrelin.recipes.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class NVFragment extends Fragment {

    JSONObject jsonobject;
    JSONArray jsonarray;

    RecyclerListAdapter adapter;

    RecyclerView recyclerNVView;
    String urlString;
    ArrayList<Recipe> nvList;

    LinearLayout mProgressLayout;

    private RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(
                R.layout.fragment_non_veg, container, false);

        recyclerNVView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerNVView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerNVView.setLayoutManager(layoutManager);
        recyclerNVView.setItemAnimator(new DefaultItemAnimator());
        mProgressLayout = (LinearLayout) rootView.findViewById(R.id.progressBar);
        // Differs from the full category feed only by the type query, so the urls array below must
        // follow this feed's row order.
        urlString = "http://recipes.example/recipes/cats.php?type=nv";

        int conn = NetworkUtil.getConnectivityStatus(getActivity());
        if (conn == NetworkUtil.TYPE_WIFI) {
            new JSONParse().execute();
        } else if (conn == NetworkUtil.TYPE_MOBILE) {
            new JSONParse().execute();
        } else if (conn == NetworkUtil.TYPE_NOT_CONNECTED) {
            // Offline: only a toast appears. No download starts and no retry is offered, and the
            // progress layout is left as it is.
            Toast.makeText(getActivity(),"Plz Check your Internet Connection",Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    // Download JSON file AsyncTask
    private class JSONParse extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... args) {
            // A new list on each run. It is filled on the worker thread and read only in
            // onPostExecute.
            nvList = new ArrayList<>();
            JSONParser jParser = new JSONParser();
            jsonobject = jParser.getJSONFromUrl(urlString);
            // Parsing is skipped after detach, leaving nvList empty, and no message is shown in
            // that case.
            if (getActivity() != null) {
                try {
                    // Each element needs "title" and "image". A missing key throws JSONException,
                    // and only the entries added before it are kept.
                    jsonarray = jsonobject.getJSONArray("entry");

                    // Loop through the feed
                    for (int i = 0; i < jsonarray.length(); i++) {
                        Recipe recipe = new Recipe();
                        jsonobject = jsonarray.getJSONObject(i);


                        recipe.setTitle(jsonobject.getString("title"));

                        recipe.setImage(jsonobject.getString("image"));


                        // Set the JSON Objects into the array
                        nvList.add(recipe);
                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Runs on the main thread after the download. A failed or skipped parse gives an
            // adapter over an empty or partial list.
            adapter = new RecyclerListAdapter(getActivity(), nvList);
            recyclerNVView.setAdapter(adapter);
            adapter.SetOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle = new Bundle();
                    SubCatRecipe gridFragment = new SubCatRecipe();
                    // The position indexes urls directly. It must be below its eight entries, so
                    // row 0 maps to the first URL.
                    bundle.putString("url", urls[position]);
                    gridFragment.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // The new fragment is added over this one, which is hidden rather than
                    // replaced. Back then undoes both steps and shows this list again with its
                    // data intact.
                    transaction.add(R.id.content_frame, gridFragment); //id is container id
                    transaction.hide(NVFragment.this);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

            // Runs after every task, successful or not, so loading never stays visible once the
            // download ends.
            mProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One detail-list URL per row of this feed, in the feed's order. The click listener in
     * onPostExecute picks from it by position.
     */
    String[] urls = {
            "http://recipes.example/recipes/recipes.php?cat=Chicken",
            "http://recipes.example/recipes/recipes.php?cat=Egg",
            "http://recipes.example/recipes/recipes.php?cat=Salmon",
            "http://recipes.example/recipes/recipes.php?cat=SeaFood",
            "http://recipes.example/recipes/recipes.php?cat=Shrimp",
            "http://recipes.example/recipes/recipes.php?cat=Taco",
            "http://recipes.example/recipes/recipes.php?cat=Tuna",
            "http://recipes.example/recipes/recipes.php?cat=Turkey"
    };

}
