/*
 * Shows one recipe's detail page: title, picture, time and servings, plus tabs for ingredients,
 * nutrition and preparation. newInstance packs a recipe list and a position into the arguments.
 * onCreateView reads them back, builds the detail URL from that recipe's id and starts JSONParse.
 * JSONParse fills the header views and stores ingredients and nutrition in fields that the tab
 * listeners read later, while DownloadImageTask loads the picture. The preparation tab starts
 * PreparationParse, which fetches the same detail URL again and loads the "url" it contains into a
 * WebView, with a progress bar tracking the page load.
 */
package com.fenrelin.recipes.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrelin.recipes.R;
import com.fenrelin.recipes.helper.JSONParser;
import com.fenrelin.recipes.model.Recipe;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinalPageFragment extends Fragment {
    /**
     * ing and nut hold the ingredient and nutrition text. Each tab listener clears the other one,
     * so at most one of them shows text at a time.
     */
    TextView title, time, servings, nut, ing;
    TextView ingredients_text, nutrition_text, preparation;
    /**
     * Set by JSONParse with "|" turned into line breaks. It stays null until that task finishes,
     * so a tab tapped earlier shows the placeholder text instead.
     */
    String ingredients;
    String nutrition;
    Typeface sub_type;
    ImageView bmImage;
    ImageView dummy_image;
    Typeface type;
    String url, id, id1;
    WebView mWebView;
    RelativeLayout webview_layout;
    public ProgressBar webloading;
    int mPos;
    ArrayList<Recipe> mRecipesList;


    /**
     * The whole list is stored, not just one recipe, so it and its elements must survive Bundle
     * serialization. The position selects the entry that onCreateView uses.
     */
    static public FinalPageFragment newInstance(ArrayList<Recipe> mArticles, int pos) {
        FinalPageFragment pageFragment = new FinalPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recipes", mArticles);
        bundle.putInt("position", pos);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.final_activity, container, false);

        // Requires the arguments set by newInstance. Creating the fragment any other way leaves
        // getArguments() null here.
        mRecipesList = (ArrayList<Recipe>) getArguments().getSerializable("recipes");
        mPos = getArguments().getInt("position");

        // Only the selected recipe's id is used, so position 2 loads the detail for the third
        // recipe. Both JSONParse and PreparationParse read this field.
        url = "http://recipes.example/recipes/get-recipe.php?id=" + mRecipesList.get(mPos).getId();

        //progressbar
        webloading = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // The range 0 to 100 matches the progress values that WebChromeClient.onProgressChanged
        // reports.
        webloading.setMax(100);

        //relative layout

        webview_layout = (RelativeLayout) rootView.findViewById(R.id.webview_layout);


        //define title, time, servings, nut, ing
        title = (TextView) rootView.findViewById(R.id.recTitle);
        time = (TextView) rootView.findViewById(R.id.recTime);
        servings = (TextView) rootView.findViewById(R.id.recServings);
        nut = (TextView) rootView.findViewById(R.id.recNut);
        ing = (TextView) rootView.findViewById(R.id.recIng);
        bmImage = (ImageView) rootView.findViewById(R.id.imageView);
        dummy_image = (ImageView) rootView.findViewById(R.id.dummy_imageView);
        // type is used for the tab labels and body text. sub_type is used for the title, time and
        // servings that JSONParse fills later.
        type = Typeface.createFromAsset(getActivity().getAssets(), "Proxima Nova Light.ttf");
        sub_type = Typeface.createFromAsset(getActivity().getAssets(), "Nexa_Bold.otf");

        ingredients_text = (TextView) rootView.findViewById(R.id.ing_btn);
        ingredients_text.setTypeface(type);
        nutrition_text = (TextView) rootView.findViewById(R.id.nut_btn);
        nutrition_text.setTypeface(type);
        preparation = (TextView) rootView.findViewById(R.id.pre_btn);
        preparation.setTypeface(type);

        ingredients_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ingredients tab: clears the nutrition text and hides the web view and its bar,
                // so only the ingredient list shows. A null or empty value falls back to a
                // placeholder line.
                nut.setText("");
                if (ingredients != null && !ingredients.equals("")) {
                    ing.setText(" " + ingredients);
                } else {
                    ing.setText(" " + "***No Ingredients Values avaliable");
                }
                webview_layout.setVisibility(View.GONE);
                webloading.setVisibility(View.GONE);
            }
        });

        nutrition_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nutrition tab: clears the ingredients and hides the web view. It leaves
                // webloading as it is, so a bar from an unfinished page load stays visible.
                ing.setText("");
                webview_layout.setVisibility(View.GONE);
                if (nutrition != null && !nutrition.equals("")) {
                    nut.setText(" " + nutrition);
                } else {
                    nut.setText(" " + "***No Nutrition Values available");
                }
            }
        });

        preparation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nut.setText("");
                ing.setText("");
                // Looked up through getView() because this runs on a tap, after onCreateView has
                // returned the view.
                mWebView = (WebView) getView().findViewById(R.id.webview);
                // Every tap starts a new fetch. The layout and the bar, reset to 0, are shown at
                // once, before the page URL has arrived.
                new PreparationParse().execute();
                webview_layout.setVisibility(View.VISIBLE);
                webloading.setVisibility(View.VISIBLE);
                webloading.setProgress(0);
            }
        });

        new JSONParse().execute();
        return rootView;
    }

    private class PreparationParse extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // Fetches the same detail URL as JSONParse. Only the "url" field of the first "entry"
            // element is used from the response.
            JSONObject json = jParser.getJSONFromUrl(url);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            // Skipped if the fragment was detached while the request ran. A missing key throws
            // JSONException, which is only printed, leaving the WebView empty and the bar at 0.
            if (getActivity() != null) {
                try {
                    JSONArray jarray = json.getJSONArray("entry");
                    String preurl = jarray.getJSONObject(0).getString("url");

                    Log.d("TESTURL", preurl);
                    mWebView.loadUrl(preurl);
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.setWebChromeClient(new MyWebChromeClient());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }


        /**
         * Called from MyWebChromeClient to push page-load progress into the shared webloading bar.
         */
        public void setValue(int progress) {
            webloading.setProgress(progress);
        }

        private class MyWebChromeClient extends WebChromeClient {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setValue(newProgress);
                super.onProgressChanged(view, newProgress);

                // The bar hides itself only at 100, the value reported when a page load completes.
                if (newProgress == 100) {
                    webloading.setVisibility(View.GONE);
                }
            }
        }
    }

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * The target view is given at construction and shadows the outer field of the same name,
         * so the task sets whatever view it was handed.
         */
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                // Any failure, including a response that is not an InputStream, is caught and
                // leaves bitmap null.
                InputStream in = (InputStream) new URL(urldisplay).getContent();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();

            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result clears the image instead of throwing.
            bmImage.setImageBitmap(result);

        }
    }

    private class JSONParse extends AsyncTask<String, Void, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // Same detail URL that onCreateView built from the recipe id.
            JSONObject json = jParser.getJSONFromUrl(url);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Views are touched only while the fragment is attached. Every field comes from the
            // first "entry" element, and the first missing key stops the fields after it from
            // being set.
            FragmentActivity activity = getActivity();
            try {
                if (activity != null) {
                    JSONArray jarray = json.getJSONArray("entry");
                    title.setText(jarray.getJSONObject(0).getString("title"));
                    title.setTypeface(sub_type);

                    String image = jarray.getJSONObject(0).getString("image");
                    // An empty "image" string shows the bundled placeholder in a separate view
                    // instead of starting a download.
                    if (image.equals("")) {
                        dummy_image.setVisibility(View.VISIBLE);
                        dummy_image.setImageResource(R.drawable.salad_no_image);

                    } else {
                        new DownloadImageTask(bmImage)
                                .execute(image);
                    }

                    time.setText(jarray.getJSONObject(0).getString("time"));
                    time.setTypeface(sub_type);

                    servings.setText(jarray.getJSONObject(0).getString("servings"));
                    servings.setTypeface(sub_type);

                    // "|" separates items in the feed, so "2 eggs|1 cup milk" becomes two lines.
                    // The ingredients are shown at once, so the page opens on that tab's content.
                    ingredients = jarray.getJSONObject(0).getString("ingredients").replace("|", "\n");
                    ing.setText(" " + ingredients);
                    ing.setTypeface(type);

                    // Only stored here: nut stays empty until the nutrition tab is tapped.
                    nutrition = jarray.getJSONObject(0).getString("nutrition").replace("|", "\n");
                    nut.setTypeface(type);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
