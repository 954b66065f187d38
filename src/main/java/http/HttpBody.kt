package http

/** The body of an HTTP reply (OkHttp's ResponseBody) under the name the view models use. */
typealias HttpBody = okhttp3.ResponseBody
