/*
 * Builds one adjustable GPUImage filter for each of eight adjustment slots, then wires an item
 * list, a seekbar and cancel/done buttons taken from the activity's layout. Tapping an item makes
 * that slot's filter current, shows the slider panel and loads the filter's stored progress into
 * the seekbar. Dragging pushes each progress value straight into the current filter, and releasing
 * the thumb asks the activity to re-render. Done stores the slider value on the filter and records
 * it in a string map, while cancel only hides the panel and re-renders. The activity reads the
 * live filter instances back through getFilters.
 */
package com.seldelix.android.biz.camera;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.ui.activity.camera.FilterActivity;
import com.seldelix.android.ui.view.linearlistview.LinearListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class Filter3Biz {

    private FilterActivity filterActivity;
    private LinearListView filter_3_list;
    private GPUImageFilter currentFilter;
    private RelativeLayout filter_3_ll;
    private ImageView filter_3_cancel;
    private ImageView filter_3_done;
    private SeekBar mSeekBar;// seekbar
    private Filter3Adapter adapter;

    /**
     * Item labels; their length sets the adapter's row count and the number of filters built, so
     * pics and picsChecks must keep the same length and order.
     */
    private final String[] tts = {"对比", "曝光", "亮度", "暗部", "色温", "饱和", "暗角", "锐化",};
    private final int[] pics = {R.drawable.btn_set_1, R.drawable.btn_set_2, R.drawable.btn_set_3, R.drawable.btn_set_4, R.drawable.btn_set_5, R.drawable.btn_set_6, R.drawable.btn_set_7, R.drawable.btn_set_8};
    private final int[] picsChecks = {R.drawable.btn_set_1_on, R.drawable.btn_set_2_on, R.drawable.btn_set_3_on, R.drawable.btn_set_4_on, R.drawable.btn_set_5_on, R.drawable.btn_set_6_on, R.drawable.btn_set_7_on, R.drawable.btn_set_8_on};
    /**
     * Filters keyed by slot; keys are put 0 to 7 in ascending order, so valueAt(position) returns
     * the filter for that list position.
     */
    private SparseArray<GPUImageFilter> value = new SparseArray<>();
    /**
     * Highlighted slot, or -1 when none is selected; the adapter compares it with each position to
     * choose the normal or highlighted look.
     */
    private int checked = -1;
    /**
     * Confirmed values: the key is the slot plus 200 as a string, and the value is the progress
     * times 0.1 as a float string.
     */
    private Map<String, Object> filter3Map ;

    public Filter3Biz(FilterActivity activity) {
        this.filterActivity = activity;
        this.filter3Map = new HashMap<String, Object>();
        for (int i = 0; i < tts.length; i++) {
            // Every slot gets its own instance, so each filter keeps its own progress.
            GPUImageFilter filter = getGPUImageFilter(i);
            value.put(i, filter);
        }
        // init looks up views by id, so this object must be built after the activity's layout
        // holding those ids is set, or findViewById returns null.
        init();
    }

    /**
     * Each slot starts at a neutral setting: contrast and saturation at 1, exposure, brightness
     * and sharpen at 0, and highlight/shadow at 0 and 1. The default branch is only reached for an
     * index outside 0 to 7, and it falls back to contrast.
     */
    private GPUImageFilter getGPUImageFilter(int type) {
        GPUImageFilter filter;
        switch (type) {
            case 0:
                filter = new GPUImageContrastFilter(1f);
                break;
            case 1:
                filter = new GPUImageExposureFilter(0);
                break;
            case 2:
                filter = new GPUImageBrightnessFilter(0);
                break;
            case 3:
                filter = new GPUImageHighlightShadowFilter(0, 1);
                break;
            case 4:
                filter = new GPUImageWhiteBalanceFilter();
                break;
            case 5:
                filter = new GPUImageSaturationFilter(1f);
                break;
            case 6:
                filter = new GPUImageVignetteFilter();
                break;
            case 7:
                filter = new GPUImageSharpenFilter(0);
                break;
            default:
                filter = new GPUImageContrastFilter(1f);
                break;
        }
        return filter;
    }

    private void init() {
        filter_3_ll = (RelativeLayout) this.filterActivity.findViewById(R.id.filter_3_ll);
        filter_3_cancel = (ImageView) this.filterActivity.findViewById(R.id.filter_3_cancel);
        filter_3_done = (ImageView) this.filterActivity.findViewById(R.id.filter_3_done);
        filter_3_list = (LinearListView) this.filterActivity.findViewById(R.id.filter_3_list);
        mSeekBar = (SeekBar) this.filterActivity.findViewById(R.id.filter_3_seekbar);

        adapter = new Filter3Adapter();
        filter_3_list.setAdapter(adapter);
        filter_3_list.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // Before switching, the slider position is saved onto the previously selected
                // filter, so coming back to it restores where it was left.
                if (checked != -1 && currentFilter != null) {
                    currentFilter.saveProgress(mSeekBar.getProgress());
                }

                checked = position;
                // currentFilter must change before the seekbar moves: setProgress can fire
                // onProgressChanged, which writes into currentFilter, so the old slot would
                // otherwise get the new slot's value.
                currentFilter = value.valueAt(position);
                filter_3_ll.setVisibility(View.VISIBLE);
                mSeekBar.setProgress(currentFilter.getProgress());
                // Redraws the rows so the highlight moves to the tapped item.
                adapter.notifyDataSetChanged();
            }

        });
        filter_3_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_3_ll.setVisibility(View.GONE);
                checked = -1;
                // Saves the filter's own current progress rather than the slider's, and leaves
                // filter3Map unchanged.
                currentFilter.saveProgress(currentFilter.getProgress());
                filterActivity.updateFitlter();
                adapter.notifyDataSetChanged();
            }
        });
        filter_3_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFilter.saveProgress(mSeekBar.getProgress());
                filter_3_ll.setVisibility(View.GONE);
                // Example: slot 3 with progress 50 gives key "203" and value "5.0". This must run
                // before checked is reset to -1 on the next line.
                filter3Map.put(("" + (checked + 200)), "" +  (float)(mSeekBar.getProgress()*0.1));
                checked = -1;
                adapter.notifyDataSetChanged();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, including the one triggered by the item click's setProgress, goes
                // into the current filter at once.
                currentFilter.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The activity re-renders once, when the thumb is released, rather than on every
                // step.
                filterActivity.updateFitlter();
            }
        });
    }

    /**
     * Returns the live map itself, so later done clicks still show up in a map obtained earlier.
     */
    public Map getFilter3Map(){
        return filter3Map;
    }

    /**
     * Returns the same instances held in value, in slot order, so later slider changes affect
     * lists already handed out. The list is null only when value is empty.
     */
    public ArrayList<GPUImageFilter> getFilters() {
        ArrayList<GPUImageFilter> filters;
        if (value.size() == 0) {
            filters = null;
        } else {
            filters = new ArrayList<GPUImageFilter>();
            for (int i = 0; i < value.size(); i++) {
                filters.add(value.valueAt(i));
            }
        }

        return filters;
    }

    /**
     * This is the slider's position, whichever slot is selected.
     */
    public int getProgressValue() {
        return mSeekBar.getProgress();
    }

    /**
     * index is a position in value, from 0 to 7. This method changes currentFilter but neither
     * moves the seekbar nor redraws the list.
     */
    public void setDefaultValue(int index, int value) {
        currentFilter = this.value.valueAt(index);
        currentFilter.saveProgress(value);
    }

    /**
     * One row per label with no data object behind it; getItem and getItemId both just return the
     * position.
     */
    class Filter3Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tts.length;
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
            ViewHolder holder = null;
            // Inflates and caches the row's views only when there is no recycled row, and reuses
            // the cached holder otherwise.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = filterActivity.getLayoutInflater().inflate(R.layout.item_filter_type, parent, false);
                holder.container = (LinearLayout) convertView.findViewById(R.id.ll);
                holder.image = (ImageView) convertView.findViewById(R.id.pic);
                holder.label = (TextView) convertView.findViewById(R.id.txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The checked row gets a black background, the highlighted icon and white text; the
            // others get a transparent background, the normal icon and black text. Both branches
            // set all three properties because a recycled row keeps its previous look.
            if (checked == position) {
                holder.container.setBackgroundColor(Color.parseColor("#000000"));
                holder.image.setImageResource(picsChecks[position]);
                holder.label.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.container.setBackgroundColor(Color.parseColor("#00000000"));
                holder.image.setImageResource(pics[position]);
                holder.label.setTextColor(Color.parseColor("#000000"));
            }

            holder.label.setText(tts[position]);
            return convertView;
        }

        class ViewHolder {
            LinearLayout container;
            ImageView image;
            TextView label;
        }
    }
}
