/*
 * Restores media objects from Bundle data, and the int kind chosen at construction decides which
 * type fromBundle and fromBundle_2 produce. In fromBundle, kind 1 builds a media item from its id
 * and optional nested bundles, kind 2 builds a track-selection override from a track group and an
 * index array, and any other kind builds a playback error. Any throwable raised along the way is
 * passed out unchanged. The other methods ignore kind: one logs a fallback message for a failed ad
 * load, one builds a raw selection from anchor offsets and passes it on for a minimum-length
 * check, and one delegates JSON entry reading.
 */
package app.bridge;

import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.common.Bundleable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;

import com.applovin.exoplayer2.ba_2;

import callbacks.Mapper;
import playback.PlaybackError;
import primitives.Ints;
import reportjson.ReportJsonTransform;

import java.util.Collections;
import java.util.Objects;

public final class BundleFactory implements SelectionAdjustment, Bundleable.Creator, com.applovin.exoplayer2.g_2.a_2,
        ReportJsonTransform.ObjectParser, Mapper {
    public final int kind;

    /**
     * The throwable is ignored; the method only logs the message and returns null.
     */
    @Override // callbacks.Mapper
    public final Object apply(Object obj) {
        Throwable throwable = (Throwable) obj;
        androidx.appcompat.widget.l_2.j("Failed to load Interstitial Ad. Fallback full board ad.");
        return null;
    }

    public BundleFactory(int kind) {
        this.kind = kind;
    }

    @Override // bridge.SelectionAdjustment
    public final ViewEventListeners convert(SelectionLayout layout) {
        SelectableInfo info = layout.info;
        // The raw selection spans the anchors at the start and end offsets and is marked crossed
        // when the layout reports CROSSED; it is then passed, together with the layout, to
        // ensureAtLeastOneChar.
        return SelectionAdjustments.ensureAtLeastOneChar(new ViewEventListeners(info.anchor(info.startOffset), info.anchor(info.endOffset), info.crossStatus() == Intrinsics.CROSSED), layout);
    }

    @Override // reportjson.ReportJsonTransform.ObjectParser
    public final Object readJson(JsonReader jsonReader) {
        return ReportJsonTransform.readEntry(jsonReader);
    }

    @Override // androidx.media3.common.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        try {
            switch (this.kind) {
                case 1:
                    // getString with a default gives the empty string when the id is absent, so a
                    // missing id does not fail here.
                    String mediaId = bundle.getString(MediaItem.h, "");
                    Objects.requireNonNull(mediaId);
                    Bundle liveBundle = bundle.getBundle(MediaItem.i);
                    // Each nested part is optional: a missing sub-bundle falls back to that part's
                    // shared default instance, and a present one is decoded by that part's own
                    // creator.
                    MediaItem.LiveConfiguration liveConfiguration = liveBundle == null ? MediaItem.LiveConfiguration.f
                            : (MediaItem.LiveConfiguration) MediaItem.LiveConfiguration.l.fromBundle(liveBundle);
                    Bundle metadataBundle = bundle.getBundle(MediaItem.j);
                    MediaMetadata mediaMetadata = metadataBundle == null ? MediaMetadata.I
                            : (MediaMetadata) MediaMetadata.q0.fromBundle(metadataBundle);
                    Bundle clippingBundle = bundle.getBundle(MediaItem.k);
                    MediaItem.ClippingProperties clippingProperties = clippingBundle == null ? MediaItem.ClippingProperties.m
                            : (MediaItem.ClippingProperties) MediaItem.ClippingConfiguration.l.fromBundle(clippingBundle);
                    Bundle requestBundle = bundle.getBundle(MediaItem.l);
                    MediaItem.RequestMetadata requestMetadata = requestBundle == null ? MediaItem.RequestMetadata.c
                            : (MediaItem.RequestMetadata) MediaItem.RequestMetadata.g.fromBundle(requestBundle);
                    Bundle localBundle = bundle.getBundle(MediaItem.m);
                    // The local configuration is the only part without a default, so it stays null
                    // when its sub-bundle is absent.
                    return new MediaItem(mediaId, clippingProperties, localBundle == null ? null
                            : (MediaItem.LocalConfiguration) MediaItem.LocalConfiguration.p.fromBundle(localBundle), liveConfiguration, mediaMetadata, requestMetadata);
                case 2:
                    Bundle trackGroupBundle = bundle.getBundle(TrackSelectionOverride.c);
                    // The track group and the index array are both required; if either is missing,
                    // a NullPointerException is thrown and the catch passes it on unchanged.
                    Objects.requireNonNull(trackGroupBundle);
                    TrackGroup trackGroup = (TrackGroup) TrackGroup.h.fromBundle(trackGroupBundle);
                    int[] intArray = bundle.getIntArray(TrackSelectionOverride.d);
                    Objects.requireNonNull(intArray);
                    return new TrackSelectionOverride(trackGroup,
                            intArray.length == 0 ? Collections.emptyList() : new Ints.IntArrayAsList(intArray, 0, intArray.length));
                default:
                    return new PlaybackError(bundle);
            }
        } catch (Throwable throwable) {
            // The throw here only satisfies Java's flow rules, because rethrowUnchecked always
            // throws before returning.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        // Kind 4 uses one factory and every other kind uses the other.
        switch (this.kind) {
            case 4:
                return ba_2.a(bundle);
            default:
                return com.applovin.exoplayer2.h.a.a_2.a_3.a(bundle);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so a checked exception can leave
        // fromBundle without a throws clause; the generic cast does nothing at run time.
        throw (T) thrown;
    }
}
