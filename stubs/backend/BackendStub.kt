// Backend stand-in: serves the app's Retrofit APIs (auth, devices, fidelity, products, orders, Stripe keys) from in-memory state seeded by seed.json.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.time.Instant
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID

class BackendStub(seed: String = File("stubs/backend/seed.json").readText()) : StubServer() {
    private class Session(val owner: String, val customer: JsonObject?)

    private val db = JsonParser.parseString(seed).asJsonObject
    private val sessions = HashMap<String, Session>()
    private val expired = HashMap<String, Session>()
    private val devices = HashMap<Long, JsonObject>()
    private val subscriptions = HashMap<String, Set<Long>>()
    private val orders = ArrayList<JsonObject>()
    private val stripeSecrets = HashMap<String, String>()
    private var seq = 1000L

    override val routes = mapOf<String, (Call) -> Any?>(
        "POST /auth/login" to { c -> login(c.body) },
        "POST /auth/signup" to { c -> signUp(c.body) },
        "POST /auth/facebook" to { c ->
            open(sessionOf(customers().find { it.str("facebookToken") == c.body.str("token") } ?: throw Fail(401, msg("unknown Facebook user"))),
                c.body.num("idAppCustomerDevice")?.toLong())
        },
        "POST /auth/tryit" to { c -> open(sessionOf(null), device(c.body.num("id")?.toLong(), c.body).get("id").asLong) },
        "POST /auth/recovery" to { c -> findByEmail(c.body.str("email")) ?: throw Fail(404, msg("unknown email")); Unit },
        "POST /auth/logout" to { c -> sessions.remove(token(c)); Unit },
        "POST /auth/refresh" to { c -> open(sessions.remove(c.body.str("token")) ?: expired.remove(c.body.str("token")) ?: throw Fail(401, msg("unknown token")), null) },
        "POST /app/devices" to { c -> device(null, c.body) },
        "PUT /app/devices/{id}" to { c -> device(c.path[0].toLong(), c.body) },
        "GET /fidelity/customer" to { c -> customer(c) },
        "PUT /fidelity/customer" to { c ->
            customer(c).also { f -> (f.obj("customer") ?: JsonObject().also { f.add("customer", it) }).let { cu -> c.body.entrySet().forEach { (k, v) -> cu.add(k, v) } } }
        },
        "POST /mc/stripe/ephemeralkeys" to { c -> ephemeralKey(session(c), c.q("apiVersion") ?: throw Fail(400, msg("apiVersion required"))) },
        "GET /fidelity/salespoints" to { db.arr("salesPoints") },
        "GET /fidelity/account" to { db.obj("account") },
        "GET /fidelity/subscriptions" to { c ->
            val ids = subscribed(c)
            tree("fidelitySalesPointSubscribed" to ids, "fidelitySalesPointUnsubscribed" to fidelitySalesPointIds() - ids)
        },
        // The app sends only the changes: subscribed ids are added to what the customer has, unsubscribed ids removed.
        "POST /fidelity/subscriptions" to { c ->
            val changes = c.body
            subscriptions[session(c).owner] = subscribed(c) + changes.arr("fidelitySalesPointSubscribed").map { it.asLong } -
                changes.arr("fidelitySalesPointUnsubscribed").map { it.asLong }.toSet()
        },
        "GET /fidelity/communications" to { c ->
            val f = c.json("filter")
            page(c, news().filter { n ->
                (f.str("type") ?: n.str("type")) == n.str("type") && n.arr("fidelitySalesPointIds").let { ids -> ids.size() == 0 || ids.any { f.arr("idFidelitySalesPoints").allows(it) } }
            })
        },
        "GET /fidelity/communications/{id}" to { c -> byId(news(), c) },
        "GET /fidelity/pointsprograms" to { c -> page(c, db.objs("pointsPrograms")) },
        "GET /fidelity/pointsprograms/{id}" to { c -> byId(db.objs("pointsPrograms"), c) },
        "GET /fidelity/contents" to { db.arr("contents") },
        "GET /fidelity/contents/{id}" to { c -> byId(db.objs("contents"), c) },
        "GET /fidelity/gallery" to { db.arr("gallery") },
        "GET /mc/salespoints/{sp}/categories" to { c -> shop(c); page(c, sorted(db.objs("categories"), c.json("sorts"), mapOf("description" to "name"))) },
        "GET /mc/salespoints/{sp}/items" to { c -> page(c, items(c)) },
        "GET /mc/salespoints/{sp}/skus" to { c -> page(c, skus(shop(c)).filter { c.json("filter").arr("ids").allows(it.get("id")) }) },
        "GET /mc/salespoints/{sp}/workingperiods" to { c ->
            val f = c.json("filter")
            tree("slots" to slots(shop(c), instant(f.str("from")) ?: Instant.now(), instant(f.str("to")) ?: Instant.now().plusSeconds(31 * 86400L)))
        },
        "POST /mc/salespoints/{sp}/orders" to { c -> createOrder(c) },
        "GET /mc/orders" to { c ->
            val f = c.json("filter")
            val mine = orders.filter { it.str("idCustomer") == session(c).owner && f.arr("ids").allows(it.get("id")) && f.arr("idSalesPoints").allows(it.get("idSalesPoint")) }
            page(c, sorted(mine, c.json("sorts").takeIf { it.size() > 0 } ?: tree("number" to -1), mapOf("date" to "serverUsageDate")))
        },
        "POST /mc/salespoints/{sp}/orders/{id}/cancel" to { c ->
            val b = myOrder(c)
            val o = b.obj("order")!!
            if (o.str("status") !in setOf("REQUESTED", "ACCEPTED")) throw Fail(409, msg("order ${o.str("status")} cannot be cancelled"))
            o.addProperty("status", "CANCELED")
            moveStock(b, BigDecimal.ONE)
        },
        "POST /mc/salespoints/{sp}/orders/{id}/payed" to { c ->
            val o = myOrder(c).obj("order")!!
            val type = c.body.str("prepaymentType")
            if (type == null || type != o.str("prepayment") || type == "TSPAY" && c.body.str("tsPayTransactionId") == null || o.str("status") == "CANCELED")
                throw Fail(400, msg("payment does not match the order"))
            o.addProperty("prepaymentStatus", "PAYED")
        },
        "GET /mc/salespoints/{sp}/orders/{id}/stripesecret" to { c -> stripeSecrets[myOrder(c).str("id")] ?: throw Fail(400, msg("not a Stripe order")) },
    )

    @Synchronized
    fun expireTokens() = expired.putAll(sessions).also { sessions.clear() }

    private fun customers() = db.objs("customers")
    private fun findByEmail(email: String?) = email?.let { e ->
        customers().find { it.obj("fidelityCustomer")?.run { str("username").equals(e, true) || obj("customer")?.str("email").equals(e, true) } == true }
    }
    private fun token(c: Call) = c.header("Authorization")?.removePrefix("Bearer")?.trim()
    private fun session(c: Call) = sessions[token(c)] ?: throw Fail(401, msg("not signed in"))
    private fun customer(c: Call) = session(c).customer?.obj("fidelityCustomer") ?: throw Fail(403, msg("guest session"))
    private fun sessionOf(customer: JsonObject?) = Session(customer?.let { "customer-" + it.str("id") } ?: "guest-${++seq}", customer)

    private fun open(s: Session, deviceId: Long?): JsonObject {
        val token = "token-${++seq}-${UUID.randomUUID()}"
        sessions[token] = s
        return tree(
            "accessToken" to tree("token" to token, "idFidelityCustomer" to s.customer?.get("id"), "fidelityCustomer" to s.customer?.get("fidelityCustomer")),
            "appCustomerDevice" to deviceId?.let { devices[it] }
        )
    }

    private fun login(r: JsonObject): JsonObject {
        val c = findByEmail(r.str("username"))?.takeIf { it.str("password") == r.str("password") } ?: throw Fail(401, msg("wrong email or password"))
        return open(sessionOf(c), r.num("idAppCustomerDevice")?.toLong())
    }

    private fun signUp(r: JsonObject): JsonObject {
        val email = r.str("username") ?: throw Fail(400, msg("email required"))
        if (findByEmail(email) != null) throw Fail(403, msg("email already registered"))
        val id = ++seq
        val c = tree("id" to id, "password" to r.str("password"), "fidelityCustomer" to tree("idCustomer" to "cust-$id", "username" to email,
            "enterpriseVerified" to false, "facebookVerified" to false, "customer" to tree("id" to "cust-$id", "email" to email), "prepaidAccounts" to JsonArray()))
        db.getAsJsonArray("customers").add(c)
        return open(sessionOf(c), r.num("idAppCustomerDevice")?.toLong())
    }

    private fun device(id: Long?, body: JsonObject): JsonObject {
        val min = db.str("minimumAppVersion")
        body.str("appVersion")?.let { if (min != null && older(it, min)) throw Fail(410, msg("app version $it is below $min")) }
        val key = id ?: ++seq
        val d = devices.getOrPut(key) { tree("id" to key) }
        body.entrySet().filter { it.key != "id" }.forEach { (k, v) -> d.add(k, v) }
        return d
    }

    private fun older(version: String, min: String): Boolean {
        val (a, b) = listOf(version, min).map { v -> v.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 } }
        return (0 until maxOf(a.size, b.size)).map { (a.getOrNull(it) ?: 0) - (b.getOrNull(it) ?: 0) }.firstOrNull { it != 0 }?.let { it < 0 } ?: false
    }

    /**
     * Unlike Stripe, which creates ephemeral keys on its own servers, this builds one locally with
     * the same fields, expiring 3600 seconds after creation, so Stripe's API would not recognise
     * its secret.
     */
    private fun ephemeralKey(s: Session, apiVersion: String): JsonObject {
        val now = Instant.now().epochSecond
        return tree("id" to "ephkey_${++seq}", "object" to "ephemeral_key", "api_version" to apiVersion, "created" to now, "expires" to now + 3600,
            "livemode" to false, "secret" to "ek_test_${seq}_${s.owner}", "associated_objects" to listOf(mapOf("id" to "cus_${s.owner}", "type" to "customer")))
    }

    private fun news() = db.objs("communications").filter { it.str("status") == "PUBLISHED" }
    private fun byId(list: List<JsonObject>, c: Call) = list.find { it.str("id") == c.path[0] } ?: throw Fail(404, msg("no ${c.path[0]}"))
    private fun page(c: Call, all: List<JsonElement>): JsonObject {
        val start = c.q("start")?.toInt() ?: 0
        return tree("totalCount" to all.size, "offset" to start, "records" to all.drop(start).take(c.q("limit")?.toInt() ?: all.size))
    }
    private fun fidelitySalesPointIds() = db.objs("salesPoints").map { it.get("id").asLong }.toSet()
    private fun subscribed(c: Call) = subscriptions[session(c).owner] ?: fidelitySalesPointIds()
    private fun JsonArray.allows(v: JsonElement?) = size() == 0 || contains(v)
    private fun sorted(list: List<JsonObject>, sorts: JsonObject, alias: Map<String, String>) =
        sorts.entrySet().reversed().fold(list) { acc, (k, dir) ->
            acc.sortedWith(compareBy<JsonObject> { o -> o.get(alias[k] ?: k)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let { if (it.isNumber) it.asBigDecimal else it.asString } }
                .let { if (dir.asLong < 0) it.reversed() else it })
        }

    private fun shop(c: Call) = db.objs("salesPoints").find { it.str("idSalesPoint") == c.path[0] && it.has("mobileCommerceSettings") } ?: throw Fail(404, msg("no shop ${c.path[0]}"))
    private fun sold(sp: JsonObject) = db.objs("items").filter { i -> i.objs("prices").any { (it.str("idSalesPoint") ?: sp.str("idSalesPoint")) == sp.str("idSalesPoint") } }
    private fun skus(sp: JsonObject) = sold(sp).flatMap { it.objs("sku") }
    private fun stockOf(sku: JsonObject?, spId: String?) = sku?.objs("stockConfigs")?.find { it.str("idSalesPoint") == spId }
    private fun priceAt(prices: List<JsonObject>, spId: String?) = prices.firstOrNull { (it.str("idSalesPoint") ?: spId) == spId }
    private fun optionPrice(binding: JsonObject, base: BigDecimal, spId: String?) = priceAt(binding.objs("prices"), spId)
        ?.let { p -> p.num("price") ?: base * (p.num("percentagePrice") ?: ZERO) / BigDecimal(100) }
        ?.let { if (binding.obj("optionValue")?.str("type") == "NEGATIVE") it.negate() else it } ?: ZERO

    /** The shop changes the price of [idSku] at [idSalesPoint] (a test's own call). */
    @Synchronized
    fun setPrice(idSku: String, idSalesPoint: Long, price: BigDecimal) = db.objs("items").flatMap { it.objs("sku") }.first { it.str("id") == idSku }
        .objs("prices").filter { (it.str("idSalesPoint") ?: "$idSalesPoint") == "$idSalesPoint" }.forEach { it.addProperty("price", price) }

    private fun items(c: Call): List<JsonObject> {
        val f = c.json("filter")
        val words = f.obj("composite")?.let { q -> listOf("description", "codes", "searchKeywords").flatMap { k -> q.arr(k).map { it.asString.trim('%').lowercase() } } }.orEmpty()
        return sold(shop(c)).filter { i ->
            f.arr("ids").allows(i.get("id")) && f.arr("categoryIds").allows(i.get("idCategory")) &&
                (words.isEmpty() || words.any { w -> listOf("description", "descriptionExtended").any { i.str(it)?.lowercase()?.contains(w) == true } })
        }
    }

    private fun instant(s: String?) = s?.let { OffsetDateTime.parse(it).toInstant() }
    private fun JsonObject.rows() = objs("items").filter { it.get("shippingCost")?.asBoolean != true }

    private fun slots(sp: JsonObject, from: Instant, to: Instant): List<JsonObject> {
        val plan = db.obj("workingPeriods")?.obj(sp.str("idSalesPoint")!!) ?: return emptyList()
        val zone = ZoneId.systemDefault()
        val booked = orders.filter { it.str("idSalesPoint") == sp.str("idSalesPoint") && it.obj("order")?.str("status") != "CANCELED" }
            .groupBy { instant(it.obj("order")?.str("deliveryDate")) }
        return generateSequence(from.atZone(zone).toLocalDate()) { it.plusDays(1) }.takeWhile { !it.isAfter(to.atZone(zone).toLocalDate()) }
            .filter { d -> plan.arr("weekdays").any { it.asInt == d.dayOfWeek.value } }
            .flatMap { d -> plan.arr("times").map { d.atTime(LocalTime.parse(it.asString)).atZone(zone).toOffsetDateTime() } }
            .filter { val i = it.toInstant(); !i.isBefore(from) && !i.isAfter(to) && i.isAfter(Instant.now()) }
            .map { start ->
                val taken = booked[start.toInstant()].orEmpty()
                tree("start" to start.format(ISO), "availableOrdersAmount" to (plan.num("amount")!! - taken.sumOf { it.num("amount") ?: ZERO }),
                    "availablePiecesOrderable" to (plan.num("pieces")!! - taken.sumOf { b -> b.rows().sumOf { it.num("quantity") ?: ZERO } }),
                    "availableDeliverableOrders" to plan.num("deliverableOrders")!!.toInt() - taken.count { it.obj("order")?.str("deliveryType") == "DELIVERY" })
            }.toList()
    }

    private fun createOrder(c: Call): JsonObject {
        val owner = session(c).owner
        val sp = shop(c)
        val spId = sp.str("idSalesPoint")
        val bill = c.body
        val order = bill.obj("order") ?: JsonObject()
        val skus = skus(sp).associateBy { it.str("id") }
        val errors = ArrayList<JsonObject>()
        fun error(code: String, idSku: String? = null, rows: List<JsonObject> = emptyList()) =
            errors.add(tree("code" to code, "idSku" to idSku, "rowNumbers" to rows.mapNotNull { it.get("rowNumber") }.takeIf { it.isNotEmpty() }))
        bill.rows().groupBy { it.str("idSku") }.forEach { (idSku, rows) ->
            val left = stockOf(skus[idSku], spId)?.num("availableQuantity")
            if (skus[idSku] == null) error("PRODUCT_NOT_AVAILABLE", idSku, rows)
            else if (left != null && left < rows.sumOf { it.num("quantity") ?: ZERO }) error("STOCK_NOT_AVAILABLE", idSku, rows)
        }
        bill.rows().forEach { r ->
            val sku = skus[r.str("idSku")] ?: return@forEach
            val item = db.objs("items").first { it.str("id") == sku.str("idItem") }
            val values = r.objs("optionValues").map { v -> item.objs("optionValueBindings").find { it.str("idOptionValue") == v.str("idOptionValue") } }
            val base = priceAt(sku.objs("prices") + item.objs("prices"), spId)?.num("price") ?: ZERO
            when {
                r.str("idItem")?.let { it != item.str("id") } == true -> error("PRODUCT_CHANGED", sku.str("id"), listOf(r))
                null in values -> error("OPTION_VALUE_BINDING_CHANGED", sku.str("id"), listOf(r))
                r.num("price")?.compareTo(base + values.sumOf { optionPrice(it!!, base, spId) }) != 0 -> error("PRICE_CHANGED", sku.str("id"), listOf(r))
            }
        }
        val due = instant(order.str("deliveryDate"))
        val slot = due?.let { slots(sp, it, it).firstOrNull() }
        when {
            due == null -> if (sp.obj("mobileCommerceSettings")?.get("orderTimeRequired")?.asBoolean == true) error("MISSING_DUE_DATE")
            slot == null -> error("INVALID_DUE_DATE")
            slot.num("availableOrdersAmount")!! < (bill.num("amount") ?: ZERO) || slot.num("availablePiecesOrderable")!! < bill.rows().sumOf { it.num("quantity") ?: ZERO } ||
                order.str("deliveryType") == "DELIVERY" && slot.num("availableDeliverableOrders")!!.signum() <= 0 -> error("MAXIMUM_CAPACITY_REACHED")
        }
        if (errors.isNotEmpty()) throw Fail(400, tree("errors" to errors))

        val id = "order-${++seq}"
        val payment = order.str("prepayment") ?: "CASH_ON_DELIVERY"
        val account = db.obj("account")
        order.addProperty("id", id)
        order.addProperty("status", "REQUESTED")
        order.addProperty("paymentType", payment)
        if (order.has("prepayment")) order.addProperty("prepaymentStatus", "WAITING")
        bill.rows().forEach { r ->
            val sku = skus[r.str("idSku")]!!
            val item = db.objs("items").find { it.str("id") == sku.str("idItem") }
            r.add("sku", tree("id" to sku.get("id"), "description" to sku.get("description"), "idItem" to sku.get("idItem"), "item" to
                tree("id" to item?.get("id"), "description" to item?.get("description"), "itemImages" to item?.get("itemImages"), "soldByWeight" to item?.get("soldByWeight"))))
            r.objs("optionValues").forEach { v -> v.add("optionValue", item?.objs("optionValueBindings")?.find { it.str("idOptionValue") == v.str("idOptionValue") }?.obj("optionValue")) }
        }
        bill.add("order", order)
        bill.addProperty("id", id)
        bill.addProperty("number", orders.size + 1L)
        bill.addProperty("idSalesPoint", spId!!.toLong())
        bill.addProperty("idCustomer", owner)
        bill.add("salesPoint", tree("id" to sp.get("idSalesPoint"), "name" to sp.get("name"), "address" to sp.get("address"), "imageUrl" to sp.get("imageUrl"),
            "account" to tree("id" to account?.get("id"), "currency" to account?.get("currency")),
            "fidelitySalesPoints" to listOf(tree("id" to sp.get("id"), "name" to sp.get("name"), "address" to sp.get("address"), "idSalesPoint" to sp.get("idSalesPoint")))))
        orders.add(bill)
        moveStock(bill, BigDecimal.ONE.negate())
        // Stripe's client secret normally comes from a PaymentIntent created on Stripe's servers,
        // but this one is made up here, so Stripe's API would not recognise it.
        if (payment == "STRIPE") stripeSecrets[id] = "pi_${seq}_secret_${UUID.randomUUID().toString().take(8)}"
        return tree("salesPointId" to spId.toLong(), "orderId" to id, "paymentType" to payment, "amount" to bill.get("amount"),
            "stripeClientSecret" to stripeSecrets[id],
            "stripePublishableKey" to sp.objs("paymentTypes").firstNotNullOfOrNull { it.obj("stripeProfile")?.str("publishableKey") }.takeIf { payment == "STRIPE" })
    }

    private fun myOrder(c: Call) = orders.find { it.str("id") == c.path[1] && it.str("idSalesPoint") == c.path[0] && it.str("idCustomer") == session(c).owner }
        ?: throw Fail(404, msg("no order ${c.path[1]}"))

    private fun moveStock(bill: JsonObject, sign: BigDecimal) = bill.rows().forEach { r ->
        stockOf(db.objs("items").flatMap { it.objs("sku") }.find { it.str("id") == r.str("idSku") }, bill.str("idSalesPoint"))?.let { st ->
            val q = (st.num("availableQuantity") ?: return@let) + sign * (r.num("quantity") ?: ZERO)
            st.addProperty("availableQuantity", q)
            st.obj("stockStatus")?.run { addProperty("warehouseQuantity", q); addProperty("isOutOfStock", q.signum() <= 0) }
        }
    }

    companion object {
        private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

        @JvmStatic
        fun main(args: Array<String>) = BackendStub(args.getOrNull(1)?.let { File(it).readText() } ?: File("stubs/backend/seed.json").readText()).serve(args, 8089)
    }
}
