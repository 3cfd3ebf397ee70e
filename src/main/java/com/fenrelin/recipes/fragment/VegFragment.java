/*
 * Shows a vertical list of categories fetched from one fixed URL, and on a tap opens a
 * SubCatRecipe grid for that category's URL. onCreateView sets up the list, checks connectivity
 * through NetworkUtil and starts the download only on Wi-Fi or mobile data; with no connection it
 * shows a toast. The background task parses each element of "entry" into a Recipe holding only
 * title and image, and the completion step binds the list to a RecyclerListAdapter. The category
 * URL is not taken from the JSON: the clicked position indexes the urls array, so the server's
 * list order must match that array.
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

public class VegFragment extends Fragment{
    RecyclerView recyclerVegView;
    JSONObject jsonobject;
    JSONArray jsonarray;
    ArrayList<Recipe> vegList;
    RecyclerListAdapter adapter;
    String urlString;
    private RecyclerView.LayoutManager layoutManager;
    LinearLayout mProgressLayout;

    /**
     * Indexed directly by the clicked row, so entry i must be the category shown at position i;
     * with 16 entries, a position of 16 or more throws ArrayIndexOutOfBoundsException.
     */
    String[] urls = new String[]{
            "http://foodsite.example/recipes/recipes.php?cat=BlackBean",
            "http://foodsite.example/recipes/recipes.php?cat=Caesar",
            "http://foodsite.example/recipes/recipes.php?cat=Carrot",
            "http://foodsite.example/recipes/recipes.php?cat=Coleslaw",
            "http://foodsite.example/recipes/recipes.php?cat=Corn",
            "http://foodsite.example/recipes/recipes.php?cat=Fruits",
            "http://foodsite.example/recipes/recipes.php?cat=Greek",
            "http://foodsite.example/recipes/recipes.php?cat=Green",
            "http://foodsite.example/recipes/recipes.php?cat=GreenBean",
            "http://foodsite.example/recipes/recipes.php?cat=Macaroni",
            "http://foodsite.example/recipes/recipes.php?cat=Pasta",
            "http://foodsite.example/recipes/recipes.php?cat=Potato",
            "http://foodsite.example/recipes/recipes.php?cat=Spinach",
            "http://foodsite.example/recipes/recipes.php?cat=ThreeBean",
            "http://foodsite.example/recipes/recipes.php?cat=Tomato",
            "http://foodsite.example/recipes/recipes.php?cat=WhiteBean"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_veg, container,
                false);
        recyclerVegView=(RecyclerView)rootView.findViewById(R.id.recycler_view);
        recyclerVegView.setHasFixedSize(true);
        // The default LinearLayoutManager gives a single vertical column.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerVegView.setLayoutManager(layoutManager);
        // Animates rows as they are added, removed or moved.
        recyclerVegView.setItemAnimator(new DefaultItemAnimator());
        mProgressLayout=(LinearLayout)rootView.findViewById(R.id.progressBar);
        urlString = "http://foodsite.example/recipes/cats.php?type=v";

        int conn = NetworkUtil.getConnectivityStatus(getActivity());

        if (conn == NetworkUtil.TYPE_WIFI) {
            new JSONParse().execute();
        } else if (conn == NetworkUtil.TYPE_MOBILE) {
            new JSONParse().execute();
        } else if (conn == NetworkUtil.TYPE_NOT_CONNECTED) {
            Toast.makeText(getActivity(),"Plz Check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }
    private class JSONParse extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Create an array
            vegList = new ArrayList<Recipe>();
            // Retrieve JSON Objects from the given URL address
            JSONParser jParser = new JSONParser();
            // As in SubCatRecipe, the jsonobject field is reused: it holds the full response, then
            // each entry in turn.
            jsonobject = jParser.getJSONFromUrl(urlString);
            // If the fragment has been detached, vegList stays empty and the adapter will show no
            // rows.
            if(getActivity() != null) {
                try {
                    jsonarray = jsonobject.getJSONArray("entry");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        Recipe recipe = new Recipe();
                        jsonobject = jsonarray.getJSONObject(i);
                        recipe.setTitle(jsonobject.getString("title"));
                        recipe.setImage(jsonobject.getString("image"));
                        // Categories carry no id, since the target URL comes from the urls array.
                        vegList.add(recipe);
                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread once vegList is complete.
            adapter = new RecyclerListAdapter(getActivity(),   vegList);
            recyclerVegView.setAdapter(adapter);
            adapter.SetOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Bundle bundle = new Bundle();
                    SubCatRecipe gridFragment = new SubCatRecipe();
                    // For example, tapping row 2 passes the URL for cat=Carrot.
                    bundle.putString("url", urls[position]);
                    gridFragment.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Adds rather than replaces, so this fragment and its loaded list survive
                    // underneath, merely hidden.
                    transaction.add(R.id.content_frame, gridFragment);
                    transaction.hide(VegFragment.this);
                    // Back pops this whole transaction: the grid is removed and this list is shown
                    // again without reloading.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
          // Hidden only after the adapter is attached, so the spinner covers the whole load.
          mProgressLayout.setVisibility(View.GONE);
        }
    }
}
