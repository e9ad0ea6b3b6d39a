// Stand-in for firebase-auth (com.google.firebase:firebase-auth), which no registry serves here:
// a plain anonymous sign-in service kept in this process. Its ID tokens have the form
// "anon-<uid>", which the local backend replacement accepts as "Bearer anon-<uid>".
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseAuth {

    private static final String UID_CHARS =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseAuth sInstance;

    private FirebaseUser mCurrentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * Signs in as a new anonymous user, or keeps the anonymous user already signed in. The task's
     * listeners run on the main thread.
     */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (mCurrentUser == null) {
            mCurrentUser = new FirebaseUser(newUid());
        }
        return Tasks.forResult(new AuthResult(mCurrentUser));
    }

    public synchronized void signOut() {
        mCurrentUser = null;
    }

    private static String newUid() {
        StringBuilder uid = new StringBuilder(28);
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length())));
        }
        return uid.toString();
    }
}
