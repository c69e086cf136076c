/*
 * Binds to the Open Measurement (OMID) SDK, under the package name looked up below, purely through
 * reflection. The code therefore loads whether or not that library is on the classpath. A static
 * initializer resolves every needed class, enum constant and Method once and publishes them in
 * static fields. If any single lookup fails, all of them are reset to null and isAvailable becomes
 * false. invokeForResult takes one of these Methods with a receiver and arguments and returns a
 * ListenableResult. It maps a missing method, a missing result type or a thrown exception to
 * distinct failure codes instead of throwing.
 */
package app.omid;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

import core.ErrorCode;
import core.ErrorInfo;

import exception.SdkException;

import result.ListenableResult;

public final class OmidReflector {

    /**
     * True only when every class, enum constant and method in the static block resolved. When it
     * is false, every nullable static field below is null.
     */
    public static final boolean isAvailable;

    /**
     * Resolved OMID classes, all null when isAvailable is false.
     */
    @Nullable public static Class<?> partnerClass;

    @Nullable public static Class<?> verificationScriptResourceClass;

    @Nullable public static Class<?> adSessionContextClass;

    @Nullable public static Class<?> adSessionConfigurationClass;

    @Nullable public static Class<?> adSessionClass;

    @Nullable public static Class<?> adEventsClass;

    @Nullable public static Class<?> mediaEventsClass;

    /**
     * Enum constants found by name in OMID enum types. They are held as Object because their enum
     * types are only reached through reflection.
     */
    @Nullable public static Object nativeDisplayCreativeType;

    @Nullable public static Object videoCreativeType;

    @Nullable public static Object onePixelImpressionType;

    @Nullable public static Object viewableImpressionType;

    @Nullable public static Object otherImpressionType;

    @Nullable public static Object noneOwner;

    @Nullable public static Object nativeOwner;

    @Nullable public static Object videoControlsPurpose;

    @Nullable public static Object closeAdPurpose;

    @Nullable public static Object notVisiblePurpose;

    @Nullable public static Object otherPurpose;

    @Nullable public static Object collapsedPlayerState;

    @Nullable public static Object expandedPlayerState;

    @Nullable public static Object clickInteractionType;

    /**
     * Reflected OMID methods, each resolved with an exact parameter list and all null when
     * isAvailable is false. invokeForResult accepts any of them and reports
     * OMID_METHOD_UNAVAILABLE for a null one.
     */
    @Nullable public static Method getVersionMethod;

    @Nullable public static Method activateMethod;

    @Nullable public static Method createPartnerMethod;

    @Nullable public static Method createVerificationScriptWithParametersMethod;

    @Nullable public static Method createVerificationScriptWithoutParametersMethod;

    @Nullable public static Method createNativeAdSessionContextMethod;

    @Nullable public static Method createAdSessionConfigurationMethod;

    @Nullable public static Method createAdSessionMethod;

    @Nullable public static Method createAdEventsMethod;

    @Nullable public static Method createMediaEventsMethod;

    @Nullable public static Method registerAdViewMethod;

    @Nullable public static Method addFriendlyObstructionMethod;

    @Nullable public static Method startAdSessionMethod;

    @Nullable public static Method finishAdSessionMethod;

    @Nullable public static Method loadedMethod;

    @Nullable public static Method impressionOccurredMethod;

    @Nullable public static Method startMediaMethod;

    @Nullable public static Method firstQuartileMethod;

    @Nullable public static Method midpointMethod;

    @Nullable public static Method thirdQuartileMethod;

    @Nullable public static Method completeMethod;

    @Nullable public static Method pauseMethod;

    @Nullable public static Method resumeMethod;

    @Nullable public static Method bufferStartMethod;

    @Nullable public static Method bufferFinishMethod;

    @Nullable public static Method volumeChangeMethod;

    @Nullable public static Method adUserInteractionMethod;

    static {
        // A local flag is needed because isAvailable is static final and must be assigned exactly
        // once, after the try or catch has settled the outcome.
        boolean available;
        try {
            // Class.forName throws ClassNotFoundException when the library is absent, which jumps
            // straight to the catch block.
            Class<?> omidClass = Class.forName("com.iab.omid.library.linecorp1.Omid");
            Class<?> partner = Class.forName("com.iab.omid.library.linecorp1.adsession.Partner");
            partnerClass = partner;
            Class<?> verificationScriptResource = Class.forName("com.iab.omid.library.linecorp1.adsession.VerificationScriptResource");
            verificationScriptResourceClass = verificationScriptResource;
            Class<?> adSessionContext = Class.forName("com.iab.omid.library.linecorp1.adsession.AdSessionContext");
            adSessionContextClass = adSessionContext;
            Class<?> adSessionConfiguration = Class.forName("com.iab.omid.library.linecorp1.adsession.AdSessionConfiguration");
            adSessionConfigurationClass = adSessionConfiguration;
            Class<?> adSession = Class.forName("com.iab.omid.library.linecorp1.adsession.AdSession");
            adSessionClass = adSession;
            Class<?> adEvents = Class.forName("com.iab.omid.library.linecorp1.adsession.AdEvents");
            adEventsClass = adEvents;
            Class<?> mediaEvents = Class.forName("com.iab.omid.library.linecorp1.adsession.media.MediaEvents");
            mediaEventsClass = mediaEvents;
            // These six types are needed only here, to look up enum constants and parameter types,
            // so they are not stored in fields.
            Class<?> creativeType = Class.forName("com.iab.omid.library.linecorp1.adsession.CreativeType");
            Class<?> impressionType = Class.forName("com.iab.omid.library.linecorp1.adsession.ImpressionType");
            Class<?> owner = Class.forName("com.iab.omid.library.linecorp1.adsession.Owner");
            Class<?> friendlyObstructionPurpose = Class.forName("com.iab.omid.library.linecorp1.adsession.FriendlyObstructionPurpose");
            Class<?> playerState = Class.forName("com.iab.omid.library.linecorp1.adsession.media.PlayerState");
            Class<?> interactionType = Class.forName("com.iab.omid.library.linecorp1.adsession.media.InteractionType");

            // findEnumConstant matches on toString, so each name must equal what that constant's
            // toString returns, such as nativeDisplay or VIDEO_CONTROLS. A missing constant throws
            // SdkException, which the catch below turns into an unavailable binding.
            nativeDisplayCreativeType = findEnumConstant(creativeType, "nativeDisplay");
            videoCreativeType = findEnumConstant(creativeType, "video");
            onePixelImpressionType = findEnumConstant(impressionType, "onePixel");
            viewableImpressionType = findEnumConstant(impressionType, "viewable");
            otherImpressionType = findEnumConstant(impressionType, "other");
            noneOwner = findEnumConstant(owner, "none");
            nativeOwner = findEnumConstant(owner, "native");
            videoControlsPurpose = findEnumConstant(friendlyObstructionPurpose, "VIDEO_CONTROLS");
            closeAdPurpose = findEnumConstant(friendlyObstructionPurpose, "CLOSE_AD");
            notVisiblePurpose = findEnumConstant(friendlyObstructionPurpose, "NOT_VISIBLE");
            otherPurpose = findEnumConstant(friendlyObstructionPurpose, "OTHER");
            collapsedPlayerState = findEnumConstant(playerState, "collapsed");
            expandedPlayerState = findEnumConstant(playerState, "expanded");
            clickInteractionType = findEnumConstant(interactionType, "click");

            // getMethod finds only public methods with exactly these parameter types. Any
            // signature mismatch throws NoSuchMethodException and disables the whole binding.
            getVersionMethod = omidClass.getMethod("getVersion");
            activateMethod = omidClass.getMethod("activate", Context.class);
            createPartnerMethod = partner.getMethod("createPartner", String.class, String.class);
            createVerificationScriptWithParametersMethod = verificationScriptResource.getMethod("createVerificationScriptResourceWithParameters", String.class, URL.class, String.class);
            createVerificationScriptWithoutParametersMethod = verificationScriptResource.getMethod("createVerificationScriptResourceWithoutParameters", URL.class);
            createNativeAdSessionContextMethod = adSessionContext.getMethod("createNativeAdSessionContext", partner, String.class, List.class, String.class, String.class);
            // Owner appears twice because the configuration factory is looked up with two Owner
            // parameters in a row, followed by a boolean.
            Class<?>[] paramClasses = {creativeType, impressionType, owner, owner, boolean.class};
            createAdSessionConfigurationMethod = adSessionConfiguration.getMethod("createAdSessionConfiguration", paramClasses);
            createAdSessionMethod = adSession.getMethod("createAdSession", adSessionConfiguration, adSessionContext);
            createAdEventsMethod = adEvents.getMethod("createAdEvents", adSession);
            createMediaEventsMethod = mediaEvents.getMethod("createMediaEvents", adSession);
            registerAdViewMethod = adSession.getMethod("registerAdView", View.class);
            addFriendlyObstructionMethod = adSession.getMethod("addFriendlyObstruction", View.class, friendlyObstructionPurpose, String.class);
            startAdSessionMethod = adSession.getMethod("start");
            finishAdSessionMethod = adSession.getMethod("finish");
            loadedMethod = adEvents.getMethod("loaded");
            impressionOccurredMethod = adEvents.getMethod("impressionOccurred");
            startMediaMethod = mediaEvents.getMethod("start", float.class, float.class);
            firstQuartileMethod = mediaEvents.getMethod("firstQuartile");
            midpointMethod = mediaEvents.getMethod("midpoint");
            thirdQuartileMethod = mediaEvents.getMethod("thirdQuartile");
            completeMethod = mediaEvents.getMethod("complete");
            pauseMethod = mediaEvents.getMethod("pause");
            resumeMethod = mediaEvents.getMethod("resume");
            bufferStartMethod = mediaEvents.getMethod("bufferStart");
            bufferFinishMethod = mediaEvents.getMethod("bufferFinish");
            // only checked for presence
            mediaEvents.getMethod("skipped");
            volumeChangeMethod = mediaEvents.getMethod("volumeChange", float.class);
            // only checked for presence
            mediaEvents.getMethod("playerStateChange", playerState);
            adUserInteractionMethod = mediaEvents.getMethod("adUserInteraction", interactionType);
            // Reached only when every lookup above succeeded.
            available = true;
        } catch (Exception ex) {
            // A failure can occur after some fields were already set, so every field is reset to
            // null. Callers then see either the full set or none, never a partial binding.
            partnerClass = null;
            verificationScriptResourceClass = null;
            adSessionContextClass = null;
            adSessionConfigurationClass = null;
            adSessionClass = null;
            adEventsClass = null;
            mediaEventsClass = null;

            nativeDisplayCreativeType = null;
            videoCreativeType = null;
            onePixelImpressionType = null;
            viewableImpressionType = null;
            otherImpressionType = null;
            noneOwner = null;
            nativeOwner = null;
            videoControlsPurpose = null;
            closeAdPurpose = null;
            notVisiblePurpose = null;
            otherPurpose = null;
            collapsedPlayerState = null;
            expandedPlayerState = null;
            clickInteractionType = null;

            getVersionMethod = null;
            activateMethod = null;
            createPartnerMethod = null;
            createVerificationScriptWithParametersMethod = null;
            createVerificationScriptWithoutParametersMethod = null;
            createNativeAdSessionContextMethod = null;
            createAdSessionConfigurationMethod = null;
            createAdSessionMethod = null;
            createAdEventsMethod = null;
            createMediaEventsMethod = null;
            registerAdViewMethod = null;
            addFriendlyObstructionMethod = null;
            startAdSessionMethod = null;
            finishAdSessionMethod = null;
            loadedMethod = null;
            impressionOccurredMethod = null;
            startMediaMethod = null;
            firstQuartileMethod = null;
            midpointMethod = null;
            thirdQuartileMethod = null;
            completeMethod = null;
            pauseMethod = null;
            resumeMethod = null;
            bufferStartMethod = null;
            bufferFinishMethod = null;
            volumeChangeMethod = null;
            adUserInteractionMethod = null;
            available = false;
        }
        // The single assignment of the final flag, covering both outcomes.
        isAvailable = available;
    }

    /**
     * Scans the constants of enumClass in declaration order and returns the first whose toString
     * equals name exactly, case-sensitive. If none matches, it throws SdkException with code
     * OMID_ENUM_UNKNOWN_VALUE and a message built from the code name, the number 3703 and the
     * requested name.
     */
    @NonNull
    public static Object findEnumConstant(@NonNull Class<?> enumClass, @NonNull String name) throws SdkException {
        for (Object enumConstant : enumClass.getEnumConstants()) {
            if (enumConstant.toString().equals(name)) {
                return enumConstant;
            }
        }
        // The placeholders are %s, %d and %s. For example, name "video" yields "DetailedErrorCode
        // name OMID_ENUM_UNKNOWN_VALUE: DetailedErrorCode enum value: 3703, unknown enum value
        // video".
        String str = "DetailedErrorCode name %s: DetailedErrorCode enum value: %d, unknown enum value %s";
        throw new SdkException(ErrorCode.OMID_ENUM_UNKNOWN_VALUE,
                String.format(str, "OMID_ENUM_UNKNOWN_VALUE", 3703, name));
    }

    /**
     * Calls method on instance with args, casts the return value to inferenceType and wraps the
     * outcome in a ListenableResult instead of throwing. The checks run in order: a null method
     * fails with OMID_METHOD_UNAVAILABLE, then a null inferenceType fails with
     * OMID_RESULT_TYPE_UNAVAILABLE, and neither case invokes anything. For a static method,
     * instance may be null, because Method.invoke ignores the receiver then.
     */
    @NonNull
    public static <T> ListenableResult<T> invokeForResult(@Nullable Method method, @Nullable Class<T> inferenceType, @Nullable Object instance, @Nullable Object... args) {
        if (method == null) {
            ErrorInfo errorInfo = new ErrorInfo(ErrorCode.OMID_METHOD_UNAVAILABLE, null, null, null);
            return ListenableResult.failure(errorInfo);
        }
        if (inferenceType == null) {
            ErrorInfo errorInfo = new ErrorInfo(ErrorCode.OMID_RESULT_TYPE_UNAVAILABLE, null, null, null);
            return ListenableResult.failure(errorInfo);
        }
        // Method.invoke and Class.cast can throw in several ways. The OMID call can throw an
        // InvocationTargetException, a wrong receiver or wrong arguments give
        // IllegalArgumentException, and a result that is not a T gives ClassCastException. Each
        // becomes OMID_INVOCATION_FAILED, with the exception passed to ErrorInfo. A void method
        // returns null and cast(null) returns null, so such a call yields success with a null
        // value.
        try {
            return ListenableResult.success(inferenceType.cast(method.invoke(instance, args)));

        } catch(Exception ex) {
            ErrorInfo errorInfo = new ErrorInfo(ErrorCode.OMID_INVOCATION_FAILED, null, ex, null);
            return ListenableResult.failure(errorInfo);
        }
    }
}
