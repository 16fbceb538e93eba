/*
 * Supplies the camera's filter and frame choices as parallel lists of display names and enum
 * values, and builds the GPUImage filter for a chosen type. Most filter types become a tone curve
 * read from the raw resource named by the lower-cased enum name. One type combines grayscale with
 * a curve, and NORMAL passes images through unchanged. FilterAdjuster forwards a seek bar value to
 * a filter.
 */
package com.seldelix.android.util;

import android.content.Context;

import com.seldelix.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * The camera's filters and frames. A filter other than the original is the tone curve in the raw
 * resource named after it in lower case (kuaipai.acv, ...); a frame other than none is the raw
 * bitmap named after it in lower case (k001.png, ...). List positions match the filter_i and
 * frame_i drawables.
 */
public class GPUImageFilterTools {

	public enum FilterType {
		NORMAL, KUAIPAI, HESAI, WENYI, LVXING, MEIBAI, SENSHAN_BLACK
	}

	public enum FrameType {
		NONE, K001, K002, K003
	}

	public static class FilterList {
		/**
		 * Kept parallel by addFilter: names.get(i) labels filters.get(i), so callers can index
		 * both lists with one position.
		 */
		public List<String> names = new LinkedList<String>();
		public List<FilterType> filters = new LinkedList<FilterType>();

		public void addFilter(String name, FilterType filter) {
			names.add(name);
			filters.add(filter);
		}
	}

	public static class FrameList {
		public List<String> names = new LinkedList<String>();
		public List<FrameType> frames = new LinkedList<FrameType>();

		public void addFrame(String name, FrameType frame) {
			names.add(name);
			frames.add(frame);
		}
	}

	/**
	 * Only the first name comes from resources; the others are fixed strings, added in the order
	 * the enum declares.
	 */
	public static FilterList filterList(Context context) {
		FilterList list = new FilterList();
		list.addFilter(context.getString(R.string.filter_original), FilterType.NORMAL);
		list.addFilter("快拍", FilterType.KUAIPAI);
		list.addFilter("褐色", FilterType.HESAI);
		list.addFilter("文艺", FilterType.WENYI);
		list.addFilter("旅行", FilterType.LVXING);
		list.addFilter("美白", FilterType.MEIBAI);
		list.addFilter("森山黑白", FilterType.SENSHAN_BLACK);
		return list;
	}

	public static FrameList frameList(Context context) {
		FrameList list = new FrameList();
		list.addFrame("无", FrameType.NONE);
		list.addFrame("边框1", FrameType.K001);
		list.addFrame("边框2", FrameType.K002);
		list.addFrame("边框3", FrameType.K003);
		return list;
	}

	public static GPUImageFilter createFilterForType(Context context, FilterType type) {
		switch (type) {
		case NORMAL:
			return new GPUImageFilter();
		// The group runs grayscale first and then the curve from raw resource shensan1, whose name
		// does not follow the enum name.
		case SENSHAN_BLACK:
			List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
			filters.add(new GPUImageGrayscaleFilter());
			filters.add(curve(context, "shensan1"));
			return new GPUImageFilterGroup(filters);
		default:
			// Locale.ROOT keeps the lower-casing the same under every device locale, so KUAIPAI
			// always looks up raw resource kuaipai.
			return curve(context, type.name().toLowerCase(Locale.ROOT));
		}
	}

	private static GPUImageToneCurveFilter curve(Context context, String raw) {
		GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
		InputStream in = context.getResources().openRawResource(
				context.getResources().getIdentifier(raw, "raw", context.getPackageName()));
		try {
			filter.setFromCurveFileInputStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return filter;
	}

	/**
	 * Sets the filter's strength from a seek bar position (0-100).
	 */
	public static class FilterAdjuster {
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		public void adjust(int percentage) {
			filter.setProgress(percentage);
		}
	}
}
