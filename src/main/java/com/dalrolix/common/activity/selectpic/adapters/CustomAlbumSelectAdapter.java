/*
 * Binds album entries to grid cells, showing each album's name and loading its cover path into the
 * image view through the shared image loader, with a placeholder resource. A ViewHolder cached in
 * the view's tag lets recycled cells skip the view lookups. The inflater, list, context and cell
 * size all come from CustomGenericAdapter.
 */
package com.dalrolix.common.activity.selectpic.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrolix.common.R;
import com.dalrolix.common.activity.selectpic.model.ChosePicAlbumInfo;
import com.dalrolix.common.libs.tools.ImageLoaderTools;

import java.util.ArrayList;

/**
 * 描述           选择相册Adapter
 */
public class CustomAlbumSelectAdapter extends CustomGenericAdapter<ChosePicAlbumInfo> {

	public CustomAlbumSelectAdapter(Context context,
                                    ArrayList<ChosePicAlbumInfo> arrays) {
		super(context, arrays);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null root, the layout's own root layout_ attributes are not turned into
			// parent LayoutParams, so the cell size is set in code below.
			convertView = layoutInflater.inflate(
					R.layout.item_grid_view_item_album_select,
					null);
			holder = new ViewHolder();
			holder.imageView = convertView.findViewById(R.id.image_view_album_image);
			holder.textView = convertView.findViewById(R.id.text_view_album_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Width and height are both set to the inherited size on every bind, which keeps each cell
		// square even when it is recycled.
		holder.imageView.getLayoutParams().width = size;
		holder.imageView.getLayoutParams().height = size;
		holder.textView.setText(arrayList.get(position).name);
		ImageLoaderTools.loadCustomPlaceholderImage(context,
				R.mipmap.ic_image_moren,
				arrayList.get(position).cover, holder.imageView, 0);
		return convertView;
	}

	private static class ViewHolder {
		public ImageView imageView;
		public TextView textView;
	}
}
