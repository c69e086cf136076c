/*
 * Another set of callbacks switched on kind. fromBundle turns kind 1 into clipping properties with
 * validated positions and any other kind into a track list, and fromBundle_2 chooses between two
 * factories on kind 5. Regardless of kind, the class builds an AES-CMAC MAC primitive that is
 * refused when the FIPS compatibility check fails, adjusts a selection to word boundaries, scores
 * codecs and tests strings for being non-empty. It also forwards events to a DRM dispatcher and to
 * other listeners, and its failure listener drops errors.
 */
package app.bridge;

import android.os.Bundle;

import androidx.media3.common.Bundleable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;

import com.applovin.exoplayer2.an_2;
import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.h.ac_2;

import codec.CodecInfo;
import codec.CodecUtil;
import collect.RegularImmutableList;
import drm.DrmEvents;
import fips.FipsUtil;
import function.Function;
import keys.AdUtils;
import mac.AesCmacMac;
import cmac.AesCmacKey;
import mediautil.Assertions;
import mediautil.BundleableUtil;
import mediautil.Consumer;
import serialization.PrimitiveConstructor;
import tasks.FailureListener;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class MediaFactory implements SelectionAdjustment, Bundleable.Creator, Consumer, CodecUtil.ScoreProvider,
        com.applovin.exoplayer2.g_2.a_2, com.applovin.exoplayer2.d.h_2.a_2, com.applovin.exoplayer2.l.p_2.a_2,
        FailureListener, PrimitiveConstructor.ConstructionFunction, Function {
    public final int kind;

    public MediaFactory(int kind) {
        this.kind = kind;
    }

    @Override // bridge.SelectionAdjustment
    public final ViewEventListeners convert(SelectionLayout layout) {
        // Same delegation as the paragraph variant, but with words as the boundary unit.
        return SelectionAdjustments.adjustToBoundaries(layout, SelectionAdjustment.Companion.WordBoundary.INSTANCE);
    }

    @Override // mediautil.Consumer
    public final void accept(Object obj) {
        ((DrmEvents.Dispatcher) obj).keysRestored();
    }

    @Override // function.Function
    public final Object apply(Object obj) {
        // Returns a Boolean that is false only for the empty string; a non-String argument fails
        // the cast.
        return ((String) obj).length() > 0;
    }

    @Override // serialization.PrimitiveConstructor.ConstructionFunction
    public final Object createPrimitive(AdUtils key) throws GeneralSecurityException {
        AesCmacKey cmacKey = (AesCmacKey) key;
        // The MAC is built before the compatibility check, so any error from constructing it
        // surfaces ahead of the FIPS refusal.
        AesCmacMac mac = new AesCmacMac(cmacKey);
        // A GeneralSecurityException is thrown only when this algorithm is reported incompatible
        // with the current FIPS setting, and the MAC built above is then discarded.
        if (!FipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS.isCompatible()) {
            throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
        }
        return mac;
    }

    @Override // androidx.media3.common.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 1:
                MediaItem.ClippingConfiguration.Builder builder = new MediaItem.ClippingConfiguration.Builder();
                MediaItem.ClippingConfiguration defaults = MediaItem.ClippingConfiguration.f;
                // Missing keys take their values from the default configuration, and each position
                // is checked before it is stored in the builder.
                long startPosition = bundle.getLong(MediaItem.ClippingConfiguration.g, defaults.a);
                // checkArgument rejects any negative start, for example -1.
                Assertions.checkArgument(startPosition >= 0L);
                builder.a = startPosition;
                long endPosition = bundle.getLong(MediaItem.ClippingConfiguration.h, defaults.b);
                // Long.MIN_VALUE is the only negative end accepted; any other negative, such as
                // -5, fails.
                Assertions.checkArgument(endPosition == Long.MIN_VALUE || endPosition >= 0L);
                builder.b = endPosition;
                // The three flags are copied as they are, using the default's flag whenever a key
                // is missing.
                builder.c = bundle.getBoolean(MediaItem.ClippingConfiguration.i, defaults.c);
                builder.d = bundle.getBoolean(MediaItem.ClippingConfiguration.j, defaults.d);
                builder.e = bundle.getBoolean(MediaItem.ClippingConfiguration.k, defaults.e);
                return new MediaItem.ClippingProperties(builder);
            default:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Tracks.c);
                // A missing list yields an empty track list instead of failing; otherwise each
                // stored group bundle is decoded with the group creator.
                RegularImmutableList groups = parcelableArrayList == null ? RegularImmutableList.EMPTY
                        : BundleableUtil.fromBundleList(Tracks.Group.j, parcelableArrayList);
                return new Tracks(groups);
        }
    }

    /**
     * The exception is dropped without any action.
     */
    @Override // tasks.FailureListener
    public final void onError(Exception exc) {
    }

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        // Kind 5 uses one factory and every other kind uses the other.
        switch (this.kind) {
            case 5:
                return ba_2.c_2.a(bundle);
            default:
                return ac_2.a(bundle);
        }
    }

    @Override // codec.CodecUtil.ScoreProvider
    public final int getScore(Object obj) {
        CodecInfo codecInfo = (CodecInfo) obj;
        Pattern pattern = CodecUtil.PROFILE_PATTERN;
        // Only names starting with OMX.google score 1; unlike the scorer in BundleDecoder, there
        // is no SDK-dependent -1 case.
        return codecInfo.name.startsWith("OMX.google") ? 1 : 0;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        ((an_2.b_2) obj).cD();
    }

    @Override // com.applovin.exoplayer2.d.h_2.a_2
    public final void release() {
        // Ignores kind and only calls the static c of the same interface.
        com.applovin.exoplayer2.d.h_2.a_2.c();
    }
}
