/*
 * Binds rows of a RecyclerView showing stations from the static MainActivity.stationList. Each row
 * gets a title, bitrate, icon and favorite mark. The row whose id matches
 * MainActivity.currentStation shows an animated bar while playback runs and a static bar when it
 * does not; every other row shows an arrow. Binding a matching row also writes its position to
 * MainActivity.playingRow. The tint lists are statics shared by all instances and set up once.
 * Each adapter builds and starts its own tinted bar animation.
 */
package app.audio;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.parmsoft.mal.MainActivity;
import in.parmsoft.mal.R;

import java.util.ArrayList;

/**
 * Rows bind from MainActivity.stationList, while the item count comes from songs; rows beyond
 * stationList's size keep stale text.
 */
public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder> {

	/**
	 * Filled from MainActivity.appContext colors only while one of them is still null, then reused
	 * by later instances.
	 */
	public static ColorStateList playingTint;
	public static ColorStateList notPlayingTint;
	public ArrayList<Integer> songs;
	public Activity activity;
	public Drawable playingAnimation;
	public int backgroundColor;

	public SongListAdapter(Activity a, ArrayList<Integer> list) {
		activity = a;
		songs = list;
		// Alpha 0 makes this colour fully transparent; every bound row's thumbnail gets it.
		backgroundColor = Color.argb(0, 255, 255, 255);
		Color.rgb(159, 35, 41);
		Context context = MainActivity.appContext;

		if (notPlayingTint == null || playingTint == null) {
			context = MainActivity.appContext;
			notPlayingTint = ColorStateList.valueOf(context.getResources().getColor(R.color.media_item_icon_not_playing));
			playingTint = ColorStateList.valueOf(context.getResources().getColor(R.color.media_item_icon_playing));
		}

		// Load the animation and tint it.
		AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.animated_bars);
		// The animation is tinted with the playing colour and started here, and this one instance
		// is what the playing row displays.
		DrawableCompat.setTintList(animationDrawable, playingTint);
		animationDrawable.start();
		playingAnimation = animationDrawable;
	}





	@Override
	public void onBindViewHolder(final SongViewHolder holder, int position) {
		if (MainActivity.stationList.size() > position) {
			holder.titleView.setText(MainActivity.stationList.get(position).title);
			Log.d("RSDB", MainActivity.stationList.get(position).title);
			// Rows are matched by id rather than by position, and currentStation must be non-null
			// for this comparison.
			if (MainActivity.stationList.get(position).id.equals(MainActivity.currentStation.id)) {
				MainActivity.playingRow = position;
				if (MainActivity.instance.playing) {
					holder.arrowView.setImageDrawable(playingAnimation);
				} else {
					holder.arrowView.setImageResource(R.drawable.nowplayingbar);
				}
			} else {
				holder.arrowView.setImageResource(R.drawable.arrow1);
			}
			// The value is joined to the text as it stands, so a bitrate of 128 shows as 128 Kbps.
			holder.bitrateView.setText(MainActivity.stationList.get(position).bitrate + " Kbps");
			holder.rowIcon.setImageResource(MainActivity.stationList.get(position).iconRes);
			if (MainActivity.stationList.get(position).favorite) {
				holder.favoriteView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the icon's space, so titles line up whether or not a row is a
				// favorite.
				holder.favoriteView.setVisibility(View.INVISIBLE);
			}
			holder.durationView.setText("");
		}
		// These steps run for every position, inside or outside stationList's range, so the date
		// fields are always hidden and the row icon always shown.
		holder.thumbnailLayout.setBackgroundColor(backgroundColor);
		holder.monthView.setVisibility(View.INVISIBLE);
		holder.dayView.setVisibility(View.INVISIBLE);
		holder.rowIcon.setVisibility(View.VISIBLE);

	}

	@Override
	public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(activity).inflate(R.layout.klistrow, parent, false);
		return new SongViewHolder(itemView);
	}





	@Override
	public int getItemCount() {
		// The count follows songs, not stationList.
		return songs.size();
	}

	/**
	 * Looks up the nine row views once per inflated klistrow layout for reuse by later binds.
	 */
	public static class SongViewHolder extends RecyclerView.ViewHolder {

		public RelativeLayout thumbnailLayout;

		public TextView titleView;
		public ImageView rowIcon;
		public TextView dayView;
		public TextView monthView;
		public ImageView arrowView;
		public ImageView favoriteView;
		public TextView bitrateView;
		public TextView durationView;

		public SongViewHolder(View itemView) {
			super(itemView);
			thumbnailLayout = (RelativeLayout) itemView.findViewById(R.id.thumbnail);
			titleView = (TextView) itemView.findViewById(R.id.item);
			rowIcon = (ImageView) itemView.findViewById(R.id.listRowRL);
			dayView = (TextView) itemView.findViewById(R.id.txtDay);
			monthView = (TextView) itemView.findViewById(R.id.txtMnth);
			arrowView = (ImageView) itemView.findViewById(R.id.arrow);
			favoriteView = (ImageView) itemView.findViewById(R.id.favorite1);
			bitrateView = (TextView) itemView.findViewById(R.id.textView1);
			durationView = (TextView) itemView.findViewById(R.id.textViewDur);
		}
	}
}
