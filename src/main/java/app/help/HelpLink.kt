/*
 * Defines a closed set of named help and policy destinations, each carrying a parsed Uri that
 * callers can open. Every fixed destination is a data object whose Uri is built once, when that
 * object is first accessed. OtherLink instead wraps any Uri supplied at run time. Because the
 * hierarchy is sealed, an exhaustive when over HelpLink must be updated whenever an entry is
 * added.
 */
package app.help

import android.net.Uri

/**
 * Subclasses supply their Uri through the constructor; OtherLink overrides the open property, so
 * its own constructor value is the one read and compared.
 */
sealed class HelpLink(open val uri: Uri) {
    /**
     * Uri.parse does not validate its input, so a malformed string here would only surface when
     * the link is opened.
     */
    data object HelpAndSupport : HelpLink(Uri.parse("https://support.service.example/hc/ja"))

    data object PrivacyPolicy :
        HelpLink(Uri.parse("https://www.bank-corp.example/terms/privacypolicy/index.html"))

    data object RealCardLiteDescription :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4511956531737"))

    data object RealCardPlusDescription :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4511938514329"))

    /**
     * This entry and the next two share one page and differ only in the fragment, so each opens
     * that page at a different anchor.
     */
    data object AboutRealCardPlus :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4512343161753#h_01FWQPWKMS6KVHBN23P7NF4547"))

    data object AboutRealCardLite :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4512343161753#h_01FWQPTEXWR2GBJ8N9HGGYFYQ3"))

    data object AboutVirtualCard :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4512343161753#h_01FWQPKTSXZHEVQJ5MMHFXJWM0"))

    data object AboutSecurityCode :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4512488864537"))

    data object AboutPIN :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4512527013017"))

    data object AboutKYCDocuments :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4512046927513"))

    data object WhenDoNotKnowZipcode :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4511895922969#h_01FWQMV8NSXB0S8XSR7MCZKVME"))

    data object WhenDisplayNameIsDifferent :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4402400964753"))

    data object AboutInvalidUser :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4403412657169"))

    data object NotesOnChoosingHealthInsuranceCard :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4512046927513#h_01FWQNQ7ACHKEF32CT7NJEE6Q0"))

    data object AboutPEPs :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4512144276889"))

    data object GarnoraGuide :
        HelpLink(Uri.parse("https://www.bank.example/guide/garnora/"))

    data object AvailableStores :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4512484479385"))

    data object SuspendPrepaidCard :
        HelpLink(Uri.parse("https://support.service.example/hc/ja/articles/4512983528857"))

    data object ServiceAgreement :
        HelpLink(Uri.parse("https://www.service.example/terms"))

    data object GooglePlayStore :
        HelpLink(Uri.parse("https://www.bank.example/download/android"))

    data object MzClubDiscord :
        HelpLink(Uri.parse("https://discord.com/invite/example"))

    /**
     * Its Uri equals the one in PrivacyPolicy, but as separate data objects the two stay unequal,
     * so a when can still tell them apart.
     */
    data object RafflesPolicy :
        HelpLink(Uri.parse("https://www.bank-corp.example/terms/privacypolicy/index.html"))

    data object PSA :
        HelpLink(Uri.parse("https://www.bank-corp.example/terms/psa-prepaid/index.html"))

    data object GarnoraAgreement :
        HelpLink(Uri.parse("https://www.bank-corp.example/terms/bank/garnora.pdf"))

    data object RafflesAgreement :
        HelpLink(Uri.parse("https://www.bank-corp.example/terms/bank/kuji.pdf"))

    data object RafflesExpensiveResult :
        HelpLink(Uri.parse("https://lottery.bank.example/result"))

    /**
     * Equality and hashing come from the wrapped Uri, so two OtherLink values built from equal
     * Uris compare equal. No parsing happens here; the caller passes an already built Uri.
     */
    data class OtherLink(override val uri: Uri) : HelpLink(uri)

    data object ScholarshipFAQ :
        HelpLink(Uri.parse("https://support.bank.example/hc/ja/articles/10225707348377#h_01GC8ESVDKDBW3206N454JA6AV"))
}
