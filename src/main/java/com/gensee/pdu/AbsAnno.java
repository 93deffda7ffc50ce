package com.gensee.pdu;

/**
 * An annotation drawn on a document page.
 */
public abstract class AbsAnno {
}
