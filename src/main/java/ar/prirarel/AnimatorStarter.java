/*
 * Wraps an ObjectAnimator in a Runnable so it can be posted to a Handler; running it just starts
 * that animation.
 */
package ar.prirarel;

import android.animation.ObjectAnimator;

/**
 * ARオブジェクトの回転アニメーション開始ためのヘルパクラス
 */
public final class AnimatorStarter implements Runnable {


    /**
     * 回転アニメーション
     */
    public final ObjectAnimator animator;

    /**
     * コンストラクタ
     *
     * @param animator 開始するアニメーション
     */
    public AnimatorStarter(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.start();
    }
}
