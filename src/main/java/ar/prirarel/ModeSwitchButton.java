/*
 * A rounded white button with centered black text toggles the view mode between "3D" and "AR" on
 * each click. Its label always shows the mode a click would switch to. currentMode holds the
 * state, and the listener, when set, receives the new mode.
 */
package ar.prirarel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 表示モード ("3D" / "AR") の切り替えボタン。ボタンには切り替え先のモードを表示する。
 */
public final class ModeSwitchButton extends TextView implements View.OnClickListener {

    public interface Listener {
        void onModeChanged(String mode);
    }

    public Listener listener;

    /**
     * 現在の表示モード。ARActivity は常に "3D" で始まる。
     */
    public String currentMode = "3D";

    public ModeSwitchButton(Context context, float density) {
        super(context);
        // The 60 × 30 size is scaled by density, for example 120 × 60 pixels at density 2.
        setLayoutParams(new FrameLayout.LayoutParams((int) (60 * density), (int) (30 * density)));
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * density);
        background.setColor(Color.WHITE);
        setBackground(background);
        setText("AR");
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String next = currentMode.equals("3D") ? "AR" : "3D";
        currentMode = next;
        // The label is the opposite of next, so after switching to AR the button reads 3D.
        setText(next.equals("3D") ? "AR" : "3D");
        if (listener != null) {
            listener.onModeChanged(next);
        }
    }
}
