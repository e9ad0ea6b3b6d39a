// Stand-in for firebase-storage's UploadTask: copies the bytes into the reference's file on a
// background thread, telling progress and the outcome on the main thread.
package com.google.firebase.storage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    private static final int CHUNK = 64 * 1024;
    private static final ExecutorService UPLOADS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "storage-stand-in-upload");
        thread.setDaemon(true);
        return thread;
    });

    interface Source {
        InputStream open() throws IOException;
    }

    /**
     * The library's snapshot also gives metadata, the storage reference, the task and the upload
     * session; this one gives only the two byte counts.
     */
    public static class TaskSnapshot {
        private final long mBytesTransferred;
        private final long mTotalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            mBytesTransferred = bytesTransferred;
            mTotalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return mBytesTransferred;
        }

        public long getTotalByteCount() {
            return mTotalByteCount;
        }
    }

    private UploadTask() {
    }

    static UploadTask start(StorageReference reference, Source source) {
        UploadTask task = new UploadTask();
        UPLOADS.execute(() -> task.run(reference.file(), source));
        return task;
    }

    private void run(File target, Source source) {
        try {
            // Read all first, so that every progress report knows the total.
            byte[] bytes;
            try (InputStream in = source.open()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[CHUNK];
                int read;
                while ((read = in.read(chunk)) != -1) buffer.write(chunk, 0, read);
                bytes = buffer.toByteArray();
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            try (OutputStream out = new FileOutputStream(target)) {
                for (int offset = 0; offset < bytes.length; offset += CHUNK) {
                    int length = Math.min(CHUNK, bytes.length - offset);
                    out.write(bytes, offset, length);
                    notifyProgress(new TaskSnapshot(offset + length, bytes.length));
                }
            }
            mCompletion.setResult(new TaskSnapshot(bytes.length, bytes.length));
        } catch (Exception e) {
            // Failures keep their own type, such as IOException, where the library wraps them in a
            // StorageException.
            mCompletion.setException(e);
        }
    }
}
