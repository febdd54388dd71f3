/*
 * Top-level helpers that fall into four groups. The first styles text from the values m returns
 * and from theme indexes: fonts, colours, shadows, alignment and typefaces. The second maps a
 * theme or card index to a resource id. The third deletes the files a FileBackupPair names, and
 * the fourth holds coroutine, string, number and time-zone helpers. The styling functions build on
 * each other: applyThemeFont uses getFontStyle and getThemeTextColor, and getThemeBackground uses
 * getThemeBackgroundRes. The coroutine helpers call internal Kotlin and kotlinx.coroutines
 * members, which the file-level Suppress and OptIn annotations make reachable. The file itself
 * holds no state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_RECEIVER_TYPE")
@file:OptIn(InternalCoroutinesApi::class)

package app.data.someday

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView


import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R

import app.prefs.util.m

import org.joda.time.DateTimeField
import org.joda.time.DateTimeZone
import org.joda.time.field.FieldUtils
import org.joda.time.tz.DateTimeZoneBuilder

import timber.log.Timber

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptUtils

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment

import java.io.DataInput
import java.lang.Boolean as JavaBoolean
import java.lang.Byte as JavaByte
import java.lang.Character
import java.lang.Character as JavaCharacter
import java.lang.Double as JavaDouble
import java.lang.Float as JavaFloat
import java.lang.Integer
import java.lang.Integer as JavaInteger
import java.lang.Long as JavaLong
import java.lang.Short as JavaShort
import java.lang.Void as JavaVoid
import java.io.File
import java.io.IOException
import java.text.Bidi
import java.util.Collections

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.resumeWithException
import kotlin.internal.IMPLEMENTATIONS
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import kotlin.sequences.ConstrainedOnceSequence

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineExceptionImpl
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Example for the API 17+ branch: on a left-to-right device, END becomes RIGHT through
 * getAbsoluteGravity and yields ALIGN_OPPOSITE. CENTER_HORIZONTAL gives ALIGN_CENTER in either
 * direction.
 */
@SuppressLint("RtlHardcoded")
fun resolveAlignment(resources: Resources, gravity: Int, str: CharSequence): Layout.Alignment {
    val resolvedGravity: Int
    if (Build.VERSION.SDK_INT >= 17) {
        val direction = resources.configuration.layoutDirection
        var translatedGravity = gravity
        // ALIGN_NORMAL and ALIGN_OPPOSITE are relative to the paragraph direction. So when both
        // the device and the text are RTL, START and END are swapped before the absolute mapping.
        // START then becomes END, resolves to LEFT, and yields ALIGN_NORMAL.
        if (direction == View.LAYOUT_DIRECTION_RTL && Bidi(str.toString(), Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).isRightToLeft) {
            if (translatedGravity == Gravity.START)
                translatedGravity = Gravity.END
            else if (translatedGravity == Gravity.END)
                translatedGravity = Gravity.START
        }
        // getAbsoluteGravity turns the relative START and END bits into LEFT or RIGHT for the
        // given direction, and it leaves absolute gravities unchanged.
        resolvedGravity = Gravity.getAbsoluteGravity(translatedGravity, direction)
    } else if (gravity and Gravity.START == Gravity.START) {
        resolvedGravity = Gravity.LEFT
    } else if (gravity and Gravity.END == Gravity.END) {
        resolvedGravity = Gravity.RIGHT
    } else {
        resolvedGravity = gravity and Gravity.HORIZONTAL_GRAVITY_MASK
    }
    // Any result other than CENTER_HORIZONTAL or RIGHT, including LEFT and 0, falls back to
    // ALIGN_NORMAL.
    return when (resolvedGravity) {
        Gravity.CENTER_HORIZONTAL -> Layout.Alignment.ALIGN_CENTER
        Gravity.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
        else -> Layout.Alignment.ALIGN_NORMAL
    }
}

/**
 * The result may be a color resource id or a drawable resource id, as getThemeBackgroundRes
 * chooses for the value from m.getBackgroundTheme.
 */
fun getThemeBackground(context: Context): Int {
    return getThemeBackgroundRes(context, m.getBackgroundTheme(context))
}

/**
 * Several themes share a style. Any index not listed, such as 10, 22 and 36, falls to
 * PermanentMarker. 1001 shares Pacifico with 0 and 18.
 */
fun getFontStyle(theme: Int): Int {
    return when (theme) {
        2, 26, 37 -> R.style.Italic
        1001, 0, 18 -> R.style.Pacifico
        1 -> R.style.Rock_Salt
        3, 20, 30 -> R.style.Condensed
        4 -> R.style.HennyPenny
        5, 32 -> R.style.Audiowide
        6 -> R.style.Griffy
        7 -> R.style.Unna
        8 -> R.style.Casual
        9, 15, 21, 33 -> R.style.CursiveBolt
        11 -> R.style.Yellowtail
        12 -> R.style.Regular_Montserrat
        13, 25, 29, 31, 34 -> R.style.TitanOne
        14, 19, 23, 24, 28, 38 -> R.style.Montserrat_Black
        16, 35 -> R.style.Niconne
        17 -> R.style.Rye
        27 -> R.style.OrbitronBold
        else -> R.style.PermanentMarker
    }
}

/**
 * Returns a color resource id, not a colour value. Any other value from m.getTheme, 0 and 3
 * included, gives purple_500.
 */
fun getThemeColor(context: Context): Int {
    return when (m.getTheme(context)) {
        1 -> R.color.blue_500
        2 -> R.color.yellow_500
        else -> R.color.purple_500
    }
}

/**
 * Delivers an uncaught coroutine exception to exactly one place. That is the context's handler, or
 * handleCoroutineExceptionImpl when there is no handler or the handler throws.
 */
fun CoroutineContext.handleCoroutineException(exception: Throwable) {
    // Use the specified handler if it is present.
    try {
        get(CoroutineExceptionHandler)?.let {
            it.handleException(this, exception)
            return
        }
    } catch (t: Throwable) {
        // If the handler itself throws, both exceptions are passed on. If it rethrew the same
        // exception, it goes on unchanged, which avoids adding an exception as suppressed to
        // itself.
        var handled = exception
        if (exception !== t) {
            val runtimeException = RuntimeException("Exception while trying to handle coroutine exception", t)
            // The original exception is attached as suppressed to the wrapper, whose cause is the
            // handler's own failure, so both stack traces survive.
            addSuppressedException(runtimeException, exception)
            handled = runtimeException
        }
        handleCoroutineExceptionImpl(this, handled)
        return
    }
    // If a handler is not present in the context, fallback to the global handler.
    handleCoroutineExceptionImpl(this, exception)
}

fun Fragment.hideKeyboard() {
    // Returns quietly when the fragment has no view or is not attached.
    val currentView = view ?: return
    val imm = context ?: return

    val systemService = imm.getSystemService(
            Context.INPUT_METHOD_SERVICE)
    // The cast lets the next line call InputMethodManager methods. A null or different service
    // makes this cast throw.
    systemService as InputMethodManager

    systemService.hideSoftInputFromWindow(currentView.windowToken, 0)
}

/**
 * Only a ContinuationImpl can be intercepted. Any other continuation is returned as it is.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> =
        ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>

/**
 * With the defaults, the handler runs once the job has fully completed, not when cancelling
 * starts. If the job is already done, it runs at once on the calling thread.
 */
fun Job.invokeOnCompletionWithDefaults(
        onCancelling: Boolean = false,
        invokeImmediately: Boolean = true,
        handler: (Throwable?) -> Unit
): DisposableHandle {
    return invokeOnCompletion(onCancelling, invokeImmediately, handler)
}

/**
 * True only for 1 and 2. 0 and every other index give false.
 */
fun isBasicFamily(index: Int): Boolean = index == 1 || index == 2

/**
 * The squared distance is compared with the squared radius, which avoids a square root. Example
 * with centre (0, 0) and radius 5: (3, 3) gives 18 < 25 and is inside, while (3, 4) gives 25,
 * which is not less than 25, so it is outside.
 */
fun isPointInCircle(
        x: Float,
        y: Float,
        circle_center: PointF,
        circle_radius: Float
): Boolean {
    // The test is strict, so a point exactly on the edge is outside.
    if (Math.pow((x - circle_center.x).toDouble(), 2.0) + Math.pow((y - circle_center.y).toDouble(), 2.0) < Math.pow(circle_radius.toDouble(), 2.0)) {
        return true
    }
    return false
}

fun isRtlAligned(layout: Layout?, resources: Resources): Boolean {
    // A null layout, which TextView.getLayout returns before layout, gives false.
    if (layout == null) return false

    val alignEnd = layout.alignment == Layout.Alignment.ALIGN_OPPOSITE
    // The direction of the first character stands for the whole text.
    val isRtlCharAt = layout.isRtlCharAt(0)
    // This reduces to alignEnd || isRtlCharAt. Only left-to-right text that is not end-aligned
    // gives false.
    val should = !((alignEnd && isRtlCharAt || !alignEnd && !isRtlCharAt) && !isRtlCharAt)

    var alignRtl = false

    // Left-to-right text with ALIGN_NORMAL follows the device layout direction, and only on API
    // 17+ where that direction exists.
    if (!should &&
            layout.alignment == Layout.Alignment.ALIGN_NORMAL &&
            Build.VERSION.SDK_INT >= 17
    ) {
        alignRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    } else if (layout.alignment != Layout.Alignment.ALIGN_OPPOSITE || !isRtlCharAt) {
        alignRtl = should
    }

    return alignRtl
}

/**
 * Collections.singletonList gives a fixed one-element list, so add, remove and set throw
 * UnsupportedOperationException.
 */
fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

fun mapCapacity(expectedSize: Int): Int {
    return when {
        // Negative sizes pass through unchanged.
        expectedSize < 0 -> expectedSize
        // Small sizes get one spare slot: 0, 1 and 2 give 1, 2 and 3.
        expectedSize < 3 -> expectedSize + 1
        // Sizes the map so that expectedSize entries stay under the 0.75 load factor, for example
        // 12 -> 17. From 2^30 upward the division would exceed Int, so the result saturates at
        // Int.MAX_VALUE.
        expectedSize < 1073741824 -> (expectedSize / 0.75F + 1.0F).toInt()
        else -> Int.MAX_VALUE
    }
}

/**
 * For a positive divisor the result always lies in 0 until divisor. A divisor of 0 throws
 * ArithmeticException from %.
 */
fun positiveMod(value: Int, divisor: Int): Int {
    // % keeps the sign of value, so a negative remainder is shifted up. For example, -7 mod 3
    // gives -1, which becomes 2.
    val remainder = value % divisor
    return if (remainder < 0) remainder + divisor else remainder
}

/**
 * Elements on the right replace those with the same key on the left. An empty right side returns
 * this unchanged.
 */
fun CoroutineContext.plusContext(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) element else {
                    // Keep the interceptor last so it is found quickly
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) CombinedContext(removed, element) else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        // If the interceptor was the only element left, the new element goes
                        // before it.
                        if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
                            CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }

/**
 * Reads one zone written in DateTimeZoneBuilder's binary form and gives it the name id. An
 * IOException from truncated or unreadable input reaches the caller.
 */
@Throws(IOException::class)
fun readZone(input: DataInput, id: String): DateTimeZone =
        DateTimeZoneBuilder.readFrom(input, id)

// The top two bits of the first byte select the encoded length and unit.
@Throws(IOException::class)
fun readMillis(input: DataInput): Long {
    val first = input.readUnsignedByte()
    val value: Long
    val unit: Long
    // The top two bits of the first byte pick the format. 1: a 30-bit signed count of minutes in
    // four bytes, built from the low six bits of the first byte (sign-extended by shl 26 shr 2)
    // and the next three bytes. 2: a 38-bit signed count of seconds in five bytes. 3: a raw 8-byte
    // millisecond value follows, and the rest of the first byte is ignored. 0: the low six bits
    // alone are a signed count of 30-minute steps.
    when (first shr 6) {
        1 -> {
            // Examples for format 1: a first byte of 0x40 followed by 00 00 05 gives 5 minutes,
            // which is 300000 ms. 0x7F followed by FF FF FF gives -1 minute, which is -60000 ms.
            val high = (first shl 26 shr 2) or (input.readUnsignedByte() shl 16) or (input.readUnsignedByte() shl 8)
            value = (input.readUnsignedByte() or high).toLong()
            unit = 60000L
        }
        2 -> {
            // shl 58 then shr 26 puts the low six bits of the first byte at bits 32..37 and
            // sign-extends them. The four bytes that follow fill bits 0..31.
            value = (first.toLong() shl 58 shr 26) or
                    (input.readUnsignedByte() shl 24).toLong() or
                    (input.readUnsignedByte() shl 16).toLong() or
                    (input.readUnsignedByte() shl 8).toLong() or
                    input.readUnsignedByte().toLong()
            unit = 1000L
        }
        // This format returns the read long as milliseconds directly, so no unit is applied.
        3 -> return input.readLong()
        else -> {
            // shl 26 then shr 26 sign-extends the six low bits. For example, 0x02 gives 2 *
            // 1800000 = 3600000 ms, and 0x3F gives -1 * 1800000 = -1800000 ms.
            value = (first shl 26 shr 26).toLong()
            unit = 1800000L
        }
    }
    // The largest counts, 2^29 minutes and 2^37 seconds, give about 3.2e13 ms and 1.4e14 ms, so
    // the product always fits in Long.
    return value * unit
}

/**
 * A CompletedExceptionally state is turned into a boxed failure through createFailureResult. Any
 * other state is returned unchanged.
 */
fun <T> recoverResult(state: Any?, uCont: Continuation<T>): Any? =
        if (state is CompletedExceptionally) createFailureResult(state.cause) else state

/**
 * The casts reach java.lang.String.regionMatches. The overload with ignoreCase is used only when
 * case is ignored, and an out-of-range region gives false rather than throwing.
 */
fun String.regionMatchesCompat(
        thisOffset: Int,
        other: String,
        otherOffset: Int,
        length: Int,
        ignoreCase: Boolean
): Boolean {
    return if (!ignoreCase)
        (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
    else
        (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
}

/**
 * Example: in "aXbX", replacing "X" with "--" finds matches at 1 and 3, which give "a--" and then
 * "b--". The search from 4 finds nothing, and the empty tail is appended, giving "a--b--".
 */
fun String.replaceOccurrences(oldValue: String, newValue: String, ignoreCase: Boolean = false): String {
    var occurrenceIndex = indexOf(oldValue, 0, ignoreCase)
    // With no match, the receiver itself is returned and no new string is built.
    if (occurrenceIndex < 0) return this

    val oldValueLength = oldValue.length
    // An empty oldValue matches at every index. A step of at least 1 keeps the search moving, so
    // "ab" with "" -> "-" becomes "-a-b-".
    val searchStep = if (oldValueLength >= 1) oldValueLength else 1
    // This is only a starting capacity, sized for one replacement. A negative value means Int
    // overflow, so it is reported as OutOfMemoryError instead of being passed to StringBuilder.
    val newLengthHint = length - oldValueLength + newValue.length
    if (newLengthHint < 0) throw OutOfMemoryError()
    val stringBuilder = StringBuilder(newLengthHint)

    var i = 0
    do {
        stringBuilder.append(this, i, occurrenceIndex).append(newValue)
        i = occurrenceIndex + oldValueLength
        // This stops after an empty-pattern match at the very end, which would otherwise be found
        // again forever.
        if (occurrenceIndex >= length) break
        // Searching from occurrenceIndex + searchStep skips past the whole match, so replacements
        // never overlap. For example, "aa" in "aaa" matches only at 0.
        occurrenceIndex = indexOf(oldValue, occurrenceIndex + searchStep, ignoreCase)
    } while (occurrenceIndex > 0)
    // The text after the last match is copied unchanged.
    return stringBuilder.append(this, i, length).toString()
}

fun <T> DispatchedTask<T>.resumeTask(delegate: Continuation<T>, undispatched: Boolean) {
    val state = takeState()
    // The state taken from the task becomes a Result: a failure when it holds an exception,
    // otherwise the typed success value.
    val exception = getExceptionalResult(state)
    val result: Result<T> =
            if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult<T>(state))
    if (undispatched) {
        // The undispatched path requires a DispatchedContinuation, because its inner continuation
        // and thread-context token are read directly. Any other delegate fails this cast.
        val dispatched = delegate as DispatchedContinuation<T>
        val continuation = dispatched.continuation
        val countOrElement = dispatched.countOrElement
        val context = continuation.context
        // In the undispatched path the continuation runs on the current thread, so its
        // thread-context elements are installed first.
        val oldValue = updateThreadContext(context, countOrElement)
        val undispatchedCompletion =
                if (oldValue !== NO_THREAD_ELEMENTS) continuation.updateUndispatchedCompletion(context, oldValue) else null
        try {
            dispatched.continuation.resumeWith(result)
        } finally {
            // The previous thread context is restored only when there is no undispatched
            // completion or when it reports that it cleared its saved context. Otherwise it is
            // left for that completion to restore.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        // The dispatched path resumes the delegate as it is, with no thread-context changes here.
        delegate.resumeWith(result)
    }
}

fun safeAdd(value1: Long, value2: Long): Long {
    // Mixed signs can never overflow, so Long.MAX_VALUE + Long.MIN_VALUE gives -1 and passes.
    val sum = value1 + value2
    // Overflow happened exactly when both operands have the same sign and the sum's sign differs.
    // For example, Long.MAX_VALUE + 1 throws.
    if ((value1 xor sum) < 0L && (value1 xor value2) >= 0L) {
        throw ArithmeticException("The calculation caused an overflow: $value1 + $value2")
    }
    return sum
}

/**
 * Both bounds are inclusive, so Int.MIN_VALUE and Int.MAX_VALUE, held as Long, convert unchanged.
 */
fun safeToInt(value: Long): Int {
    // This throws instead of truncating. For example, 2147483648 is rejected.
    if (Int.MIN_VALUE.toLong() > value || value > Int.MAX_VALUE.toLong()) {
        throw ArithmeticException("Value cannot fit in an int: $value")
    }
    return value.toInt()
}

/**
 * Matching is exact and case-sensitive, so "Red" or any unlisted name gives white.
 */
private fun colorFromName(colorName: String): Int {
    return when (colorName) {
        "yellow" -> Color.YELLOW
        "red" -> Color.RED
        "blue" -> Color.BLUE
        "cyan" -> Color.CYAN
        "gray" -> Color.GRAY
        "black" -> Color.BLACK
        "green" -> Color.GREEN
        "magenta" -> Color.MAGENTA
        else -> Color.WHITE
    }
}

fun applyFontPreferences(context: Context, textView: TextView, fixedShadowOffset: Boolean = false) {
    // Nothing is changed unless this preference is on, so the view keeps its existing style,
    // colour and size.
    if (m.useCustomFont(DailyPositiveFocusApplication.getAppContext())) {
        // fontName is read once and also decides the script-font size bump below.
        val fontName = m.getFontFamily(context)
        // An unrecognised font name leaves the current text appearance in place. The colour, size
        // and shadow below are still applied.
        when (fontName) {
            "AudioWide" -> TextViewCompat.setTextAppearance(textView, R.style.Audiowide)
            "Italic" -> TextViewCompat.setTextAppearance(textView, R.style.Italic)
            "TitanOne" -> TextViewCompat.setTextAppearance(textView, R.style.TitanOne)
            "Cursive" -> TextViewCompat.setTextAppearance(textView, R.style.CursiveBolt)
            "PermanentMarker" -> TextViewCompat.setTextAppearance(textView, R.style.PermanentMarker)
            "Niconne" -> TextViewCompat.setTextAppearance(textView, R.style.Niconne)
            "RockSalt" -> TextViewCompat.setTextAppearance(textView, R.style.Rock_Salt)
            "Rye" -> TextViewCompat.setTextAppearance(textView, R.style.Rye)
            "Unna" -> TextViewCompat.setTextAppearance(textView, R.style.Unna)
            "Pacifico" -> TextViewCompat.setTextAppearance(textView, R.style.Pacifico)
            "RegularMontserrat" -> TextViewCompat.setTextAppearance(textView, R.style.Regular_Montserrat)
            "Condensed" -> TextViewCompat.setTextAppearance(textView, R.style.Condensed)
            "Orbitron" -> TextViewCompat.setTextAppearance(textView, R.style.OrbitronBold)
            "MontserratBlack" -> TextViewCompat.setTextAppearance(textView, R.style.Montserrat_Black)
            "YellowTail" -> TextViewCompat.setTextAppearance(textView, R.style.Yellowtail)
            "HennyPenny" -> TextViewCompat.setTextAppearance(textView, R.style.HennyPenny)
            "Casual" -> TextViewCompat.setTextAppearance(textView, R.style.Casual)
            "Griffy" -> TextViewCompat.setTextAppearance(textView, R.style.Griffy)
        }

        // A missing colour setting defaults to the text "white", which colorFromName maps to
        // white.
        textView.setTextColor(colorFromName(m.getStringPreference(context, "PREFERENCES_FONT_COLOR", "white")))

        val isTablet = context.resources.getBoolean(R.bool.isTablet)
        // Script fonts look smaller, so the two smallest sizes are bumped up for them
        val isScriptFont = fontName == "Cursive" || fontName == "Niconne" || fontName == "Unna" ||
                fontName == "YellowTail"
        // Each size index maps to a tablet and a phone value. An unknown index uses 28 on both.
        val textSize = when (m.getFontSize(context)) {
            // Examples: a phone at size index 1 gets 34 with Cursive and 28 with Italic. A tablet
            // at index 3 gets 78 for any font.
            0 -> if (isScriptFont) (if (isTablet) 30.0F else 26.0F) else (if (isTablet) 24.0F else 18.0F)
            1 -> if (isScriptFont) (if (isTablet) 40.0F else 34.0F) else (if (isTablet) 32.0F else 28.0F)
            2 -> if (isTablet) 58.0F else 48.0F
            3 -> if (isTablet) 78.0F else 58.0F
            else -> 28.0F
        }
        // The setter takes scaled sp units, so the system font scale still applies.
        textView.textSize = textSize

        if (m.useTextShadow(context)) {
            // When the shadow colour is unset, it defaults to the text "black".
            val shadowColor = colorFromName(m.getStringPreference(context, "PREFERENCES_FONT_SHADOW_COLOR", "black"))
            // Example: a phone at size index 2 gets offset 3 and draws the shadow at dx = dy = -3
            // px.
            val shadowOffset = when (m.getFontSize(context)) {
                0 -> 1.0F
                1 -> if (context.resources.getBoolean(R.bool.isTablet)) 1.0F else 2.0F
                2 -> if (context.resources.getBoolean(R.bool.isTablet)) 2.0F else 3.0F
                3 -> if (context.resources.getBoolean(R.bool.isTablet)) 3.0F else 4.0F
                else -> if (context.resources.getBoolean(R.bool.isTablet)) 1.0F else 2.0F
            }
            val shadowRadius = if (context.resources.getBoolean(R.bool.isTablet)) 1.0F else 2.0F
            // The shadow is offset up and to the left. A fixed offset always uses -2, whatever the
            // size.
            val shadowDelta = if (fixedShadowOffset) -2.0F else 0 - shadowOffset
            textView.setShadowLayer(shadowRadius, shadowDelta, shadowDelta, shadowColor)
        } else {
            // A zero radius removes any earlier shadow.
            textView.setShadowLayer(0.0F, 0.0F, 0.0F, Color.BLACK)
        }
    }
}

fun applyThemeFont(context: Context, textView: TextView, theme: Int) {
    // The style goes on first, so the shadow and colour set after it replace any that the style
    // defines.
    TextViewCompat.setTextAppearance(textView, getFontStyle(theme))
    // Themes not listed here get no shadow.
    val hasShadow = when (theme) {
        10, 11, 12, 13, 14, 15, 16, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28,
        30, 31, 32, 33, 34, 36, 37, 38 -> true
        else -> false
    }
    // Example: theme 13 gets the TitanOne style and a blue shadow. Its radius is 2 on tablets and
    // 1 on phones, with an offset of -2 in both directions.
    if (hasShadow) {
        val shadowColor = when (theme) {
            9, 17, 22 -> Color.RED
            11, 19, 34 -> Color.MAGENTA
            13, 23, 24, 25, 31 -> Color.BLUE
            27 -> Color.GREEN
            else -> Color.BLACK
        }
        textView.setShadowLayer(
                if (context.resources.getBoolean(R.bool.isTablet)) 2.0F else 1.0F,
                -2.0F,
                -2.0F,
                shadowColor
        )
    } else {
        // A zero radius clears any shadow left on the same view by an earlier theme.
        textView.setShadowLayer(0.0F, 0.0F, 0.0F, Color.WHITE)
    }
    textView.setTextColor(Color.WHITE)
    // Theme 0 runs last so that it overrides the shadow and white text set above with the
    // preferred text colour.
    if (theme == 0) {
        textView.setShadowLayer(0.0F, 0.0F, 0.0F, Color.WHITE)
        // getThemeTextColor returns a resolved colour value, which is what setTextColor needs, not
        // a resource id.
        textView.setTextColor(getThemeTextColor(context))
    }
}

fun addSuppressedException(target: Throwable, exception: Throwable) {
    // An exception is never added as suppressed to itself.
    if (target !== exception) {
        // IMPLEMENTATIONS supplies the platform's way of adding suppressed exceptions.
        IMPLEMENTATIONS.addSuppressed(target, exception)
    }
}

fun applyTypefaceStyle(paint: TextPaint, typeface: Typeface?, style: Int) {
    if (style > 0) {
        // A null typeface starts from the default family.
        val styledTypeface = if (typeface == null) Typeface.defaultFromStyle(style) else Typeface.create(typeface, style)
        // The paint takes the styled typeface even when that typeface lacks part of the style. The
        // fake flags below fill the gap.
        paint.typeface = styledTypeface
        // Fake whatever style the typeface itself cannot provide
        val missingStyle = (styledTypeface?.style ?: 0).inv() and style
        paint.isFakeBoldText = (missingStyle and Typeface.BOLD) != 0
        paint.textSkewX = if ((missingStyle and Typeface.ITALIC) != 0) -0.25F else 0.0F
    } else {
        // With no style requested, any fake bold or skew already set on the paint is left as it
        // was.
        paint.typeface = typeface ?: Typeface.defaultFromStyle(style)
    }
}

/**
 * asList wraps the array without copying, so writes to the array show through the list, and the
 * list's size is fixed.
 */
fun <T> Array<out T>.asListView(): List<T> = asList()

/**
 * Example: a null family with index 2 and BOLD gives bold serif. Index 0 with BOLD gives the
 * default bold typeface.
 */
fun createTypeface(familyName: String?, typefaceIndex: Int, style: Int): Typeface {
    var typeface: Typeface? = null
    if (familyName != null) {
        typeface = Typeface.create(familyName, style)
        if (typeface != null) {
            return typeface
        }
    }
    // This is used when familyName is null or cannot be created. An index other than 1..3 passes
    // null, which gives the default family in the requested style.
    when (typefaceIndex) {
        1 -> typeface = Typeface.SANS_SERIF
        2 -> typeface = Typeface.SERIF
        3 -> typeface = Typeface.MONOSPACE
    }
    return Typeface.create(typeface, style)
}

fun <T> Iterator<T>.asSequence(): Sequence<T> {
    val sequence: Sequence<T> = object : Sequence<T> {
        // Every call returns the same receiver iterator, so the result is limited to one pass. A
        // second iteration of the wrapper throws IllegalStateException.
        override fun iterator(): Iterator<T> = this@asSequence
    }
    // The sequence can only be iterated once
    return if (sequence is ConstrainedOnceSequence<*>) sequence else ConstrainedOnceSequence(sequence)
}

/**
 * The receiver is copied first, so its own order is kept. Collections.shuffle uses its default
 * Random source.
 */
fun <T> Iterable<T>.shuffled(): List<T> {
    val list = toMutableList()
    Collections.shuffle(list)
    return list
}

/**
 * Returns the width of the widest line; for example, line widths 40, 120 and 80 give 120. A null
 * layout or one with no lines gives 0.
 */
fun maxLineWidth(layout: Layout?): Float {
    if (layout == null) return 0f
    var textWidth = 0f
    for (lineIndex in 0 until layout.lineCount) {
        textWidth = max(textWidth, layout.getLineWidth(lineIndex))
    }
    return textWidth
}

/**
 * Collections.sort uses natural order and is stable, so equal elements keep their relative order.
 */
fun <T : Comparable<T>> MutableList<T>.sortInPlace() {
    // Lists with 0 or 1 elements are already sorted, so sorting is skipped.
    if (size > 1) {
        Collections.sort(this)
    }
}

fun computeTextWidth(maxWidth: Float, bounds: Rect?, maxWidth2: Int, padding: Float): Float {
    // This is the bounds width, or maxWidth2 when bounds is null, minus padding on both sides,
    // capped at maxWidth and never below 80. For example, a width of 400 with padding 20 and
    // maxWidth 300 gives 300.
    return max(80f, min(maxWidth, (bounds?.run {
        // When the padded width drops low, the floor applies. For example, bounds 100 wide with
        // padding 20 leave 60, which is raised to 80.
        right - left
    } ?: maxWidth2).toFloat() - (2 * padding)))
}

fun <T> Continuation<Unit>.startCoroutineSafely(completion: Continuation<T>) {
    try {
        // A failure while starting is sent to the completion instead of being thrown to the
        // caller.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // Nothing is thrown from here. The caller sees the failure only through completion.
        completion.resumeWithException(e)
    }
}

/**
 * The range matches Character.MIN_RADIX to MAX_RADIX. The radix is returned so that the call can
 * be used inline as an argument.
 */
fun checkRadix(radix: Int): Int {
    if (radix !in 2..36) {
        throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
    }
    return radix
}

fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
        receiver: R,
        completion: Continuation<T>
) {
    try {
        // The coroutine is intercepted before the first resume, so its first step runs through the
        // context's dispatcher. The null means there is no cancellation callback.
        createCoroutineUnintercepted(receiver, completion).intercepted()
                .resumeCancellableWith(Result.success(Unit), null)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}

fun CharSequence.chunked(size: Int): List<String> {
    // A size of 0 or below throws IllegalArgumentException. An empty sequence gives an empty list.
    require(size > 0) { "size $size must be greater than zero." }
    val thisSize = length
    // The extra slot is for a shorter final chunk.
    val resultCapacity = thisSize / size + if (thisSize % size == 0) 0 else 1
    // Example: length 5 with size 2 gives a capacity of 2 + 1 = 3.
    val result = ArrayList<String>(resultCapacity)
    var index = 0
    // The index >= 0 and end >= 0 checks stop Int overflow near Int.MAX_VALUE. The last chunk may
    // be shorter, so "abcde" with size 2 gives ab, cd, e.
    while (index >= 0 && thisSize > index) {
        // end can wrap to a negative value when index is near Int.MAX_VALUE. It is then clamped to
        // thisSize, and the loop ends on the negative index.
        val end = index + size
        val coercedEnd = if (end >= 0 && end <= thisSize) end else thisSize
        result.add(subSequence(index, coercedEnd).toString())
        index = end
    }
    return result
}

fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(
        receiver: R,
        block: suspend R.() -> T
): Any? {
    // The block runs directly on the caller's thread. A thrown exception becomes a
    // CompletedExceptionally state rather than escaping here.
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    // A suspended block finishes later through this coroutine as its continuation, so nothing more
    // is done here.
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // makeCompletingOnce moves the coroutine towards completion with the block's result, which may
    // be an exception state.
    val state = makeCompletingOnce(result)
    // If children are still running, the result is not final yet and the caller sees a suspension.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // A failed completion is rethrown to the caller. A successful one is unboxed to its plain
    // value.
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

/**
 * Examples with the range 0..10: 15 gives 10, -3 gives 0, and 7 is returned unchanged.
 */
fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An empty range throws, even when the value could be returned unchanged.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * The ignore-case path compares prefix.length characters from index 0, so a prefix longer than the
 * string gives false.
 */
fun String.startsWith(prefix: String, ignoreCase: Boolean = false): Boolean {
    return if (!ignoreCase)
        (this as java.lang.String).startsWith(prefix)
    else
        regionMatchesCompat(0, prefix, 0, prefix.length, ignoreCase)
}

/**
 * Gives the exact size of a Collection without iterating. For any other Iterable it gives the
 * caller's guess, such as an initial list capacity.
 */
fun <T> Iterable<T>.collectionSizeOrDefault(default: Int): Int =
        if (this is Collection<*>) this.size else default

public fun getLongProperty(name: String, default: Long, min: Long, max: Long): Long {
    // A missing or unreadable property gives the default. A value that cannot be parsed or is out
    // of range throws IllegalStateException.
    val value = getSystemProperty(name) ?: return default
    val parsed = value.toLongOrNull()
            ?: error("System property '$name' has unrecognized value '$value'")
    // The bounds are inclusive. Example with the range 1..10: "5" gives 5, while "0" or "abc"
    // throws.
    if (parsed !in min..max) {
        error("System property '$name' should be in range $min..$max, but is '$parsed'")
    }
    return parsed
}

/**
 * Example: startIndex 1 and endIndex 3 copy source elements 1 and 2 into destination positions 0
 * and 1 with the default offset.
 */
fun Array<out Any?>.copyInto(
        destination: Array<Any?>,
        destinationOffset: Int = 0,
        startIndex: Int = 0,
        endIndex: Int = size
): Array<Any?> {
    // endIndex is exclusive. Bad ranges throw from System.arraycopy.
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
    return destination
}

/**
 * Returns null both for an unset property and when a security manager forbids the read, so callers
 * cannot tell the two apart.
 */
fun getSystemProperty(key: String): String? {
    return try {
        System.getProperty(key)
    } catch (e: SecurityException) {
        null
    }
}

fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
        receiver: R,
        completion: Continuation<T>
): Continuation<Unit> {
    // Compiled suspend lambdas already provide create(). Any other suspend function is wrapped in
    // a hand-written state machine.
    return if (this is BaseContinuationImpl)
        // create builds a fresh state machine bound to receiver and completion.
        create(receiver, completion)
    else {
        createCoroutineFromSuspendFunction(completion) {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, it)
        }
    }
}

/**
 * The default minimum of 1 means that 0 and negative values are rejected unless a caller passes a
 * lower min.
 */
fun getIntPropertyDefault(
        name: String,
        default: Int,
        min: Int = 1,
        max: Int = Int.MAX_VALUE
): Int {
    // min and max are Int bounds, so the parsed value always fits when converted back to Int.
    return getLongProperty(name, default.toLong(), min.toLong(), max.toLong()).toInt()
}

private inline fun <R, T> (suspend R.() -> T).createCoroutineFromSuspendFunction(
        completion: Continuation<T>,
        crossinline block: (Continuation<T>) -> Any?
): Continuation<Unit> {
    val context = completion.context
    // RestrictedContinuationImpl is used for an EmptyCoroutineContext, and ContinuationImpl is
    // used when there is a context to carry.
    return if (context === EmptyCoroutineContext) {
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        // Label 0 is the first resume and runs the block. Label 1 is the resume
                        // after the block suspended and delivers its result. Any further resume is
                        // an error.
                        0 -> {
                            label = 1
                            result.getOrThrow() // Rethrow exception if trouble
                            // If the block suspends, it returns COROUTINE_SUSPENDED, and a later
                            // resume enters label 1 with its result.
                            block(this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow() // Rethrow exception if trouble
                        }
                        else -> error("This coroutine had already completed")
                    }
        }
    } else {
        // ContinuationImpl keeps the context, so intercepted() can find the interceptor in it.
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow() // Rethrow exception if trouble
                            block(this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow() // Rethrow exception if trouble
                        }
                        else -> error("This coroutine had already completed")
                    }
        }
    }
}

/**
 * Result.Failure is the boxed form that Result stores for an error. The value is returned untyped
 * so it can be used directly as a raw result.
 */
fun createFailureResult(exception: Throwable): Any = Result.Failure(exception)

/**
 * Same as getLongProperty with default bounds of 1 to Long.MAX_VALUE, so 0 is rejected.
 */
fun getLongPropertyDefault(
        name: String,
        default: Long,
        min: Long = 1L,
        max: Long = Long.MAX_VALUE
): Long {
    return getLongProperty(name, default, min, max)
}

fun buildStaticLayout(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        align: Layout.Alignment,
        spacingMult: Float
): StaticLayout = PromptUtils.createStaticTextLayout(text, paint, width, align, spacingMult)

fun Result<*>.throwIfFailure() {
    // value is Result's raw content. A success holds the plain value, so nothing is thrown for it.
    val resultValue = value
    if (resultValue is Result.Failure) throw resultValue.exception
}

fun deleteSavedFiles(fileSavedClass: FileBackupPair): Boolean {
    // Each file is tried on its own. The result is true if at least one of them was deleted.
    var saveSuccess = false
    // A null name is skipped, and a file that does not exist makes delete return false.
    if (fileSavedClass.fileName != null) {
        if (File(fileSavedClass.fileName).delete()) {
            Timber.d("deleteFiles FileSavedClass deleted: %s", fileSavedClass.fileName)
            saveSuccess = true
        }
    }
    if (fileSavedClass.backupFileName != null) {
        if (File(fileSavedClass.backupFileName).delete()) {
            Timber.d("deleteFiles backupFileName deleted: %s", fileSavedClass.backupFileName)
            saveSuccess = true
        }
    }
    return saveSuccess
}

fun tintMenuIcon(context: Context, item: MenuItem) {
    val normalDrawable = item.icon
    // Items without an icon are left untouched.
    if (normalDrawable != null) {
        // The wrapper lets DrawableCompat tint older drawables. mutate gives the icon its own
        // state, so the white tint does not reach other uses of the same resource.
        val wrapDrawable = DrawableCompat.wrap(normalDrawable)
        normalDrawable.mutate()
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, R.color.white))
        item.icon = wrapDrawable
    }
}

fun deleteFile(fileName: String): Boolean {
    var saveSuccess = false
    // Only a successful delete is logged. A missing file or a failed delete returns false without
    // logging.
    if (File(fileName).delete()) {
        Timber.d("deleteFiles deleted: %s", fileName)
        saveSuccess = true
    }
    return saveSuccess
}

/**
 * A continuation's own toString may throw, so the fallback prints the class name with the same
 * identity hash.
 */
fun toStringSafe(continuation: Continuation<*>): String =
        if (continuation is DispatchedContinuation<*>) continuation.toString()
        else try {
            "$continuation@${hexAddress(continuation)}"
        } catch (t: Throwable) {
            "${continuation::class.java.name}@${hexAddress(continuation)}"
        }

fun equalsChar(char1: Char, char2: Char, ignoreCase: Boolean): Boolean {
    // Chars are compared in upper case and then lower case, because some characters match in only
    // one of the two forms.
    if (char1 == char2) return true
    if (!ignoreCase) return false
    val upper1 = Character.toUpperCase(char1)
    val upper2 = Character.toUpperCase(char2)
    // Example: 'a' and 'A' match when case is ignored and differ otherwise.
    return upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(upper2)
}

fun <T> Sequence<T>.toListCopy(): List<T> {
    val list = mutableListOf<T>()
    for (item in this) list.add(item)
    // The sequence is consumed once, in order.
    return list.optimizeReadOnlyList()
}

/**
 * Examples: null with null gives true, and null with anything else gives false, before equals is
 * ever called.
 */
fun Any?.safeEquals(other: Any?): Boolean {
    if (this === other) return true
    if (this == null || other == null) return false
    return equals(other)
}

fun <T> Result<T>.toCancellableResult(onCancellation: ((cause: Throwable) -> Unit)?): Any? {
    return when (val exception = exceptionOrNull()) {
        null -> {
            // Example: a success of 5 with no callback returns 5 itself. With a callback, it
            // returns a CompletedWithCancellation holding 5.
            if (onCancellation != null)
                // A callback is kept with the value only when one is given. Failures are always
                // marked as not yet handled.
                CompletedWithCancellation(
                        result = getOrNull(),
                        onCancellation = onCancellation
                ) else getOrNull()
        }
        else -> CompletedExceptionally(
                cause = exception,
                handled = false
        )
    }
}

fun String.equalsOrIgnoreCase(other: String, ignoreCase: Boolean): Boolean {
    if (!ignoreCase)
        return this == other
    else
        return this.equals(other, ignoreCase = true)
}

/**
 * FieldUtils.verifyValueBounds throws IllegalFieldValueException when value is outside min..max,
 * bounds included.
 */
fun checkIndexRange(field: DateTimeField, value: Int, min: Int, max: Int) {
    FieldUtils.verifyValueBounds(field, value, min, max)
}

fun getThemeBackgroundRes(context: Context, theme: Int): Int {
    return when (theme) {
        // Theme 0 returns a color resource and the other themes return drawables, so callers must
        // accept both kinds. Unknown themes use the first background.
        0 -> {
            // Theme 0 follows the value from m.getTheme: 3 gives dark_theme_on_surface, and an
            // unknown value gives purple_500.
            val prefTheme = m.getTheme(context)
            when {
                prefTheme == 0 -> R.color.purple_window
                prefTheme == 1 -> R.color.blue_window
                prefTheme == 2 -> R.color.yellow_window
                prefTheme == 3 -> R.color.dark_theme_on_surface
                else -> R.color.purple_500
            }
        }
        1 -> R.drawable.theme_first_background
        2 -> R.drawable.theme_second_background
        3 -> R.drawable.theme_third_background
        4 -> R.drawable.theme_fourth_background
        5 -> R.drawable.theme_fifth_background
        6 -> R.drawable.theme_sixth_background
        7 -> R.drawable.theme_seventh_background
        8 -> R.drawable.theme_eight_background
        9 -> R.drawable.theme_new_lyijykyna2
        10 -> R.drawable.dog_theme
        11 -> R.drawable.theme_new_sydan_book
        12 -> R.drawable.rose_theme
        13 -> R.drawable.tree_theme
        14 -> R.drawable.tree2_theme
        15 -> R.drawable.theme_bg_part2_1
        16 -> R.drawable.theme_bg_part2_2
        17 -> R.drawable.theme_bg_part2_3
        18 -> R.drawable.theme_bg_part2_4
        19 -> R.drawable.theme_bg_part2_5
        20 -> R.drawable.theme_bg_part2_6
        21 -> R.drawable.theme_bg_part2_7
        22 -> R.drawable.theme_bg_part2_8
        23 -> R.drawable.theme_bg_part2_9
        24 -> R.drawable.theme_bg_part2_24
        25 -> R.drawable.theme_bg_part2_11
        26 -> R.drawable.theme_bg_part2_12
        27 -> R.drawable.theme_bg_part2_13
        28 -> R.drawable.theme_bg_part2_14
        29 -> R.drawable.theme_bg_part2_15
        30 -> R.drawable.theme_bg_part2_16
        31 -> R.drawable.theme_bg_part2_17
        32 -> R.drawable.theme_bg_part2_18
        33 -> R.drawable.theme_bg_part2_19
        34 -> R.drawable.theme_bg_part2_20
        35 -> R.drawable.theme_bg_part2_21
        36 -> R.drawable.theme_bg_part2_22
        37 -> R.drawable.theme_bg_part2_23
        38 -> R.drawable.theme_bg_part2_10
        else -> R.drawable.theme_first_background
    }
}

/**
 * Unlike getThemeColor, this returns a resolved colour value, ready for setTextColor.
 */
fun getThemeTextColor(context: Context): Int {
    val prefTheme = m.getTheme(context)
    return when {
        prefTheme == 0 -> ContextCompat.getColor(context, R.color.purple_background_text)
        prefTheme == 1 -> ContextCompat.getColor(context, R.color.blue_background_text)
        prefTheme == 2 -> ContextCompat.getColor(context, R.color.yellow_background_text)
        prefTheme == 3 -> ContextCompat.getColor(context, R.color.dark_background_text)
        else -> ContextCompat.getColor(context, R.color.purple_toolbar)
    }
}

/**
 * An unknown card type returns a color resource id rather than a drawable, so the caller must
 * accept both. Card types 10 and 120 share one icon.
 */
fun getAffirmationDrawable(cardType: Int): Int =
        when (cardType) {
            1 -> R.drawable.morning
            2 -> R.drawable.beforesleep
            3 -> R.drawable.timetogosleep
            4 -> R.drawable.beforebreakfast
            5 -> R.drawable.beforelunch
            6 -> R.drawable.before_dinner
            7 -> R.drawable.beforework
            8 -> R.drawable.afterlunch
            9 -> R.drawable.afterwork
            11 -> {
                // The choice depends only on the API level, with the plain icon used below API 21.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    R.drawable.ic_baseline_create_24
                } else {
                    R.drawable.ic_baseline_create_primary_24
                }
            }
            10 -> R.drawable.info_icon_color_by_theme
            120 -> R.drawable.info_icon_color_by_theme
            99 -> R.drawable.affirmations_category
            100, 105 -> R.drawable.affirmations_random
            107 -> R.drawable.affirmations_positive_thinking
            108 -> R.drawable.affirmations_be_happy
            109 -> R.drawable.affirmations_love_your
            110 -> R.drawable.affirmations_smile_more
            111 -> R.drawable.affirmations_inner_peace
            112 -> R.drawable.affirmations_plan
            113 -> R.drawable.affirmations_achieving_goals
            114 -> R.drawable.affirmations_stop
            115 -> R.drawable.affirmations_think_big
            116 -> R.drawable.affirmations_money
            117 -> R.drawable.affirmations_health
            118 -> R.drawable.affirmations_love
            119 -> R.drawable.affirmations_weight_loss
            104, 106 -> R.drawable.affirmations_own
            else -> R.color.purple_500
        }

/**
 * The identity hash in the same hex form that Object.toString uses. It is not a memory address,
 * and two objects may share it.
 */
fun hexAddress(value: Any?): String = Integer.toHexString(System.identityHashCode(value))

fun Context.createMoodIcon(): Icon = Icon.createWithResource(this, R.drawable.ic_baseline_mood_24)

/**
 * Anonymous classes have an empty simple name, so they print as empty text.
 */
val Any?.simpleNameOrNull: String get() = if (this == null) "null" else this::class.java.simpleName

val Any.classSimpleName: String get() = this::class.java.simpleName

/** Returns the boxed Java class for a primitive [KClass], otherwise its Java class. */
public val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val name = java.name
        // Example: the class for int maps to java.lang.Integer. A non-primitive class such as
        // String is returned unchanged.
        if (java.isPrimitive) {
            // Any other primitive name returns the class as it is.
            return when (name) {
                "long"     -> JavaLong::class.java
                "int"      -> JavaInteger::class.java
                "short"    -> JavaShort::class.java
                "byte"     -> JavaByte::class.java
                "double"   -> JavaDouble::class.java
                "boolean"  -> JavaBoolean::class.java
                "float"    -> JavaFloat::class.java
                "char"     -> JavaCharacter::class.java
                "void"     -> JavaVoid::class.java
                else       -> java
            } as Class<T>
        } else {
            return java
        }
    }
