/*
 * Feeds a staggered grid whose first row is a full-width image slider and whose other rows are
 * half-screen-wide recipe cells. Position 0 maps to the slider type, and every later position p
 * shows data.get(p - 1), so the item count is the list size plus one. The slider holder gets a
 * fresh ImageAdapter over the same recipe list, linked to a circle page indicator. Grid holders
 * show the recipe title in a font loaded from assets and the recipe image through Glide, and
 * report clicks to an optional listener.
 */
package com.fenrelin.recipes.adpt;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrelin.recipes.R;
import com.fenrelin.recipes.helper.Utils;
import com.fenrelin.recipes.model.Recipe;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class RecyclerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Extra rows ahead of the recipes. getItemCount adds it, matching the one that bindGrid
     * subtracts from the position.
     */
    private static final int MIN_ITEMS_COUNT = 1;

    public static final int TYPE_SLIDER = 0;

    public static final int TYPE_GRID = 1;

    Context context;

    ArrayList<Recipe> data;
    /**
     * Overwritten on every grid bind, so it only ever holds the most recently bound recipe.
     */
    Recipe recipe = new Recipe();

    OnItemClickListener mItemClickListener;
    private final int cellSize;


    public RecyclerGridAdapter(Context context, ArrayList<Recipe> data) {
        this.context = context;
        this.data = data;
        // Half the screen width, for example 540 px per cell on a 1080 px wide screen.
        cellSize = (Utils.getScreenWidth(context) / 2);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the slider, and every other position is a grid cell.
        switch (position) {
            case 0:
                return TYPE_SLIDER;
        }
        return TYPE_GRID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // vh stays null for any other view type, but getItemViewType returns only these two.
        RecyclerView.ViewHolder vh = null;
        View v;
        StaggeredGridLayoutManager.LayoutParams layoutParams;
        if (viewType == TYPE_SLIDER) {

            v = LayoutInflater.from(context)
                    .inflate(R.layout.image_viewpager, parent, false);
            // Inflating with the parent makes the RecyclerView's layout manager supply the params.
            // This cast therefore holds only when the list uses a StaggeredGridLayoutManager; any
            // other manager throws ClassCastException.
            layoutParams = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
            // Full span stretches the slider across every column of the grid.
            layoutParams.setFullSpan(true);
            v.setLayoutParams(layoutParams);
            vh = new SliderViewHolder(v);
        } else if (TYPE_GRID == viewType) {

            v = LayoutInflater.from(context)
                    .inflate(R.layout.row_grid, parent, false);

            layoutParams = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
            layoutParams.width = cellSize;
            // Cells stay in a single column, and their width is forced to the precomputed
            // cellSize.
            layoutParams.setFullSpan(false);
            v.setLayoutParams(layoutParams);

            vh = new GridViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);

        if (itemType == TYPE_SLIDER) {
            bindSlider((SliderViewHolder) holder);

        } else if (TYPE_GRID == itemType) {
            bindGrid((GridViewHolder) holder, position);

        }
    }

    private void bindSlider(SliderViewHolder holder) {

        // A new ImageAdapter is built each time the slider is bound, and the pager is reset to
        // page 0.
        ImageAdapter adapter = new ImageAdapter(context, data);
        holder.viewPager.setAdapter(adapter);
        holder.viewPager.setCurrentItem(0);
        // setViewPager reads the pager's adapter, so the adapter has to be set first.
        holder.circlePageIndicator.setViewPager(holder.viewPager);
    }

    /**
     * Maps the adapter position back to a list index: position 1 shows data[0] and position 5
     * shows data[4].
     */
    private void bindGrid(GridViewHolder holder, int position) {

        // position 0 is the slider, so grid items are shifted by one
        recipe = data.get(position-1);
            holder.title.setText(recipe.getTitle());
            // The font is loaded from the assets folder on every bind.
            holder.title.setTypeface(Typeface.createFromAsset(context.getAssets(), "Nexa_Light.otf"));
            // Glide shows ic_launcher until the recipe image has loaded.
            Glide.with(context)
                    .load(recipe.getImage())
                    .placeholder(R.drawable.ic_launcher)
                    .into(holder.img);


    }


    @Override
    public int getItemCount() {
        // 10 recipes give 11 items, and an empty list still gives 1, the slider alone.
        return data.size()+MIN_ITEMS_COUNT;
    }

    /**
     * Static because it needs nothing from the adapter. GridViewHolder is an inner class because
     * its click handler reads mItemClickListener.
     */
    static class SliderViewHolder extends RecyclerView.ViewHolder {

        protected ViewPager viewPager;
        protected CirclePageIndicator circlePageIndicator;

        public SliderViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.pager);
            circlePageIndicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
        }
    }


    public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView title;
        protected ImageView img;

        public GridViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_text);
            img = (ImageView) itemView.findViewById(R.id.item_image);
            itemView.setOnClickListener(this);
        }

        @Override

        public void onClick(View v) {

            if (mItemClickListener != null) {

                // The position uses the adapter's numbering, in which the slider is 0. A tap on
                // the first recipe reports 1, so the listener must subtract one to index the list.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }


    public interface OnItemClickListener {

        public void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener, and passing null stops click reporting.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {

        this.mItemClickListener = mItemClickListener;
    }


}
