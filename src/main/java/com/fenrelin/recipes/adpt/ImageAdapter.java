package com.fenrelin.recipes.adpt;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrelin.recipes.model.Recipe;

import java.util.ArrayList;

/**
 * The slider's pages: one ImageView per recipe, showing its image.
 */
public class ImageAdapter extends PagerAdapter {

    Context context;

    ArrayList<Recipe> data;

    public ImageAdapter(Context context, ArrayList<Recipe> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(data.get(position).getImage())
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
