// Stand-in for firebase-database's DatabaseError. The in-memory database stand-in has no access
// rules and no network, so it cancels no listener; the type is here for the listeners' signatures.
package com.google.firebase.database;

public class DatabaseError {

    private final int mCode;
    private final String mMessage;

    DatabaseError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + mMessage;
    }
}
