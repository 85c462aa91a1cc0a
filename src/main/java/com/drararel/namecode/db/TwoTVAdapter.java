/*
 * Feeds a grid with one cell per NameCodeModel, showing its character and code through the
 * twotextview layout. The list is kept by reference, so count and cells follow whatever that list
 * holds each time the grid asks.
 */
package com.drararel.namecode.db;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drararel.namecode.R;
import com.drararel.namecode.model.NameCodeModel;

import java.util.ArrayList;

// 网格adapter，每格显示一个汉字及其电码
public class TwoTVAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<NameCodeModel> al = null;

	public TwoTVAdapter(Context _context, ArrayList<NameCodeModel> _al) {
		this.context = _context;
		this.al = _al;
	}

	@Override
	public int getCount() {
		return al.size();
	}

	@Override
	public Object getItem(int position) {
		return al.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when the grid offers no recycled cell; a reused cell gets both texts
			// overwritten below, so no stale text is left.
			convertView = LayoutInflater.from(context).inflate(R.layout.twotextview, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(al.get(position).getName());
		((TextView) convertView.findViewById(R.id.tv_code)).setText(al.get(position).getCode());
		return convertView;
	}
}
