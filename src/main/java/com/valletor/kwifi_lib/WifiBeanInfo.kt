/*
 * Mutable holder for one Wi‑Fi network's SSID, password, encryption mode and password flag.
 */
package com.valletor.kwifi_lib

data class WifiBeanInfo(var encryMode: String? = null,
                        var hasPassword: Boolean = false,
                        var pwdString: String? = null,
                        var ssidString: String? = null)
