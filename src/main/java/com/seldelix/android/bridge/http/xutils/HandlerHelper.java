/*
 * An Android Handler base that keeps its target only through a weak reference. It passes each
 * incoming message to handleResult together with the target, as long as the target is still
 * reachable.
 */
package com.seldelix.android.bridge.http.xutils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 用于进行传输时的处理
 */

public abstract class HandlerHelper<T> extends Handler {
    /**
     * Weak, so queued messages do not keep the target alive. Once the target is collected, later
     * messages are dropped without any call.
     */
    private WeakReference<T> mReference;

    public HandlerHelper(T value) {
        super();
        mReference = new WeakReference<T>(value);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mReference.get() != null) {
            handleResult(mReference.get(), msg);
        }
    }

    protected abstract void handleResult(T activity, Message msg);
}
