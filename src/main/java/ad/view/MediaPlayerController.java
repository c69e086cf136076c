package ad.view;

import android.content.Context;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.elvovia.ad.a_2;
import com.elvovia.ad.internal.o_2;

import java.io.File;

import model.AdResponse;

/** A movie creative: plays the slot's stored movie while shown and visible. */
public final class MediaPlayerController extends AdContainerView {
    public final VideoView videoView;
    public boolean shown;
    public boolean prepared;

    public MediaPlayerController(@NonNull Context context, @NonNull AdSdkConfig adSdkConfig, @NonNull AdResponse adData,
                                 @NonNull o_2 internalState, @NonNull a_2 adSession) {
        super(context, adData, internalState, adSession);
        this.videoView = new VideoView(context);
        File file;
        synchronized (AdSdk.getInstance().storage.lock) {
            file = AdSdk.getInstance().storage.lookup(adData.creative.resource);
        }
        if (file != null) {
            videoView.setVideoPath(file.getPath());
        }
        videoView.setOnPreparedListener(mp -> {
            prepared = true;
            refreshState();
        });
        videoView.setOnCompletionListener(mp -> adSession.viewThrough());
        adLayout.addView(videoView, adLayout.childLayoutParams);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        setVisible(visible);
    }

    @Override
    public int getWidthSpec() {
        return adData.creative.resource.width;
    }

    @Override
    public int getHeightSpec() {
        return adData.creative.resource.height;
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public boolean isLoaded() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return prepared && !videoView.isPlaying();
    }

    @Override
    public void onShown() {
        shown = true;
        refreshState();
    }

    @Override
    public void onHidden() {
        shown = false;
        refreshState();
    }

    @Override
    public void onReset() {
        videoView.seekTo(0);
    }

    @Override
    public void refreshState() {
        if (shown && visible) {
            videoView.start();
        } else if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        videoView.stopPlayback();
    }
}
