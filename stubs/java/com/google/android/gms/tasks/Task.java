// Stand-in for Google Play services' Task (com.google.android.gms.tasks), which can't be had here:
// a small working replacement. A task completes once, with a result, a failure or a cancel; every
// listener runs on the main thread, whether it was added before or after completion.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    public static <TResult> Task<TResult> forResult(TResult result) {
        Task<TResult> task = new Task<>();
        task.setResult(result);
        return task;
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        Task<TResult> task = new Task<>();
        task.setException(exception);
        return task;
    }

    public void setResult(TResult result) { finish(result, null, false); }

    public void setException(Exception exception) { finish(null, exception, false); }

    public void cancel() { finish(null, null, true); }

    private synchronized void finish(TResult result, Exception exception, boolean canceled) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
        complete = true;
        for (Runnable listener : waiting) {
            main.post(listener);
        }
        waiting.clear();
    }

    private synchronized Task<TResult> add(Runnable listener) {
        if (complete) {
            main.post(listener);
        } else {
            waiting.add(listener);
        }
        return this;
    }

    public synchronized boolean isSuccessful() { return complete && !canceled && exception == null; }

    /**
     * Gives null before completion or after a cancel; the real getResult throws
     * IllegalStateException or CancellationException there, and RuntimeExecutionException on
     * failure.
     */
    public synchronized TResult getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return add(() -> listener.onComplete(this));
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // The activity is ignored, so the listener is not removed when it stops, as the real one
        // is.
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return add(() -> { if (isSuccessful()) listener.onSuccess(result); });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return add(() -> { if (exception != null) listener.onFailure(exception); });
    }

    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return add(() -> { if (canceled) listener.onCanceled(); });
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        Task<TContinuationResult> next = new Task<>();
        addOnCompleteListener(task -> {
            try {
                next.setResult(continuation.then(task));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }
}
