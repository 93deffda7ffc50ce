package com.nd.hy.android.hermes.frame.action;

import java.io.Serializable;

/**
 * The result type of an Action that answers nothing.
 */
public class None implements Serializable {
}
