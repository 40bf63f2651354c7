/*
 * Flattens sections into one list: every section takes one row for its header plus one row per
 * item, and each flat position is resolved by walking the sections from the first. Lookups, view
 * types, ids and views all go through that walk, so each costs time in proportion to the number of
 * sections before the position.
 */
package net.torrilor.msedu.dataview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter made of sections: each section is one header row followed by its items, so flat
 * position 0 is the first header. Sub-classes give the sections; this maps flat positions to them.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /** {section, position in section} of a flat position; position -1 is the section's header. */
    private int[] locate(int position) {
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            // Worked: counts 2 and 3 give 3 and 4 rows; flat position 4 passes section 0 (4-3=1)
            // and lands in section 1 at item 0, while flat 3 gives item -1, the header.
            int rows = getCountForSection(section) + 1;
            if (position < rows) {
                return new int[]{section, position - 1};
            }
            position -= rows;
        }
        // Reached for positions at or past getCount(); the number in the message is what remains
        // after every section's rows are subtracted.
        throw new IndexOutOfBoundsException("position " + position + " past the last section");
    }

    public boolean isSectionHeader(int position) {
        return locate(position)[1] < 0;
    }

    public int getSectionForPosition(int position) {
        return locate(position)[0];
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        int[] at = locate(position);
        // Headers get id -1; items get the subclass's id.
        return at[1] < 0 ? -1 : getItemId(at[0], at[1]);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent)
                : getItemView(at[0], at[1], convertView, parent);
    }
}
