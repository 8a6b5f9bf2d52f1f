/*
 * Shows a given list of VidItem as one horizontal RecyclerView of MovAdtrHome cards, spaced by
 * ItemOffsetDecoration. The list is set only by newInstance, so it must have run before the view
 * is made. The fragment builds no layout file; the RecyclerView itself is its whole view.
 */
package com.brivofen.strofgod;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltero.northsrt.R;
import com.brivofen.asking.MovAdtrHome;
import com.brivofen.keepmoving.ItemOffsetDecoration;
import com.brivofen.northblase.VidItem;

import java.util.ArrayList;

/**
 * The detail screen's related row: a horizontal list of movie cards.
 */
public class RtlFrag extends Fragment {

    ArrayList<VidItem> mListItem;

    public static RtlFrag newInstance(ArrayList<VidItem> relatedList) {
        RtlFrag fragment = new RtlFrag();
        fragment.mListItem = relatedList;
        // The list lives in this field, so the fragment is kept over a configuration change.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        // Nested scrolling is off, so scrolling this row is not passed on to a scrolling parent
        // and only horizontal swipes move it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.item_offset));
        // The adapter shows mListItem as it stands when the view is made; DetailTest expects two
        // cards here for movie 1, and a tap on one opens that movie's detail.
        recyclerView.setAdapter(new MovAdtrHome(getActivity(), mListItem));
        return recyclerView;
    }
}
