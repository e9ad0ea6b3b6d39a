/*
 * Drives the message input area of a chat screen: it binds the send button, image button and block
 * banners from the ActivityChat layout and turns user actions into calls back on that activity.
 * Text goes out through messageSendText, while images come either from the camera (via a
 * MediaStore entry the camera writes into) or from a single-item gallery picker, and both paths
 * meet in onImagePicked, which previews and uploads the image before messageSendImage is called.
 * The instance must be registered as a lifecycle observer, because the coroutine scope used for
 * uploads is created at ON_CREATE and cancelled at ON_DESTROY. updateBlock switches the input area
 * between normal, blocked and unblock states from a chat thread's status.
 */
package com.bralato.social.ui.components.chat.chat.action

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.emoji.widget.EmojiEditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.firebase.storage.FirebaseStorageApi
import com.bralato.social.components.firebase.storage.uploader.FirebaseImageUploader
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.chat.chat.dialogs.ChatActionsDialog
import com.bralato.social.utils.UtilBitOperation
import com.bumptech.glide.Glide
import com.devzone.fillprogresslayout.FillProgressLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.greentoad.turtlebody.mediapicker.util.UtilsFile
import com.makeramen.roundedimageview.RoundedImageView
import com.tbruyelle.rxpermissions3.RxPermissions
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import com.bralato.social.ui.UiConstants

/**
 * All views are looked up in init, so the activity's content view must already be set when this is
 * constructed.
 */
class ChatActions(var activityChat: ActivityChat)
    : LifecycleObserver, AnkoLogger, ChatActionsDialog.ChatActionDialogListener, FirebaseImageUploader.FirebaseImageUploaderProgressListener {


    private val vFab: FloatingActionButton
    private val vInput: EmojiEditText
    private val vImageUploaderFrame: FrameLayout
    private val vImageUploaderProgress: FillProgressLayout
    private val vImageUploaderImage: RoundedImageView
    private val vContainer: LinearLayout
    private val vBlockedFrame: FrameLayout
    private val vUnblockFrame: FrameLayout
    private val vUnblockFrameBtn: MaterialButton

    /**
     * Holds the gallery permission subscription; onDestroy clears it so the callback cannot reach
     * the destroyed activity.
     */
    var mDisposableAll = CompositeDisposable()
    /**
     * Assigned only in onCreate; calling onImagePicked before ON_CREATE throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mIOScope: CoroutineScope

    /**
     * Read once at construction; updateBlock compares the thread's blockerId against this value.
     */
    private val mMyUserId = ApplicationMy.instance.appAccount.userId


    init {
        vFab = activityChat.findViewById(R.id.chat_message_send_fab)
        vInput = activityChat.findViewById(R.id.chat_message_text_box_input)
        vImageUploaderFrame = activityChat.findViewById(R.id.chat_message_box_image_loader)
        vImageUploaderProgress = activityChat.findViewById(R.id.chat_message_box_image_loader_progress)
        vImageUploaderImage = activityChat.findViewById(R.id.chat_message_box_image_loader_image)


        // Sends only when the input holds at least one character, then clears it and keeps focus
        // so the next message can be typed.
        vFab.setOnClickListener {
            if (!TextUtils.isEmpty(vInput.editableText.toString())) {
                sendMessage()
                vInput.setText("")
                vInput.requestFocus()
            }
        }
        activityChat.findViewById<FrameLayout>(R.id.chat_message_box_image_btn).setOnClickListener {
            imagePickPermissionCheck()
        }


        vContainer = activityChat.findViewById(R.id.chat_message_box_container)
        vBlockedFrame = activityChat.findViewById(R.id.chat_message_box_blocked)
        vUnblockFrame = activityChat.findViewById(R.id.chat_message_box_unblock)
        vUnblockFrameBtn = activityChat.findViewById(R.id.chat_message_box_unblock_btn)
        vUnblockFrameBtn.setOnClickListener {
            activityChat.unblock()
        }

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // A plain Job as parent lets onDestroy cancel every upload coroutine started in this scope
        // at once.
        mIOScope = CoroutineScope(Job() + Dispatchers.IO)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mIOScope.cancel("")
        // clear disposes the current subscriptions but leaves the container usable, unlike
        // dispose.
        mDisposableAll.clear()
    }


    /**
     * Not in use
     */
    @Deprecated("not in use")
    private fun openActionDialog() {
        val dialog = ChatActionsDialog.newInstance(UiConstants.Dialog.CHAT_ACTION_DIALOG, Bundle())
        dialog.show(activityChat.supportFragmentManager, "ChatActionsDialog")
        dialog.setChatActionDialogListener(this)
    }

    /**
     * Any other action value is ignored.
     */
    override fun onChatActionDialogResult(actionType: Int) {
        // 1 = camera, 2 = gallery
        when (actionType) {
            1 -> getCameraPermission()
            2 -> imagePickPermissionCheck()
        }
    }

    private fun sendMessage() {
        activityChat.messageSendText(vInput.editableText.toString())
    }


    /**
     * Target of the pending camera capture, kept across the camera activity so onCameraImage can
     * upload it; set to null only after a successful upload.
     */
    private var cameraPictureUrl: Uri? = null

    /**
     * The MediaStore entry is created before launching so the camera writes the full-size photo
     * into it; the !! throws if the insert returned null.
     */
    private fun openCamera() {
        cameraPictureUrl = createImageUri()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPictureUrl)
        grantWritePermission(activityChat, intent, cameraPictureUrl!!)
        activityChat.startIntentCamera(intent)
    }


    private fun createImageUri(): Uri? {
        val contentResolver = activityChat.contentResolver
        val cv = ContentValues()
        // The title is the current time in year-month-day_hour-minute-second form in the device
        // locale.
        cv.put(MediaStore.Images.Media.TITLE, SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()))
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
    }


    private fun grantWritePermission(context: Context, intent: Intent, uri: Uri) {
        // Every activity that can handle the capture intent gets read and write access to the uri,
        // since which camera app the user picks is not known in advance.
        val resInfoList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            context.grantUriPermission(packageName, uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }


    /**
     * Does nothing when no capture is pending, such as after an earlier upload already cleared the
     * uri.
     */
    fun onCameraImage() {
        cameraPictureUrl?.let {
            onImagePicked(it)
        }
    }


    override fun onUploaderProgress(ratio: Int) {
        // The ratio is handed straight to the fill layout with animation; onImagePicked resets it
        // to 0 without animation before each upload.
        vImageUploaderProgress.setProgress(ratio, true)
    }


    /**************************************************************************************************************
     ************************************************* Gallery ****************************************************
     **************************************************************************************************************/
    private fun pickImage() {
        try {
            // Opens a portrait-only grid picker limited to one image; the choice returns to the
            // activity under request code IMAGE_PICK, and obtainGalleryResult reads it.
            Matisse
                    .from(activityChat)
                    .choose(MimeType.ofImage())
                    .maxSelectable(1)
                    .gridExpectedSize(activityChat.resources.getDimensionPixelSize(R.dimen.length_128))
                    .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine()) // Glide
                    .forResult(UiConstants.Intent.IMAGE_PICK)
        } catch (e: Exception) {
            // A failure to open the picker is recorded and swallowed, so the user simply sees no
            // picker.
            FirebaseCrashlytics.getInstance().recordException(
                    Throwable("pickImage() spurce: ", e))
            e.printStackTrace()
        }
    }


    fun obtainGalleryResult(data: Intent?) {
        try {
            val result = Matisse.obtainResult(data)
            // Only the first uri is used; a null or empty result uploads nothing.
            if (result != null && result.size > 0) onImagePicked(result[0])
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(
                    Throwable("obtainGalleryResult(): ", e))
            e.printStackTrace()
        }
    }


    private fun onImagePicked(uris: ArrayList<Uri>?) {
        uris?.let { if (it.size > 0) onImagePicked(it[0]) }
    }


    fun onImagePicked(uri: Uri) {
        // The preview frame shows before the upload starts and is hidden again in both the success
        // and the error callback.
        vImageUploaderFrame.visibility = View.VISIBLE
        vImageUploaderProgress.setProgress(0, false)
        Glide.with(vImageUploaderImage).load(uri).into(vImageUploaderImage)

        // With no path the preview stays on screen and no upload is started.
        if (uri.path == null) return
        // For a path ending in "photo.png" this yields "png" (the uploader adds the dot). When no
        // file path or extension resolves, ext1 falls back to "jpg".
        val ext = UtilsFile.getFilePath(activityChat, uri).let {
            // A file name without a dot yields an empty string here, which then falls back to
            // "jpg".
            if (it != null) it.substringAfterLast(".", "") else ""
        }

        val ext1 = if (TextUtils.isEmpty(ext)) "jpg" else ext

        val uploader = FirebaseImageUploader.with(uri, ext1)
                .setListener(this)
                .setStorageLocation(FirebaseStorageApi.REF_CHAT_IMAGES)

        // The upload runs in mIOScope and the subscription is disposed at ON_DESTROY, so neither
        // callback reaches the views once the activity is gone.
        uploader.upload(mIOScope)
                .bindUntilEvent(activityChat, Lifecycle.Event.ON_DESTROY)
                .subscribe({ image ->
                               vImageUploaderFrame.visibility = View.GONE
                               activityChat.messageSendImage(image)

                               // Clearing here makes a later onCameraImage a no-op; on error the
                               // uri is kept.
                               cameraPictureUrl = null
                               info { "ActivityMain picked: $image" }
                           }, {
                               // On failure the preview is hidden and nothing is sent, with no
                               // message shown to the user.
                               it.printStackTrace()
                               vImageUploaderFrame.visibility = View.GONE
                           })
    }


    /**************************************************************************************************************
     ************************************************** Helpers ***************************************************
     **************************************************************************************************************/
    private fun getCameraPermission() {
        // granted is true only when both camera and storage write are granted; a denial closes the
        // flow silently.
        RxPermissions(activityChat)
                .request(Manifest.permission.CAMERA, WRITE_EXTERNAL_STORAGE)
                .subscribe({ granted ->
                               if (granted) {
                                   openCamera()
                               }
                           }, {
                               it.printStackTrace()
                               FirebaseCrashlytics.getInstance().recordException(it)
                           })
    }


    fun imagePickPermissionCheck() {
        // Results are moved to the main thread because the denial branch shows a Toast.
        mDisposableAll.addAll(RxPermissions(activityChat)
                .request(READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { granted ->
                    if (granted!!) {
                        pickImage()
                    } else {
                        Toast.makeText(activityChat, "Permission Denied", Toast.LENGTH_SHORT).show()
                        info { "denied" }
                    }
                })
    }


    fun updateBlock(chatThread: ParamChatThread) {
        // Treats the thread as blocked when UtilBitOperation.getValue returns 2 for bit 2 of
        // status; in that case the input container is always hidden.
        if (UtilBitOperation.getValue(chatThread.status, 2) == 2) {
            // When the current user is the blocker, the unblock button is shown; for example
            // blockerId equal to mMyUserId shows the unblock frame, while any other id or a null
            // blockerId shows the blocked banner.
            if (chatThread.blockerId != null && mMyUserId == chatThread.blockerId) {
                vUnblockFrame.visibility = View.VISIBLE
                vBlockedFrame.visibility = View.GONE
            } else {
                vUnblockFrame.visibility = View.GONE
                vBlockedFrame.visibility = View.VISIBLE
            }
            vContainer.visibility = View.GONE
        } else {
            // Not blocked: both banners hidden and the normal input restored, which also undoes an
            // earlier blocked state.
            vUnblockFrame.visibility = View.GONE
            vBlockedFrame.visibility = View.GONE
            vContainer.visibility = View.VISIBLE
        }
    }


}
