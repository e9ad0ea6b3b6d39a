// Stand-in for firebase-database (com.google.firebase:firebase-database), which no registry serves
// here: one in-memory JSON-like tree per process, shared by the app and the local backend
// replacement (which writes into it through DatabaseReference.setValue). Listener callbacks run on
// the main thread.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase sInstance;

    private final MemoryTree mTree = new MemoryTree();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(mTree, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(mTree, MemoryTree.normalize(path));
    }
}
