/*
 * Builds the recordings tab: a RecyclerView whose adapter is built from MainActivity.fileNames,
 * while taps index MainActivity.fileEntries. A long press toggles a selection mode that swaps the
 * options menu between favourite/search and send/delete. In selection mode, taps flip an entry's
 * selected flag. Outside it, and when not recording, a tap repoints MainActivity.currentStation at
 * the file, sets playMode 7, sends the play commands to the media controller and moves to the
 * third tab.
 */
package app.audio;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.parmsoft.mal.MainActivity;
import in.parmsoft.mal.R;

public class Tab3Fragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab3, container, false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(MainActivity.appContext);
        RecyclerView fileList = (RecyclerView) v.findViewById(R.id.RecListItem);
        fileList.setLayoutManager(mLayoutManager);
        // The adapter is built from fileNames, but positions are used as indexes into fileEntries.
        // Both lists must stay in the same order.
        final RecordListAdapter recordAdapter = new RecordListAdapter(MainActivity.instance, MainActivity.fileNames);
        MainActivity.recordAdapter = recordAdapter;
        fileList.setAdapter(recordAdapter);
        fileList.addOnItemTouchListener(new RecyclerTapListener(MainActivity.appContext, fileList, new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (MainActivity.selectionMode) {
                    // Flipping the flag and redrawing the list is all a tap does in selection
                    // mode; nothing plays.
                    MainActivity.fileEntries.get(position).selected = !MainActivity.fileEntries.get(position).selected;
                    MainActivity.recordAdapter.notifyDataSetChanged();
                }
                else if (!MainActivity.recording) {
                    try {
                        MainActivity.pendingPosition = position;
                        // Mode 7 marks recording playback. Tab1Fragment's tap handler starts
                        // nothing while this mode is set.
                        MainActivity.playMode = 7;
                        MainActivity.currentStation.title = MainActivity.fileEntries.get(position).fileName;
                        MainActivity.currentStation.nowPlaying = MainActivity.fileEntries.get(position).fileName;
                        MainActivity.currentStation.streamType = 0;
                        // The id is the prefix 989898 followed by the position, so the file at
                        // position 3 gets id 9898983.
                        MainActivity.currentStation.id = "989898" + position;
                        MainActivity.currentStation.url = MainActivity.fileEntries.get(position).fileName;
                        // The -7L command is sent before the file's index; both go through the
                        // same transport controls, in this order.
                        MainActivity.instance.mediaController.getTransportControls().skipToQueueItem(-7L);
                        MainActivity.instance.mediaController.getTransportControls().skipToQueueItem(position);
                        // Index 2 is the third tab.
                        MainActivity.tabLayout.getTabAt(2).select();
                    } catch (Exception ex) {
                        Context context = MainActivity.appContext;
                        CharSequence text = "Unable to play";
                        int duration = Toast.LENGTH_SHORT;
                        Toast toast = Toast.makeText(context, text, duration);
                        toast.show();
                    }
                } else {
                    Context context = MainActivity.appContext;
                    CharSequence text = "Please stop recording first";
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press always toggles selection mode, whichever entry it lands on.
                if (MainActivity.selectionMode) {
                    MainActivity.selectionMode = false;
                    // Leaving selection mode clears every entry's flag, so the next selection
                    // starts empty.
                    for (RecordItem entry : MainActivity.fileEntries) {
                        entry.selected = false;
                    }
                    // Leaving selection mode restores the favourite and search actions and hides
                    // send and delete.
                    MainActivity.optionsMenu.findItem(R.id.action_fav).setVisible(true);
                    MainActivity.optionsMenu.findItem(R.id.action_search).setVisible(true);
                    MainActivity.optionsMenu.findItem(R.id.action_send).setVisible(false);
                    MainActivity.optionsMenu.findItem(R.id.action_delete).setVisible(false);
                }
                else {
                    // Entering selection mode selects the pressed entry immediately and shows only
                    // the send and delete actions.
                    MainActivity.selectionMode = true;
                    MainActivity.fileEntries.get(position).selected = true;
                    MainActivity.optionsMenu.findItem(R.id.action_fav).setVisible(false);
                    MainActivity.optionsMenu.findItem(R.id.action_send).setVisible(true);
                    MainActivity.optionsMenu.findItem(R.id.action_delete).setVisible(true);
                    MainActivity.optionsMenu.findItem(R.id.action_search).setVisible(false);
                }
                // The list is redrawn in both branches so the selection marks match the flags.
                MainActivity.recordAdapter.notifyDataSetChanged();
            }
        }));
        Log.d("CHNG", "Tab3 Created");
        return v;
    }
}
