/*
 * Lists the device categories. DeviceListAdapter maps each one to its row layout through
 * getTypeOrdinals.
 */
package com.fenrirex.mergelife.dl.activity;

enum DeviceType {
    LAMP, CURTAIN, AIRCOND, ALARM, EQUIP, MONITOR
}
