/*
 * Plays a Lottie animation on one view when the screen is created, swaps in R.raw.happy on the
 * same view 1.5 seconds later, and shows a timestamped TbToast when the toast button is tapped.
 * Both animations share activityTestLottieView1, so the listener added in animate1 keeps logging
 * frames of the second one.
 */
package com.bralato.social.ui.test.lottie

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.bralato.social.R
import com.bralato.social.databinding.ActivityTestLottieBinding
import com.bralato.social.tb.toast.TbToast
import com.bralato.social.tools.anko.logi
import com.bralato.social.ui.base.ActivityBase
import java.util.Calendar

class TestActivityLottie : ActivityBase() {

    private lateinit var vBinding : ActivityTestLottieBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = ActivityTestLottieBinding.inflate(layoutInflater)
        setContentView(vBinding.root)

        /*============= Animation_1  ===============================*/
        animate1()

        /*============= Animation_2  ===============================*/
        val handler =  Handler()
        // The no-argument Handler binds to the calling thread's looper, so animate2 runs on the
        // main thread about 1500 ms later, even if the first animation is still repeating.
        handler.postDelayed({
            animate2()
        },1500)

        vBinding.testActivityLottieToastBtn.setOnClickListener { v : View? ->
            TbToast.make(vBinding.frameContent,"Checking " + Calendar.getInstance().getTimeInMillis(),3000, null, null, null)
                .show()
        }
    }

    fun animate1() {
        vBinding.activityTestLottieView1.addAnimatorUpdateListener {
            logi("animator: " + it.animatedValue)
        }
        // A repeat count of 2 plays the animation three times in total.
        vBinding.activityTestLottieView1.setRepeatCount(2);
        vBinding.activityTestLottieView1.playAnimation()
    }

    fun animate2() {
        vBinding.activityTestLottieView1.setAnimation(R.raw.happy)
        vBinding.activityTestLottieView1.setRepeatCount(2)
        vBinding.activityTestLottieView1.playAnimation()
    }

    fun loading() {

    }
}
