package checkresult;

import java.util.List;

/** The ad-check reply: type 1 don't show, 2 suppressed, 3 show one of showInformations (1-based, see AudioStateMapper). */
public final class AdCheckResponse {
    public final int type;
    public final List<ShowInformation> showInformations;

    public AdCheckResponse(int type, List<ShowInformation> showInformations) {
        this.type = type;
        this.showInformations = showInformations;
    }
}
