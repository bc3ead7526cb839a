/*
 * A slider captcha view: the user drags a white handle from the left end of a rounded track to the
 * right end, each move is recorded with a timestamp, and reaching the end sends that trail to
 * CaptchaViewModel for checking. A single CaptchaStatus field drives everything. onTouchEvent
 * moves it from INITIAL through DRAGGING to CONFIRM, the check result sets COMPLETE, FAILING or
 * MANY_TIMES, and captchaRestore returns it to INITIAL. onDraw reads the same field to choose
 * colours, hint text, icons and offsets, while touchRectStart (the handle's left offset) is shared
 * by the touch code, the revert animation and every draw routine. onLayout must run before the
 * first INITIAL draw because it sets maxDragLength and builds the shine gradient.
 */
package com.zennoza.captcha.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.lifecycle.ViewModelProvider
import com.zennoza.captcha.CheckResult
import com.zennoza.captcha.R
import com.zennoza.captcha.data.remote.CaptchaModel
import com.zennoza.captcha.util.filterList
import com.zennoza.captcha.util.getBitmapFromVectorDrawable
import com.zennoza.captcha.util.getClientUid
import com.zennoza.captcha.util.getNoMoreThanTwoDigits
import com.zennoza.captcha.viewmodel.CaptchaViewModel
import com.google.gson.Gson
import java.math.BigDecimal
import java.util.ArrayList
import java.util.concurrent.Executors

/*
* 自定义拖动滑块样式的验证码组件
* */
class CaptchaDragView : ViewModelStoreOwnerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Colour roles: normalColor is the idle track and the shine highlight, correctColor marks
     * DRAGGING, CONFIRM and COMPLETE, and mistakeColor marks FAILING and MANY_TIMES.
     */
    private val normalColor = Color.parseColor("#E6E6E6")
    private val correctColor = Color.parseColor("#00C88C")
    private val mistakeColor = Color.parseColor("#E64545")
    private val blackTextColor = Color.parseColor("#222222")
    private val normalTouchColor = Color.parseColor("#888888")
    private val connerRadius = 10f
    /**
     * The handle's width in pixels. It is subtracted from the view width to get maxDragLength, and
     * half of it shifts the hint text clear of the handle.
     */
    private val touchRectWidth = 160f

    /**
     * The hint strings are resolved lazily, the first time a draw or measurement needs them.
     */
    private val captchaStartHint: String by lazy {
        context.getString(R.string.captcha_start_hint)
    }

    private val captchaCompleteHint: String by lazy {
        context.getString(R.string.captcha_complete_hint)
    }

    private val captchaConfirmHint: String by lazy {
        context.getString(R.string.captcha_confirm_hint)
    }

    private val captchaFailingHint: String by lazy {
        context.getString(R.string.captcha_failing_hint)
    }

    private val captchaManyTimesHint: String by lazy {
        context.getString(R.string.captcha_many_times_hint)
    }

    /**
     * Recreated by each startShineAnimate call. It loops forever until it is cancelled on drag
     * start or on detach.
     */
    private var shineAnimator: ValueAnimator? = null

    /**
     * Assigned in onLayout. Drawing the INITIAL hint reads it, and reading an unassigned lateinit
     * property throws.
     */
    private lateinit var shineLinearGradient: LinearGradient

    private var rotateAnimation: ValueAnimator? = null

    /**
     * Lazy, so the ViewModel is only fetched on the first check. The view itself is passed as the
     * ViewModelStoreOwner.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(CaptchaViewModel::class.java)
    }

    /**
     * Shared by all track rectangles. Its colour is overwritten before every drawRoundRect call.
     */
    private val backRectPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = normalColor
    }

    private val textHintPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = blackTextColor
        textSize = 38f
    }

    /**
     * The single state that touch handling, the check callback and drawing all branch on.
     */
    private var currentCaptchaStatus: CaptchaStatus = CaptchaStatus.INITIAL

    /**
     * Side length in pixels of the square refresh and retry icons. It also appears in the offsets
     * that keep a 20 px gap between hint text and icon.
     */
    private val captchaBackIconWidth = 43

    private val refreshBitmap : Bitmap by lazy {
        getBitmapFromVectorDrawable(context,R.drawable.captcha_refresh, Size(captchaBackIconWidth,captchaBackIconWidth))
    }


    private val retryBitmap : Bitmap by lazy {
        getBitmapFromVectorDrawable(context,R.drawable.captcha_retry, Size(captchaBackIconWidth,captchaBackIconWidth))
    }

    /**
     * Lazy delays reading touchRectIconWidth, which is declared further down, until the first
     * draw. An eager initializer would run in declaration order and see 0 there.
     */
    private val correctBitmap: Bitmap by lazy {
        getBitmapFromVectorDrawable(
            context,
            R.drawable.captcha_correct,
            Size(touchRectIconWidth, touchRectIconWidth)
        )
    }

    private val failedBitmap: Bitmap by lazy {
        getBitmapFromVectorDrawable(
            context,
            R.drawable.captcha_failed,
            Size(touchRectIconWidth, touchRectIconWidth)
        )
    }

    /**
     * Holds the current horizontal shift written by the shine animator. drawCaptchaBackground
     * applies it as the gradient's local matrix.
     */
    private val shineMatrix = Matrix()

    /**
     * Written on every frame of the rotate animator and used to draw refreshBitmap while in
     * CONFIRM.
     */
    private val refreshIconMatrix = Matrix()

    /**
     * Read once when the view is built and sent with every check request.
     */
    private val clientUid: String = getClientUid()

    /**
     * Bounds of the start hint as measured by backShinePaint in onLayout. Its width sets both the
     * gradient span and the range of the shine travel.
     */
    private val initHintRect = Rect()

    private val simpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {

        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            //轻按恢复
            if (currentCaptchaStatus == CaptchaStatus.MANY_TIMES) {
                // In MANY_TIMES the handle is hidden and dragging is disabled, so a plain tap is
                // the only way back to INITIAL.
                captchaRestore()
                return true
            }
            // A recognised tap returns true only in MANY_TIMES. In other statuses onTouchEvent
            // still reaches its ACTION_UP branch.
            return false
        }

        // Claiming the down event only in MANY_TIMES makes the detector report true for that
        // ACTION_DOWN. onTouchEvent then returns true, keeps the gesture, and later receives the
        // tap-up. In every other status the event falls through to the drag logic.
        override fun onDown(e: MotionEvent): Boolean = currentCaptchaStatus == CaptchaStatus.MANY_TIMES

    }

    /**
     * onTouchEvent feeds every event to this detector before its own handling.
     */
    private val gestureDetector = GestureDetector(context, simpleOnGestureListener)

    /**
     * Set to width - touchRectWidth in onLayout and 0 before that. For example, an 800 px wide
     * view gives 640.
     */
    private var maxDragLength = 0.0f

    /**
     * The x of the press that began the drag. The handle offset is event.x minus this, so the
     * handle keeps its grip point under the finger.
     */
    private var dragStartX = 0.0f
    /**
     * The handle's left edge, from 0 at rest to maxDragLength at the end of the track.
     */
    private var touchRectStart = 0.0f

    /**
     * True only between a valid press on the handle and either reaching the end or a restore.
     * Moves are ignored while it is false.
     */
    private var isStartDrag = false

    //验证失败次数
    private var failTime = 0

    /*
    * [x,y] 点坐标
    * time 对应时间
    * */
    private var pointList = ArrayList<TimePointData>()

    /**
     * Bounds of whichever hint is being drawn, measured again on every draw.
     */
    private val backTextRect = Rect()

    /**
     * If this is null or empty, a finished drag fails at once with CAPTCHA_ID_NULL.
     */
    private var mCaptchaId: String? = null

    /**
     * A white fill under the handle border and its icon, drawn so the track does not show through
     * the handle.
     */
    private val touchRectBasePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    /**
     * Stroke width 3. Its colour is set per status in drawTouchRect.
     */
    private val touchRectBorderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = normalTouchColor
        strokeWidth = 3f
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Used only for the INITIAL hint, with the shader attached at draw time. Its text size matches
     * textHintPaint, so initHintRect agrees with the bounds measured for the same string when
     * drawing.
     */
    private val backShinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 38f
    }

    /**
     * Side length of the square correct and failed icons. Centred in the handle they sit (160 -
     * 84) / 2 = 38 px from its left edge.
     */
    private val touchRectIconWidth = 84

    private val touchRectIconBasePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    /**
     * Its colour is set in drawTouchRectIcon before each drawArrows call.
     */
    private val touchRectArrowPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 3f
        }
    }

    //拖动验证码监听器
    private var captchaCheckResultListener: CaptchaCheckResultListener? = null

    /**
     * Each chevron is arrowWidth wide and twice that tall. The three chevrons are placed
     * arrowsInterval apart.
     */
    private val arrowWidth = 12f

    private val arrowsInterval = 20f

    /**
     * Must be set before the handle reaches the end of the track, because the check reads it as it
     * starts.
     */
    fun setCaptchaId(captchaId: String?) {
        this.mCaptchaId = captchaId
    }

    /**
     * Receives successRemote, successLocal or error callbacks. A null listener simply gets
     * nothing.
     */
    fun setCaptchaCheckResultListener(captchaCheckResultListener: CaptchaCheckResultListener?) {
        this.captchaCheckResultListener = captchaCheckResultListener
    }

    private fun startShineAnimate() {
        // The shine only plays in INITIAL. Any running animator is cancelled first, so calls from
        // both onLayout and captchaRestore never stack.
        if (currentCaptchaStatus != CaptchaStatus.INITIAL) return
        stopShineAnimate()

        // The gradient spans the hint, so shifting it from -(w/2 + 50) to +(w/2 + 50) carries the
        // bright middle stop 50 px past each end. For a hint 300 px wide that is -200 to 200,
        // crossed every 2.5 s.
        shineAnimator = ValueAnimator.ofFloat(
            -initHintRect.width() / 2f - 50,
            initHintRect.width() / 2f + 50
        )

        shineAnimator?.apply {
            duration = 2500L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val stepValue = it.animatedValue as Float
                shineMatrix.reset()
                shineMatrix.setTranslate(stepValue, 0f)
                invalidate()
            }
            start()
        }
    }

    /**
     * Cancelling leaves shineMatrix at its last offset until the next start resets it.
     */
    private fun stopShineAnimate() {
        shineAnimator?.cancel()
    }

    private fun startRotateRefreshAnimate() {
        val captchaConfirmHintRect = Rect()
        textHintPaint.getTextBounds(
            captchaConfirmHint,
            0,
            captchaConfirmHint.length,
            captchaConfirmHintRect
        )
        // Places the refresh icon just after the CONFIRM hint. With integer division, (43 - 20) /
        // 2 = 11 here and (43 + 20) / 2 = 31 in the text offset, so the icon starts 31 - 11 = 20
        // px after the text's right edge.
        val hintStart =
            width / 2f + captchaConfirmHintRect.width() / 2f - (captchaBackIconWidth - 20) / 2 - touchRectWidth / 2f
        // 43 / 2 is integer division, giving 21, which roughly centres the icon vertically.
        val hintY = height / 2f - captchaBackIconWidth / 2
        rotateAnimation = ValueAnimator.ofFloat(0f, 360f)
        rotateAnimation?.apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                val stepRotate = it.animatedValue as Float
                refreshIconMatrix.reset()
                // The matrix translates the icon into place and then rotates it about its centre,
                // so the icon spins in position instead of orbiting the origin.
                refreshIconMatrix.postTranslate(hintStart, hintY)
                refreshIconMatrix.postRotate(
                    stepRotate,
                    hintStart + captchaBackIconWidth / 2,
                    height / 2f
                )
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The check starts as the spinner starts. Its result observer cancels this
                    // animator.
                    checkCaptchaResult()
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }
            })
            start()
        }
    }

    /**
     * The last angle stays in refreshIconMatrix, but that matrix is only drawn in CONFIRM.
     */
    private fun stopRotateRefreshAnimate() {
        rotateAnimation?.cancel()
    }

    /**
     * Waits 500 ms on a background thread and then posts captchaRestore to the main looper, so the
     * FAILING colours stay visible for half a second.
     */
    private fun delayReset() {
        val executorService = Executors.newSingleThreadExecutor()
        val mainHandler = Handler(Looper.getMainLooper())
        executorService.execute {
            Thread.sleep(500L)
            mainHandler.post {
                captchaRestore()
            }
        }
    }

    private fun checkCaptchaResult() {
        // With no id there is nothing to check. The view shows FAILING, reports CAPTCHA_ID_NULL
        // and resets itself after the usual delay.
        if (mCaptchaId.isNullOrEmpty()) {
            stopRotateRefreshAnimate()
            currentCaptchaStatus = CaptchaStatus.FAILING
            captchaCheckResultListener?.error(
                CheckResult.CAPTCHA_ID_NULL,
                "captchaID can not be null!!"
            )
            invalidate()
            delayReset()
            return
        }
        //过滤无效的轨迹点
        val secretMetaJson = Gson().toJson(
            filterList(pointList).map {
                // Each filtered point becomes [x, y, time]. x and y pass through
                // getNoMoreThanTwoDigits and then through their string form into BigDecimal, so
                // Gson writes them as plain JSON numbers, and time is the millisecond timestamp,
                // giving a JSON array like [[x, y, t], ...].
                arrayOf(
                    getNoMoreThanTwoDigits(it.x).toString().toBigDecimal(),
                    getNoMoreThanTwoDigits(it.y).toString().toBigDecimal(),
                    BigDecimal(it.time)
                )
            }.toTypedArray()
        )
        // The id is non-null here because of the early return above. Each branch below sets the
        // status, and the single invalidate at the end repaints.
        viewModel.checkCaptcha(secretMetaJson, clientUid, mCaptchaId!!)
            .observeForever {
                //停止旋转动画
                stopRotateRefreshAnimate()
                // Success clears the failure streak. COMPLETE then stays until reset() is called,
                // since neither touch nor a delayed reset leaves it.
                if (it is CaptchaModel.SuccessRemote) {
                    val validate = it.key
                    //验证成功
                    failTime = 0
                    currentCaptchaStatus = CaptchaStatus.COMPLETE
                    captchaCheckResultListener?.successRemote(validate)
                }
                // Same as the remote case, but also forwards the message as a warning.
                if (it is CaptchaModel.SuccessLocal) {
                    val validate = it.key
                    val systemWarning = it.message
                    //验证成功
                    failTime = 0
                    currentCaptchaStatus = CaptchaStatus.COMPLETE
                    captchaCheckResultListener?.successLocal(validate, systemWarning)
                }
                if (it is CaptchaModel.Failure) {
                    val failedErrorCode = it.checkResult
                    val message = it.message
                    //失败达到5次 进入多次失败状态
                    if (failTime >= 4) {
                        failTime = 0
                        currentCaptchaStatus = CaptchaStatus.MANY_TIMES
                        captchaCheckResultListener?.error(failedErrorCode, message)
                    } else {
                        failTime += 1
                        currentCaptchaStatus = CaptchaStatus.FAILING
                        captchaCheckResultListener?.error(failedErrorCode, message)
                        delayReset()
                    }
                }
                invalidate()
            }
    }

    /**
     * Slides the handle back to 0 over a time proportional to the distance. For example, 320 of
     * 640 px gives 500 ms, and 0 gives an instant end.
     */
    private fun startRevertStateAnimate(currentTouchRectStart: Float) {
        val revertAnimator = ValueAnimator.ofFloat(currentTouchRectStart, 0f).apply {
            repeatCount = 0
            duration = (currentTouchRectStart / maxDragLength * 1000).toLong()
            addUpdateListener {
                touchRectStart = it.animatedValue as Float
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // The restore runs only when the animation ends. A cancel leaves the state as it
                // is.
                override fun onAnimationEnd(animation: Animator) {
                    captchaRestore()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Returns everything to its idle state and restarts the shine. pointList is left alone here;
     * it is cleared when the next drag begins.
     */
    private fun captchaRestore() {
        currentCaptchaStatus = CaptchaStatus.INITIAL
        dragStartX = 0.0f
        touchRectStart = 0.0f
        isStartDrag = false
        invalidate()
        startShineAnimate()
    }

    //恢复到初始状态
    fun reset() = captchaRestore()

    /**
     * Strict bounds over the handle's rest position. This test is only consulted in INITIAL, where
     * touchRectStart is 0, so only a press on the handle can start a drag.
     */
    private fun isInitialRectAre(point: PointF): Boolean {
        return point.x > 0 && point.x < touchRectWidth && point.y > 0 && point.y < height
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The track and hint are drawn first so the handle paints over them.
        drawCaptchaBackground(canvas)
        drawTouchRect(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        //滑块最大拖动距离
        maxDragLength = width - touchRectWidth
        backShinePaint.getTextBounds(
            captchaStartHint,
            0,
            captchaStartHint.length,
            initHintRect
        )
        // This is the same x at which the INITIAL hint is drawn, so the untranslated gradient lies
        // exactly over the text. For a width of 800 and a hint of 300, it runs from 330 to 630.
        val shineHintX = width / 2f - initHintRect.width() / 2f + touchRectWidth / 2f
        //设置提示文字闪光效果
        shineLinearGradient = LinearGradient(
            shineHintX,
            0f,
            shineHintX + initHintRect.width(),
            0f,
            intArrayOf(
                blackTextColor,
                normalColor,
                blackTextColor
            ),
            floatArrayOf(0.25f, 0.5f, 0.75f),
            Shader.TileMode.CLAMP
        )
        startShineAnimate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        //长按 轻按事件回调
        if (gestureDetector.onTouchEvent(event)) return true
        // Returning false on ACTION_DOWN makes the framework send no further events of that
        // gesture to this view. Only a press on the resting handle in INITIAL is kept.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                when (currentCaptchaStatus) {
                    CaptchaStatus.INITIAL -> {
                        if (isInitialRectAre(PointF(event.x, event.y))) {
                            dragStartX = event.x
                            isStartDrag = true
                            return true
                        }
                        return false
                    }
                    CaptchaStatus.MANY_TIMES -> {
                        return false
                    }
                    else -> {
                        return false
                    }
                }

            }
            MotionEvent.ACTION_MOVE -> {
                if (currentCaptchaStatus != CaptchaStatus.INITIAL && currentCaptchaStatus != CaptchaStatus.DRAGGING ) return false
                if (!isStartDrag) return false
                // The offset is clamped to the track. For example, with dragStartX 50, event.x 760
                // and a max of 640, the raw 710 becomes 640.
                var dragX = event.x - dragStartX
                if (dragX > maxDragLength) {
                    dragX = maxDragLength
                } else if (dragX < 0) {
                    dragX = 0.0f
                }
                // An unchanged position adds no point and causes no redraw.
                if (dragX == touchRectStart) return true
                touchRectStart = dragX
                // The first positive offset enters DRAGGING, stops the shine and drops the
                // previous trail. Reaching exactly maxDragLength moves to CONFIRM and starts the
                // spinner, which starts the check. Clearing isStartDrag then ignores any later
                // moves.
                if (currentCaptchaStatus == CaptchaStatus.INITIAL && touchRectStart > 0) {
                    currentCaptchaStatus = CaptchaStatus.DRAGGING
                    stopShineAnimate()
                    pointList.clear()
                } else if (currentCaptchaStatus == CaptchaStatus.DRAGGING && touchRectStart == maxDragLength) {
                    currentCaptchaStatus = CaptchaStatus.CONFIRM
                    startRotateRefreshAnimate()
                    isStartDrag = false
                }

                pointList.add(
                    TimePointData(
                        event.x,
                        event.y,
                        System.currentTimeMillis()
                    )
                )
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                // Letting go before the end slides the handle back. In CONFIRM the handle stays
                // put while the check runs.
                if (currentCaptchaStatus == CaptchaStatus.DRAGGING) {
                    startRevertStateAnimate(touchRectStart)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture always slides the handle back, and the slide ends in
                // captchaRestore.
                startRevertStateAnimate(touchRectStart)
            }

        }
        return super.onTouchEvent(event)
    }

    /**
     * In DRAGGING the track is split at the handle's centre into green on the left and grey on the
     * right. For example, with touchRectStart 200 the split is at 280.
     */
    private fun drawCaptchaBackground(canvas: Canvas) {
        val captchaBackColor = when (currentCaptchaStatus) {
            CaptchaStatus.INITIAL -> normalColor
            CaptchaStatus.COMPLETE-> correctColor
            CaptchaStatus.DRAGGING-> correctColor
            CaptchaStatus.CONFIRM-> correctColor
            CaptchaStatus.FAILING -> mistakeColor
            CaptchaStatus.MANY_TIMES -> mistakeColor
        }
        if (currentCaptchaStatus == CaptchaStatus.DRAGGING) {
            canvas.drawRoundRect(
                0f,
                0f,
                touchRectStart + touchRectWidth / 2,
                measuredHeight.toFloat(),
                connerRadius,
                connerRadius,
                backRectPaint.apply {
                    color = correctColor
                }
            )
            canvas.drawRoundRect(
                touchRectStart + touchRectWidth / 2,
                0f,
                width.toFloat(),
                measuredHeight.toFloat(),
                connerRadius,
                connerRadius,
                backRectPaint.apply {
                    color = normalColor
                }
            )
        } else {
            canvas.drawRoundRect(
                0f,
                0f,
                width.toFloat(),
                measuredHeight.toFloat(),
                connerRadius,
                connerRadius,
                backRectPaint.apply {
                    color = captchaBackColor
                }
            )
        }

        val textHint = when (currentCaptchaStatus) {
            CaptchaStatus.INITIAL -> captchaStartHint
            CaptchaStatus.COMPLETE -> captchaCompleteHint
            CaptchaStatus.CONFIRM -> captchaConfirmHint
            CaptchaStatus.FAILING -> captchaFailingHint
            CaptchaStatus.MANY_TIMES -> captchaManyTimesHint
            CaptchaStatus.DRAGGING -> captchaStartHint
        }
        textHintPaint.getTextBounds(
            textHint,
            0,
            textHint.length,
            backTextRect
        )

        // The y value centres the text bounds on the view's midline. Text is shifted half a handle
        // right while the handle rests at the left, and half a handle left once the handle sits at
        // the right end. MANY_TIMES and CONFIRM also shift it 31 px left to leave room for the
        // icon and its 20 px gap.
        val hintToDraw = when (currentCaptchaStatus) {
            CaptchaStatus.INITIAL -> {
                //初始状态
                PointF(
                    width / 2f - backTextRect.width() / 2f + touchRectWidth / 2f,
                    height / 2f - (backTextRect.bottom + backTextRect.top) / 2f
                )
            }
            CaptchaStatus.COMPLETE -> PointF(
                width / 2f - backTextRect.width() / 2f - touchRectWidth / 2f,
                height / 2f - (backTextRect.bottom + backTextRect.top) / 2f
            )
            CaptchaStatus.DRAGGING -> {
                //拖动中
                PointF(
                    width / 2f - backTextRect.width() / 2f + touchRectWidth / 2f,
                    height / 2f - (backTextRect.bottom + backTextRect.top) / 2f
                )
            }
            CaptchaStatus.FAILING -> PointF(
                width / 2f - backTextRect.width() / 2f - touchRectWidth / 2f,
                height / 2f - (backTextRect.bottom + backTextRect.top) / 2f
            )
            CaptchaStatus.MANY_TIMES -> PointF(
                width / 2f - backTextRect.width() / 2f - (captchaBackIconWidth + 20) / 2,
                height / 2f - (backTextRect.bottom + backTextRect.top) / 2f
            )
            CaptchaStatus.CONFIRM -> PointF(
                width / 2f - backTextRect.width() / 2f - (captchaBackIconWidth + 20) / 2 - touchRectWidth / 2f,
                height / 2f - (backTextRect.bottom + backTextRect.top) / 2f
            )
        }
        // In INITIAL the text is painted through the gradient, shifted by shineMatrix, which
        // produces the moving highlight.
        if (currentCaptchaStatus == CaptchaStatus.INITIAL) {
            canvas.drawText(
                textHint,
                hintToDraw.x,
                hintToDraw.y,
                backShinePaint.apply {
                    shader = shineLinearGradient.apply {
                        setLocalMatrix(shineMatrix)
                    }
                }
            )
        } else {
            canvas.drawText(
                textHint,
                hintToDraw.x,
                hintToDraw.y,
                textHintPaint.apply {
                    color = when (currentCaptchaStatus) {
                        CaptchaStatus.INITIAL -> Color.BLACK
                        CaptchaStatus.COMPLETE -> Color.WHITE
                        CaptchaStatus.CONFIRM -> Color.WHITE
                        CaptchaStatus.FAILING -> Color.WHITE
                        CaptchaStatus.MANY_TIMES -> Color.WHITE
                        CaptchaStatus.DRAGGING -> Color.BLACK
                    }
                }
            )
        }
        // The hint is drawn a second time in white, clipped to the green part, so letters change
        // colour as the green edge passes them. save and restore remove the clip before the handle
        // is drawn.
        if (currentCaptchaStatus == CaptchaStatus.DRAGGING) {
            canvas.save()
            canvas.clipRect(
                0,
                0,
                (touchRectStart + touchRectWidth / 2).toInt(),
                height
            )
            canvas.drawText(
                textHint,
                hintToDraw.x,
                hintToDraw.y,
                textHintPaint.apply {
                    color = Color.WHITE
                }
            )
            canvas.restore()
        }
        if (currentCaptchaStatus == CaptchaStatus.CONFIRM) {
            canvas.drawBitmap(
                refreshBitmap,
                refreshIconMatrix,
                textHintPaint
            )
        } else if (currentCaptchaStatus == CaptchaStatus.MANY_TIMES) {
            // The retry icon sits 20 px after the text's right edge and is centred vertically.
            canvas.drawBitmap(
                retryBitmap,
                hintToDraw.x + backTextRect.right - backTextRect.left + 20,
                measuredHeight / 2f - captchaBackIconWidth / 2,
                textHintPaint
            )
        }
    }

    private fun drawTouchRect(canvas: Canvas) {
        // The handle is hidden in MANY_TIMES, which matches touch handling that only accepts taps
        // there.
        if (currentCaptchaStatus == CaptchaStatus.MANY_TIMES) return
        //touch rect底色
        canvas.drawRoundRect(
            touchRectStart + 1.5f,
            1.5f,
            touchRectStart + touchRectWidth - 1.5f,
            measuredHeight - 1.5f,
            connerRadius,
            connerRadius,
            touchRectBasePaint
        )

        //touch rect border
        val touchRectBorderColor = when (currentCaptchaStatus) {
            CaptchaStatus.INITIAL -> normalTouchColor
            CaptchaStatus.COMPLETE -> correctColor
            CaptchaStatus.DRAGGING -> correctColor
            CaptchaStatus.CONFIRM -> correctColor
            CaptchaStatus.FAILING -> mistakeColor
            CaptchaStatus.MANY_TIMES -> mistakeColor
        }
        canvas.drawRoundRect(
            touchRectStart + 1.5f,
            1.5f,
            touchRectStart + touchRectWidth - 1.5f,
            measuredHeight - 1.5f,
            connerRadius,
            connerRadius,
            touchRectBorderPaint.apply {
                color = touchRectBorderColor
            }
        )
        //touch rect icon
        drawTouchRectIcon(canvas)
    }

    private fun drawTouchRectIcon(canvas: Canvas) {
        // Arrows show while the handle can still move or is waiting on the check. COMPLETE and
        // FAILING draw a centred result icon instead.
        if (currentCaptchaStatus == CaptchaStatus.INITIAL
            || currentCaptchaStatus == CaptchaStatus.DRAGGING
            || currentCaptchaStatus == CaptchaStatus.CONFIRM
        ) {
            //画箭头
            touchRectArrowPaint.color = if (currentCaptchaStatus == CaptchaStatus.INITIAL) {
                normalTouchColor
            } else {
                correctColor
            }
            drawArrows(canvas)
        } else if (currentCaptchaStatus == CaptchaStatus.COMPLETE) {
            canvas.drawBitmap(
                correctBitmap,
                touchRectStart + (touchRectWidth - touchRectIconWidth) / 2f,
                (height - touchRectIconWidth) / 2f,
                touchRectIconBasePaint
            )
        } else if (currentCaptchaStatus == CaptchaStatus.FAILING) {
            canvas.drawBitmap(
                failedBitmap,
                touchRectStart + (touchRectWidth - touchRectIconWidth) / 2f,
                (height - touchRectIconWidth) / 2f,
                touchRectIconBasePaint
            )
        }
    }

    /**
     * Draws three chevrons around the handle centre, offset by -20, 0 and +20. With the handle at
     * 0 the centre is 80, so the middle chevron runs from x 74 to a tip at 86, and the others span
     * 54 to 66 and 94 to 106.
     */
    private fun drawArrows(canvas: Canvas) {
        val drawPath = Path()
        drawPath.moveTo(
            touchRectWidth / 2f - arrowWidth / 2f + touchRectStart,
            measuredHeight / 2 - arrowWidth
        )
        drawPath.lineTo(
            touchRectWidth / 2f + arrowWidth / 2f + touchRectStart,
            measuredHeight / 2f
        )
        drawPath.lineTo(
            touchRectWidth / 2f - arrowWidth / 2f + touchRectStart,
            measuredHeight / 2 + arrowWidth
        )
        canvas.drawPath(drawPath, touchRectArrowPaint)

        val drawPath1 = Path()
        drawPath1.moveTo(
            touchRectWidth / 2f - arrowWidth / 2f - arrowsInterval + touchRectStart,
            measuredHeight / 2 - arrowWidth
        )
        drawPath1.lineTo(
            touchRectWidth / 2f + arrowWidth / 2f - arrowsInterval + touchRectStart,
            measuredHeight / 2f
        )
        drawPath1.lineTo(
            touchRectWidth / 2f - arrowWidth / 2f - arrowsInterval + touchRectStart,
            measuredHeight / 2 + arrowWidth
        )
        canvas.drawPath(drawPath1, touchRectArrowPaint)

        val drawPath2 = Path()
        drawPath2.moveTo(
            touchRectWidth / 2f - arrowWidth / 2f + arrowsInterval + touchRectStart,
            measuredHeight / 2 - arrowWidth
        )
        drawPath2.lineTo(
            touchRectWidth / 2f + arrowWidth / 2f + arrowsInterval + touchRectStart,
            measuredHeight / 2f
        )
        drawPath2.lineTo(
            touchRectWidth / 2f - arrowWidth / 2f + arrowsInterval + touchRectStart,
            measuredHeight / 2 + arrowWidth
        )
        canvas.drawPath(drawPath2, touchRectArrowPaint)
    }

    /**
     * Both animators call invalidate on every frame, so they are cancelled once the view leaves
     * the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopShineAnimate()
        stopRotateRefreshAnimate()
    }

}
