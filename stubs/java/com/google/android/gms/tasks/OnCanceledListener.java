// Stand-in for Google Play services' OnCanceledListener (com.google.android.gms.tasks), part of the Task replacement.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
