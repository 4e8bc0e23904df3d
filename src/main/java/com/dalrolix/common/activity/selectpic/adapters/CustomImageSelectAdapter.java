/*
 * Binds picture entries to grid cells: each cell loads the image path with a placeholder and shows
 * a translucent overlay plus a check-mark foreground when the entry is selected. It uses the same
 * ViewHolder-in-tag recycling as the album adapter, and the inherited size squares both the image
 * and the overlay.
 */
package com.dalrolix.common.activity.selectpic.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrolix.common.R;
import com.dalrolix.common.activity.selectpic.model.ChosePicImageInfo;
import com.dalrolix.common.libs.tools.ImageLoaderTools;

import java.util.ArrayList;

/**
 * 描述           选择图片Adapter
 */
public class CustomImageSelectAdapter extends CustomGenericAdapter<ChosePicImageInfo> {

	public CustomImageSelectAdapter(Context context,
                                    ArrayList<ChosePicImageInfo> arrays) {
		super(context, arrays);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_grid_view_item_image_select,
					null);
			holder = new ViewHolder();
			holder.imageView = convertView.findViewById(R.id.image_view_image_select);
			holder.view = convertView.findViewById(R.id.view_alpha);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imageView.getLayoutParams().width = size;
		holder.imageView.getLayoutParams().height = size;
		holder.view.getLayoutParams().width = size;
		holder.view.getLayoutParams().height = size;
		// The cast requires the root of item_grid_view_item_image_select to be a FrameLayout,
		// because the check mark is drawn as its foreground.
		if(arrayList.get(position).isSelected){
			holder.view.setAlpha(0.5f);
			((FrameLayout)convertView).setForeground(context.getResources().getDrawable(R.mipmap.ic_done_white));
		} else {
			// Both the alpha and the foreground are reset here, because a recycled cell may still
			// carry a previous item's selected state.
			holder.view.setAlpha(0f);
			((FrameLayout)convertView).setForeground(null);
		}
		ImageLoaderTools.loadCustomPlaceholderImage(context,
				R.mipmap.ic_image_moren,
				arrayList.get(position).path, holder.imageView, 0);


		return convertView;
	}

	private static class ViewHolder {
		public ImageView imageView;
		public View view;
	}
}
