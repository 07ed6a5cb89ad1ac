package com.galraria.pelvano.features.networktrace

/**
 * Levels run from least to most output, and each one logs everything the level before it does.
 * BASIC writes one line per request and one per response, with no END markers. HEADERS adds header
 * lines and closes each side with "--> END <method>" and "<-- END HTTP". BODY also adds a blank
 * line and the body before each END marker, and its response line drops the byte count. The END
 * markers exist only from HEADERS upward. NetworkTraceConfig defaults to BASIC. BODY may write
 * payload content, such as JSON fields, straight into the log.
 */
enum class Level {
    /**
     * No logs.
     */
    NONE,

    /**
     * Logs request and response lines.
     * Example:
     * ```
     * 2022-02-02 14:52:18.183  --> POST https://httpbin.org/post (254-byte body)
     * 2022-02-02 14:52:18.188  <-- 200 OK https://httpbin.org/post (49ms, 142-byte body)
     * ```
     */
    BASIC,

    /**
     * Logs request and response lines and their respective headers.
     * Example:
     * ```
     * 2022-02-02 14:52:18.183  --> POST https://httpbin.org/post
     * 2022-02-02 14:52:18.183  Content-Type: application/json; charset=utf-8
     * 2022-02-02 14:52:18.183  Content-Length: 13
     * 2022-02-02 14:52:18.183  Host: httpbin.org
     * 2022-02-02 14:52:18.183  Connection: Keep-Alive
     * 2022-02-02 14:52:18.183  Accept-Encoding: gzip
     * 2022-02-02 14:52:18.183  User-Agent: okhttp/4.9.0
     * 2022-02-02 14:52:18.183  --> END POST (13-byte body)
     * 2022-02-02 14:52:18.188  <-- 200 OK https://httpbin.org/post (49ms, 142-byte body)
     * 2022-02-02 14:52:18.188  Access-Control-Allow-Credentials: true
     * 2022-02-02 14:52:18.188  Access-Control-Allow-Origin: *
     * 2022-02-02 14:52:18.188  Connection: keep-alive
     * 2022-02-02 14:52:18.188  Content-Length: 249
     * 2022-02-02 14:52:18.188  Content-Type: application/json
     * 2022-02-02 14:52:18.188  Date: Wed, 02 Feb 2022 13:52:18 GMT
     * 2022-02-02 14:52:18.188  Server: gunicorn/19.9.0
     * 2022-02-02 14:52:18.188  <-- END HTTP (142-byte body)
     * ```
     */
    HEADERS,

    /**
     * Logs request and response lines and their respective headers and bodies (if present).
     * Example:
     * ```
     * 2022-02-02 14:54:38.193  --> POST https://httpbin.org/post
     * 2022-02-02 14:54:38.193  Content-Type: application/json; charset=utf-8
     * 2022-02-02 14:54:38.193  Content-Length: 13
     * 2022-02-02 14:54:38.193  Host: httpbin.org
     * 2022-02-02 14:54:38.193  Connection: Keep-Alive
     * 2022-02-02 14:54:38.193  Accept-Encoding: gzip
     * 2022-02-02 14:54:38.193  User-Agent: okhttp/4.9.0
     * 2022-02-02 14:54:38.193
     * 2022-02-02 14:54:38.193  {"message":"ping"}
     * 2022-02-02 14:54:38.193  --> END POST (13-byte body)
     * 2022-02-02 14:54:38.198  <-- 200 OK https://httpbin.org/post (44ms)
     * 2022-02-02 14:54:38.198  Access-Control-Allow-Credentials: true
     * 2022-02-02 14:54:38.198  Access-Control-Allow-Origin: *
     * 2022-02-02 14:54:38.198  Connection: keep-alive
     * 2022-02-02 14:54:38.198  Content-Length: 249
     * 2022-02-02 14:54:38.198  Content-Type: application/json
     * 2022-02-02 14:54:38.198  Date: Wed, 02 Feb 2022 13:54:38 GMT
     * 2022-02-02 14:54:38.198  Server: gunicorn/19.9.0
     * 2022-02-02 14:54:38.198
     * 2022-02-02 14:54:38.198  {
     *      "args": {},
     *      "data": "{\"message\":\"ping\"}",
     *      "files": {},
     *      "form": {},
     *      "headers": {
     *          "Accept-Encoding": "gzip",
     *          "Content-Length": "13",
     *          "Content-Type": "application/json; charset=utf-8",
     *          "Host": "httpbin.org",
     *          "User-Agent": "okhttp/4.9.0",
     *          "X-Amzn-Trace-Id": "Root=1-61fa170e-459cd47e54161d0f2277459b"
     *      },
     *      "json": {
     *          "message": "ping"
     *      },
     *      "origin": "203.0.113.10",
     *      "url": "https://httpbin.org/post"
     * }
     * 2022-02-02 14:54:38.198  <-- END HTTP
     * ```
     */
    BODY
}
