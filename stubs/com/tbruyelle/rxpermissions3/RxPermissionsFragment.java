// Stand-in for com.tbruyelle:rxpermissions (RxPermissions for RxJava 3): the view-less fragment
// that asks the system for permissions and hands each answer back to the request that asked.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.AsyncSubject;

public class RxPermissionsFragment extends Fragment {

    // Request codes for Fragment.requestPermissions must fit in the lower 16 bits.
    private static final int FIRST_REQUEST_CODE = 42;
    private static final int LAST_REQUEST_CODE = 0xffff;

    private final Map<Integer, AsyncSubject<Boolean>> mPending = new HashMap<>();
    private int mNextRequestCode = FIRST_REQUEST_CODE;

    public RxPermissionsFragment() {
    }

    /** An AsyncSubject keeps the answer for a subscriber that comes after it. */
    @SuppressWarnings("deprecation")
    Observable<Boolean> request(String[] permissions) {
        int requestCode = mNextRequestCode;
        mNextRequestCode = mNextRequestCode == LAST_REQUEST_CODE ? FIRST_REQUEST_CODE : mNextRequestCode + 1;
        AsyncSubject<Boolean> subject = AsyncSubject.create();
        mPending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AsyncSubject<Boolean> subject = mPending.remove(requestCode);
        if (subject == null) {
            return;
        }
        // An interrupted request comes back with no results and counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
