/*
 * Fills RecyclerView rows from a list of VidItem records using the row_item layout: a title, a
 * poster that Picasso loads from IMAGE_PATH, a starred rating and a quality, with a tap sending
 * the item's id to ActivityDetail. Rows are inflated in onCreateViewHolder, sized in the
 * ItemRowHolder constructor, then refilled for each position in onBindViewHolder.
 */
package com.brivofen.asking;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltero.northsrt.ActivityDetail;
import com.caltero.northsrt.R;
import com.squareup.picasso.Picasso;
import com.brivofen.keepmoving.AppCo;
import com.brivofen.northblase.VidItem;

import java.util.ArrayList;

public class MovAdtrHome extends RecyclerView.Adapter<MovAdtrHome.ItemRowHolder>
{
	Button btnTrailer;
	VidItem ojb;
	private ArrayList<VidItem> dataList;
	private Context mContext;

	public MovAdtrHome(Context context, ArrayList<VidItem> dataList)
	{
		this.dataList = dataList;
		this.mContext = context;
	}

	@Override
	public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
		return new ItemRowHolder(v);
	}

	@Override
	public void onBindViewHolder(ItemRowHolder holder, final int position)
	{
		final VidItem singleItem = dataList.get(position);
		holder.text.setText(singleItem.getChannelName());

		// The placeholder shows until the download finishes, and Picasso drops an older request
		// for the same ImageView when a row is reused.
		Picasso.with(mContext).load(AppCo.IMAGE_PATH + singleItem.getImage()).placeholder(R.drawable.bg).into(holder.image);

		holder.rating.setText("\u2605" + singleItem.getChannelRating());

		holder.quality.setText(singleItem.getQuality());

		holder.lyt_parent.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, ActivityDetail.class);
				// The id is converted with String.valueOf and sent under the "Id" extra, so the
				// receiving side must read it as a string.
				intent.putExtra("Id", String.valueOf(singleItem.getId()));

				mContext.startActivity(intent);

			}

		});
	}

	@Override
	public int getItemCount()
	{
		// Returns 0 for a null list, so nothing is bound.
		return (null != dataList ? dataList.size() : 0);
	}

	public class ItemRowHolder extends RecyclerView.ViewHolder
	{
		public CardView movieCard;
		public ImageView image;
		public TextView text;
		public TextView rating;
		public TextView quality;
		public LinearLayout lyt_parent;

		public ItemRowHolder(View itemView)
		{
			super(itemView);
			movieCard = itemView.findViewById(R.id.card_view);
			image = itemView.findViewById(R.id.image);
			text = itemView.findViewById(R.id.text);
			rating = itemView.findViewById(R.id.rating);
			quality = itemView.findViewById(R.id.quality);
			lyt_parent = itemView.findViewById(R.id.rootLayout);

			// Posters here are narrower than in MovAdtr but just as tall; on a 1080 px wide screen
			// the width is (int)(0.28*1080)=302 px and the height is (int)(0.30*1080/0.68)=476 px.
			image.getLayoutParams().width = (int) (0.28 * mContext.getResources().getDisplayMetrics().widthPixels);
			image.getLayoutParams().height = (int) (0.30 * mContext.getResources().getDisplayMetrics().widthPixels / 0.68);
		}
	}
}
