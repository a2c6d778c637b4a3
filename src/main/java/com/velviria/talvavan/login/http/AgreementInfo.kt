/*
 * Holds the agreement text as a list of strings plus one footer, and is Serializable along with
 * its AgreementFoot field.
 */
package com.velviria.talvavan.login.http

import java.io.Serializable

data class AgreementInfo(val content: List<String>, val foot: AgreementFoot) : Serializable
