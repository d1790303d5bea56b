/*
 * Keeps one save file per signed-in user in Firebase Storage and reports auth, save, load and
 * delete results to native code through static native methods. auth must succeed first: its
 * completion listener sets signin, and save, load, delete and list each return false with only a
 * log line while it is unset. Each of these builds its path from the user returned by
 * `FirebaseAuth.getInstance().a()`, starts an asynchronous task and returns true at once, so the
 * boolean only shows whether the request was sent. Native code calls the static methods, which
 * pass the call to the instance held by the application singleton.
 */
package com.evvolia.jp.TwinCobra;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.b_2;
import com.google.firebase.auth.c_2;
import com.google.firebase.auth.p;
import com.google.firebase.auth.z;
import com.google.firebase.storage.J;
import com.google.firebase.storage.U;
import com.google.firebase.storage.e;
import com.google.firebase.storage.g;
import com.google.firebase.storage.k;
import com.google.firebase.storage.r;

public class FirebaseStorageClient {

    /**
     * Set to true only in the auth completion listener and never reset, so one successful auth
     * enables storage calls for as long as this instance lives.
     */
    private boolean           signin = false;

    public FirebaseStorageClient(){

    }
    /**
     * Each operation calls this again and takes its references from the returned object; no field
     * caches it between calls.
     */
    private e storage() {
        return e.a("gs://savedata-bucket.example");
    }
    /**
     * True only when a sign-in account exists and `account.Ha()` is non-null, the same value
     * authInner needs to build its request.
     */
    static public boolean isAvailable() {
        GoogleSignInAccount account = TatsujinApplication.getInstance().getGooglePlayGame().getSignInAccount();
        if (account == null) {
            return false;
        }
        if (account.Ha() == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when `FirebaseAuth.getInstance().a()` gives no user; otherwise, if `user.Aa()`
     * returns "u1", the result is "user/u1/", and the trailing slash is what the file name is
     * appended after.
     */
    private String makeDirectoryPath() {
        p user = FirebaseAuth.getInstance().a();
        if (user == null) {
            return null;
        }
        String userID = user.Aa();

        return "user/"+userID+"/";
    }
    /**
     * Null passes through from makeDirectoryPath; "user/u1/" becomes "user/u1/mxsave.dat", the one
     * file that save, load and delete share.
     */
    private String makeFilePath() {

        String directoryPath = this.makeDirectoryPath();
        if (directoryPath == null) {
            return null;
        }
        return  directoryPath+"mxsave.dat";
    }
    //--------------------------------------------------------------------------------------------
    // native
    //--------------------------------------------------------------------------------------------
    native static public void onAuthSuccess();
    /**
     * Each of these native methods is called only from an asynchronous listener, never from the
     * request methods themselves, so a false return from save, load or delete comes with no
     * callback.
     */
    native static public void onAuthFailure();
    native static public void onSaveSuccess();
    native static public void onSaveFailure();
    native static public void onLoadSuccess(byte[] data);
    native static public void onLoadFailure(boolean notfound);
    native static public void onDeleteSuccess();
    native static public void onDeleteFailure();

    //--------------------------------------------------------------------------------------------
    // authorization
    //--------------------------------------------------------------------------------------------
    static public void auth() {
        // The account is passed on unchecked, and authInner reads `account.Ha()` directly, so
        // isAvailable needs to hold before this is called.
        GoogleSignInAccount account = TatsujinApplication.getInstance().getGooglePlayGame().getSignInAccount();
        TatsujinApplication.getInstance().getFirebaseStorageClient().authInner(account);
    }
    static public boolean isSignin() {
        // Becomes true only after the asynchronous auth completes, not when auth() returns.
        return TatsujinApplication.getInstance().getFirebaseStorageClient().signin;
    }
    private void authInner(GoogleSignInAccount account) {

        String message = "";
        // With no value from `account.Ha()`, nothing is sent and no native callback fires; the
        // error is only logged.
        if (account.Ha() == null) {
            message = "error: account auth code none";
        } else {
            b_2 credential =
                    z.a(account.Ha());

            FirebaseAuth auth = FirebaseAuth.getInstance();
            // The result arrives here after authInner has already returned; a failure calls
            // onAuthFailure and leaves signin unchanged.
            auth.a(credential).addOnCompleteListener(new OnCompleteListener<c_2>() {
                @Override
                public void onComplete(Task<c_2> task) {
                    if (task.isSuccessful()) {
                        FirebaseStorageClient.this.signin = true;
                        Log.d("firebase-storage-client", "auth success");
                        FirebaseStorageClient.onAuthSuccess();
                    } else {
                        Log.d("firebase-storage-client", "auth failure");
                        FirebaseStorageClient.onAuthFailure();
                    }
                }
            });
            message = "auth request";
        }
        Log.d("firebase-storage-client", message);
    }

        //--------------------------------------------------------------------------------------------
        // save
        //--------------------------------------------------------------------------------------------
        static public boolean save(byte[] data) {
            Log.d("firebase-storage-client", "save length:"+data.length);
            return TatsujinApplication.getInstance().getFirebaseStorageClient().saveInner(data);
        }

    private boolean saveInner(byte[] data) {
        String message;
        // Not being signed in and having no user path are both reported only by the log and a
        // false return, with no native callback.
        if (!this.signin) {
            message = "save not signin";
        } else {
            String path = this.makeFilePath();
            if (path != null) {

                e storage = this.storage();
                r ref = storage.d();
                r fileRef = ref.a(path);
                // The failure and success listeners are attached to this task in separate
                // statements; each one reports a single outcome to native code.
                J uploadTask = fileRef.a(data);

                uploadTask.addOnFailureListener_3(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        Log.d("firebase-storage-client", "save failure message:" + exception.getMessage());
                        FirebaseStorageClient.onSaveFailure();
                    }
                });

                uploadTask.addOnSuccessListener_3(new OnSuccessListener<U.a_2>() {
                    @Override
                    public void onSuccess(U.a_2 taskSnapshot) {
                        Log.d("firebase-storage-client", "save success");
                        FirebaseStorageClient.onSaveSuccess();
                    }
                });
                // True means only that the request was issued; the result comes later through
                // onSaveSuccess or onSaveFailure.
                return true;
            } else {
                message = "save failed make file path";
            }
        }
        Log.d("firebase-storage-client", message);
        return false;
    }

    //--------------------------------------------------------------------------------------------
    // load
    //--------------------------------------------------------------------------------------------
    static public boolean load() {
        // Returns false with no callback in the same two cases as save; otherwise the data arrives
        // through onLoadSuccess.
        return TatsujinApplication.getInstance().getFirebaseStorageClient().loadInner();
    }

    private boolean loadInner() {
        String message;
        if (!this.signin) {
            message = "load not signin";
        } else {
            String path = this.makeFilePath();
            if (path != null) {

                e storage = this.storage();
                r ref = storage.d();
                r fileRef = ref.a(path);
                // At most 1 MiB is downloaded.
                Task<byte[]> task = fileRef.a(1024 * 1024);
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        Log.d("firebase-storage-client", "load failure message:" + exception.getMessage());

                        // Only ERROR_OBJECT_NOT_FOUND is reported as "not found". This lets native
                        // code tell a missing save apart from other load errors, which all pass false.
                        boolean notfound = false;
                        int code = ((k) exception).a();
                        if (code == k.ERROR_OBJECT_NOT_FOUND) {
                            Log.d("firebase-storage-client", "load failure not found");
                            notfound = true;
                        }

                        FirebaseStorageClient.onLoadFailure(notfound);
                    }
                });
                task.addOnSuccessListener(new OnSuccessListener<byte[]>() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        Log.d("firebase-storage-client", "load success");
                        // The downloaded array goes to native code unchanged; no length or content
                        // check is made here.
                        FirebaseStorageClient.onLoadSuccess(bytes);
                    }
                });
                return true;
            } else {
                message = "load failed make file path";
            }
        }
        Log.d("firebase-storage-client", message);
        return false;
    }
    //--------------------------------------------------------------------------------------------
    // delete
    //--------------------------------------------------------------------------------------------
    static public boolean delete() {
        // Works on the same file path as save and load; the result comes through onDeleteSuccess
        // or onDeleteFailure.
        return TatsujinApplication.getInstance().getFirebaseStorageClient().deleteInner();
    }

    private boolean deleteInner() {
        String message;
        if (!this.signin) {
            message = "delete not signin";
        } else {
            String path = this.makeFilePath();
            if (path != null) {

                e storage = this.storage();
                r ref = storage.d();
                r fileRef = ref.a(path);
                // Both listeners are chained on the task from `fileRef.d()`, whereas save attaches
                // them in two statements.
                fileRef.d().addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        Log.d("firebase-storage-client", "delete failure message:" + exception.getMessage());
                        FirebaseStorageClient.onDeleteFailure();
                    }
                }).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d("firebase-storage-client", "delete success");
                        FirebaseStorageClient.onDeleteSuccess();
                    }
                });
                return true;
            } else {
                message = "delete failed make file path";
            }
        }
        Log.d("firebase-storage-client", message);
        return false;
    }
    //--------------------------------------------------------------------------------------------
    // list
    //--------------------------------------------------------------------------------------------
    static public boolean list() {
        // Its results are only logged and never passed to native code.
        return TatsujinApplication.getInstance().getFirebaseStorageClient().listInner();
    }

    private boolean listInner() {
        String message;
        if (!this.signin) {
            message = "list not signin";
        } else {
            // Uses the directory path instead of the file path, so the request made with
            // `directoryRef.i()` starts from "user/u1/" and not from the save file.
            String path = this.makeDirectoryPath();
            if (path != null) {

                e storage = this.storage();
                r ref = storage.d();
                r directoryRef = ref.a(path);
                Task<g> task = directoryRef.i();
                // A failure here is only logged, since there is no native callback for list.
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        Log.d("firebase-storage-client", "list failure message:" + exception.getMessage());
                    }
                });
                task.addOnSuccessListener(new OnSuccessListener<g>() {
                    @Override
                    public void onSuccess(g listResult) {
                         Log.d("firebase-storage-client", "list success: count=" + listResult.a().size());
                         for (r item : listResult.a()) {
                             Log.d("firebase-storage-client", "item name=" + item.f());
                         }
                    }
                });
                // True comes back as soon as the request is made, even though the caller never
                // receives the item names.
                return true;
            } else {
                message = "list failed make file path";
            }
        }
        Log.d("firebase-storage-client", message);
        return false;
    }
}
