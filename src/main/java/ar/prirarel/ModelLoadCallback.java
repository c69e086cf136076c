/*
 * Completes an ArModelView's model load. The spinner is removed first whatever the outcome. On
 * success the renderable is stored in the view and its spin animation started; errors from loading
 * or from the animation are only logged.
 */
package ar.prirarel;

import android.widget.ProgressBar;

import java.util.function.BiConsumer;

import logging.Logger;

/**
 * 3dモデルの読み込み完了を受け取り、スピナーを外してモデルを表示する
 */
public final class ModelLoadCallback implements BiConsumer<Object, Throwable> {

    private final ArModelView view;
    private final ProgressBar spinner;

    public ModelLoadCallback(ArModelView view, ProgressBar spinner) {
        this.view = view;
        this.spinner = spinner;
    }

    @Override
    public void accept(Object renderable, Throwable error) {
        view.removeView(spinner);
        if (error != null) {
            Logger.error(error.getMessage());
            return;
        }
        view.renderable = renderable;
        try {
            view.playSpinAnimation();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }
}
