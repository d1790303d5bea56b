// Stand-in for Firebase Storage's upload task: part of the in-memory storage replacement (see e).
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class J extends Task<U.a_2> {
    public J addOnFailureListener_3(OnFailureListener listener) {
        addOnFailureListener(listener);
        return this;
    }

    public J addOnSuccessListener_3(OnSuccessListener<? super U.a_2> listener) {
        addOnSuccessListener(listener);
        return this;
    }
}
