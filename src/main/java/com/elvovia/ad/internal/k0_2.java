package com.elvovia.ad.internal;

import core.ErrorInfo;
import prepare.PreparedAd;

/** Receives the end of an ad preparation: the prepared ad or an error. */
public interface k0_2 {
    void e(PreparedAd preparedAd);

    void g(ErrorInfo errorInfo);
}
