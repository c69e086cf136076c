/*
 * Paint whose setAlpha clamps the value to 0 to 255 on every API level and which leaves text
 * locales unchanged.
 */
package ui.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public final class AlphaPaint extends Paint {
	public AlphaPaint() {}

	public AlphaPaint(int flags) {
		super(flags);
	}

	public AlphaPaint(PorterDuff.Mode mode) {
		// Flag 1 is Paint.ANTI_ALIAS_FLAG, set together with the transfer mode.
		super(1);
		setXfermode(new PorterDuffXfermode(mode));
	}

	@Override
	public final void setAlpha(int alpha) {
		// Below API 30 the clamped alpha replaces the color's top byte and RGB is kept:
		// setAlpha(300) on 0x80123456 gives 0xFF123456.
		if(Build.VERSION.SDK_INT < 30) {
			final int color = getColor();
			this.setColor(
					(Math.min(255, Math.max(0, alpha)) << 24) |
							(color & 0x00FF_FFFF)
			);
		} else {
			super.setAlpha(Math.min(255, Math.max(0, alpha)));
		}
	}

	// Locale changes are ignored.
	@Override
	public final void setTextLocales(@NonNull LocaleList localeList) {

	}
}
