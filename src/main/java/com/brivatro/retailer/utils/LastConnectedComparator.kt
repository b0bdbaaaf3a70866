/*
 * Sorts paired devices by lastConnected descending because the arguments are swapped, so
 * never-connected devices, with 0, come last.
 */
package com.brivatro.retailer.utils

class LastConnectedComparator: Comparator<PairedDevicesManager.PairedDevice> {

    override fun compare(o1: PairedDevicesManager.PairedDevice, o2: PairedDevicesManager.PairedDevice): Int {
        return compareValues(o2.lastConnected, o1.lastConnected)
    }

}
