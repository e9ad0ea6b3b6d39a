/*
 * Stand-in for the app's backend servers (the HTTP API under /apiv1/ that the Retrofit
 * interfaces in components/api/routepoints call). It keeps its data in memory, runs in the same
 * JVM as the app (tests, the README's start command) and pushes the Realtime Database nodes the
 * app only reads through BackendRealtime.
 */
package com.bralato.stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** An error reply: HTTP status and message, sent as ResError {code, statusCode, error, message}. */
class ApiException(val status: Int, message: String) : RuntimeException(message)

/** One request as the handlers see it. */
class Call(
    val store: BackendStore,
    val path: Map<String, String>,
    private val query: Map<String, String>,
    private val form: Map<String, String>,
    val body: JsonObject?,
    private val authorization: String?,
    /** The Host header, e.g. 127.0.0.1:8080 */
    val host: String?,
) {
    /** The caller, from "Authorization: Bearer anon-<uid>"; 401 when missing or unknown. */
    val me: BackendStore.User by lazy {
        store.userByToken(authorization) ?: throw ApiException(401, "Unauthorized")
    }

    fun query(name: String): String? = query[name]?.takeIf { it.isNotEmpty() && it != "null" }
    fun queryReq(name: String): String = query(name) ?: throw ApiException(400, "Query parameter '$name' is required")
    val offset: Int get() = query("offset")?.toDouble()?.toInt()?.coerceAtLeast(0) ?: 0
    val limit: Int get() = query("limit")?.toDouble()?.toInt()?.coerceAtLeast(0) ?: 20

    /** A field of the JSON body or of the form-encoded body. */
    fun opt(name: String): String? {
        form[name]?.let { return it }
        val e = body?.get(name)
        return if (e == null || e.isJsonNull) null else e.asString
    }
    fun str(name: String): String = opt(name) ?: throw ApiException(400, "Field '$name' is required")
    fun optInt(name: String): Int? = opt(name)?.let { it.toDoubleOrNull()?.toInt() ?: throw ApiException(400, "Field '$name' must be a number") }
    fun int(name: String): Int = optInt(name) ?: throw ApiException(400, "Field '$name' is required")
    fun element(name: String): JsonElement? = body?.get(name)?.takeUnless { it.isJsonNull }

    fun <T> page(list: List<T>): List<T> = list.drop(offset).take(limit)
}

class Route(val method: String, pattern: String, val auth: Boolean, val handler: (Call) -> Any) {
    private val parts = pattern.split("/")

    fun match(method: String, segments: List<String>): Map<String, String>? {
        if (method != this.method || segments.size != parts.size) return null
        val params = HashMap<String, String>()
        for (i in parts.indices) {
            val p = parts[i]
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = segments[i]
            else if (p != segments[i]) return null
        }
        return params
    }
}

/** Collects the routes of one area. */
class Routes {
    val list = ArrayList<Route>()
    fun get(p: String, auth: Boolean = true, h: (Call) -> Any) { list += Route("GET", p, auth, h) }
    fun post(p: String, auth: Boolean = true, h: (Call) -> Any) { list += Route("POST", p, auth, h) }
    fun put(p: String, h: (Call) -> Any) { list += Route("PUT", p, true, h) }
    fun patch(p: String, h: (Call) -> Any) { list += Route("PATCH", p, true, h) }
    fun delete(p: String, h: (Call) -> Any) { list += Route("DELETE", p, true, h) }
}

class BackendServer private constructor(
    val store: BackendStore,
    private val server: HttpServer,
    private val executor: ExecutorService,
) {
    /** The app's base URL for this server, e.g. http://127.0.0.1:8080/apiv1/ */
    val url: String = "http://127.0.0.1:${server.address.port}$BASE_PATH"
    val port: Int get() = server.address.port

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    companion object {
        const val BASE_PATH = "/apiv1/"
        private val gson = Gson()

        /** Starts a server on 127.0.0.1; port 0 picks a free port. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, store: BackendStore = BackendStore()): BackendServer {
            val realtime = BackendRealtime()
            val routes = ArrayList<Route>()
            routes += userRoutes(store, realtime)
            routes += opinionRoutes(store)
            routes += chatRoutes(store, realtime)
            routes += roomRoutes(store, realtime)
            routes += youtubeRoutes()
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-http").apply { isDaemon = true } }
            http.executor = executor
            http.createContext(BASE_PATH) { ex -> handle(ex, store, realtime, routes) }
            http.start()
            synchronized(store) { store.topics.keys.forEach { realtime.userCounts(store, it) } }
            realtime.flush()
            return BackendServer(store, http, executor)
        }

        private fun handle(ex: HttpExchange, store: BackendStore, realtime: BackendRealtime, routes: List<Route>) {
            var status = 200
            var reply: Any
            try {
                val rawPath = ex.requestURI.rawPath.removePrefix(BASE_PATH).trimEnd('/')
                val segments = rawPath.split("/").map { decode(it) }
                val method = ex.requestMethod.uppercase()
                var params: Map<String, String>? = null
                val route = routes.firstOrNull { r -> r.match(method, segments)?.also { params = it } != null }
                    ?: throw ApiException(404, "No route for $method $rawPath")
                val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                val isForm = ex.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true
                val body = if (!isForm && text.isNotBlank()) {
                    try {
                        JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
                    } catch (e: Exception) {
                        throw ApiException(400, "Malformed JSON body")
                    }
                } else null
                val call = Call(store, params!!, parseForm(ex.requestURI.rawQuery), if (isForm) parseForm(text) else emptyMap(),
                    body, ex.requestHeaders.getFirst("Authorization"), ex.requestHeaders.getFirst("Host"))
                // The store is changed under one lock; the Realtime Database writes go out after it,
                // before the reply (also when the handler failed after changing the store).
                try {
                    reply = synchronized(store) {
                        if (route.auth) call.me
                        route.handler(call)
                    }
                } finally {
                    realtime.flush()
                }
            } catch (e: ApiException) {
                status = e.status
                reply = error(status, e.message ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
                status = 500
                reply = error(status, e.toString())
            }
            val bytes = gson.toJson(reply).toByteArray(Charsets.UTF_8)
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }

        private fun error(status: Int, message: String): Map<String, Any> {
            val name = when (status) {
                400 -> "Bad Request"; 401 -> "Unauthorized"; 403 -> "Forbidden"
                404 -> "Not Found"; 409 -> "Conflict"; else -> "Internal Server Error"
            }
            return mapOf("code" to status, "statusCode" to status, "error" to name, "message" to message)
        }

        private fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")

        private fun parseForm(raw: String?): Map<String, String> {
            if (raw.isNullOrEmpty()) return emptyMap()
            return raw.split("&").filter { it.isNotEmpty() }.associate {
                val i = it.indexOf('=')
                if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
                else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
            }
        }

        /** The port main listens on when given none (the app reaches it with bralato.api.url). */
        const val DEFAULT_PORT = 8765

        /** Starts the server on the port given as the first argument (default 8765; 0 picks a free one). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: DEFAULT_PORT)
            println("Backend stand-in listening on ${server.url}")
            CountDownLatch(1).await()
        }
    }
}
