/*
 * Fills a RecyclerView with one row per genre name. The names come from the cats string array.
 * onCreateViewHolder inflates genre_list_item, and GenreViewHolder looks up its text and icon
 * views once. onBindViewHolder sets the name, picks an icon from the row's position, and makes the
 * name bold only for the row at the index that MainActivity.genreIndex holds. The adapter depends
 * on the static MainActivity.instance being set before it is constructed.
 */
package app.audio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.parmsoft.mal.MainActivity;
import in.parmsoft.mal.R;

public class GenreListAdapter extends RecyclerView.Adapter<GenreListAdapter.GenreViewHolder>
{
    public String[] genres;
    public Resources resources;
    public Context context;

    public GenreListAdapter(Context context) {
        this.context = context;
        // Resources come from MainActivity.instance, not from the context passed in, so that
        // static must be non-null here.
        this.resources = MainActivity.instance.getResources();
        genres = resources.getStringArray(R.array.cats);
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, final int position) {
        holder.nameView.setText(genres[position]);
        // Icons are chosen by position, so this order must match the order of the cats array. A
        // position above 23 has no case, sets no image, and the recycled view keeps whatever icon
        // it showed before.
        switch(position){
            case 0 : holder.iconView.setImageResource(R.drawable.hindi);break;
            case 1 : holder.iconView.setImageResource(R.drawable.air);break;
            case 2 :holder.iconView.setImageResource(R.drawable.malyalam);break;
            case 3 : holder.iconView.setImageResource(R.drawable.telugu);break;
            case 4 : holder.iconView.setImageResource(R.drawable.tamil);break;
            case 5 : holder.iconView.setImageResource(R.drawable.kannada);break;
            case 6 : holder.iconView.setImageResource(R.drawable.urdu);break;
            case 7 : holder.iconView.setImageResource(R.drawable.punjabi);break;
            case 8 : holder.iconView.setImageResource(R.drawable.marathi);break;
            case 9 : holder.iconView.setImageResource(R.drawable.gujrati);break;
            case 10 : holder.iconView.setImageResource(R.drawable.odia);break;
            case 11 : holder.iconView.setImageResource(R.drawable.bengali1);break;
            case 12 : holder.iconView.setImageResource(R.drawable.kashmir);break;
            case 13 : holder.iconView.setImageResource(R.drawable.konkani);break;
            case 14 : holder.iconView.setImageResource(R.drawable.sindhi);break;
            case 15 : holder.iconView.setImageResource(R.drawable.haryana);break;
            case 16 : holder.iconView.setImageResource(R.drawable.bhojpuri);break;
            case 17 : holder.iconView.setImageResource(R.drawable.nepal);break;
            case 18 : holder.iconView.setImageResource(R.drawable.regional);break;
            case 19 : holder.iconView.setImageResource(R.drawable.carnatic);break;
            case 20 : holder.iconView.setImageResource(R.drawable.bbc);break;
            case 21 : holder.iconView.setImageResource(R.drawable.sports);break;
            case 22 : holder.iconView.setImageResource(R.drawable.rateus);break;
            case 23 : holder.iconView.setImageResource(R.drawable.shareme2);break;
        }
        // Every row has its typeface set, bold or normal, so a recycled holder does not carry bold
        // over from an earlier bind.
        boolean sel = MainActivity.genreIndex == position;
        holder.nameView.setTypeface(null, sel ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.genre_list_item, parent, false);
        return new GenreViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The row count follows the array length.
        return genres.length;
    }

    /**
     * Caches the two views of one inflated genre row so that binding does not repeat the
     * findViewById lookups.
     */
    public static class GenreViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView iconView;

        public GenreViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.genre_list_itmtxt);
            iconView = (ImageView) itemView.findViewById(R.id.genre_list_item_pic);
        }
    }
}
