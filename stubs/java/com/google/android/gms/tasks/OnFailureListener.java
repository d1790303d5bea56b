// Stand-in for Google Play services' OnFailureListener (com.google.android.gms.tasks), part of the Task replacement.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
