/*
 * Holds one agreement footer entry with a title, a description and a URL, and is Serializable so
 * it can be put into Intents and Bundles.
 */
package com.velviria.talvavan.login.http

import java.io.Serializable

data class AgreementFoot(val title: String, val desc: String, val url: String) : Serializable
