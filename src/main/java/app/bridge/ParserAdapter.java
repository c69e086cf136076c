/*
 * Decodes stored data into media, crash-report and key objects, and the int kind set at
 * construction picks the branch in the two bundle methods. readJson reads one binary-image record
 * from a JSON object; it skips unknown fields but requires a base address, a size and a name.
 * parseParameters turns a serialized AES-EAX key into a key object after checking the type URL,
 * version, key size and IV size, and it maps the output prefix type to a variant. fromBundle
 * restores a track group for kind 1 and a selection override for any other kind, and convert
 * builds a raw selection from anchor offsets with no further adjustment.
 */
package app.bridge;

import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import androidx.media3.common.Bundleable;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import aead.AesEaxKey;
import aead.AesEaxParameters;
import aead.AesEaxSerialization;
import collect.ImmutableCollection;
import collect.ImmutableList;
import collect.RegularImmutableList;
import encoders.DataEncoder;
import keys.AdUtils;
import media.BundleCreators;
import mediautil.Assertions;
import mediautil.BundleableUtil;
import proto.AesEaxKeyProto;
import proto.OutputPrefixType;
import reportjson.ReportJsonTransform;
import reportmodel.BinaryImage;
import reportmodel.CrashReport;
import serialization.KeyParser;
import serialization.KeyTypeUrl;
import serialization.ProtoKeySerialization;
import serialization.Serialization;
import trackselection.DefaultTrackSelector;
import util.Bytes;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Objects;

public final class ParserAdapter implements SelectionAdjustment, Bundleable.Creator, BundleCreators.Creator,
        com.applovin.exoplayer2.g_2.a_2, KeyParser.ParsingFunction, ReportJsonTransform.ObjectParser {
    public final int kind;

    public ParserAdapter(int kind) {
        this.kind = kind;
    }

    @Override // bridge.SelectionAdjustment
    public final ViewEventListeners convert(SelectionLayout layout) {
        SelectableInfo info = layout.info;
        // The anchors are returned unchanged and marked crossed when the layout reports CROSSED;
        // no boundary snapping or minimum length is applied.
        return new ViewEventListeners(info.anchor(info.startOffset), info.anchor(info.endOffset), info.crossStatus() == Intrinsics.CROSSED);
    }

    @Override // reportjson.ReportJsonTransform.ObjectParser
    public final Object readJson(JsonReader jsonReader) throws IOException {
        DataEncoder encoder = ReportJsonTransform.JSON_ENCODER;
        // The reader must be positioned at an object. The matching endObject below consumes the
        // closing brace, so the caller can go on to the next value.
        jsonReader.beginObject();
        // The fields are boxed so that null can mark one as not yet seen; if a field appears
        // twice, its last value wins.
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "name":
                    String nextString = jsonReader.nextString();
                    // A null name fails at once, before the check for missing fields.
                    if (nextString == null) {
                        throw new NullPointerException("Null name");
                    }
                    name = nextString;
                    break;
                case "size":
                    size = jsonReader.nextLong();
                    break;
                case "uuid":
                    // uuid is Base64 text that is decoded to bytes and then read as UTF-8; it is
                    // the only optional field, so it stays null when absent.
                    uuid = new String(Base64.decode(jsonReader.nextString(), 2), CrashReport.UTF_8);
                    break;
                case "baseAddress":
                    baseAddress = jsonReader.nextLong();
                    break;
                default:
                    // Unknown fields are skipped, so extra keys in the JSON don't stop parsing.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Collects the names of every missing required field; for example, with size and name
        // absent the text becomes " size name" and the message reads "Missing required properties:
        // size name".
        String missing = baseAddress == null ? " baseAddress" : "";
        if (size == null) {
            missing = missing.concat(" size");
        }
        if (name == null) {
            missing = com.google.protobuf.k1_2.c(missing, " name");
        }
        // An empty string here means all three required fields were present.
        if (missing.isEmpty()) {
            return new BinaryImage(baseAddress, size, name, uuid);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    @Override // serialization.KeyParser.ParsingFunction
    public final AdUtils parseParameters(Serialization serialization) throws GeneralSecurityException {
        ProtoKeySerialization keySerialization = (ProtoKeySerialization) serialization;
        KeyTypeUrl typeUrl = AesEaxSerialization.TYPE_URL;
        // The URL must match this literal exactly, and a mismatch is reported as
        // IllegalArgumentException, unlike the other failures in this method, which are
        // GeneralSecurityException.
        if (!keySerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
        }
        try {
            // Any malformed proto bytes jump straight to the catch below.
            AesEaxKeyProto keyProto = AesEaxKeyProto.parseFrom(keySerialization.value, ExtensionRegistryLite.getEmptyRegistry());
            // Only keys with version 0 are accepted.
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            Integer keySize = Integer.valueOf(keyProto.getKeyValue().size());
            AesEaxParameters.Variant noPrefix = AesEaxParameters.Variant.NO_PREFIX;
            // Key size is the raw byte count of the key value, and only 16, 24 or 32 pass; a
            // 20-byte key, for example, is rejected with InvalidAlgorithmParameterException.
            if (keySize.intValue() != 16 && keySize.intValue() != 24 && keySize.intValue() != 32) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize));
            }
            Integer ivSize = Integer.valueOf(keyProto.getParams().getIvSize());
            // IV size comes from the stored params and must be 12 or 16 bytes; any other value,
            // such as 8, throws.
            if (ivSize.intValue() != 12 && ivSize.intValue() != 16) {
                throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize));
            }
            // Tag size is fixed at 16 bytes and is never read from the serialization.
            Integer tagSize = 16;
            OutputPrefixType outputPrefixType = keySerialization.outputPrefixType;
            int ordinal = outputPrefixType.ordinal();
            AesEaxParameters.Variant variant = noPrefix;
            // The prefix type is mapped by ordinal: 1 gives TINK, 2 or 4 give CRUNCHY, 3 keeps
            // NO_PREFIX, and any other ordinal throws with the type's number in the message.
            if (ordinal != 1) {
                if (ordinal == 2 || ordinal == 4) {
                    variant = AesEaxParameters.Variant.CRUNCHY;
                } else if (ordinal != 3) {
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                }
            } else {
                variant = AesEaxParameters.Variant.TINK;
            }
            if (keySize == null) {
                throw new GeneralSecurityException("Key size is not set");
            }
            if (ivSize == null) {
                throw new GeneralSecurityException("IV size is not set");
            }
            if (tagSize == null) {
                throw new GeneralSecurityException("Tag size is not set");
            }
            // The parameters combine the validated key size, the IV size, the fixed tag size and
            // the chosen variant.
            AesEaxParameters parameters = new AesEaxParameters(keySize, ivSize, tagSize, variant);
            AesEaxKey.Builder builder = new AesEaxKey.Builder();
            builder.keyBytes = null;
            builder.idRequirement = null;
            builder.parameters = parameters;
            // The key bytes come from the proto's key value through Bytes.copyFrom, and the id
            // requirement comes from the serialization rather than from the proto.
            builder.keyBytes = new androidx.lifecycle.a0_2(Bytes.copyFrom(keyProto.getKeyValue().toByteArray()));
            builder.idRequirement = keySerialization.idRequirement;
            return builder.build();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesEaxcKey failed");
        }
    }

    @Override // androidx.media3.common.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        ImmutableCollection empty;
        switch (this.kind) {
            case 1:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(TrackGroup.f);
                // A missing format list gives a track group with no formats instead of failing.
                if (parcelableArrayList == null) {
                    ImmutableList.Itr emptyIterator = ImmutableList.EMPTY_ITR;
                    empty = RegularImmutableList.EMPTY;
                } else {
                    empty = BundleableUtil.fromBundleList(Format.p0, parcelableArrayList);
                }
                // A missing id becomes the empty string, and the formats are copied into a Format
                // array in stored order.
                return new TrackGroup(bundle.getString(TrackGroup.g, ""), (Format[]) empty.toArray(new Format[0]));
            default:
                // Defaults of -1 let the check below reject a bundle that lacks the group index or
                // the track type; the tracks array must also be present, or requireNonNull throws.
                int groupIndex = bundle.getInt(DefaultTrackSelector.SelectionOverride.FIELD_GROUP_INDEX, -1);
                int[] intArray = bundle.getIntArray(DefaultTrackSelector.SelectionOverride.FIELD_TRACKS);
                int trackType = bundle.getInt(DefaultTrackSelector.SelectionOverride.FIELD_TRACK_TYPE, -1);
                Assertions.checkArgument(groupIndex >= 0 && trackType >= 0);
                Objects.requireNonNull(intArray);
                return new DefaultTrackSelector.SelectionOverride(groupIndex, intArray, trackType);
        }
    }

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        switch (this.kind) {
            case 4:
                // Kind 4 uses one factory and every other kind uses the other.
                return com.applovin.exoplayer2.b.d_2.a(bundle);
            default:
                return com.applovin.exoplayer2.h.a.a_2.a(bundle);
        }
    }
}
