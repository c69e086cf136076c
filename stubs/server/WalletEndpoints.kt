// Stand-in backend: the wallet API's home, receipts and balance (see StandInServer).
package standin.server

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.LocalDateTime
import java.time.YearMonth

/** One user's wallet: balance, money waiting to be received, receipts (newest first) and limits. */
class WalletAccount(val userId: String) {
    var emailVerified = true
    var balance = 0
    var kifuBalance = 0
    var monthlyLimit = 50_000
    var totalLimit = 1_000_000
    var balanceLimit = 100_000
    var cardType: String? = null
    var issuanceNextAction = "NONE"
    val receipts = mutableListOf<Receipt>()
    /** The app links the wallet home's carousel shows this user, one image each. */
    val carouselLinks = mutableListOf<String>()
    private var nextId = 1

    class Receipt(
        val id: String, val category: String, val description: String, val amount: Int, val time: LocalDateTime,
        val parentId: String?, val rows: List<Pair<String, String>>, val isTopUp: Boolean,
        val actionLinks: List<Pair<String, String>> = emptyList(),
    )

    fun toppedUp(month: YearMonth) = receipts.filter { it.isTopUp && YearMonth.from(it.time) == month }.sumOf { it.amount }
    fun toppedUpTotal() = receipts.filter { it.isTopUp }.sumOf { it.amount }

    /** A top-up: within the balance, monthly and total limits it raises the balance and writes a receipt. */
    fun topUp(amount: Int, method: String, now: LocalDateTime = LocalDateTime.now()): Receipt {
        require(amount > 0) { "INVALID_AMOUNT" }
        require(balance + amount <= balanceLimit) { "BALANCE_LIMIT" }
        require(toppedUp(YearMonth.from(now)) + amount <= monthlyLimit) { "MONTHLY_LIMIT" }
        require(toppedUpTotal() + amount <= totalLimit) { "TOTAL_LIMIT" }
        balance += amount
        return write("チャージ", method, amount, now, listOf("チャージ方法" to method), isTopUp = true)
    }

    /** Money handed over to this user waits in kifuBalance until received. */
    fun handOver(amount: Int) { require(amount > 0) { "INVALID_AMOUNT" }; kifuBalance += amount }

    /** Receiving moves all waiting money into the balance and writes a receipt. */
    fun receive(now: LocalDateTime = LocalDateTime.now()): Receipt {
        require(kifuBalance > 0) { "NOTHING_TO_RECEIVE" }
        val amount = kifuBalance
        kifuBalance = 0
        balance += amount
        return write("受取り", "送金の受取り", amount, now, emptyList(), isTopUp = false)
    }

    /** A handover (送金) received: its amount joins the balance and a receipt is written. */
    fun receiveHandover(amount: Int, title: String, now: LocalDateTime = LocalDateTime.now()): Receipt {
        require(amount > 0) { "INVALID_AMOUNT" }
        balance += amount
        return write("受取り", title, amount, now, listOf("送金" to title), isTopUp = false)
    }

    /** A campaign's reward raises the balance; its receipt links to the campaign's notices. */
    fun reward(amount: Int, campaign: String, now: LocalDateTime = LocalDateTime.now()): Receipt {
        require(amount > 0) { "INVALID_AMOUNT" }
        balance += amount
        return write("特典", campaign, amount, now, listOf("キャンペーン" to campaign), isTopUp = false,
            actionLinks = listOf("お知らせを見る" to "kifutown://notification"))
    }

    /** A payment lowers the balance (it may go below zero, as with a card payment settled late). */
    fun pay(amount: Int, shop: String, now: LocalDateTime = LocalDateTime.now(), parentId: String? = null): Receipt {
        require(amount > 0) { "INVALID_AMOUNT" }
        balance -= amount
        return write("支払い", shop, -amount, now, listOf("利用店舗" to shop), isTopUp = false, parentId = parentId)
    }

    private fun write(category: String, description: String, amount: Int, now: LocalDateTime, rows: List<Pair<String, String>>,
                      isTopUp: Boolean, parentId: String? = null, actionLinks: List<Pair<String, String>> = emptyList()): Receipt =
        Receipt("r${nextId++}", category, description, amount, now.withNano(0), parentId, rows, isTopUp, actionLinks).also { receipts.add(0, it) }
}

object WalletEndpoints {
    private val accounts = mutableMapOf<String, WalletAccount>()

    /** The user a request is made for: its bearer token, or the stand-in's one signed-in user. */
    private var server: StandInServer? = null

    /** The signed-in caller (its AID session), or user-1 for a request without one. */
    fun userOf(request: StandInServer.Request): String = server?.signin?.userOf(request)?.id ?: "user-1"

    fun account(userId: String): WalletAccount = synchronized(accounts) { accounts.getOrPut(userId) { WalletAccount(userId) } }

    fun reset() = synchronized(accounts) { accounts.clear() }

    fun receiptJson(r: WalletAccount.Receipt): JsonElement = buildJsonObject {
        put("receiptId", r.id)
        put("categoryText", r.category)
        put("description", r.description)
        put("iconShoulder", if (r.amount >= 0) "BY" else "TO")
        put("icon", "receipt/${r.category}.png")
        put("dateTime", r.time.toString())
        put("amount", r.amount)
        // The transaction number: a receipt that belongs to another carries that one's id.
        put("parentId", r.parentId ?: r.id)
    }

    /** The receipts of one transaction: those sharing its number, except the receipt itself. */
    fun related(a: WalletAccount, r: WalletAccount.Receipt) =
        a.receipts.filter { it !== r && (it.parentId ?: it.id) == (r.parentId ?: r.id) }

    fun register(server: StandInServer) {
        this.server = server
        server.route("GET", "/wallet/v1/receipts/([^/]+)") { request, match ->
            val userId = userOf(request)
            val a = account(userId)
            val r = a.receipts.firstOrNull { it.id == match.groupValues[1] }
                ?: return@route StandInServer.fail("NO_RECORDS_FOUND")
            StandInServer.ok(buildJsonObject {
                put("receipt", receiptJson(r))
                put("relatedReceipts", buildJsonArray { related(a, r).forEach { add(receiptJson(it)) } })
                put("rows", buildJsonArray {
                    r.rows.forEach { (label, value) ->
                        add(buildJsonObject { put("type", "LABEL_VALUE"); put("label", label); put("value", value); put("caption", "") })
                    }
                })
                put("helpLinks", buildJsonArray {
                    add(buildJsonObject { put("text", "取引履歴について"); put("href", "https://support.service.example/hc/ja") })
                })
                put("actionLinks", buildJsonArray {
                    r.actionLinks.forEach { (text, href) -> add(buildJsonObject { put("text", text); put("href", href) }) }
                })
            }, userId)
        }
        server.route("GET", "/wallet/v1/receipts") { request, _ ->
            val userId = userOf(request)
            val query = request.query["query"].orEmpty()
            val from = request.query["startDate"]?.takeIf { it.isNotEmpty() }?.let { java.time.LocalDate.parse(it).atStartOfDay() }
            val page = account(userId).receipts
                .filter { query.isEmpty() || query in it.description || query in it.category }
                .filter { from == null || !it.time.isBefore(from) }
            StandInServer.ok(buildJsonObject {
                put("hasNext", false)
                put("receipts", buildJsonArray { page.forEach { add(receiptJson(it)) } })
            }, userId)
        }
        server.route("GET", "/wallet/v1/home") { request, _ ->
            val userId = userOf(request)
            val a = account(userId)
            val now = LocalDateTime.now()
            val total = a.toppedUpTotal()
            StandInServer.ok(buildJsonObject {
                put("latestReceipts", buildJsonArray { a.receipts.take(3).forEach { add(receiptJson(it)) } })
                put("prepaidCard", a.cardType?.let { type ->
                    buildJsonObject {
                        put("balance", buildJsonObject { put("accountId", "acc-${a.userId}"); put("balance", a.balance) })
                        put("type", type)
                    }
                } ?: JsonNull)
                put("prepaidCardIssuanceNextAction", a.issuanceNextAction)
                put("user", buildJsonObject {
                    put("emailVerified", a.emailVerified)
                    put("balance", buildJsonObject { put("amount", a.balance) })
                    put("kifuBalance", buildJsonObject { put("amount", a.kifuBalance) })
                })
                // The total limit is "almost" reached at 90 percent of it.
                put("almostTopUpTotalLimit", total * 10 >= a.totalLimit * 9)
                put("latestReceiptsError", false)
                put("cvsTopUp", CvsEndpoints.latest(userId)?.let { CvsEndpoints.cvsJson(it) } ?: JsonNull)
                put("topUpSummary", buildJsonObject {
                    put("balanceLimit", a.balanceLimit)
                    put("monthly", buildJsonObject { put("amount", a.toppedUp(YearMonth.from(now))); put("limit", a.monthlyLimit) })
                    put("total", buildJsonObject { put("amount", total); put("limit", a.totalLimit) })
                })
                put("handoverSummary", TransferEndpoints.homeSummary(userId))
                put("banners", HandoverEndpoints.banners())
                put("carouselBanners", buildJsonArray {
                    a.carouselLinks.forEach { link ->
                        val key = link.substringAfter("://").substringBefore('/')
                        add(buildJsonObject { put("analyticsEventKey", key); put("imageFileName", "banner/carousel_$key.png"); put("uri", link) })
                    }
                })
            }, userId)
        }
    }
}
