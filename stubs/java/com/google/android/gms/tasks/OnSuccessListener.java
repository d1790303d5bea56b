// Stand-in for Google Play services' OnSuccessListener (com.google.android.gms.tasks), part of the Task replacement.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
