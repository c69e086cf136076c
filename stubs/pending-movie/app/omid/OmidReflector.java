// Stands in for the movie part's app/omid/OmidReflector until that part joins the build (the lead
// deletes stubs/pending-movie then). No OMID SDK is on the class path here, so it reports itself
// unavailable and every call fails.
package app.omid;

import java.lang.reflect.Method;

import core.ErrorCode;
import core.ErrorInfo;
import result.ListenableResult;

public final class OmidReflector {
    public static final boolean isAvailable = false;
    public static Method createVerificationScriptWithParametersMethod, createVerificationScriptWithoutParametersMethod,
            createNativeAdSessionContextMethod, createAdSessionConfigurationMethod, createAdSessionMethod,
            createAdEventsMethod, createMediaEventsMethod;
    public static Class<Object> verificationScriptResourceClass, adSessionContextClass, adSessionConfigurationClass,
            adSessionClass, adEventsClass, mediaEventsClass;
    public static Object otherImpressionType, onePixelImpressionType, viewableImpressionType, videoCreativeType,
            nativeDisplayCreativeType, nativeOwner, noneOwner;

    private OmidReflector() {
    }

    public static <T> ListenableResult<T> invokeForResult(Method method, Class<T> type, Object instance, Object... args) {
        return ListenableResult.failure(new ErrorInfo(ErrorCode.OMID_SDK_NOT_AVAILABLE, null, null, null));
    }
}
