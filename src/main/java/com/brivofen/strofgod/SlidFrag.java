/*
 * Pages through a given list of SlidItem banners in a ViewPager and builds each page on demand
 * from row_slider. A page shows the banner name as text and the image Picasso loads from
 * AppCo.IMAGE_PATH plus the item's path, and a tap asks the system to view the banner's link. The
 * pager adds and removes page views itself through instantiateItem and destroyItem, so only pages
 * near the current one exist at a time.
 */
package com.brivofen.strofgod;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltero.northsrt.R;
import com.squareup.picasso.Picasso;
import com.brivofen.keepmoving.AppCo;
import com.brivofen.northblase.SlidItem;

import java.util.ArrayList;

/**
 * The home slider: one page a banner, its name over its image; a tap opens its link.
 */
public class SlidFrag extends Fragment {

    ArrayList<SlidItem> mSliderList;

    public static SlidFrag newInstance(ArrayList<SlidItem> sliderList) {
        SlidFrag fragment = new SlidFrag();
        fragment.mSliderList = sliderList;
        // The list lives in this field, so the fragment is kept over a configuration change.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root is the ViewPager itself, so the inflated view is cast and returned as
        // the fragment's view.
        ViewPager viewPager = (ViewPager) inflater.inflate(R.layout.fragment_slider, container, false);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the list size, so newInstance must have given a list; an
                // empty one gives a pager with no pages.
                return mSliderList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the page view that instantiateItem returns, so the
                // check is by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pager, int position) {
                final SlidItem slide = mSliderList.get(position);
                View page = inflater.inflate(R.layout.row_slider, pager, false);
                ((TextView) page.findViewById(R.id.slider_name)).setText(slide.getName());
                // Picasso loads without blocking the pager and shows the bg drawable while the
                // image loads.
                Picasso.with(getActivity()).load(AppCo.IMAGE_PATH + slide.getImage()).placeholder(R.drawable.bg)
                        .into((ImageView) page.findViewById(R.id.slider_image));
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link opens in whatever app handles it; HomeTest expects a YouTube
                        // watch link here as a view intent.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(slide.getLink())));
                    }
                });
                // The page was inflated without attaching, so it must be added here; destroyItem
                // removes the same view.
                pager.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup pager, int position, Object object) {
                pager.removeView((View) object);
            }
        });
        return viewPager;
    }
}
