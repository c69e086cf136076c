/*
 * Finishes preparing a selected ad after AdCheckResultHandler posts it. It first tries to build an
 * OMID measurement session through OmidReflector's reflective factories. It then builds a
 * PreparedAd from the ad's resource for the request slot, a player type and a snapshot of cached
 * resource status. The session is optional and goes into PreparedAd as null when creation stops
 * early; OMID failures are reported to adSessionCreator.a, and none of them ends run. A PreparedAd
 * failure goes to the callback's g. On success, activate tasks are posted to the auxiliary and
 * movie download managers and the callback's e receives the ad.
 */
package ad.check;

import ad.view.AdFormat;

import adcache.AdInfo2;
import adcache.Resource;

import androidx.annotation.NonNull;

import app.omid.OmidReflector;
import app.task.ActivateTask;
import app.task.AuxiliaryResourceDownloadManager;

import cache.ResourceSnapshot;
import cache.ResourceStatusTracker;

import com.elvovia.ad.internal.k0_2;
import com.elvovia.ad.internal.omid.b_2$b;

import config.AdConfig;
import config.OmidConfig;
import config.SessionConfig;

import core.AudioStateMapper;
import core.ErrorCode;
import core.ErrorInfo;
import core.Hashing;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import moviecache.MovieActivateTask;
import moviecache.MovieDownloadManager;

import omidinfo.ExtraData;
import omidinfo.OmidInfo;
import omidinfo.VerificationResource;

import player.PlayerType;

import prepare.AdPreparation;
import prepare.AdPreparationWorker;
import prepare.AdPreparationWorker$1;
import prepare.LoadRequest;
import prepare.PreparedAd;
import prepare.SlotInfo;

import resource.ResourceRef;

import result.ListenableResult;

import storage.ResourceStorage;
import storage.StorageKeys;

import text.StringBuilders;

public final class OmidSessionTask implements Runnable {

	public final AdLoader owner;

	@NonNull
	public final LoadRequest adPreparationBundle;

	@NonNull
	public final k0_2 callback;

	@NonNull
	public final AdPreparation adPreparation;

	public OmidSessionTask(@NonNull AdLoader owner,
                    @NonNull AdPreparation adPreparation,
                    @NonNull LoadRequest adPreparationBundle,
                    @NonNull com.elvovia.ad.a_2 callback) {
		this.owner = owner;
		this.adPreparation = adPreparation;
		this.adPreparationBundle = adPreparationBundle;
		this.callback = callback;
	}

	@Override
	public final void run() {

		// Shared collaborators come from owner: the worker supplies the session creator and the
		// resource status tracker, and owner also holds both download managers used at the end.
		final AdPreparationWorker adPreparationWorker = this.owner.adPreparationWorker;

		final AdPreparation adPreparation = this.adPreparation;
		final LoadRequest preparationBundle = this.adPreparationBundle;

		final com.elvovia.ad.internal.omid.b_2 adSessionCreator = adPreparationWorker.omidSessionCreator;

		final AdInfo2 adInfo = adPreparation.adInfo;

		com.elvovia.ad.internal.omid.a_2 omidSession = null;

		// The OMID session stays null when OMID is not configured or any step fails.
		omidSessionCreation:
		{
			final ExtraData extraData = adInfo.extra;
			final OmidInfo omidInfo = extraData == null ? null : extraData.omidInfo;

			// An ad without OmidInfo, or a missing or disabled OmidConfig, skips measurement
			// without calling adSessionCreator.a.
			if (omidInfo == null) {
				break omidSessionCreation;
			}
			final OmidConfig omidConfig = adSessionCreator.f;
			if (omidConfig == null || !omidConfig.enabled) {
				break omidSessionCreation;
			}

			// From here each failed step passes a number and an ErrorInfo to adSessionCreator.a
			// and leaves the block. The number is 1 for a malformed verification URL, 2 for a
			// missing SDK or an unknown impression or creative type, and 3 for every other
			// failure.
			if (!OmidReflector.isAvailable) {
				ErrorCode errorCode = ErrorCode.OMID_SDK_NOT_AVAILABLE;
				adSessionCreator.a(2, omidInfo, new ErrorInfo(errorCode, null, null, null));
				break omidSessionCreation;
			}
			final int internalFlag;
			// The flag is read under adSessionCreator.h, and only the value 2 lets creation go on.
			synchronized (adSessionCreator.h) {
				internalFlag = adSessionCreator.i;
			}
			if (internalFlag != 2) {
				ErrorCode errorCode = ErrorCode.OMID_NOT_ACTIVATED;
				adSessionCreator.a(3, omidInfo, new ErrorInfo(errorCode, null, null, null));
				break omidSessionCreation;
			}
			final ResourceStorage storage = adSessionCreator.b;
			final String jsUrl = adSessionCreator.f.jsUrl;
			final Pattern keyPattern = StorageKeys.KEY_PATTERN;
			// The script text is stored under omidjs- plus the hash of the configured jsUrl and is
			// read under the storage lock; if nothing is stored yet, no session is made.
			final String key = StringBuilders.of("omidjs-").append(Hashing.hash(jsUrl)).toString();
			final String java_script;
			synchronized (storage.lock) {
				java_script = (String) storage.textResources.get(key);
			}
			if (java_script == null) {
				ErrorCode errorCode = ErrorCode.OMID_JS_NOT_FOUND;
				adSessionCreator.a(3, omidInfo, new ErrorInfo(errorCode, null, null, null));
				break omidSessionCreation;
			}
			final Object partner = adSessionCreator.g;
			if (partner == null) {
				ErrorCode errorCode = ErrorCode.OMID_PARTNER_NOT_FOUND;
				adSessionCreator.a(3, omidInfo, new ErrorInfo(errorCode, null, null, null));
				break omidSessionCreation;
			}
			final List<Object> verificationScriptResources = new ArrayList<>();
			// Each verification resource becomes one script resource, in list order. One malformed
			// URL or failed factory call abandons the whole session, not just that entry.
			for (VerificationResource verificationScriptResource : (ArrayList<VerificationResource>) omidInfo.verificationResources) {
				URL url;
				try {
					url = new URL(verificationScriptResource.url);
				} catch (MalformedURLException e) {
					ErrorCode errorCode = ErrorCode.OMID_MALFORMED_VERIFICATION_URL;
					adSessionCreator.a(1, omidInfo, new ErrorInfo(errorCode, null, e, null));
					break omidSessionCreation;
				}
				final ListenableResult result;
				final String vendorKey = verificationScriptResource.vendorKey;
				final String verificationParameters = verificationScriptResource.verificationParameters;
				// Vendor key and parameters are used only when both are present; if either is
				// null, the URL-only factory is called and the other value is dropped.
				if ((vendorKey != null) && (verificationParameters != null)) {
					result = OmidReflector.invokeForResult(
							OmidReflector.createVerificationScriptWithParametersMethod,
							OmidReflector.verificationScriptResourceClass,
							null,
							vendorKey,
							url,
							verificationParameters
					);
				} else {
					result = OmidReflector.invokeForResult(
							OmidReflector.createVerificationScriptWithoutParametersMethod,
							OmidReflector.verificationScriptResourceClass,
							null,
							url
					);
				}
				if (!result.isSuccess) {
					adSessionCreator.a(3, omidInfo, result.error);
					break omidSessionCreation;
				}
				verificationScriptResources.add(result.value);
			}
			final Object contentUrl = omidInfo.contentUrl;
			// The native context receives partner, script, the verification list and contentUrl,
			// with null as the last argument.
			ListenableResult createNativeAdSessionContextResult = OmidReflector.invokeForResult(
					OmidReflector.createNativeAdSessionContextMethod,
					OmidReflector.adSessionContextClass,
					null,
					new Object[] {partner, java_script, verificationScriptResources, contentUrl, null}
			);
			if (!createNativeAdSessionContextResult.isSuccess) {
				adSessionCreator.a(3, omidInfo, createNativeAdSessionContextResult.error);
				break omidSessionCreation;
			}
			final Object adSessionContext = createNativeAdSessionContextResult.value;
			final Object impressionType;
			// Only mapped impression ordinals 4, 5 and 7 are accepted, as other, one-pixel and
			// viewable; every other value stops creation.
			switch (AudioStateMapper.ordinal(omidInfo.impressionType)) {
				case 4:
					impressionType = OmidReflector.otherImpressionType;
					break;
				case 5:
					impressionType = OmidReflector.onePixelImpressionType;
					break;
				case 7:
					impressionType = OmidReflector.viewableImpressionType;
					break;
				default:
					ErrorCode errorCode = ErrorCode.OMID_UNKNOWN_IMPRESSION_TYPE;
					adSessionCreator.a(2, omidInfo, new ErrorInfo(errorCode, null, null, null));
					break omidSessionCreation;
			}
			final ListenableResult createAdSessionConfigurationResult;
					// Switch-map case 1 configures a video creative with the native owner in both
					// owner arguments, and case 2 a native display creative whose second owner is
					// none; any other ad type stops creation.
					switch (b_2$b.$SwitchMap$ma$b_2[adInfo.type.ordinal()]) {
						case 1:
							createAdSessionConfigurationResult = OmidReflector.invokeForResult(
									OmidReflector.createAdSessionConfigurationMethod,
									OmidReflector.adSessionConfigurationClass,
									null,
									OmidReflector.videoCreativeType,
									impressionType,
									OmidReflector.nativeOwner,
									OmidReflector.nativeOwner,
									false
							);
							break;
						case 2:
							createAdSessionConfigurationResult = OmidReflector.invokeForResult(
									OmidReflector.createAdSessionConfigurationMethod,
									OmidReflector.adSessionConfigurationClass,
									null,
									OmidReflector.nativeDisplayCreativeType,
									impressionType,
									OmidReflector.nativeOwner,
									OmidReflector.noneOwner,
									false
							);
							break;
						default:
							ErrorCode errorCode = ErrorCode.OMID_UNKNOWN_CREATIVE_TYPE;
							adSessionCreator.a(2, omidInfo, new ErrorInfo(errorCode, null, null, null));
							break omidSessionCreation;
					}
			if (!createAdSessionConfigurationResult.isSuccess) {
				adSessionCreator.a(3, omidInfo, createAdSessionConfigurationResult.error);
				break omidSessionCreation;
			}
			final Object adSessionConfiguration = createAdSessionConfigurationResult.value;
			final ListenableResult createAdSessionResult = OmidReflector.invokeForResult(
					OmidReflector.createAdSessionMethod,
					OmidReflector.adSessionClass,
					null,
					new Object[] {adSessionConfiguration, adSessionContext}
			);
			if (!createAdSessionResult.isSuccess) {
				adSessionCreator.a(3, omidInfo, createAdSessionResult.error);
				break omidSessionCreation;
			}
			final Object adSession = createAdSessionResult.value;
			final ListenableResult createAdEventsResult = OmidReflector.invokeForResult(
					OmidReflector.createAdEventsMethod,
					OmidReflector.adEventsClass,
					null,
					adSession
			);
			if (!createAdEventsResult.isSuccess) {
				adSessionCreator.a(3, omidInfo, createAdEventsResult.error);
				break omidSessionCreation;
			}
			final Object adEvents = createAdEventsResult.value;
			final Object mediaEvents;
			// Media events exist only for MOVIE ads; for other types the session gets null.
			if (adInfo.type == AdFormat.MOVIE) {
				final ListenableResult createMediaEventsResult = OmidReflector.invokeForResult(
						OmidReflector.createMediaEventsMethod,
						OmidReflector.mediaEventsClass,
						null,
						adSession
				);
				if (createMediaEventsResult.isSuccess) {
					mediaEvents = createMediaEventsResult.value;
				} else {
					adSessionCreator.a(3, omidInfo, createMediaEventsResult.error);
					break omidSessionCreation;
				}
			} else {
				mediaEvents = null;
			}
			// Built only after every reflective call succeeded, so a partial session is never
			// kept.
			omidSession = new com.elvovia.ad.internal.omid.a_2(
					adSession,
					adEvents,
					mediaEvents,
					omidInfo,
					adSessionCreator.d,
					adSessionCreator
			);
		}

		final ListenableResult createPreparedAdCreationResult;
		// PreparedAd needs the resource for the request's slot; without one, run ends at the
		// callback's g.
		final ResourceRef resourceRef = AdInfo2.findResource(adInfo, preparationBundle.slot.slotId);
		if (resourceRef == null) {
			final ErrorCode errorCode = ErrorCode.PREPARED_AD_RESOURCE_NOT_FOUND;
			final ErrorInfo errorInfo = new ErrorInfo(errorCode, null, null, null);
			createPreparedAdCreationResult = ListenableResult.failure(errorInfo);
		} else {

			final ListenableResult createFAdMatchedPlayerTypeResult;

			// Case 1 needs no movie player. Case 2 picks by width and height: width 2 with height
			// 3 gives PARTIAL_CACHE_PLAYER, width 1 with height 1 gives LEGACY_FULL_CACHE_PLAYER,
			// and any width other than 1 or 2 gives STREAMING_PLAYER.
			switch (AdPreparationWorker$1.$SwitchMap$ad$view$AdFormat[adInfo.type.ordinal()]) {
				case 1:
					final PlayerType clientPlayerType = PlayerType.NOT_MOVIE;
					createFAdMatchedPlayerTypeResult = ListenableResult.success(clientPlayerType);
					break;
				case 2:
					final PlayerType clientPlayerType2;
					if (adInfo.width == 1) {
						if (adInfo.height == 1) {
							clientPlayerType2 = PlayerType.LEGACY_FULL_CACHE_PLAYER;
						} else {
							clientPlayerType2 = PlayerType.FULL_CACHE_PLAYER;
						}
					} else if (adInfo.width == 2) {
						if (adInfo.height == 1) {
							clientPlayerType2 = PlayerType.LEGACY_PARTIAL_CACHE_PLAYER;
						} else {
							clientPlayerType2 = PlayerType.PARTIAL_CACHE_PLAYER;
						}
					} else {
						clientPlayerType2 = PlayerType.STREAMING_PLAYER;
					}
					createFAdMatchedPlayerTypeResult = ListenableResult.success(clientPlayerType2);
					break;
				default:
					final ErrorCode errorCode = ErrorCode.UNKNOWN_CREATIVE_TYPE_FOR_PLAYER;
					// Unknown types fail with the creative type label in the message.
					final ErrorInfo errorInfo = new ErrorInfo(errorCode, "CreativeType: " + adInfo.type.label, null, null);
					createFAdMatchedPlayerTypeResult = ListenableResult.failure(errorInfo);
					break;
			}

			if (!createFAdMatchedPlayerTypeResult.isSuccess) {
				createPreparedAdCreationResult = ListenableResult.failure(createFAdMatchedPlayerTypeResult.error);
			} else {
				final ResourceStatusTracker preparedAdResourceCache = adPreparationWorker.resourceStatusTracker;
				final List resources = adPreparation.adInfo.bonusData;
				final ResourceSnapshot cachedStatus;
				// Locks are taken tracker first, then storage lock, and code that takes both
				// should keep this order. Each bonus resource is looked up once, and equal
				// resources share one map key. The listener receives the snapshot while the
				// tracker lock is still held.
				synchronized (preparedAdResourceCache) {
					final ResourceStorage resourceCacheStorage = preparedAdResourceCache.storage;
					final HashMap statusMap;
					synchronized (resourceCacheStorage.lock) {
						statusMap = new HashMap<>();
						for (Resource resource : (List<Resource>) resources) {
							statusMap.put(resource, resourceCacheStorage.lookup(resource));
						}
					}
					cachedStatus = new ResourceSnapshot(statusMap);
					preparedAdResourceCache.listener.onUpdate(cachedStatus);
				}
				final AdConfig client = preparationBundle.adConfig;

				final SessionConfig clientInfo = preparationBundle.sessionConfig;
				final SlotInfo adPreparationSequence = preparationBundle.slot;

				final PlayerType clientPlayerType = (PlayerType) createFAdMatchedPlayerTypeResult.value;
				final PreparedAd preparedAd = new PreparedAd(adPreparation, client, clientInfo, resourceRef, adPreparationSequence, cachedStatus, clientPlayerType, omidSession);
				createPreparedAdCreationResult = ListenableResult.success(preparedAd);
			}
		}

		// On failure nothing is downloaded and e is not called.
		if (!createPreparedAdCreationResult.isSuccess) {
			final ErrorInfo preparedAdCreationError = createPreparedAdCreationResult.error;
			((com.elvovia.ad.a_2) callback).g(preparedAdCreationError);
			return;
		}
		final PreparedAd preparedAd = (PreparedAd) createPreparedAdCreationResult.value;
		final AuxiliaryResourceDownloadManager auxiliaryResourceDownloadManager = this.owner.auxiliaryResourceDownloadManager;
		// Both activate tasks are only posted to their managers' handlers, so e below is called
		// without waiting for them.
		auxiliaryResourceDownloadManager.handler.post(new ActivateTask(auxiliaryResourceDownloadManager, preparedAd));
		final MovieDownloadManager movieDownloadManager = this.owner.movieDownloadManager;
		movieDownloadManager.handler.post(new MovieActivateTask(movieDownloadManager, preparedAd));
		((com.elvovia.ad.a_2) callback).e(preparedAd);
	}
}
