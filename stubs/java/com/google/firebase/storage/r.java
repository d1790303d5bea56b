// Stand-in for Firebase Storage's reference: part of the in-memory storage replacement (see e).
// A reference names an object or a folder by its path in the bucket.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class r {
    private final e storage;
    private final String path;

    r(e storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public r a(String child) {
        String name = child.replaceAll("^/+|/+$", "");
        return new r(storage, path.isEmpty() ? name : path + "/" + name);
    }

    public String f() { return path.substring(path.lastIndexOf('/') + 1); }

    public J a(byte[] bytes) {
        synchronized (storage) {
            storage.objects.put(path, bytes.clone());
        }
        J upload = new J();
        upload.setResult(new U.a_2());
        return upload;
    }

    public Task<byte[]> a(long maxDownloadSizeBytes) {
        synchronized (storage) {
            byte[] bytes = storage.objects.get(path);
            if (bytes == null) {
                return Task.forException(new k(k.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
            }
            if (bytes.length > maxDownloadSizeBytes) {
                return Task.forException(new k(k.ERROR_UNKNOWN, "Object is larger than the download limit."));
            }
            return Task.forResult(bytes.clone());
        }
    }

    public Task<Void> d() {
        synchronized (storage) {
            if (storage.objects.remove(path) == null) {
                return Task.forException(new k(k.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
            }
            return Task.forResult(null);
        }
    }

    public Task<g> i() {
        List<r> items = new ArrayList<>();
        synchronized (storage) {
            for (String key : storage.objects.keySet()) {
                if (key.startsWith(path + "/") && key.indexOf('/', path.length() + 1) < 0) {
                    items.add(new r(storage, key));
                }
            }
        }
        return Task.forResult(new g(items));
    }
}
