/*
 * Takes the ad-check response for one LoadRequest and turns it into either a prepared-ad task or
 * an error for the listener. b maps the response type: two outcomes report fixed errors, and the
 * third walks the response's show informations in order, treating each as a freshly delivered ad
 * or as one looked up in the request's cached ads. The first candidate that passes and that
 * handler.preparer.prepare accepts goes to an OmidSessionTask posted on handler.mainHandler.
 * Otherwise the error from the last rejected candidate is reported. a forwards a failure straight
 * to handler.reportError.
 */
package ad.check;

import ad.view.AdFormat;

import adcache.AdInfo2;

import androidx.annotation.NonNull;

import checkresult.AdCheckResponse;
import checkresult.ShowInformation;

import core.AdValidity;
import core.AudioStateMapper;
import core.CachedAd;
import core.ErrorCode;
import core.ErrorInfo;

import java.util.Iterator;

import prepare.AdPreparation;
import prepare.LoadRequest;
import prepare.SlotInfo;

import resource.ResourceRef;

import result.ListenableResult;

public final class AdCheckResultHandler implements com.elvovia.ad.internal.ad_check.b_2 {

	@NonNull
	public final AdLoader handler;

	@NonNull
	public final LoadRequest adInfo;

	@NonNull
	public final com.elvovia.ad.a_2 listener;

	public AdCheckResultHandler(@NonNull AdLoader adCheckHandler,
								@NonNull com.elvovia.ad.a_2 listener,
								@NonNull LoadRequest adInfo) {
		this.handler = adCheckHandler;
		this.listener = listener;
		this.adInfo = adInfo;
	}

	@Override
	public final void b(@NonNull AdCheckResponse result) {

		// Any mapped type other than 0, 1 or 2 matches no case, so nothing is reported to the
		// listener.
		final int type = AudioStateMapper.ordinal(result.type);

		switch (type) {
			case 0:
				this.handler.reportError(new ErrorInfo(ErrorCode.AD_CHECK_ERROR_AD_CHECK_SERVER_RESPONDS_NOT_TO_SHOW_AD, null, null, null),
						this.listener);
				break;

			case 1:
				this.handler.reportError(new ErrorInfo(ErrorCode.AD_CHECK_ERROR_SUPPRESSED, null, null, null),
						this.listener);
				break;

			case 2: {
				// Overwritten by each rejected candidate, so only the last failure is reported; it
				// stays null when showInformations is empty.
				ErrorInfo lastError = null;
				final Iterator iterator = result.showInformations.iterator();
				while (iterator.hasNext()) {
					final ShowInformation showInformation = (ShowInformation) iterator.next();
					final int showType = AudioStateMapper.ordinal(showInformation.type);
					final LoadRequest request = this.adInfo;
					final ListenableResult selection;
					if (showType == 0) {
						// freshly delivered ad
						final SlotInfo slot = request.slot;
						final String slotId = slot.slotId;
						final long timestamp = request.timestamp;
						final AdInfo2 freshAd = showInformation.adInfo;
						boolean loadable = false;
						// A fresh ad is loadable only if it is valid at the request timestamp, is
						// not a MOVIE with width 1, has a resource for this slot, and that
						// resource holds the part the slot format needs.
						if (AdValidity.isValid(freshAd, timestamp)) {
							if ((freshAd.type != AdFormat.MOVIE || freshAd.width != 1)
									&& AdInfo2.findResource(freshAd, slotId) != null) {
								final ResourceRef resourceRef = AdInfo2.findResource(freshAd, slotId);
								if (resourceRef != null) {
									final int format = slot.format;
									if (format == 0) {
										throw new NullPointerException();
									}
									// Formats 1 and 2 need primaryResource, and 3 and 4 need
									// secondaryResource; for example, format 3 gives index 2 and
									// checks secondaryResource. Any higher format leaves loadable
									// false.
									final int formatIndex = format - 1;
									if (formatIndex == 0 || formatIndex == 1) {
										loadable = resourceRef.primaryResource != null;
									} else if (formatIndex == 2 || formatIndex == 3) {
										loadable = resourceRef.secondaryResource != null;
									}
								}
							}
						}
						if (loadable) {
							selection = ListenableResult.success(freshAd);
						} else {
							selection = ListenableResult.failure(new ErrorInfo(ErrorCode.AD_CHECK_ERROR_LAST_FRESH_WIN_AD_NOT_LOADABLE, null, null, null));
						}
					} else if (showType == 1) {
						// ad taken from the cache
						final Iterator cacheIterator = request.cachedAds.iterator();
						// The first cached ad whose cache entry ID equals the response's adId is
						// used, and later duplicates are ignored.
						CachedAd cachedAd = null;
						while (cacheIterator.hasNext()) {
							final CachedAd candidate = (CachedAd) cacheIterator.next();
							if (showInformation.adId.equals(candidate.cacheEntry.adInfo.adId)) {
								cachedAd = candidate;
								break;
							}
						}
						if (cachedAd == null) {
							selection = ListenableResult.failure(new ErrorInfo(ErrorCode.AD_CHECK_ERROR_LAST_CACHED_WIN_AD_NOT_FOUND, null, null, null));
						} else if (cachedAd.loadable) {
							selection = ListenableResult.success(cachedAd.cacheEntry.adInfo);
						} else {
							selection = ListenableResult.failure(new ErrorInfo(ErrorCode.AD_CHECK_ERROR_SELECTED_CACHED_AD_CANNOT_BE_LOADED, null, null, null));
						}
					} else {
						// An unrecognized show type ends the whole walk with an exception instead
						// of moving on to the next candidate.
						throw new RuntimeException("Unknown ShowInformationType!");
					}

					if (!selection.isSuccess) {
						lastError = selection.error;
						// A rejected candidate does not end the walk; the next show information is
						// tried.
						continue;
					}
					final AdInfo2 selectedAd = (AdInfo2) selection.value;
					// null when the ad has exceeded its maximum number of loads
					final AdPreparation preparation = this.handler.preparer.prepare(selectedAd);
					if (preparation != null) {
						// The remaining preparation, OMID setup included, continues on the main
						// handler, and return skips the error report below.
						this.handler.mainHandler.post(new OmidSessionTask(this.handler, preparation, request, this.listener));
						return;
					}
					// Reached for a candidate that passed selection but that prepare refused; the
					// walk then moves on.
					lastError = new ErrorInfo(ErrorCode.AD_CHECK_ERROR_LAST_CACHED_WIN_AD_EXCEED_NUM_MAX_LOAD, null, null, null);
				}
				if (lastError != null) {
					this.handler.reportError(lastError, this.listener);
				} else {
					this.handler.reportError(new ErrorInfo(ErrorCode.AD_CHECK_ERROR_WIN_AD_LIST_EMPTY, null, null, null),
							this.listener);
				}
				break;
			}
		}
	}

	@Override
	public final void a(@NonNull ErrorInfo errorInfo) {
		// An error from the check itself goes straight to the listener, with no candidate walk.
		this.handler.reportError(errorInfo, this.listener);
	}
}
