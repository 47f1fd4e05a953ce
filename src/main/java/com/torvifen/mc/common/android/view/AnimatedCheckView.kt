/*
 * Image view that shows the check drawable centred inside its bounds and makes it appear with a
 * view property animation.
 */
package com.torvifen.mc.common.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.torvifen.mc.core.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A check mark that stays hidden until [animateCheck] grows it; [animationCompleted] emits when it
 * has grown.
 */
class AnimatedCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val completedSubject = PublishSubject.create<Unit>()

    init {
        setImageResource(R.drawable.ic_check)
        scaleType = ScaleType.CENTER_INSIDE
        // Scale 0 keeps the check invisible while it still takes its layout space.
        scaleX = 0f
        scaleY = 0f
    }

    fun animateCheck() {
        // Cancelling and resetting to 0 make every call play the full animation from nothing.
        animate().cancel()
        scaleX = 0f
        scaleY = 0f
        // The end action runs only when the animation finishes, so a cancelled run emits nothing,
        // and only current subscribers receive the event.
        animate().scaleX(1f).scaleY(1f).setDuration(600).withEndAction { completedSubject.onNext(Unit) }.start()
    }

    fun animationCompleted(): Observable<Unit> = completedSubject
}
