// Stand-in for com.zhihu.android:matisse (SelectionCreator): the pick's options, then the picker
// started for a result. The system picker draws its own grid and thumbnails and has no fixed
// orientation, so gridExpectedSize, restrictOrientation, thumbnailScale and imageEngine are
// accepted and change nothing.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionCreator {

    private final Activity mActivity;
    private final Set<MimeType> mMimeTypes;
    private int mMaxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        mActivity = activity;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypeNames = new String[mMimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mMimeTypes) {
            mimeTypeNames[i++] = mimeType.getMimeTypeName();
        }
        intent.setType(mimeTypeNames.length == 1 ? mimeTypeNames[0] : commonType(mimeTypeNames));
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypeNames);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /** "image/*" when every name is an image type, otherwise any type. */
    private static String commonType(String[] mimeTypeNames) {
        String top = null;
        for (String name : mimeTypeNames) {
            String nameTop = name.substring(0, name.indexOf('/'));
            if (top != null && !top.equals(nameTop)) {
                return "*/*";
            }
            top = nameTop;
        }
        return top == null ? "*/*" : top + "/*";
    }
}
