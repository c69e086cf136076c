package com.elvovia.ad.internal.ad_check;

import checkresult.AdCheckResponse;
import core.ErrorInfo;

/** Receives an ad-check reply or its error. */
public interface b_2 {
    void b(AdCheckResponse result);

    void a(ErrorInfo errorInfo);
}
