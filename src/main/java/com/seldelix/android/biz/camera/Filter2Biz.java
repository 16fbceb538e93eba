/*
 * Runs the bottom editing panel of the filter screen, which has three tabs: a filter list, a frame
 * list and a second sticker list. The selection for each tab is held here as f2checkid, frameId
 * and frame2Id, and the seek bar holds the filter strength. Taps on a list row, a release of the
 * seek bar and the cancel button each call filterActivity.updateFitlter(). The public getters then
 * expose this state as a filter index, progress values and GPUImage filters. Each adapter
 * highlights the row whose index matches its selection field, so every change to a selection is
 * followed by notifyDataSetChanged().
 */
package com.seldelix.android.biz.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.EffectUtil;
import com.seldelix.android.ui.activity.camera.FilterActivity;
import com.seldelix.android.ui.view.MyImageViewDrawableOverlay;
import com.seldelix.android.ui.view.linearlistview.LinearListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;

public class Filter2Biz {
    /**
     * Host activity, used for view lookups, row inflation, resources and the updateFitlter()
     * callback.
     */
    private FilterActivity filterActivity;
    /**
     * Image view that EffectUtil.addStickerImage receives when a row in the second sticker list is
     * tapped.
     */
    private MyImageViewDrawableOverlay mImageView;
    private LinearListView filterListView;//滤镜列表
    private LinearListView tieziListView;//贴纸列表
    private LinearListView tiezi2ListView;//贴纸2 列表
    private Filter2FilterAdapter f2fAdapter;//滤镜列表适配器
    private FrameAdapter frameAdapter;//贴纸列表适配器
    private Frame2Adapter frame2Adapter;//贴纸列表适配器
    private LinearLayout filter2Title;//标题
    private RelativeLayout filter2ll;//带seekbar的布局
    private ImageView filter2cancel;//底部取消按钮
    private ImageView filter2Done;//底部完成按钮
    private SeekBar filter2SeekBar;
    /**
     * Builds the filter list for the selected index in getf2fFilter().
     */
    private FilterFactory f2fFactory;
    private LinearLayout filter2FilterLayout;//滤镜
    private LinearLayout filter2FrameLayout;//贴纸
    private LinearLayout filter2Frame2Layout;//贴纸2
    /**
     * 0 = filter list, 1 = first sticker list, 2 = second sticker list. It is set by the three tab
     * headers and read by the cancel button to decide which selection to clear.
     */
    private int nowTab = 0;//当前是什么tab

    //滤镜
    private int f2checkid = 0;
    /**
     * getCount() takes the row count from this array while getView() indexes f2fpics by the same
     * position, so the two arrays must stay the same length.
     */
    private final String[] f2ftext = new String[]{"原图", "旅行", "美白", "荷赛黑", "亚当斯", "森山黑", "快拍黑", "灰灰",
            "湿版", "胶片", "宝丽来", "柯达", "小清新", "文艺", "低饱和", "漏光"};
    private final int[] f2fpics = new int[]{R.drawable.filter_1,
            R.drawable.filter_2, R.drawable.filter_3, R.drawable.filter_4,
            R.drawable.filter_5, R.drawable.filter_6, R.drawable.filter_7,
            R.drawable.filter_8, R.drawable.filter_9, R.drawable.filter_10,
            R.drawable.filter_11, R.drawable.filter_12, R.drawable.filter_13,
            R.drawable.filter_14, R.drawable.filter_15, R.drawable.filter_16};


    //贴纸
    private int frameId = -1;
    private final int[] frameics = new int[]{R.drawable.f001, R.drawable.f002, R.drawable.f003,
            R.drawable.f004, R.drawable.f005, R.drawable.f006, R.drawable.f007, R.drawable.f008,
            R.drawable.f009};
    /**
     * Overlay images for getFrameFilter(), indexed by frameId. The list shows only frameics.length
     * rows, so taps reach only the first nine entries.
     */
    private final int[] frameraws = new int[]{R.raw.k001, R.raw.k002,
            R.raw.k003, R.raw.k004, R.raw.k005, R.raw.k006,
            R.raw.k007, R.raw.k008, R.raw.k009, R.raw.k010,
            R.raw.k011, R.raw.k012, R.raw.k013, R.raw.k014};

    /**
     * Selected row in the second sticker list, or -1 for none. It drives only the row highlight
     * and is cleared by cancel on tab 2; getFrameFilter() does not read it.
     */
    private int frame2Id = -1;
    private final int[] frame2pics = new int[]{R.drawable.f010, R.drawable.f011, R.drawable.f012,
            R.drawable.f013, R.drawable.f014 };
    private final int[] frame2raws = new int[]{R.raw.k010,
            R.raw.k011, R.raw.k012, R.raw.k013, R.raw.k014};

    /**
     * init() runs last because it reads filterActivity and mImageView and fills the adapters that
     * depend on the field arrays.
     */
    public Filter2Biz(FilterActivity filterActivity, MyImageViewDrawableOverlay mImageView) {
        this.filterActivity = filterActivity;
        this.mImageView = mImageView;
        f2fFactory = new FilterFactory();
        init();
    }

    /**
     * inScaled = false decodes the raw resource at its stored pixel size with no density scaling,
     * so the blend overlay keeps its own dimensions. The stream is closed after decoding; a failed
     * close is only printed and the decoded bitmap is still returned.
     */
    private Bitmap getRawBimap(int redId, Context context) {
        Bitmap bm;
        InputStream is;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        is = context.getResources().openRawResource(redId);
        bm = BitmapFactory.decodeStream(is, null, options);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Looks up the panel views, attaches the three adapters and hides both sticker lists, so the
     * filter list is visible at start to match nowTab = 0.
     */
    private void init() {
        filterListView = (LinearListView) filterActivity.findViewById(R.id.filter_2_filterlist);
        tieziListView = (LinearListView) filterActivity.findViewById(R.id.filter_2_tiezilist);
        tiezi2ListView = (LinearListView) filterActivity.findViewById(R.id.filter_2_tiezi2list);
        filter2Title = (LinearLayout) filterActivity.findViewById(R.id.filter_2_title);
        filter2ll = (RelativeLayout) filterActivity.findViewById(R.id.filter_2_ll);
        filter2cancel = (ImageView) filterActivity.findViewById(R.id.filter_2_cancel);
        filter2Done = (ImageView) filterActivity.findViewById(R.id.filter_2_done);
        filter2SeekBar = (SeekBar) filterActivity.findViewById(R.id.filter_2_seekbar);


        f2fAdapter = new Filter2FilterAdapter();
        filterListView.setAdapter(f2fAdapter);

        frameAdapter = new FrameAdapter();
        tieziListView.setAdapter(frameAdapter);
        tieziListView.setVisibility(View.GONE);

        frame2Adapter = new Frame2Adapter();
        tiezi2ListView.setAdapter(frame2Adapter);
        tiezi2ListView.setVisibility(View.GONE);

        //滤镜listview点击事件
        filterListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                //二级滤镜
                if (f2checkid != position) {
                    f2checkid = position;
                    f2fAdapter.notifyDataSetChanged();
                    filter2SeekBar.setVisibility(View.VISIBLE);
                    filter2SeekBar.setProgress(5);
                }
                // Row 0 puts the title bar back; any other row swaps the title bar for the seek
                // bar layout with its cancel and done buttons.
                if (position != 0) {
                    filter2SeekBar.setVisibility(View.VISIBLE);
                    filter2Title.setVisibility(View.GONE);
                    filter2ll.setVisibility(View.VISIBLE);
                } else {
                    filter2Title.setVisibility(View.VISIBLE);
                    filter2ll.setVisibility(View.GONE);
                }
                // Runs even when the tapped row is already selected.
                filterActivity.updateFitlter();
            }
        });

        // Only onStopTrackingTouch triggers an update, so dragging the thumb does not rebuild the
        // filter at every step.
        filter2SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                filterActivity.updateFitlter();
            }
        });

        filter2cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears only the current tab's selection. Tab 0 returns to row 0 with
                // progress 0, and tabs 1 and 2 set their index back to -1; in each case the title
                // bar returns and the image is updated.
                if (nowTab == 0) {
                    f2checkid = 0;
                    filter2Title.setVisibility(View.VISIBLE);
                    filter2ll.setVisibility(View.GONE);
                    filter2SeekBar.setProgress(0);
                    f2fAdapter.notifyDataSetChanged();
                    filterActivity.updateFitlter();
                } else if (nowTab == 1) {
                    frameId = -1;
                    filter2Title.setVisibility(View.VISIBLE);
                    filter2ll.setVisibility(View.GONE);
                    frameAdapter.notifyDataSetChanged();
                    filterActivity.updateFitlter();
                }else if (nowTab == 2) {
                    frame2Id = -1;
                    filter2Title.setVisibility(View.VISIBLE);
                    filter2ll.setVisibility(View.GONE);
                    frame2Adapter.notifyDataSetChanged();
                    filterActivity.updateFitlter();
                }
            }
        });

        // Done keeps every selection as it is and only swaps the seek bar layout back for the
        // title bar.
        filter2Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter2Title.setVisibility(View.VISIBLE);
                filter2ll.setVisibility(View.GONE);

            }
        });

        // The seek bar is hidden for frames because getFrameFilter() does not use the progress,
        // but the layout stays visible so cancel and done remain reachable.
        tieziListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                frameId = position;
                frameAdapter.notifyDataSetChanged();
                filterActivity.updateFitlter();
                filter2SeekBar.setVisibility(View.GONE);
                filter2Title.setVisibility(View.GONE);
                filter2ll.setVisibility(View.VISIBLE);
            }
        });

        // Besides highlighting the row, this takes the entry at the same position in
        // EffectUtil.addonList and adds it as a sticker. The order of addonList must therefore
        // follow the order of frame2pics.
        tiezi2ListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                frame2Id = position;
                frame2Adapter.notifyDataSetChanged();
                filterActivity.updateFitlter();
                filter2SeekBar.setVisibility(View.GONE);
                filter2Title.setVisibility(View.GONE);
                filter2ll.setVisibility(View.VISIBLE);

                Addon addon = null;
                addon = EffectUtil.addonList.get(position);
                EffectUtil.addStickerImage(mImageView,filterActivity,addon,new EffectUtil.StickerCallback() {
                    @Override
                    public void onRemoveSticker(Addon addon) {

                    }


                });
            }
        });

        filter2FilterLayout = (LinearLayout) filterActivity.findViewById(R.id.filter_2_filter);//滤镜
        filter2FrameLayout = (LinearLayout) filterActivity.findViewById(R.id.filter_2_papger);
        filter2Frame2Layout = (LinearLayout) filterActivity.findViewById(R.id.filter_2_papger2);

        // The header for tab 2 starts hidden, and nothing in this class makes it visible again.
        filter2Frame2Layout.setVisibility(View.GONE);

        // Switches tabs only when a different tab is tapped: it shows that tab's list, hides the
        // other two, paints the chosen header black and the rest near_black. Selections in the
        // other tabs are left unchanged.
        filter2FilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowTab != 0) {
                    nowTab = 0;
                    filterListView.setVisibility(View.VISIBLE);
                    tieziListView.setVisibility(View.GONE);
                    tiezi2ListView.setVisibility(View.GONE);
                    filter2FilterLayout.setBackgroundColor(filterActivity.getResources().getColor(R.color.black));
                    filter2FrameLayout.setBackgroundColor(filterActivity.getResources().getColor(R.color.near_black));
                    filter2Frame2Layout.setBackgroundColor(filterActivity.getResources().getColor(R.color.near_black));

                }
            }
        });

        filter2FrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowTab != 1) {
                    nowTab = 1;
                    filterListView.setVisibility(View.GONE);
                    tieziListView.setVisibility(View.VISIBLE);
                    tiezi2ListView.setVisibility(View.GONE);
                    filter2FilterLayout.setBackgroundColor(filterActivity.getResources().getColor(R.color.near_black));
                    filter2FrameLayout.setBackgroundColor(filterActivity.getResources().getColor(R.color.black));
                    filter2Frame2Layout.setBackgroundColor(filterActivity.getResources().getColor(R.color.near_black));
                }
            }
        });

        filter2Frame2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowTab != 2) {
                    nowTab = 2;
                    tiezi2ListView.setVisibility(View.VISIBLE);
                    filterListView.setVisibility(View.GONE);
                    tieziListView.setVisibility(View.GONE);
                    filter2FilterLayout.setBackgroundColor(filterActivity.getResources().getColor(R.color.near_black));
                    filter2FrameLayout.setBackgroundColor(filterActivity.getResources().getColor(R.color.near_black));
                    filter2Frame2Layout.setBackgroundColor(filterActivity.getResources().getColor(R.color.black));
                }
            }
        });
    }


    /**
     * Adapter for the filter list; getItem and getItemId both return the position itself.
     */
    class Filter2FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return f2ftext.length;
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
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered, and its child views are
            // cached in a ViewHolder tag so rebinding skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = filterActivity.getLayoutInflater().inflate(R.layout.item_filter_type, parent, false);

                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll);
                holder.picView = (ImageView) convertView.findViewById(R.id.pic);
                holder.textView = (TextView) convertView.findViewById(R.id.txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The background is set on every bind in both branches, so a recycled row never keeps
            // the highlight from its earlier position.
            if (f2checkid == position) {
                holder.itemLayout.setBackgroundColor(Color.parseColor("#333333"));
            } else {
                holder.itemLayout.setBackgroundColor(Color.parseColor("#000000"));
            }

            // Text colour is reapplied on every bind, whether the row is new or recycled.
            holder.textView.setTextColor(Color.parseColor("#ffffff"));
            holder.picView.setImageResource(f2fpics[position]);
            holder.textView.setText(f2ftext[position]);

            return convertView;
        }


        class ViewHolder {
            LinearLayout itemLayout;
            ImageView picView;
            TextView textView;
        }
    }


    //贴纸列表适配器
    class FrameAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count comes from the thumbnail array, not from frameraws.
            return frameics.length;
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
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Both sticker adapters inflate the same item_frame layout, which has no text
                // view.
                convertView = filterActivity.getLayoutInflater().inflate(R.layout.item_frame, parent, false);

                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll);
                holder.picView = (ImageView) convertView.findViewById(R.id.pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Highlights the row matching frameId; with -1 no row matches, so every row gets the
            // dark background.
            if (frameId == position) {
                holder.itemLayout.setBackgroundColor(Color.parseColor("#333333"));
            } else {
                holder.itemLayout.setBackgroundColor(Color.parseColor("#000000"));
            }

            holder.picView.setImageResource(frameics[position]);

            return convertView;
        }


        class ViewHolder {
            LinearLayout itemLayout;
            ImageView picView;
        }
    }


    //贴纸列表适配器
    class Frame2Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count comes from frame2pics, which has five entries.
            return frame2pics.length;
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
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = filterActivity.getLayoutInflater().inflate(R.layout.item_frame, parent, false);

                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll);
                holder.picView = (ImageView) convertView.findViewById(R.id.pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Same highlight rule as FrameAdapter, keyed on frame2Id.
            if (frame2Id == position) {
                holder.itemLayout.setBackgroundColor(Color.parseColor("#333333"));
            } else {
                holder.itemLayout.setBackgroundColor(Color.parseColor("#000000"));
            }

            holder.picView.setImageResource(frame2pics[position]);

            return convertView;
        }


        class ViewHolder {
            LinearLayout itemLayout;
            ImageView picView;
        }
    }


    /**
     * Raw seek bar progress, without the scaling applied in getProgressValue().
     */
    public int getFilterProgress() {
        return filter2SeekBar.getProgress();
    }

    /**
     * Selected filter row index, 0 when cancelled or never changed.
     */
    public int getFilterType() {
        return f2checkid;
    }

    /**
     * Builds a new blend filter and decodes the overlay bitmap again on every call. It returns
     * null while no frame is selected.
     */
    public GPUImageFilter getFrameFilter() {
        L.l("-------1-2->" + frameId);
        GPUImageFilter mfilter = null;
        if (frameId != -1) {
            mfilter = new GPUImageNormalBlendFilter();
            ((GPUImageNormalBlendFilter) mfilter).setBitmap(getRawBimap(
                    frameraws[frameId], filterActivity));
        }
        return mfilter;
    }


    /**
     * Returns null for row 0, so the unfiltered image gets no opacity pass; any other row gets a
     * new filter set from the current seek bar progress.
     */
    public GPUImageFilter getOpacityFilter(){
        L.l("-------1-3->" + filter2SeekBar.getProgress());
        GPUImageFilter mfilter = null;
        if(f2checkid != 0) {
            mfilter = new GPUImageOpacityFilter();
            ((GPUImageOpacityFilter) mfilter).setProgress(filter2SeekBar.getProgress());
        }
        return mfilter;
    }

    /**
     * Seek bar progress times ten, so the default progress of 5 gives 50.
     */
    public int getProgressValue() {
        return filter2SeekBar.getProgress() * 10;
    }

    /**
     * Delegates to FilterFactory with the selected row index; building the list is left to the
     * factory.
     */
    public ArrayList<GPUImageFilter> getf2fFilter() {
        return f2fFactory.getFilter(f2checkid, filterActivity);
    }


    /**
     * Restores a saved filter row and progress and refreshes the row highlight. It does not call
     * updateFitlter() or change the title or seek bar visibility.
     */
    public void setDefaultFilter(int type ,int progress){
        f2checkid = type;
        filter2SeekBar.setProgress(progress);
        f2fAdapter.notifyDataSetChanged();
    }

}
