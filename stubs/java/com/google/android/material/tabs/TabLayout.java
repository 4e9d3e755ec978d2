// Stand-in for Material's TabLayout: a row of framework Buttons, one per tab; selecting a tab marks
// it and tells the listeners, which show its page. (Robolectric fakes android.widget.TabHost.)
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    public final List<Tab> tabs = new ArrayList<>();
    public final List<OnTabSelectedListener> listeners = new ArrayList<>();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab newTab() {
        return new Tab();
    }

    /**
     * Unlike Material, adding the first tab does not select it.
     */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    /**
     * Only onTabSelected exists here, while Material's listener also has onTabUnselected and
     * onTabReselected.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    public final class Tab implements View.OnClickListener {
        public final Button view = new Button(getContext());
        public int position;

        public Tab() {
            view.setOnClickListener(this);
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Reselecting still calls onTabSelected here, where Material calls onTabReselected.
         */
        public void select() {
            for (Tab tab : tabs) {
                tab.view.setBackgroundColor(tab == this ? Color.rgb(183, 28, 28) : Color.rgb(238, 238, 238));
                tab.view.setTextColor(tab == this ? Color.WHITE : Color.BLACK);
            }
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabSelected(this);
            }
        }

        @Override
        public void onClick(View v) {
            select();
        }
    }
}
