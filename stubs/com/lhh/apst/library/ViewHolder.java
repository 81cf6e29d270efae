// Stand-in for AdvancedPagerSlidingTabStrip (com.lhh.apst.library.ViewHolder), which no registry
// serves: the view lookup the app's tab views use.
package com.lhh.apst.library;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child view by id, remembering it in the parent's tag so later lookups skip the search.
 */
public class ViewHolder {

    private ViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
