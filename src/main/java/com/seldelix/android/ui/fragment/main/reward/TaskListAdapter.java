/*
 * Binds the shared mTasks list to task rows, with an optional banner row at position 0 while the
 * first-use flag is set. Closing the banner clears the flag here and in TaskFragment and redraws.
 * Task rows reuse recycled views through ViewHolder and show the cover image, title, source, photo
 * count and a status line chosen from the task's state flag.
 */
package com.seldelix.android.ui.fragment.main.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.http.reponse.reward.Task;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.view.reward.ItemAcceptTaskReward;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TaskListAdapter extends BaseAdapter implements View.OnClickListener{
    private Context mContext;
    private ArrayList<Task> mTasks;
    private boolean mIsFitstUse;
    /**
     * Used by the banner's close handler to store the flag and keep the fragment's click offset
     * aligned.
     */
    private TaskFragment mTaskFragment;

    public TaskListAdapter(Context context, ArrayList<Task> tasks,
                           boolean isFirstUse, TaskFragment taskFragment){
        mContext = context;
        // Held by reference: TaskFragment appends to this same list and then calls dataChanged.
        mTasks = tasks;
        mIsFitstUse = isFirstUse;
        mTaskFragment = taskFragment;
    }

    /**
     * 执行从新加,改接口
     */
    public void dataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The banner adds one row. For example, 5 tasks give 6 rows with the banner and 5 without;
        // with no tasks, the banner alone can still show.
        if ((null == mTasks) || mTasks.isEmpty()) {
            return mIsFitstUse?1:0;
        }
        return mIsFitstUse?mTasks.size()+1:mTasks.size();
    }

    @Override
    public Object getItem(int position) {
        return mTasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (mIsFitstUse&&position==0){
            ItemAcceptTaskReward itemAcceptTaskReward = new ItemAcceptTaskReward(mContext);
            itemAcceptTaskReward.setOnCloseButtonClickListenner(new ItemAcceptTaskReward.OnCloseButtonClickListenner() {
                @Override
                public void onCloseButtonClick() {
                    // The flag is cleared before dataChanged, so the redraw counts no banner row
                    // and reads tasks from position 0.
                    mIsFitstUse = false;
                    mTaskFragment.setIsFitstUse(mIsFitstUse);
                    dataChanged();
                }
            });
            convertView = itemAcceptTaskReward;
        } else {
            ViewHolder viewHolder;
            // A recycled banner view has no ViewHolder tag, so it is never reused here and a task
            // row is inflated in its place.
            if (convertView != null && !(convertView instanceof ItemAcceptTaskReward)) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_task_reward, null);
                viewHolder = ViewHolder.get(convertView);
            }
            Task task;
            // With the banner, position 1 shows mTasks[0], hence the shift by one.
            if (mIsFitstUse) {
                task = mTasks.get(position - 1);
            } else {
                task = mTasks.get(position);
            }
            ImageLoader.getInstance().displayImage(task.getCover1(), viewHolder.pictureView);
            viewHolder.titleView.setText("" + task.getName());
            viewHolder.fromView.setText(mContext.getString(R.string.from_tasklist_adapter, task.getSource()));
            viewHolder.picNumView.setText(mContext.getString(R.string.pic_num_tasklist_adapter, task.getPhotos()));
            // State flags 1, 2 and 3 each pick a status text; only flag 2 formats a number into
            // it, the remaining days.
            switch (task.getStateFlag()) {
                case 1:
                    viewHolder.overTimeView.setText(R.string.not_start_task);
                    break;
                case 2:
                    viewHolder.overTimeView.setText(mContext.getString(R.string.over_time_tasklist_adapter,
                            task.getLeftDays()));
                    break;
                case 3:
                    viewHolder.overTimeView.setText(R.string.had_over_task);
                    break;
            }
        }
        return convertView;
    }

    static final class ViewHolder {
        final ImageView pictureView;
        final TextView titleView;
        final TextView fromView;
        final TextView picNumView;
        final TextView overTimeView;

        private ViewHolder(View view) {
            pictureView = (ImageView) view.findViewById(R.id.pic_task);
            titleView = (TextView) view.findViewById(R.id.title_task);
            fromView = (TextView) view.findViewById(R.id.title_from);
            picNumView = (TextView) view.findViewById(R.id.pic_num);
            overTimeView = (TextView) view.findViewById(R.id.over_time);
            view.setTag(this);
        }

        /**
         * Returns the holder already tagged on the view, or creates one, which tags the view in
         * its constructor.
         */
        public static ViewHolder get(View convertView) {
            if (convertView.getTag() instanceof ViewHolder) {
                return (ViewHolder) convertView.getTag();
            }
            return new ViewHolder(convertView);
        }
    }

    @Override
    public void onClick(View view) {
        L.l("TaskListAdapter.onClick");
    }
}
