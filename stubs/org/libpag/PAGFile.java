/*
 * Stand-in for libpag's PAGFile (see PAGComposition): the PAG file a path names; its frames are not decoded.
 */
package org.libpag;

public class PAGFile extends PAGComposition {
    PAGFile() {
    }
}
