// Stand-in for firebase-storage (com.google.firebase:firebase-storage), which no registry serves
// here: files are kept on this machine's disk under <java.io.tmpdir>/bralato-storage, and their
// download URLs are file:// URIs, which Glide and ExoPlayer load.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage sInstance;

    private final File mRoot = new File(System.getProperty("java.io.tmpdir"), "bralato-storage");

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseStorage();
        }
        return sInstance;
    }

    public StorageReference getReference(String location) {
        return new StorageReference(mRoot, StorageReference.normalize(location));
    }
}
