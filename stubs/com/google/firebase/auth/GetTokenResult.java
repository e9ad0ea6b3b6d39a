// Stand-in for firebase-auth's GetTokenResult: holds an ID token of the local sign-in stand-in.
package com.google.firebase.auth;

public class GetTokenResult {

    private final String mToken;

    GetTokenResult(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
