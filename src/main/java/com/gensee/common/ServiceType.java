/*
 * InitParam sends it to the site by its constant name, such as ST_TRAINING.
 */
package com.gensee.common;

/**
 * Kind of service a room belongs to.
 */
public enum ServiceType {
    ST_MEETING, ST_TRAINING, ST_CASTLINE
}
