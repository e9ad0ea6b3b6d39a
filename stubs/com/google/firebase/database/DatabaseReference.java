// Stand-in for firebase-database's DatabaseReference: a path into the in-memory tree of
// FirebaseDatabase (see there). Writes apply at once; listeners hear of them on the main thread.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class DatabaseReference {

    // In ASCII order, so that keys built from them sort as their numbers do.
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long sPushCount;

    private final MemoryTree mTree;
    private final String mPath;

    DatabaseReference(MemoryTree tree, String path) {
        mTree = tree;
        mPath = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(mTree, MemoryTree.normalize(mPath + "/" + pathString));
    }

    /** A child with a new key: unique, ordered by creation time, made of file-name-safe chars. */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        if (mPath.isEmpty()) return null;
        return mPath.substring(mPath.lastIndexOf('/') + 1);
    }

    /**
     * Stores the value here: null removes the node; Strings, Booleans and numbers are kept as
     * they are (whole numbers as Long), Maps, Lists and objects (through Gson) become child nodes.
     */
    public Task<Void> setValue(Object value) {
        mTree.write(mPath, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Calls onDataChange now with the current value, then on every change at or below here. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mTree.addListener(mPath, listener, null);
        return listener;
    }

    /** Calls onChildAdded now for every existing child, then on each change among the children. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        mTree.addListener(mPath, null, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        mTree.removeListener(mPath, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        mTree.removeListener(mPath, listener);
    }

    @Override
    public String toString() {
        return "/" + mPath;
    }

    /** 8 chars of the time in ms, 4 of a process-wide count, 8 random ones. */
    private static String nextPushKey() {
        long time = System.currentTimeMillis();
        long count;
        synchronized (DatabaseReference.class) {
            count = sPushCount++;
        }
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        for (int i = 11; i >= 8; i--) {
            key[i] = PUSH_CHARS.charAt((int) (count % 64));
            count /= 64;
        }
        for (int i = 12; i < 20; i++) {
            key[i] = PUSH_CHARS.charAt(RANDOM.nextInt(64));
        }
        return new String(key);
    }
}
