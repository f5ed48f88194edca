/*
 * Pages through a list of drawable resource ids, showing one ImageView page per id inflated from
 * row_novidades.
 */
package com.framework.tangerino.core.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.framework.tangerino.R;

import java.util.List;

public class NovidadesViewPager extends PagerAdapter {

    private Context context;
    private List<Integer> resources;

    public NovidadesViewPager(Context context, List<Integer> resources) {
        this.resources = resources;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated with attachToRoot false and then added explicitly. The returned root is the
        // page key, which isViewFromObject compares by identity and destroyItem removes.
        ViewGroup rootView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.row_novidades, container, false);

        ImageView imageView = rootView.findViewById(R.id.imageView);
        imageView.setImageResource(resources.get(position));

        container.addView(rootView);
        return rootView;
    }

    @Override
    public int getCount() {
        // The page count equals the number of ids; an empty list gives no pages.
        return resources.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view== object;
    }
}
