// TsPay gateway stand-in: tokens, customers' cards, card and payment pages ending in the shop-return redirect; payments stay unpaid until a test calls markPaid.
package stubs

import java.util.UUID

class TsPayStub : StubServer() {
    class Transaction(val id: String, val orderId: String?, val amountCents: Int?, val email: String?, var paid: Boolean = false)

    private val tokens = HashSet<String>()
    private val cards = HashMap<String, String>()
    val transactions = LinkedHashMap<String, Transaction>()

    override val routes = mapOf<String, (Call) -> Any?>(
        "POST /oauth/token" to { c ->
            c.q("clientId")?.takeIf { it.isNotBlank() } ?: throw Fail(401, msg("clientId required"))
            tree("access_token" to "tsp-${UUID.randomUUID()}".also { tokens.add(it) }, "token_type" to "Bearer", "expires_in" to 3600)
        },
        "GET /customers" to { c -> auth(c); tree("email" to c.q("email"), "cardDescription" to cards[c.q("email")]) },
        "GET /paymentsources" to { c -> auth(c); "${base(c)}cards?email=${enc(c.q("customerEmail"))}" },
        "GET /cards" to { c -> page("Card for ${c.q("email")}", "<form method='post'><input name='card' value='4242424242424242'><button>Save card</button></form>") },
        "POST /cards" to { c ->
            cards[c.q("email") ?: throw Fail(400)] = "VISA **** " + c.text.substringAfter("card=").take(16).takeLast(4)
            back("ok")
        },
        "POST /payments" to { c ->
            auth(c)
            val id = "trx-${transactions.size + 1}-${UUID.randomUUID().toString().take(8)}"
            transactions[id] = Transaction(id, c.body.str("orderId"), c.body.num("amount")?.toInt(), c.body.str("email"))
            tree("url" to "${base(c)}pay/$id", "transactionId" to id)
        },
        "GET /pay/{id}" to { c -> back(if ((transactions[c.path[0]] ?: throw Fail(404)).paid) "ok" else "unpaid", "&transaction=${c.path[0]}") },
    )

    fun markPaid(transactionId: String) = synchronized(this) { transactions.getValue(transactionId).paid = true }

    private fun auth(c: Call) = c.header("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it in tokens } ?: throw Fail(401, msg("bad token"))
    private fun base(c: Call) = "http://${c.header("Host")}/"
    private fun enc(s: String?) = java.net.URLEncoder.encode(s.orEmpty(), "UTF-8")
    private fun page(title: String, body: String) = Raw(200, "<html><head><title>$title</title></head><body><h1>$title</h1>$body</body></html>")
    private fun back(status: String, extra: String = ""): Raw {
        val url = "http://www.shop-return.example/?status=$status$extra"
        return page("TsPay", "<a id='back' href='$url'>Back to the shop</a><script>location.replace('$url')</script>")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) = TsPayStub().serve(args, 8090)
    }
}
