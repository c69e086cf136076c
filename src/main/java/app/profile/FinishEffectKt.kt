/*
 * Plays a Lottie effect from a raw resource and reports when it ends, and separately runs a short
 * two-pulse vibration. FinishAnimation loads the composition, animates its progress through one
 * play, and calls back once progress reaches 1. vibrateDevice gets the system Vibrator, starts a
 * one-shot waveform and returns the vibrator, so the caller can hold it or cancel it.
 */
package app.profile

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.core.content.ContextCompat.getSystemService
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import jp.co.lorrefen.kifutown.R

@Composable
fun FinishAnimation(
    modifier: Modifier = Modifier,
    onFinishAnimation: () -> Unit
) {
    val composition = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.chosen_effect))

    val progressState by animateLottieCompositionAsState(
        composition = composition.value
    )

    LottieAnimation(
        composition = composition.value,
        modifier = modifier,
        alignment = Alignment.TopCenter,
        contentScale = ContentScale.Crop
    )

    // Progress is 1f only after the play ends, but this check runs during composition, so the
    // callback fires again on each recomposition while progress stays at 1f.
    if (progressState == 1f) {
        onFinishAnimation()
    }
}

fun vibrateDevice(context: Context): Vibrator? {
    val vibrator = getSystemService(context, Vibrator::class.java)

    // Vibrateリズム（Wait,Vibrate,Wait,Vibrate...）
    val vibrateTimings = longArrayOf(100, 200, 150, 400)
    // 待ち時間=0、振動強度=デフォルト
    val amplitudes = intArrayOf(0, VibrationEffect.DEFAULT_AMPLITUDE, 0, VibrationEffect.DEFAULT_AMPLITUDE)
    val repeat = -1  // -1: 繰り返しなし

    // API 26 and later take the amplitude array, where 0 marks a wait. Older versions take only
    // the timings, which alternate off and on, starting with the 100 ms wait.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val effect = VibrationEffect.createWaveform(
            vibrateTimings,
            amplitudes,
            repeat
        )
        vibrator?.vibrate(effect)
    } else {
        @Suppress("DEPRECATION")
        vibrator?.vibrate(vibrateTimings, repeat)
    }
    // This is null when the device has no Vibrator service, and then nothing vibrates.
    return vibrator
}
