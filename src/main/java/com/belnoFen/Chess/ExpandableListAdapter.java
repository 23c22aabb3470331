/*
 * Feeds an ExpandableListView from a list of headers and a map from each header to its rows: group
 * positions index the header list, and child positions index the list the map holds under that
 * header. A recycled row view is refilled, and a new one is inflated only when none is passed in.
 * Rows are parsed as HTML, with tappable links.
 */
package com.belnoFen.Chess;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Help list adapter: each header is a group, and its rows are the list stored under it in the map.
 * Rows may hold HTML, links included.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Every header in listDataHeader needs a list under it in listHashMap, because
     * getChildrenCount and getChild use the result of get without a null check.
     */
    private Context context;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listHashMap;

    /**
     * Keeps the caller's list and map themselves, so changes made to them later show up the next
     * time the list view asks.
     */
    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listHashMap) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listHashMap = listHashMap;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Resolves the group through its header, so group 3 counts the rows of the list stored
        // under listDataHeader.get(3).
        return listHashMap.get(listDataHeader.get(i)).size();
    }

    @Override
    public Object getGroup(int i) {
        return listDataHeader.get(i);
    }

    @Override
    public Object getChild(int i, int j) {
        return listHashMap.get(listDataHeader.get(i)).get(j);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, so child j has the same id in every group; hasStableIds
        // returning false keeps the list from relying on them.
        return i;
    }

    @Override
    public long getChildId(int i, int j) {
        return j;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View view, ViewGroup parent) {
        // Only a null view is inflated; a recycled view keeps its layout and has just its text
        // replaced.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        ((TextView) view.findViewById(R.id.listHeader)).setText((String) getGroup(i));
        return view;
    }

    @Override
    public View getChildView(int i, int j, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        TextView item = view.findViewById(R.id.listItem);
        // An anchor tag in a row becomes a URL span in the text, and the movement method set next
        // turns that span into a tappable link.
        item.setText(Html.fromHtml((String) getChild(i, j)));
        // Lets the rows' links be tapped.
        item.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        // Rows accept clicks, which lets the movement method act on their links.
        return true;
    }
}
