/*
 * Stand-in for libpag (com.tencent.tav:libpag), a renderer of PAG animations whose classes load a native library
 * built for Android only. A composition here is only what the app passes around; nothing is rendered.
 */
package org.libpag;

public class PAGComposition {
}
