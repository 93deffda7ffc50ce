/*
 * Deprecated environment enum whose int codes forValue maps back to constants.
 */
package com.nd.smartcan.accountclient;

import android.util.SparseArray;

@Deprecated
public enum UCEnv {

    Product(0),
    @Deprecated Development(1),
    @Deprecated Test(2),
    @Deprecated QA(3),
    PreProduct(4),
    AWS(5),
    PartyHome(6);

    private int intValue;
    /**
     * Must have no initializer: constants are built before later static initializers run, so an
     * initializer would replace the filled array and leave forValue returning null.
     */
    private static SparseArray<UCEnv> mappings;

    private static synchronized SparseArray<UCEnv> getMappings() {
        if (mappings == null) {
            mappings = new SparseArray<UCEnv>();
        }
        return mappings;
    }

    UCEnv(int value) {
        intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    public static UCEnv forValue(int value) {
        return getMappings().get(value);
    }

}
