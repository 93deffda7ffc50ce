package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * An answer of ApiService; no member of it is read yet.
 */
public class ConsumptionDetails implements Serializable {
}
