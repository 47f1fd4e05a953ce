// Stand-in core: a tiny JSON-over-HTTP server (JDK HttpServer + Gson) with a route table, shared by both stand-ins.
package stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.math.BigDecimal
import java.net.URLDecoder

val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

class Fail(val code: Int, val body: Any? = null) : Exception("HTTP $code")

class Raw(val code: Int, val text: String, val type: String = "text/html", val headers: Map<String, String> = emptyMap())

class Call(val ex: HttpExchange, val path: List<String>) {
    val query: Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { it.substringBefore('=').dec() to it.substringAfter('=', "").dec() }
    val text: String by lazy { ex.requestBody.readBytes().toString(Charsets.UTF_8) }
    val body: JsonObject get() = (if (text.isBlank()) null else JsonParser.parseString(text) as? JsonObject) ?: JsonObject()
    fun q(name: String): String? = query[name]
    fun json(name: String): JsonObject = query[name]?.let { JsonParser.parseString(it) as? JsonObject } ?: JsonObject()
    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
    private fun String.dec() = URLDecoder.decode(this, "UTF-8")
}

abstract class StubServer {
    protected abstract val routes: Map<String, (Call) -> Any?>
    private val table by lazy {
        routes.map { (key, handler) ->
            val (method, pattern) = key.split(' ', limit = 2)
            Triple(method, Regex(pattern.replace(Regex("\\{\\w+}"), "([^/]+)")), handler)
        }
    }
    private var server: HttpServer? = null

    fun start(port: Int): Int = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).let {
        it.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        it.start()
        server = it
        it.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val result = try {
            val (route, match) = table.asSequence().map { it to it.second.matchEntire(path) }
                .firstOrNull { it.first.first == ex.requestMethod && it.second != null } ?: throw Fail(404)
            val call = Call(ex, match!!.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") })
            synchronized(this) { route.third(call) }
        } catch (f: Fail) {
            f
        } catch (e: Exception) {
            e.printStackTrace()
            Fail(500, mapOf("message" to e.toString()))
        }
        val (code, text, type) = when (result) {
            is Raw -> Triple(result.code, result.text, result.type).also { result.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) } }
            is Fail -> Triple(result.code, result.body?.let { gson.toJson(it) } ?: "", "application/json")
            Unit, null -> Triple(200, "", "application/json")
            else -> Triple(200, gson.toJson(result), "application/json")
        }
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }
}

fun StubServer.serve(args: Array<String>, defaultPort: Int) =
    println("${javaClass.simpleName} listening on http://127.0.0.1:${start(args.firstOrNull()?.toInt() ?: defaultPort)}/")

fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.arr(name: String): JsonArray = get(name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
fun JsonObject.objs(name: String): List<JsonObject> = arr(name).map { it.asJsonObject }
fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
fun JsonObject.num(name: String): BigDecimal? = get(name)?.takeIf { it.isJsonPrimitive }?.asBigDecimal
fun tree(vararg pairs: Pair<String, Any?>): JsonObject = gson.toJsonTree(mapOf(*pairs)).asJsonObject
fun msg(text: String) = mapOf("message" to text)
