/*
 * Base adapter for the picture-selection grid. It serves items from a caller-supplied list by
 * position and leaves getView to subclasses, which read the square cell size set through setSize.
 */
package com.dalrolix.common.activity.selectpic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 描述           选择图片Grid的Adapter基类
 */
public abstract class CustomGenericAdapter<T> extends BaseAdapter {

	protected ArrayList<T> arrayList;
	protected Context context;
	protected LayoutInflater layoutInflater;
	/**
	 * 正方形格子的边长(px)
	 */
	protected int size;

	/**
	 * Keeps the caller's list reference, so changes the caller makes to that list show after
	 * notifyDataSetChanged.
	 */
	public CustomGenericAdapter(Context context, ArrayList<T> arrayList) {
		this.arrayList = arrayList;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public T getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	/**
	 * 设置格子边长(px)，在 getView 中同时用作宽和高
	 */
	public void setSize(int size) {
		this.size = size;
	}
}
