package com.gensee.routine;

/**
 * A data centre of the live service (roomIDCGetList).
 */
public class IDCInfo {
}
