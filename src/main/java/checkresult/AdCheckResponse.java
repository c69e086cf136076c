package checkresult;

import java.util.List;

/** The ad-check reply: type 0 don't show, 1 suppressed, 2 show one of showInformations. */
public final class AdCheckResponse {
    public final int type;
    public final List<ShowInformation> showInformations;

    public AdCheckResponse(int type, List<ShowInformation> showInformations) {
        this.type = type;
        this.showInformations = showInformations;
    }
}
