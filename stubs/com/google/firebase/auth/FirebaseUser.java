// Stand-in for firebase-auth's FirebaseUser: an anonymous user of the local sign-in stand-in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    /** Prefix of the ID tokens that the local backend replacement reads the uid from. */
    public static final String TOKEN_PREFIX = "anon-";

    private final String mUid;

    FirebaseUser(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }

    /**
     * The token is "anon-<uid>"; it does not expire, so a forced refresh gives the same one.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(TOKEN_PREFIX + mUid));
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + mUid + "}";
    }
}
