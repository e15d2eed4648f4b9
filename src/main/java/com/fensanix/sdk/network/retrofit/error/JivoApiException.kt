/*
 * Carries the server's violation messages. The message drops the map's outer braces, so {a=b}
 * becomes a=b.
 */
package com.fensanix.sdk.network.retrofit.error

internal class JivoApiException(
  val errors: Map<String, String>,
) : RuntimeException() {

  override fun getLocalizedMessage(): String = errors.toString().run {
      if(length > 2) substring(1, length.minus(1))
      else this
    }

}
