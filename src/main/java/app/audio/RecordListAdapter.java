package app.audio;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.parmsoft.mal.MainActivity;
import in.parmsoft.mal.R;

import java.util.ArrayList;

/**
 * RecyclerView adapter for the recordings list. It inflates recordlistrow for each holder and
 * fills it from MainActivity.fileEntries by position. The row count, however, comes from the
 * records list it was given, so the two lists must have the same length or binding reads past the
 * end of fileEntries. Selection state is shown with check icons only while
 * MainActivity.selectionMode is on.
 */
public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.RecordViewHolder> {
    public ArrayList<String> records;
    public Activity activity;

    /**
     * Caches the row's views once per holder so binding does not repeat findViewById lookups.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView dateText;
        public TextView durationText;
        public ImageView icon;
        public ImageView selectIcon;
        public RecordViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.imgFileType);
            this.nameText = (TextView) itemView.findViewById(R.id.txtFileName);
            this.dateText = (TextView) itemView.findViewById(R.id.txtFileCreateDt);
            this.durationText = (TextView) itemView.findViewById(R.id.txtFileDur);
            this.selectIcon = (ImageView) itemView.findViewById(R.id.imgRecListSel);
        }
    }
    public RecordListAdapter(Activity current_activity, ArrayList<String> records) {
        this.activity = current_activity;
        this.records = records;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.activity).inflate(R.layout.recordlistrow, parent, false);
        RecordViewHolder rechldr = new RecordViewHolder(v);
        return rechldr;
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // The row's data comes from the static fileEntries list, not from records.
        String fileName = MainActivity.fileEntries.get(position).fileName;

        holder.nameText.setText(fileName);
        // Both extension branches are empty, so the extension has no effect on the row.
        if(fileName.endsWith(".ogg")){
        }else if(fileName.endsWith(".aac")){
        }
        // every format shows the mp3 icon
        holder.icon.setImageResource(R.drawable.mp3);
        holder.dateText.setText( MainActivity.fileEntries.get(position).createdDate);

        holder.durationText.setText( MainActivity.fileEntries.get(position).duration);
        if(MainActivity.fileEntries.get(position).selected) {
            holder.selectIcon.setImageResource(R.drawable.checked);
        }else{
            holder.selectIcon.setImageResource(R.drawable.unchecked);
        }
        // The check icon is INVISIBLE rather than GONE, so rows keep the same layout in both
        // modes.
        if(MainActivity.selectionMode){
            holder.selectIcon.setVisibility(View.VISIBLE);
        }else{
            holder.selectIcon.setVisibility(View.INVISIBLE);
            // Binding outside selection mode clears the entry's flag, so leaving selection mode
            // drops selections as rows are rebound.
            MainActivity.fileEntries.get(position).selected = false;
        }
    }

    @Override
    public int getItemCount() {
        // Counts records, while onBindViewHolder indexes fileEntries with the same positions.
        return records.size();
    }
}
