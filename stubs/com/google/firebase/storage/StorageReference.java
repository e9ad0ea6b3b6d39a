// Stand-in for firebase-storage's StorageReference: a path to a file under the folder of
// FirebaseStorage (see there).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class StorageReference {

    private final File mRoot;
    private final String mPath;

    StorageReference(File root, String path) {
        mRoot = root;
        mPath = path;
    }

    static String normalize(String path) {
        StringBuilder normalized = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (normalized.length() > 0) normalized.append('/');
            normalized.append(segment);
        }
        return normalized.toString();
    }

    public StorageReference child(String pathString) {
        return new StorageReference(mRoot, normalize(mPath + "/" + pathString));
    }

    File file() {
        return new File(mRoot, mPath);
    }

    /** Reads the file:// or content:// URI (through the default FirebaseApp's context). */
    public UploadTask putFile(Uri uri) {
        return UploadTask.start(this, () -> {
            if ("file".equals(uri.getScheme())) {
                return new FileInputStream(uri.getPath());
            }
            InputStream stream = FirebaseApp.getInstance().getApplicationContext()
                    .getContentResolver().openInputStream(uri);
            if (stream == null) throw new FileNotFoundException("Cannot read " + uri);
            return stream;
        });
    }

    public UploadTask putBytes(byte[] bytes) {
        return UploadTask.start(this, () -> new ByteArrayInputStream(bytes));
    }

    public UploadTask putStream(InputStream stream) {
        return UploadTask.start(this, () -> stream);
    }

    /** A file:// URI of the stored file; fails when nothing was uploaded here. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            // A missing object fails at once with a FileNotFoundException here, where the library
            // fails with a StorageException whose code is ERROR_OBJECT_NOT_FOUND.
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + mPath));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    @Override
    public String toString() {
        // The bucket here is always local, where the library names the reference's own bucket.
        return "gs://local/" + mPath;
    }
}
