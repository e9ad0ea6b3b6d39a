// Stand-in for firebase-storage's OnProgressListener: told, on the main thread, of the bytes an
// upload has written so far.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {

    void onProgress(ProgressT snapshot);
}
