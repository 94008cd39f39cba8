package r0

/**
 * The JSON body RequestSigner.encodeParams builds from a call's parameters.
 */
typealias RequestParams = okhttp3.RequestBody
