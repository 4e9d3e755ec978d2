/*
 * Turns touches on a RecyclerView into item callbacks: a single tap on a child reports onItemClick
 * from onInterceptTouchEvent, and a long press reports onItemLongClick from the gesture detector.
 * Both pass the view under the finger and its adapter position, which can be
 * RecyclerView.NO_POSITION.
 */
package app.audio;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTapListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickListener {
        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int pos);
    }

    public ItemClickListener listener;
    public GestureDetector gestureDetector;

    public RecyclerTapListener(Context context, final RecyclerView recyclerView,
                               ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // Returning true makes gestureDetector.onTouchEvent report the tap's up
                        // event, which is the signal onInterceptTouchEvent acts on.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            // Reads the listener at call time, so one replaced after construction
                            // still gets long presses.
                            ItemClickListener current = RecyclerTapListener.this.listener;
                            if (current != null) {
                                current.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only while a child lies under the touch and a listener is set;
        // intercepting the tap keeps the row's own views from handling it.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // no-op
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // no-op
    }
}
