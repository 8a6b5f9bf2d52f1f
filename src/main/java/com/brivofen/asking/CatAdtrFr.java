/*
 * Binds a list of CatItem categories to rows of a RecyclerView, one category name per row. Tapping
 * a row starts ActivityCategoryItem with the category id as the string extra "Id" and the name as
 * "name", which that screen reads to build its list URL and title. The constructor keeps the
 * caller's list reference as it is, so the rows follow whatever that list holds when RecyclerView
 * asks.
 */
package com.brivofen.asking;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltero.northsrt.ActivityCategoryItem;
import com.caltero.northsrt.R;
import com.brivofen.northblase.CatItem;

import java.util.ArrayList;

public class CatAdtrFr extends RecyclerView.Adapter<CatAdtrFr.ItemRowHolder>
{
	private ArrayList<CatItem> dataList;
	private Context mContext;

	public CatAdtrFr(Context context, ArrayList<CatItem> dataList)
	{
		this.dataList = dataList;
		this.mContext = context;
	}

	@Override
	public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
		return new ItemRowHolder(v);
	}

	@Override
	public void onBindViewHolder(ItemRowHolder holder, final int position)
	{
		// position always lies below getItemCount(), so get() stays in bounds. The item is
		// captured final for the listener, so a tap opens the category bound here.
		final CatItem singleItem = dataList.get(position);
		holder.text.setText(singleItem.getCategoryName());

		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, ActivityCategoryItem.class);
				// The id goes out as text, e.g. category 19 becomes "19", because
				// ActivityCategoryItem reads it with getStringExtra and appends it to its URL.
				intent.putExtra("Id", String.valueOf(singleItem.getCategoryId()));
				intent.putExtra("name", singleItem.getCategoryName());

				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount()
	{
		// A null list counts as empty, so an adapter built with null draws no rows instead of
		// throwing.
		return (null != dataList ? dataList.size() : 0);
	}

	public class ItemRowHolder extends RecyclerView.ViewHolder
	{
		public TextView text;

		public ItemRowHolder(View itemView)
		{
			super(itemView);
			text = itemView.findViewById(R.id.category_name);
		}
	}
}
