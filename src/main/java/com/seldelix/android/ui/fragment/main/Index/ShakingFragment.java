/*
 * Runs a shake-to-search screen: once the view exists it builds a shake listener, and each
 * detected shake plays a split-image animation, vibrates, and two seconds later opens the
 * photo-flow activity for nearby photos using the latitude and longitude read from the location
 * bridge. The listener is started in onResume and stopped in onPause. It is also stopped at the
 * start of each shake's two-second delay and restarted when the delayed step runs. The shared
 * Handler holds that pending step, and onPause clears it.
 */
package com.seldelix.android.ui.fragment.main.Index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldelix.android.R;
import com.seldelix.android.biz.photoflow.PhotoFlowBizFactory;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.ShakeListener;
import com.seldelix.android.bridge.location.BDLocationManager;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.fragment.BaseFragment;

public class ShakingFragment extends BaseFragment {
    Vibrator vibrator;
    private Context mContext;

    private RelativeLayout mImgUp;
    private RelativeLayout mImgDn;

    public ShakingFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is captured here and read in onViewCreated and in the shake callback, so it
        // must be set before the listener is built.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_shaking, container, false);
        return view;
    }

    ShakeListener shakeListener = null;
    private final Handler mHandler = new Handler();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取震动服务对象
        vibrator = (Vibrator) mContext.getSystemService(mContext.VIBRATOR_SERVICE);
        mImgUp = (RelativeLayout) view.findViewById(R.id.shakeImgUp);
        mImgDn = (RelativeLayout) view.findViewById(R.id.shakeImgDown);
        // Built once here rather than in onResume, so onResume and onPause start and stop the same
        // instance; onResume runs after onViewCreated, so the field is non-null there.
        shakeListener = new ShakeListener(mContext);
        shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                startAnim();  //开始 摇一摇手掌动画
                // Stopping the listener keeps further shakes from queueing more delayed launches
                // during the wait; the delayed runnable restarts it.
                shakeListener.stop();
                startVibrato(); //开始 震动
                // After 2000 ms the two-second animation has finished and the 1400 ms vibration
                // pattern has played out, so cancel() only makes sure the vibrator is off.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        Toast.makeText(mContext, "正在为您查找附近图片..", Toast.LENGTH_SHORT).show();
                        vibrator.cancel();
                        shakeListener.start();
                        BDLocationManager locationManager = (BDLocationManager) BridgeFactory.getBridge("com.seldelix.android.LOCATION");
                        Intent i = new Intent(mContext, PhotoFlowActivity.class);
                        // If PhotoFlowActivity is already in the task, this brings that instance
                        // to the front instead of stacking a new one.
                        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        i.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_NEARBY);
                        i.putExtra("title", "附近照片");
                        // String concatenation turns the coordinates into String extras, so the
                        // receiving activity must read them as strings.
                        i.putExtra("lat", locationManager.getLat() + "");
                        i.putExtra("lng", locationManager.getLng() + "");
                        mContext.startActivity(i);
                    }
                }, 2000);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        shakeListener.start();
    }

    @Override
    public void onPause() {
        // Dropping the pending runnable keeps a launch from firing after the screen has left; if
        // this happens mid-delay, the listener stopped in onShake is restarted only by the next
        // onResume.
        mHandler.removeCallbacksAndMessages(null);
        shakeListener.stop();
        super.onPause();
    }

    //  开始 摇一摇手掌动画
    public void startAnim() {
        // Each image gets two 1000 ms translations in one set, the second delayed by 1000 ms: the
        // upper half moves up by half its own height, then a second translation moves it down by
        // the same amount, and the lower half does the mirror image, so the halves part and close
        // over two seconds.
        AnimationSet animup = new AnimationSet(true);
        TranslateAnimation mytranslateanimup0 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        mytranslateanimup0.setDuration(1000);
        TranslateAnimation mytranslateanimup1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mytranslateanimup1.setDuration(1000);
        mytranslateanimup1.setStartOffset(1000);
        animup.addAnimation(mytranslateanimup0);
        animup.addAnimation(mytranslateanimup1);
        mImgUp.startAnimation(animup);

        AnimationSet animdn = new AnimationSet(true);
        TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mytranslateanimdn0.setDuration(1000);
        TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        mytranslateanimdn1.setDuration(1000);
        mytranslateanimdn1.setStartOffset(1000);
        animdn.addAnimation(mytranslateanimdn0);
        animdn.addAnimation(mytranslateanimdn1);
        mImgDn.startAnimation(animdn);
    }

    //  开始 震动
    public void startVibrato() {
        //   pattern:   停  开  停  开
        vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
    }


}
