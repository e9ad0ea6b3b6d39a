// Stand-in for firebase-database's ValueEventListener (the in-memory database stand-in in this
// package calls it on the main thread).
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
