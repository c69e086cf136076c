/*
 * A plain ImageView subclass that only adds a constructor taking a context.
 */
package ar.prirarel;

import android.content.Context;
import android.widget.ImageView;

/**
 * 画像を表示するためのビューコンポーネント<br>
 */
public final class PlaceholderImageView extends ImageView {

    /**
     * コンストラクタ
     *
     * @param context アプリコンテキスト
     */
    public PlaceholderImageView(Context context) {
        super(context);
    }
}
