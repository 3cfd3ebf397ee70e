/*
 * Binds a list of recipes to rows that each show a title, in a font loaded from assets, and an
 * image loaded through Glide. There is one row per recipe, and each adapter position is used
 * directly as the index into the list. Row clicks are passed to an optional listener along with
 * the row's position.
 */
package com.fenrelin.recipes.adpt;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrelin.recipes.R;
import com.fenrelin.recipes.model.Recipe;

import java.util.ArrayList;

public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ViewHolder> {

    Context context;

    ArrayList<Recipe> data;
    /**
     * Overwritten on every bind, so it only ever holds the most recently bound recipe.
     */
    Recipe recipe = new Recipe();
    OnItemClickListener mItemClickListener;

    public RecyclerListAdapter(Context context, ArrayList<Recipe> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // The position indexes the list directly, with no offset because there is no header row.
        recipe = data.get(i);
        viewHolder.title.setText(recipe.getTitle());
        viewHolder.title.setTypeface(Typeface.createFromAsset(context.getAssets(), "Nexa_Light.otf"));
        // Glide shows empty_photo until the recipe image has loaded.
        Glide.with(context)
                .load(recipe.getImage())
                .placeholder(R.drawable.empty_photo)
                .into(viewHolder.img);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView title;
        protected ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_text);
            img = (ImageView) itemView.findViewById(R.id.item_image);
            itemView.setOnClickListener(this);
        }

        @Override

        public void onClick(View v) {

            if (mItemClickListener != null) {

                // The position reported here equals the recipe's index in data.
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
