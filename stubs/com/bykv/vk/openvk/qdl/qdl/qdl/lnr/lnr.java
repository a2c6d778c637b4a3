/* Stand-in for an internal class of the Pangle ads SDK (obfuscated name kept as the callers write it), which is not served: a downloadable ad resource; nothing is ever downloaded here. */
package com.bykv.vk.openvk.qdl.qdl.qdl.lnr;

public class lnr {}
