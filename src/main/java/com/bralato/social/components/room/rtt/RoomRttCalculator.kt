/*
 * Keeps one shared calculator that measures the clock-corrected delay between a room's writer and
 * its readers through Firebase Realtime Database. In writer mode, each timer tick writes the local
 * timestamp and this device's server offset to the room path. In reader mode, a value listener on
 * that same path converts both ends to server time and posts the difference to mRTTDelay. The
 * server offset comes from the .info/serverTimeOffset listener registered in init. AtomicBoolean
 * flags make each attach, detach, start and stop take effect once per change of state.
 */
package com.bralato.social.components.room.rtt

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.bralato.social.components.firebase.db.FirebaseApiHelper
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.timer.Timer
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 计算server和client之间的rtt delay
 *
 */
class RoomRttCalculator : AnkoLogger, Timer.TimerCallback {
    companion object {
        private var sRoomRttCalculator: RoomRttCalculator? = null
        private val lock = Any()

        /**
         * Creation is locked so that concurrent first calls share one instance, which also owns
         * the listeners and the timer.
         */
        fun getInstance(): RoomRttCalculator {
            synchronized(lock) {
                if (sRoomRttCalculator == null) {
                    sRoomRttCalculator =
                        RoomRttCalculator()
                }
            }
            return sRoomRttCalculator!!
        }
    }

    private var mRoomId: String? = null

    //服务器时间偏差,以调整client与server的时钟差
    private var mServerTimeOffset: Long = 0

    //远端连接是否开始
    private val mIsServerConnected = AtomicBoolean(false)

    //是否设置为获取时钟
    var mIsClockActive = AtomicBoolean(false)

    //远端时间偏差connection watch
    var mIsServerOffsetConnected = AtomicBoolean(false)

    // 当前应该delay的时间
    val mRTTDelay = MutableLiveData<Int>(0)

    /**
     * 4000 ms is passed to the timer that drives onTick in writer mode.
     */
    var mTimer = Timer(4 * 1000L)

    /**
     * Setting the same id does nothing; otherwise the listener leaves the old room path first, and
     * the next setAsServer(false) attaches it to the new path.
     */
    fun setRoomId(roomId: String) {
        if (mRoomId == roomId) return
        detachServer()
        mRoomId = roomId
    }

    /**
     * @param isServer true: 时间戳由当前api设置
     *                 false: 时间戳由远端设置
     */
    fun setAsServer(isServer: Boolean) {
        // Each compareAndSet starts the timer only on a false-to-true change and stops it only on
        // the reverse, so repeated calls don't restart it.
        if (isServer) {
            if (mIsClockActive.compareAndSet(false, true)) {
                mTimer.start()
            }
            // Writer mode stops listening to the room path, so mRTTDelay keeps its last posted
            // value.
            detachServer()
        } else {
            if (mIsClockActive.compareAndSet(true, false)) {
                mTimer.stop()
            }
            attachServer()
        }
    }

    /**
     * 监控远端server
     */
    private fun attachServer() {
        mRoomId?:return
        // The flag keeps the same listener from being registered twice on the path.
        if (mIsServerConnected.compareAndSet(false, true)) {
            FirebaseDatabase.getInstance().getReference(
                FirebaseApiHelper.urlRoomRttServer(
                    mRoomId!!
                )
            ).addValueEventListener(mServerRefValueListener)
        }
    }

    private fun detachServer() {
        mRoomId?:return
        if (mIsServerConnected.compareAndSet(true, false)) {
            FirebaseDatabase.getInstance().getReference(
                FirebaseApiHelper.urlRoomRttServer(
                    mRoomId!!
                )
            ).removeEventListener(mServerRefValueListener)
        }
    }

    /**
     * Writes happen only in writer mode, and mRoomId must already be set by setRoomId.
     */
    override fun onTick(millisPeriod: Long) {
        if (mIsClockActive.get()) {
            val data = RoomRttServerModel(Calendar.getInstance().timeInMillis, mServerTimeOffset)
            FirebaseDatabase.getInstance().getReference(
                FirebaseApiHelper.urlRoomRttServer(
                    mRoomId!!
                )
            ).setValue(data)
        }
    }


    private val mServerRefValueListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            if (snapshot.value != null) {
                val data = snapshot.getValue(RoomRttServerModel::class.java)
                if (data != null) {
                    val now = Calendar.getInstance().timeInMillis
                    val timestamp = Calendar.getInstance().timeInMillis
                    // Both clocks are moved to server time: for example, local now 10000, writer
                    // ts 9000, writer offset 200 and our offset 300 give 10000 - 9200 + 300 = 1100
                    // ms.
                    val delay = timestamp - (data.ts + data.offset) + mServerTimeOffset
                    mRTTDelay.postValue(delay.toInt())
                }
            }
        }

        override fun onCancelled(error: DatabaseError) {
            val tag = loggerTag
            if (Log.isLoggable(tag, Log.INFO)) {
                Log.i(tag, error.message?.toString() ?: "null")
            }
        }
    }

    fun startServerTimeSync() {
        if (mIsServerOffsetConnected.compareAndSet(false, true)) {
            FirebaseDatabase.getInstance().getReference("/.info/serverTimeOffset")
                .addValueEventListener(mServerTimeOffsetListener)
        }
    }

    fun stopServerTimeSync() {
        if (mIsServerOffsetConnected.compareAndSet(true, false)) {
            FirebaseDatabase.getInstance().getReference("/.info/serverTimeOffset")
                .removeEventListener(mServerTimeOffsetListener)
        }
    }


    private val mServerTimeOffsetListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            if (snapshot.value != null) {
                val data = snapshot.getValue(Long::class.java)
                // A value that can't be read as a Long resets the offset to 0, while an empty
                // snapshot keeps the previous offset.
                mServerTimeOffset = data ?: 0
            }
        }

        override fun onCancelled(error: DatabaseError) {
            val tag = loggerTag
            if (Log.isLoggable(tag, Log.INFO)) {
                Log.i(tag, error.message?.toString() ?: "null")
            }
        }

    }

    // 放在监听器初始化之后, 以保证注册时监听器已创建
    init {
        mTimer.setCallback(this)

        // Offset tracking starts at construction, so both onTick and the reader's delay use the
        // synced offset.
        startServerTimeSync()
    }

}
