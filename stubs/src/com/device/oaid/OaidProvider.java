/*
 * Stand-in for the device's OAID (anonymous device id) provider, which no registry serves: it
 * answers one random id for the life of the process.
 */
package com.device.oaid;

import java.util.UUID;

public class OaidProvider {
    private static final String OAID = UUID.randomUUID().toString();

    public static String getOaid() {
        return OAID;
    }
}
