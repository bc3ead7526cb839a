/*
 * Backs a picture grid. addAll appends album items, and getView loads each file as a Picasso
 * thumbnail and shows a check mark only in multiple pick. changeSelection flips an item's flag and
 * redraws that one mark in place. getSelected scans the list for flagged items, so the selection
 * lives in the items and survives view recycling.
 */
package cn.mivaro.common.imgpick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.mivaro.common.R;
import cn.mivaro.common.utils.DpPxUtil;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cells of one album. In multiple pick each cell shows a check mark; the selection is kept in
 * the isSeleted flag of the CustomGallery items themselves.
 */
public class GalleryAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Only grows: addAll appends and nothing in this class removes items, so calling addAll twice
	 * shows the same items twice.
	 */
	private ArrayList<CustomGallery> data = new ArrayList<CustomGallery>();

	private boolean isMultiplePick;

	public GalleryAdapter(Context context) {
		this.context = context;
	}

	/**
	 * getView reads this flag each time a cell is bound, so a change appears as cells are redrawn.
	 */
	public void setMultiplePick(boolean isMultiplePick) {
		this.isMultiplePick = isMultiplePick;
	}

	/**
	 * files is null when the device has no pictures: the grid stays empty.
	 */
	public void addAll(ArrayList<CustomGallery> files) {
		if (files != null)
			data.addAll(files);
		notifyDataSetChanged();
	}

	/**
	 * 已选中的图片，按列表顺序
	 */
	public ArrayList<CustomGallery> getSelected() {
		ArrayList<CustomGallery> selected = new ArrayList<CustomGallery>();
		for (CustomGallery item : data) {
			if (item.isSeleted) {
				selected.add(item);
			}
		}
		return selected;
	}

	/**
	 * 切换选中状态，并更新该格子的勾选图标
	 */
	public void changeSelection(View v, int position) {
		// v must be the cell view currently showing this position, because its check mark is the
		// one that gets redrawn.
		CustomGallery item = data.get(position);
		item.isSeleted = !item.isSeleted;
		showSelection((ImageView) v.findViewById(R.id.imgQueueMultiSelected), item);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CustomGallery getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false);
		}
		CustomGallery item = data.get(position);
		// 110 dp in pixels, for example 330 px at density 3.0, used as the square resize target
		// before the center crop.
		int size = DpPxUtil.dip2px(context, 110);
		Picasso.get().load("file://" + item.sdcardPath).resize(size, size).centerCrop()
				.into((ImageView) convertView.findViewById(R.id.imgQueue));
		ImageView selectedView = (ImageView) convertView.findViewById(R.id.imgQueueMultiSelected);
		selectedView.setVisibility(isMultiplePick ? View.VISIBLE : View.GONE);
		// A recycled cell gets its mark reset here from the item, so a reused view never keeps
		// another item's state.
		showSelection(selectedView, item);
		return convertView;
	}

	private void showSelection(ImageView selectedView, CustomGallery item) {
		selectedView.setImageResource(item.isSeleted ? R.drawable.gallert_icon_checked : R.drawable.gallert_icon_unchecked);
	}
}
