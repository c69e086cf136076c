/*
 * Gathers several single-method callbacks into one class, and the int kind fixed at construction
 * picks the branch in its two bundle-restoring methods, so each instance acts as a creator for one
 * type. In fromBundle, kind 1 rebuilds an ad configuration from a stored URI and any other kind
 * rebuilds track-selection parameters. fromBundle_2 uses one factory for kind 5 and another for
 * every other kind. The remaining methods ignore kind: they adjust a selection to paragraph
 * boundaries, signal loaded keys to a DRM dispatcher, test strings for being non-empty, delegate
 * JSON entry reading and score codecs.
 */
package app.bridge;

import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.common.Bundleable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionParameters;

import com.applovin.exoplayer2.ba_2;

import codec.CodecInfo;
import codec.CodecUtil;
import drm.DrmEvents;
import function.Function;
import mediautil.Consumer;
import mediautil.Util;
import reportjson.ReportJsonTransform;

import java.util.Objects;
import java.util.regex.Pattern;

public final class BundleDecoder implements SelectionAdjustment, Bundleable.Creator, Consumer, CodecUtil.ScoreProvider,
        com.applovin.exoplayer2.g_2.a_2, ReportJsonTransform.ObjectParser, Function {
    /**
     * Set once in the constructor and never changed; only fromBundle and fromBundle_2 read it, and
     * any value they don't name falls to their default branch.
     */
    public final int kind;

    public BundleDecoder(int kind) {
        this.kind = kind;
    }

    @Override // bridge.SelectionAdjustment
    public final ViewEventListeners convert(SelectionLayout layout) {
        // Hands the whole adjustment to adjustToBoundaries, with paragraphs as the boundary unit.
        return SelectionAdjustments.adjustToBoundaries(layout, SelectionAdjustment.Companion.ParagraphBoundary.INSTANCE);
    }

    @Override // mediautil.Consumer
    public final void accept(Object obj) {
        ((DrmEvents.Dispatcher) obj).keysLoaded();
    }

    @Override // function.Function
    public final Object apply(Object obj) {
        // Returns a Boolean, so an empty string is the only String that gives false; a non-String
        // argument fails the cast.
        return ((String) obj).length() > 0;
    }

    @Override // reportjson.ReportJsonTransform.ObjectParser
    public final Object readJson(JsonReader jsonReader) {
        return ReportJsonTransform.readEntry(jsonReader);
    }

    @Override // androidx.media3.common.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 1:
                // The URI is required, so a bundle without it fails with NullPointerException
                // instead of yielding a configuration with no URI.
                Uri uri = (Uri) bundle.getParcelable(MediaItem.AdsConfiguration.b);
                Objects.requireNonNull(uri);
                MediaItem.AdsConfiguration.Builder builder = new MediaItem.AdsConfiguration.Builder();
                builder.a = uri;
                return new MediaItem.AdsConfiguration(builder);
            default:
                TrackSelectionParameters defaults = TrackSelectionParameters.A;
                // Every field is read by the builder's Bundle constructor, so missing keys are
                // handled there.
                TrackSelectionParameters.Builder parametersBuilder = new TrackSelectionParameters.Builder(bundle);
                return new TrackSelectionParameters(parametersBuilder);
        }
    }

    @Override // codec.CodecUtil.ScoreProvider
    public final int getScore(Object obj) {
        CodecInfo codecInfo = (CodecInfo) obj;
        Pattern pattern = CodecUtil.PROFILE_PATTERN;
        String name = codecInfo.name;
        // Names with either prefix score 1 on any SDK level, for example a name starting with
        // c2.android.
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }
        // Only below SDK 26 does the raw MTK audio decoder drop to -1, so it ranks under codecs
        // scoring 0 there; from 26 up it scores 0 like the rest.
        return Util.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0;
    }

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        // Kind 5 uses one factory and every other kind uses the other.
        switch (this.kind) {
            case 5:
                return ba_2.a_2.a(bundle);
            default:
                return com.applovin.exoplayer2.m.b_2.a(bundle);
        }
    }
}
