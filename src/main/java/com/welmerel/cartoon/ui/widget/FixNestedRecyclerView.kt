/*
 * RecyclerView that takes over a touch gesture once a move step is more vertical than horizontal.
 * It keeps the last touch point between events to measure each step.
 */
package com.welmerel.cartoon.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * 纵向滑动距离大于横向滑动距离时拦截触摸事件。
 */
class FixNestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var lastX = 0f
    private var lastY = 0f
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val currentX = ev.x
        val currentY = ev.y
        val moveX = currentX - lastX
        val moveY = currentY - lastY
        var intercept = false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> intercept = super.onInterceptTouchEvent(ev)
            // Decided per move step: a step of dx 3, dy 5 intercepts, while dx 5, dy 3 does not.
            MotionEvent.ACTION_MOVE -> if (abs(moveY) > abs(moveX)) {
                intercept = true
            }

            MotionEvent.ACTION_UP -> {}
        }
        lastX = currentX
        lastY = currentY
        return intercept
    }
}
