package com.telmevex.car.view2d.selectmap;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telmevex.car.R;

/**
 * The stage gallery's items: one picture per stage, in the order of
 * RankingHelper.getStageIdByIndex. CoverFlow reads the width and height of each child's layout
 * params, so every item gets the size of map1.
 */
class MapAdapter extends BaseAdapter {
	/**
	 * Seventeen pictures, so getCount is 17; the order must match RankingHelper.getStageIdByIndex
	 * or the gallery shows the wrong stage's picture.
	 */
	private static final int[] MAPS = { R.drawable.map1, R.drawable.map2, R.drawable.map3,
			R.drawable.map4, R.drawable.map5, R.drawable.map6, R.drawable.map7, R.drawable.map8,
			R.drawable.map9, R.drawable.map10, R.drawable.map11, R.drawable.map12, R.drawable.map13,
			R.drawable.map14, R.drawable.map15, R.drawable.map16, R.drawable.map17 };

	final SelectMap map;
	private final int width;
	private final int height;

	MapAdapter(SelectMap selectMap) {
		map = selectMap;
		// Read once here, so every item reuses map1's intrinsic size even if another picture
		// differs.
		Drawable first = selectMap.getResources().getDrawable(R.drawable.map1);
		width = first.getIntrinsicWidth();
		height = first.getIntrinsicHeight();
	}

	@Override
	public int getCount() {
		return MAPS.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(map);
		image.setImageResource(MAPS[position]);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The fixed size keeps CoverFlow's layout even; FIT_XY stretches a picture of another size
		// to fill it.
		image.setLayoutParams(new Gallery.LayoutParams(width, height));
		return image;
	}
}
