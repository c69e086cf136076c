/*
 * Parses a VAST XML string once, in the constructor, and keeps what it finds in public fields.
 * parse walks the pull parser's events with a stack of open tag names, and read stores each
 * non-blank text under the innermost open tag. The constructor turns the outcome into a status:
 * SUCCESS when an InLine tag was seen, NO_AD when the document parsed without one, and
 * INVALID_MARKUP on XML, IO or number errors.
 */
package markup;

import android.util.Xml;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The VAST markup ("adm") of an ad response, read into the urls and values the responses keep.
 * A markup without an InLine ad, or one that cannot be read, gets a status other than SUCCESS.
 */
public final class AdMarkup {

    public enum AdType {
        VAST,
        MRAID
    }

    public enum Status {
        SUCCESS(1),
        NO_AD(2),
        INVALID_MARKUP(3);

        public final int code;

        Status(int code) {
            this.code = code;
        }
    }

    /**
     * The type named by the server (or by a parcel): the enum's own name, else JSONException.
     */
    public static AdType parseAdType(String value) throws JSONException {
        // The match is exact and case-sensitive, so "vast" or null throws.
        for (AdType type : AdType.values()) {
            if (type.name().equals(value)) {
                return type;
            }
        }
        throw new JSONException("Unknown adType: " + value);
    }

    public final Status status;

    /**
     * The ad's Description on success, else why the markup was rejected.
     */
    public final String message;

    /**
     * These fields stay null when the markup lacks the element, even on SUCCESS.
     */
    public String title;
    public String clickUrl;
    public String optoutUrl;
    public String viewUrl;
    public String clickTrackUrl;
    public String viewabilityUrl;
    public String closeUrl;
    public String endCardUrl;
    public String iconUrl;
    public String landingUrl;
    public String impressionUrl;
    public String fileUrl;
    public String htmlUrl;

    /**
     * Seconds of the Linear's Duration, -1 when there is none.
     */
    public int duration = -1;

    /**
     * Seconds of the Linear's skipoffset, 0 when there is none.
     */
    public int skipOffset;

    private String description = "";

    public AdMarkup(String vast) {
        Status result;
        String text;
        try {
            // parse fills the fields as it goes, so markup that fails partway still keeps whatever
            // was read before the error.
            result = parse(vast) ? Status.SUCCESS : Status.NO_AD;
            // On success the message is the Description, which stays empty when the ad has none.
            text = result == Status.SUCCESS ? description : "No ad in the markup.";
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            result = Status.INVALID_MARKUP;
            text = e.getMessage();
        }
        status = result;
        message = text;
    }

    /**
     * Returns whether the markup holds an InLine ad.
     */
    private boolean parse(String vast) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(vast));
        // The stack holds the names of the open elements with the innermost on top, so each text
        // is filed under its direct parent tag.
        Deque<String> open = new ArrayDeque<>();
        boolean inline = false;
        String event = null;
        String skip = null;
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("InLine")) {
                    inline = true;
                } else if (name.equals("Linear") && parser.getAttributeValue(null, "skipoffset") != null) {
                    skip = parser.getAttributeValue(null, "skipoffset").trim();
                } else if (name.equals("Tracking")) {
                    event = parser.getAttributeValue(null, "event");
                }
                open.push(name);
            } else if (type == XmlPullParser.END_TAG) {
                open.pop();
            } else if (type == XmlPullParser.TEXT && !open.isEmpty() && !parser.getText().trim().isEmpty()) {
                read(open, parser.getText().trim(), event);
            }
        }
        if (skip != null && skip.endsWith("%")) {
            // A percentage is taken of the duration and truncated. For example, "25%" with a
            // Duration of 00:00:30 gives 30 * 25 / 100 = 7.5, stored as 7. With no Duration the
            // offset is 0.
            skipOffset = duration < 0 ? 0 : (int) (duration * Double.parseDouble(skip.substring(0, skip.length() - 1).trim()) / 100);
        } else if (skip != null) {
            skipOffset = seconds(skip);
        }
        return inline;
    }

    private void read(Deque<String> open, String text, String event) {
        // Tags not listed here are ignored. Impression and MediaFile keep the first value found,
        // and every other case keeps the last.
        switch (open.peek()) {
            case "AdTitle": title = text; break;
            case "Description": description = text; break;
            case "Impression": if (impressionUrl == null) impressionUrl = text; break;
            case "Duration": duration = seconds(text); break;
            case "ClickThrough": clickUrl = text; break;
            case "ClickTracking": clickTrackUrl = text; break;
            case "CompanionClickThrough": landingUrl = text; break;
            case "IconClickThrough": optoutUrl = text; break;
            case "MediaFile": if (fileUrl == null) fileUrl = text; break;
            case "IFrameResource": htmlUrl = text; break;
            case "StaticResource":
                // A StaticResource inside an Icon is taken as the icon image; any other is taken
                // as the end card.
                if (open.contains("Icon")) iconUrl = text; else endCardUrl = text;
                break;
            case "Viewable": viewabilityUrl = text; break;
            case "Tracking":
                // Both close and closeLinear feed closeUrl, with the later one winning; other
                // tracking events are dropped.
                if ("creativeView".equals(event)) viewUrl = text;
                else if ("close".equals(event) || "closeLinear".equals(event)) closeUrl = text;
                break;
        }
    }

    /**
     * "HH:MM:SS" or "HH:MM:SS.mmm" in whole seconds.
     */
    private static int seconds(String time) {
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            throw new NumberFormatException("Not a VAST time: " + time);
        }
        // Hours, minutes and seconds are summed, and fractional seconds are truncated:
        // "01:02:03.5" gives 3600 + 120 + 3 = 3723.
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + (int) Double.parseDouble(parts[2]);
    }
}
