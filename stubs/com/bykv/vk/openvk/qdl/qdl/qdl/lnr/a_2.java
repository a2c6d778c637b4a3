/* Stand-in for an internal class of the Pangle ads SDK (obfuscated name kept as the callers write it), which is not served: a load error; no load takes place here. */
package com.bykv.vk.openvk.qdl.qdl.qdl.lnr;

public class a_2 {}
